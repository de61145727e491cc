/*
 * Registers a new account from a name, email, password and confirmation. Validation runs in a
 * fixed order: name, email, non-empty password, then matching confirmation. It stops at the first
 * failure with a toast, and only a fully valid form posts through InitialSetUp.getSignupResponse.
 * On a 200 code the screen identifies the user in Mixpanel and stores the user id. It then either
 * finishes with the shared static ApplicationConstants.isFromSignupScreen flag set or opens the
 * trip planner list. Back, whether from the image or the system button, replaces this screen with
 * a new login screen.
 */
package com.ixvivik.initialsetup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.ralvador.modelclasses.FavouriteModelClass;
import com.ralvador.network.ServiceClient;
import com.ralvador.network.WebserviceBuilder;
import com.ralvador.utilities.ApplicationConstants;
import com.ralvador.utilities.Utilities;
import com.elsara.category.MyrtleTripPlannerListActivity;

import net.gallavel.app.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SignupScreenActivity extends Activity implements OnClickListener {

	private Activity mActivity;
	private EditText edtEmail;
	private EditText edtPassword;
	private EditText edtConfirmPassword;
	private EditText edtName;
	private Button btnSignUp;
	private ImageView imgBack;
	private ProgressBar mProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.initialsetup_signupscreen_layout);
		mActivity = this;
		initialiseViews();
	}

	/* This Methods Initialises All The Views of This Screen Starts */
	private void initialiseViews() {
		
		Utilities
				.logMixpanelEventsEvents(
						mActivity,
						ApplicationConstants.MixpanelTags.SIGNUP_SCREEN,
						"");	
		edtEmail = (EditText) findViewById(R.id.edt_email);
		edtPassword = (EditText) findViewById(R.id.edt_password);
		edtConfirmPassword = (EditText) findViewById(R.id.edt_confirm_password);
		edtName = (EditText) findViewById(R.id.edt_name);
		btnSignUp = (Button) findViewById(R.id.btn_signup);
		imgBack = (ImageView) findViewById(R.id.img_back);
		mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
		btnSignUp.setOnClickListener(this);
		imgBack.setOnClickListener(this);
	}

	/* This Methods Initialises All The Views of This Screen Ends */
	@Override
	public void onClick(View v) {

		// The back image and the system back button both end in gtToLoginActivity, so either way
		// leads to a new login screen.
		switch (v.getId()) {
		case R.id.btn_signup:
			checkValidationsForSignUp();
			break;
		case R.id.img_back:
			gtToLoginActivity();
			break;
		default:
			break;
		}
	}

	private void checkValidationsForSignUp() {

		// The name only needs one character and is not trimmed, so "   " (three spaces) passes
		// this check.
		if (edtName.getText().toString().length() > 0) {

			if (Utilities.isEmailValid(edtEmail.getText().toString())) {

				if (edtPassword.getText().toString().length() > 0) {

					// The comparison is exact and case-sensitive: "abc" and "abc " differ, so a
					// trailing space in either field fails here.
					if (edtPassword.getText().toString()
							.equals(edtConfirmPassword.getText().toString())) {
						callApiForSingUp();
					} else {

						Utilities
								.showToast(mActivity,
										"Password and confirm password should be same.");
					}

				} else {

					Utilities.showToast(mActivity,
							"Please enter the valid password");
				}

			} else {

				Utilities.showToast(mActivity,
						"Please enter the valid email id");
			}

		} else {

			Utilities.showToast(mActivity,
					"Please enter the valid name");
		}

	}

	private void callApiForSingUp() {
		mProgressBar.setVisibility(View.VISIBLE);
		WebserviceBuilder.InitialSetUp mInitialSetUp = ServiceClient
				.getInstance().getClient(mActivity,
						WebserviceBuilder.InitialSetUp.class);
		// Both password fields are sent as password and cpassword, even though they were already
		// found equal above.
		mInitialSetUp.getSignupResponse(
				edtName.getText().toString(), edtEmail.getText().toString(),
				edtPassword.getText().toString(),
				edtConfirmPassword.getText().toString(),
				new Callback<FavouriteModelClass>() {

					@Override
					public void success(FavouriteModelClass mLoginResponse,
							Response arg1) {

						mProgressBar.setVisibility(View.GONE);
						// A null body only hides the spinner; no message is shown and the form
						// stays filled in.
						if (mLoginResponse != null) {
							checkStatusForLogin(mLoginResponse);
						}
					}

					@Override
					public void failure(RetrofitError arg0) {

						mProgressBar.setVisibility(View.GONE);
						Utilities.showToast(mActivity, arg0.getMessage());
					}
				});
	}

	private void checkStatusForLogin(FavouriteModelClass mLoginResponse) {

		// As on the login screen, only a code equal to 200 succeeds; any other value shows the
		// server's message.
		switch (Integer.valueOf(mLoginResponse.code)) {
		case 200:
			Utilities.showToast(mActivity, "Registered successfully.");
			// Here Mixpanel is called before the user id is saved; both rely on user_info being
			// present in a successful response.
			logMixpanelEvents(mLoginResponse);
			Utilities.saveDataToPreferences(mActivity,
					ApplicationConstants.USER_ID,
					mLoginResponse.user_info.userId);
			if (getIntent().getBooleanExtra(
					ApplicationConstants.IS_FROM_BUSINESS, false)) {

				// No result is set in this branch. Instead a static flag is set to true for
				// another screen to read. Because it is static, it stays true for the life of the
				// process unless some code sets it back.
				ApplicationConstants.isFromSignupScreen = true;
				finish();
			} else {
				Intent mIntent = new Intent(mActivity,
						MyrtleTripPlannerListActivity.class);
				startActivity(mIntent);
				finish();
			}
			break;
		default:
			Utilities.showToast(mActivity, mLoginResponse.message);
			break;

		}
	}

	private void logMixpanelEvents(FavouriteModelClass mLoginResponse) {
		MixpanelAPI mMixpanel = MixpanelAPI.getInstance(this,
				ApplicationConstants.MIXPANEL_TOKEN);

		// The call to identify sets the distinct_id that ties together
		// events from the same user.
		mMixpanel.identify(mLoginResponse.user_info.userId);

		// Notice that people updates occur on mMixpanel.getPeople()
		mMixpanel.getPeople().set("userId", mLoginResponse.user_info.userId);
		mMixpanel.getPeople().set("name", mLoginResponse.user_info.fullname);
		mMixpanel.getPeople().set("email", mLoginResponse.user_info.email);

		// That first identify call is important--it's what tells
		// mixpanel to start tracking People Analytics updates for this
		// user.
		mMixpanel.getPeople().identify(mLoginResponse.user_info.userId);

		mMixpanel.getPeople().initPushHandling("YOUR_GCM_SENDER_ID");
		// To track
		mMixpanel.track("Signup", null);

		// Send the queued events to Mixpanel now
		mMixpanel.flush();

	}

	@Override
	public void onBackPressed() {
		// By default super.onBackPressed already finishes this activity; the call after it still
		// starts the login screen in its place.
		super.onBackPressed();
		gtToLoginActivity();
	}

	/**
	 * Starts a new login screen and finishes this one. The new screen receives no IS_FROM_BUSINESS
	 * extra, so a later successful login from it opens the trip planner list.
	 */
	private void gtToLoginActivity() {

		Intent mIntent = new Intent(mActivity, LoginScreenActivity.class);
		startActivity(mIntent);
		finish();
	}
}
