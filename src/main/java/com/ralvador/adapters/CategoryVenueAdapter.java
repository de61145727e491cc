/*
 * Lists businesses as rows with a logo, name, address, distance, a featured tag and a strip of
 * action icons for video, deals, map, phone, web and social pages. Each icon is drawn highlighted
 * or dimmed according to whether its field has a value, and its click handler checks the same
 * field before acting, so a dimmed icon does nothing. Tapping the row opens the business detail
 * screen, and link icons go through openUrl into the in-app link screen. updateBusinessList
 * appends further results to the same list the adapter was built with.
 */
package com.ralvador.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvador.modelclasses.BusinessListModelClass;
import com.ralvador.utilities.Logger;
import com.ralvador.utilities.Utilities;
import com.elsara.category.DealListActivity;
import com.elsara.category.MyrtleCategoryDetailsActivity;
import com.elsara.category.MyrtleLinkActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

import net.gallavel.app.R;

public class CategoryVenueAdapter extends BaseAdapter {


	private final Activity activity;
	private ArrayList<BusinessListModelClass.BusinessList> businessList;
	/**
	 * When true, every row hides the video, map, phone, web and social icons, while the deals icon
	 * stays visible.
	 */
	private boolean isDeal;
	public CategoryVenueAdapter(Activity activity, ArrayList<BusinessListModelClass.BusinessList> businessList,boolean isDeal) {
		this.activity = activity;
		this.businessList = businessList;
		this.isDeal=isDeal;
	}

	@Override
	public int getCount() {
		return businessList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = activity.getLayoutInflater().inflate(R.layout.row_category_item_layout, null);
			viewHolder.imgBusiness=(ImageView) convertView.findViewById(R.id.img_category);
			viewHolder.imgVideos=(ImageView) convertView.findViewById(R.id.img_videos);
			viewHolder.imgOffers=(ImageView) convertView.findViewById(R.id.img_offers);
			viewHolder.tvVenueName=(TextView) convertView.findViewById(R.id.tv_venue_name);
			viewHolder.tvVenueAddress=(TextView) convertView.findViewById(R.id.tv_venue_address);
			viewHolder.tvFeatured=(TextView) convertView.findViewById(R.id.tv_featured);
			viewHolder.relMainLayout=(RelativeLayout)convertView.findViewById(R.id.rel_main_layout);
			viewHolder.tvDistance=(TextView)convertView.findViewById(R.id.tv_diatance);

			viewHolder.imgMap=(ImageView)convertView.findViewById(R.id.img_map);
			viewHolder.imgPhone=(ImageView)convertView.findViewById(R.id.img_call);
			viewHolder.imgWeb=(ImageView)convertView.findViewById(R.id.img_wens);	
			viewHolder.imgFacebook=(ImageView)convertView.findViewById(R.id.img_facebook);	
			viewHolder.imgGoogle=(ImageView)convertView.findViewById(R.id.img_google);	
			viewHolder.imgTwitter=(ImageView)convertView.findViewById(R.id.img_twitter);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// INVISIBLE keeps the hidden icons' space in the layout, so rows have the same size in
		// both modes.
		if(isDeal){
			viewHolder.imgVideos.setVisibility(View.INVISIBLE);
			viewHolder.imgMap.setVisibility(View.INVISIBLE);
			viewHolder.imgPhone.setVisibility(View.INVISIBLE);
			viewHolder.imgWeb.setVisibility(View.INVISIBLE);
			viewHolder.imgFacebook.setVisibility(View.INVISIBLE);
			viewHolder.imgGoogle.setVisibility(View.INVISIBLE);
			viewHolder.imgTwitter.setVisibility(View.INVISIBLE);

		}else{
			viewHolder.imgVideos.setVisibility(View.VISIBLE);
			viewHolder.imgMap.setVisibility(View.VISIBLE);
			viewHolder.imgPhone.setVisibility(View.VISIBLE);
			viewHolder.imgWeb.setVisibility(View.VISIBLE);
			viewHolder.imgFacebook.setVisibility(View.VISIBLE);
			viewHolder.imgGoogle.setVisibility(View.VISIBLE);
			viewHolder.imgTwitter.setVisibility(View.VISIBLE);

		}

		if(businessList.get(position).miles!=null && businessList.get(position).miles.length()>0){
			viewHolder.tvDistance.setVisibility(View.VISIBLE);
			// The distance string is parsed as a number and shown with one decimal in the device's
			// default locale, so "3.46" becomes "3.5 mi". A value that is not a number makes
			// Double.valueOf throw.
			viewHolder.tvDistance.setText(String.format("%.1f", Double.valueOf(businessList.get(position).miles))+" mi");
		}else{
			// INVISIBLE keeps the distance's space, so the row layout doesn't shift when the
			// distance is missing.
			viewHolder.tvDistance.setVisibility(View.INVISIBLE);

		}
		// featured must be non-null here. Only "yes", in any letter case, shows the tag, and GONE
		// removes the tag from the layout entirely.
		if(businessList.get(position).featured.equalsIgnoreCase("yes")){
			viewHolder.tvFeatured.setVisibility(View.VISIBLE);
		}else{
			viewHolder.tvFeatured.setVisibility(View.GONE);

		}
		// Logos load the same way as the grid photos: 200 by 200, center-cropped, with a
		// placeholder. A row with no logo shows the placeholder drawable itself.
		if(businessList.get(position).logo!=null && businessList.get(position).logo.length()>0){
			Picasso.with(activity).load(businessList.get(position).logo).resize(200, 200).centerCrop().placeholder(R.drawable.small).into(viewHolder.imgBusiness);
		}else{
			viewHolder.imgBusiness.setImageResource(R.drawable.small);
		}
		viewHolder.tvVenueName.setText(businessList.get(position).business_name);
		viewHolder.tvVenueAddress.setText(businessList.get(position).address);
		// Every handler captures this bind's position and is replaced on each bind, so a recycled
		// row always acts on the business it currently shows.
		viewHolder.relMainLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent=new Intent(activity,MyrtleCategoryDetailsActivity.class);
				mIntent.putExtra("BUSINESS_ID",businessList.get(position).business_id);
				mIntent.putExtra("HEADER_TITLE",businessList.get(position).business_name);
				activity.startActivity(mIntent);
			}
		});	
		 
		if(businessList.get(position).youtube_url!=null && businessList.get(position).youtube_url.length()>0){
			viewHolder.imgVideos.setImageResource(R.drawable.cinema_h);
		}else{
			viewHolder.imgVideos.setImageResource(R.drawable.cinema);
		}
		// isDeal must be non-null. "Y", in any case, highlights the deals icon, and it is also the
		// only value that lets that icon open the deal list below.
		if(businessList.get(position).isDeal.equalsIgnoreCase("Y")){
			viewHolder.imgOffers.setImageResource(R.drawable.coupan_hl);
		}else{
			viewHolder.imgOffers.setImageResource(R.drawable.coupan_new);
		}

		
		if(businessList.get(position).facebook_page_url!=null && businessList.get(position).facebook_page_url.length()>0){
			viewHolder.imgFacebook.setImageResource(R.drawable.fb_new);
		}else{
			viewHolder.imgFacebook.setImageResource(R.drawable.fb_new_d);
		}
		
		if(businessList.get(position).website!=null && businessList.get(position).website.length()>0){
			viewHolder.imgWeb.setImageResource(R.drawable.web_new);
		}else{
			viewHolder.imgWeb.setImageResource(R.drawable.web_new_d);
		}
		
		if(businessList.get(position).phone!=null && businessList.get(position).phone.length()>0){
			viewHolder.imgPhone.setImageResource(R.drawable.call_new);
		}else{
			viewHolder.imgPhone.setImageResource(R.drawable.call_new_d);
		}
		
	
		if(businessList.get(position).googleplus_url!=null && businessList.get(position).googleplus_url.length()>0){
			viewHolder.imgGoogle.setImageResource(R.drawable.google_h);
		}else{
			viewHolder.imgGoogle.setImageResource(R.drawable.google);
		}
		
		if(businessList.get(position).twitter_page_url!=null && businessList.get(position).twitter_page_url.length()>0){
			viewHolder.imgTwitter.setImageResource(R.drawable.twitter_h);
		}else{
		
			viewHolder.imgTwitter.setImageResource(R.drawable.twitter);
		}
		
		if(businessList.get(position).lattitude!=null && businessList.get(position).lattitude.length()>0){
			
			viewHolder.imgMap.setImageResource(R.drawable.map_new);
		}else{
			
			viewHolder.imgMap.setImageResource(R.drawable.map_new_d);
		}
		
		viewHolder.imgVideos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This handler has no check of its own, because openUrl already ignores a null or
				// empty URL.
				openUrl(businessList.get(position).youtube_url);
			}
		});
		
		viewHolder.imgOffers.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(businessList.get(position).isDeal.equalsIgnoreCase("Y")){
					Intent mIntent=new Intent(activity,DealListActivity.class);
					mIntent.putExtra("BUSINESS_ID",businessList.get(position).business_id);
					activity.startActivity(mIntent);
				}
			}
		});

		
		viewHolder.imgFacebook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(businessList.get(position).facebook_page_url!=null && businessList.get(position).facebook_page_url.length()>0){
					openUrl(businessList.get(position).facebook_page_url);
				}
			}
		});

		
		viewHolder.imgWeb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if(businessList.get(position).website!=null && businessList.get(position).website.length()>0){
					openUrl(businessList.get(position).website);
				}
			}
		});

		
		viewHolder.imgGoogle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(businessList.get(position).googleplus_url!=null && businessList.get(position).googleplus_url.length()>0){
					openUrl(businessList.get(position).googleplus_url);
				}
			}
		});
		
		
		viewHolder.imgTwitter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(businessList.get(position).twitter_page_url!=null && businessList.get(position).twitter_page_url.length()>0){
					openUrl(businessList.get(position).twitter_page_url);
				}
			}
		});

		
		viewHolder.imgMap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No coordinates for this business: the map icon is shown disabled
				if(businessList.get(position).lattitude==null || businessList.get(position).lattitude.length()==0){
					return;
				}
				
				// The user's position is read from stored preferences, with "0" used when nothing
				// is stored. A stored value that is not a number makes Double.valueOf throw.
				double latitude=Double.valueOf(Utilities.getDataFromPreferences(activity, "LATITUDE", "0"));
				double longitude=Double.valueOf(Utilities.getDataFromPreferences(activity, "LONGITUDE", "0"));

				// When both coordinates are nonzero, the tap asks for directions from the user to
				// the business. If either is exactly 0, as when nothing is stored, only the
				// business position is shown, through a geo: URI.
				if(latitude!=0 && longitude!=0){
					// Locale.ENGLISH forces a dot as the decimal separator so the URI stays
					// parseable. %f prints six decimals, so 40.1 and -74.2 become
					// 40.100000,-74.200000.
					String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?saddr=%f,%f&daddr=%f,%f", latitude,longitude,Double.valueOf(businessList.get(position).lattitude),Double.valueOf(businessList.get(position).longitude));  
					Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
					activity.startActivity(intent);
				}else{
					String uri = String.format(Locale.ENGLISH, "geo:%f,%f", Double.valueOf(businessList.get(position).lattitude),Double.valueOf(businessList.get(position).longitude));  
					Intent intentMap = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));  
					activity.startActivity(intentMap);
				}
			}
		});
	
		
			viewHolder.imgPhone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(businessList.get(position).phone!=null && businessList.get(position).phone.length()>0){
						// ACTION_CALL dials at once instead of opening the dialer, and Android
						// allows that only when the CALL_PHONE permission has been granted.
						Intent call=new Intent(Intent.ACTION_CALL);
						call.setData(Uri.parse("tel:"+businessList.get(position).phone));
						activity.startActivity(call);
					}
				}
			});
		
		
		return convertView;
	}

	
	/**
	 * Holds the row's child views, found once when the row is inflated, so later binds skip
	 * findViewById.
	 */
	static class ViewHolder {

		ImageView imgWeb,imgPhone,imgMap,imgFacebook,imgGoogle,imgTwitter,imgVideos,imgOffers,imgBusiness;
		TextView tvVenueName,tvVenueAddress,tvDistance,tvFeatured;
		RelativeLayout relMainLayout;
	}
	
	
	
	private void openUrl(String cmgUrl) {
		if(cmgUrl!=null && cmgUrl.length()>0){
			String url=cmgUrl;
			if (!url.startsWith("http://") && !url.startsWith("https://")){
				url = "http://" + url;
			}
			Intent browserIntent = new Intent(activity, MyrtleLinkActivity.class);
			browserIntent.putExtra("LINK_URL",url);
			activity.startActivity(browserIntent);
		}
	}




	/**
	 * Appends to the list in place and notifies the list, so the new rows appear.
	 */
	public void updateBusinessList(ArrayList<BusinessListModelClass.BusinessList> cmgBusinessList) {
		// This is the same list that was passed to the constructor, so the caller's list grows
		// too. Adding the same page twice shows its businesses twice.
		businessList.addAll(cmgBusinessList);
		Logger.logger("LIST SIZE ********** "+businessList.size());
		notifyDataSetChanged();
	}
}
