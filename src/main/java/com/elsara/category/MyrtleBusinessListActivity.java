/*
 * Shows a paged list of businesses for a category id taken from the launching intent, along with
 * an expandable advertisement panel, a banner ad in a sliding drawer and a sort dialog. When the
 * device is online, creation starts two ad requests and the first-page request. Each Retrofit
 * callback passes its reply to a status check that fills either the list adapter or the ad views.
 * Scrolling to the last row asks for the next page, and its rows are appended to both the held
 * list and the adapter. Picking a sort resets the page to zero and reloads the first page. The
 * page index, sort type and loading gate are shared state that each business request reads when it
 * starts.
 */
package com.elsara.category;

import android.animation.Animator;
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
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.ralvador.adapters.CategoryVenueAdapter;
import com.ralvador.modelclasses.AdvertisementResponseModelClass;
import com.ralvador.modelclasses.BusinessListModelClass;
import com.ralvador.network.ServiceClient;
import com.ralvador.network.WebserviceBuilder;
import com.ralvador.utilities.ApplicationConstants;
import com.ralvador.utilities.Logger;
import com.ralvador.utilities.Utilities;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.gallavel.app.R;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyrtleBusinessListActivity extends BusinessListBaseActivity implements View.OnClickListener{
	
	private ListView listLocalBusiness;
	private ImageView imgBack,imageView,imgFilter,imgLocation,imgArrow;
	/**
	 * True while the advertisement panel is expanded or expanding. It is flipped before each
	 * animation starts, so successive taps alternate between expanding and collapsing.
	 */
	private boolean isExpandable=false;
	private ProgressBar mProgressBar,loadMoreProgressBar;
	private Activity mActivity;
	private CategoryVenueAdapter mAdapter;
	private TextView tvClickMe,tvHeaderLebal,tvBookNow;
	private RelativeLayout  relExpandable,relAdvertisement;
	/**
	 * The positions must match the cases in showSortDialogForLocation. "Cancel" at index 3 falls
	 * to the default case and only closes the dialog.
	 */
	private String[] sortChoices={"Name Ascending A-Z","Name Descending Z-A","Distance Closest","Cancel"};
	/**
	 * The positions must match the cases in showSortDialog. "Cancel" at index 2 falls to the
	 * default case.
	 */
	private String[] sortChoicesWithoutDistance={"Name Ascending A-Z","Name Descending Z-A","Cancel"};
	/**
	 * These hold the last tapped position for each dialog, so the dialog reopens with that choice
	 * checked. Tapping Cancel is stored too.
	 */
	private int selectedItem=0,selectedItem2=0;
	private SlidingDrawer slidingDrawer;
	/**
	 * Sent as the sort parameter of every business request. It is "ASC", "DESC", or empty when the
	 * distance choice was picked.
	 */
	private String strSortType="ASC";
	/**
	 * Holds every business loaded across pages. It is cleared on each 200 first-page reply. It
	 * drives the load-more threshold and the list passed to the map screen.
	 */
	private ArrayList<BusinessListModelClass.BusinessList> listBusinesses=new ArrayList<BusinessListModelClass.BusinessList>();
	/**
	 * Zero-based page number, sent as a string with each business request.
	 */
	private int pageIndex = 0;
	private GridView gridAdsImages;
	private RelativeLayout relBannerAds;
	private ImageView imgAd;
	/**
	 * Gate for paging. Set to true when any request starts and reset to false only after a page
	 * with at least one business arrives or a load-more fails, so an empty page or a non-200 code
	 * stops further load-more calls for good.
	 */
	boolean loadingMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_myrtle_category_list_layout);
		mActivity=this;
		initialiseViews();
	}
	
	/**
	 * Binds views and listeners and shows the intent's header title. Requests are started only
	 * when online, so offline the list never receives an adapter.
	 */
	private void initialiseViews() {
		
		Utilities.logMixpanelEventsEvents(mActivity, "businesslistscreen", "");
		
		listLocalBusiness=(ListView) findViewById(R.id.list_local_business);
		imgBack=(ImageView) findViewById(R.id.img_back);
		mProgressBar=(ProgressBar) findViewById(R.id.progress_bar);
		loadMoreProgressBar=(ProgressBar) findViewById(R.id.load_more_progress);
		
		tvClickMe=(TextView) findViewById(R.id.tv_click_me);
		relExpandable=(RelativeLayout) findViewById(R.id.rel_expandable);
		relAdvertisement=(RelativeLayout) findViewById(R.id.rel_bottom);
		imageView=(ImageView) findViewById(R.id.img_adv);
		tvHeaderLebal=(TextView) findViewById(R.id.tv_header_text);
		imgFilter=(ImageView) findViewById(R.id.img_filter);
		imgLocation=(ImageView) findViewById(R.id.img_location);
		tvBookNow=(TextView) findViewById(R.id.tv_book_now);
		
		gridAdsImages=(GridView) findViewById(R.id.grid_ads);
		relBannerAds=(RelativeLayout) findViewById(R.id.rel_ads_container);
		// The banner container starts hidden. Nothing in this class makes it visible again.
		relBannerAds.setVisibility(View.GONE);
		imgAd=(ImageView) findViewById(R.id.img_ad);
		imgArrow=(ImageView) findViewById(R.id.img_arrow);
		slidingDrawer=(SlidingDrawer) findViewById(R.id.SlidingDrawer);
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
		
		
		imgBack.setOnClickListener(this);
		imgFilter.setOnClickListener(this);
		imgLocation.setOnClickListener(this);
		tvBookNow.setOnClickListener(this);
		
		loadMoreProgressBar.setVisibility(View.GONE);
		// INVISIBLE keeps the panel's space in the layout. checkStatusForAdvertise makes it
		// visible once an ad reply arrives.
		relAdvertisement.setVisibility(View.INVISIBLE);
		
		// Without the extra, the header keeps the text from the layout.
		if(getIntent().getStringExtra("HEADER_TITLE")!=null)
		{
			tvHeaderLebal.setText(getIntent().getStringExtra("HEADER_TITLE"));
		}
		
		if(Utilities.isOnline(mActivity))
		{
			callApiForGettingAds();
			callApiForGettingBannerAds();
			callApiForGettingBusinessAccorindToCategory();
		}
		tvClickMe.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isExpandable)
				{
					isExpandable=false;
					collapse(relExpandable, true);
				}
				else
				{
					isExpandable=true;
				  expand(relExpandable, false);
					
				}
				
			}
		});
		
		listLocalBusiness.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Example: with first visible row 5 and 5 rows visible, lastInScreen is 10. With
				// 10 rows in the adapter, the end is reached. An empty list also matches, as 0 ==
				// 0, but the size check below stops it.
				final int lastInScreen = firstVisibleItem + visibleItemCount;
				
				Logger.logger("lastInScreen = "+lastInScreen);
				Logger.logger("totalItemCount = "+totalItemCount);
				
				if (lastInScreen == totalItemCount) 
				{
					/**
					 * check for block loading more message or permitted loading
					 * more message
					 */
					if (!loadingMore) 
					{
							// Uses the cumulative count. A first page of seven rows never triggers
							// load-more. After 10 + 3 rows, one more page is still asked for; if
							// that page comes back empty, the gate closes.
							if(listBusinesses!=null && listBusinesses.size()>=10)
							{
								// The page is bumped before the request so the request sends the
								// new index. The failure callback undoes the bump.
								pageIndex=pageIndex+1;
								callApiForGettingLoadMoreBusinessAccorindToCategory();
                                loadMoreProgressBar.setVisibility(View.VISIBLE);
							}
					}
				}
			}
		});		
		
	}
	
	/**
	 * Loads page pageIndex with the current sort, replacing the list on success. The category id
	 * comes from the BUSINESS_ID extra. Coordinates come from preferences and default to empty
	 * strings. On failure or a null body the gate stays true, so load-more stays off until a later
	 * first-page reply brings rows.
	 */
	private void  callApiForGettingBusinessAccorindToCategory()
	{
		loadingMore=true;
		mProgressBar.setVisibility(View.VISIBLE);
		WebserviceBuilder.InitialSetUp mInitialSetUp=ServiceClient.getInstance().getClient(mActivity,WebserviceBuilder.InitialSetUp.class);
		mInitialSetUp.getBusinessListResponse(getIntent().getStringExtra("BUSINESS_ID"),strSortType,Utilities.getDataFromPreferences(mActivity, "LATITUDE", ""),Utilities.getDataFromPreferences(mActivity, "LONGITUDE", ""),String.valueOf(pageIndex),new retrofit.Callback<BusinessListModelClass>() {
			
			@Override
			public void success(BusinessListModelClass mBusinessListResponse, Response arg1) 
			{
				mProgressBar.setVisibility(View.GONE);
				if(mBusinessListResponse!=null)
				{
					checkStatusForBusinessList(mBusinessListResponse);
				}
					
			}
			
			@Override
			public void failure(RetrofitError arg0) {
				mProgressBar.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * Hides the full-screen spinner, because the scroll listener shows the footer bar for this
	 * request instead. The page and sort are captured before the call so the reply can be matched
	 * against the current state.
	 */
	private void callApiForGettingLoadMoreBusinessAccorindToCategory()
	{
		loadingMore=true;
		mProgressBar.setVisibility(View.GONE);
		// A reply for a page or sort order that a new sort has since replaced is dropped.
		final int requestedPage=pageIndex;
		final String requestedSortType=strSortType;
		WebserviceBuilder.InitialSetUp mInitialSetUp=ServiceClient.getInstance().getClient(mActivity,WebserviceBuilder.InitialSetUp.class);
		mInitialSetUp.getBusinessListResponse(getIntent().getStringExtra("BUSINESS_ID"),strSortType,Utilities.getDataFromPreferences(mActivity, "LATITUDE", ""),Utilities.getDataFromPreferences(mActivity, "LONGITUDE", ""),String.valueOf(pageIndex),new retrofit.Callback<BusinessListModelClass>() {
			
			@Override
			public void success(BusinessListModelClass mBusinessListResponse, Response arg1) 
			{
				mProgressBar.setVisibility(View.GONE);
				// Example: a user scrolls to page 2 and then picks DESC. pageIndex is back to 0
				// and the sort has changed, so the page-2 reply is not appended to the new list.
				// The new first-page request has already closed the gate.
				if(mBusinessListResponse!=null && requestedPage==pageIndex && requestedSortType.equals(strSortType))
				{
					checkStatusForLoadMoreBusinessList(mBusinessListResponse);
				}
					
			}
			
			@Override
			public void failure(RetrofitError arg0) {
				mProgressBar.setVisibility(View.GONE);
				// The same page is asked for again on the next scroll to the end.
				if(requestedPage==pageIndex && requestedSortType.equals(strSortType))
				{
					pageIndex=pageIndex-1;
					loadMoreProgressBar.setVisibility(View.GONE);
					loadingMore=false;
				}
			}
		});
	}
	
	/**
	 * Expects code to be a decimal integer string, because Integer.valueOf throws otherwise. Only
	 * 200 touches the list. Any other code leaves the current rows and adapter in place and closes
	 * the gate.
	 */
	private void checkStatusForBusinessList(BusinessListModelClass mBusinessListResponse)
	{
		switch (Integer.valueOf(mBusinessListResponse.code)) {
		case 200:
			// The held list is cleared only on 200, so a sort that fails keeps the old rows.
			listBusinesses.clear();
			Logger.logger("LAT #### "+Utilities.getDataFromPreferences(mActivity, "LATITUDE", ""));
			Logger.logger("LANG #### "+Utilities.getDataFromPreferences(mActivity, "LONGITUDE", ""));
			if(mBusinessListResponse.business_list!=null && mBusinessListResponse.business_list.size()>0)
			{
				// A new adapter is built for each first page from the reply's list object.
				// listBusinesses takes its own references via addAll, so later pages are added to
				// both separately.
				mAdapter=new CategoryVenueAdapter(mActivity,mBusinessListResponse.business_list,getIntent().getBooleanExtra("IS_DEAL",false));
				listLocalBusiness.setAdapter(mAdapter);
				listBusinesses.addAll(mBusinessListResponse.business_list);
				loadMoreProgressBar.setVisibility(View.GONE);
				loadingMore=false;
			}
			else
			{
				// A 200 reply with no rows empties the view and closes the gate, which stops
				// paging.
				listLocalBusiness.setAdapter(null);
				loadingMore=true;
				loadMoreProgressBar.setVisibility(View.GONE);
			}
			
			
			break;

		default:
			loadMoreProgressBar.setVisibility(View.GONE);
			loadingMore=true;
			break;
		}
	}
	
	/**
	 * Appends a further page to the held list and hands only the new rows to the adapter's
	 * updateBusinessList. An empty page or a non-200 code closes the gate for good.
	 */
	private void checkStatusForLoadMoreBusinessList(BusinessListModelClass mBusinessListResponse)
	{
		switch (Integer.valueOf(mBusinessListResponse.code)) {
		case 200:
			Logger.logger("LAT #### "+Utilities.getDataFromPreferences(mActivity, "LATITUDE", ""));
			Logger.logger("LANG #### "+Utilities.getDataFromPreferences(mActivity, "LONGITUDE", ""));
			if(mBusinessListResponse.business_list!=null && mBusinessListResponse.business_list.size()>0)
			{

				if(listBusinesses!=null)
				{
					listBusinesses.addAll(mBusinessListResponse.business_list);
				}
				if(mAdapter!=null)
				{
					mAdapter.updateBusinessList(mBusinessListResponse.business_list);
				}
				loadMoreProgressBar.setVisibility(View.GONE);
				loadingMore=false;
			}
			else
			{
				loadMoreProgressBar.setVisibility(View.GONE);
				loadingMore=true;
			}
			
			
			break;

		default:
			loadMoreProgressBar.setVisibility(View.GONE);
			loadingMore=true;
			break;
		}
	}
	
	/**
	 * Fetches the banner for the sliding drawer image. Failures are ignored and leave imgAd
	 * unchanged.
	 */
	private void callApiForGettingBannerAds() {
		
		WebserviceBuilder.GetApiCalls mGetApiCalls = ServiceClient
				.getInstance().getClient(mActivity, WebserviceBuilder.GetApiCalls.class);
		mGetApiCalls.getBannerAdvertise("android", ApplicationConstants.BANNER_TYPE, new retrofit.Callback<AdvertisementResponseModelClass>() {

			@Override
			public void failure(RetrofitError arg0) {
				
			}

			@Override
			public void success(AdvertisementResponseModelClass mAdvertisemntResult, Response response) {
				if (mAdvertisemntResult != null) {
					checkStatusForBannerAdvertise(mAdvertisemntResult);
				}
			}
		});
	}
	
	/**
	 * Uses only the first advertisement. The click passes its link_url to MyrtleLinkActivity as
	 * given, without the scheme prefix that openUrl adds.
	 */
	private void checkStatusForBannerAdvertise(final AdvertisementResponseModelClass mAdvertisemntResult) {
		
		switch (Integer.valueOf(mAdvertisemntResult.code)) {
		case 200:
			if (mAdvertisemntResult.advertisementList != null && mAdvertisemntResult.advertisementList.size() > 0) {
				 
				     Picasso.with(mActivity).load(mAdvertisemntResult.advertisementList.get(0).image_name).into(imgAd);
					
					imgAd.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent browserIntent = new Intent(
									mActivity,
									MyrtleLinkActivity.class);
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
	
	/**
	 * Calls the same endpoint with the same arguments as callApiForGettingBannerAds. The reply
	 * feeds the top panel through checkStatusForAdvertise instead.
	 */
	private void callApiForGettingAds() {
		
		WebserviceBuilder.GetApiCalls mGetApiCalls = ServiceClient
				.getInstance().getClient(mActivity, WebserviceBuilder.GetApiCalls.class);
		mGetApiCalls.getBannerAdvertise("android", ApplicationConstants.BANNER_TYPE, new retrofit.Callback<AdvertisementResponseModelClass>() {

			@Override
			public void failure(RetrofitError arg0) {
				
			}

			@Override
			public void success(AdvertisementResponseModelClass mAdvertisemntResult, Response response) {
				if (mAdvertisemntResult != null) {
					checkStatusForAdvertise(mAdvertisemntResult);
				}
			}
		});
	}
	
	/**
	 * Shows the panel whatever the reply's code is. The image, title and click action are set only
	 * when the first advertisement has a non-empty image_name.
	 */
	private void checkStatusForAdvertise(final AdvertisementResponseModelClass mAdvertisemntResult) {
		
		relAdvertisement.setVisibility(View.VISIBLE);
		

	
			if (mAdvertisemntResult.advertisementList != null && mAdvertisemntResult.advertisementList.size() > 0&&mAdvertisemntResult.advertisementList.get(0).image_name!=null&&mAdvertisemntResult.advertisementList.get(0).image_name.length()>0) {
				
				// Picasso loads the image asynchronously and shows the placeholder drawable until
				// it arrives.
				Picasso.with(mActivity).load(mAdvertisemntResult.advertisementList.get(0).image_name).placeholder(R.drawable.ms_banner2).into(imageView);
				tvClickMe.setText(mAdvertisemntResult.advertisementList.get(0).link_title);
				imageView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// With an empty or null track_url, a tap does nothing.
						if (mAdvertisemntResult.advertisementList.get(0).track_url!=null && mAdvertisemntResult.advertisementList.get(0).track_url.length()>0) {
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
			Intent mIntent=new Intent(mActivity, MyrtleLinkActivity.class);
				mIntent.putExtra("LINK_URL", url);
				startActivity(mIntent);


		}
	}

	/**
	 * Handles the header and footer buttons. The map opens only when businesses are held, and the
	 * list is serialized through Utilities.businessListToString. The distance sort is offered only
	 * when both stored coordinates are non-empty.
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.tv_book_now:
			Intent mIntent=new Intent(mActivity,BookNowLinkActivity.class);
			startActivity(mIntent);

			break;

		case R.id.img_location:
			if(listBusinesses!=null && listBusinesses.size()>0)
			{
			Intent mIntent2=new Intent(mActivity,MyrtleBusinessMapActivity.class);
			mIntent2.putExtra("BUSINESS_LIST",Utilities.businessListToString(listBusinesses));
			startActivity(mIntent2);
			}

			break;
		case R.id.img_filter:
			if(!Utilities.getDataFromPreferences(mActivity, "LATITUDE", "").equalsIgnoreCase("") && !Utilities.getDataFromPreferences(mActivity, "LONGITUDE", "").equalsIgnoreCase("") )
			{
				showSortDialogForLocation();
			}
			else
			{
				showSortDialog();
			}

			break;
		default:
			break;
		}
	}
	
	/**
	 * Measures the panel with UNSPECIFIED specs to get its natural height, then grows the height
	 * from 0 to that value. The height stays fixed at the measured value afterwards.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	  public void expand(final RelativeLayout mExpandedLayout ,boolean isHeaderlayout) {
	    //set Visible
		  mExpandedLayout.setVisibility(View.VISIBLE);
	    final int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
	        View.MeasureSpec.UNSPECIFIED);
	    final int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
	        View.MeasureSpec.UNSPECIFIED);
	    mExpandedLayout.measure(widthSpec, heightSpec);
	    ValueAnimator mAnimator = slideAnimator(0, mExpandedLayout.getMeasuredHeight(), mExpandedLayout, true);
	  
	    // Same 700 ms that slideAnimator already sets.
	    mAnimator.setDuration(700);
	    mAnimator.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				mExpandedLayout.setVisibility(View.VISIBLE);
				imgArrow.setImageResource(R.drawable.down_arrow);
				
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				
			}
		});
	    mAnimator.start();
	    
	  }
	  
	 /**
	  * Animates an int from start to end. On each frame it writes the value into the layout's
	  * height and reapplies the params so the layout is redone. The isExpanding flag only matters
	  * on the final expanding frame.
	  */
	 @SuppressLint("NewApi")
	public ValueAnimator slideAnimator(int start, final int end,
	      final RelativeLayout mExpandedLayout, final boolean isExpanding) {
		 
		 ValueAnimator animator = ValueAnimator.ofInt(start, end);
	    animator.setDuration(700);
	    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

	        @Override
	        @SuppressLint("NewApi")
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
	            //    Update Height
	            int value = (Integer) valueAnimator.getAnimatedValue();
	            ViewGroup.LayoutParams layoutParams = mExpandedLayout.getLayoutParams();
	            layoutParams.height = value;
	            mExpandedLayout.setLayoutParams(layoutParams);
	            if (isExpanding  && value == end) {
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
	  public void collapse(final RelativeLayout mExpandedLayout , boolean isHeaderlayout) {
	    // Starts from the on-screen height, so a panel that is not laid out yet gives 0 and the
	    // animation does not change its height. At the end, GONE removes it from the layout.
	    int finalHeight = mExpandedLayout.getHeight();
	    //    Shrink from the current height down to 0.
	    ValueAnimator mAnimator = slideAnimator(finalHeight, 0, mExpandedLayout ,false);
	    
	    mAnimator.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
			
				
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				
				mExpandedLayout.setVisibility(View.GONE);
				imgArrow.setImageResource(R.drawable.up_arow);
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				
			}
		});
	    mAnimator.start();
	    
	  }
	  
	
	 /**
	  * Used when no coordinates are stored. Ascending or descending resets to page 0 and reloads,
	  * even when the same choice is tapped again. Cancel only dismisses the dialog.
	  */
	 private void showSortDialog() {
			AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);

			alert.setTitle("Sort Results");
			alert.setSingleChoiceItems(sortChoicesWithoutDistance, selectedItem2,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int item) {
							selectedItem2 = item;
							switch (selectedItem2) {
							case 0:
								strSortType = "ASC";
								pageIndex=0;
								callApiForGettingBusinessAccorindToCategory();
								break;
							case 1:
								strSortType = "DESC";
								pageIndex=0;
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
	 
	 /**
	  * Used when both coordinates are stored. It adds the distance choice, which sends an empty
	  * sort type. Cancel is at index 3.
	  */
	 private void showSortDialogForLocation() {
			AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);

			alert.setTitle("Sort Results");
			alert.setSingleChoiceItems(sortChoices, selectedItem,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int item) {
							selectedItem = item;
							switch (selectedItem) {
							case 0:
								strSortType = "ASC";
								pageIndex=0;
								callApiForGettingBusinessAccorindToCategory();
								break;
							case 1:
								strSortType = "DESC";
								pageIndex=0;
								callApiForGettingBusinessAccorindToCategory();
								break;
							case 2:
								strSortType = "";
								pageIndex=0;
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
