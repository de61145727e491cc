/*
 * Signs a user in with email and password, then sends them on to the next screen. The login button
 * validates both fields and posts them through InitialSetUp.getLoginDetailsResponse. On a 200 code
 * it saves the returned user id to preferences and identifies the user in Mixpanel. It then either
 * returns RESULT_OK to the caller or opens the trip planner list, depending on the
 * IS_FROM_BUSINESS extra. The sign-up and forgot-password links open their own screens, and the
 * sign-up link passes that extra along.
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
import android.widget.TextView;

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

public class LoginScreenActivity extends Activity implements OnClickListener {

	/**
	 * Holds this activity so the anonymous Retrofit callback and the utility calls can use it as a
	 * Context.
	 */
	private Activity mActivity;
	private TextView tvForgotPassowrd;
	private EditText edtEmail;
	private EditText edtPassword;
	private Button btnSignin;
	private Button btnSignUp;
	private ImageView imgBack;
	private ProgressBar mProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.initialsetup_loginscreen_layout);
		mActivity = this;
		initialiseViews();

	}

	/* This Methods Initialises All The Views of This Screen Starts */
	private void initialiseViews() {
		
		Utilities
				.logMixpanelEventsEvents(
						mActivity,
						ApplicationConstants.MixpanelTags.LOGIN_SCREEN,
						"");		
		edtEmail = (EditText) findViewById(R.id.edt_email);
		edtPassword = (EditText) findViewById(R.id.edt_password);
		btnSignin = (Button) findViewById(R.id.btn_login);
		btnSignUp = (Button) findViewById(R.id.btn_signup);
		tvForgotPassowrd = (TextView) findViewById(R.id.tv_forgot_password);
		imgBack = (ImageView) findViewById(R.id.img_back);
		mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
		btnSignin.setOnClickListener(this);
		btnSignUp.setOnClickListener(this);
		tvForgotPassowrd.setOnClickListener(this);
		imgBack.setOnClickListener(this);

	}

	/* This Methods Initialises All The Views of This Screen Ends */
	@Override
	public void onClick(View v) {
		// Each case matches a view registered in initialiseViews; any other id falls through to
		// default and does nothing.
		switch (v.getId()) {
		case R.id.btn_login:
			checkValidationsForSignin();
			break;
		case R.id.btn_signup:
			goToSignUpScreen();
			break;
		case R.id.img_back:
			finish();
			break;
		// Forgot password is started on top without finishing this screen, so when that screen
		// finishes the user lands back here.
		case R.id.tv_forgot_password:
			Utilities.logMixpanelEventsEvents(mActivity,
					"forgot_password_button_click", "");
			Intent mIntent = new Intent(mActivity,
					ForgotPasswordScreenActivity.class);
			startActivity(mIntent);
			break;
		default:
			break;
		}
	}

	private void goToSignUpScreen() {

		Utilities.logMixpanelEventsEvents(mActivity, "signup_button_click", "");
		Intent mSignupIntent = new Intent(mActivity, SignupScreenActivity.class);
		// Forwards the IS_FROM_BUSINESS flag this screen received, or false when it is absent, so
		// sign-up can choose between the same two outcomes after success.
		mSignupIntent.putExtra(ApplicationConstants.IS_FROM_BUSINESS,
				getIntent()
						.getBooleanExtra(ApplicationConstants.IS_FROM_BUSINESS,
								false));
		startActivity(mSignupIntent);
		// This screen finishes after starting sign-up, so going back from sign-up has to open a
		// new login screen rather than return to this one.
		finish();
	}

	private void checkValidationsForSignin() {

		if (Utilities.isEmailValid(edtEmail.getText().toString())) {

			// The password is only checked for being non-empty; one character passes. Email is
			// checked first, so an empty form reports the email error.
			if (edtPassword.getText().toString().length() > 0) {

				callApiForSingin();

			} else {

				Utilities.showToast(mActivity, "Please enter the valid password");
			}

		} else {

			Utilities.showToast(mActivity, "Please enter the valid email id");
		}

	}

	private void callApiForSingin() {
		mProgressBar.setVisibility(View.VISIBLE);
		WebserviceBuilder.InitialSetUp mInitialSetUp = ServiceClient
				.getInstance().getClient(mActivity,
						WebserviceBuilder.InitialSetUp.class);
		mInitialSetUp.getLoginDetailsResponse(edtEmail.getText().toString(),
				edtPassword.getText().toString(),
				new Callback<FavouriteModelClass>() {

					@Override
					public void success(FavouriteModelClass mLoginResponse,
							Response arg1) {
						mProgressBar.setVisibility(View.GONE);
						// A null body only hides the spinner; no toast is shown and the form stays
						// as it was.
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

		// Only a code equal to 200 counts as success; any other value shows the server's message
		// and leaves the user on the form.
		switch (Integer.valueOf(mLoginResponse.code)) {
		case 200:
			Utilities.showToast(mActivity, "Login Successfull");

			// The user id is stored before the Mixpanel calls and before navigation, so whichever
			// screen opens next can read it from preferences.
			Utilities.saveDataToPreferences(mActivity,
					ApplicationConstants.USER_ID,
					mLoginResponse.user_info.userId);
			logMixpanelEvents(mLoginResponse);

			// setResult only reaches a caller that started this screen with
			// startActivityForResult. RESULT_OK with an empty intent tells that caller the login
			// succeeded; otherwise the trip planner list opens instead.
			if (getIntent().getBooleanExtra(
					ApplicationConstants.IS_FROM_BUSINESS, false)) {

				setResult(RESULT_OK, new Intent());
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

	/**
	 * Ties later Mixpanel events and people properties to the server's user id, records userId,
	 * name and email, and tracks a "Logged In" event. It reads user_info directly, so it relies on
	 * a successful response carrying it.
	 */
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
		mMixpanel.track("Logged In", null);

		// Send the queued events to Mixpanel now
		mMixpanel.flush();

	}
}
