/*
 * Shows a list of root category records as grid cells, each with the record's icon and name. The
 * caller supplies the list once, and getCount and getView read it on every call. getView reuses
 * recycled cells through a ViewHolder stored in the view's tag.
 */
package com.ralvador.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvador.modelclasses.RootCategoriesModelClass.RootCategoriesList;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.gallavel.app.R;

public class HomeScreenRootCategoryAdapter extends BaseAdapter {

	Intent intent;
	
	private String[] categoryTypes={"GOLF","DINNING &\nENTERTAINMENT","DEALS","MAIN MENU","MYRTLE BEACH\nWEATHER","TRIP PLANNER"};
	private int[] categoryImages={R.drawable.golf,R.drawable.drink,R.drawable.coupan,R.drawable.menuaa,R.drawable.weather,R.drawable.trav};
			
	
	private final Activity activity;
	private ArrayList<RootCategoriesList> rootCategoryList;

	public HomeScreenRootCategoryAdapter(Activity activity,ArrayList<RootCategoriesList> rootCategoryList) {

		this.activity=activity;
		this.rootCategoryList=rootCategoryList;
	}

	@Override
	public int getCount() {

		return rootCategoryList.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position itself, boxed as an Integer, not the record, so callers needing the
		// record must index rootCategoryList directly.
		return position;
	}

	@Override
	public long getItemId(int position) {

		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {

			LayoutInflater inflater = activity.getLayoutInflater();

			// Inflating with a null parent means layout parameters on the XML root are not applied
			// to the cell.
			convertView = inflater.inflate(R.layout.row_grid_item__layout,null);

			holder = new ViewHolder();

			holder.imgCategory = (ImageView) convertView.findViewById(R.id.img_category);
			holder.tvCategoryNames = (TextView) convertView.findViewById(R.id.tv_category);
			
			convertView.setTag(holder);
		} else {
			// A recycled cell already carries the holder set in the branch above, so the
			// findViewById lookups run only once per cell.
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Both a null and an empty icon_image take the else branch. Setting the drawable there
		// also replaces any image left over from the record this recycled cell showed before.
		if(rootCategoryList.get(position).icon_image!=null&&rootCategoryList.get(position).icon_image.length()>0)
		{
			Picasso.with(activity).load(rootCategoryList.get(position).icon_image).into(holder.imgCategory);
		}
		else
		{
			holder.imgCategory.setImageResource(R.drawable.small);
		}
		holder.tvCategoryNames.setText(rootCategoryList.get(position).name);
	

		return convertView;
	}

	static class ViewHolder {

		ImageView imgCategory;
		TextView tvCategoryNames;
	}
}
