/*
 * Stand-in for the push service SDK's tag callback (the SDK is not served).
 */
package com.groboot.pushapps;

public interface SendTagResponseListener {

    void response(boolean success, String message);
}
