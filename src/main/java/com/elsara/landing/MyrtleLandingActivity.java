/*
 * Builds a home screen from four web requests: an auto-advancing slide pager with up to five
 * indicator dots, a grid of root categories whose taps route to other screens, a single ad image
 * with an expandable panel, a grid of logo ads, and a banner WebView. initialiseViews binds the
 * views, starts the four Retrofit requests, and fills the grid and pager at once from the static
 * lists kept from an earlier instance. The request callbacks later replace those lists and
 * adapters. A Timer moves the pager on the UI thread, sharing page and slideCounter with the
 * page-change listener, and onPause cancels it while onResume starts a new one.
 */
package com.elsara.landing;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.ralvador.adapters.AdsImagesAdapter;
import com.ralvador.adapters.HomeScreenRootCategoryAdapter;
import com.ralvador.adapters.ViewPagerAdapter;
import com.ralvador.modelclasses.AdvertisementResponseModelClass;
import com.ralvador.modelclasses.BannerAdseModelClass;
import com.ralvador.modelclasses.RootCategoriesModelClass;
import com.ralvador.modelclasses.SlideImagesModelClass;
import com.ralvador.network.ServiceClient;
import com.ralvador.network.WebserviceBuilder;
import com.ralvador.utilities.ApplicationConstants;
import com.ralvador.utilities.Utilities;
import com.ralvador.widgets.NonScrollableGridView;
import com.ixvivik.initialsetup.LoginScreenActivity;
import com.elsara.category.BookNowLinkActivity;
import com.elsara.category.DealListActivity;
import com.elsara.category.MyrtleBusinessListActivity;
import com.elsara.category.MyrtleLinkActivity;
import com.elsara.category.MyrtleNewsAndMagazineActivity;
import com.elsara.category.MyrtlePagesActivity;
import com.elsara.category.MyrtleSearchActivity;
import com.elsara.category.MyrtleTripPlannerListActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import net.gallavel.app.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyrtleLandingActivity extends Activity
{
	private ViewPager mPager;
	private HomeScreenRootCategoryAdapter mAdapter;
	private NonScrollableGridView mGridView;
	/**
	 * Index of the next slide the timer will show; onPageSelected sets it and RemindTask
	 * post-increments it, wrapping to 0 once it passes slideCounter.
	 */
	int page = 0;
	private ViewPagerAdapter adapter;
	private TextView tvDotOne, tvDotTwo, tvDotThree, tvDotFour, tvDotFive;
	private ImageView imageView;
	private RelativeLayout relExpandable;
	private TextView tvClickMe, tvBookNow;
	/**
	 * Tracks whether relExpandable was last expanded. The click handler flips it before the
	 * animation starts, so each tap alternates expand and collapse regardless of animation
	 * progress.
	 */
	private boolean isExpandable = false;
	private RelativeLayout relAdvertisement;
	ProgressBar mProgressBar;
	private Activity mActivity;
	/**
	 * Static, so a newly created activity can fill the grid before its own request returns. The
	 * grid click listener indexes this field, so it must be the same list the grid adapter was
	 * built from. It is replaced by reference, not merged, in checkStatusForRootCategoryResponse.
	 */
	private static ArrayList<RootCategoriesModelClass.RootCategoriesList> rootCategoryList = new ArrayList<RootCategoriesModelClass.RootCategoriesList>();
	/**
	 * Static for the same reason as rootCategoryList: a new instance can show the last fetched
	 * slides before getSlideImages answers.
	 */
	public static ArrayList<SlideImagesModelClass.SlideList> slidImagesList = new ArrayList<SlideImagesModelClass.SlideList>();
	Timer timer;
	/**
	 * Last valid slide index, i.e. slide count minus one; for 3 slides it is 2, and RemindTask
	 * wraps once page exceeds it.
	 */
	private int slideCounter = 0;
	private GridView gridAdsImages;
	private RelativeLayout relBannerAds;
	private ImageView imgAd;
	private WebView bannerWebView;
	private ImageView imgArrow;
	private ImageView imgSearch;
	private SlidingDrawer slidingDrawer;
	private RelativeLayout relBAnerLayout;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.landing_myrtle_landing_layout);
		mActivity = this;
		initialiseViews();

	}

	private void initialiseViews()
	{
		Utilities.logMixpanelEventsEvents(mActivity, "homescreen", "");
		mPager = (ViewPager) findViewById(R.id.viewpager);
		mGridView = (NonScrollableGridView) findViewById(R.id.grid_deal_images);
		tvDotOne = (TextView) findViewById(R.id.tv_dot_one);
		tvDotTwo = (TextView) findViewById(R.id.tv_dot_two);
		tvDotThree = (TextView) findViewById(R.id.tv_dot_three);
		tvDotFour = (TextView) findViewById(R.id.tv_dot_four);
		tvDotFive = (TextView) findViewById(R.id.tv_dot_five);
		tvClickMe = (TextView) findViewById(R.id.tv_click_me);
		relExpandable = (RelativeLayout) findViewById(R.id.rel_expandable);
		imageView = (ImageView) findViewById(R.id.img_adv);
		relAdvertisement = (RelativeLayout) findViewById(R.id.rel_ad);
		mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
		tvBookNow = (TextView) findViewById(R.id.tv_book_now);
		imgSearch = (ImageView) findViewById(R.id.img_search);

		gridAdsImages = (GridView) findViewById(R.id.grid_ads);
		relBannerAds = (RelativeLayout) findViewById(R.id.rel_ads_container);
		// Stays invisible but keeps its layout space until root categories arrive and
		// checkStatusForRootCategoryResponse shows it.
		relBannerAds.setVisibility(View.INVISIBLE);
		imgAd = (ImageView) findViewById(R.id.img_ad);
		bannerWebView = (WebView) findViewById(R.id.banner_webview);
		imgArrow = (ImageView) findViewById(R.id.img_arrow);
		relBAnerLayout = (RelativeLayout) findViewById(R.id.rel_banner_container);
		// Shown only by checkStatusForSlideImages once a non-empty slide list arrives, even if
		// cached slides were bound below.
		relBAnerLayout.setVisibility(View.INVISIBLE);


		slidingDrawer = (SlidingDrawer) findViewById(R.id.SlidingDrawer);
		// The drawer listeners and expand/collapse all set the same imgArrow, so the icon reflects
		// whichever of them changed last.
		slidingDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener()
		{
			@Override
			public void onDrawerOpened()
			{
				imgArrow.setImageResource(R.drawable.down_arrow);
			}
		});

		slidingDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener()
		{
			@Override
			public void onDrawerClosed()
			{
				imgArrow.setImageResource(R.drawable.up_arow);
			}
		});


		tvBookNow.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent mIntent = new Intent(mActivity, BookNowLinkActivity.class);
				startActivity(mIntent);
			}
		});

		bannerWebView.loadUrl("http://moviesgoer.com/mbgolf/admin/user/displayLogoImage");
		// Link navigations inside the banner page go through MyWebViewClient instead of loading in
		// this WebView.
		bannerWebView.setWebViewClient(new MyWebViewClient());

		///////////// Api calls
		callApiForGettingAds();
		// The requests are asynchronous and their callbacks run after this method returns, so the
		// checks below see only lists cached by a previous instance.
		callApiForGettingBannerAds();
		callApiForGettingRootCategories();
		callApiForSlideImages();

		// On a first launch both static lists are empty and this is skipped; the callbacks fill
		// the grid and pager instead.
		if (rootCategoryList != null && rootCategoryList.size() > 0)
		{
			mAdapter = new HomeScreenRootCategoryAdapter(mActivity, rootCategoryList);
			mGridView.setAdapter(mAdapter);
		}

		if (slidImagesList != null && slidImagesList.size() > 0)
		{
			adapter = new ViewPagerAdapter(this, slidImagesList);
			mPager.setAdapter(adapter);
			mPager.setCurrentItem(0);
			slideCounter = slidImagesList.size() - 1;
			setVisibilityOfPagerIndicator(slidImagesList.size());
			// Ticks every 2 seconds after a 2000 ms delay. onResume always follows onCreate and
			// calls pageSwitcher(2) again, which cancels this timer and starts a fresh one.
			pageSwitcher(2);
		}


		// Routes a tap by comparing the item's link_url against constants in this order,
		// case-insensitively; the first match wins and an unmatched value does nothing. position
		// indexes rootCategoryList, which assumes the adapter holds the same list.
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{

				if (rootCategoryList.get(position).link_url.equalsIgnoreCase(ApplicationConstants.category)){
					Intent mIntent = new Intent(mActivity, MyrtleCategoryActivity.class);
					mIntent.putExtra("CATEGORY_ID", rootCategoryList.get(position).link_url_id);
					mIntent.putExtra("HEADER_TITLE",rootCategoryList.get(position).name);
					startActivity(mIntent);
				}
				else if (rootCategoryList.get(position).link_url.equalsIgnoreCase(ApplicationConstants.page)) {
					Intent intentPages = new Intent(mActivity,MyrtlePagesActivity.class);
					intentPages.putExtra("PAGE_ID",rootCategoryList.get(position).link_url_id);
					intentPages.putExtra("HEADER_TITLE",rootCategoryList.get(position).name);
					startActivity(intentPages);
				}
				else if (rootCategoryList.get(position).link_url.equalsIgnoreCase(ApplicationConstants.business)){

					Intent mIntent = new Intent(mActivity,MyrtleBusinessListActivity.class);
					mIntent.putExtra("BUSINESS_ID", rootCategoryList.get(position).link_url_id);
					mIntent.putExtra("HEADER_TITLE", rootCategoryList.get(position).name);
					startActivity(mIntent);
				}
				else if (rootCategoryList.get(position).link_url.equalsIgnoreCase(ApplicationConstants.magazine)){
					Intent mIntent = new Intent(mActivity,MyrtleNewsAndMagazineActivity.class);
					mIntent.putExtra("HEADER_TITLE", rootCategoryList.get(position).name);
					startActivity(mIntent);
				}
				else if (rootCategoryList.get(position).link_url.equalsIgnoreCase(ApplicationConstants.tripplanner)){

					// An empty stored USER_ID, which is also the default when none is saved, sends
					// the user to the login screen instead of the trip planner.
					if (Utilities.getDataFromPreferences(mActivity, "USER_ID", "").equalsIgnoreCase("")){
						Intent mIntent = new Intent(mActivity,LoginScreenActivity.class);
						startActivity(mIntent);
					}
					else{
						Intent mIntent = new Intent(mActivity,MyrtleTripPlannerListActivity.class);
						startActivity(mIntent);
					}
				}
				else if (rootCategoryList.get(position).link_url.startsWith("http")){
					Intent browserIntent = new Intent(mActivity, MyrtleLinkActivity.class);
					browserIntent.putExtra("LINK_URL", rootCategoryList.get(position).link_url);
					startActivity(browserIntent);
				}
				else if (rootCategoryList.get(position).link_url.equalsIgnoreCase(ApplicationConstants.deal)){
					Intent mIntent = new Intent(mActivity,DealListActivity.class);
					mIntent.putExtra("BUSINESS_ID", "0");
					startActivity(mIntent);
				}

			}
		});

		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{

			@Override
			public void onPageSelected(int position)
			{
				// Only five indicator dots exist. A page index above 4 leaves the dots as they
				// were, but `page` is still moved on below to the slide after it, which the timer
				// shows next.
				switch (position)
				{
				case 0:
					tvDotOne.setBackgroundResource(R.drawable.menu_green_circle_bg);
					tvDotTwo.setBackgroundResource(R.drawable.menu_circle_bg);
					tvDotThree.setBackgroundResource(R.drawable.menu_circle_bg);
					tvDotFour.setBackgroundResource(R.drawable.menu_circle_bg);
					tvDotFive.setBackgroundResource(R.drawable.menu_circle_bg);

					break;
				case 1:
					tvDotOne.setBackgroundResource(R.drawable.menu_circle_bg);
					tvDotTwo.setBackgroundResource(R.drawable.menu_green_circle_bg);
					tvDotThree.setBackgroundResource(R.drawable.menu_circle_bg);
					tvDotFour.setBackgroundResource(R.drawable.menu_circle_bg);
					tvDotFive.setBackgroundResource(R.drawable.menu_circle_bg);

					break;
				case 2:
					tvDotOne.setBackgroundResource(R.drawable.menu_circle_bg);
					tvDotTwo.setBackgroundResource(R.drawable.menu_circle_bg);
					tvDotThree.setBackgroundResource(R.drawable.menu_green_circle_bg);
					tvDotFour.setBackgroundResource(R.drawable.menu_circle_bg);
					tvDotFive.setBackgroundResource(R.drawable.menu_circle_bg);

					break;
				case 3:
					tvDotOne.setBackgroundResource(R.drawable.menu_circle_bg);
					tvDotTwo.setBackgroundResource(R.drawable.menu_circle_bg);
					tvDotThree.setBackgroundResource(R.drawable.menu_circle_bg);
					tvDotFour.setBackgroundResource(R.drawable.menu_green_circle_bg);
					tvDotFive.setBackgroundResource(R.drawable.menu_circle_bg);

					break;
				case 4:
					tvDotOne.setBackgroundResource(R.drawable.menu_circle_bg);
					tvDotTwo.setBackgroundResource(R.drawable.menu_circle_bg);
					tvDotThree.setBackgroundResource(R.drawable.menu_circle_bg);
					tvDotFour.setBackgroundResource(R.drawable.menu_circle_bg);
					tvDotFive.setBackgroundResource(R.drawable.menu_green_circle_bg);

					break;
				}

				// Example: with 3 slides (slideCounter 2), selecting position 2 sets page to 3. On
				// the next tick 3 > 2, so the timer wraps to slide 0.
				page = position + 1;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{

			}

			@Override
			public void onPageScrollStateChanged(int state)
			{

			}
		});

		tvClickMe.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (isExpandable)
				{
					isExpandable = false;
					collapse(relExpandable, true);
				}
				else
				{
					isExpandable = true;
					expand(relExpandable, false);
				}

			}
		});

		imgSearch.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent mIntent = new Intent(mActivity, MyrtleSearchActivity.class);
				startActivity(mIntent);
			}
		});


	}

	/**
	 * For getting Advertisement
	 */
	private void callApiForGettingAds()
	{
		// Failures are ignored, so relAdvertisement keeps whatever visibility the layout gave it.
		WebserviceBuilder.GetApiCalls apiCalls = ServiceClient.getInstance().getClient( mActivity , WebserviceBuilder.GetApiCalls.class);
		apiCalls.getBannerAdvertise("android", ApplicationConstants.BANNER_TYPE, new Callback<AdvertisementResponseModelClass>()
		{
			@Override
			public void success(AdvertisementResponseModelClass mAdvertisemntResult, Response response)
			{
				if (mAdvertisemntResult != null)
					checkStatusForAdvertise(mAdvertisemntResult);
			}

			@Override
			public void failure(RetrofitError error)
			{

			}
		});
	}

	private void checkStatusForAdvertise(final AdvertisementResponseModelClass mAdvertisemntResult)
	{
		// Only the first advertisement is used. The panel is shown for any non-empty list, but the
		// image, title and click handler are set only when image_name is non-empty.
		if (mAdvertisemntResult.advertisementList != null && mAdvertisemntResult.advertisementList.size() > 0)
		{
			relAdvertisement.setVisibility(View.VISIBLE);
			if (mAdvertisemntResult.advertisementList.get(0).image_name != null && mAdvertisemntResult.advertisementList.get(0).image_name.length() > 0)
			{
				Picasso.with(mActivity).load(mAdvertisemntResult.advertisementList.get(0).image_name).placeholder(R.drawable.ms_banner2).into(imageView);
				tvClickMe.setText(mAdvertisemntResult.advertisementList.get(0).link_title);
				// The listener captures the whole response and reads track_url at click time; an
				// empty track_url makes the tap do nothing.
				imageView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (mAdvertisemntResult.advertisementList.get(0).track_url != null && mAdvertisemntResult.advertisementList.get(0).track_url.length() > 0)
						{
							openUrl(mAdvertisemntResult.advertisementList.get(0).track_url);
						}

					}
				});
			}
		}
		else
		{
			relAdvertisement.setVisibility(View.INVISIBLE);
		}
	}

	private void openUrl(String cmgUrl)
	{
		if (cmgUrl != null && cmgUrl.length() > 0)
		{
			String url = cmgUrl;
			if (!url.startsWith("http://") && !url.startsWith("https://"))
				url = "http://" + url;
			Intent browserIntent = new Intent(mActivity, MyrtleLinkActivity.class);
			browserIntent.putExtra("LINK_URL", url);
			startActivity(browserIntent);
		}

	}

	/////////////////////////////////Get Ads
	private void callApiForGettingBannerAds(){
		WebserviceBuilder.GetApiCalls apiCalls = ServiceClient.getInstance().getClient( mActivity , WebserviceBuilder.GetApiCalls.class);
		apiCalls.getBannerAdvertiseNew("android", new Callback<BannerAdseModelClass>()
		{
			@Override
			public void success(BannerAdseModelClass mAdvertisemntResult, Response response)
			{
				if (mAdvertisemntResult != null)
					checkStatusForBannerAdvertise(mAdvertisemntResult);
			}

			@Override
			public void failure(RetrofitError error)
			{

			}
		});
	}

	private void checkStatusForBannerAdvertise(BannerAdseModelClass mAdvertisemntResult){
		// The response code arrives as a string and is parsed to an int. Only 200 is handled;
		// other codes are ignored silently, unlike the slide and category handlers, which toast
		// the message.
		switch (Integer.valueOf(mAdvertisemntResult.code)){
		case 200:
			if (mAdvertisemntResult.logolist != null && mAdvertisemntResult.logolist.size() >0){
				gridAdsImages.setAdapter(new AdsImagesAdapter(mActivity, mAdvertisemntResult.logolist));
			}

			break;
		}
	}

	/////////////////////////////Get Slide Images
	private void callApiForSlideImages()
	{
		WebserviceBuilder.GetApiCalls getApiCalls = ServiceClient.getInstance().getClient(mActivity, WebserviceBuilder.GetApiCalls.class);
		getApiCalls.getSlideImages("slide", new Callback<SlideImagesModelClass>()
		{
			@Override
			public void success(SlideImagesModelClass mslideImagesResponse, Response response)
			{
				if (mslideImagesResponse != null)
				{
					checkStatusForSlideImages(mslideImagesResponse);
				}

			}

			@Override
			public void failure(RetrofitError error)
			{

			}
		});
	}

	protected void checkStatusForSlideImages(SlideImagesModelClass mslideImagesResponse)
	{

		// A 200 with an empty or null slide list changes nothing; any other code shows the
		// server's message as a toast.
		switch (Integer.valueOf(mslideImagesResponse.code))
		{
		case 200:
			if (mslideImagesResponse.slide_list != null && mslideImagesResponse.slide_list.size() > 0)
			{
				relBAnerLayout.setVisibility(View.VISIBLE);
				// Replaces the static list so later instances start with these slides.
				slidImagesList = mslideImagesResponse.slide_list;
				adapter = new ViewPagerAdapter(this, mslideImagesResponse.slide_list);
				mPager.setAdapter(adapter);
				mPager.setCurrentItem(0);
				slideCounter = mslideImagesResponse.slide_list.size() - 1;
				setVisibilityOfPagerIndicator(mslideImagesResponse.slide_list.size());
				// Restarts the timer so the new slides cycle from the first one.
				pageSwitcher(2);
			}

			break;
		default:
			Utilities.showToast(mActivity, mslideImagesResponse.message);
			break;
		}

	}

	/**
	 * Makes the first size dots visible and never hides any; a size of 0 or above 5 changes
	 * nothing. For example, 3 shows dots one to three.
	 */
	private void setVisibilityOfPagerIndicator(int size)
	{
		switch (size)
		{
		case 1:
			tvDotOne.setVisibility(View.VISIBLE);
			break;
		case 2:
			tvDotOne.setVisibility(View.VISIBLE);
			tvDotTwo.setVisibility(View.VISIBLE);
			break;
		case 3:
			tvDotOne.setVisibility(View.VISIBLE);
			tvDotTwo.setVisibility(View.VISIBLE);
			tvDotThree.setVisibility(View.VISIBLE);
			break;
		case 4:
			tvDotOne.setVisibility(View.VISIBLE);
			tvDotTwo.setVisibility(View.VISIBLE);
			tvDotThree.setVisibility(View.VISIBLE);
			tvDotFour.setVisibility(View.VISIBLE);
			break;
		case 5:
			tvDotOne.setVisibility(View.VISIBLE);
			tvDotTwo.setVisibility(View.VISIBLE);
			tvDotThree.setVisibility(View.VISIBLE);
			tvDotFour.setVisibility(View.VISIBLE);
			tvDotFive.setVisibility(View.VISIBLE);
			break;
		}
	}

	/////////////////////////////Get Root Categories
	private void callApiForGettingRootCategories()
	{
		// The progress bar is hidden again in both success and failure, so it never stays up after
		// the request ends.
		mProgressBar.setVisibility(View.VISIBLE);
		WebserviceBuilder.InitialSetUp mInitialSetUp = ServiceClient.getInstance().getClient(mActivity, WebserviceBuilder.InitialSetUp.class);
		mInitialSetUp.getRootCategoryResponse("0", new Callback<RootCategoriesModelClass>()
		{
			@Override
			public void success(RootCategoriesModelClass mRootCategoriesResponse, Response response)
			{
				mProgressBar.setVisibility(View.GONE);
				if (mRootCategoriesResponse != null)
				{
					checkStatusForRootCategoryResponse(mRootCategoriesResponse);
				}

			}

			@Override
			public void failure(RetrofitError error)
			{
				mProgressBar.setVisibility(View.GONE);
			}
		});
	}

	private void checkStatusForRootCategoryResponse(RootCategoriesModelClass mRootCategoriesResponse)
	{

		switch (Integer.valueOf(mRootCategoriesResponse.code))
		{
		case 200:
			if (mRootCategoriesResponse.rootCategory_list != null && mRootCategoriesResponse.rootCategory_list.size() > 0)
			{
				// Kept in the static field so the grid click listener's positions match the new
				// adapter, and so a later instance can show it at once.
				rootCategoryList = mRootCategoriesResponse.rootCategory_list;
				mAdapter = new HomeScreenRootCategoryAdapter(mActivity, mRootCategoriesResponse.rootCategory_list);
				mGridView.setAdapter(mAdapter);

				// The logo-ads container is revealed only after categories load, even though its
				// own request is separate.
				relBannerAds.setVisibility(View.VISIBLE);
			}

			break;
		default:
			Utilities.showToast(mActivity, mRootCategoriesResponse.message);
			break;
		}

	}

	/**
	 * Cancelling first means this activity's field holds at most one running timer.
	 * scheduleAtFixedRate first fires after 2000 ms and then every seconds*1000 ms, so 2 gives a
	 * tick every 2000 ms.
	 */
	public void pageSwitcher(int seconds)
	{
		if (timer != null)
			timer.cancel();
		timer = new Timer(); // At this line a new Thread will be created
		timer.scheduleAtFixedRate(new RemindTask(), 2000, seconds * 1000); // delay in milliseconds
	}

	/**
	 * Runs on the Timer's background thread, so it posts the pager change to the UI thread, where
	 * views must be touched. Trace with 3 slides: it shows 0, 1 and 2; page then reaches 3, which
	 * exceeds slideCounter 2, so it shows 0 again and leaves page at 1. Each setCurrentItem also
	 * fires onPageSelected, which sets page to position+1 as well.
	 */
	class RemindTask extends TimerTask
	{
		@Override
		public void run()
		{

			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					if (page > slideCounter)
					{
						page = 0;
						mPager.setCurrentItem(page++, true);
					}
					else
					{
						mPager.setCurrentItem(page++, true);
					}
				}
			});

		}
	}
	
	

	@Override
	protected void onPause()
	{
		super.onPause();
		// Stops the ticks while the screen is not in the foreground; onResume creates a new timer.
		if (timer != null)
			timer.cancel();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		pageSwitcher(2);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void expand(final RelativeLayout mExpandedLayout, boolean isHeaderlayout)
	{
		// Made visible first so it can be measured. UNSPECIFIED specs give its natural height,
		// which is used as the animation target from 0.
		mExpandedLayout.setVisibility(View.VISIBLE);

		final int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		mExpandedLayout.measure(widthSpec, heightSpec);

		ValueAnimator mAnimator = slideAnimator(0, mExpandedLayout.getMeasuredHeight(), mExpandedLayout, true);

		// slideAnimator already sets 700 ms; this call sets the same value again.
		mAnimator.setDuration(700);

		mAnimator.addListener(new Animator.AnimatorListener()
		{
			@Override
			public void onAnimationEnd(Animator animator)
			{
				mExpandedLayout.setVisibility(View.VISIBLE);
				imgArrow.setImageResource(R.drawable.down_arrow);

			}

			@Override
			public void onAnimationCancel(Animator animator)
			{
			}

			@Override
			public void onAnimationRepeat(Animator animator)
			{
			}

			@Override
			public void onAnimationStart(Animator animator)
			{
			}
		});
		// Start the animation
		mAnimator.start();
	}

	/**
	 * Returns an unstarted animator that writes each animated int into the layout's height, so the
	 * view grows or shrinks frame by frame. Callers attach end listeners and call start.
	 */
	@SuppressLint("NewApi")
	public ValueAnimator slideAnimator(int start, final int end, final RelativeLayout mExpandedLayout, final boolean isExpanding)
	{

		ValueAnimator animator = ValueAnimator.ofInt(start, end);

		animator.setDuration(700);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@SuppressLint("NewApi")
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator)
			{
				// Update Height
				int value = (Integer) valueAnimator.getAnimatedValue();
				ViewGroup.LayoutParams layoutParams = mExpandedLayout.getLayoutParams();
				layoutParams.height = value;
				mExpandedLayout.setLayoutParams(layoutParams);

				// On the final expanding frame the same height is written again.
				if (isExpanding && (value == end))
				{
					layoutParams = mExpandedLayout.getLayoutParams();
					layoutParams.height = value;
					mExpandedLayout.setLayoutParams(layoutParams);
				}

			}
		});
		return animator;
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void collapse(final RelativeLayout mExpandedLayout, boolean isHeaderlayout)
	{

		// Starts from the current on-screen height, so a panel caught mid-expansion collapses from
		// its partial height.
		final int finalHeight = mExpandedLayout.getHeight();
		ValueAnimator mAnimator = slideAnimator(finalHeight, 0, mExpandedLayout, false);

		mAnimator.addListener(new Animator.AnimatorListener()
		{
			@Override
			public void onAnimationEnd(Animator animator)
			{
				// Height=0, but it set visibility to GONE
				mExpandedLayout.setVisibility(View.GONE);
				imgArrow.setImageResource(R.drawable.up_arow);
			}

			@Override
			public void onAnimationStart(Animator animator)
			{
			}

			@Override
			public void onAnimationCancel(Animator animator)
			{
			}

			@Override
			public void onAnimationRepeat(Animator animator)
			{
			}

		});
		// Start the animation
		mAnimator.start();
	}

	/**
	 * Returning true from shouldOverrideUrlLoading tells the WebView the URL has been handled, so
	 * the banner page itself stays displayed.
	 */
	private class MyWebViewClient extends WebViewClient
	{
		  @Override
		  public boolean shouldOverrideUrlLoading(WebView view, String url) 
		  {
		    // Links from the banner open in MyrtleLinkActivity instead of this WebView.
			  Intent browserIntent = new Intent(mActivity, MyrtleLinkActivity.class);
				browserIntent.putExtra("LINK_URL", url);
				startActivity(browserIntent);
		    return true;
		  }
	}


}
