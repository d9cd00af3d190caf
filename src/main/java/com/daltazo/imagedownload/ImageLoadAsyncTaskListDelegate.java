package com.daltazo.imagedownload;

/**
 * Interface use for to get Image download updates in the list
 * 
 */
public interface ImageLoadAsyncTaskListDelegate {

	/**
	 * This method is use for get the notification for downloaded image
	 * 
	 * @param filePath
	 * 
	 */
	void imageLoadAsyncTaskListUpdates(String filePath);

	/**
	 * Signals completion without a path, unlike imageLoadAsyncTaskListUpdates.
	 */
	void imageLoadAsyncTaskListOnComplete();

}
