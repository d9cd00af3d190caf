/*
 * Registers the device for push messages off the main thread. doInBackground calls
 * GoogleCloudMessaging.register with GCMIntentService's sender ID and stores the returned ID
 * through AppPreferenceManager. onPostExecute then hands the result to the delegate on the UI
 * thread. The result travels as a two-element array holding the ID and a status text, and
 * setDelegate must be called before the task finishes.
 */
package com.daltazo.gcm;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.daltazo.utils.AppPreferenceManager;

import java.io.IOException;

/**
 * this class is used to register device with GCM server and get registration id
 * from GCM server.
 * 
 */
public class RegisterDeviceAsyncTask extends AsyncTask<Void, Void, String[]> {

	private Context context;
	private GoogleCloudMessaging gcm;
	private String regid;
	private RegisterDeviceDelegate delegate;
	private AppPreferenceManager appPreferenceManager;

	public RegisterDeviceDelegate getDelegate() {
		return delegate;
	}

	public void setDelegate(RegisterDeviceDelegate delegate) {
		this.delegate = delegate;
	}

	public RegisterDeviceAsyncTask(Context context) {
		this.context = context;
	}

	public interface RegisterDeviceDelegate {
		public void registerDeviceResult(String registrationID, String message);
	}

	@Override
	protected String[] doInBackground(Void... arg0) {
		// Index 0 holds the registration ID and index 1 holds "SUCCESS". After an IOException,
		// index 0 is null and index 1 holds the error text.
		String[] returnObject = null;
		try {
			if (gcm == null) {
				gcm = GoogleCloudMessaging.getInstance(context);
			}

			regid = gcm.register(GCMIntentService.GCM_SENDER_ID);
			appPreferenceManager = new AppPreferenceManager(context);
			appPreferenceManager.setGCMRegistrationId(regid);
			returnObject = new String[2];
			returnObject[0] = regid;
			returnObject[1] = "SUCCESS";

		} catch (IOException ex) {
			// On failure nothing is written to preferences.
			String msg = "Error :" + ex.getMessage();
			returnObject = new String[2];
			returnObject[0] = null;
			returnObject[1] = msg;
		}
		return returnObject;
	}

	@Override
	protected void onPostExecute(String[] result) {
		delegate.registerDeviceResult(result[0], result[1]);
		super.onPostExecute(result);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void execute(AsyncTask<Void, Void, String[]> task) {
		// On API 11 and lower the given task runs with plain execute(). On later versions it goes
		// to THREAD_POOL_EXECUTOR, so it can run alongside other AsyncTasks instead of queueing on
		// the serial default.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR1) {
			task.execute();
		} else {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}

	}

}
