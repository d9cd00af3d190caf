/*
 * Handles push intents on a worker thread. It logs each extra key and its string value, then asks
 * GoogleCloudMessaging for the message type. For an ordinary message it posts a notification
 * showing the "message" extra, which opens CatagoryActivity when tapped. After handling an intent
 * with extras, it tells GcmBroadcastReceiver to release the wake lock taken when the service was
 * started.
 */
package com.daltazo.gcm;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.daltazo.CatagoryActivity;
import com.daltazo.R;
import com.daltazo.utils.AppConstants;
import com.daltazo.utils.AppPreferenceManager;
import com.daltazo.utils.Logger;

import java.util.Iterator;
import java.util.Set;

/**
 * Service that handle the GCM's Intents
 * 
 */
public class GCMIntentService extends IntentService implements AppConstants{

	/**
	 * IntentService uses this value as the name of its worker thread; RegisterDeviceAsyncTask also
	 * passes it to gcm.register as the sender ID.
	 */
	public static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	private static final String TAG = "GCMIntentService";
	/**
	 * Set on each call to generateNotification; it holds the system notification service.
	 */
	NotificationManager mNotificationManager;
	
	public GCMIntentService() {
		super(GCM_SENDER_ID);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Log.i(TAG, "Received message");
		
		Logger.debug("Received message.");
		
		Bundle infoBundle = intent.getExtras();

		Logger.debug("infoBundle.toString() ->" + infoBundle.toString());

		Set<String> infoKeys = infoBundle.keySet();
		for (Iterator<String> iterator = infoKeys.iterator(); iterator
				.hasNext();) {
			String infokey = iterator.next();
			Logger.debug("iterator value" + infokey);

		}

		for (String key : infoBundle.keySet()) {
			// Bundle.getString returns null for an extra that is not a String, so such values are
			// logged as null.
			String value = infoBundle.getString(key);

			Logger.debug("push msg value---" + value);

		}
		
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// Only MESSAGE_TYPE_MESSAGE leads to a notification; other message types are ignored apart
		// from releasing the wake lock.
		String messageType = gcm.getMessageType(intent);
		
		if (!intent.getExtras().isEmpty()) {
			if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
		        new AppPreferenceManager(getApplicationContext());
		        String message = intent.getExtras().getString("message");
		        Logger.debug("message---"+message);
		        generateNotification(message);
			}
			// Release the wake lock provided by the WakefulBroadcastReceiver.
			GcmBroadcastReceiver.completeWakefulIntent(intent);
		}
	}

	/**
	 * Display the notification
	 * 
	 * @param msg
	 *            message received from GCM that will be shown
	 */
	private void generateNotification(String msg) {

		mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), CatagoryActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing CatagoryActivity in
		// the task and brings that activity to the front instead of stacking a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot for every
		// notification rather than creating a new one each time.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		String title=getApplicationContext().getString( R.string.app_name );
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext())
		.setSmallIcon(R.drawable.ic_launcher)
		.setContentTitle(title)
		.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
		.setContentText(msg);
		
		// DEFAULT_ALL turns on the default sound, vibration and lights; auto-cancel removes the
		// notification when it is tapped.
		mBuilder.setDefaults(Notification.DEFAULT_ALL);
		mBuilder.setAutoCancel(true);
		mBuilder.setContentIntent(contentIntent);
		// The fixed id 0 makes each new message replace the previous notification instead of
		// adding another.
		mNotificationManager.notify(0, mBuilder.build());
	}
}
