/*
 * Helper contract for activities covering UI setup, hiding the keyboard, two ways of navigating,
 * loading fonts and tiled drawables, and a network check; because it extends AppConstants,
 * implementers inherit all of those constants.
 */
package com.daltazo.uiutils;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.daltazo.utils.AppConstants;

public interface ActivityHelper extends AppConstants {
	public void initUI();
	
	public void hideKeyboard(View view);
	public void switchToActivity(Activity current, Class<? extends Activity> otherActivityClass, Bundle extras);
	public void goToActivity(Activity current, Class<? extends Activity> otherActivityClass, Bundle extras);
	public Typeface createTypeFace(String fontPath);
	public Drawable createRepeatableDrawable(int resId);
	public boolean isNetworkAvailable(Activity activity);
}
