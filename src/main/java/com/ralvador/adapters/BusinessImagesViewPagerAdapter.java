/*
 * Feeds a ViewPager one page per BusinessImages entry. Each page inflates a fresh layout, is added
 * to the pager at index 0, and has Picasso load the entry's image_name into its img_type view,
 * showing a placeholder until the load ends. The page view itself is returned as the page's key,
 * so destroyItem removes exactly that view and isViewFromObject matches by identity.
 */
package com.ralvador.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ralvador.modelclasses.BusinessDetailsModelClass.BusinessDetails.BusinessImages;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.gallavel.app.R;

/**
 * Pager of the images of one business.
 */
public class BusinessImagesViewPagerAdapter extends PagerAdapter {

	private Context mContext;
	private ArrayList<BusinessImages> businessImages;

	public BusinessImagesViewPagerAdapter(Context mContext, ArrayList<BusinessImages> businessImages) {
		this.mContext = mContext;
		this.businessImages = businessImages;
	}

	@Override
	public int getCount() {
		// The list is read on each call, so the page count follows the list it was given, and an
		// empty list gives no pages.
		return businessImages.size();
	}

	@Override
	public Object instantiateItem(View collection, int position) {
		LayoutInflater inflater = (LayoutInflater) collection.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.activity_main, null);
		((ViewPager) collection).addView(view, 0);
		ImageView imgBusiness = (ImageView) view.findViewById(R.id.img_type);
		Picasso.with(mContext).load(businessImages.get(position).image_name).placeholder(R.drawable.large).into(imgBusiness);
		return view;
	}

	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((View) view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
