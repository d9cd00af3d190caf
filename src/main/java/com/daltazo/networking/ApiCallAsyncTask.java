/*
 * Runs one HTTP request through APICall on a worker thread while an optional ProgressDialog is
 * shown, then passes the response string and HTTP status code to an ApiCallAsyncTaskDelegate on
 * the main thread. onPreExecute builds the dialog, doInBackground checks connectivity and
 * dispatches on httpMethod to a GET, POST, PUT or DELETE call, and onPostExecute closes the dialog
 * and delivers the result. restrictProgressBarDissmiss and jsonPostResponse decide whether
 * onDismiss notifies a ProgressBarDismissListener. Every setter must run before the task starts,
 * because the callbacks read the fields only then.
 */
package com.daltazo.networking;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.JsonSyntaxException;
import com.daltazo.utils.AppConstants;
import com.daltazo.utils.CommonUtils;
import com.daltazo.utils.Logger;
import com.daltazo.utils.NetworkUtils;

public class ApiCallAsyncTask extends AsyncTask<Void, Void, String> implements DialogInterface.OnDismissListener, AppConstants {

    private ApiCallAsyncTaskDelegate delegate;
    private AbstractApiModel requestModel;
    private Context context;
    private String progressBarTitle;
    private String progressBarMsg;
    /**
     * When false, the dialog is still built and given its listener but never shown.
     */
    private boolean isProgressBarVisible = true;
    private ProgressDialog progressDialog;
    private int httpMethod;
    private boolean isProgressBarCancellable;
    /**
     * Written on the worker thread and read by onDismiss. The onPostExecute parameter shadows it.
     */
    private String jsonPostResponse;
    /**
     * Set to true before every programmatic dismissal, so onDismiss ignores those.
     */
    private boolean restrictProgressBarDissmiss;
    private ProgressBarDismissListener progressBarDismissListener;
    /**
     * Stays 0 if doInBackground returns before reaching the request branch, for example when there
     * is no network.
     */
    private int statusCode;
    private Activity activity;

    /**
     * With this constructor requestModel and delegate stay null and httpMethod stays 0, so
     * setApiModel, setApiCallAsyncTaskDelegate and setHttpMetnod must be called before execution.
     */
    public ApiCallAsyncTask(Activity activity) {
        this.activity = activity;
        this.context = activity;
        progressBarTitle = "";
        progressBarMsg = "Loading...";
        isProgressBarCancellable = false;
    }

    public ApiCallAsyncTask(ApiCallAsyncTaskDelegate delegate,
            AbstractApiModel requestModel, Context context, String progrssBarTitle, String progrssBarMsg, int httpMethod) {
        this.delegate = delegate;
        this.requestModel = requestModel;
        this.context = context;
        // context must be an Activity, or the cast throws ClassCastException. In both constructors
        // activity and context end up as the same object.
        activity = (Activity) context;
        progressBarTitle = progrssBarTitle;
        progressBarMsg = progrssBarMsg;
        this.httpMethod = httpMethod;
    }

    public void setProgressBarVisible(boolean isProgressBarVisible){
        this.isProgressBarVisible = isProgressBarVisible;
    }
    public void setProgressBarTitle(String progressBarTitle){
        this.progressBarTitle = progressBarTitle;
    }
    public void setProgressBarMessage(String progressBarMessage){
        progressBarMsg = progressBarMessage;
    }
    public void setProgressBarCancellable(boolean isCancellable){
        isProgressBarCancellable = isCancellable;
    }
    public void setHttpMetnod(int httpMethod){
        this.httpMethod = httpMethod;
    }

    public void setApiModel(AbstractApiModel requestModel){
        this.requestModel = requestModel;
    }
    public void setApiCallAsyncTaskDelegate(ApiCallAsyncTaskDelegate delegate){
        this.delegate = delegate;
    }
    public void setOnProgressBarDismissListener(ProgressBarDismissListener progressBarDismissListener){
        this.progressBarDismissListener = progressBarDismissListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // With no live activity the dialog is never created, so progressDialog stays null and
        // later dismiss steps skip it.
        if (activity != null && !activity.isFinishing()) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setTitle(progressBarTitle);
            progressDialog.setOnDismissListener(this);
            progressDialog.setMessage(progressBarMsg);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setCancelable(isProgressBarCancellable);
            progressDialog.setCanceledOnTouchOutside(false);
            if (isProgressBarVisible){
                if(!activity.isFinishing()){
                    // Any exception from show is printed and swallowed, so the request still runs
                    // without a visible dialog.
                    try{
                        progressDialog.show();
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    @Override
    protected String doInBackground(Void... params) {
        // Sets the worker thread to default priority rather than leaving it at a background level.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
        APICall apiCall = new APICall();

        // Without a connection, returns CommonUtils' error JSON without building a request.
        // jsonPostResponse stays null and statusCode stays 0.
        if (!NetworkUtils.getInstance().isNetworkAvailable(context)) {
            return CommonUtils.getInstance().getErrorJson("Please check your network connection.");
        }
        // Any other httpMethod leaves jsonPostResponse unset, so null is returned.
        try {
            if (httpMethod == GET_METHOD) {
                jsonPostResponse = apiCall.jsonFromUrlGetRequest(requestModel);
            } else if (httpMethod == POST_METHOD) {
                jsonPostResponse = apiCall.jsonFromUrlPostRequest(requestModel);
                Logger.debug("Cigar Settag : "  + jsonPostResponse);
            } else if (httpMethod == PUT_METHOD){
                jsonPostResponse = apiCall.jsonFromUrlPutRequest(requestModel);
            } else if (httpMethod == DELETE_METHOD){
                jsonPostResponse = apiCall.jsonFromUrlDeleteRequest(requestModel);
            }
            // Read after the if-chain even when no branch matched, taking whatever APICall
            // reports.
            statusCode = apiCall.getStatusCode();
            return jsonPostResponse;
        } catch (JsonSyntaxException net) {
            net.printStackTrace();
            return  "";
        }
    }

    @Override
    protected void onPostExecute(final String jsonPostResponse) {
        // Set before the dismiss below, so a normal completion never reaches the
        // ProgressBarDismissListener.
        restrictProgressBarDissmiss = true;

        // progressDialog is non-null only if an activity existed, so activity is non-null here. If
        // the activity is finishing, the dialog is left open.
        if ((progressDialog != null) && !activity.isFinishing()) {
            progressDialog.dismiss();
        }

        if (isCancelled())
            return;
        try {
            // Because context and activity are the same object, the second branch runs when the
            // activity is finishing. The delegate is still called then, and only a null context
            // skips delivery.
            if (delegate != null && activity != null && !activity.isFinishing()) {
                delegate.apiCallResult(jsonPostResponse, statusCode);
            } else if (delegate != null && context != null) {
                delegate.apiCallResult(jsonPostResponse, statusCode);
            }
        } catch (JsonSyntaxException jsonSyntaxException) {
            jsonSyntaxException.printStackTrace();
        } catch (IllegalArgumentException illegarArgumentException){
            illegarArgumentException.printStackTrace();
        } catch (WindowManager.BadTokenException  badTokenException){
            badTokenException.printStackTrace();
        }  catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCancelled() {

        // A cancel is made by the screen, not by the user: onDismiss skips the listener.
        restrictProgressBarDissmiss = true;
        // Unlike onPostExecute, this dismisses without checking whether the activity is finishing.
        if (progressDialog != null)
            progressDialog.dismiss();
        super.onCancelled();
    }

    /**
     * Notifies only for a dismissal before onPostExecute or a cancel that comes after a response was
     * stored.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Fires only while the flag is still false and a response string is already stored,
        // meaning the dialog closed after doInBackground assigned jsonPostResponse but before
        // onPostExecute or onCancelled ran.
        if(progressBarDismissListener != null && !restrictProgressBarDissmiss && jsonPostResponse != null){
            progressBarDismissListener.onProgressBarDismiss();
        }
    }
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void execute(AsyncTask<Void, Void, String> asyncTask) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR1) { //SDK<=12
            asyncTask.execute();
        } else {
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Implemented by callers that want to know when the dialog closed under the conditions checked
     * in onDismiss.
     */
    public interface ProgressBarDismissListener{
        public void onProgressBarDismiss();
    }



}
