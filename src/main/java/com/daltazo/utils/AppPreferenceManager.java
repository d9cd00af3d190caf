package com.daltazo.utils;

import android.content.Context;

import com.daltazo.gcm.GcmUtils;

/**
 * Keeps the GCM registration id together with the app version it was issued for.
 */
public class AppPreferenceManager {

	private Context context;
	private AppPreference appPreference;

	public AppPreferenceManager(Context context) {
		this.context = context;
		appPreference = AppPreference.getAppPreferences(context);
	}

	/**
	 * Answers "" when no id is stored, or when it was stored by another version of the app, so that
	 * the caller registers again.
	 */
	public String getGCMRegistrationId() {
		String registrationId = appPreference.getString(GcmUtils.PROPERTY_REG_ID, "");
		String registeredVersion = appPreference.getString(GcmUtils.PROPERTY_APP_VERSION, "");
		if (registrationId == null || registrationId.length() == 0 || !registeredVersion.equals(currentAppVersion())) {
			return "";
		}
		return registrationId;
	}

	public void setGCMRegistrationId(String registrationId) {
		appPreference.putString(GcmUtils.PROPERTY_REG_ID, registrationId);
		appPreference.putString(GcmUtils.PROPERTY_APP_VERSION, currentAppVersion());
	}

	private String currentAppVersion() {
		return String.valueOf(GcmUtils.getInstance(context).getAppVersion(context));
	}
}
