package com.daltazo.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/**
 * The image loader's downloader for product images.
 */
public class CustomImageDownaloder extends BaseImageDownloader {

	public CustomImageDownaloder(Context context) {
		super(context);
	}
}
