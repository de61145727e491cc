/*
 * Shows one business, whose id comes from the "BUSINESS_ID" extra, after fetching its details
 * through a Retrofit callback. The scroll view stays invisible until a reply with code 200 and a
 * non-null business_list reaches setDataToViews. setDataToViews fills the texts, hides the link
 * buttons that have no value, and builds the image grid. Most click cases read businessObj, which
 * is only set by that step. The heart toggles the favourite on the server. A user with no stored
 * id is sent to login first, and the toggle is then sent from onActivityResult or from onResume
 * after sign-up.
 */
package com.elsara.category;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvador.adapters.CategoryDetailsGridViewAdapter;
import com.ralvador.modelclasses.BusinessDetailsModelClass;
import com.ralvador.modelclasses.FavouriteModelClass;
import com.ralvador.network.ServiceClient;
import com.ralvador.network.WebserviceBuilder;
import com.ralvador.utilities.ApplicationConstants;
import com.ralvador.utilities.Utilities;
import com.ralvador.widgets.NonScrollableGridView;
import com.ixvivik.initialsetup.LoginScreenActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

import net.gallavel.app.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyrtleCategoryDetailsActivity extends Activity implements
		View.OnClickListener {
	private TextView tvBookNow, tvName, tvAddress, tvDescription,
			tvFeaturred, tvTitle;
	private Activity mActivity;
	private ImageView imgCut, imgWeb, imgFb, imgCall, imgMap, imgBack,
			imgPhoto, imgHeart, imgTwitter, imgGoogle;
	/**
	 * Null until setDataToViews runs; the click cases dereference it without a check.
	 */
	private BusinessDetailsModelClass.BusinessDetails businessObj;
	private CategoryDetailsGridViewAdapter adapter;
	private ProgressBar mProgressBar;
	private ScrollView mScrollView;
	private NonScrollableGridView gridView;
	private Button slideButton;
	/**
	 * Set only when the reply has at least one image; the grid click serializes it for the gallery
	 * screen.
	 */
	private ArrayList<BusinessDetailsModelClass.BusinessDetails.BusinessImages> listImages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dinning_activity);
		mActivity = MyrtleCategoryDetailsActivity.this;
		initView();
		onClickListener();
		// A tapped tile opens the gallery with the whole list plus the tapped position, so it can
		// start on that image.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent mIntent = new Intent(mActivity,
						MyrtleBusinessImagesActivity.class);
				mIntent.putExtra("IMAGES_LIST",
						Utilities.businessImagesListToString(listImages));
				mIntent.putExtra("IMAGE_INDEX", position);
				startActivity(mIntent);

			}

		});
		// When offline no request is made and no message is shown, so the content stays invisible.
		if (Utilities.isOnline(mActivity)) {
			callApiForGettingBusinessDetails();
		}

	}

	/**
	 * Method call Api for getting the Detiails for business
	 */
	private void callApiForGettingBusinessDetails() {
		// Both callbacks hide the spinner again, whatever the outcome.
		mProgressBar.setVisibility(View.VISIBLE);
		WebserviceBuilder.InitialSetUp initialSetUp = ServiceClient.getInstance().getClient(
				mActivity, WebserviceBuilder.InitialSetUp.class);
		// The user id defaults to "0" when none is stored, so the details can be fetched without
		// login.
		initialSetUp.getBusinessDetailsResponse(
				getIntent().getStringExtra("BUSINESS_ID"),
				Utilities.getDataFromPreferences(mActivity, "USER_ID", "0"),
				new Callback<BusinessDetailsModelClass>() {

					@Override
					public void success(
							BusinessDetailsModelClass mBusinessDetailsResponse,
							Response arg1) {
						mProgressBar.setVisibility(View.GONE);
						// A null body is ignored after hiding the spinner, which leaves the
						// content invisible.
						if (mBusinessDetailsResponse != null) {
							checkStatusForBusinessDetailsResponse(mBusinessDetailsResponse);
						}

					}

					@Override
					public void failure(RetrofitError arg0) {
						mProgressBar.setVisibility(View.GONE);
						Utilities.showToast(mActivity, arg0.getMessage());
					}
				});

	}

	/**
	 * Method to check the businessDetails response and the set data to views
	 * 
	 * @param mBusinessDetailsResponse
	 *            response object
	 */
	private void checkStatusForBusinessDetailsResponse(
			BusinessDetailsModelClass mBusinessDetailsResponse) {
		// The code arrives as a string and is parsed here. Any code other than 200 changes nothing
		// on screen.
		switch (Integer.valueOf(mBusinessDetailsResponse.code)) {
		case 200:
			if (mBusinessDetailsResponse.business_list != null) {
				mScrollView.setVisibility(View.VISIBLE);
				setDataToViews(mBusinessDetailsResponse.business_list);
			} 
			break;
		default:
			break;
		}
	}

	/**
	 * Method to set Data to views
	 * 
	 * @param business_list
	 *            object
	 */
	private void setDataToViews(BusinessDetailsModelClass.BusinessDetails business_list) {
		businessObj = business_list;
		// The address grows step by step. For example, address "12 Main St", address2 "Suite 4",
		// state "SC" and city "Town" give "12 Main St, Suite 4, SC, Town", and without address2 it
		// is "12 Main St, SC, Town".
		tvName.setText(businessObj.business_name);
		tvAddress.setText(businessObj.address);
		if (businessObj.address2 != null && businessObj.address2.length() > 0) {
			tvAddress.setText(businessObj.address + ", " + businessObj.address2);
			if (businessObj.state != null && businessObj.state.length() > 0) {
				tvAddress.setText(businessObj.address + ", "
						+ businessObj.address2 + ", " + businessObj.state);
			}
		} else {
			if (businessObj.state != null && businessObj.state.length() > 0) {
				tvAddress.setText(businessObj.address + ", " + businessObj.state);
			}

		}
		if (businessObj.city != null && businessObj.city.length() > 0) {
			// The city is appended to whatever text the steps above left in the view.
			tvAddress.setText(tvAddress.getText()+", "+businessObj.city);
		}

		tvDescription.setText(businessObj.description);
		// Picasso loads the logo asynchronously at 300 by 300, centre-cropped, and shows the
		// placeholder until it arrives.
		if (businessObj.logo != null && businessObj.logo.length() > 0) {
			Picasso.with(mActivity).load(businessObj.logo)
					.resize(300, 300).centerCrop()
					.placeholder(R.drawable.large).into(imgPhoto);
		}
		// The featured, isDeal and fav flags are compared case-insensitively and must not be null.
		if (businessObj.featured.equalsIgnoreCase("yes")) {
			tvFeaturred.setVisibility(View.VISIBLE);
		} else {
			tvFeaturred.setVisibility(View.INVISIBLE);
		}
		// These buttons are only ever hidden here, never shown again, so a missing link or phone
		// removes its button for the life of the screen.
		if (businessObj.facebook_page_url == null
				|| businessObj.facebook_page_url.length() == 0) {
			imgFb.setVisibility(View.GONE);
		}
		if (businessObj.website == null || businessObj.website.length() == 0) {
			imgWeb.setVisibility(View.GONE);
		}
		if (businessObj.googleplus_url == null
				|| businessObj.googleplus_url.length() == 0) {
			imgGoogle.setVisibility(View.GONE);
		}
		if (businessObj.twitter_page_url == null
				|| businessObj.twitter_page_url.length() == 0) {
			imgTwitter.setVisibility(View.GONE);
		}
		if (businessObj.phone == null || businessObj.phone.length() == 0) {
			imgCall.setVisibility(View.GONE);
		}
		// The deal button is hidden only for "N"; any other value keeps it.
		if (businessObj.isDeal.equalsIgnoreCase("N")) {
			imgCut.setVisibility(View.GONE);
		}
		// This draws the initial heart state from the reply; checkStatusForFavourite redraws it
		// after each toggle.
		if (businessObj.fav.equalsIgnoreCase("Y")) {
			imgHeart.setImageResource(R.drawable.heart_h);
		} else {
			imgHeart.setImageResource(R.drawable.heartd);
		}
		if (businessObj.image != null && businessObj.image.size() > 0) {
			listImages=businessObj.image;
			gridView.setVisibility(View.VISIBLE);
			// A new adapter is built over the reply's image list each time details are set.
			adapter = new CategoryDetailsGridViewAdapter(mActivity,
					businessObj.image);
			gridView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} else {
			gridView.setVisibility(View.GONE);
		}
	}

	/**
	 * Method to set click listeners
	 */
	private void onClickListener() {
		// The featured label and the photo are registered too, but onClick has no case for them,
		// so their taps fall to default and do nothing.
		tvBookNow.setOnClickListener(this);
		tvFeaturred.setOnClickListener(this);
		imgMap.setOnClickListener(this);
		imgCall.setOnClickListener(this);
		imgCut.setOnClickListener(this);
		imgWeb.setOnClickListener(this);
		imgFb.setOnClickListener(this);
		imgPhoto.setOnClickListener(this);
		imgBack.setOnClickListener(this);
		imgHeart.setOnClickListener(this);
		imgGoogle.setOnClickListener(this);
		imgTwitter.setOnClickListener(this);
	}

	/**
	 * Method to get the ids of views
	 */
	private void initView() {
		// The header title is logged as an analytics event with an empty second argument before
		// any view is looked up.
		Utilities.logMixpanelEventsEvents(mActivity,
				getIntent().getStringExtra("HEADER_TITLE"), "");
		tvBookNow = (TextView) findViewById(R.id.tv_book_now);
		tvName = (TextView) findViewById(R.id.tv_item_name);
		tvAddress = (TextView) findViewById(R.id.tv_address);
		tvDescription = (TextView) findViewById(R.id.tv_description_text);
		tvFeaturred = (TextView) findViewById(R.id.tv_featured);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		imgMap = (ImageView) findViewById(R.id.img_map);
		imgCall = (ImageView) findViewById(R.id.img_call);
		imgCut = (ImageView) findViewById(R.id.img_cut);
		imgWeb = (ImageView) findViewById(R.id.img_wens);
		imgFb = (ImageView) findViewById(R.id.img_facebook);
		imgPhoto = (ImageView) findViewById(R.id.img_photo);
		gridView = (NonScrollableGridView) findViewById(R.id.grid_view);
		slideButton = (Button) findViewById(R.id.slideButton);

		imgBack = (ImageView) findViewById(R.id.img_back);
		mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
		mScrollView = (ScrollView) findViewById(R.id.scrollview);
		imgHeart = (ImageView) findViewById(R.id.img_heart);
		imgGoogle = (ImageView) findViewById(R.id.img_google);
		imgTwitter = (ImageView) findViewById(R.id.img_twitter);
		if (getIntent().getStringExtra("HEADER_TITLE") != null) {
			tvTitle.setText(getIntent().getStringExtra("HEADER_TITLE"));
		}
		// This keeps the content hidden until checkStatusForBusinessDetailsResponse shows it after
		// a successful reply.
		mScrollView.setVisibility(View.INVISIBLE);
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

		case R.id.img_heart:
			// An empty stored user id means not logged in. Login is started with request code 1
			// and the flag IS_FROM_BUSINESS, and the toggle follows on return.
			if (Utilities.getDataFromPreferences(mActivity, "USER_ID", "")
					.equalsIgnoreCase("")) {
				Intent mIntentLogin = new Intent(mActivity,
						LoginScreenActivity.class);
				mIntentLogin.putExtra("IS_FROM_BUSINESS", true);
				startActivityForResult(mIntentLogin, 1);
			} else {
				if (Utilities.isOnline(mActivity)) {
					callApiForUpdateFavouriteStatus();
				}
			}
			break;
		case R.id.img_facebook:
			if (businessObj.facebook_page_url != null
					&& businessObj.facebook_page_url.length() > 0) {
				openUrl(businessObj.facebook_page_url);
			}
			break;
		case R.id.img_map:
			double latitude = Double.valueOf(Utilities.getDataFromPreferences(
					mActivity, "LATITUDE", "0"));
			double longitude = Double.valueOf(Utilities.getDataFromPreferences(
					mActivity, "LONGITUDE", "0"));
			Intent intent = null;
			// With a saved location this opens directions from there to the business. Otherwise it
			// opens a plain geo URI, for example "geo:33.690000,-78.890000", since %f writes six
			// decimals.
			if (latitude != 0 && longitude != 0) {
				String uri = String.format(Locale.ENGLISH,
						"http://maps.google.com/maps?saddr=%f,%f&daddr=%f,%f",
						latitude, longitude, Double.valueOf(businessObj.lattitude),
						Double.valueOf(businessObj.longitude));
				intent = new Intent(android.content.Intent.ACTION_VIEW,
						Uri.parse(uri));
				startActivity(intent);

			} else {
				String uri = String.format(Locale.ENGLISH, "geo:%f,%f",
						Double.valueOf(businessObj.lattitude),
						Double.valueOf(businessObj.longitude));
				Intent mIntentBus = new Intent(android.content.Intent.ACTION_VIEW,
						Uri.parse(uri));
				startActivity(mIntentBus);

			}
			break;
		case R.id.img_wens:
			if (businessObj.website != null && businessObj.website.length() > 0) {
				openUrl(businessObj.website);
			}
			break;
		case R.id.img_call:
			if (businessObj.phone != null && businessObj.phone.length() > 0) {
				// ACTION_CALL dials straight away rather than opening the dialer, which on Android
				// needs the CALL_PHONE permission.
				Intent call = new Intent(Intent.ACTION_CALL);
				call.setData(Uri.parse("tel:" + businessObj.phone));
				startActivity(call);
			} else {
				Utilities.showToast(mActivity, "Phone number is not valid.");
			}
			break;
		case R.id.img_cut:
			// The deal list is keyed by the business id from the reply, not by the intent extra.
			Intent mIntentNew = new Intent(mActivity, DealListActivity.class);
			mIntentNew.putExtra("BUSINESS_ID", businessObj.business_id);
			startActivity(mIntentNew);
			break;
		case R.id.img_google:
			if (businessObj.googleplus_url != null
					&& businessObj.googleplus_url.length() > 0) {
				openUrl(businessObj.googleplus_url);
			}
			break;
		case R.id.img_twitter:
			if (businessObj.twitter_page_url != null
					&& businessObj.twitter_page_url.length() > 0) {
				openUrl(businessObj.twitter_page_url);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Method to update the favourite status
	 */
	private void callApiForUpdateFavouriteStatus() {
		// The same request is sent for both adding and removing; the server's reply decides which
		// state the heart shows.
		mProgressBar.setVisibility(View.VISIBLE);
		WebserviceBuilder.InitialSetUp initialSetUp = ServiceClient.getInstance().getClient(
				mActivity, WebserviceBuilder.InitialSetUp.class);
		// When no user id is stored this sends "-1", though the heart click only gets here with a
		// non-empty id.
		initialSetUp.updateFavouriteResponse(
				Utilities.getDataFromPreferences(mActivity, "USER_ID", "-1"),
				getIntent().getStringExtra("BUSINESS_ID"),
				new Callback<FavouriteModelClass>() {

					@Override
					public void success(FavouriteModelClass mFavouriteResponse,
							Response arg1) {
						mProgressBar.setVisibility(View.GONE);
						if (mFavouriteResponse != null) {
							checkStatusForFavourite(mFavouriteResponse);
						}
					}

					@Override
					public void failure(RetrofitError arg0) {
						// On failure only the spinner is hidden; the heart and the user see no
						// change.
						mProgressBar.setVisibility(View.GONE);
					}
				});
	}

	/**
	 * Method to check the status for the favourite
	 * 
	 * @param mFavouriteResponse
	 *            response obj
	 */
	protected void checkStatusForFavourite(FavouriteModelClass mFavouriteResponse) {
		switch (Integer.valueOf(mFavouriteResponse.code)) {
		case 200:
			// "Added", in any case, gives the filled heart; any other value gives the empty one.
			if (mFavouriteResponse.updatefavorite.equalsIgnoreCase("Added")) {
				imgHeart.setImageResource(R.drawable.heart_h);
			} else {
				imgHeart.setImageResource(R.drawable.heartd);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Method to open url using internal browser
	 * 
	 * @param cmgUrl
	 */
	private void openUrl(String cmgUrl) {
		if (cmgUrl != null && cmgUrl.length() > 0) {
			String url = cmgUrl;
			if (!url.startsWith("http://") && !url.startsWith("https://"))
				url = "http://" + url;
			Intent browserIntent = new Intent(mActivity,
					MyrtleLinkActivity.class);
			browserIntent.putExtra("LINK_URL", url);
			startActivity(browserIntent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a login that succeeded sends the favourite request, when online. Signing up from
		// that login sends it from onResume instead.
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked; the only startActivityForResult here uses 1.
		if (resultCode == RESULT_OK && Utilities.isOnline(mActivity)) {
			callApiForUpdateFavouriteStatus();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is shared through ApplicationConstants and cleared only once the request is
		// sent, so an offline resume leaves it set and retries on the next resume.
		if (ApplicationConstants.isFromSignupScreen) {
			if (Utilities.isOnline(mActivity)) {
				callApiForUpdateFavouriteStatus();
				ApplicationConstants.isFromSignupScreen = false;
			}
		}
	}

}
