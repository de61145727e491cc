package com.ixvivik.initialsetup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.ralvador.utilities.ApplicationConstants;
import com.ralvador.utilities.Utilities;
import com.elsara.landing.MyrtleLandingActivity;

import net.gallavel.app.R;

/**
 * Shows the splash layout for SPLASH_TIME_OUT milliseconds, then opens the landing screen and
 * closes itself.
 */
public class SpalshScreenActivity extends Activity {
	/**
	 * 2000 ms, so the landing screen opens two seconds after onCreate.
	 */
	private static int SPLASH_TIME_OUT = 2000;
	/**
	 * This is created during construction on the main thread, so the delayed run() executes on the
	 * UI thread.
	 */
	private Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.initialsetup_splashscreen_layout);
		goToStartUpScreenActivity();

	}

	/* Logs the splash screen and opens the landing screen after a delay */
	private void goToStartUpScreenActivity() {
		
		Utilities
				.logMixpanelEventsEvents(
						SpalshScreenActivity.this,
						ApplicationConstants.MixpanelTags.SPLASH_SCREEN,
						"");

		mHandler.postDelayed(new Runnable() {

			/*
			 * Showing splash screen with a timer.
			 */

			@Override
			public void run() {
				// This method will be executed once the timer is over
				Intent mIntent = new Intent(SpalshScreenActivity.this,
						MyrtleLandingActivity.class);
				startActivity(mIntent);

				// close this activity
				finish();

			}
		}, SPLASH_TIME_OUT);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving the splash screen early, e.g. with back, opens no landing screen.
		mHandler.removeCallbacksAndMessages(null);
	}
}
