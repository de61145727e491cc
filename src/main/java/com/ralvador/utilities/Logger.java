package com.ralvador.utilities;

import android.util.Log;

/**
 * 
 * This is for Logger Purposes. It prints on LogCat while the application is
 * in debug mode.
 * 
 */

public class Logger {

	/**
	 * Use this method for printing Messages On Logcat With a Fixed Tag from
	 * any Activity or Class.
	 * 
	 * @param message
	 * 
	 */
	public static void logger(String message) {

		// isInDebugMode is a non-final static read on every call, so changing it at runtime turns
		// logging on or off immediately.
		if (ApplicationConstants.isInDebugMode) {

			Log.i("EverSend", message);
		}
	}

	/**
	 * Use this method for printing Messages On Logcat With a Particular Tag on
	 * any Activity or Class.
	 * 
	 * @param tag
	 * @param message
	 * 
	 */
	public static void logger(String tag, String message) {

		if (ApplicationConstants.isInDebugMode) {

			Log.i(tag, message);
		}
	}

	/**
	 * This is a custom Logger method use for Printing Messages for error logs.
	 * 
	 * @param errorMesaage
	 */
	public static void errorLog(String errorMesaage) {

		if (ApplicationConstants.isInDebugMode) {

			// Errors use the same fixed tag as logger(String), at error level.
			Log.e("EverSend", errorMesaage);
		}

	}
}
