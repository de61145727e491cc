/*
 * Fills a grid of square image cells with a business's photos, one cell per entry in the given
 * list, loading each image from its image_name URL. Rows are recycled through a holder stored in
 * the view's tag, so every bind must set the image again.
 */
package com.ralvador.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralvador.modelclasses.BusinessDetailsModelClass;
import com.ralvador.widgets.SquareImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.gallavel.app.R;

public class CategoryDetailsGridViewAdapter extends BaseAdapter {
	
	private ArrayList<BusinessDetailsModelClass.BusinessDetails.BusinessImages> businessImages;
    private Activity activity;
	public CategoryDetailsGridViewAdapter(Activity activity,ArrayList<BusinessDetailsModelClass.BusinessDetails.BusinessImages> businessImages) {
		this.businessImages=businessImages;
		this.activity=activity;
	}

	@Override
	public int getCount() {
		return businessImages.size();
	}

	@Override
	public Integer getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		LayoutInflater inflator = activity.getLayoutInflater();

		if (view == null) {
			viewHolder = new ViewHolder();
			view = inflator.inflate(R.layout.row_dinning_grid_view_adapter, null);
			viewHolder.imageView = (SquareImageView) view.findViewById(R.id.img_view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		if(businessImages.get(position).image_name!=null && businessImages.get(position).image_name.length()>0){
			// Each photo is scaled to 200 by 200 pixels and center-cropped, and a placeholder
			// drawable shows until the download finishes.
			Picasso.with(activity).load(businessImages.get(position).image_name).resize(200, 200).centerCrop().placeholder(R.drawable.small).into(viewHolder.imageView);
		}else{
			// An entry with a null or empty image name gets a fixed local drawable and no
			// download.
			viewHolder.imageView.setImageResource(R.drawable.two);
		}
		return view;
	}
	
	
	public static class ViewHolder {
		public SquareImageView imageView;
	}
}
