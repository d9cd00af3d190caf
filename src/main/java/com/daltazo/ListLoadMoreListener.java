package com.daltazo;

/**
 * Defines the interface for lazy loading of a list
 * 
 */
public interface ListLoadMoreListener {

	/**
	 * Called when more list items should be loaded
	 * 
	 * @param lastItem the position reached in the list
	 */
	public void onListLoadMore(int lastItem);
}
