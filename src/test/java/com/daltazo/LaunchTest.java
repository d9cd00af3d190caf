/*
 * Robolectric tests that launch the splash screen and follow it into the app, with server,
 * deviceId, next, waitFor and settle taken from ShopTestCase. They cover the first launch (sound,
 * the monster deals screen, the four push tags), the Mashup start tab with sound off, and GCM
 * registration and its renewal after an app update. They also check that pushes and GCM messages
 * become notifications whose intents open the right screen.
 */
package com.daltazo;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.daltazo.gcm.GCMIntentService;
import com.daltazo.utils.AppPreference;
import com.daltazo.utils.AppPreferenceManager;
import com.groboot.pushapps.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends ShopTestCase {

    @Test
    public void firstLaunchSetsTagsPlaysSoundAndOpensMonsterDeals() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // With no sound setting stored, the splash starts its player during setup.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(splash.mediaPlayer).getState());

        Activity deals = next(splash);
        assertTrue(deals instanceof CatagoryActivity);
        // The deal's title appears only after the data arrives, so the test waits for non-empty
        // text before comparing.
        waitFor(() -> ((TextView) deals.findViewById(R.id.txt_product_name)).getText().length() > 0);
        assertEquals("Maduro Robusto Box of 20", ((TextView) deals.findViewById(R.id.txt_product_name)).getText().toString());
        assertTrue(((TextView) deals.findViewById(R.id.txt_monster_price_doller_value)).getText().toString().startsWith("$"));

        Map<String, Boolean> tags = server.getTags(deviceId());
        // On a fresh install, all four tags are expected, each set to true.
        assertEquals(4, tags.size());
        assertTrue(tags.get("isAccessoryActive") && tags.get("isCigarActive") && tags.get("isMashupActive") && tags.get("isSoundActive"));
    }

    @Test
    public void mashupStartTabOpensMashupAndNoSoundPlaysWhenItIsOff() throws Exception {
        server.setStartTab("Mashup");
        // Stored before the splash is built, so setup already sees sound turned off.
        AppPreference.getAppPreferences(RuntimeEnvironment.getApplication()).putBoolean("IS_SOUND_ON", false);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // IDLE means the player was never started.
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(splash.mediaPlayer).getState());
        Activity mashup = next(splash);
        assertTrue(mashup instanceof MashupActivity);
        // Reaching Mashup from the start tab leaves ISFROMMASHUP true.
        assertTrue(AppPreference.getAppPreferences(mashup).getBoolean("ISFROMMASHUP", false));
        ListView list = (ListView) mashup.findViewById(R.id.lv_mashup);
        waitFor(() -> list.getAdapter().getCount() > 0);
        settle();
        // After pending work has run, the screen must still be open and show both products.
        assertFalse(mashup.isFinishing());
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void gcmRegistrationIsStoredAndSentWithThisDevice() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        AppPreferenceManager preferences = new AppPreferenceManager(splash);
        // Registration runs in the background, and the device record appears on the server only
        // once it finishes.
        waitFor(() -> server.getDevice(deviceId()) != null);
        assertTrue(preferences.getGCMRegistrationId().startsWith("gcm-"));
        String registrationId = preferences.getGCMRegistrationId();
        // The stored id and the server's PushToken must be the same value.
        assertEquals(registrationId, server.getDevice(deviceId()).get("PushToken").getAsString());

        // an update of the app registers anew, on a device without Bluetooth too
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        // Raising versionCode makes the stored app version stale, so getGCMRegistrationId answers
        // empty right away, before any new registration.
        shadowOf(splash.getPackageManager()).getInternalMutablePackageInfo(splash.getPackageName()).versionCode++;
        assertEquals("", preferences.getGCMRegistrationId());
        // A second launch sees the empty id and registers again. The wait ends once the server's
        // PushToken differs from the old id.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        waitFor(() -> !registrationId.equals(server.getDevice(deviceId()).get("PushToken").getAsString()));
        assertEquals(preferences.getGCMRegistrationId(), server.getDevice(deviceId()).get("PushToken").getAsString());
        // Without Bluetooth, the device description is still sent, as the fixed text Android
        // device.
        assertEquals("Android device", server.getDevice(deviceId()).get("DeviceDescription").getAsString());
    }

    @Test
    public void aPushPostsANotificationOpeningItsScreen() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        NotificationManager notifications = (NotificationManager) splash.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each row holds a notification type, a product id that also serves as the notification
        // id, and the activity class a tap should open.
        String[][] pushes = {{"cigar", "7", CatagoryActivity.class.getName()}, {"accessory", "8", CatagoryActivity.class.getName()},
                {"mashup", "9", MashupActivity.class.getName()}};
        for (String[] push : pushes) {
            // custom carries JSON with the type and the product id, and Message becomes the
            // notification text.
            PushManager.getInstance(splash).onPushReceived(new Intent().putExtra("Message", "New " + push[0] + " deal")
                    .putExtra("custom", "{\"notification_type\":\"" + push[0] + "\",\"product_id\":\"" + push[1] + "\"}"));
            Notification notification = shadowOf(notifications).getNotification(Integer.parseInt(push[1]));
            assertEquals("New " + push[0] + " deal", shadowOf(notification).getContentText().toString());
            assertEquals(push[2], shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        }
        // The cigar and accessory pushes leave their notification flags set.
        assertTrue(AppPreference.getAppPreferences(splash).getBoolean("IS_NOTIFICATION_CIGAR", false));
        assertTrue(AppPreference.getAppPreferences(splash).getBoolean("IS_NOTIFICATION_ACCESSORIES", false));
    }

    @Test
    public void aGcmMessageReachesTheServiceThatPostsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // GCM's receive action, limited to this package so that only the app's receiver gets it.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("message", "Today only: half price"));
        // The broadcast is delivered on the main looper, which must idle before the started
        // service can be inspected.
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), service.getComponent().getClassName());
        // Robolectric records started services but does not run them, so the service is driven by
        // hand with the intent the receiver sent.
        Robolectric.buildIntentService(GCMIntentService.class, service).create().handleIntent();
        // A message without a product id is posted as notification 0 and opens CatagoryActivity.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("Today only: half price", shadowOf(notification).getContentText().toString());
        assertEquals(CatagoryActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
