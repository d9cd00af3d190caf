package com.daltazo.gcm;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class GcmUtils {

	/**
	 * Google Cloud Messaging - GCM ======================================================
	 * {@link SENDER_ID} = This is the project number gathered before.
	 * {@link EXTRA_MESSAGE} = This is the parameter (name) that will add into
	 * the Intent + extras as a message param
	 * {@link PROPERTY_REG_ID} = This is the name of the register id param
	 * int the SharedPreferences
	 * {@link PROPERTY_APP_VERSION} = This is the name of the app version param
	 * int the SharedPreferences
	 */
	public static final String SENDER_ID = "YOUR_SECONDARY_GCM_SENDER_ID";
	/**
	 * Same key GCMIntentService reads the pushed text from.
	 */
	public static final String EXTRA_MESSAGE = "message";
	public static final String PROPERTY_REG_ID = "registration_id";
	public static final String PROPERTY_APP_VERSION = "appVersion";
	private Context context;

	/**
	 * Protected so callers go through getInstance.
	 */
	protected GcmUtils(Context context) {
		this.context = context;
	}

	private static GcmUtils gcmUtils;

	/**
	 * The context from the first call is kept; contexts passed on later calls are ignored.
	 */
	public static GcmUtils getInstance(Context context) {

		if (gcmUtils != null)
			return gcmUtils;
		else
			gcmUtils = new GcmUtils(context);
		return gcmUtils;
	}

	/**
	 * Returns the version code of the installed app.
	 * @return the app's version code.
	 */
	public int getAppVersion(Context context) {
		// Uses the context argument, not the stored one.
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			// The app's own package is always installed, so the checked exception is wrapped
			// rather than declared.
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// should never happen
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * GCM - Code to check if google play services is installed and make sure
	 * that device can support GCM regardless of the sdk version of the device.
	 * @return {@code true} if google play services is installed, otherwise {@code false}.
	 */
	public boolean checkPlayServices() {
		int resultCode;
		boolean success = true;

		// Any result other than SUCCESS yields false, whether or not the error is
		// user-recoverable.
		resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
			}
			success = false;
		}

		return success;
	}

}
