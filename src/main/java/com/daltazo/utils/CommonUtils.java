package com.daltazo.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {

	private static CommonUtils instance;

	public static CommonUtils getInstance() {
		if (instance == null) {
			instance = new CommonUtils();
		}
		return instance;
	}

	/**
	 * A body that MessageModel reads as type "Error" with the given message, so the screen shows it
	 * as an alert.
	 */
	public String getErrorJson(String message) {
		JSONObject error = new JSONObject();
		try {
			error.put("TYPE", AppConstants.ERROR);
			error.put("MESSAGE", message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return error.toString();
	}
}
