/*
 * Lists daily deals, one row per deal, showing its image, name, start and end dates, summary and
 * description, and opens the deal image screen when the image is tapped. Rows are recycled through
 * a holder stored in the view's tag, and every bind sets all the text and the image again. The
 * adapter reads the list object it was given, so later changes to that list appear after the view
 * refreshes.
 */
package com.ralvador.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvador.modelclasses.DailyDealsListResponse;
import com.elsara.category.DealImageActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.gallavel.app.R;

public class DailyDealsAdapter extends BaseAdapter {


	private final Activity activity;
	private ArrayList<DailyDealsListResponse.DailyDealsList> dealList;
	public DailyDealsAdapter(Activity activity, ArrayList<DailyDealsListResponse.DailyDealsList> daily_deal_list) {
		this.activity = activity;
		this.dealList = daily_deal_list;
	}

	@Override
	public int getCount() {
		return dealList.size();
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
			convertView = activity.getLayoutInflater().inflate(R.layout.row_daily_list_item_layout, null);
			viewHolder.imgBusiness=(ImageView) convertView.findViewById(R.id.img_category);
			viewHolder.tvVenueName=(TextView) convertView.findViewById(R.id.tv_venue_name);
			viewHolder.tvStartDate=(TextView) convertView.findViewById(R.id.tv_start_date);
			viewHolder.tvEndDate=(TextView) convertView.findViewById(R.id.tv_end_date);
			viewHolder.tvSummery=(TextView) convertView.findViewById(R.id.tv_summery);
			viewHolder.tvDescriptions=(TextView) convertView.findViewById(R.id.tv_descriptions);
			viewHolder.relMainLayout=(RelativeLayout)convertView.findViewById(R.id.rel_main_layout);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if(dealList.get(position).deal_image!=null && dealList.get(position).deal_image.length()>0){
			Picasso.with(activity).load(dealList.get(position).deal_image).resize(200, 200).centerCrop().placeholder(R.drawable.small).into(viewHolder.imgBusiness);
		}else{
			// A deal with a null or empty image URL shows the small placeholder drawable and
			// nothing is downloaded.
			viewHolder.imgBusiness.setImageResource(R.drawable.small);
		}
		
		viewHolder.tvVenueName.setText(dealList.get(position).deal_name);
		// Both dates are shown as received, with only a label in front; they are not parsed or
		// reformatted.
		viewHolder.tvStartDate.setText("Start Date: "+dealList.get(position).s_date);
		viewHolder.tvEndDate.setText("End Date: "+dealList.get(position).e_date);

		// Concatenating with "" turns the field into text, so a null summary or description
		// appears as the word null and does not throw.
		viewHolder.tvSummery.setText(""+dealList.get(position).summary_line);
		viewHolder.tvDescriptions.setText(""+dealList.get(position).deal_desc);
		viewHolder.imgBusiness.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The image URL is passed as DEAL_IMAGE even when it is null or empty, so the
				// receiving screen gets whatever value the deal holds.
				Intent mIntent=new Intent(activity,DealImageActivity.class);
				mIntent.putExtra("DEAL_IMAGE",dealList.get(position).deal_image);
				activity.startActivity(mIntent);
			}
		});	
		return convertView;
	}

	/**
	 * Holds the row's child views, found once when the row is inflated and reused on every later
	 * bind.
	 */
	static class ViewHolder {

		ImageView imgBusiness;
		TextView tvVenueName,tvStartDate,tvEndDate,tvSummery,tvDescriptions;
		RelativeLayout relMainLayout;
	}
}
