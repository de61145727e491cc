package com.ralvador.utilities;

/**
 * 
 *         This Class contains Constants Use Through the Application e.g.-
 *         Intent Tags, Preferences Names, Mixpanel Tags etc
 */

public class ApplicationConstants {

	/**
	 * Passed to MixpanelAPI.getInstance by login and signup.
	 */
	public static final String MIXPANEL_TOKEN = "YOUR_MIXPANEL_TOKEN";

	/* This is for Debugging Mode Preferences Starts */
	public static boolean isInDebugMode = true;
	/**
	 * Set true by signup when it was opened from a business flow. Nothing here resets it.
	 */
	public static boolean isFromSignupScreen = false;
	/* This is for Debugging Mode Preferences Ends */

	/* This is for Inner Class To Keep Strings For Mix Panel Use Starts */

	public class MixpanelTags {

		/**
		 * Event names passed to Utilities.logMixpanelEventsEvents. Changing one starts a separate
		 * event name in Mixpanel.
		 */
		public static final String SPLASH_SCREEN = "splashscreen";
		public static final String LOGIN_SCREEN = "loginscreen";
		public static final String SIGNUP_SCREEN = "signupscreen";
		public static final String FORGOT_PASSWORD_SCREEN = "forgotpasswordscreen";
		public static final String HOME_SCREEN = "homescreen";
		public static final String MAGAZINE_IMAGES_SCREEN = "magazineimagesscreen";
		public static final String CATEGORY_LIST_SCREEN = "categorylistscreen";
		public static final String PAGES_SCREEN = "pagescreen";
		public static final String BUSINESS_DETAILS_SCREEN = "businessdetailsscreen";
		public static final String BOOK_GOLF_SCREEN = "bookgolfscreen";
		public static final String BUSINESS_LIST_SCREEN = "businesslistscreen";
		public static final String TRIP_PLANNER_SCREEN = "tripplannerscreen";
		public static final String MAGAZINE_SCREEN = "magazinescreen";
		public static final String SEARCH_SCREEN = "searchscreen";

	}

	/* This is for Inner Class To Keep Strings For Mix Panel Use Ends */

	/* This is for Intent Tags Starts */
	public static final String LINK_URL = "LINK_URL";
	public static final String MAGAZINE_ID = "MAGAZINE_ID";
	public static final String HEADER_TITLE = "HEADER_TITLE";
	public static final String BUSINESS_ID = "BUSINESS_ID";
	public static final String CATEGORY_ID = "CATEGORY_ID";
	public static final String PAGE_ID = "PAGE_ID";
	public static final String IS_DEAL = "IS_DEAL";
	/**
	 * Read with a default of false. Login and signup use it to choose between going back to the
	 * caller and opening the trip planner list.
	 */
	public static final String IS_FROM_BUSINESS = "IS_FROM_BUSINESS";
	public static final String LATITUDE = "LATITUDE";
	public static final String LONGITUDE = "LONGITUDE";
	/* This is for Intent Tags Ends */

	/* This is for Preferences Tags Starts */
	public static final String USER_ID = "USER_ID";
	/**
	 * Both banner constants hold the same value, so the two can't be told apart by value.
	 */
	public static final String BANNER_TYPE = "1";
	public static final String BANNER_TYPE_LARGE = "1";
	/* This is for Preferences Tags Ends */

	public static String category = "category";
	/**
	 * These are not final, so any class can reassign them at runtime.
	 */
	public static String page = "page";
	public static String business = "business";
	public static String magazine = "magazine";
	public static String tripplanner = "trip_planner";
	public static String deal = "deal";

}
