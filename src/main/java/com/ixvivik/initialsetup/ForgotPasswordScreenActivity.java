/*
 * Lets a user ask for a password reset by email. The back image closes the screen. The login
 * button checks the typed address with Utilities.isEmailValid and only then posts it through the
 * InitialSetUp Retrofit interface. The progress bar is shown while the asynchronous call runs and
 * is hidden in both callbacks. A parsed response goes to checkStatusForForgotPassword, which
 * closes the screen only when the server code is 200.
 */
package com.ixvivik.initialsetup;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ralvador.modelclasses.FavouriteModelClass;
import com.ralvador.network.ServiceClient;
import com.ralvador.network.WebserviceBuilder;
import com.ralvador.utilities.ApplicationConstants;
import com.ralvador.utilities.Utilities;

import net.gallavel.app.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ForgotPasswordScreenActivity extends Activity implements
		OnClickListener {

	private Activity mActivity;
	private EditText edtEmail;
	private Button btnSignin;
	private ImageView imgBack;
	private ProgressBar mProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.initialsetup_forgot_password_screen_layout);
		mActivity = this;
		initialiseViews();
	}	

	/* This Methods Initialises All The Views of This Screen Starts */
	private void initialiseViews() {
		
		// The screen event is logged before any view lookup, once per onCreate, so a recreated
		// activity (for example after rotation) logs it again.
		Utilities
				.logMixpanelEventsEvents(
						mActivity,
						ApplicationConstants.MixpanelTags.FORGOT_PASSWORD_SCREEN,
						"");
		edtEmail = (EditText) findViewById(R.id.edt_email);		
		btnSignin = (Button) findViewById(R.id.btn_login);
		imgBack = (ImageView) findViewById(R.id.img_back);
		mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
		btnSignin.setOnClickListener(this);
		imgBack.setOnClickListener(this);
	}

	/* This Methods Initialises All The Views of This Screen Ends */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_login:
			checkValidationsForSignin();
			break;

		case R.id.img_back:
			finish();
			break;
		default:
			break;
		}
	}

	private void checkValidationsForSignin() {

		// An invalid address never reaches the network; the user only sees a toast and can edit
		// the field and tap again.
		if (Utilities.isEmailValid(edtEmail.getText().toString())) {

				callApiForForgotPasswprd();
			

		} else {

			Utilities.showToast(mActivity,
					"Please enter the valid email id");
		}

	}

	private void callApiForForgotPasswprd() {
		mProgressBar.setVisibility(View.VISIBLE);
		WebserviceBuilder.InitialSetUp mInitialSetUp = ServiceClient
				.getInstance().getClient(mActivity,
						WebserviceBuilder.InitialSetUp.class);
		// The address is read from the field again at call time. Both reads happen in the same
		// click, so the value sent is the value that was validated.
		mInitialSetUp.forgotPasswordResponse(
				edtEmail.getText().toString(),
				new Callback<FavouriteModelClass>() {

					@Override
					public void success(FavouriteModelClass mLoginResponse,
							Response arg1) {
						mProgressBar.setVisibility(View.GONE);
						// A null body leaves the screen open with no message; the progress bar has
						// already been hidden above.
						if (mLoginResponse != null) {
							checkStatusForForgotPassword(mLoginResponse);
						}

					}

					@Override
					public void failure(RetrofitError arg0) {
						mProgressBar.setVisibility(View.GONE);
						Utilities.showToast(mActivity, arg0.getMessage());
					}
				});

	}

	private void checkStatusForForgotPassword(
			FavouriteModelClass mLoginResponse) {

		// The switch goes through Integer.valueOf on code, so only a value equal to 200 counts as
		// success. Any other value shows the server's message and keeps the form open for another
		// try.
		switch (Integer.valueOf(mLoginResponse.code)) {
		case 200:
			Utilities.showToast(mActivity,
					"Password successfully sent on your email id.");
			finish();
			break;
		default:
			Utilities.showToast(mActivity, mLoginResponse.message);
			break;

		}
	}
}
