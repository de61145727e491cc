/*
 * Shows the list of pages fetched for the PAGE_ID extra, along with two advertisement areas, and
 * routes each tapped page to another screen according to its link_url. onCreate wires up the views
 * first and then, only when online, starts three asynchronous Retrofit requests. Their callbacks
 * fill the click-me advertisement, the banner image and the list adapter. The pageList field is
 * shared between the list reply and the item click listener, so taps before that reply do nothing.
 * The click-me label toggles isExpandable and runs expand or collapse, which animate the height of
 * relExpandable through slideAnimator.
 */
package com.elsara.category;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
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

import com.ralvador.adapters.GolfAdapter;
import com.ralvador.modelclasses.AdvertisementResponseModelClass;
import com.ralvador.modelclasses.PagesListModelClass;
import com.ralvador.network.ServiceClient;
import com.ralvador.network.WebserviceBuilder;
import com.ralvador.utilities.ApplicationConstants;
import com.ralvador.utilities.Utilities;
import com.elsara.landing.MyrtleCategoryActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.gallavel.app.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyrtlePagesActivity extends Activity{

	private ListView listView;
	private RelativeLayout relExpandable;
	private TextView tvClickMe;
	private ImageView imageView;
	/**
	 * True once relExpandable has been expanded by a tap. It is flipped before the animation
	 * starts, so a second tap mid-animation runs the opposite animation.
	 */
	private boolean isExpandable = false;
	private SlidingDrawer slidingDrawer;
	private GridView gridAdsImages;
	private ProgressBar mProgressBar;
	private Activity mActivity;
	private RelativeLayout relAdvertisement,relBookNow,relBannerAds;
	private TextView tvHeaderLebal;
	private ImageView imgBack,imgAd,imgArrow;
	private TextView tvLebal;
	/**
	 * Stays null until a code-200 reply with a non-empty list arrives; the item click listener
	 * reads it to find the tapped page.
	 */
	private ArrayList<PagesListModelClass.PagesList> pageList;
	private TextView tvBookNow;
	private GolfAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.golf_activity);
		mActivity = this;
		initialsieViews();
		// When offline no request is sent, so the list stays empty and the progress bar is never
		// shown.
		if (Utilities.isOnline(mActivity)) {
			callApiForGettingAds();
			callApiForGettingBannerAds();
			callApiForGettingPageList();
		}
	}

	private void initialsieViews() {
		Utilities.logMixpanelEventsEvents(mActivity, "pagescreen", "");
		listView = (ListView) findViewById(R.id.list_view);
		relExpandable = (RelativeLayout) findViewById(R.id.rel_expandable);
		tvClickMe = (TextView) findViewById(R.id.tv_click_me);
		imageView = (ImageView) findViewById(R.id.img_adv);
		tvHeaderLebal = (TextView) findViewById(R.id.tv_header_text);
		imgBack = (ImageView) findViewById(R.id.img_back);
		tvLebal = (TextView) findViewById(R.id.tv_label);
		relAdvertisement = (RelativeLayout) findViewById(R.id.rel_ad);
		mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
		relBookNow = (RelativeLayout) findViewById(R.id.rel_book_now);
		gridAdsImages = (GridView) findViewById(R.id.grid_ads);
		relBannerAds = (RelativeLayout) findViewById(R.id.rel_ads_container);
		relBannerAds.setVisibility(View.GONE);
		imgAd = (ImageView) findViewById(R.id.img_ad);
		tvBookNow = (TextView) findViewById(R.id.tv_book_now);
		imgArrow=(ImageView) findViewById(R.id.img_arrow);
		slidingDrawer = (SlidingDrawer) findViewById(R.id.SlidingDrawer);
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
		tvBookNow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(mActivity, BookNowLinkActivity.class);
				startActivity(mIntent);
			}
		});
		

		// When the extra is absent, both text views keep the text from the layout.
		if (getIntent().getStringExtra("HEADER_TITLE") != null) {
			tvHeaderLebal.setText(getIntent().getStringExtra(
					"HEADER_TITLE"));
			tvLebal.setText(getIntent().getStringExtra(
					"HEADER_TITLE"));
		}
		imgBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position indexes pageList directly, which holds because the adapter is built
				// from that same list in checkStatusForPageList.
				if (pageList!=null && pageList.size()>0) {

					geToNextScreen(pageList.get(position));
					
				}
			}
		});

		tvClickMe.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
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
	 * Tests link_url case-insensitively against each constant in turn, and the first match wins.
	 * The category, page and business branches forward link_url_id, while the no-link branch
	 * forwards the page's own id. The startsWith check is case-sensitive and also matches https
	 * links. A link_url matching none of the branches opens nothing, and link_url must be non-null
	 * or the first comparison throws.
	 */
	private void geToNextScreen(PagesListModelClass.PagesList pagesList) {
		if (pagesList.link_url.equalsIgnoreCase(ApplicationConstants.category)) {
			Intent mIntent = new Intent(mActivity,MyrtleCategoryActivity.class);
			mIntent.putExtra("HEADER_TITLE", pagesList.name);
			mIntent.putExtra("CATEGORY_ID",  pagesList.link_url_id);
			startActivity(mIntent);
		}else if (pagesList.link_url.equalsIgnoreCase(ApplicationConstants.page)) {
			Intent intentPages = new Intent(mActivity,MyrtlePagesActivity.class);
			intentPages.putExtra("HEADER_TITLE", pagesList.name);
			intentPages.putExtra("PAGE_ID", pagesList.link_url_id);
			startActivity(intentPages);	
		}
		else if (pagesList.link_url.equalsIgnoreCase(ApplicationConstants.business)) {
			Intent mIntent = new Intent(mActivity,MyrtleBusinessListActivity.class);
			mIntent.putExtra("HEADER_TITLE", pagesList.name);
			mIntent.putExtra("BUSINESS_ID", pagesList.link_url_id);
			startActivity(mIntent);
		}else if (pagesList.link_url.equalsIgnoreCase(ApplicationConstants.magazine)) {
			Intent mIntent = new Intent(mActivity,MyrtleNewsAndMagazineActivity.class);
			startActivity(mIntent);
		}else if (pagesList.link_url.startsWith("http")) {
			Intent browserIntent = new Intent(mActivity,MyrtleLinkActivity.class);
			browserIntent.putExtra("LINK_URL" , pagesList.link_url);
			startActivity(browserIntent);
		}else if (pagesList.link_url.equalsIgnoreCase("no-link")) {
			// A page without a link opens its own sub pages
			Intent intentPages = new Intent(mActivity,MyrtlePagesActivity.class);
			intentPages.putExtra("HEADER_TITLE", pagesList.name);
			intentPages.putExtra("PAGE_ID", pagesList.id);
			startActivity(intentPages);	
			
		}
	}

	/**
	 * A failed request is ignored, so imgAd keeps whatever the layout gives it.
	 */
	private void callApiForGettingBannerAds() {
		WebserviceBuilder.GetApiCalls apiCalls = ServiceClient.getInstance().getClient(
				mActivity, WebserviceBuilder.GetApiCalls.class);
		apiCalls.getBannerAdvertise("android", ApplicationConstants.BANNER_TYPE,
				new Callback<AdvertisementResponseModelClass>() {

					@Override
					public void success(AdvertisementResponseModelClass mAdvertisemntResult,
							Response arg1) {
						if (mAdvertisemntResult!=null) {
							checkStatusForBannerAdvertise(mAdvertisemntResult);
						}
					}

					@Override
					public void failure(RetrofitError arg0) {

					}
				});
	}

	private void checkStatusForBannerAdvertise(final AdvertisementResponseModelClass mAdvertisemntResult) {
		// The code must parse as an integer, otherwise Integer.valueOf throws
		// NumberFormatException. Only 200 does anything; every other code leaves the banner
		// untouched.
		switch (Integer.valueOf(mAdvertisemntResult.code)) {
		case 200:
			if (mAdvertisemntResult.advertisementList!=null && mAdvertisemntResult.advertisementList.size()>0 ) {
				// Only the first advertisement is used. Its image fills imgAd and its link_url is
				// what the click opens.
				Picasso.with(mActivity).load(mAdvertisemntResult.advertisementList.get(0).image_name).into(imgAd);
				imgAd.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent browserIntent = new Intent(mActivity,MyrtleLinkActivity.class);
						browserIntent.putExtra("LINK_URL" , mAdvertisemntResult.advertisementList.get(0).link_url);
						startActivity(browserIntent);
					}
				});
			}
			break;

		default:
			break;
		}
	}

	private void openUrl(String cmgUrl) {
		if (cmgUrl!=null && cmgUrl.length()>0) {
			String url = cmgUrl;
			if (!url.startsWith("http://") && !url.startsWith("https://"))
				url = "http://" + cmgUrl;
			Intent browserIntent = new Intent(mActivity,MyrtleLinkActivity.class);
			browserIntent.putExtra("LINK_URL" , url);
			startActivity(browserIntent);
		}
	}

	private void callApiForGettingAds() {
		WebserviceBuilder.GetApiCalls apiCalls = ServiceClient.getInstance().getClient(
				mActivity, WebserviceBuilder.GetApiCalls.class);
		// Sends the same request with the same arguments as callApiForGettingBannerAds, but the
		// reply feeds checkStatusForAdvertise instead.
		apiCalls.getBannerAdvertise("android", ApplicationConstants.BANNER_TYPE,
				new Callback<AdvertisementResponseModelClass>() {

					@Override
					public void success(AdvertisementResponseModelClass mAdvertisemntResult,
							Response arg1) {
						if (mAdvertisemntResult!=null) {
							checkStatusForAdvertise(mAdvertisemntResult);
						}
					}

					@Override
					public void failure(RetrofitError arg0) {

					}
				});

	}

	/**
	 * Unlike the banner handler, this does not check the response code. A non-empty list shows the
	 * area; otherwise INVISIBLE hides it but keeps its space in the layout.
	 */
	private void checkStatusForAdvertise(final AdvertisementResponseModelClass mAdvertisemntResult) {
		if (mAdvertisemntResult.advertisementList!=null && mAdvertisemntResult.advertisementList.size()>0) {
			relAdvertisement.setVisibility(View.VISIBLE);
			// The image, the label text and the click listener are set only when the first
			// advertisement has a non-empty image_name. Without one, the area is visible but keeps
			// its layout contents.
			if (mAdvertisemntResult.advertisementList.get(0).image_name!=null && mAdvertisemntResult.advertisementList.get(0).image_name.length()>0) {
				Picasso.with(mActivity).load(mAdvertisemntResult.advertisementList.get(0).image_name)
				.placeholder(R.drawable.ms_banner2).into(imageView);
				tvClickMe.setText(mAdvertisemntResult.advertisementList.get(0).link_title);
				imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (mAdvertisemntResult.advertisementList.get(0).track_url!=null && mAdvertisemntResult.advertisementList.get(0).track_url.length()>0) {
							openUrl(mAdvertisemntResult.advertisementList.get(0).track_url);

						}
					}
				});
			}

		}else {
			relAdvertisement.setVisibility(View.INVISIBLE);
		}
	}

	private void callApiForGettingPageList() {
		// Shown before the request and hidden in both the success and failure callbacks, so it
		// never stays up after a reply.
		mProgressBar.setVisibility(View.VISIBLE);
		final WebserviceBuilder.GetApiCalls  getApiCalls = ServiceClient.getInstance().getClient(mActivity,WebserviceBuilder.GetApiCalls.class);
		getApiCalls.getPagesList(getIntent().getStringExtra("PAGE_ID"), new Callback<PagesListModelClass>() {

			@Override
			public void failure(RetrofitError arg0) {
				mProgressBar.setVisibility(View.GONE);
			}

			@Override
			public void success(PagesListModelClass mPageListModelClass, Response arg1) {
				mProgressBar.setVisibility(View.GONE);
				if (mPageListModelClass!=null) {
					checkStatusForPageList(mPageListModelClass);
				}
			}
		});
	}

	/**
	 * The code must parse as an integer. The adapter and pageList change only on 200 with a
	 * non-empty list; any other reply leaves the list and pageList as they were, which is null on
	 * first load.
	 */
	private void checkStatusForPageList(PagesListModelClass mPageListModelClass) {
		switch (Integer.valueOf(mPageListModelClass.code)) {
		case 200:
			if (mPageListModelClass.pageList!=null && mPageListModelClass.pageList.size()>0) {
				pageList = mPageListModelClass.pageList;
				adapter = new GolfAdapter(mActivity, mPageListModelClass.pageList);
				listView.setAdapter(adapter);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Measuring with UNSPECIFIED specs gives the content's natural height whatever the current
	 * height param is, including the 0 left by a previous collapse. For example, content measuring
	 * 240 px animates from 0 to 240 over 700 ms. The isHeaderlayout argument is not read.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void expand(final RelativeLayout mExpandedLayout,boolean isHeaderlayout) {

		mExpandedLayout.setVisibility(View.VISIBLE);

		int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		mExpandedLayout.measure(widthSpec, heightSpec);
		ValueAnimator mAnimator = slideAnimator(0,
				mExpandedLayout.getMeasuredHeight(), mExpandedLayout,true);
		// Matches the 700 ms that slideAnimator already sets.
		mAnimator.setDuration(700);
		mAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationEnd(Animator animator) {
				mExpandedLayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationStart(Animator animation) {
			}
		});
		mAnimator.start();
	}

	/**
	 * Produces an int ValueAnimator from start to end. On every frame it writes the current value
	 * into the layout's height param and re-applies the params, so the layout is re-measured at
	 * that height. The isExpanding flag affects only the final-frame step below.
	 */
	@SuppressLint("NewApi")
	public ValueAnimator slideAnimator(int start, final int end,
			final RelativeLayout mExpandedLayout,final boolean isExpanding) {
		ValueAnimator animator = ValueAnimator.ofInt(start, end);

		animator.setDuration(700);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@SuppressLint("NewApi")
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				int value = (Integer) valueAnimator.getAnimatedValue();

				ViewGroup.LayoutParams layoutParams = mExpandedLayout
						.getLayoutParams();
				
				layoutParams.height = value;
				mExpandedLayout.setLayoutParams(layoutParams);
				
				// When expanding, the final frame, where the value equals end, writes the target
				// height again. The layout then keeps exactly the measured height.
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
	public void collapse(final RelativeLayout mExpandedLayout,boolean isHeaderlayout) {
		// Starts from the currently rendered height, so a 240 px panel animates 240 to 0 and then
		// turns GONE at the end. The height param stays 0 afterwards, which expand handles by
		// re-measuring. A panel that was never laid out has height 0 and animates 0 to 0.
		int finalHeight = mExpandedLayout.getHeight();
		ValueAnimator mAnimator = slideAnimator(finalHeight, 0,mExpandedLayout,false);
		mAnimator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationEnd(Animator animator) {
				mExpandedLayout.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationStart(Animator animation) {
			}
		});
		mAnimator.start();
	}

}
