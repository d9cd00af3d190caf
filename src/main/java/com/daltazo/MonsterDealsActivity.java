/*
 * Runs a deals screen with an item image, a scrollable item view, a full-size image panel and a
 * buy button, and sets up tabs through its base class. Each time the screen resumes, it cancels
 * any running home-content request and starts a new one. The result handler shows an alert only
 * when the response parses as a message whose type is "Error"; dismissing that request's progress
 * bar cancels it and closes the screen. Clicks swap between the scroll view and the full-image
 * panel or open other screens, and back asks before finishing. Helpers cover a countdown to a date
 * string and duration formatting.
 */
package com.daltazo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.daltazo.models.MessageModel;
import com.daltazo.networking.ApiCallAsyncTask;
import com.daltazo.networking.ApiCallAsyncTaskDelegate;
import com.daltazo.networking.AsyncTaskModelForRequest;
import com.daltazo.uiutils.AbstractTabsActivity;
import com.daltazo.utils.AlertDialogMessage;
import com.daltazo.utils.Logger;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MonsterDealsActivity extends AbstractTabsActivity {


    private Activity activity;
    private ApiCallAsyncTask homeContentApiCallAsyncTask;
    /**
     * Nothing in this class reassigns the flag, so every resume requests with the progress bar
     * shown.
     */
    private boolean isHomeApiProgressBarVisible = true;
    private ImageView imgItem, imgClose, imgDrawer;
    private ScrollView svCigarItem;
    private RelativeLayout rltImageFull;
    private Button btnBuyNow;
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already attached when the base class's
        // onCreate runs.
        setContentView(R.layout.monster_deals_activity);
        super.onCreate(savedInstanceState);
        activity = this;
        imgItem = (ImageView) findViewById(R.id.img_item);
        svCigarItem = (ScrollView) findViewById(R.id.scr_view_cigar_items);
        rltImageFull = (RelativeLayout) findViewById(R.id.rlt_img_full);
        imgClose = (ImageView) findViewById(R.id.img_close);
        imgDrawer = (ImageView) findViewById(R.id.img_navigation_drawer);
        btnBuyNow = (Button) findViewById(R.id.btn_buy_now);

        // The view fields are looked up just above, so the listeners are attached to real views.
        setListener();
        init();
        initUI();
        setUpTabs(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on first creation, so the content is fetched again each
        // time the screen returns.
        this.callHomeScreenApi(isHomeApiProgressBarVisible);
    }

    private void callHomeScreenApi(boolean displayProgressBar) {
        // The earlier task is cancelled so that only the newest request can deliver results or
        // react to its progress bar.
        if (homeContentApiCallAsyncTask!=null) {
            homeContentApiCallAsyncTask.cancel(true);
        }
        // A fresh task is built for each call, and both listeners are attached before execute.
        homeContentApiCallAsyncTask = AsyncTaskModelForRequest.getHomeContentApiCallAsyncTask(activity, displayProgressBar);
        homeContentApiCallAsyncTask.setOnProgressBarDismissListener(new HomeContentProgressBarDissmissListener());
        homeContentApiCallAsyncTask.setApiCallAsyncTaskDelegate(new HomeContentApiCallResult());
        homeContentApiCallAsyncTask.execute();
    }

    private void setListener(){
        imgItem.setOnClickListener(new itemImageClickListener());
        imgClose.setOnClickListener(new closeButtonClickListener());
        imgDrawer.setOnClickListener(new drawerButtonClickListener());
        btnBuyNow.setOnClickListener(new buyNowButtonClickListener());
    }


    @Override
    public void onBackPressed() {
        AlertDialogMessage alertDialogConfirmExit = new AlertDialogMessage();
        alertDialogConfirmExit.setAlertDialogOkListener(new AlertDialogExitConfirmClickListener());
        alertDialogConfirmExit.showAlertOkCancel(activity, "Are you sure you want to exit?", true);
    }

    @Override
    public void initUI() {
        // The same assignment is made in onCreate, so this adds nothing new after it.
        activity = this;
    }

    private TimerCounterClass timerCounterClass;
    public class TimerCounterClass extends CountDownTimer {

        public TimerCounterClass(long millisInFuture, long countDownInterval){
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long leftTimeInMilliseconds) {
        }

        @Override
        public void onFinish() {
        }
    }

    public void startCounter(String timeDateString) {

        long timerFinishedTimeInMiliLong = timeInLongFromDateAndTime(timeDateString);
        long timerStartTime = System.currentTimeMillis();
        long timeDiffence = timerFinishedTimeInMiliLong - timerStartTime;
        // The timer's length is the gap between now and the target time, ticking once per second.
        // For example, a target 90 s ahead gives 90000 ms and about 90 ticks.
        timerCounterClass = new TimerCounterClass(timeDiffence, 1000);
        timerCounterClass.start();
    }

    public long timeInLongFromDateAndTime(String dateTime) {
        // The pattern has no zone, so SimpleDateFormat reads the text in the device's default time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long dateInLong = date.getTime();
        return dateInLong;
    }

    // Formats a duration as HH:mm:ss
    public String millisToHours(long milliseconds) {
        StringBuffer text = new StringBuffer("");
        // The steps take whole hours, then minutes, then seconds off the remainder. For example,
        // 3725000 ms gives 1 h with 125000 left, then 2 min with 5000 left, then 5 s, making
        // "01:02:05". Leftover milliseconds under one second are dropped. The "00" pattern pads to
        // at least two digits but does not cap the hours, so 100 hours prints as "100".
        if (milliseconds >= 3600000L) {
            DecimalFormat formatter = new DecimalFormat("00");
            String aFormatted = formatter.format(milliseconds / 3600000L);
            text.append(aFormatted).append(":");
            milliseconds %= 3600000L;
        } else {
            text.append("00:");
        }
        if (milliseconds >= 60000L) {
            DecimalFormat formatter = new DecimalFormat("00");
            String aFormatted = formatter.format(milliseconds / 60000L);
            text.append(aFormatted).append(":");
            milliseconds %= 60000L;
        } else {
            text.append("00:");
        }
        if (milliseconds >= 1000L) {
            DecimalFormat formatter = new DecimalFormat("00");
            String aFormatted = formatter.format(milliseconds / 1000L);
            text.append(aFormatted);
            milliseconds %= 1000L;
        } else {
            text.append("00");
        }
        return text.toString();
    }

    private class AlertDialogExitConfirmClickListener implements AlertDialogMessage.AlertDialogListener {

        @Override
        public void onAlertDialogOkButtonListener() {
            finish();
        }
    }

    class drawerButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Intent intentToMashup = new Intent(activity,MashupActivity.class);
            startActivity(intentToMashup);
        }
    }

    class closeButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The close button and the item image toggle between the same two views, so exactly
            // one of them is shown at a time.
            rltImageFull.setVisibility(View.GONE);
            svCigarItem.setVisibility(View.VISIBLE);
        }
    }

    class itemImageClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            svCigarItem.setVisibility(View.GONE);
            rltImageFull.setVisibility(View.VISIBLE);
        }
    }

    class buyNowButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // A null third argument passes nothing extra to the cart screen.
            goToActivity(activity,CartActivity.class,null);
        }
    }


    private class HomeContentApiCallResult implements ApiCallAsyncTaskDelegate {
        @Override
        public void apiCallResult(String result, int tag) {
            // The tag argument is ignored; the raw response is logged before parsing.
            Logger.debug(result);

            MessageModel messageModel = null;
            try {
                messageModel = MessageModel.getMessageModel(result);
            } catch (Exception e) {

            }

            // Only a type matching "Error" in any letter case shows the message; any other type or
            // a missing type does nothing.
            if (messageModel != null && messageModel.getType() != null && messageModel.getType().equalsIgnoreCase("Error")) {
                AlertDialogMessage alertDialogMessage = new AlertDialogMessage();
                alertDialogMessage.showAlert(activity, messageModel.getMessage(), true);
            }

        }
    }


    private class HomeContentProgressBarDissmissListener implements ApiCallAsyncTask.ProgressBarDismissListener {
        @Override
        public void onProgressBarDismiss() {
            // Dismissing the progress bar both stops the request and closes the whole screen.
            homeContentApiCallAsyncTask.cancel(true);
            finish();
        }
    }
}
