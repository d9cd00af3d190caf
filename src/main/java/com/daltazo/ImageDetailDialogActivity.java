/*
 * Shows one image from the "imagurl" intent extra in a transparent, untitled window, with a
 * free-shipping badge when the "isFreeShipping" extra is true. onCreate sets the orientation and
 * configures the shared ImageLoader with a custom downloader. It then finds the views, wires the
 * close button and loads the image. onConfigurationChanged repeats those last three steps on a
 * freshly inflated layout. A static listener fades in each image URL only the first time it is
 * displayed in the process.
 */
package com.daltazo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.flurry.android.FlurryAgent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.daltazo.utils.CustomImageDownaloder;
import com.daltazo.utils.DeviceUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Handles the Image Detail Dialog Screen events and logic
 * 
 */

public class ImageDetailDialogActivity extends Activity {
	private Activity activity;
	private ImageView imgFull;
	private ImageButton ibtnClose;
	private String urlImage;
	private boolean isFreeShipping;
	private ImageView imgCigarFreeShipping;
	public DisplayImageOptions options;
	public DisplayImageOptions optionsVideo;
	public ImageLoadingListener imageDownloadingListener = new ImageDownloadingListener();
	/**
	 * displayedImages is static and synchronized, so its record of shown URLs is shared by every
	 * instance and outlives this screen; a URL that has faded in once is shown without the 500 ms
	 * fade from then on.
	 */
	public static class ImageDownloadingListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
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
	public ImageLoaderConfiguration config;
	public ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the platform throws when the
		// feature is requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		setContentView(R.layout.activity_image_detail_dialog);
		activity = this;
		// Tablets follow the user's rotation setting, while phones are locked to portrait.
		if (DeviceUtils.isTablet(this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		Intent intent = getIntent();
		this.urlImage = intent.getStringExtra("imagurl");
		isFreeShipping = intent.getBooleanExtra("isFreeShipping", false);
		// Caches images in memory and on disk and respects EXIF orientation;
		// RoundedBitmapDisplayer(0) gives a corner radius of zero, so the image keeps square
		// corners.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).displayer(new RoundedBitmapDisplayer(0)).build();
		config = new ImageLoaderConfiguration.Builder(activity).imageDownloader(new CustomImageDownaloder(activity)).build();
		// Configures the process-wide ImageLoader singleton, and imageLoader then refers to that
		// same instance.
		ImageLoader.getInstance().init(config);
		imageLoader = ImageLoader.getInstance();
		initUI();
		setListener();
		setImage();

	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, getString(R.string.flurry_key));
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	private void initUI() {
		imgFull = (ImageView) findViewById(R.id.img_full_image);
		ibtnClose = (ImageButton) findViewById(R.id.ibtn_close);
		imgCigarFreeShipping = (ImageView) findViewById(R.id.img_cigar_product_free_shipping);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Re-inflating the layout replaces the old views, so they must be found again and their
		// listener and image set again. The URL and the badge flag survive because they are fields
		// read once in onCreate.
		setContentView(R.layout.activity_image_detail_dialog);
		initUI();
		setListener();
		setImage();
		super.onConfigurationChanged(newConfig);
	}

	private void setImage() {

		// A null or empty URL loads nothing, and the image view is left as the layout defines it.
		if (urlImage != null && !urlImage.equalsIgnoreCase("")) {
			imageLoader.displayImage(urlImage, imgFull, options, imageDownloadingListener);
		}

		// The badge is set on every call, because a re-inflated layout starts from its own default
		// visibility.
		if (isFreeShipping) {
			imgCigarFreeShipping.setVisibility(View.VISIBLE);
		} else {
			imgCigarFreeShipping.setVisibility(View.GONE);
		}
	}

	private void setListener() {
		ibtnClose.setOnClickListener(new CloseButtonClickListener());
	}

	class CloseButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}
}
