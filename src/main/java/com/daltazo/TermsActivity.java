/*
 * Shows terms text fetched from an API in a WebView inside a tabbed screen. Each resume cancels
 * any running request and starts a new one through ApiCallAsyncTask, and only the first of these
 * shows the progress bar. The delegate looks for an error marker in the reply and shows the
 * matching message in an alert. Otherwise it parses the reply as InfoHtmlModel and loads its HTML.
 * Dismissing the progress bar cancels the request and closes the screen, and the back button also
 * closes it.
 */
package com.daltazo;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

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

public class TermsActivity extends AbstractTabsActivity
{
	private Activity activity;

	private WebView wvTerms;

	private ApiCallAsyncTask termsApiCallAsyncTask;

	/**
	 * True only until the first onResume, so the first load shows the progress bar and later
	 * reloads run without it.
	 */
	private boolean isHomeApiProgressBarVisible = true;

	/**
	 * Holds the most recently parsed terms reply; each successful response replaces it.
	 */
	private InfoHtmlModel termsModel;

	private ImageButton ibtnback;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_terms);
		super.onCreate(savedInstanceState);
		activity = this;
		wvTerms = (WebView) findViewById(R.id.wv_terms);
		ibtnback = (ImageButton) findViewById(R.id.ibtn_pref);
		setListener();

		initUI();
		setUpTabs(2);

		FlurryAgent.logEvent(getResources().getString(R.string.tap_on_terms));

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Runs on every resume, so returning to this screen fetches the terms again.
		callTermsApi(isHomeApiProgressBarVisible);
		isHomeApiProgressBarVisible = false;
	}

	private void setListener()
	{
		ibtnback.setOnClickListener(new BackButtonOnClickListener());
	}

	public void callTermsApi(boolean isHomeApiProgressBarVisible)
	{
		// A request that is still running is cancelled before a new task replaces it in the field,
		// so the field only ever refers to the newest request.
		if (termsApiCallAsyncTask != null)
		{
			termsApiCallAsyncTask.cancel(true);
		}
		// for api call
		termsApiCallAsyncTask = AsyncTaskModelForRequest.TermsApiCallAsyncTask(activity, isHomeApiProgressBarVisible);
		termsApiCallAsyncTask.setOnProgressBarDismissListener(new TermsProgressBarDissmissListener());
		termsApiCallAsyncTask.setApiCallAsyncTaskDelegate(new TermsApiCallResult());
		termsApiCallAsyncTask.execute();
	}

	/**
	 * Receives the Api call result in this requesting class
	 */
	private class TermsApiCallResult implements ApiCallAsyncTaskDelegate
	{
		/**
		 * The reply is first read as a MessageModel. If that parsing throws, the model stays null,
		 * every check below passes, and the JSON is treated as terms content. The type, type1 and
		 * type2 fields are tested in that order, and the first one equal to "Error" in any letter
		 * case decides which message the alert shows.
		 */
		public void apiCallResult(String json, int statusCode)
		{
			Logger.debug(json);
			MessageModel messageModel = null;
			try
			{
				messageModel = MessageModel.getMessageModel(json);
			}
			catch (Exception e)
			{
			}

			if (messageModel == null || messageModel.getType() == null || !messageModel.getType().equalsIgnoreCase("Error"))
			{
				if (messageModel == null || messageModel.getType1() == null || !messageModel.getType1().equalsIgnoreCase("Error"))
				{
					if (messageModel == null || messageModel.getType2() == null || !messageModel.getType2().equalsIgnoreCase("Error"))
					{
						Gson gson = new Gson();
						// Reached only when none of the three type fields says "Error".
						termsModel = gson.fromJson(json, InfoHtmlModel.class);
						if (termsModel != null)
						{
							// Html.fromHtml(...).toString() decodes entities and drops markup it
							// turns into spans. For example, "&lt;b&gt;Hi&lt;/b&gt;" becomes
							// "<b>Hi</b>", which the WebView then renders as HTML.
							wvTerms.loadData(Html.fromHtml(termsModel.getData().getHtml()).toString(), "text/html", "utf-8");
						}
					}
					else
					{
						AlertDialogMessage alertDialogMessage = new AlertDialogMessage();
						alertDialogMessage.showAlert(activity, messageModel.getMessage2(), true);
					}
				}
				else
				{
					AlertDialogMessage alertDialogMessage = new AlertDialogMessage();
					alertDialogMessage.showAlert(activity, messageModel.getMessage1(), true);
				}
			}
			else
			{
				AlertDialogMessage alertDialogMessage = new AlertDialogMessage();
				alertDialogMessage.showAlert(activity, messageModel.getMessage(), true);
			}
		}
	}

	/**
	 * Cancels the api call and closes the screen when the progressbar is dismissed
	 */
	private class TermsProgressBarDissmissListener implements ApiCallAsyncTask.ProgressBarDismissListener
	{
		public void onProgressBarDismiss()
		{
			// The request is cancelled before the activity finishes, so dismissing the progress
			// bar abandons the load and leaves the screen.
			termsApiCallAsyncTask.cancel(true);
			finish();
		}
	}

	/**
	 * This class is used for back button activity
	 * */
	class BackButtonOnClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			finish();

		}
	}
}
