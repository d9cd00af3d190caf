package com.daltazo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.daltazo.networking.AbstractApiModel;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.concurrent.Callable;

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
    public void stopShop() {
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

    /** Waits for the activity to start another one, and creates and shows that one. */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return launch((Class<? extends Activity>) Class.forName(started[0].getComponent().getClassName()), started[0]);
    }

    public static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }
}
