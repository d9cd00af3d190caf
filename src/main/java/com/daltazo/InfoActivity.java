/*
 * Runs the Info tab. On every onResume it requests the info page through an ApiCallAsyncTask,
 * showing a progress bar only the first time, and renders the returned HTML into a TextView. A
 * reply whose type fields mark an error is shown in an alert instead; any other reply is parsed
 * with Gson into an InfoHtmlModel. Dismissing the progress bar cancels the request and closes the
 * screen, and so does the back button.
 */
package com.daltazo;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.daltazo.models.InfoHtmlModel;
import com.daltazo.models.MessageModel;
import com.daltazo.networking.ApiCallAsyncTask;
import com.daltazo.networking.ApiCallAsyncTaskDelegate;
import com.daltazo.networking.AsyncTaskModelForRequest;
import com.daltazo.uiutils.AbstractTabsActivity;
import com.daltazo.utils.AlertDialogMessage;
import com.daltazo.utils.Logger;

/**
 * Contains the business logic for Info screen
 * 
 */

public class InfoActivity extends AbstractTabsActivity {
	private Activity activity;
	private TextView txtInfo;
	private ImageButton ibtnback;
	private InfoHtmlModel infoModel;
	/**
	 * Starts true so that the first load shows a progress bar; onResume clears it after the first
	 * request, so later reloads on returning to the screen run without one.
	 */
	private boolean isHomeApiProgressBarVisible = true;
	private ApiCallAsyncTask infoApiCallAsyncTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_info);
		super.onCreate(savedInstanceState);
		activity = this;
		txtInfo = (TextView) findViewById(R.id.txt_info);
		ibtnback = (ImageButton) findViewById(R.id.ibtn_pref);
		setListener();
		initUI();
		setUpTabs(2);
		FlurryAgent.logEvent(getResources().getString(R.string.info_activity));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This requests the info page through infoApiCallAsyncTask.
		callInfoApi(isHomeApiProgressBarVisible);
		isHomeApiProgressBarVisible = false;
	}

	private void setListener() {
		ibtnback.setOnClickListener(new BackButtonOnClickListener());
	}

	/**
	 * Cancels any earlier info request before building a new one, then attaches the result
	 * delegate and dismiss listener before execute() so both callbacks reach this screen. The
	 * parameter shadows the field of the same name.
	 */
	public void callInfoApi(boolean isHomeApiProgressBarVisible) {
		if (infoApiCallAsyncTask != null) {
			infoApiCallAsyncTask.cancel(true);
		}
		infoApiCallAsyncTask = AsyncTaskModelForRequest.infoApiCallAsyncTask(activity, isHomeApiProgressBarVisible);
		infoApiCallAsyncTask.setOnProgressBarDismissListener(new InfoProgressBarDissmissListener());
		infoApiCallAsyncTask.setApiCallAsyncTaskDelegate(new InfoApiCallResult());
		infoApiCallAsyncTask.execute();
	}

	/**
	 * Checks type, type1 and type2 in that order and alerts with the paired message of the first
	 * one equal to "Error", ignoring case. For example, type null and type2 "ERROR" shows
	 * message2. Only when none matches is the JSON parsed as an InfoHtmlModel.
	 */
	private class InfoApiCallResult implements ApiCallAsyncTaskDelegate {

		@Override
		public void apiCallResult(String json, int statusCode) {

			Logger.debug(json);
			MessageModel messageModel = null;
			try {
				// A reply that MessageModel cannot read leaves messageModel null, so every error
				// branch is skipped and the reply goes straight to the InfoHtmlModel parse.
				messageModel = MessageModel.getMessageModel(json);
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
			} else {
				Gson gson = new Gson();
				InfoActivity.this.infoModel = gson.fromJson(json, InfoHtmlModel.class);
				if (infoModel != null) {
					// Html.fromHtml runs twice. The first pass unescapes the entity-encoded HTML
					// and the second renders it, so "&lt;b&gt;Hi&lt;/b&gt;" becomes "<b>Hi</b>"
					// and then a bold "Hi".
					txtInfo.setText(Html.fromHtml(Html.fromHtml(infoModel.getData().getHtml()).toString()));
				}
			}
		}
	}

	/**
	 * Dismissing the progress bar is treated as leaving the screen: the info request is cancelled
	 * and the activity finishes.
	 */
	private class InfoProgressBarDissmissListener implements ApiCallAsyncTask.ProgressBarDismissListener {

		@Override
		public void onProgressBarDismiss() {
			infoApiCallAsyncTask.cancel(true);
			InfoActivity.this.finish();
		}
	}

	class BackButtonOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			InfoActivity.this.finish();
		}
	}
}
