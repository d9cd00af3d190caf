package com.daltazo.utils;

import android.util.Log;

/**
 * Writes the app's debug lines to logcat under one tag.
 */
public class Logger {

	private static final String TAG = "Daltazo";

	public static void debug(String message) {
		Log.d(TAG, String.valueOf(message));
	}
}
