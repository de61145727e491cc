/*
 * Static helpers with no state of their own: Mixpanel tracking, short toasts, string values in the
 * default shared preferences, a connectivity check, and Gson round trips that turn business and
 * image lists into JSON strings and back. Preference keys are shared with other screens, such as
 * the LATITUDE and LONGITUDE values that the business list base activity writes.
 */
package com.ralvador.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.Patterns;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.ralvador.modelclasses.BusinessDetailsModelClass;
import com.ralvador.modelclasses.BusinessListModelClass;

import java.util.ArrayList;

/**
 * Helpers used throughout the application: analytics, toasts, preferences, connectivity and the
 * lists that travel between screens as String extras.
 */
public class Utilities {

	/**
	 * Tracks the screen or action named by eventName in Mixpanel.
	 */
	public static void logMixpanelEventsEvents(Context context,
			String eventName, String value) {
		// The Mixpanel instance for the app token is looked up on each call, and the event is
		// tracked with no properties.
		MixpanelAPI mMixpanel = MixpanelAPI.getInstance(context,
				ApplicationConstants.MIXPANEL_TOKEN);
		mMixpanel.track(eventName, null);
	}

	public static boolean isEmailValid(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void saveDataToPreferences(Context context, String key,
			String value) {
		// apply commits to memory at once and writes to disk in the background, so a read right
		// after returns the new value.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(key, value).apply();
	}

	public static String getDataFromPreferences(Context context, String key,
			String defaultValue) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString(key, defaultValue);
	}

	public static boolean isOnline(Context context) {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		// A null NetworkInfo means there is no active network, which counts as offline.
		return mNetworkInfo != null && mNetworkInfo.isConnected();
	}

	public static String businessListToString(
			ArrayList<BusinessListModelClass.BusinessList> businessList) {
		return new Gson().toJson(businessList);
	}

	public static ArrayList<BusinessListModelClass.BusinessList> stringToBusinessesList(
			String businessList) {
		// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
		// BusinessList objects rather than plain maps; a null input string gives null back.
		return new Gson().fromJson(businessList,
				new TypeToken<ArrayList<BusinessListModelClass.BusinessList>>() {
				}.getType());
	}

	public static String businessImagesListToString(
			ArrayList<BusinessDetailsModelClass.BusinessDetails.BusinessImages> businessImages) {
		return new Gson().toJson(businessImages);
	}

	public static ArrayList<BusinessDetailsModelClass.BusinessDetails.BusinessImages> stringToBusinessImagesList(
			String businessImages) {
		return new Gson().fromJson(businessImages,
				new TypeToken<ArrayList<BusinessDetailsModelClass.BusinessDetails.BusinessImages>>() {
				}.getType());
	}
}
