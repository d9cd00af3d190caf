/*
 * Stand-in for the push service SDK's PushManager (the SDK and its push server are not served).
 * It keeps the registered message listener and ignores the notification settings; a push that
 * arrives is handed to that listener through onPushReceived. The device id is a random id kept in
 * this device's preferences, so it stays the same across launches.
 */
package com.groboot.pushapps;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    private static PushManager instance;

    private final Context context;
    private PushAppsMessageInterface messagesListener;

    private PushManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushManager(context);
        }
        return instance;
    }

    public static void init(Context context, String projectNumber, String appToken) {
        getInstance(context);
    }

    public void setShouldStackNotifications(boolean shouldStackNotifications) {
    }

    public void setNotificationIcon(int notificationIcon) {
    }

    public void setDeviceIDType(int deviceIdType) {
    }

    public void registerForMessagesEvents(PushAppsMessageInterface messagesListener) {
        this.messagesListener = messagesListener;
    }

    public String getDeviceId() {
        SharedPreferences preferences = context.getSharedPreferences("pushapps", Context.MODE_PRIVATE);
        String deviceId = preferences.getString("device_id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString("device_id", deviceId).commit();
        }
        return deviceId;
    }

    /**
     * What the push service does when a push arrives: the registered listener gets it.
     */
    public void onPushReceived(Intent intent) {
        if (messagesListener != null) {
            messagesListener.onMessage(context, intent);
        }
    }
}
