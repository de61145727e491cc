/*
 * Shows a list of categories fetched from a web service for the category id passed in the
 * launching intent, and opens another screen for a tapped row based on that row's link value. On
 * creation it binds views and wires listeners. Only when the device is online does it start three
 * asynchronous calls: two request banner adverts with the same arguments but handle the reply
 * differently, and one loads the category list. Each callback fills its own part of the screen in
 * whatever order the replies arrive. A "click me" toggle calls expand and collapse, which share
 * slideAnimator to animate the height of the expandable layout, with isExpandable holding the last
 * requested state.
 */
package com.elsara.landing;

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

import com.ralvador.adapters.LocalBusinessesAdapter;
import com.ralvador.modelclasses.AdvertisementResponseModelClass;
import com.ralvador.modelclasses.CategoryListModelClass;
import com.ralvador.modelclasses.CategoryListModelClass.CategoryList;
import com.ralvador.network.ServiceClient;
import com.ralvador.network.WebserviceBuilder;
import com.ralvador.utilities.ApplicationConstants;
import com.ralvador.utilities.Utilities;
import com.elsara.category.BookNowLinkActivity;
import com.elsara.category.MyrtleBusinessListActivity;
import com.elsara.category.MyrtleLinkActivity;
import com.elsara.category.MyrtleNewsAndMagazineActivity;
import com.elsara.category.MyrtlePagesActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.gallavel.app.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyrtleCategoryActivity extends Activity implements View.OnClickListener {

    private ListView listLocalBusiness;
    private Activity mActivity;
    private ImageView imgBack, imageView;
    private ProgressBar mProgressBar;
    private TextView tvHeaderLebal, tvClickMe, tvBookNow;
    private RelativeLayout relExpandable, relAdvertisement;
    /**
     * Flipped in the toggle listener before the animation starts, so it tracks the requested state
     * rather than the animation's progress.
     */
    private boolean isExpandable = false;
    private GridView gridAdsImages;
    private RelativeLayout relBannerAds;
    private ImageView imgAd;
    private ImageView imgArrow;
    /**
     * Stays null until a category reply has code 200 and at least one item; row clicks are ignored
     * while it is null or empty.
     */
    private ArrayList<CategoryList> categoryList;
    private SlidingDrawer slidingDrawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.landing_myrtle_local_business_layout);
        mActivity = this;
        initialiseViews();

    }

    private void initialiseViews() {
        Utilities.logMixpanelEventsEvents(mActivity, "categorylistscreen", "");
        listLocalBusiness = (ListView) findViewById(R.id.list_local_business);
        imgBack = (ImageView) findViewById(R.id.img_back);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        tvHeaderLebal = (TextView) findViewById(R.id.tv_header_text);
        tvClickMe = (TextView) findViewById(R.id.tv_click_me);
        relExpandable = (RelativeLayout) findViewById(R.id.rel_expandable);
        imageView = (ImageView) findViewById(R.id.img_adv);
        relAdvertisement = (RelativeLayout) findViewById(R.id.rel_ad);
        tvBookNow = (TextView) findViewById(R.id.tv_book_now);
        gridAdsImages = (GridView) findViewById(R.id.grid_ads);
        relBannerAds = (RelativeLayout) findViewById(R.id.rel_ads_container);
        // The banner container starts hidden even though the banner callback still loads an image
        // into imgAd inside it.
        relBannerAds.setVisibility(View.GONE);
        imgAd = (ImageView) findViewById(R.id.img_ad);
        imgArrow = (ImageView) findViewById(R.id.img_arrow);
        slidingDrawer = (SlidingDrawer) findViewById(R.id.SlidingDrawer);
        // Both the drawer listeners and the expand/collapse end handlers set the same arrow, so
        // the arrow shows whichever of them ran last.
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
        // The layout's default header text is kept when the launching intent carries no title.
        if (getIntent().getStringExtra("HEADER_TITLE") != null)
            tvHeaderLebal.setText(getIntent().getStringExtra("HEADER_TITLE"));
        imgBack.setOnClickListener(this);
        tvBookNow.setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the advert's space reserved until
        // checkStatusForAdvertise finds an image to show.
        relAdvertisement.setVisibility(View.INVISIBLE);
        listLocalBusiness.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is used directly as an index into categoryList, which is safe
                // because the adapter is built from that same list in checkStatusForCategoryList.
                if (categoryList != null && categoryList.size() > 0)
                    geToNextScreen(categoryList.get(position));
            }
        });
        // When offline, no request is made, the progress bar never appears and the list stays
        // empty, with no retry on this screen.
        if (Utilities.isOnline(mActivity)) {
            callApiForGettingAds();
            callApiForGettingBannerAds();
            callApiForgettingCategories();
        }
        tvClickMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap reverses the previous request: the first tap expands and the second
                // collapses.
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
     * Compares link_url case-insensitively against the constants in order, and the first match
     * wins; link_url must be non-null because every branch calls a method on it. A value that
     * matches no branch leaves the user on this screen.
     */
    private void geToNextScreen(CategoryList categoryList) {
        if (categoryList.link_url.equalsIgnoreCase(ApplicationConstants.category)) {
            // A category row opens another instance of this activity, whose CATEGORY_ID drives its
            // own category request, so subcategories can nest to any depth, each on its own
            // back-stack entry.
            Intent mIntent = new Intent(mActivity, MyrtleCategoryActivity.class);
            mIntent.putExtra("HEADER_TITLE", categoryList.name);
            mIntent.putExtra("CATEGORY_ID", categoryList.id);
            startActivity(mIntent);
        } else if (categoryList.link_url.equalsIgnoreCase(ApplicationConstants.page)) {
            Intent intentPages = new Intent(mActivity, MyrtlePagesActivity.class);
            intentPages.putExtra("HEADER_TITLE", categoryList.name);
            intentPages.putExtra("PAGE_ID", categoryList.id);
            startActivity(intentPages);
        } else if (categoryList.link_url.equalsIgnoreCase(ApplicationConstants.business)) {
            Intent mIntent = new Intent(mActivity, MyrtleBusinessListActivity.class);
            mIntent.putExtra("HEADER_TITLE", categoryList.name);
            mIntent.putExtra("BUSINESS_ID", categoryList.id);
            startActivity(mIntent);
        } else if (categoryList.link_url.equalsIgnoreCase(ApplicationConstants.magazine)) {
            // The magazine screen is started with no extras, unlike the other targets.
            Intent mIntent = new Intent(mActivity, MyrtleNewsAndMagazineActivity.class);
            startActivity(mIntent);
        } else if (categoryList.link_url.startsWith("http")) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(categoryList.link_url));
            startActivity(browserIntent);
        } else if (categoryList.link_url.equalsIgnoreCase("no-link")) {
            // "no-link" rows open the same business list, with the same extras, as the business
            // branch.
            Intent mIntent = new Intent(mActivity, MyrtleBusinessListActivity.class);
            mIntent.putExtra("HEADER_TITLE", categoryList.name);
            mIntent.putExtra("BUSINESS_ID", categoryList.id);
            startActivity(mIntent);
        }
    }

    /**
     * A failed request is ignored, so the banner view keeps whatever the layout gives it.
     */
    private void callApiForGettingBannerAds() {
        WebserviceBuilder.GetApiCalls mApiCalls = ServiceClient.getInstance().
                getClient(mActivity, WebserviceBuilder.GetApiCalls.class);
        mApiCalls.getBannerAdvertise("android", ApplicationConstants.BANNER_TYPE, new Callback<AdvertisementResponseModelClass>() {
            @Override
            public void success(final AdvertisementResponseModelClass mAdvertisemntResult, Response response) {
                if (mAdvertisemntResult != null) {
                    checkStatusForBannerAdvertise(mAdvertisemntResult);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    private void checkStatusForBannerAdvertise(final AdvertisementResponseModelClass mAdvertisemntResult) {
        // Only code 200 is acted on; any other code leaves the banner untouched.
        switch (Integer.valueOf(mAdvertisemntResult.code)) {
            case 200:
                if (mAdvertisemntResult.advertisementList != null
                        && mAdvertisemntResult.advertisementList.size() > 0) {
                    // Only the first advert in the reply is used, even if several are returned.
                    Picasso.with(mActivity).load(mAdvertisemntResult.advertisementList.get(0).image_name)
                            .into(imgAd);
                    imgAd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The banner opens its link_url inside MyrtleLinkActivity, while the
                            // top advert goes through openUrl to an external viewer.
                            Intent browserIntent = new Intent(mActivity, MyrtleLinkActivity.class);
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

    @Override
    public void onClick(View v) {
        // Shared handler for the back image and the "book now" text; the other clickable views
        // have their own anonymous listeners.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;

            case R.id.tv_book_now:
                Intent mIntent = new Intent(mActivity, BookNowLinkActivity.class);
                startActivity(mIntent);
                break;

            default:
                break;
        }
    }

    private void callApiForgettingCategories() {
        // Shown before the request; both callbacks hide it, so it disappears whether the call
        // succeeds or fails.
        mProgressBar.setVisibility(View.VISIBLE);
        WebserviceBuilder.GetApiCalls mApiCalls = ServiceClient.getInstance().
                getClient(mActivity, WebserviceBuilder.GetApiCalls.class);
        // The CATEGORY_ID extra is passed on as it is, including null when the intent does not
        // carry one.
        mApiCalls.getCategoryList(getIntent().getStringExtra("CATEGORY_ID"), new Callback<CategoryListModelClass>() {
            @Override
            public void success(CategoryListModelClass mCategoryDetailsResponse, Response response) {
                mProgressBar.setVisibility(View.GONE);
                if (mCategoryDetailsResponse != null) {
                    checkStatusForCategoryList(mCategoryDetailsResponse);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }


    protected void checkStatusForCategoryList(CategoryListModelClass mCategoryDetailsResponse) {
        switch (Integer.valueOf(mCategoryDetailsResponse.code)) {
            // A 200 reply with a missing or empty list sets no adapter and leaves categoryList as
            // it was.
            case 200:
                if (mCategoryDetailsResponse.category_list != null &&
                        mCategoryDetailsResponse.category_list.size() > 0) {
                    // Assigned before the adapter is set, so the click listener's indexes line up
                    // with the rows the adapter shows.
                    categoryList = mCategoryDetailsResponse.category_list;
                    listLocalBusiness.setAdapter(new LocalBusinessesAdapter(mActivity, mCategoryDetailsResponse.category_list));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Calls the same endpoint with the same arguments as callApiForGettingBannerAds; only the
     * reply handling differs.
     */
    private void callApiForGettingAds() {
        WebserviceBuilder.GetApiCalls mApiCalls = ServiceClient.getInstance().
                getClient(mActivity, WebserviceBuilder.GetApiCalls.class);
        mApiCalls.getBannerAdvertise("android", ApplicationConstants.BANNER_TYPE, new Callback<AdvertisementResponseModelClass>() {
            @Override
            public void success(final AdvertisementResponseModelClass mAdvertisemntResult, Response response) {
                if (mAdvertisemntResult != null) {
                    checkStatusForAdvertise(mAdvertisemntResult);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Unlike the banner handler, this method does not check the reply code. The area is shown only
     * when the first advert has a non-empty image name. A non-empty list whose first image is
     * missing leaves the area in whatever state it already has.
     */
    private void checkStatusForAdvertise(final AdvertisementResponseModelClass mAdvertisemntResult) {
        if (mAdvertisemntResult.advertisementList != null
                && mAdvertisemntResult.advertisementList.size() > 0) {
            if (mAdvertisemntResult.advertisementList.get(0).image_name != null &&
                    mAdvertisemntResult.advertisementList.get(0).image_name.length() > 0) {
                relAdvertisement.setVisibility(View.VISIBLE);
                // The placeholder drawable shows while Picasso downloads the image, so the area is
                // never blank once it becomes visible.
                Picasso.with(mActivity).load(mAdvertisemntResult.advertisementList.get(0).image_name)
                        .placeholder(R.drawable.ms_banner2).into(imageView);
                // The advert's link title becomes the label of the expand/collapse toggle.
                tvClickMe.setText(mAdvertisemntResult.advertisementList.get(0).link_title);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the image opens track_url rather than link_url; an empty or
                        // missing track_url makes the tap do nothing.
                        if (mAdvertisemntResult.advertisementList.get(0).track_url != null &&
                                mAdvertisemntResult.advertisementList.get(0).track_url.length() > 0) {
                            openUrl(mAdvertisemntResult.advertisementList.get(0).track_url);
                        }
                    }
                });
            }

        } else {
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

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void expand(final RelativeLayout mExpandedLayout, boolean isHeaderlayout) {
        // Made visible before measuring, so a layout left GONE (with height 0) by collapse still
        // reports its content size.
        mExpandedLayout.setVisibility(View.VISIBLE);
        // UNSPECIFIED specs let the layout report its full natural height. For example, content
        // 240 pixels tall gives an animation from 0 to 240.
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        mExpandedLayout.measure(widthSpec, heightSpec);
        // The listener added in slideAnimator rewrites the layout height on every frame; this
        // listener only handles the end state.
        ValueAnimator mAnimator = slideAnimator(0, mExpandedLayout.getMeasuredHeight(), mExpandedLayout, true);
        mAnimator.setDuration(700);
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Marks the end of expansion by pointing the arrow down, the same icon the
                // drawer's open listener uses.
                mExpandedLayout.setVisibility(View.VISIBLE);
                imgArrow.setImageResource(R.drawable.down_arrow);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        mAnimator.start();
    }

    @SuppressLint("NewApi")
    public ValueAnimator slideAnimator(int start, final int end, final RelativeLayout mExpandedLayout,
                                       final boolean isExpanding) {
        // ofInt interpolates integer heights from start to end over 700 ms, and the update
        // listener below applies each value.
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(700);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @SuppressLint("NewApi")
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();

                // The height is written into the existing layout params and set again, because
                // changing the field alone does not request a new layout.
                ViewGroup.LayoutParams layoutParams = mExpandedLayout.getLayoutParams();
                layoutParams.height = value;
                mExpandedLayout.setLayoutParams(layoutParams);

                if (isExpanding && value == end) {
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
    public void collapse(final RelativeLayout mExpandedLayout, boolean isHeaderlayout) {
        // Starts from the current on-screen height, so collapsing during an expansion shrinks from
        // wherever the layout has reached.
        int finalHeight = mExpandedLayout.getHeight();
        ValueAnimator mAnimator = slideAnimator(finalHeight, 0, mExpandedLayout, false);
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Set to GONE once the height reaches 0 so the layout frees its space. The height
                // param stays 0 afterwards, which is why expand measures the content instead of
                // reading the current height.
                mExpandedLayout.setVisibility(View.GONE);
                imgArrow.setImageResource(R.drawable.up_arow);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        mAnimator.start();
    }
}
