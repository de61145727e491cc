/*
 * Shows the pages of one magazine as swipeable images. onCreate inflates the layout and calls
 * initialiseViews, which binds the back button and starts an asynchronous request keyed by the
 * "MAGAZINE_ID" extra. When the request succeeds, the callback passes the response to
 * checkStatusForMagazinePages, which fills the ViewPager or shows the server message as a toast.
 */
package com.elsara.category;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.ralvador.adapters.MagazineViewPagerAdapter;
import com.ralvador.modelclasses.MagazineImageListModelClass;
import com.ralvador.network.ServiceClient;
import com.ralvador.network.WebserviceBuilder;
import com.ralvador.utilities.Utilities;

import net.gallavel.app.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyrtleMagazineImagesActivity extends Activity implements View.OnClickListener {

	private Activity mActivity;
	private ImageView imgBack;
	private MagazineViewPagerAdapter adapter;
	private ViewPager mPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_magazine_images_layout);
		mActivity = this;
		initialiseViews();
	}

	private void initialiseViews() {
		Utilities.logMixpanelEventsEvents(mActivity, "magazineimagesscreen", "");
		mPager = (ViewPager) findViewById(R.id.viewpager);
		imgBack = (ImageView) findViewById(R.id.img_back);
		imgBack.setOnClickListener(this);
		callApiForGetImages();
	}

	private void callApiForGetImages() {
		WebserviceBuilder.InitialSetUp mGetApiCalls = ServiceClient.getInstance().getClient(
				mActivity, WebserviceBuilder.InitialSetUp.class);
		// The id comes from the intent extra that MyrtleNewsAndMagazineActivity sets when a list
		// row is tapped; if the extra is absent, null is sent to the request.
		mGetApiCalls.getMagazineImagesResponse(getIntent().getStringExtra("MAGAZINE_ID"), new Callback<MagazineImageListModelClass>() {
			@Override
			public void success(MagazineImageListModelClass magazinePageResponse, Response response) {
				// A null body is dropped without a message, so the pager stays empty.
				if (magazinePageResponse != null)
					checkStatusForMagazinePages(magazinePageResponse);
			}

			@Override
			public void failure(RetrofitError error) {
				// Network or parse errors only show the error text; nothing is retried.
				Utilities.showToast(mActivity, error.getMessage());
			}
		});
	}

	protected void checkStatusForMagazinePages(MagazineImageListModelClass magazinePageResponse) {
		// The response code is a string parsed to an int here. Only 200 with a non-empty page list
		// builds the adapter; every other case shows the server message.
		switch (Integer.valueOf(magazinePageResponse.code)) {
			case 200:
				if (magazinePageResponse.magzine_page_list != null && magazinePageResponse.magzine_page_list.size() > 0) {
					adapter = new MagazineViewPagerAdapter(this, magazinePageResponse.magzine_page_list);
					mPager.setAdapter(adapter);
					// Resets to the first page each time a new adapter is set.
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
		switch (v.getId()) {
			case R.id.img_back:
				finish();
				break;

			default:
				break;
		}
	}
}
