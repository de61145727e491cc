/*
 * Shows at most three advertisement images, loading each from its image_name URL, and opens the
 * ad's track_url in the in-app link screen when the image is tapped. The adapter keeps the list
 * object it was given, so later changes to that list appear after the view refreshes. getView
 * reuses rows through a holder stored in the view's tag and binds the image and the click handler
 * again on every call.
 */
package com.ralvador.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralvador.modelclasses.BannerAdseModelClass;
import com.elsara.category.MyrtleLinkActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.gallavel.app.R;

public class AdsImagesAdapter extends BaseAdapter {


	private Activity activity;
	private ArrayList<BannerAdseModelClass.LogoList> advertisementList;

	public AdsImagesAdapter(Activity activity, ArrayList<BannerAdseModelClass.LogoList> logolist) {
		this.activity = activity;
		advertisementList = logolist;
	}

	@Override
	public int getCount() {
		// Caps the row count at three: a list of 5 ads gives 3 cells, a list of 2 gives 2, and an
		// empty list gives none.
		return advertisementList.size()>3?3:advertisementList.size();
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
			convertView = activity.getLayoutInflater().inflate(R.layout.row_ads_adapter, null);
			viewHolder.imgAds=(ImageView) convertView.findViewById(R.id.img_ads);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// An empty or null image name skips the load and clears the cell, so a recycled cell shows
		// no image of the ad it last showed.
		if(advertisementList.get(position).image_name!=null && advertisementList.get(position).image_name.length()>0){
			Picasso.with(activity).load(advertisementList.get(position).image_name).into(viewHolder.imgAds);
		}else{
			Picasso.with(activity).cancelRequest(viewHolder.imgAds);
			viewHolder.imgAds.setImageDrawable(null);
		}
		viewHolder.imgAds.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a non-null URL beginning with "http" opens the link screen; any other value
				// makes the tap do nothing. The handler is replaced on each bind, so it always
				// reads the ad for this cell's current position.
				if(advertisementList.get(position).track_url!=null && advertisementList.get(position).track_url.startsWith("http")){
					Intent browserIntent = new Intent(activity, MyrtleLinkActivity.class);
					browserIntent.putExtra("LINK_URL",advertisementList.get(position).track_url);
					activity.startActivity(browserIntent);
				}
			}
		});
		return convertView;
	}


	public static class ViewHolder {
		ImageView imgAds;
	}
}
