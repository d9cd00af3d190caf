/*
 * Covers the smaller screens: contact form checks and sending, and the terms and info pages. It
 * also covers the alerts shown for no network, an unknown request and a stopped server, the cart
 * list built from a passed Bundle, and the older deals screen's image panel and drawer button. The
 * last test checks the tab bar that starts each tab and colours its label. The contact and error
 * tests repoint the shared static API base URL, at a local stub or a bad path, before sending.
 */
package com.daltazo;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daltazo.networking.AbstractApiModel;
import com.daltazo.utils.AppPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends ShopTestCase {

    /**
     * Waits until the web view has been handed HTML, then returns that HTML.
     */
    private static String page(WebView webView) throws Exception {
        waitFor(() -> shadowOf(webView).getLastLoadData() != null);
        return shadowOf(webView).getLastLoadData().data;
    }

    @Test
    public void contactUsShowsThePageAndSendsAValidMessage() throws Exception {
        ContactUsActivity contact = launch(ContactUsActivity.class, new Intent());
        assertTrue(page((WebView) contact.findViewById(R.id.wv_contact)).contains("<h2>Contact Us</h2>"));
        ((EditText) contact.findViewById(R.id.et_emailid)).setText("buyer@example.c");
        ((EditText) contact.findViewById(R.id.et_comment)).setText("Please stock more lighters");
        // The address ends in a single letter after the last dot and is refused with an alert.
        click(contact, R.id.ibtn_send);
        assertEquals("Invalid email address", alertMessage());

        ((EditText) contact.findViewById(R.id.et_emailid)).setText("buyer@example.com");
        // a reply without a message is no success, and the form stays
        HttpServer blank = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A local server on a free port answers every path with status 200 and the two-byte body
        // {}, a reply that carries no message.
        blank.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        blank.start();
        // The API base URL is a static field, so this send goes to the local server until the
        // field is set back below.
        AbstractApiModel.SERVER_BASE_API_URL = "http://127.0.0.1:" + blank.getAddress().getPort() + "/";
        click(contact, R.id.ibtn_send);
        settle();
        // Stopped after settle, so the send's answer has come back before the port closes.
        blank.stop(0);
        assertEquals(View.VISIBLE, contact.findViewById(R.id.rlt_contact_feedback).getVisibility());

        // Back to the test server, whose reply shows the success panel and hides the form, and
        // which records the sender's email.
        AbstractApiModel.SERVER_BASE_API_URL = server.getBaseUrl();
        click(contact, R.id.ibtn_send);
        waitFor(() -> contact.findViewById(R.id.rlt_contact_success).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, contact.findViewById(R.id.rlt_contact_feedback).getVisibility());
        assertEquals("buyer@example.com", server.getFeedback().get(0).get("from_email"));
    }

    @Test
    public void termsAndInfoShowTheirPages() throws Exception {
        assertTrue(page((WebView) launch(TermsActivity.class, new Intent()).findViewById(R.id.wv_terms)).contains("All sales are final."));
        InfoActivity info = launchLoaded(InfoActivity.class, R.id.txt_info);
        assertEquals("Daltazo brings a new deal every day.", text(info, R.id.txt_info).trim());
    }

    @Test
    public void errorsReachTheScreenAsAlerts() throws Exception {
        // Removing the active network info makes the device look offline; restoring it afterwards
        // lets the later launches reach a server.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch(InfoActivity.class, new Intent());
        assertEquals("Please check your network connection.", alertMessage());
        shadowOf(connectivity).setActiveNetworkInfo(online);

        // The test server answers an unknown path with a message that the screen shows as-is in
        // its alert.
        AbstractApiModel.SERVER_BASE_API_URL = server.getBaseUrl() + "retired/";
        // Clears the earlier dialog so that the alert read next belongs to this launch.
        ShadowAlertDialog.reset();
        launch(InfoActivity.class, new Intent());
        assertEquals("Unknown request retired/id:11/json", alertMessage());

        // With the server stopped, the request fails outright and the screen shows the general
        // network error.
        server.stop();
        ShadowAlertDialog.reset();
        launch(InfoActivity.class, new Intent());
        assertEquals("Network error! Please try after some time.", alertMessage());
    }

    @Test
    public void cartListsTheItemItIsGivenAndCloses() throws Exception {
        // The cart reads one item from the Bundle under DataCart, keyed ProdId, ProdName,
        // ProdPrice and ProdQuantity.
        Bundle item = new Bundle();
        item.putLong("ProdId", 1001);
        item.putString("ProdName", "Maduro Robusto Box of 20");
        item.putString("ProdPrice", "$59.99");
        item.putInt("ProdQuantity", 1);
        CartActivity cart = launch(CartActivity.class, new Intent().putExtra("DataCart", item));
        // getView with no convert view and no parent builds row 0 directly, without laying out the
        // list.
        View row = ((ListView) cart.findViewById(R.id.lv_cart)).getAdapter().getView(0, null, null);
        assertEquals("Maduro Robusto Box of 20", ((TextView) row.findViewById(R.id.txt_title_cart_item)).getText().toString());
        assertEquals("$59.99", ((TextView) row.findViewById(R.id.txt_cart_item_price)).getText().toString());
        click(cart, R.id.img_cart_close);
        assertTrue(cart.isFinishing());
    }

    @Test
    public void monsterDealsScreenSwapsTheFullImageAndOpensMashup() throws Exception {
        MonsterDealsActivity deals = launch(MonsterDealsActivity.class, new Intent());
        assertEquals(View.VISIBLE, deals.findViewById(R.id.llt_nyp).getVisibility());
        click(deals, R.id.img_item);
        assertEquals(View.VISIBLE, deals.findViewById(R.id.rlt_img_full).getVisibility());
        assertEquals(View.GONE, deals.findViewById(R.id.scr_view_cigar_items).getVisibility());
        click(deals, R.id.img_close);
        assertEquals(View.GONE, deals.findViewById(R.id.rlt_img_full).getVisibility());
        assertEquals(View.VISIBLE, deals.findViewById(R.id.scr_view_cigar_items).getVisibility());
        // On this screen the drawer button starts the mashup screen.
        click(deals, R.id.img_navigation_drawer);
        assertEquals(MashupActivity.class.getName(), shadowOf(deals).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void tabBarOpensEachTabAndHighlightsIt() throws Exception {
        // With ISFROMMASHUP false, the deals tab reads Monster Deals and opens the category
        // screen. Set true below, it reads Mashup and opens the mashup screen.
        AppPreference.getAppPreferences(RuntimeEnvironment.getApplication()).putBoolean("ISFROMMASHUP", false);
        ContactUsActivity contact = launch(ContactUsActivity.class, new Intent());
        assertEquals("Monster Deals", text(contact, R.id.txt_monster_deal));
        Object[][] tabs = {{R.id.llt_nyp, NameYourPriceActivity.class, R.id.txt_nyp}, {R.id.llt_preference, PreferenceActivity.class, R.id.txt_preference},
                {R.id.llt_monster_deal, CatagoryActivity.class, R.id.txt_monster_deal}};
        int red = contact.getResources().getColor(R.color.red_text_color);
        for (Object[] tab : tabs) {
            click(contact, (Integer) tab[0]);
            Intent started = shadowOf(contact).getNextStartedActivity();
            assertEquals(((Class<?>) tab[1]).getName(), started.getComponent().getClassName());
            // Each started intent is launched so the test can check that the opened tab colours
            // its own label with red_text_color.
            TextView label = (TextView) launch(((Class<? extends android.app.Activity>) tab[1]), started).findViewById((Integer) tab[2]);
            assertEquals(red, label.getCurrentTextColor());
        }
        AppPreference.getAppPreferences(contact).putBoolean("ISFROMMASHUP", true);
        InfoActivity info = launch(InfoActivity.class, new Intent());
        assertEquals("Mashup", text(info, R.id.txt_monster_deal));
        click(info, R.id.llt_monster_deal);
        assertEquals(MashupActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }
}
