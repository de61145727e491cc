/*
 * Backs a list with one row per MagazineList entry, drawn with the local business row layout.
 * getView inflates a row only when no recycled view is passed in, keeps its image and text views
 * in a ViewHolder stored as the row's tag, and then binds the magazine name at that position.
 */
package com.ralvador.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvador.modelclasses.MagazineListModelClass.MagazineList;

import java.util.ArrayList;

import net.gallavel.app.R;

/**
 * List adapter for one row per magazine, showing its name beside the logo.
 */
public class NewsAndMagazineAdapter extends BaseAdapter {

	private final Activity activity;
	private ArrayList<MagazineList> magazineList;

	public NewsAndMagazineAdapter(Activity activity, ArrayList<MagazineList> magazineList) {

		this.activity = activity;
		this.magazineList = magazineList;
	}

	@Override
	public int getCount() {

		return magazineList.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position rather than the MagazineList entry, so getItem gives an Integer.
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
			holder.imgMagazine = (ImageView) convertView.findViewById(R.id.img_category);
			holder.tvMagazineName = (TextView) convertView.findViewById(R.id.tv_category);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every row gets the same logo; setting it on each bind keeps a recycled row from showing
		// whatever image it held before.
		holder.imgMagazine.setImageResource(R.drawable.logo);
		holder.tvMagazineName.setText(magazineList.get(position).name);

		return convertView;
	}

	static class ViewHolder {

		ImageView imgMagazine;
		TextView tvMagazineName;
	}
}
