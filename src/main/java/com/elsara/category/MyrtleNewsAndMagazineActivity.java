/*
 * Lists magazines and shows two advertisement slots for the screen whose title comes from the
 * "HEADER_TITLE" extra. When the device is online, initialseViews starts three independent
 * requests: two advertisement requests and the magazine list request. Each callback hands its body
 * to a checkStatus method that binds views. A row tap opens MyrtleMagazineImagesActivity with that
 * magazine's id, and the "click me" text expands or collapses an ad panel through expand, collapse
 * and their shared slideAnimator. The rows are mapped to ids through the stored magazineList, so a
 * tap does nothing until the list response has arrived.
 */
package com.elsara.category;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.ralvador.adapters.NewsAndMagazineAdapter;
import com.ralvador.modelclasses.AdvertisementResponseModelClass;
import com.ralvador.modelclasses.MagazineListModelClass;
import com.ralvador.network.ServiceClient;
import com.ralvador.network.WebserviceBuilder;
import com.ralvador.utilities.ApplicationConstants;
import com.ralvador.utilities.Utilities;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.gallavel.app.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyrtleNewsAndMagazineActivity extends Activity implements View.OnClickListener {
	private Activity mActivity;
	private ImageView imgBack, imageView, imgArrow, imgAd;
	private ProgressBar mProgressBar;
	private ListView mListView;
	private RelativeLayout relBookNow, relExpandable, relAdvertisement, relBannerAds;
	private TextView tvClickMe, tvBookNow, tvHeaderLebal;
	/**
	 * Tracks whether the ad panel was last expanded, so each tap on tvClickMe runs the opposite
	 * animation.
	 */
	private boolean isExpandable = false;
	/**
	 * Set only from a successful list response; the row click handler reads positions from it.
	 */
	private ArrayList<MagazineListModelClass.MagazineList> magazineList;
	private GridView gridAdsImages;
	private SlidingDrawer slidingDrawer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_news_magazine_layout);
		mActivity = this;
		initialseViews();
	}

	private void initialseViews() {
		Utilities.logMixpanelEventsEvents(mActivity, "magazinescreen", "");
		mListView = (ListView) findViewById(R.id.list_news);
		imgBack = (ImageView) findViewById(R.id.img_back);
		mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
		relBookNow = (RelativeLayout) findViewById(R.id.rel_book_now);
		imgBack.setOnClickListener(this);
		relExpandable = (RelativeLayout) findViewById(R.id.rel_expandable);
		tvClickMe = (TextView) findViewById(R.id.tv_click_me);
		imageView = (ImageView) findViewById(R.id.img_adv);
		gridAdsImages = (GridView) findViewById(R.id.grid_ads);
		relBannerAds = (RelativeLayout) findViewById(R.id.rel_ads_container);
		relAdvertisement = (RelativeLayout) findViewById(R.id.rel_ad);
		relBannerAds.setVisibility(View.GONE);
		imgAd = (ImageView) findViewById(R.id.img_ad);
		imgArrow = (ImageView) findViewById(R.id.img_arrow);
		tvBookNow = (TextView) findViewById(R.id.tv_book_now);
		tvHeaderLebal = (TextView) findViewById(R.id.tv_header);
		slidingDrawer = (SlidingDrawer) findViewById(R.id.SlidingDrawer);
		tvHeaderLebal.setText(getIntent().getStringExtra("HEADER_TITLE"));

		slidingDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
			@Override
			public void onDrawerOpened() {
				imgArrow.setImageResource(R.drawable.down_arrow);
			}
		});
		slidingDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
			@Override
			public void onDrawerClosed() {
				imgArrow.setImageResource(R.drawable.up_arow);
			}
		});

		// When offline, none of the requests run and no message is shown, so the list and the ad
		// slots stay empty.
		if (Utilities.isOnline(mActivity)) {
			callApiForGettingAds();
			callApiForGettingBannerAds();
			callApiFormagazineList();
		}
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The guard covers taps before the list has loaded. Position indexes this same
				// list that was given to the adapter.
				if (magazineList != null && magazineList.size() > 0) {
					Intent mIntent = new Intent(mActivity, MyrtleMagazineImagesActivity.class);
					mIntent.putExtra("MAGAZINE_ID", magazineList.get(position).id);
					startActivity(mIntent);
				}

			}
		});

		tvBookNow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(mActivity, BookNowLinkActivity.class);
				startActivity(mIntent);

			}
		});

		tvClickMe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag flips before the animation starts, so a second tap during a running
				// animation starts the opposite one from the panel's current height.
				if (isExpandable) {
					isExpandable = false;
					collapse(relExpandable, true);
				} else {
					isExpandable = true;
					expand(relExpandable, false);
				}
			}
		});
	}

	/**
	 * Fills the banner image imgAd; failures are ignored and leave the banner unset.
	 */
	private void callApiForGettingBannerAds() {
		WebserviceBuilder.GetApiCalls mGetApiCalls = ServiceClient.getInstance().getClient(
				mActivity, WebserviceBuilder.GetApiCalls.class);
		// Uses the same endpoint and arguments as callApiForGettingAds; the two responses differ
		// only in which views they fill.
		mGetApiCalls.getBannerAdvertise("android", ApplicationConstants.BANNER_TYPE, new Callback<AdvertisementResponseModelClass>() {
			@Override
			public void success(AdvertisementResponseModelClass mAdvertisemntResult, Response response) {
				if (mAdvertisemntResult != null)
					checkStatusForBannerAdvertise(mAdvertisemntResult);
			}

			@Override
			public void failure(RetrofitError error) {
			}
		});
	}

	private void checkStatusForBannerAdvertise(final AdvertisementResponseModelClass mAdvertisemntResult) {
		switch (Integer.valueOf(mAdvertisemntResult.code)) {
			case 200:
				if (mAdvertisemntResult.advertisementList != null && mAdvertisemntResult.advertisementList.size() > 0) {
					// Only the first advertisement in the list is used, for both the image and the
					// link.
					Picasso.with(mActivity).load(mAdvertisemntResult.advertisementList.get(0).image_name).into(imgAd);
					imgAd.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent browserIntent = new Intent(mActivity, MyrtleLinkActivity.class);
							// Opens the link inside the app through MyrtleLinkActivity rather than
							// in an external browser.
							browserIntent.putExtra("LINK_URL", mAdvertisemntResult.advertisementList.get(0).link_url);
							startActivity(browserIntent);
						}
					});
				}
				break;

			default:
				break;
		}
	}

	private void callApiFormagazineList() {
		// The progress bar is hidden on failure, and on success only when the body is non-null.
		mProgressBar.setVisibility(View.VISIBLE);
		WebserviceBuilder.GetApiCalls mApiCalls = ServiceClient.getInstance().getClient(mActivity, WebserviceBuilder.GetApiCalls.class);
		mApiCalls.getMagazineList("magzine", new Callback<MagazineListModelClass>() {
			@Override
			public void success(MagazineListModelClass mMagazineListResponse, Response response) {
				if (mMagazineListResponse != null) {
					checkStatusForMagazineListResponse(mMagazineListResponse);
					mProgressBar.setVisibility(View.GONE);
				}
			}

			@Override
			public void failure(RetrofitError error) {
				mProgressBar.setVisibility(View.GONE);
			}
		});

	}

	protected void checkStatusForMagazineListResponse(MagazineListModelClass mMagazineListResponse) {
		switch (Integer.valueOf(mMagazineListResponse.code)) {
			case 200:
				if (mMagazineListResponse.magzine_list != null && mMagazineListResponse.magzine_list.size() > 0) {
					// Stored before the adapter is set so that row clicks can map a position to a
					// magazine id.
					magazineList = mMagazineListResponse.magzine_list;
					mListView.setAdapter(new NewsAndMagazineAdapter(mActivity, mMagazineListResponse.magzine_list));
				} else
					Utilities.showToast(mActivity, mMagazineListResponse.message);
				break;
			default:
				Utilities.showToast(mActivity, mMagazineListResponse.message);
				break;
		}
	}

	/**
	 * Fills the expandable ad panel: relAdvertisement, its image and the tvClickMe label.
	 */
	private void callApiForGettingAds() {
		WebserviceBuilder.GetApiCalls mGetApiCalls = ServiceClient.getInstance().getClient(
				mActivity, WebserviceBuilder.GetApiCalls.class);
		mGetApiCalls.getBannerAdvertise("android", ApplicationConstants.BANNER_TYPE, new Callback<AdvertisementResponseModelClass>() {
			@Override
			public void success(AdvertisementResponseModelClass mAdvertisemntResult, Response response) {
				if (mAdvertisemntResult != null)
					checkStatusForAdvertise(mAdvertisemntResult);
			}

			@Override
			public void failure(RetrofitError error) {

			}
		});
	}

	/**
	 * Unlike the banner handler, this one does not check the response code; any body with a
	 * non-empty list shows the panel.
	 */
	private void checkStatusForAdvertise(final AdvertisementResponseModelClass mAdvertisemntResult) {
		if (mAdvertisemntResult.advertisementList != null && mAdvertisemntResult.advertisementList.size() > 0) {
			relAdvertisement.setVisibility(View.VISIBLE);
			// The label and the click handler are set only when the first ad has an image name, so
			// an ad without an image leaves the panel visible with its placeholder content.
			if (mAdvertisemntResult.advertisementList.get(0).image_name != null && mAdvertisemntResult.advertisementList.get(0).image_name.length() > 0) {
				Picasso.with(mActivity).load(mAdvertisemntResult.advertisementList.get(0).image_name).
						placeholder(R.drawable.ms_banner2).into(imageView);
				tvClickMe.setText(mAdvertisemntResult.advertisementList.get(0).link_title);
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Taps use track_url rather than link_url, and they open an external
						// viewer through openUrl.
						if (mAdvertisemntResult.advertisementList.get(0).track_url != null && mAdvertisemntResult.advertisementList.get(0).track_url.length() > 0) {
							openUrl(mAdvertisemntResult.advertisementList.get(0).track_url);
						}

					}
				});
			}

		} else {
			// INVISIBLE keeps the panel's space in the layout, whereas GONE would remove it.
			relAdvertisement.setVisibility(View.INVISIBLE);
		}
	}

	private void openUrl(String cmgUrl) {
		if (cmgUrl != null && cmgUrl.length() > 0) {

			String url = cmgUrl;
			if (!url.startsWith("http://") && !url.startsWith("https://"))
				url = "http://" + url;
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(browserIntent);
		}
	}

	@Override
	public void onClick(View v) {
		// Only imgBack registers this activity as its listener, so only the back case acts.
		switch (v.getId()) {
			case R.id.img_back:
				finish();
				break;

			default:
				break;
		}
	}

	/**
	 * Makes the panel visible, measures its natural height, and animates its height from 0 up to
	 * that value over 700 ms.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void expand(final RelativeLayout mExpandedLayout, boolean isHeaderlayout) {
		mExpandedLayout.setVisibility(View.VISIBLE);
		// With UNSPECIFIED specs the layout reports the full height it wants, not limited by its
		// parent. That measured height becomes the animation's end value.
		final int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		mExpandedLayout.measure(widthSpec, heightSpec);
		ValueAnimator mAnimator = slideAnimator(0, mExpandedLayout.getMeasuredHeight(), mExpandedLayout, true);
		mAnimator.setDuration(700);
		mAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationEnd(Animator animator) {
				// The arrow matches the drawer-open icon, so the expanded panel and the open
				// drawer look the same.
				mExpandedLayout.setVisibility(View.VISIBLE);
				imgArrow.setImageResource(R.drawable.down_arrow);
			}

			@Override
			public void onAnimationStart(Animator animator) {

			}

			@Override
			public void onAnimationCancel(Animator animator) {
			}

			@Override
			public void onAnimationRepeat(Animator animator) {

			}
		});
		mAnimator.start();
	}

	/**
	 * Builds a ValueAnimator that steps an int from start to end. On each frame it writes the
	 * value into the panel's layout height, and setLayoutParams then relays the view out. For
	 * example, the range 0 to 300 grows the panel frame by frame until it is 300 px tall.
	 */
	@SuppressLint("NewApi")
	public ValueAnimator slideAnimator(int start, final int end, final RelativeLayout mExpandedLayout, final boolean isExpanding) {
		ValueAnimator animator = ValueAnimator.ofInt(start, end);
		animator.setDuration(700);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@SuppressLint("NewApi")
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				int value = (Integer) valueAnimator.getAnimatedValue();
				ViewGroup.LayoutParams layoutParams = mExpandedLayout.getLayoutParams();
				layoutParams.height = value;
				mExpandedLayout.setLayoutParams(layoutParams);
				if (isExpanding) {
					if (value == end) {
						layoutParams = mExpandedLayout.getLayoutParams();
						layoutParams.height = value;
						mExpandedLayout.setLayoutParams(layoutParams);
					}
				}
			}
		});
		return animator;
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void collapse(final RelativeLayout mExpandedLayout, boolean isHeaderlayout) {
		// Starts from the current laid-out height, so a panel that is already partly collapsed
		// shrinks from where it stands.
		int finalHeight = mExpandedLayout.getHeight();
		ValueAnimator mAnimator = slideAnimator(finalHeight, 0, mExpandedLayout, false);
		mAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationEnd(Animator animator) {
				// GONE is set only after the height reaches 0, so the panel stays in the layout
				// while it shrinks.
				mExpandedLayout.setVisibility(View.GONE);
				imgArrow.setImageResource(R.drawable.up_arow);

			}

			@Override
			public void onAnimationStart(Animator animator) {
			}

			@Override
			public void onAnimationCancel(Animator animator) {
			}

			@Override
			public void onAnimationRepeat(Animator animator) {
			}
		});
		mAnimator.start();
	}
}
