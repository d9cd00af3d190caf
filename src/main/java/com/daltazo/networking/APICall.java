/*
 * Opens a new HttpURLConnection for each request, applies the model's headers, writes the model's
 * body if it has one, and then reads the whole response as UTF-8 text. The four public methods
 * differ only in the HTTP verb they pass to request. statusCode is instance state, so
 * getStatusCode reports the request last made on this object.
 */
package com.daltazo.networking;

import com.daltazo.utils.AppConstants;
import com.daltazo.utils.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Sends one request over HttpURLConnection with the model's url, headers and body, and returns the
 * response body, error bodies included. A failed connection gives CommonUtils' error JSON instead.
 */
public class APICall implements AppConstants {

    /**
     * The same 30-second limit applies to connecting and to waiting for data. Running out lands in
     * the SocketTimeoutException branch.
     */
    private static final int TIMEOUT_MILLIS = 30000;
    private static final String CONTENT_TYPE = "Content-Type";

    /**
     * Written by request once the server answers.
     */
    private int statusCode;

    public String jsonFromUrlGetRequest(AbstractApiModel requestModel) {
        return request("GET", requestModel);
    }

    public String jsonFromUrlPostRequest(AbstractApiModel requestModel) {
        return request("POST", requestModel);
    }

    public String jsonFromUrlPutRequest(AbstractApiModel requestModel) {
        return request("PUT", requestModel);
    }

    public String jsonFromUrlDeleteRequest(AbstractApiModel requestModel) {
        return request("DELETE", requestModel);
    }

    /**
     * The HTTP status of the last response, 0 when none arrived.
     */
    public int getStatusCode() {
        return statusCode;
    }

    private String request(String method, AbstractApiModel requestModel) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(requestModel.getRequestUrl()).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            if (requestModel.getHeader() != null) {
                for (HeaderData headerData : requestModel.getHeader()) {
                    connection.setRequestProperty(headerData.getHeaderKey(), headerData.getHeaderValue());
                }
            }
            // The body is optional for any verb. setDoOutput has to come before getOutputStream,
            // and both must come before getResponseCode, which sends the request.
            if (requestModel.getPostJsonString() != null) {
                // JSON unless a header of the model says otherwise
                if (connection.getRequestProperty(CONTENT_TYPE) == null) {
                    connection.setRequestProperty(CONTENT_TYPE, "application/json");
                }
                connection.setDoOutput(true);
                OutputStream outputStream = connection.getOutputStream();
                // The body is encoded as UTF-8 bytes. The stream is closed before the response is
                // read.
                outputStream.write(requestModel.getPostJsonString().getBytes("UTF-8"));
                outputStream.close();
            }
            // Blocks until the status line arrives or the read timeout expires.
            statusCode = connection.getResponseCode();
            // Codes of 400 and above are read from getErrorStream, because getInputStream throws
            // for them. For example, a 404 still returns its body text.
            return readBody(statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream());
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            return CommonUtils.getInstance().getErrorJson(INTERNET_CONNECTION_SLOW);
        } catch (IOException e) {
            e.printStackTrace();
            return CommonUtils.getInstance().getErrorJson(NETWORK_ERROR);
        } finally {
            // Runs on every path, including the normal return and both catches, so each request
            // releases its connection.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * getErrorStream can be null when the server sent no error body. That case gives an empty
     * string instead of an exception.
     */
    private String readBody(InputStream inputStream) throws IOException {
        if (inputStream == null) {
            return "";
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        // Copies in 4096-byte chunks until read returns -1 at the end of the stream. Decoding
        // happens once, at the end, so multi-byte UTF-8 characters split across chunks stay
        // intact.
        while ((count = inputStream.read(buffer)) != -1) {
            body.write(buffer, 0, count);
        }
        inputStream.close();
        return body.toString("UTF-8");
    }
}
