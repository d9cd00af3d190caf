/*
 * Runs the launch screen: it plays a start sound, sets up push messaging, registers the device and
 * asks the server which tab to open first. In onCreate, GCM registration runs in the background
 * when no id is stored, and the id, stored or new, is sent to PushApps through
 * callPushAppRegistrationApi; on first launch four device tags are set to true. The home reply is
 * parsed into AppStructureModel, and showNextScreen posts a delayed task that opens the chosen
 * screen and finishes this one. Push messages become notifications that open one of those screens,
 * and requests report back through inner delegate classes.
 */
package com.daltazo;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.groboot.pushapps.PushAppsMessageInterface;
import com.groboot.pushapps.PushManager;
import com.groboot.pushapps.v4.NotificationCompat;
import com.daltazo.gcm.GcmUtils;
import com.daltazo.gcm.RegisterDeviceAsyncTask;
import com.daltazo.models.AppStructureModel;
import com.daltazo.models.CustomPushAppModel;
import com.daltazo.models.MessageModel;
import com.daltazo.models.ProductListModel;
import com.daltazo.models.PushAppResponseModel;
import com.daltazo.models.RegisterPushAppModel;
import com.daltazo.models.SetTagModel;
import com.daltazo.models.TabsModel;
import com.daltazo.networking.ApiCallAsyncTask;
import com.daltazo.networking.ApiCallAsyncTaskDelegate;
import com.daltazo.networking.AsyncTaskModelForRequest;
import com.daltazo.uiutils.AbstractActivity;
import com.daltazo.utils.AlertDialogMessage;
import com.daltazo.utils.AppPreference;
import com.daltazo.utils.AppPreferenceManager;
import com.daltazo.utils.DeviceUtils;
import com.daltazo.utils.Logger;

import java.util.ArrayList;
import java.util.Random;

/**
 * Holds one task field per request kind, so a new home or registration request can cancel the one
 * still running, while the set-tag field keeps only the latest of several tasks.
 */
public class SplashScreenActivity extends AbstractActivity {

    /**
     * Delay in milliseconds, 5000 = 5 seconds, between the home reply choosing a screen and that
     * screen opening, so the splash stays up for the reply time plus this delay.
     */
    private static final long SPLASH_SCREEN_TIMEOUT = 5000;
    /**
     * The sender id and app token are passed to PushManager.init in onCreate.
     */
    public final static String GOOGLE_API_PROJECT_NUMBER = "YOUR_GCM_SENDER_ID";
    public static final String PUSHAPPS_APP_TOKEN = "YOUR_PUSHAPPS_APP_TOKEN";

    private ApiCallAsyncTask homeContentApiCallAsyncTask;
    /**
     * The three visibility flags start false and are only ever set back to false, so each request
     * from this activity is made with false.
     */
    private boolean isHomeApiProgressBarVisible = false;

    private ApiCallAsyncTask pushAppRegistrationApiCallAsyncTask;
    private boolean isPushAppRegisterApiProgressBarVisible = false;

    private ApiCallAsyncTask setTagApiCallAsyncTask;
    private boolean isSetTagApiProgressBarVisible = false;

    private Activity activity;
    private RegisterPushAppModel registerPushAppModel;
    private PushAppResponseModel pushAppResponseModel;
    private SetTagModel setTagModel;
    private String registrationId;
    private AppStructureModel appStructureModel;
    private ArrayList<ProductListModel> mashupProductList;
    private Handler mashupScreenHandler;
    private Runnable showMashupScreenTask, showMonsterDealsScreenTask;
    private Handler monsterDealsScreenHandler;
    /**
     * Starts as an unprepared player; onCreate replaces it with one made from the laugh sound only
     * when IS_SOUND_ON is true, and otherwise this instance is the one that gets the completion
     * listener.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();
    private AppPreferenceManager appPreferenceManager;
    PushManager pushManager;

    String mashupEndTime = "";

    /**
     * The analytics session opens here with the key from resources and closes in onStop, so the
     * pair brackets the time the screen is visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // add this method to the Activity to allow for session tracking
        FlurryAgent.onStartSession(this, getString(R.string.flurry_key));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // add this method to the Activity to allow for session tracking
        FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // activity lets inner classes and tasks reach this instance; the two models are made once
        // and refilled on each registration or tag request.
        activity = this;
        registerPushAppModel = new RegisterPushAppModel();
        setTagModel = new SetTagModel();

        // Both notification flags are cleared on every launch; only the push handler below sets
        // one true, right before building an intent to CatagoryActivity for a cigar or accessory
        // message.
        AppPreference.getAppPreferences(SplashScreenActivity.this).putBoolean("IS_NOTIFICATION_CIGAR", false);
        AppPreference.getAppPreferences(SplashScreenActivity.this).putBoolean("IS_NOTIFICATION_ACCESSORIES", false);
        appPreferenceManager = new AppPreferenceManager(activity);
        /** Set Screen Orientation **/
        if (DeviceUtils.isTablet(SplashScreenActivity.this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        // Initialize the PushManager instance
        pushManager = PushManager.getInstance(getApplicationContext());
        // init receives the sender id and app token before the stacking, icon and device id type
        // settings are applied to the same singleton.
        PushManager.init(getApplicationContext(), GOOGLE_API_PROJECT_NUMBER, PUSHAPPS_APP_TOKEN);
        PushManager.getInstance(getApplicationContext()).setShouldStackNotifications(true);
        PushManager.getInstance(getApplicationContext()).setNotificationIcon(R.drawable.app_icon);
        PushManager.getInstance(getApplicationContext()).setDeviceIDType(2);
        // registerDevice reads appPreferenceManager, so it must come after that is created above.
        registerDevice();
        // The listener runs for each PushApps message; a message without a custom string extra
        // posts no notification.
        pushManager.registerForMessagesEvents(new PushAppsMessageInterface() {

            @Override
            public void onMessage(Context context, Intent intent) {
                Bundle bundle = intent.getExtras();
                pushAppResponseModel = new PushAppResponseModel();
                if (bundle.getString("custom") != null) {

                    String pushAppsCustomData = bundle.getString("custom");
                    Gson gson = new Gson();
                    // The custom extra is JSON whose notification_type picks the target screen and
                    // whose product_id becomes the notification id.
                    CustomPushAppModel customData = gson.fromJson(pushAppsCustomData, CustomPushAppModel.class);
                    String notificationType = customData.getNotification_type();
                    // Create an Intent
                    final NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    Intent myIntent = new Intent();
                    // Types are compared ignoring case, so Cigar also matches; cigar and accessory
                    // both open CatagoryActivity and differ only in which preference flag turns
                    // true, while mashup opens MashupActivity.
                    if (notificationType.equalsIgnoreCase("cigar")) {
                        AppPreference.getAppPreferences(SplashScreenActivity.this).putBoolean("IS_NOTIFICATION_CIGAR", true);
                        myIntent.setClass(getApplicationContext(), CatagoryActivity.class);
                    } else if (notificationType.equalsIgnoreCase("mashup")) {
                        myIntent.setClass(getApplicationContext(), MashupActivity.class);
                    } else if (notificationType.equalsIgnoreCase("accessory")) {
                        AppPreference.getAppPreferences(SplashScreenActivity.this).putBoolean("IS_NOTIFICATION_ACCESSORIES", true);
                        myIntent.setClass(getApplicationContext(), CatagoryActivity.class);
                    }
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // nextInt(150) gives 0 to 149, so the request code falls in 1 to 150;
                    // PendingIntents with different request codes stay separate, and
                    // FLAG_UPDATE_CURRENT updates the extras of one whose code is equal.
                    PendingIntent intentCall = PendingIntent.getActivity(SplashScreenActivity.this, new Random().nextInt(150) + 1, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    String title = getApplicationContext().getString(R.string.app_name);

                    // Create a NotificationCompat.Builder
                    // to build a notification
                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext())
                            .setSmallIcon(R.drawable.app_icon) // notification
                            // icon
                            .setContentTitle(title) // title for notification
                            .setContentText(intent.getStringExtra("Message")); // message
                    // The laugh sound is set only when the extras bundle holds exactly six
                    // entries; for any other count no sound is set on the builder.
                    if (bundle.size() == 6) {
                        String customSound = "android.resource://" + getPackageName() + "/" + R.raw.laugh;
                        mBuilder.setSound(Uri.parse(customSound));
                    }

                    // Tapping the notification fires the content intent and, with auto-cancel,
                    // removes it. The notify call below uses the product id parsed as an int as
                    // the notification id, so a later message for the same product replaces the
                    // earlier one, and a non-numeric id makes parseInt throw.
                    mBuilder.setAutoCancel(true);
                    mBuilder.setContentIntent(intentCall);

                    //Post a notification
                    mNotificationManager.notify(Integer.parseInt(customData.getProduct_id()), mBuilder.build());
                }


            }
        });
        appStructureModel = new AppStructureModel();
        mashupProductList = new ArrayList<ProductListModel>();
        // IS_SOUND_ON defaults to true, so the sound plays unless it was turned off;
        // MediaPlayer.create returns a prepared player, so start can follow at once.
        if (AppPreference.getAppPreferences(this)
                .getBoolean("IS_SOUND_ON", true)) {
            mediaPlayer = MediaPlayer.create(activity, R.raw.laugh);
            mediaPlayer.start();
        }
        mediaPlayer.setOnCompletionListener(new MediaCompletionListener());
        FlurryAgent.init(activity, getResources().getString(R.string.flurry_key));
        // IS_FIRST defaults to true and is written false as soon as the four requests are started,
        // not when they complete, so the tags are sent from one launch only.
        if (AppPreference.getAppPreferences(this).getBoolean("IS_FIRST", true)) {

            /**
             * On first launch, enable the accessory, cigar, mashup and sound
             * tags for this device on PushApps
             */
            this.callSetTagApi(isSetTagApiProgressBarVisible, "isAccessoryActive");
            this.callSetTagApi(isSetTagApiProgressBarVisible, "isCigarActive");
            this.callSetTagApi(isSetTagApiProgressBarVisible, "isMashupActive");
            this.callSetTagApi(isSetTagApiProgressBarVisible, "isSoundActive");
            AppPreference.getAppPreferences(this).putBoolean("IS_FIRST", false);
        }
        // A stored GCM id is sent to PushApps again on every launch. Without one, registerDevice
        // starts GCM registration and RegisterDeviceResult makes the same call with the new id, so
        // a launch takes at most one of the two paths.
        if(appPreferenceManager.getGCMRegistrationId() != null && !appPreferenceManager.getGCMRegistrationId().equalsIgnoreCase("")) {
            this.callPushAppRegistrationApi(isPushAppRegisterApiProgressBarVisible, appPreferenceManager.getGCMRegistrationId());
            isPushAppRegisterApiProgressBarVisible = false;
            AppPreference.getAppPreferences(this).putString("GCMRegistrationID", appPreferenceManager.getGCMRegistrationId());
        }
        // The home request is what leads to the next screen; without a reply that names a start
        // tab the splash stays open.
        this.callHomeScreenApi(isHomeApiProgressBarVisible);
        isHomeApiProgressBarVisible = false;
    }

    /**
     * Registering for Google GCM to send push notifications from server
     */
    private void registerDevice() {
        // GCM registration starts only when play services are present and no id is stored yet;
        // without play services a long toast is shown instead.
        if (GcmUtils.getInstance(activity).checkPlayServices()) {
            // Your device has play services available.
            if (appPreferenceManager.getGCMRegistrationId().equalsIgnoreCase("")) {
                registerInBackground();
            }
        } else {
            Toast.makeText(activity, "Google Play Services not available", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash that is left before its delay ends opens no next screen.
        if (mashupScreenHandler != null) {
            // Both handlers are created together in showNextScreen, so checking one for null
            // covers the other.
            mashupScreenHandler.removeCallbacksAndMessages(null);
            monsterDealsScreenHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // This runs only for changes the activity handles itself, so the layout is inflated again
        // here to pick up resources for the new configuration.
        setContentView(R.layout.splash_activity);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Called for registering device on Google GCM
     */
    private void registerInBackground() {
        // The task is passed itself as the execute argument and reports through
        // RegisterDeviceResult.
        RegisterDeviceAsyncTask registerDeviceAsyncTask = new RegisterDeviceAsyncTask(activity);
        registerDeviceAsyncTask.setDelegate(new RegisterDeviceResult());
        registerDeviceAsyncTask.execute(registerDeviceAsyncTask);
    }

    /**
     * Called to make Home content api call
     *
     * @param isHomeApiProgressBarVisible for progress bar visibility
     */
    public void callHomeScreenApi(boolean isHomeApiProgressBarVisible) {
        // A running home request is cancelled before a new task takes its place in the field.
        if (homeContentApiCallAsyncTask != null) {
            homeContentApiCallAsyncTask.cancel(true);
        }
        homeContentApiCallAsyncTask = AsyncTaskModelForRequest.getHomeContentApiCallAsyncTask(
                activity, isHomeApiProgressBarVisible);
        homeContentApiCallAsyncTask
                .setOnProgressBarDismissListener(new HomeContentProgressBarDissmissListener());
        homeContentApiCallAsyncTask.setApiCallAsyncTaskDelegate(new HomeContentApiCallResult());
        homeContentApiCallAsyncTask.execute();
    }


    /**
     * Called to make push App Registration api call
     *
     * @param isPushApiProgressBarVisible for progress bar visibility
     */
    public void callPushAppRegistrationApi(boolean isPushApiProgressBarVisible, String registrationId) {
        if (pushAppRegistrationApiCallAsyncTask != null) {
            pushAppRegistrationApiCallAsyncTask.cancel(true);
        }
        // The app identifier, version and SDK fields are fixed literals; only the device id, OS
        // release, device name and push token vary between calls.
        registerPushAppModel.setAppIdentifier("com.daltazo");
        registerPushAppModel.setAppVersion("5");
        String deviceID = pushManager.getDeviceId();
        registerPushAppModel.setDeviceId(deviceID);
        registerPushAppModel.setOSVersion("" + Build.VERSION.RELEASE);
        // A device without Bluetooth has no adapter to name it; it is described as the other
        // screens describe every device.
        registerPushAppModel.setDeviceDescription(BluetoothAdapter.getDefaultAdapter() != null
                ? BluetoothAdapter.getDefaultAdapter().getName() : "Android device");
        registerPushAppModel.setDeviceType(1);
        // registrationId is the GCM id, either the stored one from onCreate or the one just
        // returned by RegisterDeviceResult.
        registerPushAppModel.setPushToken(registrationId);
        registerPushAppModel.setSdkType(1);
        registerPushAppModel.setSDKVersion("1");
        pushAppRegistrationApiCallAsyncTask = AsyncTaskModelForRequest.getPushAppRegisterApiCallAsyncTask(activity,
                isPushApiProgressBarVisible, registerPushAppModel);
        pushAppRegistrationApiCallAsyncTask
                .setOnProgressBarDismissListener(new PushAppRegisterProgressBarDissmissListener());
        pushAppRegistrationApiCallAsyncTask.setApiCallAsyncTaskDelegate(new PushAppRegisterApiCallResult());
        pushAppRegistrationApiCallAsyncTask.execute();

    }

    /*****
     * Called to set the given tag to "true" for this device on PushApps
     *
     * @param isSetTagApiProgressBarVisible for progress bar visibility
     */
    public void callSetTagApi(boolean isSetTagApiProgressBarVisible, String key) {
        // Each key is its own request, so an earlier one is not cancelled. The tag value is always
        // the string "true", and setTagModel is reused for every key.
        String deviceID = pushManager.getDeviceId();
        setTagModel.setDeviceId(deviceID);
        setTagModel.setIdentifier(key);
        setTagModel.setType(5);
        setTagModel.setValue("true");
        setTagApiCallAsyncTask = AsyncTaskModelForRequest.setTagApiCallAsyncTask(activity,
                isSetTagApiProgressBarVisible, setTagModel);

        setTagApiCallAsyncTask
                .setOnProgressBarDismissListener(new SetTagProgressBarDissmissListener());
        setTagApiCallAsyncTask.setApiCallAsyncTaskDelegate(new SetTagApiCallResult());

        setTagApiCallAsyncTask.execute();

    }

    /**
     * Called to define which Activity has to be shown based on Active Tab
     *
     * @param start for defining active Tab
     */
    private void showNextScreen(String start) {
        // Both handlers are made on each call but only one gets a task; onDestroy clears both.
        monsterDealsScreenHandler = new Handler();
        mashupScreenHandler = new Handler();

        // Labels are compared ignoring case; a label that matches neither branch posts no task and
        // leaves the splash open.
        if (start.equalsIgnoreCase("Monster Deals")) {
            // ISFROMMASHUP records which screen the splash chose: false for Monster Deals here,
            // true for Mashup below.
            AppPreference.getAppPreferences(this).putBoolean("ISFROMMASHUP", false);
            showMonsterDealsScreenTask = new Runnable() {

                @Override
                public void run() {
                    Intent intent = new Intent(activity, CatagoryActivity.class);
                    startActivity(intent);
                    // Finishing after startActivity keeps the splash out of the back stack.
                    activity.finish();
                }

            };
            monsterDealsScreenHandler.postDelayed(showMonsterDealsScreenTask, SPLASH_SCREEN_TIMEOUT);
        } else if (start.equalsIgnoreCase("Mashup")) {
            AppPreference.getAppPreferences(this).putBoolean("ISFROMMASHUP", true);
            showMashupScreenTask = new Runnable() {

                @Override
                public void run() {
                    Intent intent = new Intent(activity, MashupActivity.class);
                    startActivity(intent);
                    activity.finish();
                }

            };
            mashupScreenHandler.postDelayed(showMashupScreenTask, SPLASH_SCREEN_TIMEOUT);
        }
    }

    /**
     * Inner class called for Home Screen API progress bar dismissal
     */
    private class HomeContentProgressBarDissmissListener implements ApiCallAsyncTask.ProgressBarDismissListener {

        @Override
        public void onProgressBarDismiss() {
            // Dismissing the home progress bar cancels the request and closes the splash, so no
            // next screen is chosen.
            homeContentApiCallAsyncTask.cancel(true);
            finish();
        }
    }

    /**
     * Inner class called for Home Screen API result
     */
    private class HomeContentApiCallResult implements ApiCallAsyncTaskDelegate {

        @Override
        public void apiCallResult(String httpResponseData, int errorCode) {
            // A body that fails to parse as a MessageModel leaves messageModel null, and the reply
            // is then read as app structure.
            Logger.debug(httpResponseData);
            MessageModel messageModel = null;
            try {
                messageModel = MessageModel.getMessageModel(httpResponseData);
            } catch (Exception e) {
            }
            // The three type and message pairs are checked in order, and the first one marked
            // Error, ignoring case, is shown in an alert.
            if (messageModel != null && messageModel.getType() != null
                    && messageModel.getType().equalsIgnoreCase("Error")) {
                AlertDialogMessage alertDialogMessage = new AlertDialogMessage();
                alertDialogMessage.showAlert(activity, messageModel.getMessage(), true);

            } else if (messageModel != null && messageModel.getType1() != null
                    && messageModel.getType1().equalsIgnoreCase("Error")) {
                AlertDialogMessage alertDialogMessage = new AlertDialogMessage();
                alertDialogMessage.showAlert(activity, messageModel.getMessage1(), true);

            } else if (messageModel != null && messageModel.getType2() != null
                    && messageModel.getType2().equalsIgnoreCase("Error")) {
                AlertDialogMessage alertDialogMessage = new AlertDialogMessage();
                alertDialogMessage.showAlert(activity, messageModel.getMessage2(), true);

            } else {
                Gson gson = new Gson();
                // Gson returns null for a null or empty body, and the check below then skips
                // navigation.
                appStructureModel = gson.fromJson(httpResponseData, AppStructureModel.class);
                if(appStructureModel != null) {
                    String start = "";
                    if (appStructureModel.getDataModel().getTabsList().size() != 0) {
                        // Each start tab overwrites start, so the last one wins: tabs Mashup
                        // (start) then Monster Deals (start) give Monster Deals, and a list with
                        // no start tab leaves start empty.
                        for (int i = 0; i < appStructureModel.getDataModel().getTabsList().size(); i++) {

                            if (((TabsModel) appStructureModel.getDataModel().getTabsList().get(i)).isStart()) {
                                start = ((TabsModel) appStructureModel.getDataModel().getTabsList().get(i)).getLabel();
                            }
                        }

                        // showNextScreen is reached only when the tab list is not empty.
                        showNextScreen(start);
                    }
                }
            }

        }

    }

    /**
     * Inner class called for Registering the device in PushApps API result
     */
    private class PushAppRegisterApiCallResult implements ApiCallAsyncTaskDelegate {

        @Override
        public void apiCallResult(String httpResponseData, int errorCode) {
            Logger.debug(httpResponseData);
            MessageModel messageModel = null;
            try {
                messageModel = MessageModel.getMessageModel(httpResponseData);
            } catch (Exception e) {
            }
            // Error replies are shown as for the home request; any other reply is parsed, and the
            // preference write below is its only effect.
            if (messageModel != null && messageModel.getType() != null
                    && messageModel.getType().equalsIgnoreCase("Error")) {
                AlertDialogMessage alertDialogMessage = new AlertDialogMessage();
                alertDialogMessage.showAlert(activity, messageModel.getMessage(), true);

            } else if (messageModel != null && messageModel.getType1() != null
                    && messageModel.getType1().equalsIgnoreCase("Error")) {
                AlertDialogMessage alertDialogMessage = new AlertDialogMessage();
                alertDialogMessage.showAlert(activity, messageModel.getMessage1(), true);

            } else if (messageModel != null && messageModel.getType2() != null
                    && messageModel.getType2().equalsIgnoreCase("Error")) {
                AlertDialogMessage alertDialogMessage = new AlertDialogMessage();
                alertDialogMessage.showAlert(activity, messageModel.getMessage2(), true);

            } else {
                Gson gson = new Gson();
                AppStructureModel appStructureModel = gson.fromJson(httpResponseData, AppStructureModel.class);
                if (!appStructureModel.getMessage().equalsIgnoreCase("Ok")
                        && appStructureModel.getStatus() == 200) {
                    AppPreference.getAppPreferences(SplashScreenActivity.this).putBoolean(
                            "isPushAppRegistered", false);
                }
            }

        }

    }

    /**
     * Inner class to dismiss Register API Progress bar
     */
    private class PushAppRegisterProgressBarDissmissListener implements ApiCallAsyncTask.ProgressBarDismissListener {

        @Override
        public void onProgressBarDismiss() {
            // Dismissal cancels the registration request and closes the splash.
            pushAppRegistrationApiCallAsyncTask.cancel(true);
            finish();
        }

    }

    /**
     * Inner class to dismiss Set tag API Progress bar
     */
    private class SetTagProgressBarDissmissListener implements ApiCallAsyncTask.ProgressBarDismissListener {

        @Override
        public void onProgressBarDismiss() {
            // Only the most recent tag task is in the field, so dismissal cancels that one and not
            // the others started from onCreate.
            setTagApiCallAsyncTask.cancel(true);
            finish();
        }
    }

    /**
     * Inner class for showing result of Set Tags API
     */
    private class SetTagApiCallResult implements ApiCallAsyncTaskDelegate {

        @Override
        public void apiCallResult(String httpResponseData, int errorCode) {
            Logger.debug(httpResponseData);
            MessageModel messageModel = null;
            try {
                messageModel = MessageModel.getMessageModel(httpResponseData);
            } catch (Exception e) {
            }
            // A successful tag reply has no effect; only the three Error cases raise an alert,
            // checked in the same order as the other replies.
            if (messageModel != null && messageModel.getType() != null
                    && messageModel.getType().equalsIgnoreCase("Error")) {
                AlertDialogMessage alertDialogMessage = new AlertDialogMessage();
                alertDialogMessage.showAlert(activity, messageModel.getMessage(), true);

            } else if (messageModel != null && messageModel.getType1() != null
                    && messageModel.getType1().equalsIgnoreCase("Error")) {
                AlertDialogMessage alertDialogMessage = new AlertDialogMessage();
                alertDialogMessage.showAlert(activity, messageModel.getMessage1(), true);

            } else if (messageModel != null && messageModel.getType2() != null
                    && messageModel.getType2().equalsIgnoreCase("Error")) {
                AlertDialogMessage alertDialogMessage = new AlertDialogMessage();
                alertDialogMessage.showAlert(activity, messageModel.getMessage2(), true);

            }
        }

    }

    /**
     * Inner class for receiving results after GCM registration complete. After receiving we send
     * the GCM registration Id to push apps for sending push notifications
     */
    private class RegisterDeviceResult implements RegisterDeviceAsyncTask.RegisterDeviceDelegate {

        @Override
        public void registerDeviceResult(String regId, String id) {
            // The success event is logged on every callback, before regId is checked.
            FlurryAgent.logEvent(getResources().getString(R.string.gcm_registration_success));
            // A null or empty id skips PushApps and stores nothing. A valid one is stored in
            // appPreferenceManager, where later launches find it and take the stored-id path in
            // onCreate, and is copied under GCMRegistrationID as onCreate does.
            if (regId != null && !regId.equalsIgnoreCase("")) {
                appPreferenceManager.setGCMRegistrationId(regId);
                callPushAppRegistrationApi(isPushAppRegisterApiProgressBarVisible, regId);
                isPushAppRegisterApiProgressBarVisible = false;
                AppPreference.getAppPreferences(SplashScreenActivity.this).putString("GCMRegistrationID", regId);
            }

        }

    }

    /**
     * Called when music completes
     */
    private class MediaCompletionListener implements MediaPlayer.OnCompletionListener {

        /**
         * The listener was attached to the player the field held, so the field and mp are the same
         * object here.
         */
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Releases the player once the start sound has played through.
            mediaPlayer.release();
        }

    }

}
