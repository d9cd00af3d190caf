package com.daltazo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.daltazo.networking.AbstractApiModel;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.groboot.pushapps.PushManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import shopserver.ShopServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh shop stand-in on 127.0.0.1, and drives the main looper while
 * the app's requests run on their own threads.
 */
public abstract class ShopTestCase {

    protected ShopServer server;

    @Before
    public void startShop() throws Exception {
        server = new ShopServer();
        AbstractApiModel.SERVER_BASE_API_URL = server.start();
        // the host's part: Robolectric plays no media until it is told their length
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @After
    public void stopShop() throws Exception {
        // the app's requests still running end here, not in the next test
        waitFor(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
        server.stop();
    }

    /** Lets the main looper and its clock run until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** Gives answers to requests that are still running time to arrive too. */
    public static void settle() throws Exception {
        int[] steps = {0};
        waitFor(() -> ++steps[0] > 20);
    }

    /** Waits for the activity to start another one, and creates and shows that one. */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return launch((Class<? extends Activity>) Class.forName(started[0].getComponent().getClassName()), started[0]);
    }

    /** Launches the activity and waits until its first request has been answered. */
    public static <T extends Activity> T launchLoaded(Class<T> activityClass, int textId) throws Exception {
        T activity = launch(activityClass, new Intent());
        waitFor(() -> ((TextView) activity.findViewById(textId)).getText().length() > 0);
        return activity;
    }

    /** Brings the screen back to the front, which loads its list again, and waits for the answer. */
    public static void comeBack(ActivityController<?> controller, ListView list) throws Exception {
        ListAdapter shown = list.getAdapter();
        controller.pause().resume();
        waitFor(() -> list.getAdapter() != shown);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Waits for an alert, other than a progress dialog, and answers its message. */
    public static String alertMessage() throws Exception {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    public static String deviceId() {
        return PushManager.getInstance(RuntimeEnvironment.getApplication()).getDeviceId();
    }

    public static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }
}
