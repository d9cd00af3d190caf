/*
 * Shows two deal products fetched from a deals API: the first in the cigar panel and the second,
 * when its app category id is 2, in the accessory panel, each with a countdown to its deal's end.
 * onResume requests the deals. HomeContentApiCallResult stores them in monsterDealsModel, fills
 * the views, restarts a five-minute reload timer and starts per-product countdowns from the server
 * timestamp; each of these timers calls onResume again when it finishes. A right-side sliding menu
 * switches panels through one-shot flags read by initCigarView. Buy buttons send a product id and
 * open the returned URL in CartWebviewActivity, and startup also registers the device for push
 * messages.
 */
package com.daltazo;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.groboot.pushapps.PushManager;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.daltazo.gcm.GcmUtils;
import com.daltazo.gcm.RegisterDeviceAsyncTask;
import com.daltazo.models.AppStructureModel;
import com.daltazo.models.BuyNowModel;
import com.daltazo.models.MessageModel;
import com.daltazo.models.MonsterDealsModel;
import com.daltazo.models.RegisterPushAppModel;
import com.daltazo.networking.ApiCallAsyncTask;
import com.daltazo.networking.ApiCallAsyncTaskDelegate;
import com.daltazo.networking.AsyncTaskModelForRequest;
import com.daltazo.uiutils.AbstractTabsActivity;
import com.daltazo.utils.AlertDialogMessage;
import com.daltazo.utils.AppPreference;
import com.daltazo.utils.AppPreferenceManager;
import com.daltazo.utils.CustomImageDownaloder;
import com.daltazo.utils.DeviceUtils;
import com.daltazo.utils.Logger;
import com.daltazo.utils.UiUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.TimerTask;

/**
 * The view fields are filled by initUI and createLeftSlideMenu and filled again after a
 * configuration change, so callbacks and timers that write through these fields reach the views of
 * the current layout.
 */
public class CatagoryActivity extends AbstractTabsActivity {

	private RelativeLayout rltCigarView, rltAccessories,rltCigarTimer,rltDrawerCigarTitle,rltAccessoriesTitle
	,rltAccessoriesItem, rltCigarItem,rltAccessoriesImageFull,rltImageFull,rltAccessoriesTimer;
	private Button btnBuyNowCigar,btnBuyNowAccessory;
	private ImageButton btnOperatorRight;
	private ImageView imgClose,imgCigarItem,imgAccessoriesItem
	,imgAccessoriesClose,imgCigarImageFullView,imgAccessoriesFullView,imgCigarFreeshipping,imgCategoryNav,imgAccessoriesfreeshipping;
	private TextView txtCigarTitle,txtAccessoriesTitle,txtCigarProductName,txtCigarProductDescription,txtCigarEndtime,txtCigarHr,txtCigarMin,txtCigarSec,txtCigarMsrpValue
	,txtCigardollerValue,txtCigarSize,txtCigarShape,txtCigarWrapper,txtCigarStrength,txtCigarCountryName,txtAccessoriesProductName,txtAccessoriesProductDesc,
	txtAccessoriesHr,txtAccessoriesMin,txtAccessoriesSec,txtAccessoriesMsrpValue,txtaccessoriesDollerValue,txtAccessoriesEndTime;
	private ScrollView scrAccessoriesItem,svCigarItem;
	private DrawerLayout drawer;
	private Activity activity;
	private SlidingMenu menuRight;
	private ImageView imgDrawerCigarTitle,imgDrawerAccessoriesTitle;
	/**
	 * Countdown for the second product; startCounter and startCounterAccessory both cancel it
	 * before a new one is made, so at most one runs.
	 */
	private TimerCounterAccessoryClass timerCounterAccssoryClass;
	/**
	 * Countdown for the first product, created only in startCounter after the previous one is
	 * cancelled.
	 */
	private TimerCounterCigarClass timerCounterCigarClass;
	/**
	 * End date ("yyyy-MM-dd") and time ("HH:mm:ss") of the first product's deal, joined with a
	 * space before parsing; while either is empty no countdown is started.
	 */
	private String cigarEndTime = "",cigarEndDate ="";
	/**
	 * Same pair for the second product; they keep the values of an earlier response when a later
	 * one has no second product.
	 */
	private String accessoriesEndTime = "",accessoriesEndDate ="";
	private LinearLayout lltCigarAttributesLabel,lltCigarAttributesValue,lltAccessoriesAttributesLabel,lltAccessoriesAttributesValue;
	/**
	 * Five-minute reload timer; its onFinish re-runs onResume, which requests the deals again.
	 */
	private CounterClass timer;
	/**
	 * One-shot flags set by the drawer title listeners; initCigarView checks them before the
	 * notification preferences and sets them back to false.
	 */
	boolean isFromcigar;
	boolean isFromAccessories;
	protected Typeface myriadProRegular;
    private AppPreferenceManager appPreferenceManager;
    private AppStructureModel appStructureModel;
    private BuyNowModel buyNowModel;
    private ListView navList;
    private ArrayList<NavDrawerItem> navDrawerItems;
    private NavDrawerListAdapter adapter;
    private String[] catagoryTitles;
    DisplayImageOptions options,optionsVideo;
    ImageLoader imageLoader;
    ImageLoaderConfiguration config;
    ImageLoadingListener imageDownloadingListener = new ImageDownloadingListener();
    private ApiCallAsyncTask homeContentApiCallAsyncTask;
    private ApiCallAsyncTask refreshContentApiCallAsyncTask;
    private Boolean flag=true;
    /**
     * True for the first deals request and after a timer finishes; onResume clears it after each
     * request, so ordinary resumes reload without a progress bar.
     */
    private boolean isHomeApiProgressBarVisible = true;
    private boolean isRefreshApiProgressBarVisible = true;
    private ApiCallAsyncTask buyNowApiCallAsyncTask;
    private boolean isBuyNowApiProgressBarVisible = true;
    private ApiCallAsyncTask pushAppRegistrationApiCallAsyncTask;
    /**
     * Passed as the progress-bar choice of the push registration request, so that request runs
     * without one.
     */
    private boolean isPushAppRegisterApiProgressBarVisible = false;
    /**
     * Latest parsed deals response, read by the click listeners and the countdown start methods;
     * before the first response it holds a model made in onCreate with the no-argument
     * constructor.
     */
    private MonsterDealsModel monsterDealsModel;
    PushManager pushManager; 
    private RegisterPushAppModel registerPushAppModel;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Tablets may rotate freely while phones are locked to portrait; the attribute rows later
		// use the orientation to choose one or two lines.
		activity=this;
		if (DeviceUtils.isTablet(this)){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		} else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setContentView(R.layout.catagory_activity);
		
        appPreferenceManager = new AppPreferenceManager(activity);
        appStructureModel = new AppStructureModel();
        registerPushAppModel = new RegisterPushAppModel();
        monsterDealsModel = new MonsterDealsModel();

		// Images are cached in memory and on disk, EXIF orientation is applied, and a corner
		// radius of 0 leaves square corners while still going through RoundedBitmapDisplayer.
		options = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .displayer(new RoundedBitmapDisplayer(0))
        .build();
		
		// The shared ImageLoader singleton gets the app's own downloader before any displayImage
		// call in this class.
		config = new ImageLoaderConfiguration.Builder(activity).imageDownloader(new CustomImageDownaloder(activity)).build();
		ImageLoader.getInstance().init(config);
		imageLoader = ImageLoader.getInstance();
		
		
		buyNowModel = new BuyNowModel();
        pushManager = PushManager.getInstance(this.getApplicationContext());
		
		// Layout, preferences, models, image loader and PushManager are all set before
		// super.onCreate runs; the tab and view setup after it work on the layout inflated above.
		super.onCreate(savedInstanceState);
		
		// Order matters: initUI fills the view fields that setListener attaches to, and
		// createLeftSlideMenu fills the drawer image fields that initCigarView changes.
		init();
		setUpTabs(1);
		initUI();
		setListener();
		createLeftSlideMenu();
		
        // Starts push registration only when nothing has been stored under "GCMRegistrationID".
        if (AppPreference.getAppPreferences(CatagoryActivity.this).getString("GCMRegistrationID","").equalsIgnoreCase("")){
            registerDevice();
		}
		
		// Picks the visible panel now, before any deals arrive; onResume then starts the first
		// deals request.
		initCigarView();
		
		// registerDevice checks the id from AppPreferenceManager, so this call starts a
		// registration only when that id is empty and Play Services are available; without Play
		// Services it shows the toast again.
		if (AppPreference.getAppPreferences(CatagoryActivity.this).getBoolean("isPushAppRegistered", false)){
			registerDevice();
		
		}

	}
	
	/**
	 * Chooses which product panel is visible and which drawer title is marked selected. The lines
	 * at the top set the cigar panel as default; then the first matching case wins, in this order:
	 * accessory-title flag, cigar-title flag, cigar notification preference, accessory
	 * notification preference. Each case clears what selected it, so a later call falls through to
	 * the next case or keeps the default.
	 */
	private void initCigarView(){
		rltCigarView.setVisibility(View.VISIBLE);
		rltAccessories.setVisibility(View.GONE);
		imgCategoryNav.setVisibility(View.VISIBLE);
		imgDrawerCigarTitle.setImageResource(R.drawable.selected_item);
		imgDrawerAccessoriesTitle.setImageResource(R.drawable.unselected_item);

    	if(isFromAccessories){
    		
    		rltCigarView.setVisibility(View.GONE);
    		rltAccessories.setVisibility(View.VISIBLE);
    		imgCategoryNav.setVisibility(View.VISIBLE);
    		imgDrawerCigarTitle.setImageResource(R.drawable.unselected_item);
    		imgDrawerAccessoriesTitle.setImageResource(R.drawable.selected_item);
    		isFromAccessories = false;
    		
    		
    	}else if(isFromcigar){
    		
    		rltCigarView.setVisibility(View.VISIBLE);
    		rltAccessories.setVisibility(View.GONE);
    		imgCategoryNav.setVisibility(View.VISIBLE);
    		imgDrawerCigarTitle.setImageResource(R.drawable.selected_item);
    		imgDrawerAccessoriesTitle.setImageResource(R.drawable.unselected_item);
    		isFromcigar = false;
    		
		}else if(AppPreference.getAppPreferences(CatagoryActivity.this)
				.getBoolean("IS_NOTIFICATION_CIGAR",true)){
			
			// The cigar preference defaults to true, so on a first run with nothing stored this
			// case is taken and stores false; after that only a stored true selects it again.
			rltAccessories.setVisibility(View.GONE);
			rltCigarView.setVisibility(View.VISIBLE);
    		imgCategoryNav.setVisibility(View.VISIBLE);
    		imgCategoryNav.setImageResource(R.drawable.cigars_nav);
			imgDrawerCigarTitle.setImageResource(R.drawable.selected_item);
			imgDrawerAccessoriesTitle.setImageResource(R.drawable.unselected_item);

			AppPreference.getAppPreferences(CatagoryActivity.this).putBoolean("IS_NOTIFICATION_CIGAR", false);
			
		}else if(AppPreference.getAppPreferences(CatagoryActivity.this)
				.getBoolean("IS_NOTIFICATION_ACCESSORIES",false)){
			
			// Reached only when the cigar preference is false; the accessory preference defaults
			// to false, so without a stored true the default cigar view from the top stays.
			rltCigarView.setVisibility(View.GONE);
			rltAccessories.setVisibility(View.VISIBLE);
    		imgCategoryNav.setVisibility(View.VISIBLE);
    		imgCategoryNav.setImageResource(R.drawable.accessory_nav);
    		imgDrawerCigarTitle.setImageResource(R.drawable.unselected_item);
    		imgDrawerAccessoriesTitle.setImageResource(R.drawable.selected_item);
    		
			AppPreference.getAppPreferences(CatagoryActivity.this).putBoolean("IS_NOTIFICATION_ACCESSORIES", false);
		}
		
		
	}
	
	
    /**
     * Registers only when Play Services are present and the id from AppPreferenceManager is empty;
     * without Play Services a long toast is shown and nothing else happens.
     */
    private void registerDevice(){
        if(GcmUtils.getInstance(activity).checkPlayServices()){
            if(appPreferenceManager.getGCMRegistrationId().equalsIgnoreCase("")){
                registerInBackground();
            }
        }else{
            Toast.makeText(activity, "Google Play Services not available", Toast.LENGTH_LONG).show();
        }
    }
	    
    private void registerInBackground(){

    	RegisterDeviceAsyncTask registerDeviceAsyncTask = new RegisterDeviceAsyncTask(activity);
        registerDeviceAsyncTask.setDelegate(new RegisterDeviceResult());
        // The task receives itself as its execute argument; its result comes back through
        // RegisterDeviceResult.
        registerDeviceAsyncTask.execute(registerDeviceAsyncTask);

    }
	 
	/**
	 * Receives the new registration id, sends it to the push registration API when the check below
	 * passes, then stores it under "GCMRegistrationID".
	 */
	private class RegisterDeviceResult implements RegisterDeviceAsyncTask.RegisterDeviceDelegate{

		@Override
		public void registerDeviceResult(String registrationId, String message) {
		
			Logger.debug("Register device result received");
			Logger.debug("Message "+message);
	        
	        // The new id is the default, so with nothing stored the check tests the new id; with a
	        // stored id the stored value decides, yet the new id is what gets sent. Example:
	        // nothing stored and a new id "abc" gives "abc", which is not empty, so the API is
	        // called.
	        String gcmRegId = AppPreference.getAppPreferences(CatagoryActivity.this).getString("GCMRegistrationID", registrationId);
	        if(!gcmRegId.equalsIgnoreCase("")){
	        	callPushAppRegistrationApi(isPushAppRegisterApiProgressBarVisible, registrationId);
	        	
	        }

	        // Stored after the check above, so that check saw the previous value.
	        AppPreference.getAppPreferences(CatagoryActivity.this).putString("GCMRegistrationID", registrationId);
	        
		}
	}
	
	/**
	 * Cancels any earlier registration request, fills registerPushAppModel with the app and device
	 * details and the push token, then runs the request; the answer reaches
	 * PushAppRegisterApiCallResult.
	 */
	public void callPushAppRegistrationApi(boolean isHomeApiProgressBarVisible, String registrationId){

		if(pushAppRegistrationApiCallAsyncTask!=null){
			pushAppRegistrationApiCallAsyncTask.cancel(true);
		}
		
		// Identifier, app version, description, device type, SDK type and SDK version are fixed
		// values; only the device id, OS version and push token vary per device.
		registerPushAppModel.setAppIdentifier("com.daltazo");
		registerPushAppModel.setAppVersion("5");
		
        String deviceId = pushManager.getDeviceId();
        registerPushAppModel.setDeviceId(deviceId);
        registerPushAppModel.setOSVersion(""+Build.VERSION.RELEASE);	
        registerPushAppModel.setDeviceDescription("Android device");
        registerPushAppModel.setDeviceType(1);
        registerPushAppModel.setPushToken(registrationId);
        registerPushAppModel.setSdkType(1);
        registerPushAppModel.setSDKVersion("1");
        // Uses the parameter, which shadows the field of the same name; the only caller in this
        // class passes isPushAppRegisterApiProgressBarVisible, which is false.
        pushAppRegistrationApiCallAsyncTask = AsyncTaskModelForRequest.getPushAppRegisterApiCallAsyncTask(activity, isHomeApiProgressBarVisible, registerPushAppModel);

		// Dismissing this request's progress bar cancels it and closes the activity.
		pushAppRegistrationApiCallAsyncTask.setOnProgressBarDismissListener(new PushAppRegisterProgressBarDissmissListener());
		pushAppRegistrationApiCallAsyncTask.setApiCallAsyncTaskDelegate(new PushAppRegisterApiCallResult());
		
		pushAppRegistrationApiCallAsyncTask.execute();
		
		
	}
	
	/**
	 * A response that is not an error produces no visible result; the body is only logged.
	 */
	private class PushAppRegisterApiCallResult implements ApiCallAsyncTaskDelegate{

		@Override
		public void apiCallResult(String json,int statusCode) {
			
			Logger.debug(json);
			
			MessageModel messageModel = null;
			try{
				messageModel = MessageModel.getMessageModel(json);
			}catch (Exception e) {
				//Not a message model, nothing to report
			}
			
			// The three type fields are checked in order and only the first "Error" found is
			// shown. A response that does not parse as a message model shows nothing.
			if(messageModel != null && messageModel.getType()!= null && messageModel.getType().equalsIgnoreCase("Error")){
				AlertDialogMessage alertDialogMessage = new AlertDialogMessage();
				alertDialogMessage.showAlert(activity, messageModel.getMessage(), true);
			}  else if (messageModel != null && messageModel.getType1() != null && messageModel.getType1().equalsIgnoreCase("Error")) {
				AlertDialogMessage alertDialogMessage = new AlertDialogMessage();
				alertDialogMessage.showAlert(activity, messageModel.getMessage1(), true);			
			} else if (messageModel != null && messageModel.getType2() != null && messageModel.getType2().equalsIgnoreCase("Error")) {
				AlertDialogMessage alertDialogMessage = new AlertDialogMessage();
				alertDialogMessage.showAlert(activity, messageModel.getMessage2(), true);			
			}
		}
	}
	
	
	/**
	 * Closing the registration progress bar cancels the request and finishes the activity.
	 */
	private class PushAppRegisterProgressBarDissmissListener implements ApiCallAsyncTask.ProgressBarDismissListener{

		@Override
		public void onProgressBarDismiss() {
			pushAppRegistrationApiCallAsyncTask.cancel(true);
			finish();
		}
	}
	
	/**
	 * Looks up the view fields from the current layout; it runs again after a configuration
	 * change, so the fields then point at the new views. It also makes the cigar panel visible.
	 */
	@Override
	public void initUI(){

		btnOperatorRight = (ImageButton)findViewById(R.id.ibtn_category_navigation);
		drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		rltAccessoriesImageFull = (RelativeLayout)findViewById(R.id.rlt_accessories_img_full);
		rltAccessoriesItem = (RelativeLayout)findViewById(R.id.rlt_accessories_items);
		
		imgCategoryNav = (ImageView)findViewById(R.id.img_nav);
		imgAccessoriesClose = (ImageView)findViewById(R.id.img_accessories_close);
		imgAccessoriesItem = (ImageView)findViewById(R.id.img_accessories_item);
		imgCigarItem = (ImageView)findViewById(R.id.img_cigar_item);
		rltCigarItem = (RelativeLayout)findViewById(R.id.rlt_cigar_items);
		rltImageFull = (RelativeLayout)findViewById(R.id.rlt_img_full);
		imgClose = (ImageView)findViewById(R.id.img_close);
		btnBuyNowCigar = (Button)findViewById(R.id.btn_cigar_buy_now);
		btnBuyNowAccessory = (Button)findViewById(R.id.btn_accessories_buy_now);
		
		rltCigarView = (RelativeLayout)findViewById(R.id.rlt_cigar_view);
		rltDrawerCigarTitle = (RelativeLayout)findViewById(R.id.rlt_drawer_cigar_title);
		rltAccessoriesTitle = (RelativeLayout)findViewById(R.id.rlt_drawer_accessories_title);
		rltAccessories = (RelativeLayout)findViewById(R.id.rlt_accessories_view);
		txtCigarProductName = (TextView)findViewById(R.id.txt_product_name);
		txtCigarProductDescription = (TextView)findViewById(R.id.txt_long_desc);
		txtAccessoriesProductName = (TextView)findViewById(R.id.txt_accessories_product_name);
		txtAccessoriesProductDesc = (TextView)findViewById(R.id.txt_accessories_long_desc);
		rltAccessoriesTimer = (RelativeLayout)findViewById(R.id.rlt_accessories_timer);
		
		txtCigarEndtime = (TextView)findViewById(R.id.txt_time_alert);
		txtAccessoriesEndTime = (TextView) findViewById(R.id.txt_accessories_time_alert);
		txtCigarHr = (TextView)findViewById(R.id.txt_cigar_hr_value);
		txtCigarMin = (TextView)findViewById(R.id.txt_cigar_mm_value);
		txtCigarSec = (TextView)findViewById(R.id.txt_cigar_sec_value);
		rltCigarTimer = (RelativeLayout)findViewById(R.id.rlt_cigar_timer);
		imgCigarImageFullView = (ImageView)findViewById(R.id.img_cigar_item_full);
		txtAccessoriesHr = (TextView) findViewById(R.id.txt_accessories_hr_value);
		txtAccessoriesMin = (TextView) findViewById(R.id.txt_accessories_mm_value);
		txtAccessoriesSec = (TextView) findViewById(R.id.txt_accessories_sec_value);
		txtAccessoriesMsrpValue = (TextView) findViewById(R.id.txt_accessories_monster_price_rs_value);
		txtaccessoriesDollerValue = (TextView) findViewById(R.id.txt_accessories_monster_price_doller_value);
		imgAccessoriesFullView = (ImageView) findViewById(R.id.img_accessories_item_full);
		txtCigarSize = (TextView)findViewById(R.id.txt_size_value);
		txtCigarShape = (TextView)findViewById(R.id.txt_shape_value);
		txtCigarWrapper = (TextView)findViewById(R.id.txt_wrapper_value);
		txtCigarStrength = (TextView)findViewById(R.id.txt_strength_value);
		txtCigarMsrpValue = (TextView)findViewById(R.id.txt_monster_price_rs_value);
		txtCigardollerValue = (TextView)findViewById(R.id.txt_monster_price_doller_value);
		imgCigarFreeshipping = (ImageView)findViewById(R.id.img_cigar_product_free_shipping);
		imgAccessoriesfreeshipping = (ImageView)findViewById(R.id.img_accessories_product_free_shipping);
		lltCigarAttributesLabel = (LinearLayout)findViewById(R.id.rlt_short_cigar_label);
		lltCigarAttributesValue = (LinearLayout)findViewById(R.id.rlt_short_cigar_value);
		lltAccessoriesAttributesLabel = (LinearLayout)findViewById(R.id.rlt_short_accessories_label);
		lltAccessoriesAttributesValue = (LinearLayout)findViewById(R.id.rlt_short_accessories_value);
		rltCigarView.setVisibility(View.VISIBLE);
		// Loads the typeface named by R.string.myriad_pro_regular, which the description views use
		// once their text is set.
		myriadProRegular = UiUtils.getInstance().createTypeFace(activity,activity.getString(R.string.myriad_pro_regular));
	
	}
	
	/**
	 * super.onBackPressed is never called, so Back never closes the screen by itself: it closes an
	 * open menu, then asks for confirmation, and only OK finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		
		if (menuRight.isMenuShowing()){
			menuRight.toggle(true);
		}
		
		AlertDialogMessage alertDialogConfirmExit = new AlertDialogMessage();
		alertDialogConfirmExit.setAlertDialogOkListener(new AlertDialogExitConfirmClickListener());
		alertDialogConfirmExit.showAlertOkCancel(activity, "Are you sure you want to exit?", true);
		
	}

	private class AlertDialogExitConfirmClickListener implements AlertDialogMessage.AlertDialogListener{

		@Override
		public void onAlertDialogOkButtonListener() {
			finish();			
		}		
	}
	
	/**
	 * Requests the deals on every resume, including the direct calls made by the timers. Only a
	 * request made while the flag is true shows a progress bar, and the flag is cleared right
	 * after.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		callHomeScreenApi(isHomeApiProgressBarVisible);
		isHomeApiProgressBarVisible  = false;
	}
	
	/**
	 * Rebuilds the screen in place: the layout is inflated again, the views, tabs, menu and
	 * listeners are set up anew, and setData refills them from the stored response without a
	 * network call. initCigarView is not called, so the cigar panel made visible by initUI shows.
	 * Running countdowns keep going and, through the reassigned fields, update the new views.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		setContentView(R.layout.catagory_activity);
		
		super.onConfigurationChanged(newConfig);
		init();
		setUpTabs(1);
		initUI();
		createLeftSlideMenu();
		setListener();
		setData();

	}

	/**
	 * Refills the new views from monsterDealsModel after a configuration change. It follows the
	 * same steps as HomeContentApiCallResult but starts no timers; the cigar rows are not cleared
	 * first because their containers come from the freshly inflated layout.
	 */
	private void setData(){
		
		// Needs at least one product whenever the data model is present, since product 0 is read
		// without a size check.
		if (monsterDealsModel != null && monsterDealsModel.getMonsterDealDataModels() != null){
		
			if (monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).isFree_shipping()){
				
				imgCigarFreeshipping.setVisibility(View.VISIBLE);
				
			} else {
				
				imgCigarFreeshipping.setVisibility(View.GONE);
				
			}
			
			if (monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getTitle() != null 
					&& !monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getTitle().equalsIgnoreCase("")){
				
				txtCigarProductName.setText(monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getTitle());
				
			}
			 
			if (monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getDescription() != null
					 &&!monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getDescription().equalsIgnoreCase("")){
				
				// The description is run through Html.fromHtml twice. The first pass turns escaped
				// entities into markup text, and the second renders that markup. Example:
				// "&lt;b&gt;Hi&lt;/b&gt;" becomes "<b>Hi</b>", which becomes a bold "Hi".
				txtCigarProductDescription.setText(Html.fromHtml(Html.fromHtml(monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getDescription())
						.toString()), TextView.BufferType.SPANNABLE);
				 txtCigarProductDescription.setTypeface(myriadProRegular);
				
			}
			
			if (monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getPrice()!= null 
					&& !monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getPrice().equalsIgnoreCase("")){
				
				txtCigardollerValue.setText("$"+monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getPrice());
				
			}
			
			if (monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getEnd_time_string() != null 
					&& !monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getEnd_time_string().equalsIgnoreCase("")){
				
				txtCigarEndtime.setText("Ends at "+monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getEnd_time_string()+" or when sold out!");
				
			}
				
			// The end date and time are stored, but no countdown is restarted here; the running
			// timer continues.
			cigarEndTime = 	monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getEnd_time();
			cigarEndDate = monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getEnd_date();
			
			
			// An MSRP of 0 leaves the view unchanged. Otherwise the price gets exactly two
			// decimals in the default locale: 12.5 shows as "$12.50" and, under a US locale,
			// 1234.5 as "$1,234.50".
			if (monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getPrice_msrp() != 0){
				
				float cigarMsrpValue = monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getPrice_msrp();
				
				DecimalFormat df = new DecimalFormat();
				
				df.setMaximumFractionDigits(2);
				df.setMinimumFractionDigits(2);
				txtCigarMsrpValue.setText("$"+df.format(cigarMsrpValue));
				
			}
			
			// Builds one label view and one value view per attribute, in two parallel vertical
			// layouts, so row j of each column belongs to the same attribute. Text is 20sp on
			// tablets and 16sp otherwise.
			for(int j=0;j<monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getAttributesModels().size();j++){

	        	TextView txtCigarAttributeLabel = new TextView(this);

	        	if (DeviceUtils.isTablet(this)){
	        		
	        		txtCigarAttributeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
					
				} else {
					
					txtCigarAttributeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					
				}
	        	
	        	txtCigarAttributeLabel.setGravity(Gravity.LEFT);
	        	txtCigarAttributeLabel.setTextColor(getResources().getColor(R.color.grey_text_color));
	        	txtCigarAttributeLabel.setId(j);
	        	
	        	TextView txtCigarAttributeValue = new TextView(this);
				txtCigarAttributeValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				
				if (DeviceUtils.isTablet(this)){
	        		
					txtCigarAttributeValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
					
				} else {
					
					txtCigarAttributeValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					
				}
				
				txtCigarAttributeValue.setGravity(Gravity.LEFT);
				txtCigarAttributeValue.setTextColor(getResources().getColor(R.color.black_text_color));
				txtCigarAttributeValue.setId(j);
				
				// A value with a space, outside landscape, makes both the label and the value two
				// lines tall, which keeps the rows aligned. Example: label "Size" and value "6 x
				// 52" show as "Size: " and "6 x 52", each two lines high.
				if (monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getAttributesModels().get(j).getValue().contains(" ")
						&& ((activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE))){
					
					txtCigarAttributeLabel.setLines(2);
					txtCigarAttributeValue.setLines(2);
					
				}
				txtCigarAttributeLabel.setText(monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getAttributesModels().get(j).getLabel()+": ");
				lltCigarAttributesLabel.addView(txtCigarAttributeLabel);
				
				txtCigarAttributeValue.setText(monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getAttributesModels().get(j).getValue());
				lltCigarAttributesValue.addView(txtCigarAttributeValue);
	        }
			
			// A single-space image value counts as no image: the URL stays empty and no load
			// starts.
			String cigarProductImageUrl = "";
			
			if (!" ".equals(monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getImage())){
				
				cigarProductImageUrl = monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getImage();
			
			}
			
			if (cigarProductImageUrl != null && !cigarProductImageUrl.equalsIgnoreCase("")){
				
				imageLoader.displayImage(cigarProductImageUrl,imgCigarItem,options,imageDownloadingListener);
				
			}
		
			// The drawer's accessory title is shown only for a second product whose app category
			// id is 2; with one product it is hidden, and with a second product of another
			// category its visibility is left as it was.
			if (monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().size() > 1){
				
				if (monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getApp_category_id() ==  2){
					
					rltAccessoriesTitle.setVisibility(View.VISIBLE);
					// The listener is set again because createLeftSlideMenu looked the title view
					// up anew.
					rltAccessoriesTitle.setOnClickListener(new AccessoriesTitleOnClickListener());
				
					if (monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1) != null){
						
						if (monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).isFree_shipping()){
							
							imgAccessoriesfreeshipping.setVisibility(View.VISIBLE);
							
						} else {
							
							imgAccessoriesfreeshipping.setVisibility(View.GONE);
							
						}
						
						String productImageUrl = "";
						
						if (!" ".equals(monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getImage())){
							
							productImageUrl = monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getImage();
						
						}
						
						if (productImageUrl != null && !productImageUrl.equalsIgnoreCase("")){
				
							imageLoader.displayImage(productImageUrl,imgAccessoriesItem,options,imageDownloadingListener);
						
						}
					
						if (monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getTitle() != null 
								&& !monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getTitle().equalsIgnoreCase("")){
							
							 txtAccessoriesProductName.setText(monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getTitle());
							
						}
					
						if (monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getDescription() != null
								&& !monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getDescription().equalsIgnoreCase("")){
							
							txtAccessoriesProductDesc.setText(Html.fromHtml(Html.fromHtml(monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getDescription())
									.toString()), TextView.BufferType.SPANNABLE);
							txtAccessoriesProductDesc.setTypeface(myriadProRegular);
							
						}	
					
						accessoriesEndTime = 	monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getEnd_time();
						
						if (monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getEnd_time_string() != null 
								&& !monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getEnd_time_string().equalsIgnoreCase("")){
							
							 txtAccessoriesEndTime.setText("Ends at "+monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getEnd_time_string()+" or when sold out!");
							
						}
						
						accessoriesEndDate = 	monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getEnd_date();
					
						// Unlike the cigar price, the accessory MSRP is read and the formatter
						// built before the zero check; 0 still leaves the view unchanged.
						float accessoriesMsrpValue = monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getPrice_msrp();
						
						DecimalFormat df = new DecimalFormat();
						
						df.setMaximumFractionDigits(2);
						df.setMinimumFractionDigits(2);
						
						if (accessoriesMsrpValue != 0){
						
							txtAccessoriesMsrpValue.setText("$"+df.format(accessoriesMsrpValue));
						
						}
					
						if (monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getPrice()!= null 
								&& !monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getPrice().equalsIgnoreCase("")){
						
						
							txtaccessoriesDollerValue.setText("$"+ monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getPrice());
						
						}
					
						// Accessory rows are cleared and rebuilt only when the product has
						// attributes; with none, whatever the containers already hold stays.
						if (monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getAttributesModels().size() != 0){
							
							lltAccessoriesAttributesLabel.removeAllViews();
							lltAccessoriesAttributesValue.removeAllViews();
						
							for(int j=0;j<monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getAttributesModels().size();j++){

	        					TextView txtAccessoriesAttributesLabel = new TextView(this);
					
	        					if (DeviceUtils.isTablet(this)){
	        		
	        						txtAccessoriesAttributesLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
					
	        					} else {
					
	        						txtAccessoriesAttributesLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					
	        					}
	        			
	        					txtAccessoriesAttributesLabel.setGravity(Gravity.LEFT);
	        					txtAccessoriesAttributesLabel.setTextColor(getResources().getColor(R.color.grey_text_color));
	        					txtAccessoriesAttributesLabel.setId(j);
	        	
	        					TextView txtAccessoriesAttributesValue = new TextView(this);
	        			
	        					if (DeviceUtils.isTablet(this)){
	        		
	        						txtAccessoriesAttributesValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
					
	        					} else {
					
	        						txtAccessoriesAttributesValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					
	        					}
				
	        					txtAccessoriesAttributesValue.setGravity(Gravity.LEFT);
	        					txtAccessoriesAttributesValue.setTextColor(getResources().getColor(R.color.black_text_color));
	        					txtAccessoriesAttributesValue.setId(j);
				
	        					if (monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getAttributesModels().get(j).getValue().contains(" ")
	        							&& ((activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE))){
					
	        						txtAccessoriesAttributesLabel.setLines(2);
	        						txtAccessoriesAttributesValue.setLines(2);
					
	        					}
	        					txtAccessoriesAttributesLabel.setText(monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getAttributesModels().get(j).getLabel()+": ");
	        					lltAccessoriesAttributesLabel.addView(txtAccessoriesAttributesLabel);
				
	        					txtAccessoriesAttributesValue.setText(monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getAttributesModels().get(j).getValue());
	        					lltAccessoriesAttributesValue.addView(txtAccessoriesAttributesValue);
	        				}
						}
					}
				}
			} else {
				
				// Only one product: the drawer's accessory title is hidden.
				rltAccessoriesTitle.setVisibility(View.GONE);
				 
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		finish();
		// The timers and the deals request end with the screen, so nothing reloads it afterwards.
		if (timer != null){
			timer.cancel();
		}
		if (timerCounterCigarClass != null){
			timerCounterCigarClass.cancel();
		}
		if (timerCounterAccssoryClass != null){
			timerCounterAccssoryClass.cancel();
		}
		if (homeContentApiCallAsyncTask != null){
			homeContentApiCallAsyncTask.cancel(true);
		}
	}

	/**
	 * Cancels a request still running, builds a new deals request with the given progress-bar
	 * choice, and runs it; HomeContentApiCallResult handles the answer, and dismissing its
	 * progress bar closes the screen.
	 */
	private void callHomeScreenApi(boolean isHomeApiProgressBarVisible){

		if(homeContentApiCallAsyncTask!=null){
			homeContentApiCallAsyncTask.cancel(true);
		}
		
		homeContentApiCallAsyncTask = AsyncTaskModelForRequest.getMonsterDealsApiCallAsyncTask(activity, isHomeApiProgressBarVisible);	
		
		homeContentApiCallAsyncTask.setOnProgressBarDismissListener(new HomeContentProgressBarDissmissListener());
		homeContentApiCallAsyncTask.setApiCallAsyncTaskDelegate(new HomeContentApiCallResult());
		homeContentApiCallAsyncTask.execute();	
	}
	
	/**
	 * Needs initUI first, and runs again after a configuration change to attach to the new views.
	 * The drawer title listeners are set elsewhere: the cigar one in createLeftSlideMenu, the
	 * accessory one when a response shows that title.
	 */
	private void setListener(){
		
		imgCigarItem.setOnClickListener(new itemImageClickListener());
		
		imgClose.setOnClickListener(new closeButtonClickListener());
		
		imgAccessoriesClose.setOnClickListener(new closeAccessories());
		
		btnBuyNowCigar.setOnClickListener(new buyNowButtonClickListener());
		
		btnBuyNowAccessory.setOnClickListener(new buyNowAccessoriesButtonClickListener());
		
		imgAccessoriesItem.setOnClickListener(new itemAccessoriesOnClickListener());
		
		btnOperatorRight.setOnClickListener(new ButtonRightClickListener());

	}
	
	/**
	 * Leaves the accessory full-image view and shows the item view again.
	 */
	class closeAccessories implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			
			rltAccessories.setVisibility(View.VISIBLE);
			rltAccessoriesItem.setVisibility(View.VISIBLE);
			rltAccessoriesImageFull.setVisibility(View.GONE);
		}
	}
	/**
	 * Leaves the cigar full-image view and shows the item view again.
	 */
	class closeButtonClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			
			
			rltCigarView.setVisibility(View.VISIBLE);
			rltCigarItem.setVisibility(View.VISIBLE);
			rltImageFull.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * On tablets, opens ImageDetailDialogActivity with the second product's image URL and
	 * free-shipping flag; on phones, shows the image full size inside the accessory panel. Either
	 * way the second product must exist in monsterDealsModel.
	 */
	class itemAccessoriesOnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			
			if (DeviceUtils.isTablet(activity)) {
				String productImageUrl = "";
		    	
		    	if (!" ".equals(monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getImage())){
					
		    		productImageUrl = monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getImage();
				
				}
		    	
					// Only null is checked here, so a single-space image passes an empty URL on.
					if (productImageUrl != null){
						
						Intent imageIntent = new Intent(activity,ImageDetailDialogActivity.class);
						imageIntent.putExtra("imagurl",productImageUrl);
						imageIntent
						.putExtra("isFreeShipping",monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).isFree_shipping());
						startActivity(imageIntent);
						
					}
				

			} else {
				
				
				rltAccessories.setVisibility(View.VISIBLE);
				rltAccessoriesItem.setVisibility(View.GONE);
				rltAccessoriesImageFull.setVisibility(View.VISIBLE);
				
				String productImageUrl = "";
		    	
		    	if (!" ".equals(monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getImage())){
					
		    		productImageUrl = monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getImage();
				
				}
		    	
				if (productImageUrl != null){
					imageLoader.displayImage(productImageUrl,imgAccessoriesFullView,options,imageDownloadingListener);
				}
			

			}

		}
}
	
	/**
	 * Same as the accessory listener, but for the first product and the cigar panel's views.
	 */
	class itemImageClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			
			if (DeviceUtils.isTablet(activity)) {
				String productImageUrl = "";
		    	
		    	if (!" ".equals(monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getImage())){
					
		    		productImageUrl = monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getImage();
				
				}
		    	
					if (productImageUrl != null){
						
						Intent imageIntent = new Intent(activity,ImageDetailDialogActivity.class);
						imageIntent.putExtra("imagurl",productImageUrl);
						imageIntent
						.putExtra("isFreeShipping",monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).isFree_shipping());
						startActivity(imageIntent);
						
					}
				

			} else {
				
				
				rltCigarView.setVisibility(View.VISIBLE);
				rltCigarItem.setVisibility(View.GONE);
				rltImageFull.setVisibility(View.VISIBLE);
				
				String productImageUrl = "";
		    	
		    	if (!" ".equals(monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getImage())){
					
		    		productImageUrl = monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getImage();
				
				}
		    	
				if (productImageUrl != null){
					imageLoader.displayImage(productImageUrl,imgCigarImageFullView,options,imageDownloadingListener);
				}

			}

		}
	}

	/**
	 * Whether the menu was open or closed, it ends up shown: an open menu is toggled closed with
	 * animation and then shown again.
	 */
	class ButtonRightClickListener implements View.OnClickListener{

		@Override
		public void onClick(View view) {
            if (menuRight.isMenuShowing()){
    			menuRight.toggle(true);
    		}
            menuRight.showMenu();
           
		}
	}
	
	
	/**
	 * Fades an image in over 500 ms the first time its URI finishes loading in this process; later
	 * loads of the same URI appear without the animation.
	 */
	public static class ImageDownloadingListener extends SimpleImageLoadingListener{

		/**
		 * Static and synchronized, so all listener instances share one record that is safe to
		 * touch from loader threads; entries are only added, never removed.
		 */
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
	
	/**
	 * Marks the accessory title selected, sets the one-shot flag, and lets displayView close the
	 * menu and switch panels through initCigarView.
	 */
	class AccessoriesTitleOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			
			imgDrawerAccessoriesTitle.setImageResource(R.drawable.selected_item);
			imgDrawerCigarTitle.setImageResource(R.drawable.unselected_item);			
			isFromAccessories = true;
			displayView(1);

		}

	}
	
	/**
	 * Cigar counterpart: sets the cigar flag and switches through displayView(0).
	 */
	class CigarTitleOnClickListsener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			imgDrawerCigarTitle.setImageResource(R.drawable.selected_item);
			imgDrawerAccessoriesTitle.setImageResource(R.drawable.unselected_item);
			isFromcigar = true;
			displayView(0);		
		}
		
	}
	
	/**
	 * Logs a Flurry event and sends the first product's id; the returned URL opens in
	 * CartWebviewActivity.
	 */
	class buyNowButtonClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {

			FlurryAgent.logEvent(getResources().getString(R.string.cigar_buy_now_click));
			long prodid = monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getProduct_id();
			callBuyNowApi(isBuyNowApiProgressBarVisible, prodid);
			isBuyNowApiProgressBarVisible = true;
			
		}		
	}
	
	/**
	 * Same as the cigar button but for the second product, which must be present in the response.
	 */
	class buyNowAccessoriesButtonClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			
			FlurryAgent.logEvent(getResources().getString(R.string.accessories_buy_now_click));
			long prodid = monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getProduct_id();
			callBuyNowApi(isBuyNowApiProgressBarVisible, prodid);
			isBuyNowApiProgressBarVisible = true;
			
		}		
	}
	
	/**
	 * Cancels any running buy-now request, then starts a new one with the product id and the
	 * PushManager device id; the answer goes to MonsterDealBuyNowApiCallResult.
	 */
	public void callBuyNowApi(boolean isBuyNowApiProgressBarVisible, long prodId){
		
       if (buyNowApiCallAsyncTask!=null) {
    	   buyNowApiCallAsyncTask.cancel(true);
       }
       
       buyNowApiCallAsyncTask = AsyncTaskModelForRequest.getMonsterDealBuyNowApiCallAsyncTask(activity, isBuyNowApiProgressBarVisible, prodId, pushManager.getDeviceId());
       
       buyNowApiCallAsyncTask.setOnProgressBarDismissListener(new MonsterDealBuyNowProgressBarDissmissListener());
       buyNowApiCallAsyncTask.setApiCallAsyncTaskDelegate(new MonsterDealBuyNowApiCallResult());
       buyNowApiCallAsyncTask.execute(); 
	}
	
	/**
	 * Handles the deals response. An error shows an alert; otherwise the body becomes
	 * monsterDealsModel, the reload timer restarts, product 0 fills the cigar panel, product 1
	 * fills the accessory panel, and the countdowns start. Unlike the other handlers, only the
	 * first type field is checked for an error.
	 */
	private class HomeContentApiCallResult implements ApiCallAsyncTaskDelegate{

		@Override
		public void apiCallResult(String json, int statusCode){
			Logger.debug(json);
			MessageModel messageModel = null;
            try{
                messageModel = MessageModel.getMessageModel(json);
            }catch (Exception e) {
                //Not a message model, parsed as deals below
            }
            
            if(messageModel != null && messageModel.getType()!= null && messageModel.getType().equalsIgnoreCase("Error")){
                AlertDialogMessage alertDialogMessage = new AlertDialogMessage();
                alertDialogMessage.showAlert(activity, messageModel.getMessage(), true);
            }  else{
            	
            	Gson gson = new Gson();
                // Gson returns null for an empty body, and then nothing below runs, not even the
                // timer restart.
                monsterDealsModel = gson.fromJson(json, MonsterDealsModel.class);
                
                if (monsterDealsModel != null){
                	
                	// reloads the deals when it runs out, in place of the timer of an earlier answer
                	if (timer != null){
                		timer.cancel();
                	}
                	// 300000 ms is five minutes, with a tick every 1000 ms; the ticks do nothing,
                	// and the finish requests the deals again with a progress bar. Each successful
                	// response resets the full five minutes.
                	timer = new CounterClass(300000, 1000);
        	    	timer.start();
        	    	
		        	String productImageUrl = "";
		        	
		        	// The cigar part runs only when the data model is present, and it needs at
		        	// least one product.
		        	if (monsterDealsModel != null && monsterDealsModel.getMonsterDealDataModels() != null){
						
						if (monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).isFree_shipping()){
							
							imgCigarFreeshipping.setVisibility(View.VISIBLE);
							
						} else {
							
							imgCigarFreeshipping.setVisibility(View.GONE);
							
						}
						
						if (monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getTitle() != null 
								&& !monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getTitle().equalsIgnoreCase("")){
							
							txtCigarProductName.setText(monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getTitle());
							
						}
						 
						if (monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getDescription() != null
								 &&!monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getDescription().equalsIgnoreCase("")){
							
							txtCigarProductDescription.setText(Html.fromHtml(Html.fromHtml(monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getDescription())
									.toString()), TextView.BufferType.SPANNABLE);
							 txtCigarProductDescription.setTypeface(myriadProRegular);
							
						}
						
						cigarEndTime = 	monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getEnd_time();
		      	    	
		      	    	if (monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getPrice()!= null 
								&& !monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getPrice().equalsIgnoreCase("")){
							
							txtCigardollerValue.setText("$"+monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getPrice());
							
						}
						
						
						if (monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getEnd_time_string()!= null 
								&& !monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getEnd_time_string().equalsIgnoreCase("")){
							
							txtCigarEndtime.setText("Ends at "+monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getEnd_time_string()+" or when sold out!");
							
						}
						
						cigarEndDate = monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getEnd_date();
						if (monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getPrice_msrp() != 0){
							float cigarMsrpValue = monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getPrice_msrp();
							DecimalFormat df = new DecimalFormat();
							df.setMaximumFractionDigits(2);
							df.setMinimumFractionDigits(2);
							txtCigarMsrpValue.setText("$"+df.format(cigarMsrpValue));
						}
						
						
						// Rows from the previous response are cleared before the new ones are
						// added, so repeated reloads do not pile them up.
						lltCigarAttributesValue.removeAllViews();
						lltCigarAttributesLabel.removeAllViews();
						
						for(int j=0;j<monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getAttributesModels().size();j++){

				        	TextView txtCigarAttributeLabel = new TextView(CatagoryActivity.this);
				        	
				        	if (DeviceUtils.isTablet(CatagoryActivity.this)){
				        		
				        		txtCigarAttributeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
								
							} else {
								
								txtCigarAttributeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
								
							}
				        	
				        		txtCigarAttributeLabel.setGravity(Gravity.LEFT);
				        		txtCigarAttributeLabel.setTextColor(getResources().getColor(R.color.grey_text_color));
				        		txtCigarAttributeLabel.setId(j);
				        	
				        		TextView txtCigarAttributeValue = new TextView(CatagoryActivity.this);
				        	
				        		if (DeviceUtils.isTablet(CatagoryActivity.this)){
				        		
				        			txtCigarAttributeValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
								
				        		} else {
								
				        			txtCigarAttributeValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
								
				        		}
				        		
				        		txtCigarAttributeValue.setGravity(Gravity.LEFT);
				        		txtCigarAttributeValue.setTextColor(getResources().getColor(R.color.black_text_color));
				        		txtCigarAttributeValue.setId(j);
				        		
				        		if (monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getAttributesModels().get(j).getValue().contains(" ")
				        				&& ((activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE))){
									
				        			txtCigarAttributeLabel.setLines(2);
				        			txtCigarAttributeValue.setLines(2);
									
								}
				        		txtCigarAttributeLabel.setText(monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getAttributesModels().get(j).getLabel()+": ");
								lltCigarAttributesLabel.addView(txtCigarAttributeLabel);
							
								txtCigarAttributeValue.setText(monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getAttributesModels().get(j).getValue());
					        	lltCigarAttributesValue.addView(txtCigarAttributeValue);
				        }
				    	
				    	if (!" ".equals(monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getImage())){
							
							productImageUrl = monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(0).getImage();
						
						}
						
						if (productImageUrl != null && !productImageUrl.equalsIgnoreCase("")){
						
							imageLoader.displayImage(productImageUrl,imgCigarItem,options,imageDownloadingListener);
						}
					}
				
				
		        
					// Unlike the cigar part, this reads the data model without a null check, so
					// the model must be present here.
					if (monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().size() > 1){
						
						if (monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getApp_category_id() ==  2){
							
							rltAccessoriesTitle.setVisibility(View.VISIBLE);
							rltAccessoriesTitle.setOnClickListener(new AccessoriesTitleOnClickListener());
						
							if (monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1) != null){
					
								if (monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).isFree_shipping()){
								
									imgAccessoriesfreeshipping.setVisibility(View.VISIBLE);
								
								} else {
								
									imgAccessoriesfreeshipping.setVisibility(View.GONE);
								
								}
							
								String accessoryImageUrl = "";
							
							
								if (!" ".equals(monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getImage())){
								
									accessoryImageUrl = monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getImage();
							
								}
							
								if (accessoryImageUrl != null && !accessoryImageUrl.equalsIgnoreCase("")){
								
									imageLoader.displayImage(accessoryImageUrl,imgAccessoriesItem,options,imageDownloadingListener);
							
								}
					
								if (monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getTitle() != null
										&& !monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getTitle().equalsIgnoreCase("")){
								
									 txtAccessoriesProductName.setText(monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getTitle());
								
								}
					
								if (monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getDescription() != null
									&& !monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getDescription().equalsIgnoreCase("")){
								
									txtAccessoriesProductDesc.setText(Html.fromHtml(Html.fromHtml(monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getDescription())
										.toString()), TextView.BufferType.SPANNABLE);
								 	txtAccessoriesProductDesc.setTypeface(myriadProRegular);
								
								}	
					
								// Empty end fields for the second product keep
								// startCounterAccessory from running below. If startCounter ran,
								// it has already cancelled the accessory timer, which then stays
								// stopped.
								accessoriesEndTime = 	monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getEnd_time();
								
								if (monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getEnd_time_string() != null
									&& !monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getEnd_time_string().equalsIgnoreCase("")){
								
									txtAccessoriesEndTime.setText("Ends at "+monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getEnd_time_string()+" or when sold out!");
								
								
								}
							
								accessoriesEndDate = 	monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getEnd_date();
							
								float accessoriesMsrpValue = monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getPrice_msrp();
							
								DecimalFormat df = new DecimalFormat();
							
								df.setMaximumFractionDigits(2);
								df.setMinimumFractionDigits(2);
							
								if (accessoriesMsrpValue != 0){
								
									txtAccessoriesMsrpValue.setText("$"+df.format(accessoriesMsrpValue));
								
								}
							
								if (monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getPrice()!= null 
									&& !monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getPrice().equalsIgnoreCase("")){
								
									txtaccessoriesDollerValue.setText("$"+ monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getPrice());
								
								}
							
								if (monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getAttributesModels().size() != 0){
								
									// The accessory rows are cleared before each reload, as the cigar rows are.
									lltAccessoriesAttributesLabel.removeAllViews();
									lltAccessoriesAttributesValue.removeAllViews();
									for(int j=0;j<monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getAttributesModels().size();j++){

	        							TextView txtAccessoriesAttributesLabel = new TextView(CatagoryActivity.this);
						
	        							if (DeviceUtils.isTablet(CatagoryActivity.this)){
	        		
	        								txtAccessoriesAttributesLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
						
	        							} else {
						
	        								txtAccessoriesAttributesLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
						
	        							}
	        			
	        							txtAccessoriesAttributesLabel.setGravity(Gravity.LEFT);
	        							txtAccessoriesAttributesLabel.setTextColor(getResources().getColor(R.color.grey_text_color));
	        							txtAccessoriesAttributesLabel.setId(j);
	        	
	        							TextView txtAccessoriesAttributesValue = new TextView(CatagoryActivity.this);
	        			
	        							if (DeviceUtils.isTablet(CatagoryActivity.this)){
	        		
	        								txtAccessoriesAttributesValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
						
	        							} else {
						
	        								txtAccessoriesAttributesValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
						
	        							}
					
	        							txtAccessoriesAttributesValue.setGravity(Gravity.LEFT);
	        							txtAccessoriesAttributesValue.setTextColor(getResources().getColor(R.color.black_text_color));
	        							txtAccessoriesAttributesValue.setId(j);
					
	        							if (monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getAttributesModels().get(j).getValue().contains(" ")
	        								&& ((activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE))){
						
	        									txtAccessoriesAttributesLabel.setLines(2);
	        									txtAccessoriesAttributesValue.setLines(2);
						
	        							}
	        	
	        							txtAccessoriesAttributesLabel.setText(monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getAttributesModels().get(j).getLabel()+": ");
	        							lltAccessoriesAttributesLabel.addView(txtAccessoriesAttributesLabel);
					
	        							txtAccessoriesAttributesValue.setText(monsterDealsModel.getMonsterDealDataModels().getMonsterDealsProducts().get(1).getAttributesModels().get(j).getValue());
	        							lltAccessoriesAttributesValue.addView(txtAccessoriesAttributesValue);	
	     
								}		
							}
						}
					}
				} else {
					
					rltAccessoriesTitle.setVisibility(View.GONE);
					
				 }
		        
				Date date = new Date();
				SimpleDateFormat currentDateformat = new SimpleDateFormat("yyyy-MM-dd");
		        
				String currentDateTime = currentDateformat.format(date);
		        
				// Each countdown starts only when its date and time are both non-empty.
				// startCounter runs first and cancels both timers, then startCounterAccessory
				// starts the accessory timer again. Fields from an earlier response are used when
				// this one lacked the matching product.
				if (cigarEndDate != null && !cigarEndDate.equalsIgnoreCase("") && 
						cigarEndTime != null && !cigarEndTime.equalsIgnoreCase("")){
				        
					startCounter(cigarEndDate+" "+cigarEndTime);
				        
				}
				
				if (accessoriesEndDate != null && !accessoriesEndDate.equalsIgnoreCase("") &&
						accessoriesEndTime != null && !accessoriesEndTime.equalsIgnoreCase("")){
				        
					startCounterAccessory(accessoriesEndDate+" "+accessoriesEndTime);
				        
				}
				
				}	
            }
		}
	}
	
	/**
	 * Closing the deals progress bar cancels the request and finishes the activity.
	 */
	private class HomeContentProgressBarDissmissListener implements ApiCallAsyncTask.ProgressBarDismissListener{

		@Override
		public void onProgressBarDismiss() {
			homeContentApiCallAsyncTask.cancel(true);
			finish();
		}
	}
	
	/**
	 * Handles the app structure response: an error type shows an alert; otherwise the body is
	 * parsed into appStructureModel and the start tab's label chooses the next screen.
	 */
	private class RefreshApiCallResult implements ApiCallAsyncTaskDelegate{

		@Override
		public void apiCallResult(String json,int statusCode) {
			
			Logger.debug(json);
			
			MessageModel messageModel = null;
			try{
				messageModel = MessageModel.getMessageModel(json);
			}catch (Exception e) {
				//Not a message model, parsed as app structure below
			}
					
			if(messageModel != null && messageModel.getType()!= null && messageModel.getType().equalsIgnoreCase("Error")){
				AlertDialogMessage alertDialogMessage = new AlertDialogMessage();
				alertDialogMessage.showAlert(activity, messageModel.getMessage(), true);
			}  else if (messageModel != null && messageModel.getType1() != null && messageModel.getType1().equalsIgnoreCase("Error")) {
				AlertDialogMessage alertDialogMessage = new AlertDialogMessage();
				alertDialogMessage.showAlert(activity, messageModel.getMessage1(), true);			
			} else if (messageModel != null && messageModel.getType2() != null && messageModel.getType2().equalsIgnoreCase("Error")) {
				AlertDialogMessage alertDialogMessage = new AlertDialogMessage();
				alertDialogMessage.showAlert(activity, messageModel.getMessage2(), true);			
			} else{
				Gson gson = new Gson();
				appStructureModel = gson.fromJson(json, AppStructureModel.class);
				
				if(appStructureModel != null){
	
					// Reading product 0's title for this debug line needs the product list to hold
					// at least one entry.
					Logger.debug("test : "+appStructureModel.getDataModel().getProductsModel().getProductListModels().get(0).getTitle());
					String label = "";
					// Every tab is checked and a later start tab overwrites an earlier one, so the
					// last tab with isStart wins; if none has it, the label stays empty.
					for (int i = 0; i < appStructureModel.getDataModel().getTabsList().size(); i++) {
					if(appStructureModel.getDataModel().getTabsList().get(i).isStart()){
						label = appStructureModel.getDataModel().getTabsList().get(i).getLabel();
					}

				}
					showNextScreen(label);
								
				}
			}
		}
	}
	
	class UpdateTimeTask extends TimerTask{
		@Override
		public void run() {
		}
    }
	
	/**
	 * Same cancel, build and run pattern as the deals request, but for the app structure;
	 * RefreshApiCallResult handles the answer.
	 */
	public void callToRefreshStructure(boolean isRefreshApiProgressBarVisible){
		
		if(refreshContentApiCallAsyncTask!=null){
			refreshContentApiCallAsyncTask.cancel(true);
		}
		
		refreshContentApiCallAsyncTask = AsyncTaskModelForRequest.getHomeContentApiCallAsyncTask(activity, isRefreshApiProgressBarVisible);	
		
		refreshContentApiCallAsyncTask.setOnProgressBarDismissListener(new RefreshProgressBarDissmissListener());
		refreshContentApiCallAsyncTask.setApiCallAsyncTaskDelegate(new RefreshApiCallResult());
		refreshContentApiCallAsyncTask.execute();	
	}
	
	private class RefreshProgressBarDissmissListener implements ApiCallAsyncTask.ProgressBarDismissListener{

		@Override
		public void onProgressBarDismiss() {
			refreshContentApiCallAsyncTask.cancel(true);
			finish();
		}
	}
	
	/**
	 * Handles the buy-now answer: an error type shows an alert; otherwise the URL from the buy-now
	 * data opens in CartWebviewActivity.
	 */
	private class MonsterDealBuyNowApiCallResult implements ApiCallAsyncTaskDelegate{

		@Override
		public void apiCallResult(String json,int statusCode) {
			
			Logger.debug(json);
			
			MessageModel messageModel = null;
			try{
				messageModel = MessageModel.getMessageModel(json);
			}catch (Exception e) {
				//Not a message model, parsed as buy now model below
			}
			
			if(messageModel != null && messageModel.getType()!= null && messageModel.getType().equalsIgnoreCase("Error")){
				AlertDialogMessage alertDialogMessage = new AlertDialogMessage();
				alertDialogMessage.showAlert(activity, messageModel.getMessage(), true);
			}  else if (messageModel != null && messageModel.getType1() != null && messageModel.getType1().equalsIgnoreCase("Error")) {
				AlertDialogMessage alertDialogMessage = new AlertDialogMessage();
				alertDialogMessage.showAlert(activity, messageModel.getMessage1(), true);			
			} else if (messageModel != null && messageModel.getType2() != null && messageModel.getType2().equalsIgnoreCase("Error")) {
				AlertDialogMessage alertDialogMessage = new AlertDialogMessage();
				alertDialogMessage.showAlert(activity, messageModel.getMessage2(), true);			
			} else{
				Gson gson = new Gson();
				buyNowModel = gson.fromJson(json, BuyNowModel.class);
				// The parsed model and its data model must be non-null here; an empty body makes
				// Gson return null.
				String mashupBuyNowUrl = buyNowModel.getBuyNowDataModel().getUrl();
				
				// The URL is nested in a Bundle under "MashupBuyNowUrl", and that Bundle is put in
				// the intent under "MashupBuy", so the receiving activity must read both keys.
				Intent intent = new Intent(CatagoryActivity.this,CartWebviewActivity.class);
		    	Bundle bundle = new Bundle();
		    	bundle.putString("MashupBuyNowUrl", mashupBuyNowUrl);
		        intent.putExtra("MashupBuy", bundle);
				activity.startActivity(intent);	
			}
		}
	}
	
	/**
	 * Closing the buy-now progress bar cancels the request and finishes the activity.
	 */
	private class MonsterDealBuyNowProgressBarDissmissListener implements ApiCallAsyncTask.ProgressBarDismissListener{

		@Override
		public void onProgressBarDismiss() {
			buyNowApiCallAsyncTask.cancel(true);
			finish();
		}		
	}
	/**
	 * Builds the right-side menu, attaches it over the activity content, and sets up the drawer
	 * titles with the cigar title selected. It runs again after a configuration change, which
	 * resets the selection marks to cigar.
	 */
	protected void createLeftSlideMenu(){
		
		
		menuRight = new SlidingMenu(this);
		menuRight.setMode(SlidingMenu.RIGHT);
		menuRight.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menuRight.setShadowWidthRes(R.dimen.shadow_width);
		
		menuRight.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// 0.35 sets how much the menu fades while it slides.
		menuRight.setFadeDegree(0.35f);
		
		menuRight.attachToActivity((Activity)this, SlidingMenu.SLIDING_CONTENT);
		menuRight.setMenu(R.layout.leftsideslider);		
		
		// These lookups come after setMenu; initCigarView and the title listeners change the
		// images found here.
		imgDrawerCigarTitle = (ImageView)findViewById(R.id.img_cigar_title);
		imgDrawerAccessoriesTitle = (ImageView)findViewById(R.id.img_accessories_title);
		
		imgDrawerCigarTitle.setImageResource(R.drawable.selected_item);
		imgDrawerAccessoriesTitle.setImageResource(R.drawable.unselected_item);
		
		rltDrawerCigarTitle = (RelativeLayout)findViewById(R.id.rlt_drawer_cigar_title);
		rltAccessoriesTitle = (RelativeLayout)findViewById(R.id.rlt_drawer_accessories_title);
		
		txtCigarTitle = (TextView)findViewById(R.id.txt_cigar_title);
		txtAccessoriesTitle = (TextView)findViewById(R.id.txt_accessory_title);
		rltDrawerCigarTitle.setOnClickListener(new CigarTitleOnClickListsener());
		
	}
	
	/**
	 * Reload timer: onTick does nothing, and onFinish sets the next request to show a progress bar
	 * and calls onResume directly, which requests the deals again.
	 */
	public class CounterClass extends CountDownTimer {

        public CounterClass(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
        }

        @SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		@Override
        public void onTick(long millisUntilFinished) {
        	
        }

        @Override
        public void onFinish() {
        	isHomeApiProgressBarVisible = true;
        	onResume();
        		
                
        }
	}
	
	/**
	 * Starts the first product's countdown from the deal end in "yyyy-MM-dd HH:mm:ss" form,
	 * measured against the timestamp of the same response rather than the device clock. Example:
	 * an end 1 hour 29 minutes 45 seconds after the timestamp gives 5385000 ms, counted down in
	 * 1000 ms ticks. A negative difference means the deal is over: no timer starts and the
	 * end-time line is hidden.
	 */
	public void startCounter(String timeDate){
		
		// Both timers are cancelled here; the caller then restarts the accessory timer through
		// startCounterAccessory when that product has an end.
		if (timerCounterAccssoryClass != null){
			timerCounterAccssoryClass.cancel();
		}
		
		if (timerCounterCigarClass != null){
			timerCounterCigarClass.cancel();
		}
		
		long endDateTime = timeInLongFromDateAndTime(timeDate);
		// The response timestamp must match the same pattern, or the parse fails.
		long currentTime = timeInLongFromDateAndTime(monsterDealsModel.getTimestamp());
		long different = endDateTime - currentTime;
		if (different >= 0){
			timerCounterCigarClass = new TimerCounterCigarClass(different, 1000);
	        timerCounterCigarClass.start();
	        rltCigarTimer.setVisibility(View.VISIBLE);
	        txtCigarEndtime.setVisibility(View.VISIBLE);
		} else {
			txtCigarEndtime.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Updates the hour, minute and second views on each tick; at the end it zeroes them, hides the
	 * end line and requests the deals again with a progress bar.
	 */
	public class TimerCounterCigarClass extends CountDownTimer {

        public TimerCounterCigarClass(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        	
        	millisToHours(millisUntilFinished);
        	
        }

        @Override
        public void onFinish() {
            
        	txtCigarHr.setText("00");
			txtCigarMin.setText("00");
			txtCigarSec.setText("00");
			txtCigarEndtime.setVisibility(View.GONE);
			isHomeApiProgressBarVisible = true;
			onResume();
				
            
        }
	}
	
	/**
	 * Parses in the device's default time zone. If the text does not match, the stack trace is
	 * printed and date stays null, so getTime throws NullPointerException; callers must pass the
	 * exact pattern.
	 */
	public long timeInLongFromDateAndTime(String timeDate){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = sdf.parse(timeDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date.getTime();
	}
	
	/**
	 * Splits the remaining time and writes each part to the cigar views. Example: 5385000 ms is 1
	 * hour (01), leaving 1785000; that is 29 minutes (29), leaving 45000, which is 45 seconds
	 * (45), so the views show 01, 29 and 45 and the text is "01:29:45". For 59000 ms the hour and
	 * minute views show "00" and the text is only "59".
	 */
	public String millisToHours(long timeInMillis){
		
		long ms = timeInMillis;
		 
		DecimalFormat formatter;
		StringBuffer text = new StringBuffer("");
		// Each unit is shown only when the remainder holds at least one whole unit; otherwise
		// that field shows "00". The "00" pattern pads to at least two digits but does not cap, so
		// 100 hours shows as "100".
		if (ms >= 1000 * 60 * 60) {
  		     formatter = new DecimalFormat("00");
  		     String aFormatted = formatter.format(ms / (1000 * 60 * 60));
  		     txtCigarHr.setText(aFormatted);
  		     text.append(aFormatted).append(":");
  		     ms %= 1000 * 60 * 60;
  		} else {
  			txtCigarHr.setText("00");
  		}

  		if (ms >= 1000 * 60) {
  		     formatter = new DecimalFormat("00");
  		     String aFormatted = formatter.format(ms / (1000 * 60));
  		     text.append(aFormatted).append(":");
  		     txtCigarMin.setText(aFormatted);
  		     ms %= 1000 * 60;
  		} else {
  	  			txtCigarMin.setText("00");
  		}
  		if (ms >= 1000) {
  		     formatter = new DecimalFormat("00");
  		     String aFormatted = formatter.format(ms / 1000);
  		     txtCigarSec.setText(aFormatted);
  		     text.append(aFormatted);
  		     ms = ms % 1000;
			System.out.println("Catagory cigar: "+aFormatted);
  		} else {
	  			txtCigarSec.setText("00");
  		}
		// The timers ignore this text; only the view updates matter to them.
		return text.toString();
	
	}
/**
 * Same as startCounter for the second product, but it cancels only the accessory timer.
 */
public void startCounterAccessory(String timeDate){
		
		
		if (timerCounterAccssoryClass != null){
			timerCounterAccssoryClass.cancel();
		}
		
		long endDateTime = timeInLongFromDateAndTimeAccessory(timeDate);
		// Uses the cigar-side parser for the timestamp; both parsers use the same pattern.
		long currentTime = timeInLongFromDateAndTime(monsterDealsModel.getTimestamp());
		long different = endDateTime - currentTime;
		if (different >= 0){
			timerCounterAccssoryClass = new TimerCounterAccessoryClass(different, 1000);
	        timerCounterAccssoryClass.start();
	        rltAccessoriesTimer.setVisibility(View.VISIBLE);
	        txtAccessoriesEndTime.setVisibility(View.VISIBLE);
		}else{
			txtAccessoriesEndTime.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Accessory counterpart of TimerCounterCigarClass: it ticks through millisToHoursAccessory,
	 * and at the end it zeroes the views, hides the end line and requests the deals again with a
	 * progress bar.
	 */
	public class TimerCounterAccessoryClass extends CountDownTimer {

        public TimerCounterAccessoryClass(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        	
        	millisToHoursAccessory(millisUntilFinished);
        	
        }

        @Override
        public void onFinish() {
            
        	
            	txtAccessoriesEndTime.setVisibility(View.GONE);
            	txtAccessoriesHr.setText("00");
    			txtAccessoriesMin.setText("00");
    			txtAccessoriesSec.setText("00");
            	isHomeApiProgressBarVisible = true;
            	onResume();
            		
                
            
        }
	}
	
	/**
	 * Same parsing as timeInLongFromDateAndTime, with the same NullPointerException on text that
	 * does not match.
	 */
	public long timeInLongFromDateAndTimeAccessory(String timeDate){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		
		
		try {
			date = sdf.parse(timeDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date.getTime();
	}
	
	/**
	 * Same splitting as millisToHours, written to the accessory views.
	 */
	public String millisToHoursAccessory(long timeInMillis){
		
		long ms = timeInMillis;
		 
		DecimalFormat formatter;
		StringBuffer text = new StringBuffer("");
		if (ms >= 1000 * 60 * 60) {
  		     formatter = new DecimalFormat("00");
  		     String aFormatted = formatter.format(ms / (1000 * 60 * 60));
  		     txtAccessoriesHr.setText(aFormatted);
  		     text.append(aFormatted).append(":");
  		     ms %= 1000 * 60 * 60;
  		} else {
  			txtAccessoriesHr.setText("00");
  		}

  		if (ms >= 1000 * 60) {
  		     formatter = new DecimalFormat("00");
  		     String aFormatted = formatter.format(ms / (1000 * 60));
  		     text.append(aFormatted).append(":");
  		     txtAccessoriesMin.setText(aFormatted);
  		     ms %= 1000 * 60;
  		} else {
  	  			txtAccessoriesMin.setText("00");
  		}
  		if (ms >= 1000) {
  		     formatter = new DecimalFormat("00");
  		     String aFormatted = formatter.format(ms / 1000);
  		     txtAccessoriesSec.setText(aFormatted);
  		     text.append(aFormatted);
  		     ms = ms % 1000;
			System.out.println("Catagory acc : "+aFormatted);
  		} else {
	  			txtAccessoriesSec.setText("00");
  		}
		return text.toString();
	
	}

	/**
	 * Closes the menu if it is open, sets the header image for the chosen panel, and lets
	 * initCigarView switch panels from the flag the title listener set. Positions other than 0 and
	 * 1 do nothing.
	 */
	private void displayView(int position) {

		switch (position) {			
		
		case 0:			
			if (menuRight.isMenuShowing()){
    			menuRight.toggle(true);
    		}		
			imgCategoryNav.setImageResource(R.drawable.cigars_nav);
			initCigarView();
			break;
		case 1:			
			if (menuRight.isMenuShowing()){
    			menuRight.toggle(true);
    		}
			imgCategoryNav.setImageResource(R.drawable.accessory_nav);
			initCigarView();
			break;
		default:
			break;
		}
	}
	
	

    /**
     * Acts on the start tab's label, ignoring case. "Monster Deals" stores ISFROMMASHUP as false
     * and reloads the deals through onResume; "Mashup" stores true, opens MashupActivity and
     * closes this screen. Any other label, including an empty one, does nothing.
     */
    private void showNextScreen(String label){

	    if(label.equalsIgnoreCase("Monster Deals")){
	    	
	    	AppPreference.getAppPreferences(CatagoryActivity.this).putBoolean("ISFROMMASHUP", false);
	    	onResume();	    
	    	
    	} else if(label.equalsIgnoreCase("Mashup")){
    		AppPreference.getAppPreferences(CatagoryActivity.this).putBoolean("ISFROMMASHUP", true);
    		Intent intent = new Intent(CatagoryActivity.this, MashupActivity.class);		    		
    		startActivity(intent);
    		// Finishing after the start removes this screen from the back stack, so Back in
    		// MashupActivity does not return here.
    		finish();

    	}
	}

}
