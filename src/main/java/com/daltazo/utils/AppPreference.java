/*
 * getAppPreferences builds a new wrapper on each call. Every wrapper opens the same named file in
 * private mode, so a value put through one is seen by the others.
 */
package com.daltazo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings, kept in one SharedPreferences file; every put is saved at once.
 */
public class AppPreference {

	private static final String PREFERENCE_NAME = "DaltazoPreferences";

	private SharedPreferences preferences;

	private AppPreference(Context context) {
		preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public static AppPreference getAppPreferences(Context context) {
		return new AppPreference(context);
	}

	public void putBoolean(String key, boolean value) {
		// commit writes to storage before it returns. The value is therefore saved even if the
		// process ends right after, at the cost of blocking the calling thread.
		preferences.edit().putBoolean(key, value).commit();
	}

	/**
	 * Returns defaultValue when the key was never put.
	 */
	public boolean getBoolean(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}

	public void putString(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	public String getString(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}
}
