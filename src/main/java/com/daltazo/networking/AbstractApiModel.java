package com.daltazo.networking;

import com.daltazo.utils.AppConstants;

import java.util.List;

/**
 * Holds one request's url, JSON body and headers, all null until set. The endpoint strings below
 * are path fragments; none of them includes SERVER_BASE_API_URL.
 */
public class AbstractApiModel implements AppConstants {

    private String postJsonString;
    private String requestUrl;
    private List<HeaderData> header;
    public static String SERVER_BASE_API_URL = "https://www.shop.example/shop_api/";

    public AbstractApiModel() {
    }

    /*********************
     * request url for APIs
     ********************************/
    public String APP_STRUCTURE_TAB = "id:0/json";
    public String PUSH_APP_REGISTER = "RegisterDevice";
    /**
     * This already opens a query, so any setParam call after it joins with '&'.
     */
    public String SETTINGS_STATUS = "settings/json?DeviceId=";
    public String SET_TAG = "SetTag";

    public String PREFERENCE = "id:8/json";
    public String NYP_PRODUCT_LIST ="id:5/json";
    public String NYP_BUY_NOW = "add:";
    public String MONSTER_DEALS = "id:1/json";
    public String CONTACT_US = "id:9/json";
    public String SEND_MESSAGE = "feedback/json";
    public String TERMS = "id:10/json";
    public String INFO = "id:11/json";


    /*****************
     * get API request data
     *****************/

    //get request url
    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String rquestUrl) {
        this.requestUrl = rquestUrl;
    }

    //get post json string
    public String getPostJsonString() {
        return postJsonString;
    }

    public void setPostJsonString(String postJsonString) {
        this.postJsonString = postJsonString;
    }

    public List<HeaderData> getHeader() {
        return header;
    }

    public void setHeader(List<HeaderData> header) {
        this.header = header;
    }

    public void createJson() {

    }

    /**
     * Does nothing while requestUrl is null, so setRequestUrl must come first. The first parameter
     * opens the query with '?' and later ones add '&': "feedback/json" with ("a","1") gives
     * "feedback/json?a=1", then ("b",2) gives "feedback/json?a=1&b=2".
     */
    public void setParam(String key, String value) {
        if (requestUrl != null) {
            if (!requestUrl.contains("?")) { // If Request Url has no question mark previously, means it is the first parameter
                requestUrl = requestUrl + "?" + key + "=" + value;
            } else { // If Request Url has a question mark previously, means it has one or more previous parameters.
                // An action right after a bare '?' needs no '&'.
                if (key.equals("action") && requestUrl.endsWith("?")) {
                    requestUrl = requestUrl + key + "=" + value;
                } else {
                    requestUrl = requestUrl + "&" + key + "=" + value;
                }
            }
        }
    }

    /**
     * The float goes through Java's string conversion, so 2.5f becomes "2.5" and 3f becomes "3.0".
     */
    public void setParam(String key, float value) {
        if (requestUrl != null) {
            if (!requestUrl.contains("?")) { // If Request Url has no question mark previously, means it is the first parameter
                requestUrl = requestUrl + "?" + key + "=" + value;
            } else { // If Request Url has a question mark previously, means it has one or more previous parameters.
                requestUrl = requestUrl + "&" + key + "=" + value;
            }
        }
    }

    /**
     * Same joining rules as the String overload, without its special case for "action".
     */
    public void setParam(String key, int value) {
        if (requestUrl != null) {
            if (!requestUrl.contains("?")) { // If Request Url has no question mark previously, means it is the first parameter
                requestUrl = requestUrl + "?" + key + "=" + value;
            } else { // If Request Url has a question mark previously, means it has one or more previous parameters.
                requestUrl = requestUrl + "&" + key + "=" + value;
            }
        }
    }

}
