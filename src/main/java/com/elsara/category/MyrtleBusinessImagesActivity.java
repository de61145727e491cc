/*
 * Pages through a business's images in a ViewPager, opening at the index given by the
 * "IMAGE_INDEX" extra, or at the first page when it is absent. The image list arrives as one
 * string in the "IMAGES_LIST" extra, and Utilities decodes it before the adapter is built from it.
 * The back image is routed through the activity's own onClick.
 */
package com.elsara.category;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.ralvador.adapters.BusinessImagesViewPagerAdapter;
import com.ralvador.modelclasses.BusinessDetailsModelClass;
import com.ralvador.modelclasses.MagazineImageListModelClass;
import com.ralvador.utilities.Utilities;

import java.util.ArrayList;

import net.gallavel.app.R;

public class MyrtleBusinessImagesActivity extends Activity implements
		View.OnClickListener {

	private BusinessImagesViewPagerAdapter adapter;
	private Activity mActivity;
	private ViewPager mPager;
	private ImageView imgBack;
	private ArrayList<BusinessDetailsModelClass.BusinessDetails.BusinessImages> listImages;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_images_layout);
		mActivity = MyrtleBusinessImagesActivity.this;
		initialiseViews();
	}

	private void initialiseViews() {
		mPager = (ViewPager) findViewById(R.id.viewpager);
		imgBack = (ImageView) findViewById(R.id.img_back);
		imgBack.setOnClickListener(MyrtleBusinessImagesActivity.this);
		listImages = Utilities.stringToBusinessImagesList(getIntent()
				.getStringExtra("IMAGES_LIST"));
		adapter = new BusinessImagesViewPagerAdapter(MyrtleBusinessImagesActivity.this,listImages);
		mPager.setAdapter(adapter);
		mPager.setCurrentItem(getIntent().getIntExtra("IMAGE_INDEX", 0));
	}

	/**
	 * Resets the pager when the response holds magazine pages, otherwise
	 * shows the response message.
	 */
	protected void checkStatusForMagazinePages(
			final MagazineImageListModelClass magazinePageResponse) {
		// Code 200 with a non-empty magzine_page_list rebuilds the adapter from listImages, not
		// from the magazine pages, and returns to page 0. An empty list and every other code toast
		// the response message instead.
		switch (Integer.valueOf(magazinePageResponse.code)) {
		case 200:
			if (magazinePageResponse.magzine_page_list != null
					&& magazinePageResponse.magzine_page_list.size() > 0) {
				adapter = new BusinessImagesViewPagerAdapter(
						MyrtleBusinessImagesActivity.this, listImages);
				mPager.setAdapter(adapter);
				mPager.setCurrentItem(0);
			} else
				Utilities.showToast(mActivity, magazinePageResponse.message);
			break;
		default:
			Utilities.showToast(mActivity, magazinePageResponse.message);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Only img_back is registered with this listener, so other ids fall through and do
		// nothing.
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		}
	}

}
