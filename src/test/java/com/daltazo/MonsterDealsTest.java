/*
 * Exercises the deals screen, which shows a cigar deal and, from its drawer, an accessory deal,
 * against the base class's test server. Each test opens the screen and waits for the product name
 * to fill. It then checks texts, attribute rows, image sizes and the countdown, and follows the
 * buy, image and back-button paths. The last tests move the main looper's clock to check the
 * five-minute reload and the reload when a countdown ends. They also check that reloads neither
 * duplicate attribute rows nor leave extra timers running.
 */
package com.daltazo;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MonsterDealsTest extends ShopTestCase {

    /**
     * Every test starts here, handing launchLoaded the product name view as the one to wait on.
     */
    private CatagoryActivity open() throws Exception {
        return launchLoaded(CatagoryActivity.class, R.id.txt_product_name);
    }

    private static boolean shown(CatagoryActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void showsTheCigarDealAndTheAccessoryFromTheMenu() throws Exception {
        CatagoryActivity deals = open();
        assertEquals("Maduro Robusto Box of 20", text(deals, R.id.txt_product_name));
        assertEquals("Rich and dark with notes of cocoa & espresso.", text(deals, R.id.txt_long_desc));
        assertEquals("$59.99", text(deals, R.id.txt_monster_price_doller_value));
        assertEquals("$120.50", text(deals, R.id.txt_monster_price_rs_value));
        assertEquals("Ends at 23:59 or when sold out!", text(deals, R.id.txt_time_alert));
        ViewGroup labels = (ViewGroup) deals.findViewById(R.id.rlt_short_cigar_label);
        ViewGroup values = (ViewGroup) deals.findViewById(R.id.rlt_short_cigar_value);
        // The cigar's attributes fill four label views in one group, and their values go in a
        // second group.
        assertEquals(4, labels.getChildCount());
        assertEquals("Size: ", ((android.widget.TextView) labels.getChildAt(0)).getText().toString());
        assertEquals("Robusto", ((android.widget.TextView) values.getChildAt(1)).getText().toString());
        ImageView image = (ImageView) deals.findViewById(R.id.img_cigar_item);
        // The image arrives after the screen, so the test waits for a drawable before checking
        // that it was laid out with a non-zero size.
        waitFor(() -> image.getDrawable() != null);
        assertTrue(image.getWidth() > 0 && image.getHeight() > 0);
        assertTrue(values.getWidth() > 0);
        // Hours, minutes and seconds are joined; 000000 would mean the countdown had already run
        // out.
        String countdown = text(deals, R.id.txt_cigar_hr_value) + text(deals, R.id.txt_cigar_mm_value) + text(deals, R.id.txt_cigar_sec_value);
        assertNotEquals("000000", countdown);

        click(deals, R.id.ibtn_category_navigation);
        assertTrue(shown(deals, R.id.rlt_drawer_accessories_title));
        // The drawer entry swaps panels: the accessory view shows, the cigar view goes, and the
        // accessory's own name and price fields fill.
        click(deals, R.id.rlt_drawer_accessories_title);
        assertTrue(shown(deals, R.id.rlt_accessories_view));
        assertEquals(View.GONE, deals.findViewById(R.id.rlt_cigar_view).getVisibility());
        assertEquals("Triple Flame Torch Lighter", text(deals, R.id.txt_accessories_product_name));
        assertEquals("$19.95", text(deals, R.id.txt_accessories_monster_price_doller_value));

        // Back asks before leaving, and only the positive button finishes the activity.
        deals.onBackPressed();
        assertEquals("Are you sure you want to exit?", alertMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(deals::isFinishing);

        // the next start, with no notification, shows the cigar deal again
        CatagoryActivity again = open();
        assertTrue(shown(again, R.id.rlt_cigar_view));
        assertEquals(View.GONE, again.findViewById(R.id.rlt_accessories_view).getVisibility());
    }

    @Test
    public void phoneImageOpensTheFullImagePanel() throws Exception {
        CatagoryActivity deals = open();
        click(deals, R.id.img_cigar_item);
        assertTrue(shown(deals, R.id.rlt_img_full));
        assertEquals(View.GONE, deals.findViewById(R.id.rlt_cigar_items).getVisibility());
        click(deals, R.id.img_close);
        assertTrue(shown(deals, R.id.rlt_cigar_items));
        assertEquals(View.GONE, deals.findViewById(R.id.rlt_img_full).getVisibility());
    }

    /**
     * The large-screen qualifier routes the image tap to a separate dialog activity instead of the
     * in-screen panel the phone test opens.
     */
    @Test
    @Config(qualifiers = "large")
    public void tabletImageOpensTheImageDialog() throws Exception {
        CatagoryActivity deals = open();
        click(deals, R.id.img_cigar_item);
        Intent started = shadowOf(deals).getNextStartedActivity();
        assertEquals(ImageDetailDialogActivity.class.getName(), started.getComponent().getClassName());
        // The image URL passed on is the server base plus images/ and the deal's product id, 1001.
        assertEquals(server.getBaseUrl() + "images/1001.png", started.getStringExtra("imagurl"));
        ImageDetailDialogActivity image = launch(ImageDetailDialogActivity.class, started);
        assertEquals(View.VISIBLE, image.findViewById(R.id.img_cigar_product_free_shipping).getVisibility());
    }

    @Test
    public void buyNowPutsTheDealInTheCartAndOpensIt() throws Exception {
        CatagoryActivity deals = open();
        // Buying adds one cart entry for the cigar deal, id 1001, and opens the cart web view on
        // this device's cart URL.
        click(deals, R.id.btn_cigar_buy_now);
        CartWebviewActivity cart = (CartWebviewActivity) next(deals);
        assertEquals(server.getBaseUrl() + "cart/" + deviceId(),
                shadowOf((WebView) cart.findViewById(R.id.wv_cart)).getLastLoadedUrl());
        JsonArray items = server.getCart(deviceId());
        assertEquals(1, items.size());
        assertEquals(1001, items.get(0).getAsJsonObject().get("product_id").getAsLong());

        // The accessory button then leaves the accessory, id 2001, as the first cart entry.
        click(deals, R.id.btn_accessories_buy_now);
        next(deals);
        assertEquals(2001, server.getCart(deviceId()).get(0).getAsJsonObject().get("product_id").getAsLong());
    }

    /**
     * Converts the three countdown fields to seconds; for example, 01, 02 and 03 give 3600 + 120 +
     * 3 = 3723. A non-numeric field makes parseInt throw.
     */
    private static int countdownSeconds(CatagoryActivity deals) {
        return Integer.parseInt(text(deals, R.id.txt_cigar_hr_value)) * 3600
                + Integer.parseInt(text(deals, R.id.txt_cigar_mm_value)) * 60 + Integer.parseInt(text(deals, R.id.txt_cigar_sec_value));
    }

    @Test
    public void theFiveMinuteTimerReloadsTheDeals() throws Exception {
        CatagoryActivity deals = open();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The reading after two idle seconds is the baseline R for the checks below.
        int remaining = countdownSeconds(deals);
        // four minutes on the screen's clock: the countdown has moved on by them
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertTrue(countdownSeconds(deals) <= remaining - 240);
        // at five the deals come again and the countdown starts from the server's time
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitFor(() -> countdownSeconds(deals) > remaining - 60);
    }

    @Test
    public void theCountdownsEndReloadsTheDeals() throws Exception {
        // The deal ends three seconds after the wall-clock now, and the server is then given a
        // late end time for the reload to bring back.
        server.setEndTime("monster_deals", new SimpleDateFormat("HH:mm:ss").format(new Date(System.currentTimeMillis() + 3000)));
        CatagoryActivity deals = open();
        server.setEndTime("monster_deals", "23:59:59");
        // both countdowns end: each reloads, the later request cancelling the earlier
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        waitFor(() -> text(deals, R.id.txt_time_alert).equals("Ends at 23:59 or when sold out!"));
        // The reload leaves the screen open rather than finishing it when the countdown reaches
        // zero.
        assertFalse(deals.isFinishing());
    }

    @Test
    public void reloadsKeepOneRowPerAttributeAndOneRefreshTimerUntilTheScreenCloses() throws Exception {
        // Built with a controller rather than launchLoaded, so the test can pause, resume and
        // destroy this instance.
        ActivityController<CatagoryActivity> controller = Robolectric.buildActivity(CatagoryActivity.class).setup();
        CatagoryActivity deals = controller.get();
        ViewGroup accessoryValues = (ViewGroup) deals.findViewById(R.id.rlt_short_accessories_value);
        waitFor(() -> accessoryValues.getChildCount() > 0);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // back on the screen a minute later, the deals come again
        int requests = server.getRequestCount("id:1/json");
        // Pausing and then resuming counts as coming back to the screen, which must request the
        // deals again.
        controller.pause().resume();
        waitFor(() -> server.getRequestCount("id:1/json") > requests);
        settle();
        // Two value views and two label views after two answers means the reload did not append to
        // the first answer's rows.
        assertEquals(2, accessoryValues.getChildCount());
        assertEquals(2, ((ViewGroup) deals.findViewById(R.id.rlt_short_accessories_label)).getChildCount());
        // the refresh timer of the first answer went with it: nothing reloads five minutes after it
        int reloaded = server.getRequestCount("id:1/json");
        // First answer at minute 0, reload at about minute 1: 270 more seconds reaches minute 5.5,
        // which is past only the first answer's five-minute mark.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(270));
        settle();
        assertEquals(reloaded, server.getRequestCount("id:1/json"));

        // Six idle minutes after destroy pass the second answer's five-minute mark, so an
        // unchanged count shows that its timer stopped with the screen.
        controller.pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        settle();
        assertEquals(reloaded, server.getRequestCount("id:1/json"));
    }
}
