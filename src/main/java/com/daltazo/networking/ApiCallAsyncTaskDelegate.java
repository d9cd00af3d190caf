package com.daltazo.networking;

/**
 * This interface should be implemented by the class that called the {@link ApiCallAsyncTask}.
 */
public interface ApiCallAsyncTaskDelegate
{
    /**
     * Called on the UI thread; result may be an error JSON, empty, or null.
     */
    public void apiCallResult(String result, int statusCode);
}
