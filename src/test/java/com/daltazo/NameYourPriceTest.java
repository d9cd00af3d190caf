/*
 * Drives the name-your-price list against the base class's test server. Setup builds the activity,
 * waits for list rows and lays them out. Tests then type a price and quantity into a row and buy,
 * open the detail screen or dialog, and reload and rotate. Others move the main looper's clock to
 * check that an ended or closed sale stops sending requests.
 */
package com.daltazo;

import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daltazo.models.NypProductListModel;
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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NameYourPriceTest extends ShopTestCase {

    private ActivityController<NameYourPriceActivity> controller;
    private NameYourPriceActivity nyp;
    private ListView list;

    @Before
    public void openNameYourPrice() throws Exception {
        controller = Robolectric.buildActivity(NameYourPriceActivity.class).setup();
        nyp = controller.get();
        list = (ListView) nyp.findViewById(R.id.lv_name_your_price);
        waitFor(() -> list.getAdapter().getCount() > 0);
        // Lays out the rows so that getChildAt in row() returns views rather than null.
        shadowOf(list).populateItems();
    }

    private View row(int position) {
        return list.getChildAt(position);
    }

    @Test
    public void buysTheTypedPricesAndQuantities() throws Exception {
        // With no price or quantity typed anywhere, the buy button only alerts.
        click(nyp, R.id.btn_nyp_buy_now);
        assertEquals("Enter Price and Quantity data", alertMessage());

        ((EditText) row(1).findViewById(R.id.edt_price_value)).setText("70.5");
        ((EditText) row(1).findViewById(R.id.edt_quantity)).setText("2");
        click(nyp, R.id.btn_nyp_buy_now);
        next(nyp);
        JsonObject item = server.getCart(deviceId()).get(0).getAsJsonObject();
        assertEquals(1, server.getCart(deviceId()).size());
        assertEquals(4002, item.get("product_id").getAsLong());
        assertEquals(2, item.get("qty").getAsInt());
        // The typed 70.5 reaches the server as the string 70.50, with two decimals.
        assertEquals("70.50", item.get("price").getAsString());
    }

    @Test
    public void aProductOpensItsDetail() throws Exception {
        // The click goes to the product area inside the row, not to the row itself, to open the
        // detail.
        row(1).findViewById(R.id.rlt_lv_nyp_prod).performClick();
        NypDetailActivity detail = (NypDetailActivity) next(nyp);
        assertEquals("Cedar Humidor", text(detail, R.id.txt_nyp_detail_product_title));
        assertEquals("Holds 50 cigars.", text(detail, R.id.txt_product_desc));
        ViewGroup labels = (ViewGroup) detail.findViewById(R.id.llt_nyp_attributes_label_one);
        assertEquals("Capacity: ", ((TextView) labels.getChildAt(0)).getText().toString());
        // an attribute that comes without a value is listed by its label alone
        assertEquals("Finish: ", ((TextView) labels.getChildAt(1)).getText().toString());
    }

    @Test
    public void theDetailDialogShowsTheProductAtItsPosition() throws Exception {
        ArrayList<NypProductListModel> products = new ArrayList<NypProductListModel>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            products.add((NypProductListModel) list.getAdapter().getItem(i));
        }
        // Position 1 indexes the list built from the adapter, so the dialog shows the second
        // product, whose two attributes give two label views.
        NypProductDetailDialog dialog = new NypProductDetailDialog(nyp, 1, products);
        dialog.show();
        assertEquals("Cedar Humidor", ((TextView) dialog.findViewById(R.id.txt_nyp_detail_product_title)).getText().toString());
        assertEquals(2, ((ViewGroup) dialog.findViewById(R.id.llt_nyp_attributes_label_one)).getChildCount());
        dialog.findViewById(R.id.img_nyp_detail_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void reloadsAndRotationsListEachProductOnce() throws Exception {
        // After comeBack, and again after the rotation, the list must still hold two rows, one per
        // product.
        comeBack(controller, list);
        assertEquals(2, list.getAdapter().getCount());
        Configuration landscape = new Configuration(nyp.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        assertEquals(2, ((ListView) nyp.findViewById(R.id.lv_name_your_price)).getAdapter().getCount());
    }

    @Test
    public void anEndedSaleShowsNoTimeLeftAndIsNotReloadedAgainAndAgain() throws Exception {
        // 00:00:00 has already passed, so the countdown shows zeros. Requests counted before and
        // after settle must match, so an ended sale does not reload in a loop.
        server.setEndTime("name_your_price", "00:00:00");
        comeBack(controller, list);
        int requests = server.getRequestCount("id:5/json");
        settle();
        assertEquals(requests, server.getRequestCount("id:5/json"));
        assertEquals("000000", text(nyp, R.id.txt_nyp_hr_value) + text(nyp, R.id.txt_nyp_mm_value) + text(nyp, R.id.txt_nyp_sec_value));
    }

    @Test
    public void aClosedScreenStopsItsCountdown() throws Exception {
        // Ends a minute ahead; after destroy, two idle minutes cross that end, and any request
        // then would come from a countdown the closed screen left running.
        server.setEndTime("name_your_price", new SimpleDateFormat("HH:mm:ss").format(new Date(System.currentTimeMillis() + 60000)));
        comeBack(controller, list);
        controller.pause().stop().destroy();
        int requests = server.getRequestCount("id:5/json");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        settle();
        assertEquals(requests, server.getRequestCount("id:5/json"));
    }
}
