/*
 * Builds ready-to-run ApiCallAsyncTask objects, one static factory per backend endpoint, for
 * callers that start the task themselves. Each factory creates a fresh AbstractApiModel, sets its
 * request URL to SERVER_BASE_API_URL plus an endpoint path (sometimes with ids or encoded lists
 * appended), and attaches it to a new ApiCallAsyncTask with GET or POST. The POST factories also
 * put a request body on the model: a JSON object for push registration and tags, and a
 * form-encoded string with explicit headers for the contact message. Every factory makes the
 * progress bar non-cancellable with the same loading message and lets the caller choose whether it
 * shows. None of the factories starts the task.
 */
package com.daltazo.networking;

import android.app.Activity;

import com.daltazo.models.RegisterPushAppModel;
import com.daltazo.models.SendMessageModel;
import com.daltazo.models.SetTagModel;
import com.daltazo.utils.AppConstants;
import com.daltazo.utils.AppPreference;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no instance state; its members are static constants and static factories, so callers use it
 * without creating an instance.
 */
public class AsyncTaskModelForRequest {


    /**
     * Header names and values for requests that carry explicit headers; the Content-Type and
     * Accept pairs are the ones attached in this class, by SendMessageApiCallAsyncTask.
     */
    protected static final String X_API_VERSION = "x-api-version";
    protected static final String X_DEVICE_KEY = "x-device-key";
    protected static final String X_API_KEY = "x-api-key";
    protected static final String CONTENT_TYPE_HEADER_KEY = "Content-Type";
    protected static final String CONTENT_TYPE_HEADER_VALUE = "application/json";
    protected static final String CONTENT_TYPE_TWO_HEADER_VALUE = "application/x-www-form-urlencoded";
    protected static final String ACCEPT_HEADER_KEY = "Accept";

    /**
     * Accept list ranked by q-values: the entries without a q rank 1.0, text/html ranks 0.9, and
     * any other type ranks 0.8.
     */
    protected static final String ACCEPT_HEADER_VALUE = "text/javascript,application/json,application/javascript,text/html;q=0.9,*/*;q=0.8";
    protected static final String CONTENT_LENGTH_HEADER_KEY = "Content-Length";

    /**
     * GET request for the home content; takes no parameters beyond the fixed endpoint path.
     */
    public static ApiCallAsyncTask getHomeContentApiCallAsyncTask(final Activity activity,
                                                                   final boolean isProgressBarVisible) {

        // The returned preferences object is not kept; only the call itself takes effect, before
        // the request is built.
        AppPreference.getAppPreferences(activity);

       AbstractApiModel abstractApiModel = new AbstractApiModel();
        abstractApiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL + abstractApiModel.APP_STRUCTURE_TAB);

        ApiCallAsyncTask apiCallAsyncTask = new ApiCallAsyncTask(activity);
        apiCallAsyncTask.setHttpMetnod(AppConstants.GET_METHOD);
        apiCallAsyncTask.setApiModel(abstractApiModel);
        apiCallAsyncTask.setProgressBarCancellable(false);
        apiCallAsyncTask.setProgressBarVisible(isProgressBarVisible);
        // The same fixed message is used by every factory, so changing it here changes only this
        // request's dialog text.
        apiCallAsyncTask.setProgressBarMessage("Loading, please wait...");
        return apiCallAsyncTask;

    }


    /**
     * POST request that registers the device for push, sending the model's fields as a JSON body.
     */
    public static ApiCallAsyncTask getPushAppRegisterApiCallAsyncTask(final Activity activity,
                                                                  final boolean isProgressBarVisible,RegisterPushAppModel registerPushAppModel) {

        AppPreference.getAppPreferences(activity);

        AbstractApiModel abstractApiModel = new AbstractApiModel();

        // Keys are sent exactly as written, so their spelling and case must match what the server
        // reads; with org.json, a null getter result removes the key rather than sending a JSON
        // null.
        JSONObject reqparameterListJson=new JSONObject();
        try {
            reqparameterListJson.put("AppIdentifier",registerPushAppModel.getAppIdentifier());
            reqparameterListJson.put("AppVersion",registerPushAppModel.getAppVersion());
            reqparameterListJson.put("CustomId",registerPushAppModel.getCustomId());
            reqparameterListJson.put("DeviceDescription",registerPushAppModel.getDeviceDescription());
            reqparameterListJson.put("DeviceId",registerPushAppModel.getDeviceId());
            reqparameterListJson.put("DeviceType",registerPushAppModel.getDeviceType());
            reqparameterListJson.put("PushToken",registerPushAppModel.getPushToken());
            reqparameterListJson.put("SdkType",registerPushAppModel.getSdkType());
            reqparameterListJson.put("SDKVersion",registerPushAppModel.getSDKVersion());
            reqparameterListJson.put("OSVersion",registerPushAppModel.getOSVersion());
        } catch (JSONException e) {
            // On a JSONException the remaining puts are skipped, and the partly filled object is
            // still serialized and sent below.
            e.printStackTrace();
        }

        // Serialized compactly once here; later changes to registerPushAppModel do not reach the
        // body.
        String requestJsonString = reqparameterListJson.toString();


        abstractApiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL + abstractApiModel.PUSH_APP_REGISTER);

        ApiCallAsyncTask apiCallAsyncTask = new ApiCallAsyncTask(activity);
        apiCallAsyncTask.setHttpMetnod(AppConstants.POST_METHOD);
        apiCallAsyncTask.setApiModel(abstractApiModel);

        abstractApiModel.setPostJsonString(requestJsonString);

        apiCallAsyncTask.setProgressBarCancellable(false);
        apiCallAsyncTask.setProgressBarVisible(isProgressBarVisible);
        apiCallAsyncTask.setProgressBarMessage("Loading, please wait...");
        return apiCallAsyncTask;

    }


    /**
     * GET request for the settings status of one device.
     */
    public static ApiCallAsyncTask getStatusSettingApiCallAsyncTask(final Activity activity,
                                                                  final boolean isProgressBarVisible, String deviceId) {

        AppPreference.getAppPreferences(activity);

        AbstractApiModel abstractApiModel = new AbstractApiModel();
        // deviceId is appended to the path as is, without URL encoding; for example
        // SETTINGS_STATUS followed by "abc123" yields a URL ending in that path plus "abc123", and
        // a null id would append the text "null".
        abstractApiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL + abstractApiModel.SETTINGS_STATUS+deviceId);

        ApiCallAsyncTask apiCallAsyncTask = new ApiCallAsyncTask(activity);
        apiCallAsyncTask.setHttpMetnod(AppConstants.GET_METHOD);
        apiCallAsyncTask.setApiModel(abstractApiModel);
        apiCallAsyncTask.setProgressBarCancellable(false);
        apiCallAsyncTask.setProgressBarVisible(isProgressBarVisible);
        apiCallAsyncTask.setProgressBarMessage("Loading, please wait...");
        return apiCallAsyncTask;

    }



    /**
     * POST request that stores one tag for a device, built the same way as the push registration
     * body.
     */
    public static ApiCallAsyncTask setTagApiCallAsyncTask(final Activity activity,
                                                                   final boolean isProgressBarVisible,SetTagModel setTagModel) {

        AppPreference.getAppPreferences(activity);

        AbstractApiModel abstractApiModel = new AbstractApiModel();

        JSONObject reqparameterListJson=new JSONObject();
        try {
            // Four keys make up the whole body; a null value from the model drops that key from
            // the JSON.
            reqparameterListJson.put("DeviceId",setTagModel.getDeviceId());
            reqparameterListJson.put("Identifier",setTagModel.getIdentifier());
            reqparameterListJson.put("Type",setTagModel.getType());
            reqparameterListJson.put("Value",setTagModel.getValue());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJsonString = reqparameterListJson.toString();


        abstractApiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL + abstractApiModel.SET_TAG);

        ApiCallAsyncTask apiCallAsyncTask = new ApiCallAsyncTask(activity);
        apiCallAsyncTask.setHttpMetnod(AppConstants.POST_METHOD);
        apiCallAsyncTask.setApiModel(abstractApiModel);

        abstractApiModel.setPostJsonString(requestJsonString);

        apiCallAsyncTask.setProgressBarCancellable(false);
        apiCallAsyncTask.setProgressBarVisible(isProgressBarVisible);
        apiCallAsyncTask.setProgressBarMessage("Loading, please wait...");
        return apiCallAsyncTask;

    }


    /**
     * GET request for the NYP product list; no parameters are added to the fixed path.
     */
    public static ApiCallAsyncTask getNypProductListContentApiCallAsyncTask(final Activity activity,
                                                                  final boolean isProgressBarVisible) {

        AppPreference.getAppPreferences(activity);

        AbstractApiModel abstractApiModel = new AbstractApiModel();
        abstractApiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL + abstractApiModel.NYP_PRODUCT_LIST);

        ApiCallAsyncTask apiCallAsyncTask = new ApiCallAsyncTask(activity);
        apiCallAsyncTask.setHttpMetnod(AppConstants.GET_METHOD);
        apiCallAsyncTask.setApiModel(abstractApiModel);
        apiCallAsyncTask.setProgressBarCancellable(false);
        apiCallAsyncTask.setProgressBarVisible(isProgressBarVisible);
        apiCallAsyncTask.setProgressBarMessage("Loading, please wait...");
        return apiCallAsyncTask;

    }


    /**
     * GET request for the monster deals list; no parameters are added to the fixed path.
     */
    public static ApiCallAsyncTask getMonsterDealsApiCallAsyncTask(final Activity activity,
                                                                  final boolean isProgressBarVisible) {

        AppPreference.getAppPreferences(activity);

        AbstractApiModel abstractApiModel = new AbstractApiModel();
        abstractApiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL + abstractApiModel.MONSTER_DEALS);

        ApiCallAsyncTask apiCallAsyncTask = new ApiCallAsyncTask(activity);
        apiCallAsyncTask.setHttpMetnod(AppConstants.GET_METHOD);
        apiCallAsyncTask.setApiModel(abstractApiModel);
        apiCallAsyncTask.setProgressBarCancellable(false);
        apiCallAsyncTask.setProgressBarVisible(isProgressBarVisible);
        apiCallAsyncTask.setProgressBarMessage("Loading, please wait...");
        return apiCallAsyncTask;

    }


    /**
     * GET request that buys NYP products by packing ids, quantities and prices into one encoded
     * path segment.
     */
    public static ApiCallAsyncTask getNypBuyNowApiCallAsyncTask(final Activity activity,
                                                                  final boolean isProgressBarVisible, StringBuilder productIdList, StringBuilder productQuantityList, StringBuilder productPriceList, String deviceId) {


        AppPreference.getAppPreferences(activity);

        AbstractApiModel abstractApiModel = new AbstractApiModel();
        // The three lists are joined with "|" before encoding, so for ids "12,15", quantities
        // "1,2" and prices "9.99,4.50" the value is "12,15|1,2|9.99,4.50", encoded as
        // "12%2C15%7C1%2C2%7C9.99%2C4.50"; a null builder becomes the text "null".
        String stringValue=productIdList+"|"+productQuantityList+"|"+productPriceList;
        String nypUrl = null;
        try {
             // Only the joined value is encoded; the "/json/?DeviceID=" suffix and deviceId are
             // appended raw.
             nypUrl =AbstractApiModel.SERVER_BASE_API_URL + abstractApiModel.NYP_BUY_NOW+URLEncoder.encode(stringValue,"UTF-8")+"/json/?DeviceID="+deviceId;
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected;
            // if it ran, nypUrl would stay null and be set as the URL.
            e.printStackTrace();
        }
        abstractApiModel.setRequestUrl(nypUrl);

        ApiCallAsyncTask apiCallAsyncTask = new ApiCallAsyncTask(activity);
        apiCallAsyncTask.setHttpMetnod(AppConstants.GET_METHOD);
        apiCallAsyncTask.setApiModel(abstractApiModel);
        apiCallAsyncTask.setProgressBarCancellable(false);
        apiCallAsyncTask.setProgressBarVisible(isProgressBarVisible);
        apiCallAsyncTask.setProgressBarMessage("Loading, please wait...");
        return apiCallAsyncTask;

    }



    /**
     * GET request that buys a single monster deal product through the same buy-now endpoint as the
     * NYP factories.
     */
    public static ApiCallAsyncTask getMonsterDealBuyNowApiCallAsyncTask(final Activity activity,
                                                                final boolean isProgressBarVisible, long prodId, String deviceId) {

        AppPreference.getAppPreferences(activity);

        AbstractApiModel abstractApiModel = new AbstractApiModel();

        // The numeric id needs no encoding; prodId 42 with deviceId "abc" gives NYP_BUY_NOW +
        // "42/json/?DeviceID=abc" after the base URL.
        abstractApiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL + abstractApiModel.NYP_BUY_NOW+ prodId+"/json/?DeviceID="+deviceId);

        ApiCallAsyncTask apiCallAsyncTask = new ApiCallAsyncTask(activity);
        apiCallAsyncTask.setHttpMetnod(AppConstants.GET_METHOD);
        apiCallAsyncTask.setApiModel(abstractApiModel);
        apiCallAsyncTask.setProgressBarCancellable(false);
        apiCallAsyncTask.setProgressBarVisible(isProgressBarVisible);
        apiCallAsyncTask.setProgressBarMessage("Loading, please wait...");
        return apiCallAsyncTask;

    }

    /**
     * GET request for a mashup purchase; unlike the other factories it makes no AppPreference call
     * before building the model.
     */
    public static ApiCallAsyncTask getMashupBuyNowApiCallAsyncTask(final Activity activity, boolean isProgressBarVisible, StringBuilder productIdList, StringBuilder productQuantityList, String deviceId) {

        AbstractApiModel abstractApiModel = new AbstractApiModel();


        // Only ids and quantities are joined, so the encoded segment has one "|" (%7C) instead of
        // the two in the NYP price variant; ids "7" and quantities "3" encode to "7%7C3".
        String stringValue=productIdList+"|"+productQuantityList;
        String nypUrl = null;
        try {
            nypUrl =AbstractApiModel.SERVER_BASE_API_URL + abstractApiModel.NYP_BUY_NOW+URLEncoder.encode(stringValue,"UTF-8")+"/json/?DeviceID="+deviceId;


        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        abstractApiModel.setRequestUrl(nypUrl);

        ApiCallAsyncTask apiCallAsyncTask = new ApiCallAsyncTask(activity);
        apiCallAsyncTask.setHttpMetnod(AppConstants.GET_METHOD);
        apiCallAsyncTask.setApiModel(abstractApiModel);
        apiCallAsyncTask.setProgressBarCancellable(false);
        apiCallAsyncTask.setProgressBarVisible(isProgressBarVisible);
        apiCallAsyncTask.setProgressBarMessage("Loading, please wait...");
        return apiCallAsyncTask;

    }

    /**
     * GET request for the contact-us content at a fixed path.
     */
    public static ApiCallAsyncTask contactUsApiCallAsyncTask(final Activity activity, boolean isProgressBarVisible) {
        AppPreference.getAppPreferences(activity);
        AbstractApiModel abstractApiModel = new AbstractApiModel();
        abstractApiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL + abstractApiModel.CONTACT_US);

        ApiCallAsyncTask apiCallAsyncTask = new ApiCallAsyncTask(activity);
        apiCallAsyncTask.setHttpMetnod(AppConstants.GET_METHOD);
        apiCallAsyncTask.setApiModel(abstractApiModel);
        apiCallAsyncTask.setProgressBarCancellable(false);
        apiCallAsyncTask.setProgressBarVisible(isProgressBarVisible);
        apiCallAsyncTask.setProgressBarMessage("Loading, please wait...");
        return apiCallAsyncTask;
    }

    /**
     * GET request for the info content at a fixed path.
     */
    public static ApiCallAsyncTask infoApiCallAsyncTask(final Activity activity, boolean isProgressBarVisible) {
        AppPreference.getAppPreferences(activity);
        AbstractApiModel abstractApiModel = new AbstractApiModel();
        abstractApiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL + abstractApiModel.INFO);

        ApiCallAsyncTask apiCallAsyncTask = new ApiCallAsyncTask(activity);
        apiCallAsyncTask.setHttpMetnod(AppConstants.GET_METHOD);
        apiCallAsyncTask.setApiModel(abstractApiModel);
        apiCallAsyncTask.setProgressBarCancellable(false);
        apiCallAsyncTask.setProgressBarVisible(isProgressBarVisible);
        apiCallAsyncTask.setProgressBarMessage("Loading, please wait...");
        return apiCallAsyncTask;
    }


    /**
     * GET request for the terms content at a fixed path.
     */
    public static ApiCallAsyncTask TermsApiCallAsyncTask(final Activity activity, boolean isProgressBarVisible) {
        AppPreference.getAppPreferences(activity);
        AbstractApiModel abstractApiModel = new AbstractApiModel();
        abstractApiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL + abstractApiModel.TERMS);

        ApiCallAsyncTask apiCallAsyncTask = new ApiCallAsyncTask(activity);
        apiCallAsyncTask.setHttpMetnod(AppConstants.GET_METHOD);
        apiCallAsyncTask.setApiModel(abstractApiModel);
        apiCallAsyncTask.setProgressBarCancellable(false);
        apiCallAsyncTask.setProgressBarVisible(isProgressBarVisible);
        apiCallAsyncTask.setProgressBarMessage("Loading, please wait...");
        return apiCallAsyncTask;
    }

    /**
     * POST request that sends a contact message as a form body with explicit Content-Type and
     * Accept headers.
     */
    public static ApiCallAsyncTask SendMessageApiCallAsyncTask(final Activity activity, boolean isProgressBarVisible, SendMessageModel sendMessageModel) {
        AppPreference.getAppPreferences(activity);
        AbstractApiModel abstractApiModel = new AbstractApiModel();

        // Form-encoded body, sent with the x-www-form-urlencoded content type below
        String formBody = "from_email="+encodeFormValue(sendMessageModel.getFrom_email())+"&message="+encodeFormValue(sendMessageModel.getMessage())+"&app_info="+encodeFormValue(sendMessageModel.getApp_info());

        // Each form value goes through encodeFormValue, so a message "Hi & bye" is sent as
        // "message=Hi+%26+bye" and cannot break the key=value pairs.
        abstractApiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL + abstractApiModel.SEND_MESSAGE);

        ApiCallAsyncTask apiCallAsyncTask = new ApiCallAsyncTask(activity);
          apiCallAsyncTask.setHttpMetnod(AppConstants.POST_METHOD);
         // The form string goes through the same setter the JSON factories use; the Content-Type
         // header below tells the server it is form-encoded, not JSON.
         abstractApiModel.setPostJsonString(formBody);
              // Only this factory builds a header list; the other factories pass none to the
              // model.
              ArrayList<HeaderData> headerlist = new ArrayList<HeaderData>();
         HeaderData  contentTypeHeader=  new HeaderData();
          contentTypeHeader.setHeaderKey(CONTENT_TYPE_HEADER_KEY);
           contentTypeHeader.setHeaderValue(CONTENT_TYPE_TWO_HEADER_VALUE);
             headerlist.add(contentTypeHeader);

        HeaderData  acceptHeader=  new HeaderData();
      acceptHeader.setHeaderKey(ACCEPT_HEADER_KEY);
       acceptHeader.setHeaderValue(ACCEPT_HEADER_VALUE);
       headerlist.add(acceptHeader);

         // The list must be complete before this call, since both headers are added above it.
         abstractApiModel.setHeader(headerlist);
        apiCallAsyncTask.setApiModel(abstractApiModel);
        apiCallAsyncTask.setProgressBarCancellable(false);
        apiCallAsyncTask.setProgressBarVisible(isProgressBarVisible);
        apiCallAsyncTask.setProgressBarMessage("Loading, please wait...");
        return apiCallAsyncTask;
    }

    /**
     * Encodes one form value as UTF-8 for the x-www-form-urlencoded body; spaces become "+" and
     * reserved characters become percent escapes.
     */
    private static String encodeFormValue(String value) {
        // String.valueOf turns a null field into the text "null", so a missing value is sent as
        // "null" rather than throwing.
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Falls back to the raw text, which would go into the body unencoded; with UTF-8 this
            // path is not expected to run.
            return text;
        }
    }

    /**
     * GET request for the preference data; the flag only controls whether its progress bar shows.
     */
    public static ApiCallAsyncTask getPreferenceApiCallAsyncTask(final Activity activity,
                                                                   final boolean isPreferenceApiProgressBarVisible) {
        AppPreference.getAppPreferences(activity);
        AbstractApiModel abstractApiModel = new AbstractApiModel();

        abstractApiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL + abstractApiModel.PREFERENCE);

        ApiCallAsyncTask apiCallAsyncTask = new ApiCallAsyncTask(activity);
        apiCallAsyncTask.setHttpMetnod(AppConstants.GET_METHOD);
        apiCallAsyncTask.setApiModel(abstractApiModel);
        apiCallAsyncTask.setProgressBarCancellable(false);
        apiCallAsyncTask.setProgressBarVisible(isPreferenceApiProgressBarVisible);
        apiCallAsyncTask.setProgressBarMessage("Loading, please wait...");
        return apiCallAsyncTask;
    }
}
