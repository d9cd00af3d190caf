package com.daltazo;

import android.app.Activity;
import android.widget.TextView;

import com.daltazo.utils.AppPreference;
import com.groboot.pushapps.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends ShopTestCase {

    @Test
    public void firstLaunchSetsTagsPlaysSoundAndOpensMonsterDeals() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(splash.mediaPlayer).getState());

        Activity deals = next(splash);
        assertTrue(deals instanceof CatagoryActivity);
        waitFor(() -> ((TextView) deals.findViewById(R.id.txt_product_name)).getText().length() > 0);
        assertEquals("Maduro Robusto Box of 20", ((TextView) deals.findViewById(R.id.txt_product_name)).getText().toString());
        assertTrue(((TextView) deals.findViewById(R.id.txt_monster_price_doller_value)).getText().toString().startsWith("$"));

        String deviceId = PushManager.getInstance(RuntimeEnvironment.getApplication()).getDeviceId();
        Map<String, Boolean> tags = server.getTags(deviceId);
        assertEquals(4, tags.size());
        assertTrue(tags.get("isAccessoryActive") && tags.get("isCigarActive") && tags.get("isMashupActive") && tags.get("isSoundActive"));
    }

    @Test
    public void mashupStartTabOpensMashup() throws Exception {
        server.setStartTab("Mashup");
        Activity mashup = next(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
        assertTrue(mashup instanceof MashupActivity);
        assertTrue(AppPreference.getAppPreferences(mashup).getBoolean("ISFROMMASHUP", false));
    }
}
