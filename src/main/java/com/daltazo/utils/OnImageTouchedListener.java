/*
 * Callback with one method taking no arguments, invoked when an image is touched.
 */
package com.daltazo.utils;

public interface OnImageTouchedListener {

	void onImageTouched();

}
