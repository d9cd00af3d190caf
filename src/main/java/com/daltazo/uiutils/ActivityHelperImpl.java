/*
 * Wraps one Activity and forwards the helper calls to static or singleton utilities, passing that
 * activity as the context. The navigation methods and isNetworkAvailable use the activity given as
 * an argument, not the stored one.
 */
package com.daltazo.uiutils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.daltazo.utils.InputUtils;
import com.daltazo.utils.NetworkUtils;
import com.daltazo.utils.UiUtils;

/**
 * ActivityHelper for one activity.
 */
public class ActivityHelperImpl implements ActivityHelper {

	private Activity activity;

	public ActivityHelperImpl(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Left empty; nothing is set up here.
	 */
	@Override
	public void initUI() {
	}

	@Override
	public void hideKeyboard(View view) {
		InputUtils.hideKeyboard(activity, view);
	}

	/**
	 * Opens the other activity and finishes the current one.
	 */
	@Override
	public void switchToActivity(Activity current, Class<? extends Activity> otherActivityClass, Bundle extras) {
		// The next activity is started first and the current one is finished afterwards. The
		// current one then leaves the back stack, so Back does not return to it.
		goToActivity(current, otherActivityClass, extras);
		current.finish();
	}

	@Override
	public void goToActivity(Activity current, Class<? extends Activity> otherActivityClass, Bundle extras) {
		Intent intent = new Intent(current, otherActivityClass);
		// A null bundle just means the intent carries no extras.
		if (extras != null) {
			intent.putExtras(extras);
		}
		current.startActivity(intent);
	}

	@Override
	public Typeface createTypeFace(String fontPath) {
		return UiUtils.getInstance().createTypeFace(activity, fontPath);
	}

	/**
	 * The bitmap resource tiled in both directions.
	 */
	@Override
	public Drawable createRepeatableDrawable(int resId) {
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), resId);
		BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
		// REPEAT on both axes tiles the bitmap at its own size instead of stretching it to fill
		// the view.
		drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		return drawable;
	}

	@Override
	public boolean isNetworkAvailable(Activity activity) {
		// Checks connectivity through the activity passed in, not the one held by this helper.
		return NetworkUtils.getInstance().isNetworkAvailable(activity);
	}
}
