/*
 * Drives the mashup screen against the base class's test server, which is told to start on the
 * Mashup tab before each test. Setup builds the activity, waits until its list has rows, lets
 * later answers settle and lays the rows out. The tests then read rows by index, type quantities
 * and click through to the cart, a detail screen or a dialog. Others move the main looper's clock
 * forward and count server requests to check the reload and countdown timers.
 */
package com.daltazo;

import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daltazo.models.ProductListModel;
import com.daltazo.utils.AppPreference;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MashupTest extends ShopTestCase {

    /**
     * Kept so that tests can drive later lifecycle steps on the same activity setup created:
     * coming back, destroying it and changing its configuration.
     */
    private ActivityController<MashupActivity> controller;
    private MashupActivity mashup;
    private ListView list;

    @Before
    public void openMashup() throws Exception {
        server.setStartTab("Mashup");
        controller = Robolectric.buildActivity(MashupActivity.class).setup();
        mashup = controller.get();
        list = (ListView) mashup.findViewById(R.id.lv_mashup);
        waitFor(() -> list.getAdapter().getCount() > 0);
        // time for an answer to a second, uncancelled request to arrive too
        settle();
        // Lays out the list's children; without this, getChildAt has no row views and row()
        // returns null.
        shadowOf(list).populateItems();
    }

    /**
     * getChildAt counts visible children, so position equals the adapter position only while the
     * list sits at its top, as it does after setup.
     */
    private View row(int position) {
        return list.getChildAt(position);
    }

    @Test
    public void listsEachProductOnceAndBuysTheTypedQuantities() throws Exception {
        // Two rows for the two products; if an answer were added twice, the count would be higher.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Connecticut Toro 5-Pack", ((TextView) row(0).findViewById(R.id.txt_title_mashup_item)).getText().toString());
        assertEquals("$44.50", ((TextView) row(1).findViewById(R.id.txt_price_mash)).getText().toString());
        assertFalse(text(mashup, R.id.txt_mashup_hr_value).isEmpty());

        // With every quantity field empty, the buy button alerts instead of opening the cart.
        click(mashup, R.id.btn_mashup_buy_now);
        assertEquals("Enter quantity", alertMessage());

        ((EditText) row(0).findViewById(R.id.edt_quantity_mashup)).setText("2");
        ((EditText) row(1).findViewById(R.id.edt_quantity_mashup)).setText("3");
        click(mashup, R.id.btn_mashup_buy_now);
        CartWebviewActivity cart = (CartWebviewActivity) next(mashup);
        assertEquals(server.getBaseUrl() + "cart/" + deviceId(),
                shadowOf((android.webkit.WebView) cart.findViewById(R.id.wv_cart)).getLastLoadedUrl());
        // Cart entries follow row order: row 0, typed 2, becomes the first entry, and row 1, typed
        // 3, the second.
        JsonObject first = server.getCart(deviceId()).get(0).getAsJsonObject();
        JsonObject second = server.getCart(deviceId()).get(1).getAsJsonObject();
        assertEquals(3001, first.get("product_id").getAsLong());
        assertEquals(2, first.get("qty").getAsInt());
        assertEquals(3002, second.get("product_id").getAsLong());
        assertEquals(3, second.get("qty").getAsInt());
    }

    @Test
    public void aRowOpensItsDetailAndCloseIsRecorded() throws Exception {
        row(1).performClick();
        MashupDetailActivity detail = (MashupDetailActivity) next(mashup);
        assertEquals("Habano Churchill 10-Pack", text(detail, R.id.txt_mashup_product_title));
        click(detail, R.id.img_mashup_close);
        assertTrue(detail.isFinishing());
        // Closing the detail both finishes it and sets this flag in the app preferences.
        assertTrue(AppPreference.getAppPreferences(detail).getBoolean("IS_FROM_MASHUP_DETAIL", false));
    }

    @Test
    public void theDetailDialogShowsTheProductAtItsPosition() throws Exception {
        // The dialog's list is built from the adapter's own items, so index 1 is the same product
        // as row 1.
        ArrayList<ProductListModel> products = new ArrayList<ProductListModel>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            products.add((ProductListModel) list.getAdapter().getItem(i));
        }
        MashupDetailDialog dialog = new MashupDetailDialog(mashup, 1, products);
        dialog.show();
        assertEquals("Habano Churchill 10-Pack", ((TextView) dialog.findViewById(R.id.txt_mashup_product_title)).getText().toString());
        assertEquals("Spicy and bold.", ((TextView) dialog.findViewById(R.id.txt_mashup_product_desc)).getText().toString());
        dialog.findViewById(R.id.img_mashup_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void reloadsAndRotationsListEachProductOnceAndKeepOneRefreshTimer() throws Exception {
        // Worked timing: the first answer lands at minute 0 and comeBack reloads at about minute
        // 1. Idling 270 more seconds reaches minute 5.5, which is past the first answer's
        // five-minute mark but short of the new answer's at minute 6. An unchanged count therefore
        // shows the old timer was dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        comeBack(controller, list);
        assertEquals(2, list.getAdapter().getCount());
        // the refresh timer of the first answer went with it: nothing reloads five minutes after it
        int requests = server.getRequestCount("id:0/json");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(270));
        settle();
        assertEquals(requests, server.getRequestCount("id:0/json"));

        // Copies the current configuration and flips only the orientation, so the list must still
        // hold two rows after a change that differs in nothing else.
        Configuration landscape = new Configuration(mashup.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        assertEquals(2, ((ListView) mashup.findViewById(R.id.lv_mashup)).getAdapter().getCount());
    }

    @Test
    public void anEndedSaleShowsNoTimeLeftAndIsNotReloadedAgainAndAgain() throws Exception {
        // An end time of 00:00:00 has already passed, so the countdown reads zero. Matching
        // request counts before and after settle show the ended countdown does not start reload
        // after reload.
        server.setEndTime("mashup", "00:00:00");
        comeBack(controller, list);
        int requests = server.getRequestCount("id:0/json");
        settle();
        assertEquals(requests, server.getRequestCount("id:0/json"));
        assertEquals("000000", text(mashup, R.id.txt_mashup_hr_value) + text(mashup, R.id.txt_mashup_mm_value) + text(mashup, R.id.txt_mashup_sec_value));
    }

    @Test
    public void aClosedScreenStopsItsCountdown() throws Exception {
        // Sets the end one minute past the wall clock. After the screen is destroyed, two idle
        // minutes cross that end, so any request then would come from a countdown left running.
        server.setEndTime("mashup", new SimpleDateFormat("HH:mm:ss").format(new Date(System.currentTimeMillis() + 60000)));
        comeBack(controller, list);
        controller.pause().stop().destroy();
        int requests = server.getRequestCount("id:0/json");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        settle();
        assertEquals(requests, server.getRequestCount("id:0/json"));
    }
}
