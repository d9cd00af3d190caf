/*
 * Reports whether the device has a connected network, using a singleton that is created lazily on
 * first use.
 */
package com.daltazo.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

	private static NetworkUtils instance;

	public static NetworkUtils getInstance() {
		if (instance == null) {
			instance = new NetworkUtils();
		}
		return instance;
	}

	public boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// There is no active network info when nothing is active, and a network can exist without
		// being connected, so both checks are needed.
		return networkInfo != null && networkInfo.isConnected();
	}
}
