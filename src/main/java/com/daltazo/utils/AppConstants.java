/*
 * Shared constants for messages, font file names, storage paths, HTTP method codes, content ids
 * and activity request codes. As interface fields they are implicitly public static final, and any
 * ActivityHelper implementation inherits them without qualification.
 */
package com.daltazo.utils;

public interface AppConstants {
	
	public String SUCCESS_MESSAGE = "SUCCESS", ERROR_MESSAGE = "ERROR",
			MESSAGE = "MESSAGE";
	public String UNKNOW_ERROR = "Unknow error! Please try again.";
	public String SERVER_EXCEPTION = "Something went wrong. Please try after sometime.";
	public String TribuchetRegular = "trebuc.ttf";
	public String TribuchetBold = "trebucbd.ttf";
	public String IS_VALID_WATERBODY = "isValidWaterBody";
	public String lattitude = "lattitude", longitude = "longitude";
	public String NETWORK_ERROR = "Network error! Please try after some time.";
	public String INTERNET_CONNECTION_SLOW = "Internet connection is slow, please try again.";
	public String NOMEDIA_FILE = ".nomedia";
	public String APP_DIR = "/Daltazo";
	/**
	 * Equals APP_DIR, so both name the same directory.
	 */
	public String EXTERNAL_DIR =APP_DIR;
	public String NYP_IMG_DIR = "/NypImages";
	public int GET_METHOD = 0, POST_METHOD = 1, PUT_METHOD = 2, DELETE_METHOD = 3;
	/**
	 * CONTACT_US and CONTACT_US_ID both hold "9", so either name matches the same id.
	 */
	public String MONSTER_DEAL_ID ="1", NYP_PRODUCT_LIST_ID ="5", 
			CONTACT_US ="9", TERMS_ID ="10", INFO_ID ="11", PREFERENCE_ID ="8", CONTACT_US_ID="9";
	public String APP_STRUCTURE_ID = "0", CODE_TABLES_VERSION_DATE = "codeTablesVersionDate";
	public String TrebuchetLogin = "Trebuchet_MS.ttf";

	/**
	 * The request codes 64, 128 and 32 differ, so onActivityResult can tell gallery, camera and
	 * crop results apart.
	 */
	public int SELECT_PICTURE_FROM_GALLERY=64;// Gallery Request type
	public int REQUEST_TAKE_PHOTO=128;//Camera Request type
	
	public int PIC_CROP = 32;  // Image crop request type

	public String EXIT_CONFIRM_MESSAGE = "Are you sure you want to exit?";
	public String COMMUNICATION_PROBLEM = "Communication problem, please try after sometime." ;

	public String ERROR ="Error";
}
