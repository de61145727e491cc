/*
 * Backs a list with one row per PagesList entry, each row showing the page's name and image.
 * getView inflates a row only when no recycled view is passed in, finds its two views once and
 * keeps them in a ViewHolder stored as the row's tag, then binds the entry at that position.
 */
package com.ralvador.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvador.modelclasses.PagesListModelClass.PagesList;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.gallavel.app.R;

/**
 * List adapter for one row per PagesList entry, with the page image as a square thumbnail.
 */
public class GolfAdapter extends BaseAdapter {

	private final Activity activity;
	private ArrayList<PagesList> pageList;

	public GolfAdapter(Activity activity, ArrayList<PagesList> pageList) {

		this.activity = activity;
		this.pageList = pageList;
	}

	@Override
	public int getCount() {

		return pageList.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position itself rather than the PagesList entry, so callers of getItem get
		// an Integer back.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {

			LayoutInflater inflater = activity.getLayoutInflater();

			convertView = inflater.inflate(R.layout.row_local_business_item_layout, null);

			holder = new ViewHolder();
			holder.imgPage = (ImageView) convertView.findViewById(R.id.img_category);
			holder.tvPageName = (TextView) convertView.findViewById(R.id.tv_category);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Only a non-null, non-empty image_name goes to Picasso, resized and center-cropped to 100
		// by 100; otherwise the logo is set directly, which also replaces any image left on a
		// recycled row.
		if (pageList.get(position).image_name != null && pageList.get(position).image_name.length() > 0) {
			Picasso.with(activity).load(pageList.get(position).image_name).resize(100, 100).centerCrop().placeholder(R.drawable.logo).into(holder.imgPage);
		} else {
			holder.imgPage.setImageResource(R.drawable.logo);
		}
		holder.tvPageName.setText(pageList.get(position).name);

		return convertView;
	}

	static class ViewHolder {

		ImageView imgPage;
		TextView tvPageName;
	}
}
