/*
 * Parameter keys and an event name for Flurry analytics events; the event name is logged as this
 * literal text.
 */
package com.daltazo.utils;

public interface FlurryEventsConstants {
	
	/*********** Item Ids **************/
	public String ID = "id";
	
	/*********** Article Title Ids **************/

	public String TITLE = "title";
	
	
	public String HOMEPAGE_ABOUT_US_VIEWED = "About us viewed from homepage";
	
	
}
