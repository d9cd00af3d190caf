/*
 * Shows a list of mashup products with a countdown to the sale's end, loads them from the home
 * screen request, and sends the chosen products to a buy now request. onCreate and onResume start
 * the home request unless the IS_FROM_MASHUP_DETAIL preference is set. A successful answer refills
 * mashupProductList, restarts a five minute CounterClass whose end runs onResume again, and starts
 * a TimerCounterClass that fills the hour, minute and second fields through millisToHours. When
 * the answer's start tab is "Monster Deals", the screen hands over to CatagoryActivity instead.
 * Device registration goes through Google Play Services and, once a token exists, a push
 * registration request. Each request task is kept in a field, so a new call cancels the one still
 * running, and dismissing a request's progress bar cancels it and closes the screen.
 */
package com.daltazo;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.groboot.pushapps.PushManager;
import com.daltazo.adapter.MashupAdapter;
import com.daltazo.gcm.GcmUtils;
import com.daltazo.gcm.RegisterDeviceAsyncTask;
import com.daltazo.models.AppStructureModel;
import com.daltazo.models.BuyNowModel;
import com.daltazo.models.MessageModel;
import com.daltazo.models.ProductListModel;
import com.daltazo.models.RegisterPushAppModel;
import com.daltazo.networking.ApiCallAsyncTask;
import com.daltazo.networking.ApiCallAsyncTaskDelegate;
import com.daltazo.networking.AsyncTaskModelForRequest;
import com.daltazo.uiutils.AbstractTabsActivity;
import com.daltazo.utils.AlertDialogMessage;
import com.daltazo.utils.AppPreference;
import com.daltazo.utils.AppPreferenceManager;
import com.daltazo.utils.DeviceUtils;
import com.daltazo.utils.Logger;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Builds on the shared tab screen, calling init, then setUpTabs(1), then initUI, both on creation
 * and after a configuration change.
 */
public class MashupActivity extends AbstractTabsActivity {
	
	public Button btnMashupBuyNow;
	private ListView lvMashup;
	private RelativeLayout rltMashBottom;
	/**
	 * One list object is handed to every MashupAdapter made here. It is cleared and refilled in
	 * place, so the adapter and the load-more offset always see the same list.
	 */
	private ArrayList<ProductListModel> mashupProductList;
	private RegisterPushAppModel registerPushAppModel;
	/**
	 * Five minute refresh countdown. A new one replaces it on each successful home answer, and
	 * onDestroy cancels it.
	 */
	private CounterClass timer;
	/**
	 * Last parsed home answer. onConfigurationChanged rebuilds the list from it without a new
	 * request, and startCounter reads its timestamp as the countdown's starting point.
	 */
	private AppStructureModel appStructureModel;
	/**
	 * Countdown to the sale end, started by startCounter and cancelled before a new one starts.
	 */
	private TimerCounterClass timerCounterClass;
	private TextView endText, txtHr, txtMin, txtSec;
	PushManager pushManager;
	
	private View productListFooterView;
	String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	private MashupAdapter mashAdapter;

	/**
	 * Becomes the number of listed products when the adapter asks for more, and is reset to 0 in
	 * initUI.
	 */
	private int offset;
	
	private boolean isStopLoadMore;

	private Activity activity;
	private AppPreferenceManager appPreferenceManager;
	
	/**
	 * Each of these three holds the running request of its kind, so a new call or a progress bar
	 * dismissal can cancel it; onDestroy also cancels the home request.
	 */
	private ApiCallAsyncTask pushAppRegistrationApiCallAsyncTask;
	private ApiCallAsyncTask homeContentApiCallAsyncTask;
	private ApiCallAsyncTask mashupBuyNowApiCallAsyncTask;
	private BuyNowModel buyNowModel;
	private ArrayList<ProductListModel> mashupProductValues;
	private String mashupEndTime = "";
	/**
	 * True only until the first home request starts, so only that first load shows a progress bar;
	 * CounterClass.onFinish sets it back to true for the timed refresh.
	 */
	private boolean isHomeApiProgressBarVisible = true;
	private boolean isMashupBuyNowApiProgressBarVisible = true;
	/**
	 * Push registration is sent without a progress bar, since registerDeviceResult passes this
	 * false value.
	 */
	private boolean isPushAppRegisterApiProgressBarVisible = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Tablets follow the user's rotation, while phones stay in portrait.
		if (DeviceUtils.isTablet(this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setContentView(R.layout.activity_mashup);
		super.onCreate(savedInstanceState);
		activity = this;
		// The flag is cleared here, so the check further down starts the home request when the
		// screen is created.
		AppPreference.getAppPreferences(this).putBoolean("IS_FROM_MASHUP_DETAIL", false);
		appPreferenceManager = new AppPreferenceManager(activity);
		registerPushAppModel = new RegisterPushAppModel();
		// An empty stored GCM ID means the device has no token yet, so registration is tried.
		if (AppPreference.getAppPreferences(this).getString(
				"GCMRegistrationID", "")
				.equalsIgnoreCase("")) {
			registerDevice();
		}
		mashupProductValues = new ArrayList<ProductListModel>();
		appStructureModel = new AppStructureModel();
		mashupProductList = new ArrayList<ProductListModel>();
		buyNowModel = new BuyNowModel();
		pushManager = PushManager.getInstance(getApplicationContext()); 
		// The same init, setUpTabs(1), initUI order is repeated in onConfigurationChanged after
		// the layout is set again.
		init();
		setUpTabs(1);
		initUI();
		if (!AppPreference.getAppPreferences(this).getBoolean("IS_FROM_MASHUP_DETAIL", true)) {
			// Only this first call shows the progress bar; the flag is then turned off, so later
			// calls such as the one in onResume run without it.
			callHomeScreenApi(isHomeApiProgressBarVisible);
			isHomeApiProgressBarVisible = false;
		}
		
		FlurryAgent.logEvent(getResources().getString(R.string.mashup_activity));
		
		// A stored isPushAppRegistered flag also leads to registerDevice, which starts a new
		// registration only when the preference manager holds no GCM ID.
		if (AppPreference.getAppPreferences(this).getBoolean("isPushAppRegistered", false)) {
			registerDevice();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Each Flurry session opened here is closed in onStop.
		FlurryAgent.onStartSession(this, getString(R.string.flurry_key));
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
	/**
	 * This method checks google play service availability
	 */
	private void registerDevice() {
		// Without Play Services no token can be requested, so the user gets a toast instead.
		if (GcmUtils.getInstance(activity).checkPlayServices()) {
			if (appPreferenceManager.getGCMRegistrationId().equalsIgnoreCase(
					"")) {
				registerInBackground();
			}
		} else {
			Toast.makeText(activity, "Google Play Services not available",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * This method get Google generated registration token id
	 */
	private void registerInBackground() {
		// The token comes back through RegisterDeviceResult.
		RegisterDeviceAsyncTask task = new RegisterDeviceAsyncTask(activity);
		task.setDelegate(new RegisterDeviceResult());
		task.execute(task);
	}

	/**
	 * Receives the token from the background registration, sends it to the push service and stores
	 * it.
	 */
	private class RegisterDeviceResult implements
			RegisterDeviceAsyncTask.RegisterDeviceDelegate {

		@Override
		public void registerDeviceResult(String registrationId, String message) {
			Logger.debug("Register device result " + registrationId);
			Logger.debug("Message " + message);
			// The stored ID is read with the new ID as its default, so on a first registration the
			// new ID decides the check. The push call runs when that value is non-empty, and the
			// new ID is saved afterwards either way.
			if (AppPreference.getAppPreferences(MashupActivity.this)
					.getString("GCMRegistrationID", registrationId) != null
					&& !AppPreference.getAppPreferences(MashupActivity.this)
							.getString("GCMRegistrationID",
									registrationId).equalsIgnoreCase("")) {
				callPushAppRegistrationApi(isPushAppRegisterApiProgressBarVisible, registrationId);
			}
			AppPreference.getAppPreferences(MashupActivity.this).putString(
					"GCMRegistrationID", registrationId);
		}
	}
	
	/**
	 * This method registers the device with the push service
	 * 
	 * @param isHomeApiProgressBarVisible
	 * @param registrationId
	 */
	public void callPushAppRegistrationApi(boolean isHomeApiProgressBarVisible, String registrationId) {
		if (pushAppRegistrationApiCallAsyncTask != null) {
			pushAppRegistrationApiCallAsyncTask.cancel(true); // Cancel previous task
		}

		// Fixed values describe this app and an Android device; only the push manager's device ID,
		// the OS release and the token change from call to call.
		registerPushAppModel.setAppIdentifier("com.daltazo");
		registerPushAppModel.setAppVersion("5");
		String deviceId = pushManager.getDeviceId();
		registerPushAppModel.setDeviceId(deviceId);
		registerPushAppModel.setOSVersion(""+android.os.Build.VERSION.RELEASE);
		registerPushAppModel.setDeviceDescription("Android device");
		registerPushAppModel.setDeviceType(1);
		registerPushAppModel.setPushToken(registrationId);
		registerPushAppModel.setSdkType(1);
		registerPushAppModel.setSDKVersion("1");


		// The progress bar flag here is the parameter, which comes in as false from
		// registerDeviceResult.
		pushAppRegistrationApiCallAsyncTask = AsyncTaskModelForRequest.getPushAppRegisterApiCallAsyncTask(
				activity, isHomeApiProgressBarVisible, registerPushAppModel);
		pushAppRegistrationApiCallAsyncTask.setOnProgressBarDismissListener(new PushAppRegisterProgressBarDissmissListener());
		pushAppRegistrationApiCallAsyncTask.setApiCallAsyncTaskDelegate(new PushAppRegisterApiCallResult());
		pushAppRegistrationApiCallAsyncTask.execute();
	}

	/**
	 * Cancels the push app register api call and closes the screen
	 * 
	 */
	private class PushAppRegisterProgressBarDissmissListener implements
	ApiCallAsyncTask.ProgressBarDismissListener {

		@Override
		public void onProgressBarDismiss() {
			// Dismissing the progress dialog counts as giving up: the request is cancelled and the
			// whole screen closes.
			pushAppRegistrationApiCallAsyncTask.cancel(true);
			finish();
		}
	}
	
	/**
	 * This method handles the push app register result
	 */
	private class PushAppRegisterApiCallResult implements
			ApiCallAsyncTaskDelegate {

		@Override
		public void apiCallResult(String result, int statusCode) {
			// A result that MessageModel cannot parse leaves messageModel null, so no alert is
			// shown. Only the first of type, type1 and type2 that reads Error gives an alert, and
			// a successful answer needs no more handling.
			Logger.debug(result);
			MessageModel messageModel = null;
			try {
				messageModel = MessageModel.getMessageModel(result);
			} catch (Exception e) {

			}
			// Show alert if response includes error
			if (messageModel != null
					&& messageModel.getType() != null
					&& messageModel.getType().equalsIgnoreCase(
							"Error")) { // For type
				// error
				AlertDialogMessage alert = new AlertDialogMessage();
				alert.showAlert(activity, messageModel.getMessage(), true);

			} else if (messageModel != null
					&& messageModel.getType1() != null
					&& messageModel.getType1().equalsIgnoreCase(
							"Error")) { // For
				// type1
				// error
				AlertDialogMessage alert = new AlertDialogMessage();
				alert.showAlert(activity, messageModel.getMessage1(), true);

			} else if (messageModel != null
					&& messageModel.getType2() != null
					&& messageModel.getType2().equalsIgnoreCase(
							"Error")) { // For
				// type2
				// error
				AlertDialogMessage alert = new AlertDialogMessage();
				alert.showAlert(activity, messageModel.getMessage2(), true);

			}

		}
	}
	
	/* 
	 * This method initialize and handle all ui events
	 */
	@Override
	public void initUI() {
		lvMashup = (ListView) findViewById(R.id.lv_mashup);
		btnMashupBuyNow = (Button) findViewById(R.id.btn_mashup_buy_now);
		rltMashBottom = (RelativeLayout) findViewById(R.id.rlt_bottom_layout);
		endText = (TextView) findViewById(R.id.txt_mashup_ends);
		txtHr = (TextView) findViewById(R.id.txt_mashup_hr_value);
		txtMin = (TextView) findViewById(R.id.txt_mashup_mm_value);
		txtSec = (TextView) findViewById(R.id.txt_mashup_sec_value);
		
		// Reset together with the list binding, so load-more offsets start over.
		offset = 0;
		
		productListFooterView = LayoutInflater.from(this).inflate(
				R.layout.item_footer_loading, null);
		
		
		// The adapter wraps the shared mashupProductList and is given ProductListLoadMoreListener
		// to call back.
		mashAdapter = new MashupAdapter(this, mashupProductList,  new ProductListLoadMoreListener());
		lvMashup.setAdapter(mashAdapter);
		mashAdapter.notifyDataSetChanged();
		
		lvMashup.setOnItemClickListener(new ProductListOnItemClickListener());
		
		btnMashupBuyNow.setOnClickListener(new MashupByNowOnClickListener());
	}
	
	private class ProductListLoadMoreListener implements ListLoadMoreListener {

		@Override
		public void onListLoadMore(int lastVisibleItem) {
			// The offset becomes the count of products already listed; for example, it is 20 after
			// a 20-item answer.
			offset = mashupProductList.size();
			if (!isStopLoadMore) {
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The refresh timer, the countdown and the home screen request all end with the screen.
		if (timer != null) {
			timer.cancel();
		}
		if (timerCounterClass != null) {
			timerCounterClass.cancel();
		}
		if (homeContentApiCallAsyncTask != null) {
			homeContentApiCallAsyncTask.cancel(true);
		}
	}

	/**
	 * This method show alert dialog to confirm exit of app on backpressed
	 * 
	 */
	@Override
	public void onBackPressed() {

		// Back does not close the screen directly. Only the dialog's OK button, through
		// AlertDialogExitConfirmClickListener, finishes it.
		AlertDialogMessage alert = new AlertDialogMessage();
		alert.setAlertDialogOkListener(new AlertDialogExitConfirmClickListener());
		alert.showAlertOkCancel(activity,
				"Are you sure you want to exit?", true);

	}

	/**
	 * Finishes the activity when exit is confirmed
	 */
	private class AlertDialogExitConfirmClickListener implements
			AlertDialogMessage.AlertDialogListener {

		@Override
		public void onAlertDialogOkButtonListener() {
			activity.finish();
		}

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each return to this screen reloads the home data unless IS_FROM_MASHUP_DETAIL is set.
		// CounterClass.onFinish also calls this method to refresh.
		if (!AppPreference.getAppPreferences(this).getBoolean("IS_FROM_MASHUP_DETAIL", true)) {
			callHomeScreenApi(isHomeApiProgressBarVisible);
			isHomeApiProgressBarVisible = false;
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// A configuration change is handled by rebuilding the layout and views in place. The list
		// is then refilled from the last appStructureModel without a new request.
		setContentView(R.layout.activity_mashup);
		init();
		setUpTabs(1);
		initUI();	
		if (appStructureModel != null) {
			if (appStructureModel.getDataModel() != null) {
				String label = "";
				// If several tabs are marked as start, the last one wins. With none, label stays
				// empty and neither branch runs.
				for (int i=0; i< appStructureModel.getDataModel().getTabsList().size(); i++) {
					if (appStructureModel.getDataModel().getTabsList().get(i).isStart()) {
						label = appStructureModel.getDataModel().getTabsList().get(i).getLabel();
					}
				}
				if (label.equalsIgnoreCase("Mashup")) {
					mashupEndTime = appStructureModel.getDataModel().getProductsModel().getMashup_end_time();
					if (appStructureModel.getDataModel().getProductsModel().getProductListModels() != null) {
						// Products are copied into the shared list, so the new adapter shows the
						// last answer.
						mashupProductList.clear();
						for (int i=0; i<appStructureModel.getDataModel().getProductsModel().getProductListModels().size(); i++) {
							mashupProductList.add(appStructureModel.getDataModel().getProductsModel().getProductListModels().get(i));
						}
						mashAdapter = new MashupAdapter(this, mashupProductList,  new ProductListLoadMoreListener());
						lvMashup.setAdapter(mashAdapter);
						mashAdapter.notifyDataSetChanged();
					}
					String presentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
					String endDate = appStructureModel.getTimestamp().substring(0,appStructureModel.getTimestamp().indexOf(" "));
					
				} else if (label.equalsIgnoreCase("Monster Deals")) {
					AppPreference.getAppPreferences(this).putBoolean("ISFROMMASHUP", false);
					Intent intent = new Intent(activity, CatagoryActivity.class);
					startActivity(intent);
					finish();
				}
			}
		}
		super.onConfigurationChanged(newConfig);
	}
	
	
	/**
	 * This method call home screen api
	 * 
	 * @param isHomeApiProgressBarVisible
	 */
	public void callHomeScreenApi(boolean isHomeApiProgressBarVisible) {
		// A running home request is cancelled first, so only the newest answer reaches
		// HomeContentApiCallResult.
		if (homeContentApiCallAsyncTask != null) {
			homeContentApiCallAsyncTask.cancel(true);
		}

		homeContentApiCallAsyncTask = AsyncTaskModelForRequest.getHomeContentApiCallAsyncTask(
				activity, isHomeApiProgressBarVisible);
		homeContentApiCallAsyncTask.setOnProgressBarDismissListener(new HomeContentProgressBarDissmissListener());
		homeContentApiCallAsyncTask.setApiCallAsyncTaskDelegate(new HomeContentApiCallResult());
		homeContentApiCallAsyncTask.execute();
	}

	/**
	 * Cancels the home screen api call and closes the screen
	 * 
	 */
	private class HomeContentProgressBarDissmissListener implements
	ApiCallAsyncTask.ProgressBarDismissListener {

		@Override
		public void onProgressBarDismiss() {
			homeContentApiCallAsyncTask.cancel(true);
			finish();
		}
	}

	/**
	 * This method handles the home screen api response
	 */
	private class HomeContentApiCallResult implements
			ApiCallAsyncTaskDelegate {

		@Override
		public void apiCallResult(String result, int statusCode) {
			Logger.debug(result);
			MessageModel messageModel = null;
			try {
				messageModel = MessageModel.getMessageModel(result);
			} catch (Exception e) {

			}
			// Show alert if response includes error
			if (messageModel != null
					&& messageModel.getType() != null
					&& messageModel.getType().equalsIgnoreCase(
							"Error")) { // For type
				// error
				AlertDialogMessage alert = new AlertDialogMessage();
				alert.showAlert(activity, messageModel.getMessage(), true);

			} else if (messageModel != null
					&& messageModel.getType1() != null
					&& messageModel.getType1().equalsIgnoreCase(
							"Error")) { // For
				// type1
				// error
				AlertDialogMessage alert = new AlertDialogMessage();
				alert.showAlert(activity, messageModel.getMessage1(), true);

			} else if (messageModel != null
					&& messageModel.getType2() != null
					&& messageModel.getType2().equalsIgnoreCase(
							"Error")) { // For
				// type2
				// error
				AlertDialogMessage alert = new AlertDialogMessage();
				alert.showAlert(activity, messageModel.getMessage2(), true);

			} else {
				// The text is parsed as the app structure only when none of the three types reads
				// Error.
				Gson gson = new Gson();
				appStructureModel = gson.fromJson(result,
						AppStructureModel.class);
				if (appStructureModel != null) {
					String label = "";
					// This schedules a refresh after 300,000 ms (5 * 60 * 1000), ticking once per
					// second. Every successful response starts it anew in place of the earlier one.
					if (timer != null) {
						timer.cancel();
					}
					timer = new CounterClass(5*60*1000, 1000);
			    	timer.start();
					// The start tab decides what this screen shows, with the same last-one-wins
					// rule as in onConfigurationChanged.
					for (int i=0; i< appStructureModel.getDataModel().getTabsList().size(); i++) {
						if (appStructureModel.getDataModel().getTabsList().get(i).isStart()) {
							label = appStructureModel.getDataModel().getTabsList().get(i).getLabel();
						}
					}
					if (label.equalsIgnoreCase("Mashup")) {
						mashupEndTime = appStructureModel.getDataModel().getProductsModel().getMashup_end_time();
						if (appStructureModel.getDataModel().getProductsModel().getProductListModels() != null) {
							// The list is refilled, so products of an earlier answer are not kept.
							mashupProductList.clear();
							for (int i=0; i<appStructureModel.getDataModel().getProductsModel().getProductListModels().size(); i++) {
								mashupProductList.add(appStructureModel.getDataModel().getProductsModel().getProductListModels().get(i));
							}
							// A new adapter is set each time, over the same list object.
							mashAdapter = new MashupAdapter(MashupActivity.this, mashupProductList,  new ProductListLoadMoreListener());
							lvMashup.setAdapter(mashAdapter);
							mashAdapter.notifyDataSetChanged();
						}
						String presentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
						// The timestamp is taken to be in yyyy-MM-dd HH:mm:ss form. Its date part,
						// before the first space, is joined with mashupEndTime as the time of day
						// to make the sale end.
						String endDate = appStructureModel.getTimestamp().substring(0,appStructureModel.getTimestamp().indexOf(" "));
						// Both parts must be non-empty before a countdown starts.
						if ( (mashupEndTime != null && !mashupEndTime.equalsIgnoreCase("")) && (endDate != null && !endDate.equalsIgnoreCase(""))) {
							startCounter(endDate+" "+mashupEndTime);
						}
					} else if (label.equalsIgnoreCase("Monster Deals")) {
						AppPreference.getAppPreferences(MashupActivity.this).putBoolean("ISFROMMASHUP", false);
						Intent intent = new Intent(activity, CatagoryActivity.class);
						startActivity(intent);
						activity.finish();
					}
				} 
			}
		}
	}
	
	/**
	 * Reloads the home screen data once the five minute refresh period ends
	 */
	public class CounterClass extends CountDownTimer {
     	public CounterClass(long millisInFuture, long countDownInterval) {
     		super(millisInFuture, countDownInterval);
     	}

 	    @Override
 	    public void onFinish() {
 	    	// Setting the flag back makes the refresh show a progress bar. onResume then starts
 	    	// the home request if IS_FROM_MASHUP_DETAIL is false.
 	    	isHomeApiProgressBarVisible = true;
 	    	onResume();
 	    }
		
 	    @SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.GINGERBREAD) 
 	    @Override
 	    public void onTick(long millisUntilFinished) {
 	       
 	        // Each tick formats the time left as HH:MM:SS from whole hours, then the minutes left
 	        // over, then the seconds; for example, 299,000 ms gives 00:04:59. The text is only
 	        // printed, not shown on screen.
 	        long millis = millisUntilFinished;
 	          String hms = String.format("%02d:%02d:%02d",
 	      		    TimeUnit.MILLISECONDS.toHours(millis),
 	      		    TimeUnit.MILLISECONDS.toMinutes(millis) - 
 	      		    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
 	      		    TimeUnit.MILLISECONDS.toSeconds(millis) - 
 	      		    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
 	          System.out.println(hms);
 	    }
 	}
	
	public void startCounter(String timeStr) {
		// A previous sale countdown is cancelled, so only one of them updates the fields.
		if (timerCounterClass != null) {
			timerCounterClass.cancel();
		}
		// Both ends are parsed with the same pattern, so the difference is the sale time left as
		// the server's timestamp sees it, not the device clock. For example, a timestamp at
		// 10:00:00 and an end time of 12:30:00 on the same date give 9,000,000 ms.
		long endsDate = timeInLongFromDateAndTime(timeStr);
		long initialDate = timeInLongFromDateAndTime(appStructureModel.getTimestamp());
		long diff = endsDate - initialDate;
		// A sale already past its end shows no time left and starts no countdown, whose end would
		// reload the home data at once, again and again.
		if (diff > 0) {
			timerCounterClass = new TimerCounterClass(diff, 1000);
			timerCounterClass.start();
		} else {
			millisToHours(0);
		}
	}
	
	public long timeInLongFromDateAndTime(String timeStr) {
		// Parses yyyy-MM-dd HH:mm:ss text in the device's default time zone and returns epoch
		// milliseconds. Both ends in startCounter use the same zone, so it cancels out of their
		// difference.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d = null;
		try {
			d = sdf.parse(timeStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long cDatemillisec = d.getTime();
		return cDatemillisec;
	}
	
	/**
	 * Counts down the sale's remaining time, refreshing the three fields on each tick through
	 * millisToHours.
	 */
	public class TimerCounterClass extends CountDownTimer {
		public TimerCounterClass(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// At the end the fields are zeroed, and the home data is requested again unless
			// IS_FROM_MASHUP_DETAIL is set.
			txtHr.setText("00");
			txtMin.setText("00");
			txtSec.setText("00");
			if (!AppPreference.getAppPreferences(MashupActivity.this).getBoolean("IS_FROM_MASHUP_DETAIL", true)) {
				callHomeScreenApi(isHomeApiProgressBarVisible);
				isHomeApiProgressBarVisible = false;
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			String hhmmTime = millisToHours(millisUntilFinished);
		}
	}
	
	/**
	 * Shows the remaining time in the hour, minute and second fields
	 * and returns it as text
	 */
	public String millisToHours(long millis) {
		
		StringBuffer strBuf = new StringBuffer("");
		// Each whole unit is taken off before the next. For example, 5,430,500 ms gives 01, then
		// 30, then 30, and the method returns "01:30:30". A unit that is not reached sets its
		// field to "00" and is left out of the returned string.
		if (millis >= 60 * 60 * 1000) {
			// Hours above 99 still print in full; for example, 360,000,000 ms gives 100.
			DecimalFormat formatter = new DecimalFormat("00");
			String format = formatter.format(millis / (60 * 60 *1000));
			txtHr.setText(format);
			strBuf.append(format).append(":");
			millis %= 60 * 60 * 1000;
		}else{
			txtHr.setText("00");
		}
		if (millis >= 60 * 1000) {
			DecimalFormat formatter = new DecimalFormat("00");
			String format = formatter.format(millis / (60 * 1000));
			strBuf.append(format).append(":");
			txtMin.setText(format);
			millis %= 60 * 1000;
		}else{
			txtMin.setText("00");
		}
		if (millis >= 1000) {
			DecimalFormat formatter = new DecimalFormat("00");
			String format = formatter.format(millis / 1000);
			txtSec.setText(format);
			strBuf.append(format);
			millis %= 1000;
		}else{
			txtSec.setText("00");
		}
		return strBuf.toString();
	}
	
	/**
	 * This method calls the mashup buy now api
	 * 
	 * @param isMashupBuyNowApiProgressBarVisible
	 * @param mashupProductIdList
	 * @param mashupProductQuantityList
	 */
	public void callMashupBuyNowApi(boolean isMashupBuyNowApiProgressBarVisible, StringBuilder mashupProductIdList, StringBuilder mashupProductQuantityList) {
		if (mashupBuyNowApiCallAsyncTask != null) {
			mashupBuyNowApiCallAsyncTask.cancel(true); // Cancel previous task
		}

		// Product IDs and quantities are sent as two comma-joined lists in matching order,
		// together with the push manager's device ID.
		mashupBuyNowApiCallAsyncTask = AsyncTaskModelForRequest.getMashupBuyNowApiCallAsyncTask(
				activity, isMashupBuyNowApiProgressBarVisible, mashupProductIdList, mashupProductQuantityList, pushManager.getDeviceId());
		mashupBuyNowApiCallAsyncTask.setOnProgressBarDismissListener(new MashupBuyNowProgressBarDissmissListener());
		mashupBuyNowApiCallAsyncTask.setApiCallAsyncTaskDelegate(new MashupBuyNowApiCallResult());
		mashupBuyNowApiCallAsyncTask.execute();
	}

	/**
	 * Cancels the buy now api call and closes the screen
	 * 
	 */
	private class MashupBuyNowProgressBarDissmissListener implements
	ApiCallAsyncTask.ProgressBarDismissListener {

		@Override
		public void onProgressBarDismiss() {
			// As with the other requests, dismissing the progress dialog cancels the purchase
			// request and closes the screen.
			mashupBuyNowApiCallAsyncTask.cancel(true);
			finish();
		}
	}
	
	/**
	 * This method handles the buy now api response
	 */
	private class MashupBuyNowApiCallResult implements
			ApiCallAsyncTaskDelegate {

		@Override
		public void apiCallResult(String result, int statusCode) {
			Logger.debug(result);
			MessageModel messageModel = null;
			try {
				messageModel = MessageModel.getMessageModel(result);
			} catch (Exception e) {

			}
			// Show alert if response includes error
			if (messageModel != null
					&& messageModel.getType() != null
					&& messageModel.getType().equalsIgnoreCase(
							"Error")) { // For type
				// error
				AlertDialogMessage alert = new AlertDialogMessage();
				alert.showAlert(activity, messageModel.getMessage(), true);

			} else if (messageModel != null
					&& messageModel.getType1() != null
					&& messageModel.getType1().equalsIgnoreCase(
							"Error")) { // For
				// type1
				// error
				AlertDialogMessage alert = new AlertDialogMessage();
				alert.showAlert(activity, messageModel.getMessage1(), true);

			} else if (messageModel != null
					&& messageModel.getType2() != null
					&& messageModel.getType2().equalsIgnoreCase(
							"Error")) { // For
				// type2
				// error
				AlertDialogMessage alert = new AlertDialogMessage();
				alert.showAlert(activity, messageModel.getMessage2(), true);

			} else {
				// A non-error answer is read as BuyNowModel. A non-empty URL opens
				// CartWebviewActivity with the URL stored under MashupBuyNowUrl inside a MashupBuy
				// bundle, and an empty one leaves the screen as it is.
				Gson gson = new Gson();
				buyNowModel  = gson.fromJson(result,
						BuyNowModel.class);
				String buyNowUrl = buyNowModel.getBuyNowDataModel().getUrl();
				if (buyNowUrl != null && !buyNowUrl.equalsIgnoreCase("")) {
					Intent intentBuyNowCart = new Intent(MashupActivity.this, CartWebviewActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("MashupBuyNowUrl", buyNowUrl);			
					intentBuyNowCart.putExtra("MashupBuy", bundle);
					activity.startActivity(intentBuyNowCart);
				}
			}
		}
	}

	public class ProductListOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int position,
				long id) {
			// Tapping a product hides the list and its bottom bar; closeButtonClickListener shows
			// both again.
			rltMashBottom.setVisibility(View.GONE);
			lvMashup.setVisibility(View.GONE);
		}
	}
	

	/**
	 * Shows again the list and bottom bar that ProductListOnItemClickListener hides.
	 */
	class closeButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			rltMashBottom.setVisibility(View.VISIBLE);
			lvMashup.setVisibility(View.VISIBLE);
		}
		
	}
	
	class MashupByNowOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			FlurryAgent.logEvent(getResources().getString(R.string.mashup_buy_now_click));
			// Reads the quantities the user entered, as kept by the adapter.
			mashupProductValues = mashAdapter.getProductInfoList();
			StringBuilder mashupProductQuantityList = new StringBuilder();
			StringBuilder mashupProductIdList = new StringBuilder();
			// A product is included only when its quantity is set and non-empty, and its ID is
			// appended under the same test, so both lists keep the same length and order. For
			// example, quantities 2, empty and 1 for IDs 7, 8 and 9 give "2,1" and "7,9".
			for (int i=0; i<mashupProductValues.size(); i++ ) {
				if (mashupProductValues.get(i).getMashupQuantity() != null && !mashupProductValues.get(i).getMashupQuantity().toString().equalsIgnoreCase("")) {
					mashupProductQuantityList.append(mashupProductValues.get(i).getMashupQuantity()).append(",");
				}
				if (mashupProductValues.get(i).getMashupQuantity() != null && !mashupProductValues.get(i).getMashupQuantity().toString().equalsIgnoreCase("")) {
					mashupProductIdList.append(mashupProductValues.get(i).getProduct_id()).append(",");
				}
			}
			// The trailing comma is removed from each list. If no quantity was entered, the user
			// is asked to enter one and no request is sent.
			if (mashupProductQuantityList.length() != 0) {
				mashupProductQuantityList.deleteCharAt(mashupProductQuantityList.lastIndexOf(","));
				mashupProductIdList.deleteCharAt(mashupProductIdList.lastIndexOf(","));
				callMashupBuyNowApi(isMashupBuyNowApiProgressBarVisible, mashupProductIdList, mashupProductQuantityList);
				isMashupBuyNowApiProgressBarVisible = true;
			} else {
				AlertDialogMessage message = new AlertDialogMessage();
				message.showAlert(activity, "Enter quantity", true);
			}
			
		}
	}
	

}
