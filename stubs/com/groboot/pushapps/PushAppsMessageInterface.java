/*
 * Stand-in for the push service SDK's message callback (the SDK is not served).
 */
package com.groboot.pushapps;

import android.content.Context;
import android.content.Intent;

public interface PushAppsMessageInterface {

    void onMessage(Context context, Intent intent);
}
