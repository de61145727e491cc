/*
 * Shows a paged, sortable list of trip planner businesses from a web service, with a bottom
 * advertisement panel that expands and collapses and a banner ad in a sliding drawer. onResume
 * requests page 0, and the list's scroll listener requests the next page once the last row is on
 * screen. The shared fields pageIndex, strSortType and loadingMore tie these requests together:
 * loadingMore is set before each request and cleared when a page with rows arrives or a current
 * load-more request fails, so an empty page or a failed first page stops paging. The sort dialogs
 * change strSortType, reset pageIndex to 0 and reload.
 */
package com.elsara.category;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.SlidingDrawer.OnDrawerCloseListener;
import android.widget.SlidingDrawer.OnDrawerOpenListener;
import android.widget.TextView;

import com.ralvador.adapters.CategoryVenueAdapter;
import com.ralvador.modelclasses.AdvertisementResponseModelClass;
import com.ralvador.modelclasses.BusinessListModelClass;
import com.ralvador.modelclasses.BusinessListModelClass.BusinessList;
import com.ralvador.network.ServiceClient;
import com.ralvador.network.WebserviceBuilder;
import com.ralvador.utilities.ApplicationConstants;
import com.ralvador.utilities.Logger;
import com.ralvador.utilities.Utilities;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.gallavel.app.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyrtleTripPlannerListActivity extends BusinessListBaseActivity
		implements OnClickListener {
	private ImageView imgBack, imgLocation, imgFilter, imgAd, imgArrow;
	private TextView tvClickMe, tvHeaderLebal, tvBookNow;
	private RelativeLayout relExpandable, relAdvertisement, relBannerAds;
	/**
	 * True while relExpandable is open; the tvClickMe handler flips it before starting the
	 * animation, so a tap during a running animation reverses the direction.
	 */
	private boolean isExpandable = false;
	private Activity mActivity;
	private ProgressBar mProgressBar, loadMoreProgressBar;
	private ListView listLocalBusiness;
	private ImageView imageView;
	private GridView gridAdsImages;
	private SlidingDrawer slidingDrawer;
	/**
	 * Row index decides the sort: 0 sends "ASC", 1 sends "DESC", 2 sends an empty sort type for
	 * the distance row, and 3 (Cancel) sends no request.
	 */
	private String[] sortChoices = { "Name Ascending A-Z",
			"Name Descending Z-A", "Distance Closest", "Cancel" };
	/**
	 * Used when no stored location exists: rows 0 and 1 sort by name, and row 2 (Cancel) sends no
	 * request.
	 */
	private String[] sortChoicesWithoutDistance = { "Name Ascending A-Z",
			"Name Descending Z-A", "Cancel" };
	/**
	 * Each dialog remembers its own last pick, which is shown checked when it opens again; two
	 * fields are needed because the same index means different rows in the two choice arrays.
	 */
	private int selectedItem = 0;
	private int selectedItem2 = 0;
	/**
	 * Sent with every list request and kept across page loads, so later pages use the same order
	 * as page 0.
	 */
	private String strSortType = "ASC";

	private CategoryVenueAdapter mAdapter;
	/**
	 * Every row loaded so far across all pages; it drives the ten-row paging check and is what the
	 * map screen receives.
	 */
	private ArrayList<BusinessList> listBusinesses = new ArrayList<BusinessList>();
	/**
	 * Zero-based page number, sent to the service as a string.
	 */
	private int pageIndex = 0;
	/**
	 * Gate for paging: while true the scroll listener requests nothing.
	 */
	boolean loadingMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_myrtle_category_list_layout);
		mActivity = this;
		// Must run after setContentView, because the lookups inside need the inflated layout.
		initialiseViews();
	}

	private void initialiseViews() {
		Utilities.logMixpanelEventsEvents(mActivity, "tripplannerscreen", "");

		listLocalBusiness = (ListView) findViewById(R.id.list_local_business);
		imgBack = (ImageView) findViewById(R.id.img_back);
		mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);

		loadMoreProgressBar = (ProgressBar) findViewById(R.id.load_more_progress);
		tvClickMe = (TextView) findViewById(R.id.tv_click_me);
		relExpandable = (RelativeLayout) findViewById(R.id.rel_expandable);
		relAdvertisement = (RelativeLayout) findViewById(R.id.rel_bottom);
		imageView = (ImageView) findViewById(R.id.img_adv);
		tvHeaderLebal = (TextView) findViewById(R.id.tv_header_text);
		imgFilter = (ImageView) findViewById(R.id.img_filter);
		imgLocation = (ImageView) findViewById(R.id.img_location);
		tvBookNow = (TextView) findViewById(R.id.tv_book_now);
		gridAdsImages = (GridView) findViewById(R.id.grid_ads);
		relBannerAds = (RelativeLayout) findViewById(R.id.rel_ads_container);
		relBannerAds.setVisibility(View.GONE);
		imgAd = (ImageView) findViewById(R.id.img_ad);
		imgArrow = (ImageView) findViewById(R.id.img_arrow);
		slidingDrawer = (SlidingDrawer) findViewById(R.id.SlidingDrawer);
		// The arrow points down while the drawer is open and up while it is closed.
		slidingDrawer
				.setOnDrawerOpenListener(new OnDrawerOpenListener() {

					@Override
					public void onDrawerOpened() {
						imgArrow.setImageResource(R.drawable.down_arrow);
					}
				});
		slidingDrawer
				.setOnDrawerCloseListener(new OnDrawerCloseListener() {

					@Override
					public void onDrawerClosed() {
						imgArrow.setImageResource(R.drawable.up_arow);
					}
				});
		imgBack.setOnClickListener(this);
		imgFilter.setOnClickListener(this);
		imgLocation.setOnClickListener(this);
		tvBookNow.setOnClickListener(this);
		imgFilter.setVisibility(View.VISIBLE);
		imgLocation.setVisibility(View.VISIBLE);
		// INVISIBLE keeps the panel's space; checkStatusForAdvertise makes it visible once an ad
		// response arrives.
		relAdvertisement.setVisibility(View.INVISIBLE);
		// The caller may pass a title in HEADER_TITLE; without it the fixed title is used.
		if (getIntent().getStringExtra("HEADER_TITLE") != null) {
			tvHeaderLebal.setText(getIntent().getStringExtra("HEADER_TITLE"));
		} else {
			tvHeaderLebal.setText("Trip Planner");
		}
		// The bottom panel ad is requested only when online, once per creation, while the banner
		// ad is requested on every resume.
		if (Utilities.isOnline(mActivity)) {
			callApiForGettingAds();
		}
		tvClickMe.setOnClickListener(new OnClickListener() {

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
		listLocalBusiness.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Example: with first row 5 and 6 rows visible, lastInScreen is 11; if the list
				// holds 11 rows, the end is on screen.
				int lastInScreen = firstVisibleItem + visibleItemCount;
				Logger.logger("lastInScreen = " + lastInScreen);
				Logger.logger("totalItemCount = " + totalItemCount);
				// Load the next page once the end of the list is visible
				if ((lastInScreen == totalItemCount) && !(loadingMore)) {
					// With fewer than 10 rows loaded nothing more is requested, so a first page of
					// 7 rows never pages. The count covers all pages, so after two full pages it
					// is 20.
					if (listBusinesses != null && listBusinesses.size() >= 10) {
						// Incremented before the call, because the call reads pageIndex both for
						// the request and for the value its callbacks compare against.
						pageIndex = pageIndex + 1;
						callApiForGettingLoadMoreBusinessAccorindToCategory();
						loadMoreProgressBar.setVisibility(View.VISIBLE);
					}

				}
			}
		});
	}

	/**
	 * Each return to the screen reloads page 0 with the current sort, and a 200 reply replaces any
	 * later pages loaded before.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		callApiForGettingBannerAds();
		pageIndex = 0;
		callApiForGettingBusinessAccorindToCategory();
	}

	private void callApiForGettingBusinessAccorindToCategory() {
		// Set before the request so scrolling while page 0 loads cannot start a load-more request.
		loadingMore = true;
		mProgressBar.setVisibility(View.VISIBLE);
		WebserviceBuilder.InitialSetUp mInitialSetUp = ServiceClient
				.getInstance().getClient(mActivity,
						WebserviceBuilder.InitialSetUp.class);
		// The user id falls back to "-1" and latitude and longitude to empty strings when they are
		// not stored.
		mInitialSetUp.getTripPlannerBusinessListResponse(Utilities
				.getDataFromPreferences(mActivity, "USER_ID", "-1"), String
				.valueOf(pageIndex), strSortType, Utilities
				.getDataFromPreferences(mActivity, "LATITUDE", ""), Utilities
				.getDataFromPreferences(mActivity, "LONGITUDE", ""),
				new Callback<BusinessListModelClass>() {
					@Override
					public void success(
							BusinessListModelClass mBusinessListResponse,
							Response arg1) {
						// A null body only hides the spinner and leaves loadingMore true.
						mProgressBar.setVisibility(View.GONE);
						if (mBusinessListResponse != null) {
							checkStatusForBusinessList(mBusinessListResponse);
						}
					}

					@Override
					public void failure(RetrofitError arg0) {
						// loadingMore stays true, so paging stays off until a later first-page
						// request returns rows.
						mProgressBar.setVisibility(View.GONE);
						Utilities.showToast(mActivity, arg0.getMessage());

					}
				});
	}

	private void callApiForGettingLoadMoreBusinessAccorindToCategory() {
		loadingMore = true;
		// Only the main spinner is hidden here; the caller shows loadMoreProgressBar after this
		// returns.
		mProgressBar.setVisibility(View.GONE);
		// A reply for a page or sort order that a resume or a new sort has since replaced is
		// dropped.
		final int requestedPage = pageIndex;
		final String requestedSortType = strSortType;
		WebserviceBuilder.InitialSetUp mInitialSetUp = ServiceClient
				.getInstance().getClient(mActivity,
						WebserviceBuilder.InitialSetUp.class);
		mInitialSetUp.getTripPlannerBusinessListResponse(Utilities
				.getDataFromPreferences(mActivity, "USER_ID", "-1"), String
				.valueOf(pageIndex), strSortType, Utilities
				.getDataFromPreferences(mActivity, "LATITUDE", ""), Utilities
				.getDataFromPreferences(mActivity, "LONGITUDE", ""),
				new Callback<BusinessListModelClass>() {
					@Override
					public void success(
							BusinessListModelClass mBusinessListResponse,
							Response arg1) {
						mProgressBar.setVisibility(View.GONE);
						// Example: page 2 is requested, then onResume resets pageIndex to 0; the
						// page 2 reply no longer matches and is ignored, so it cannot be appended
						// to the new list.
						if (mBusinessListResponse != null && requestedPage == pageIndex
								&& requestedSortType.equals(strSortType)) {
							checkStatusForLoadMoreBusinessList(mBusinessListResponse);
						}
					}

					@Override
					public void failure(RetrofitError arg0) {
						mProgressBar.setVisibility(View.GONE);
						Utilities.showToast(mActivity, arg0.getMessage());
						// The same page is asked for again on the next scroll to the end.
						if (requestedPage == pageIndex
								&& requestedSortType.equals(strSortType)) {
							// Example: a failed page 3 sets pageIndex back to 2, and clearing
							// loadingMore lets the next scroll to the end increment it to 3 and
							// retry.
							pageIndex = pageIndex - 1;
							loadMoreProgressBar.setVisibility(View.GONE);
							loadingMore = false;
						}
					}
				});
	}

	/**
	 * Handles a first-page response. A 200 resets listBusinesses and builds a new adapter from
	 * this page alone, or empties the list for an empty page, so stale rows from an earlier sort
	 * or resume are dropped. An empty page or a non-200 code leaves loadingMore true, which turns
	 * paging off.
	 */
	private void checkStatusForBusinessList(
			BusinessListModelClass mBusinessListResponse) {
		switch (Integer.valueOf(mBusinessListResponse.code)) {
		case 200:
			listBusinesses.clear();
			Logger.logger("LAT #### "
					+ Utilities.getDataFromPreferences(mActivity, "LATITUDE", ""));
			Logger.logger("LANG #### " + Utilities.getDataFromPreferences(
					mActivity, "LONGITUDE", ""));
			if (mBusinessListResponse.business_list != null
					&& mBusinessListResponse.business_list.size() > 0) {
				// The adapter gets the response's own list, while listBusinesses is a separate
				// ArrayList, so later pages are added to both, through updateBusinessList and
				// addAll.
				mAdapter = new CategoryVenueAdapter(mActivity,
						mBusinessListResponse.business_list, false);
				listLocalBusiness.setAdapter(mAdapter);
				listBusinesses.addAll(mBusinessListResponse.business_list);
				loadMoreProgressBar.setVisibility(View.GONE);
				loadingMore = false;
			} else {
				listLocalBusiness.setAdapter(null);
				loadingMore = true;
				loadMoreProgressBar.setVisibility(View.GONE);
			}
			break;
		default:
			loadMoreProgressBar.setVisibility(View.GONE);
			loadingMore = true;
			break;
		}
	}

	/**
	 * Appends a later page to the shown list and to listBusinesses. An empty page sets loadingMore
	 * true, which ends paging until page 0 is loaded again.
	 */
	private void checkStatusForLoadMoreBusinessList(
			BusinessListModelClass mBusinessListResponse) {
		switch (Integer.valueOf(mBusinessListResponse.code)) {
		case 200:
			Logger.logger("LAT #### "
					+ Utilities.getDataFromPreferences(mActivity, "LATITUDE", ""));
			Logger.logger("LANG #### " + Utilities.getDataFromPreferences(
					mActivity, "LONGITUDE", ""));
			if (mBusinessListResponse.business_list != null
					&& mBusinessListResponse.business_list.size() > 0) {
				// With no adapter the update is skipped, but the rows still go into listBusinesses
				// and reach the map screen.
				if (mAdapter != null) {
					Logger.logger("BUSINESS LIST AFTER RESPONSE **** "
							+ mBusinessListResponse.business_list.size());
					// Only the adapter is told about the new rows; the ListView keeps the adapter
					// set by the first-page handler.
					mAdapter.updateBusinessList(mBusinessListResponse.business_list);
				}
				if (listBusinesses != null)
					listBusinesses.addAll(mBusinessListResponse.business_list);

				loadMoreProgressBar.setVisibility(View.GONE);
				loadingMore = false;
			} else {
				loadMoreProgressBar.setVisibility(View.GONE);
				loadingMore = true;
			}
			break;
		default:
			loadMoreProgressBar.setVisibility(View.GONE);
			loadingMore = true;
			break;
		}
	}

	/**
	 * BANNER ADS
	 */
	private void callApiForGettingBannerAds() {
		// Same endpoint and arguments as callApiForGettingAds, but the reply fills the banner
		// image imgAd in the drawer; on failure the image stays as it was.
		WebserviceBuilder.GetApiCalls apiCalls = ServiceClient.getInstance()
				.getClient(mActivity, WebserviceBuilder.GetApiCalls.class);
		apiCalls.getBannerAdvertise("android", ApplicationConstants.BANNER_TYPE,
				new retrofit.Callback<AdvertisementResponseModelClass>() {

					@Override
					public void success(
							AdvertisementResponseModelClass mAdvertisemntResult,
							retrofit.client.Response arg1) {
						if (mAdvertisemntResult != null) {
							checkStatusForBannerAdvertise(mAdvertisemntResult);
						}

					}

					@Override
					public void failure(RetrofitError arg0) {
					}
				});
	}

	private void checkStatusForBannerAdvertise(
			final AdvertisementResponseModelClass mAdvertisemntResult) {
		// Only the first advertisement is shown, and its link_url goes to the link screen as sent,
		// without the scheme handling that openUrl applies.
		switch (Integer.valueOf(mAdvertisemntResult.code)) {
		case 200:
			if (mAdvertisemntResult.advertisementList != null
					&& mAdvertisemntResult.advertisementList.size() > 0) {
				Picasso.with(mActivity)
						.load(mAdvertisemntResult.advertisementList.get(0).image_name)
						.into(imgAd);
				// The listener reads element 0 of the captured response at click time, so a later
				// banner reply installs a new listener with its own data.
				imgAd.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent browserIntent = new Intent(mActivity,
								MyrtleLinkActivity.class);
						browserIntent
								.putExtra(
										"LINK_URL",
										mAdvertisemntResult.advertisementList
												.get(0).link_url);
						startActivity(browserIntent);
					}
				});
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Call API for getting ads.
	 */
	private void callApiForGettingAds() {
		// The reply feeds the bottom panel: its image, the tvClickMe label and a click-through
		// link.
		WebserviceBuilder.GetApiCalls apiCalls = ServiceClient.getInstance()
				.getClient(mActivity, WebserviceBuilder.GetApiCalls.class);
		apiCalls.getBannerAdvertise("android", ApplicationConstants.BANNER_TYPE,
				new retrofit.Callback<AdvertisementResponseModelClass>() {

					@Override
					public void success(
							AdvertisementResponseModelClass mAdvertisemntResult,
							retrofit.client.Response arg1) {
						if (mAdvertisemntResult != null) {
							checkStatusForAdvertise(mAdvertisemntResult);
						}

					}

					@Override
					public void failure(RetrofitError arg0) {
					}
				});
	}

	/**
	 * Check status for advertise.
	 * 
	 * @param mAdvertisemntResult
	 *            the advertisement result
	 */
	private void checkStatusForAdvertise(
			final AdvertisementResponseModelClass mAdvertisemntResult) {
		// The panel becomes visible before any check and without looking at the response code, so
		// it also shows when the list is empty.
		relAdvertisement.setVisibility(View.VISIBLE);
		if ((mAdvertisemntResult.advertisementList != null)
				&& (mAdvertisemntResult.advertisementList.size() > 0)
				&& (mAdvertisemntResult.advertisementList.get(0).image_name != null)
				&& (mAdvertisemntResult.advertisementList.get(0).image_name
						.length() > 0)) {

			Picasso.with(mActivity)
					.load(mAdvertisemntResult.advertisementList.get(0).image_name)
					.placeholder(R.drawable.ms_banner2).into(imageView);
			// The ad's link_title becomes the text of the label that toggles the panel open and
			// closed.
			tvClickMe
					.setText(mAdvertisemntResult.advertisementList.get(0).link_title);
			imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Clicks use track_url, not link_url, and do nothing when it is null or empty.
					if ((mAdvertisemntResult.advertisementList.get(0).track_url != null)
							&& (mAdvertisemntResult.advertisementList.get(0).track_url
									.length() > 0)) {
						openUrl(mAdvertisemntResult.advertisementList.get(0).track_url);
					}
				}
			});
		}

	}

	private void openUrl(String cmgUrl) {
		if (cmgUrl != null && cmgUrl.length() > 0) {
			String url = cmgUrl;
			if (!url.startsWith("http://") && !url.startsWith("https://"))
				url = "http://" + url;
			Intent browserIntent = new Intent(mActivity, MyrtleLinkActivity.class);
			browserIntent.putExtra("LINK_URL", url);
			startActivity(browserIntent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.tv_book_now:
			Intent mIntent = new Intent(mActivity, BookNowLinkActivity.class);
			startActivity(mIntent);
			break;
		case R.id.img_location:
			// Without loaded rows the tap does nothing; otherwise every row from every loaded page
			// goes to the map as one string built by Utilities.businessListToString.
			if (listBusinesses != null && listBusinesses.size() > 0) {
				Intent mIntent1 = new Intent(mActivity,
						MyrtleBusinessMapActivity.class);
				mIntent1.putExtra("BUSINESS_LIST",
						Utilities.businessListToString(listBusinesses));
				startActivity(mIntent1);
			}
			break;
		case R.id.img_filter:
			// The distance option is offered only when both stored coordinates are non-empty.
			if (!Utilities.getDataFromPreferences(mActivity, "LATITUDE", "")
					.equalsIgnoreCase("")
					&& !Utilities.getDataFromPreferences(mActivity, "LONGITUDE",
							"").equalsIgnoreCase("")) {
				showSortDialogForLocation();
			} else {
				showSortDialog();
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Measures the layout with UNSPECIFIED specs to get its natural height, then animates its
	 * height from 0 up to that value over 700 ms.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void expand(final RelativeLayout mExpandedLayout,
			boolean isHeaderlayout) {

		// Made visible before measuring, so it takes part in layout while its height grows from 0.
		mExpandedLayout.setVisibility(View.VISIBLE);
		int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);

		mExpandedLayout.measure(widthSpec, heightSpec);

		ValueAnimator mAnimator = slideAnimator(0,
				mExpandedLayout.getMeasuredHeight(), mExpandedLayout, true);
		mAnimator.setDuration(700);
		mAnimator.addListener(new AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				mExpandedLayout.setVisibility(View.VISIBLE);

			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		mAnimator.start();
	}

	@SuppressLint("NewApi")
	public ValueAnimator slideAnimator(int start, final int end,
			final RelativeLayout mExpandedLayout, final boolean isExpanding) {

		ValueAnimator animator = ValueAnimator.ofInt(start, end);

		animator.setDuration(700);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@SuppressLint("NewApi")
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {

				int value = (Integer) valueAnimator.getAnimatedValue();

				ViewGroup.LayoutParams layoutParams = mExpandedLayout
						.getLayoutParams();
				// The new height takes effect only once setLayoutParams is called, since that call
				// requests a new layout.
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
	public void collapse(final RelativeLayout mExpandedLayout,
			boolean isHeaderlayout) {
		// Starts from the current on-screen height, so a collapse started midway through an expand
		// shrinks from the partial height.
		int finalHeight = mExpandedLayout.getHeight();
		ValueAnimator mAnimator = slideAnimator(finalHeight, 0,
				mExpandedLayout, false);

		mAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationEnd(Animator animator) {
				// Height=0, but it set visibility to GONE
				mExpandedLayout.setVisibility(View.GONE);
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
	 * Picking row 0 or 1 sets the sort, resets to page 0 and reloads. Cancel changes nothing but
	 * is still stored in selectedItem2, so it shows checked the next time the dialog opens.
	 */
	private void showSortDialog() {
		AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);
		alert.setTitle("Sort Results");
		alert.setSingleChoiceItems(sortChoicesWithoutDistance, selectedItem2,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, final int item) {
						selectedItem2 = item;
						switch (selectedItem2) {
						case 0:
							strSortType = "ASC";
							pageIndex = 0;
							callApiForGettingBusinessAccorindToCategory();
							break;
						case 1:
							strSortType = "DESC";
							pageIndex = 0;
							callApiForGettingBusinessAccorindToCategory();
							break;
						default:
							break;
						}
						// The dialog closes on any pick, and picking the row that is already
						// checked still reloads page 0.
						dialog.cancel();
					}
				});
		AlertDialog ad = alert.create();
		ad.show();
	}

	/**
	 * Same flow as showSortDialog, with a third sort row: index 2 sends an empty sort type for the
	 * distance order, and Cancel moves to index 3.
	 */
	private void showSortDialogForLocation() {
		AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);
		alert.setTitle("Sort Results");
		alert.setSingleChoiceItems(sortChoices, selectedItem,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, final int item) {
						selectedItem = item;
						switch (selectedItem) {
						case 0:
							strSortType = "ASC";
							pageIndex = 0;
							callApiForGettingBusinessAccorindToCategory();
							break;
						case 1:
							strSortType = "DESC";
							pageIndex = 0;
							callApiForGettingBusinessAccorindToCategory();
							break;
						case 2:
							strSortType = "";
							pageIndex = 0;
							callApiForGettingBusinessAccorindToCategory();
							break;
						default:
							break;
						}
						dialog.cancel();
					}
				});
		AlertDialog ad = alert.create();
		ad.show();
	}
}
