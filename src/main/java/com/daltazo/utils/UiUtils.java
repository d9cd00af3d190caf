package com.daltazo.utils;

import android.content.Context;
import android.graphics.Typeface;

public class UiUtils {

	private static UiUtils instance;

	public static UiUtils getInstance() {
		if (instance == null) {
			instance = new UiUtils();
		}
		return instance;
	}

	/**
	 * Loads a font from the app's assets, e.g. "fonts/MyriadPro-Regular.otf".
	 */
	public Typeface createTypeFace(Context context, String fontPath) {
		return Typeface.createFromAsset(context.getAssets(), fontPath);
	}
}
