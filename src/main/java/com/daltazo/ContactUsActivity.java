/*
 * Runs the Contact Us tab: it fetches contact details as HTML into a WebView and lets the user
 * send an email address and a message to the server. Each request goes through an ApiCallAsyncTask
 * built by AsyncTaskModelForRequest. Each task gets a delegate that receives the JSON reply and a
 * dismiss listener that cancels the task and closes the screen. The contact page is requested on
 * every onResume, with a progress bar only the first time. Replies are first checked for error
 * entries through MessageModel and otherwise parsed with Gson into the screen's model.
 */
package com.daltazo;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.daltazo.models.ContactUsModel;
import com.daltazo.models.MessageModel;
import com.daltazo.models.SendMessageModel;
import com.daltazo.models.SuccessModel;
import com.daltazo.networking.ApiCallAsyncTask;
import com.daltazo.networking.ApiCallAsyncTaskDelegate;
import com.daltazo.networking.AsyncTaskModelForRequest;
import com.daltazo.uiutils.AbstractTabsActivity;
import com.daltazo.utils.AlertDialogMessage;
import com.daltazo.utils.EmailValidationRule;
import com.daltazo.utils.InputUtils;
import com.daltazo.utils.Logger;

/**
 * Contains the business logic for Contact Us
 * 
 */

public class ContactUsActivity extends AbstractTabsActivity {
	private Activity activity;
	private ImageButton ibtnback;
	private WebView wvContactUs;
	private Button btnSendMessage;
	private EditText edtEmail, edtMessage;
	private SendMessageModel sendMessageModel;
	private SuccessModel successDataModel;
	private RelativeLayout rltMessageSuccess, rltMessageSend;
	/**
	 * True only until the first onResume requests the contact page; after that, reloads run
	 * without a progress bar. A send can only be tapped once the screen is resumed, so it reads
	 * this as false.
	 */
	private boolean isHomeApiProgressBarVisible = true;
	/**
	 * Each request kind keeps its task here so that starting a new one can cancel the previous one
	 * of the same kind first.
	 */
	private ApiCallAsyncTask contactUsApiCallAsyncTask;
	private ApiCallAsyncTask sendMessageApiCallAsyncTask;
	private ContactUsModel contactUsModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_contact_us);
		super.onCreate(savedInstanceState);
		ibtnback = (ImageButton) findViewById(R.id.ibtn_pref);
		activity = this;
		wvContactUs = (WebView) findViewById(R.id.wv_contact);
		btnSendMessage = (Button) findViewById(R.id.ibtn_send);
		btnSendMessage.setOnClickListener(new SendMessageOnClickListener());
		edtEmail = (EditText) findViewById(R.id.et_emailid);
		edtMessage = (EditText) findViewById(R.id.et_comment);
		rltMessageSuccess = (RelativeLayout) findViewById(R.id.rlt_contact_success);
		rltMessageSend = (RelativeLayout) findViewById(R.id.rlt_contact_feedback);
		sendMessageModel = new SendMessageModel();
		successDataModel = new SuccessModel();
		setListener();
		initUI();
		setUpTabs(2);
		InputUtils.hideKeyboard(activity, edtEmail);
		FlurryAgent.logEvent(getResources().getString(R.string.contact_us_activity));
	}

	@Override
	protected void onResume() {
		super.onResume();
		callContactUsApi(isHomeApiProgressBarVisible);
		isHomeApiProgressBarVisible = false;
	}

	private void setListener() {
		ibtnback.setOnClickListener(new BackButtonOnClickListener());
	}

	/**
	 * Returns true only when the email is non-empty, passes EmailValidationRule and the message is
	 * non-empty. Checks stop at the first failure, which is the only one toasted; for example, an
	 * empty email shows just the "should not empty" toast even if the message is empty too. The
	 * format check reads edtEmail's current text rather than the model's from_email.
	 */
	private boolean validate(SendMessageModel sendMessageModel) {
		boolean isValid = false;
		EmailValidationRule emailValidation = new EmailValidationRule();
		if (sendMessageModel.getFrom_email() == null || sendMessageModel.getFrom_email().equalsIgnoreCase("")) {
			Toast.makeText(activity, "Email field should not empty.", Toast.LENGTH_SHORT).show();
		} else if (!emailValidation.isValidEmail(edtEmail.getText().toString())) {
			Toast.makeText(activity, "Enter valid Email", Toast.LENGTH_LONG).show();
		} else if (sendMessageModel.getMessage() == null || sendMessageModel.getMessage().equalsIgnoreCase("")) {
			Toast.makeText(activity, "Enter comment", Toast.LENGTH_SHORT).show();
			edtMessage.requestFocus();
		} else {
			isValid = true;
		}
		return isValid;

	}

	/**
	 * The parameter shadows the field, so the caller's value alone decides whether this request
	 * shows a progress bar.
	 */
	public void callContactUsApi(boolean isHomeApiProgressBarVisible) {
		if (contactUsApiCallAsyncTask != null) {
			contactUsApiCallAsyncTask.cancel(true);
		}
		contactUsApiCallAsyncTask = AsyncTaskModelForRequest.contactUsApiCallAsyncTask(activity, isHomeApiProgressBarVisible);
		contactUsApiCallAsyncTask.setOnProgressBarDismissListener(new ContactUsProgressBarDissmissListener());
		// Both callbacks are attached before execute(), so the reply and any dismissal of the
		// progress bar reach this screen.
		contactUsApiCallAsyncTask.setApiCallAsyncTaskDelegate(new ContactUsApiCallResult());
		contactUsApiCallAsyncTask.execute();
	}

	/**
	 * Checks type, type1 and type2 in that order and alerts with the paired message of the first
	 * one equal to "Error", ignoring case. For example, type null and type1 "error" shows
	 * message1. Only when none matches is the same JSON parsed as a ContactUsModel.
	 */
	private class ContactUsApiCallResult implements ApiCallAsyncTaskDelegate {

		@Override
		public void apiCallResult(String json, int statusCode) {

			Logger.debug(json);
			MessageModel messageModel = null;
			// A reply that MessageModel cannot read leaves messageModel null; that skips every
			// error branch and goes straight to the Gson parse.
			try {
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
				ContactUsActivity.this.contactUsModel = gson.fromJson(json, ContactUsModel.class);
				if (contactUsModel != null && contactUsModel.getContactHtmlModel() != null) {
					// Html.fromHtml(...).toString() turns the received string into plain text,
					// decoding entities and dropping any tags, and loadData renders that text as a
					// UTF-8 text/html page.
					wvContactUs.loadData(Html.fromHtml(contactUsModel.getContactHtmlModel().getHtml()).toString(), "text/html",
							"utf-8");
				}
			}
		}
	}

	/**
	 * Dismissing the progress bar is treated as leaving the screen: the contact request is
	 * cancelled and the activity finishes.
	 */
	private class ContactUsProgressBarDissmissListener implements ApiCallAsyncTask.ProgressBarDismissListener {

		@Override
		public void onProgressBarDismiss() {
			contactUsApiCallAsyncTask.cancel(true);
			ContactUsActivity.this.finish();
		}
	}

	class BackButtonOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			ContactUsActivity.this.finish();
		}
	}

	class SendMessageOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Both fields are trimmed before they are stored, so a message of only spaces is sent
			// as an empty string.
			sendMessageModel.setFrom_email(edtEmail.getText().toString().trim());
			sendMessageModel.setMessage(edtMessage.getText().toString().trim());
			FlurryAgent.logEvent(getResources().getString(R.string.commnet_sent_tap));
			// The app info is a fixed comma-separated string; only the OS release part changes
			// from device to device.
			sendMessageModel.setApp_info("Device : Android," + "OS Version : " + Build.VERSION.RELEASE
					+ "," + "Application Version : 5");
			if (sendMessageApiCallAsyncTask != null) {
				sendMessageApiCallAsyncTask.cancel(true);
			}
			// A send reuses the progress-bar flag, so whether it shows a bar depends on whether
			// onResume has already cleared the flag.
			sendMessageApiCallAsyncTask = AsyncTaskModelForRequest.SendMessageApiCallAsyncTask(activity,
					isHomeApiProgressBarVisible, sendMessageModel);
			sendMessageApiCallAsyncTask.setOnProgressBarDismissListener(new SendMessageProgressBarDissmissListener());
			sendMessageApiCallAsyncTask.setApiCallAsyncTaskDelegate(new SendMessageApiCallResult());
			sendMessageApiCallAsyncTask.execute();

		}
	}

	/**
	 * Tries six error tests in order and alerts with the first match. Any of the type, type1 or
	 * type2 fields equal to "Error" counts. So do message equal to "Error", message1 equal to
	 * "Invalid email address" or "Please enter a message", and message2 equal to "Error", all
	 * ignoring case. Only a reply that matches none of them is read as a SuccessModel.
	 */
	private class SendMessageApiCallResult implements ApiCallAsyncTaskDelegate {

		@Override
		public void apiCallResult(String json, int statusCode) {

			Logger.debug(json);
			MessageModel messageModel = null;
			try {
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
			} else if (messageModel != null && messageModel.getMessage() != null && messageModel.getMessage().equalsIgnoreCase("Error")) {
				AlertDialogMessage alertDialogMessage = new AlertDialogMessage();
				alertDialogMessage.showAlert(activity, messageModel.getMessage(), true);
			} else if (messageModel != null && messageModel.getMessage1() != null
					&& (messageModel.getMessage1().equalsIgnoreCase("Invalid email address")
					|| messageModel.getMessage1().equalsIgnoreCase("Please enter a message"))) {
				AlertDialogMessage alertDialogMessage = new AlertDialogMessage();
				alertDialogMessage.showAlert(activity, messageModel.getMessage1(), true);

			} else if (messageModel != null && messageModel.getMessage2() != null
					&& messageModel.getMessage2().equalsIgnoreCase("Error")) {
				AlertDialogMessage alertDialogMessage = new AlertDialogMessage();
				alertDialogMessage.showAlert(activity, messageModel.getMessage2(), true);
			} else {
				Gson gson = new Gson();
				// Success is recognised only by the exact text "Message sent successfully",
				// ignoring case. It swaps the form for the confirmation panel; any other reply,
				// one without a message too, leaves the form unchanged.
				ContactUsActivity.this.successDataModel = gson.fromJson(json, SuccessModel.class);
				if (successDataModel != null
						&& "Message sent successfully".equalsIgnoreCase(successDataModel.getMessage())) {
					rltMessageSuccess.setVisibility(View.VISIBLE);
					rltMessageSend.setVisibility(View.GONE);
				}

			}

		}
	}

	/**
	 * Works like the contact dismiss listener but cancels the send request; dismissing its
	 * progress bar closes the whole screen, not just the send.
	 */
	private class SendMessageProgressBarDissmissListener implements ApiCallAsyncTask.ProgressBarDismissListener {

		@Override
		public void onProgressBarDismiss() {
			sendMessageApiCallAsyncTask.cancel(true);
			ContactUsActivity.this.finish();
		}
	}

}
