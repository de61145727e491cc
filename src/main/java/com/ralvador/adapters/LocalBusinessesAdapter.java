/*
 * Fills list rows from category records, each row showing a thumbnail and the category name. Like
 * the home grid adapter, it reads the caller's list on each getCount and getView call. It recycles
 * rows through a ViewHolder kept in the view tag.
 */
package com.ralvador.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvador.modelclasses.CategoryListModelClass.CategoryList;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.gallavel.app.R;

public class LocalBusinessesAdapter extends BaseAdapter {

	private final Activity activity;
	private ArrayList<CategoryList> categoryList;

	public LocalBusinessesAdapter(Activity activity,ArrayList<CategoryList> categoryList) {

		this.activity=activity;
		this.categoryList=categoryList;
	}

	@Override
	public int getCount() {

		return categoryList.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position rather than the CategoryList element.
		return position;
	}

	@Override
	public long getItemId(int position) {

		// All rows share id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {

			LayoutInflater inflater = activity.getLayoutInflater();

			// A null parent means the row layout's root layout parameters are ignored.
			convertView = inflater.inflate(R.layout.row_local_business_item_layout,null);

			holder = new ViewHolder();
			// These lookups run only for freshly inflated rows; recycled rows reuse the cached
			// views.
			holder.imgCategory = (ImageView) convertView.findViewById(R.id.img_category);
			holder.tvCategoryNames = (TextView) convertView.findViewById(R.id.tv_category);
			holder.relMainLayout=(RelativeLayout) convertView.findViewById(R.id.rel_main_layout);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A null or empty image_name skips Picasso entirely and shows the logo drawable.
		if(categoryList.get(position).image_name!=null&&categoryList.get(position).image_name.length()>0)
		{
			// The image is decoded at 100 by 100 pixels and center-cropped to fill that square.
			// The logo drawable shows until loading finishes, so a recycled row never shows its
			// previous image meanwhile.
			Picasso.with(activity).load(categoryList.get(position).image_name).resize(100,100).centerCrop().placeholder(R.drawable.logo).into(holder.imgCategory);
		}
		else
		{
			holder.imgCategory.setImageResource(R.drawable.logo);
		}
		holder.tvCategoryNames.setText(categoryList.get(position).name);
	

		return convertView;
	}

	static class ViewHolder {

		ImageView imgCategory;
		TextView tvCategoryNames;
		RelativeLayout relMainLayout;
	}
}
