/*
 * Base Activity that gives its subclasses a three-tab bottom bar, a configured image loader, a
 * Flurry session and a place in the shared activity stack. onCreate registers the activity, builds
 * the image options and global loader config, binds the tab views in init() and then starts
 * Flurry. The tab listeners navigate through goToActivity and trim the shared stack. setUpTabs
 * highlights one tab, and the helper-interface methods all forward to a TabBarActivityHelperImpl.
 */
package com.daltazo.uiutils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.daltazo.CatagoryActivity;
import com.daltazo.MashupActivity;
import com.daltazo.NameYourPriceActivity;
import com.daltazo.PreferenceActivity;
import com.daltazo.R;
import com.daltazo.application.ApplicationController;
import com.daltazo.utils.AppPreference;
import com.daltazo.utils.CustomImageDownaloder;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AbstractTabsActivity extends Activity implements TabBarActivityHelper {
	/**
	 * Every ActivityHelper method below forwards to this instance, which is built with this
	 * activity.
	 */
	private TabBarActivityHelper ah = new TabBarActivityHelperImpl(this);
	public ImageLoaderConfiguration config;
	private Activity activity;
	private int totalTabs = 3;
	private TextView txtNameYourPrice, txtPreference, txtMonsterDeals;
	private ImageView ibtnNameYourPrice, ibtnPreference, imgMonsterDeals;
	private LinearLayout lltNameYourPrice, lltPreference, lltMonsterDeals;
	Typeface face;
	public DisplayImageOptions options;
	public DisplayImageOptions optionsVideo;
	public ImageLoader imageLoader;
	/**
	 * Shared by image loads so that each image URI fades in only once per process; see
	 * ImageDownloadingListener.
	 */
	public ImageLoadingListener imageDownloadingListener = new ImageDownloadingListener();

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Started in onStart and ended in onStop, so each visible period of the activity is one
		// session.
		FlurryAgent.onStartSession(this, getString(R.string.flurry_key));

	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Added before super.onCreate and removed in onDestroy, so the stack holds every instance
		// of this class that has been created and not yet destroyed.
		ApplicationController.activityStack.add(this);
		super.onCreate(savedInstanceState);
		activity = this;
		// Images are cached in memory and on disk and rotated by their EXIF data;
		// RoundedBitmapDisplayer(0) uses a corner radius of 0.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();
		// The global ImageLoader singleton is initialised again on every onCreate, with a config
		// that uses CustomImageDownaloder; imageLoader then refers to that same singleton.
		config = new ImageLoaderConfiguration.Builder(activity)
				.imageDownloader(new CustomImageDownaloder(activity)).build();
		ImageLoader.getInstance().init(config);
		imageLoader = ImageLoader.getInstance();
	
		init();

		FlurryAgent.init(this, this.getResources().getString(R.string.flurry_key));
		
	}

	/**
	 * Looks up the tab views by id and attaches their listeners, so the layout holding these ids
	 * must already be the content view when this runs.
	 */
	public void init() {
		txtPreference = (TextView) findViewById(R.id.txt_preference);
		txtMonsterDeals = (TextView) findViewById(R.id.txt_monster_deal);
		txtNameYourPrice = (TextView) findViewById(R.id.txt_nyp);
		ibtnPreference = (ImageView) findViewById(R.id.ibtn_preference);
		imgMonsterDeals = (ImageView) findViewById(R.id.ibtn_monster_deal);
		ibtnNameYourPrice = (ImageView) findViewById(R.id.ibtn_nyp);
		lltNameYourPrice = (LinearLayout) findViewById(R.id.llt_nyp);
		lltPreference = (LinearLayout) findViewById(R.id.llt_preference);
		lltMonsterDeals = (LinearLayout) findViewById(R.id.llt_monster_deal);
		lltPreference.setOnClickListener(new PreferenceOnClickListener());
		lltMonsterDeals.setOnClickListener(new MonsterDealsOnClickListener());
		lltNameYourPrice.setOnClickListener(new NameYourPriceOnClickListener());
		face  = Typeface.createFromAsset(getAssets(),
		        "fonts/Helvetica-Bold.otf");
	}

	/**
	 * Finishes every activity in the shared stack, including this one when it is registered.
	 */
	public void clearActivityStack(){
		for (Activity activity : ApplicationController.activityStack) {
			activity.finish();
		}
	}
	private class PreferenceOnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			
			// The stack is trimmed before the new activity is launched.
			ApplicationController.clearActivityStackExeptLast();
			goToActivity(AbstractTabsActivity.this, PreferenceActivity.class,
					null);
			
		}
		
	}
	private class NameYourPriceOnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			ApplicationController.clearActivityStackExeptLast();
			goToActivity(AbstractTabsActivity.this,
					NameYourPriceActivity.class, null);
		}
		
	}
	private class MonsterDealsOnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// ISFROMMASHUP defaults to true, so the Mashup screen opens unless the flag was stored
			// as false.
			if(AppPreference.getAppPreferences(AbstractTabsActivity.this).getBoolean("ISFROMMASHUP", true)){
				goToActivity(AbstractTabsActivity.this,
						MashupActivity.class, null);
			}else{
			goToActivity(AbstractTabsActivity.this,
					CatagoryActivity.class, null);
			}
			// Runs after the launch request, so the new activity has not yet registered itself in
			// its own onCreate and is not finished here.
			clearActivityStack();
			
		}
		
	}

	/**
	 * Highlights tab 0 (Name Your Price), 1 (middle) or 2 (Preferences) with the pressed icon and
	 * red text and resets the others to black; other values change nothing. The middle tab's icon
	 * and label depend on ISFROMMASHUP, for example false with tabNo 1 gives monster_deals_pressed
	 * and red "Monster Deals".
	 */
	public void setUpTabs(int tabNo) {

		switch (tabNo) {
		case 0:
			ibtnNameYourPrice.setImageResource(R.drawable.price_pressed);
			txtNameYourPrice.setTextColor(getResources().getColor(R.color.red_text_color));
			ibtnPreference.setImageResource(R.drawable.preferences);
			txtPreference.setTextColor(getResources().getColor(android.R.color.black));
			
			if(AppPreference.getAppPreferences(AbstractTabsActivity.this).getBoolean("ISFROMMASHUP", true)){
				imgMonsterDeals.setImageResource(R.drawable.mashup);
				txtMonsterDeals.setText("Mashup");
				txtMonsterDeals.setTextColor(getResources().getColor(android.R.color.black));
			}else{
				imgMonsterDeals.setImageResource(R.drawable.monster_deals);
				txtMonsterDeals.setText("Monster Deals");
				txtMonsterDeals.setTextColor(getResources().getColor(android.R.color.black));
			}
			
			break;

		case 1:
			
			if(AppPreference.getAppPreferences(AbstractTabsActivity.this).getBoolean("ISFROMMASHUP", true)){
				imgMonsterDeals.setImageResource(R.drawable.mashup_pressed);
				txtMonsterDeals.setText("Mashup");
				txtMonsterDeals.setTextColor(getResources().getColor(R.color.red_text_color));
			}else{
				imgMonsterDeals.setImageResource(R.drawable.monster_deals_pressed);
				txtMonsterDeals.setText("Monster Deals");
				txtMonsterDeals.setTextColor(getResources().getColor(R.color.red_text_color));
			}
			
			ibtnNameYourPrice.setImageResource(R.drawable.price);
			txtNameYourPrice.setTextColor(getResources().getColor(android.R.color.black));
			ibtnPreference.setImageResource(R.drawable.preferences);
			txtPreference.setTextColor(getResources().getColor(android.R.color.black));

			break;
		case 2:
			ibtnPreference.setImageResource(R.drawable.preferences_pressed);
			txtPreference.setTextColor(getResources().getColor(R.color.red_text_color));
			ibtnNameYourPrice.setImageResource(R.drawable.price);
			txtNameYourPrice.setTextColor(getResources().getColor(android.R.color.black));
			
			if(AppPreference.getAppPreferences(AbstractTabsActivity.this).getBoolean("ISFROMMASHUP", true)){
				imgMonsterDeals.setImageResource(R.drawable.mashup);
				txtMonsterDeals.setText("Mashup");
				txtMonsterDeals.setTextColor(getResources().getColor(android.R.color.black));
			}else{
				imgMonsterDeals.setImageResource(R.drawable.monster_deals);
				txtMonsterDeals.setText("Monster Deals");
				txtMonsterDeals.setTextColor(getResources().getColor(android.R.color.black));
			}
			break;

		

		}
	}

	@Override
	protected void onDestroy() {
		ApplicationController.activityStack.remove(this);
		
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Suppresses the window transition animation when this activity leaves the foreground.
		overridePendingTransition(0, 0);
	}
	
	public void setupTabs() {
	
	}

	public void setActiveTab(int tabNo) {
		switch (tabNo) {
		case 0:
			break;
		case 1:
			break;
		case 2:
			break;
		case 3:
			break;
		case 4:
			break;
		}
		return;
	}

	@Override
	public void initUI() {
		
	}

	@Override
	public void hideKeyboard(View view) {
		ah.hideKeyboard(view);
	}

	@Override
	public void switchToActivity(Activity current,
			Class<? extends Activity> otherActivityClass, Bundle extras) {
		ah.switchToActivity(current, otherActivityClass, extras);
	}

	@Override
	public void goToActivity(Activity current,
			Class<? extends Activity> otherActivityClass, Bundle extras) {
		ah.goToActivity(current, otherActivityClass, extras);
	}

	@Override
	public Typeface createTypeFace(String fontPath) {
		return ah.createTypeFace(fontPath);
	}

	@Override
	public Drawable createRepeatableDrawable(int resId) {
		return ah.createRepeatableDrawable(resId);
	}

	@Override
	public boolean isNetworkAvailable(Activity activity) {
		return ah.isNetworkAvailable(activity);
	}

	/**
	 * Fades an image in over 500 ms the first time its URI is displayed and shows it without
	 * animation on later loads. The list is static, so this holds across all listeners; a null
	 * bitmap is skipped, and the view must be an ImageView.
	 */
	public static class ImageDownloadingListener extends
			SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

}
