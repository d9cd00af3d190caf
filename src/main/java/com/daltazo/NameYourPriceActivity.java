/*
 * Runs a timed name-your-price sale screen. It fetches the product list, shows it in a list,
 * counts down to the sale's end, and sends the user's prices and quantities to a buy-now request
 * whose answer opens a cart web page. onResume starts the list request unless a stored flag says
 * to skip it. The list answer rebuilds the adapter and starts the countdown, and the countdown's
 * end calls onResume again, so while that flag stays false the list is fetched anew each time a
 * sale runs out. Each request's task lives in a field so that a new one cancels the old.
 * Dismissing either progress bar cancels its task and closes the screen, and configuration changes
 * rebuild the views from the last fetched model.
 */
package com.daltazo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.groboot.pushapps.PushManager;
import com.daltazo.adapter.NYPAdapter;
import com.daltazo.models.BuyNowModel;
import com.daltazo.models.MessageModel;
import com.daltazo.models.NYPListModel;
import com.daltazo.models.NypProductListModel;
import com.daltazo.networking.ApiCallAsyncTask;
import com.daltazo.networking.ApiCallAsyncTaskDelegate;
import com.daltazo.networking.AsyncTaskModelForRequest;
import com.daltazo.uiutils.AbstractTabsActivity;
import com.daltazo.utils.AlertDialogMessage;
import com.daltazo.utils.AppPreference;
import com.daltazo.utils.DeviceUtils;
import com.daltazo.utils.Logger;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Keeps the shown products, the fetched models and both request tasks in fields, so the request
 * callbacks, the countdown and the click listeners all work on the same state.
 */
public class NameYourPriceActivity extends AbstractTabsActivity{

	private Activity activity;
	private Boolean flag = true;
	private boolean isStopLoadMore;

	private Boolean isApiLoaded;
	public Button btnNypBuyNow;
	ArrayList<NypProductListModel> nypProductList;
	private ListView lvNameYourPrice;
	private int offset;
	private View productListFooterView;
	private TimerNYPCounterClass timerNypCounterClass;
	private NYPAdapter nypAdapter;
	private RelativeLayout rltNypProductDetail;
	private LinearLayout lltNypBottom;
	private ImageView imgNypClose;
	private TextView txtHr, txtMin, txtSec;	
	PushManager pushManager;
	// Boolean var to indicate visible or gone of progres bar for Api call
	private boolean isHomeApiProgressBarVisible = true;
	private boolean isNypBuyNowApiProgressBarVisible = true;
	private NYPListModel nypListModel;
	private ApiCallAsyncTask nypApiCallAsyncTask;
	private ApiCallAsyncTask nypBuyNowApiCallAsyncTask;
	/**
	 * Time of day the sale ends, from the list answer. It is joined to the date part of the
	 * answer's timestamp to form the countdown target.
	 */
	private String nypEndTime;
	private BuyNowModel buyNowModel;
	
	/* (non-Javadoc)
	 * @see com.daltazo.uiutils.AbstractTabsActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	
		// Layout and requested orientation are set before super.onCreate runs: tablets follow the
		// user's rotation, phones stay portrait.
		setContentView(R.layout.name_your_price_activity);
		activity = this;
		nypListModel = new NYPListModel();
		nypProductList = new ArrayList<NypProductListModel>();
		buyNowModel = new BuyNowModel();
		// Cleared here so the first onResume fetches the list. onResume reads a missing key as
		// true, which would skip the fetch.
		AppPreference.getAppPreferences(this).putBoolean("IS_FROM_NYP_DETAIL", false);
		
		if(DeviceUtils.isTablet(NameYourPriceActivity.this)){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}		
		
		super.onCreate(savedInstanceState);
		isApiLoaded = false;
		init();
		setUpTabs(0);
		initUI();
		pushManager = PushManager.getInstance(getApplicationContext());
		setListener();
		FlurryAgent.logEvent(getResources().getString(R.string.name_your_price_activity));
	}
	

	@Override
	public void initUI() {

		lvNameYourPrice = (ListView)findViewById(R.id.lv_name_your_price);
		rltNypProductDetail = (RelativeLayout)findViewById(R.id.rlt_nyp_product_detail);
		lltNypBottom = (LinearLayout)findViewById(R.id.llt_bottom_layout);
		btnNypBuyNow = (Button)findViewById(R.id.btn_nyp_buy_now);
		imgNypClose =  (ImageView)findViewById(R.id.img_nyp_close);
		nypEndTime="";
		txtHr =  (TextView)findViewById(R.id.txt_nyp_hr_value);
		txtMin =  (TextView)findViewById(R.id.txt_nyp_mm_value);
		txtSec =  (TextView)findViewById(R.id.txt_nyp_sec_value);
		offset = 0;
		productListFooterView = LayoutInflater.from(this).inflate(R.layout.item_footer_loading, null);
		// The adapter is given the nypProductList object itself, so clearing and refilling that
		// list changes what the adapter holds.
		nypAdapter = new NYPAdapter(this, nypProductList, new ProductListLoadMoreListener());
		lvNameYourPrice.setAdapter(nypAdapter);
		nypAdapter.notifyDataSetChanged();
	}
	
	private void setListener() {
		btnNypBuyNow.setOnClickListener(new NypBuyNowOnclickListener());
		imgNypClose.setOnClickListener(new CloseButtonClickListener());
	}


	@Override
	protected void onResume() {
		super.onResume();
		
		// The list is fetched only while IS_FROM_NYP_DETAIL is false.
		if(!AppPreference.getAppPreferences(this).getBoolean("IS_FROM_NYP_DETAIL",true)){
			
			callHomeScreenApi(isHomeApiProgressBarVisible);
			// Only the first fetch shows a progress bar. Later refreshes, including the one at the
			// countdown's end, run without it.
			isHomeApiProgressBarVisible = false;			
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The countdown and the list request end with the screen, so nothing fetches for it later.
		if (timerNypCounterClass != null) {
			timerNypCounterClass.cancel();
		}
		if (nypApiCallAsyncTask != null) {
			nypApiCallAsyncTask.cancel(true);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
		// The views are rebuilt here. TimerNYPCounterClass reaches the clock through the outer
		// fields, so once initUI reassigns txtHr, txtMin and txtSec, a running countdown goes on
		// writing into the new views.
		setContentView(R.layout.name_your_price_activity);
		init();
		setUpTabs(0);
		initUI();
		setListener();
		
		// Rebuilding the views creates a fresh adapter. nypProductList is refilled from the last
		// fetched model without a network call.
		if(nypListModel != null && nypListModel.getDataModel() != null){

			nypProductList.clear();
			for(int i=0;i<nypListModel.getDataModel().getNypProductList().size();i++){
				nypProductList.add(nypListModel.getDataModel().getNypProductList().get(i));
			}
			
			nypAdapter = new NYPAdapter(this, nypProductList, new ProductListLoadMoreListener());
			lvNameYourPrice.setAdapter(nypAdapter);
			nypAdapter.notifyDataSetChanged();
			nypEndTime = nypListModel.getDataModel().getEnd_time();
			@SuppressWarnings("unused")
			String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			@SuppressWarnings("unused")
			String endDate = nypListModel.getTimestamp().substring(0,nypListModel.getTimestamp().indexOf(" "));
		}
		
		super.onConfigurationChanged(newConfig);
	}	
	

	public void callHomeScreenApi(boolean isHomeApiProgressBarVisible){
		
		// At most one list task is kept: an earlier one is cancelled before the new task replaces
		// it in the field.
		if (nypApiCallAsyncTask != null) {
			nypApiCallAsyncTask.cancel(true);
		}

		nypApiCallAsyncTask = AsyncTaskModelForRequest.getNypProductListContentApiCallAsyncTask(activity, isHomeApiProgressBarVisible);
		nypApiCallAsyncTask
				.setOnProgressBarDismissListener(new NYPListProgressBarDissmissListener());
		nypApiCallAsyncTask.setApiCallAsyncTaskDelegate(new NYPListApiCallResult());
		nypApiCallAsyncTask.execute();
	}
	
	public void callNypBuyNowApi(boolean isNypBuyNowApiProgressBarVisible, StringBuilder nypProductIdList, StringBuilder nypProductQuantityList, StringBuilder nypProductPriceList){
		
		// Same rule for buy-now: a second tap cancels the request still in the field before
		// starting the next.
		if (nypBuyNowApiCallAsyncTask != null) {
			nypBuyNowApiCallAsyncTask.cancel(true);
		}

		// The push manager's device id is sent along with the three comma-joined lists built in
		// NypBuyNowOnclickListener.
		nypBuyNowApiCallAsyncTask = AsyncTaskModelForRequest.getNypBuyNowApiCallAsyncTask(activity, isNypBuyNowApiProgressBarVisible, nypProductIdList, nypProductQuantityList,nypProductPriceList, pushManager.getDeviceId() );
		nypBuyNowApiCallAsyncTask
				.setOnProgressBarDismissListener(new NypBuyNowProgressBarDissmissListener());
		nypBuyNowApiCallAsyncTask.setApiCallAsyncTaskDelegate(new NypBuyNowApiCallResult());
		nypBuyNowApiCallAsyncTask.execute();
	}
		
	private class NYPListProgressBarDissmissListener implements
	ApiCallAsyncTask.ProgressBarDismissListener {

		@Override
		public void onProgressBarDismiss() {
			// Dismissing the progress bar aborts the request and leaves the screen entirely, not
			// just the dialog.
			nypApiCallAsyncTask.cancel(true);
			finish();

		}

	}
	
	private class NYPListApiCallResult implements ApiCallAsyncTaskDelegate{

		@SuppressWarnings("unused")	
		@Override
		public void apiCallResult(String result, int serviceApi) {
			
			Logger.debug(result);
			// If MessageModel cannot be parsed, the exception is swallowed and messageModel stays
			// null, so the answer goes on to be read as product data.
			MessageModel messageModel = null;
			try {
				messageModel = MessageModel.getMessageModel(result);
			} catch (Exception e) {
			}
			// Three type and message pairs are checked in order. The first whose type is "Error"
			// in any letter case shows its own message, and no product data is read.
			if (messageModel != null && messageModel.getType() != null && messageModel.getType().equalsIgnoreCase("Error")) {
				AlertDialogMessage alertDialogMessage = new AlertDialogMessage();
				alertDialogMessage.showAlert(activity, messageModel.getMessage(), true);

			} else if (messageModel != null && messageModel.getType1() != null && messageModel.getType1().equalsIgnoreCase("Error")) {
				AlertDialogMessage alertDialogMessage = new AlertDialogMessage();
				alertDialogMessage.showAlert(activity, messageModel.getMessage1(), true);
			} else if (messageModel != null && messageModel.getType2() != null && messageModel.getType2().equalsIgnoreCase("Error")) {
				AlertDialogMessage alertDialogMessage = new AlertDialogMessage();
				alertDialogMessage.showAlert(activity, messageModel.getMessage2(), true);
			}else {
				Gson gson = new Gson();
				nypListModel = gson.fromJson(result, NYPListModel.class);
				if(nypListModel != null){
					// nypProductList is refilled, so products of an earlier answer are not kept.
					nypProductList.clear();
					for(int i=0;i<nypListModel.getDataModel().getNypProductList().size();i++){
						nypProductList.add(nypListModel.getDataModel().getNypProductList().get(i));
					}
					
					nypAdapter = new NYPAdapter(NameYourPriceActivity.this, nypProductList, new ProductListLoadMoreListener());
					lvNameYourPrice.setAdapter(nypAdapter);
					nypAdapter.notifyDataSetChanged();
					nypEndTime = nypListModel.getDataModel().getEnd_time();
					// endDate is the timestamp up to its first space, the date part under the
					// "yyyy-MM-dd HH:mm:ss" pattern that startCounter parses.
					String endDate = nypListModel.getTimestamp().substring(0,nypListModel.getTimestamp().indexOf(" "));
					
					// The countdown starts only when both the date and the end time are non-empty.
					// Otherwise the clock keeps whatever it last showed.
					if(endDate != null && !endDate.equalsIgnoreCase("") && nypEndTime != null && !nypEndTime.equalsIgnoreCase("")){
						
						startCounter(endDate + " " + nypEndTime);
						
					}
				}
				
			}
		}
	}
	
	private class NypBuyNowProgressBarDissmissListener implements
	ApiCallAsyncTask.ProgressBarDismissListener {

		@Override
		public void onProgressBarDismiss() {
			nypBuyNowApiCallAsyncTask.cancel(true);
			finish();
		}
	}
	private class NypBuyNowApiCallResult implements ApiCallAsyncTaskDelegate{

		@SuppressWarnings("unused")
		@Override
		public void apiCallResult(String result, int serviceApi) {
			
			Logger.debug(result);
			MessageModel messageModel = null;
			try {
				messageModel = MessageModel.getMessageModel(result);
			} catch (Exception e) {
			}
			if (messageModel != null && messageModel.getType() != null && messageModel.getType().equalsIgnoreCase("Error")) {
				AlertDialogMessage alertDialogMessage = new AlertDialogMessage();
				alertDialogMessage.showAlert(activity, messageModel.getMessage(), true);

			} else if (messageModel != null && messageModel.getType1() != null && messageModel.getType1().equalsIgnoreCase("Error")) {
				AlertDialogMessage alertDialogMessage = new AlertDialogMessage();
				alertDialogMessage.showAlert(activity, messageModel.getMessage1(), true);
			} else if (messageModel != null && messageModel.getType2() != null && messageModel.getType2().equalsIgnoreCase("Error")) {
				AlertDialogMessage alertDialogMessage = new AlertDialogMessage();
				alertDialogMessage.showAlert(activity, messageModel.getMessage2(), true);
			}else {
				Gson gson = new Gson();
				buyNowModel = gson.fromJson(result, BuyNowModel.class);
				// A non-empty url opens CartWebviewActivity, passed as "MashupBuyNowUrl" inside a
				// bundle stored under "MashupBuy". A null or empty url leaves the screen as it is.
				String mashupBuyNowUrl = buyNowModel.getBuyNowDataModel().getUrl();
				
				if(mashupBuyNowUrl != null && !mashupBuyNowUrl.equalsIgnoreCase("")){
					
					Intent intentBuyNowUrlLoad = new Intent(NameYourPriceActivity.this,CartWebviewActivity.class);
					Bundle bn = new Bundle();
					bn.putString("MashupBuyNowUrl", mashupBuyNowUrl);
					intentBuyNowUrlLoad.putExtra("MashupBuy", bn);
					activity.startActivity(intentBuyNowUrlLoad);
				}
			}			
		}	
	}
	
	private class ProductListLoadMoreListener implements ListLoadMoreListener {
		@Override
		public void onListLoadMore(int page) {
			// offset becomes the number of products held. For example, 20 products give an offset
			// of 20.
			offset = nypProductList.size();
		}
	}
	public void startCounter(String timeDate){
		
		// An earlier countdown is stopped first, so only one timer writes to the clock.
		if(timerNypCounterClass != null)
			timerNypCounterClass.cancel();
		
		long endDateTime = timeInLongFromDateAndTime(timeDate);
		// The countdown is measured from the server's timestamp, not the device clock. For
		// example, an end of 18:00:00 against a timestamp of 16:30:00 gives 5,400,000 ms. A sale
		// already past its end shows no time left and starts no countdown, whose end would fetch
		// the list again at once, again and again.
		long currentTime = timeInLongFromDateAndTime(nypListModel.getTimestamp());
		long different = endDateTime - currentTime;
		if (different > 0) {
			timerNypCounterClass = new TimerNYPCounterClass(different, 1000);
			timerNypCounterClass.start();
		} else {
			millisToHours(0);
		}
	}
	
	public long timeInLongFromDateAndTime(String timeDate){
		
		// Parsed in the device's default time zone. Both the end time and the timestamp go through
		// here, so their difference does not depend on that zone. A parse failure is only printed.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
	      try {
	            date = sdf.parse(timeDate);
	      } catch (ParseException e) {
	            e.printStackTrace();
	      }

		return date.getTime();
	}
	
	public class TimerNYPCounterClass extends CountDownTimer{

		public TimerNYPCounterClass(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// The clock is set to zero, then onResume is called directly. This refetches the list,
			// without a progress bar, when the flag allows it.
			txtHr.setText("00");
			txtMin.setText("00");
			txtSec.setText("00");
			onResume();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			millisToHours(millisUntilFinished);
		}
		
	}
	/**
	 * Splits millis into hours, minutes and seconds, writes each as at least two digits to its
	 * text view, and returns them joined by colons. For example, 3,725,000 ms gives hour "01" with
	 * 125,000 left, minute "02" with 5,000 left, second "05", and returns "01:02:05". A unit under
	 * one shows "00" in its view and is left out of the returned text. One hundred hours or more
	 * shows three digits, because the "00" pattern only sets a minimum.
	 */
	public  String millisToHours(long millis)
	{
		long ms = millis;
	    StringBuffer text = new StringBuffer("");
	    DecimalFormat formatter;
	    if (ms >= 3600000) {
	    	formatter = new DecimalFormat("00");
			String aFormatted = formatter.format(ms / 3600000);
			txtHr.setText(aFormatted);
			text.append(aFormatted).append(":");
	    	ms = ms % 3600000;
		} else {
			txtHr.setText("00");
		}
	    
	    if (ms >= 60000) {
	    	formatter = new DecimalFormat("00");
			String aFormatted = formatter.format(ms / 60000);
			text.append(aFormatted).append(":");
	    	txtMin.setText(aFormatted);
			ms = ms % 60000;
		} else {
			txtMin.setText("00");
		}
	    
		if (ms >= 1000) {
			formatter = new DecimalFormat("00");
			String aFormatted = formatter.format(ms / 1000);
			System.out.println("NYP : "+aFormatted);
			txtSec.setText(aFormatted);
			text.append(aFormatted);
			ms = ms % 1000;
		} else {
			txtSec.setText("00");
		}

		return text.toString();
	}

	class NypBuyNowOnclickListener implements View.OnClickListener{

		@SuppressWarnings("static-access")
		@Override
		public void onClick(View view) {
			
			FlurryAgent.logEvent(getResources().getString(R.string.name_your_price_buy_now_click));
			
			// Takes the adapter's list, which holds the prices and quantities the user entered,
			// and stores it in the field used everywhere else.
			nypProductList = nypAdapter.getProductInfoList();
			
			// A product with a price but no quantity gets quantity "1".
			for(int i=0;i<nypProductList.size();i++){
				if(nypProductList.get(i).getNypProductPrice() != null && nypProductList.get(i).getNypProductQty() == null){
					
					nypProductList.get(i).setNypProductQty("1");
				}
			}
			StringBuilder nypProductQuantityList = new StringBuilder();
			StringBuilder nypProductPriceList = new StringBuilder();
			StringBuilder nypProductIdList = new StringBuilder();
			// A quantity and a product id are appended only when both quantity and price are
			// non-empty, so those two lists stay in step. A price is appended whenever it is
			// non-empty. For example, product A with price "10" and quantity "2" and product B
			// with no price give "2", "10" and A's id, each with a trailing comma.
			for(int i=0;i<nypProductList.size();i++){
				if((nypProductList.get(i).getNypProductQty()  != null && nypProductList.get(i).getNypProductPrice() != null)){
					if(!nypProductList.get(i).getNypProductQty().toString().equalsIgnoreCase("") && !nypProductList.get(i).getNypProductPrice().toString().equalsIgnoreCase(""))
					nypProductQuantityList.append(nypProductList.get(i).getNypProductQty()).append(",");
				}
				if(nypProductList.get(i).getNypProductPrice() != null ){
					if(!nypProductList.get(i).getNypProductPrice().toString().equalsIgnoreCase(""))
					nypProductPriceList.append(nypProductList.get(i).getNypProductPrice()).append(",");
				}
				if((nypProductList.get(i).getNypProductQty()  != null && nypProductList.get(i).getNypProductPrice() != null)){
					if(!nypProductList.get(i).getNypProductQty().toString().equalsIgnoreCase("") && !nypProductList.get(i).getNypProductPrice().toString().equalsIgnoreCase(""))
					nypProductIdList.append(nypProductList.get(i).getProduct_id()).append(",");
			   }
			}
			// The request is sent only if both the price list and the quantity list have entries.
			// The last comma is then removed from each list, so "2,1," becomes "2,1".
			if(nypProductPriceList.length()!=0 && nypProductQuantityList.length()!=0){
				
				nypProductQuantityList = nypProductQuantityList.deleteCharAt(nypProductQuantityList.lastIndexOf(","));
				nypProductPriceList = nypProductPriceList.deleteCharAt(nypProductPriceList.lastIndexOf(","));
				nypProductIdList = nypProductIdList.deleteCharAt(nypProductIdList.lastIndexOf(","));
				callNypBuyNowApi(isNypBuyNowApiProgressBarVisible,nypProductIdList,nypProductQuantityList,nypProductPriceList);
				isNypBuyNowApiProgressBarVisible = true;	
			}else{
				AlertDialogMessage alertDialogMessage = new AlertDialogMessage();
				alertDialogMessage.showAlert(activity,"Enter Price and Quantity data", true);
			}	
		}
	}
	class CloseButtonClickListener implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			// Only the detail panel is hidden. The list and the clock stay as they are.
			rltNypProductDetail.setVisibility(View.GONE);
		}
	}
}
