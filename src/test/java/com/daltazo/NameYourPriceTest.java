package com.daltazo;

import android.content.Intent;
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
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NameYourPriceTest extends ShopTestCase {

    private NameYourPriceActivity nyp;
    private ListView list;

    @Before
    public void openNameYourPrice() throws Exception {
        nyp = launch(NameYourPriceActivity.class, new Intent());
        list = (ListView) nyp.findViewById(R.id.lv_name_your_price);
        waitFor(() -> list.getAdapter().getCount() > 0);
        shadowOf(list).populateItems();
    }

    private View row(int position) {
        return list.getChildAt(position);
    }

    @Test
    public void buysTheTypedPricesAndQuantities() throws Exception {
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
        assertEquals("70.50", item.get("price").getAsString());
    }

    @Test
    public void aProductOpensItsDetail() throws Exception {
        row(0).findViewById(R.id.rlt_lv_nyp_prod).performClick();
        NypDetailActivity detail = (NypDetailActivity) next(nyp);
        assertEquals("Corojo Torpedo Bundle", text(detail, R.id.txt_nyp_detail_product_title));
        assertEquals("Earthy with a long finish.", text(detail, R.id.txt_product_desc));
        ViewGroup labels = (ViewGroup) detail.findViewById(R.id.llt_nyp_attributes_label_one);
        assertEquals("Size: ", ((TextView) labels.getChildAt(0)).getText().toString());
    }

    @Test
    public void theDetailDialogShowsTheProductAtItsPosition() throws Exception {
        ArrayList<NypProductListModel> products = new ArrayList<NypProductListModel>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            products.add((NypProductListModel) list.getAdapter().getItem(i));
        }
        NypProductDetailDialog dialog = new NypProductDetailDialog(nyp, 1, products);
        dialog.show();
        assertEquals("Cedar Humidor", ((TextView) dialog.findViewById(R.id.txt_nyp_detail_product_title)).getText().toString());
        dialog.findViewById(R.id.img_nyp_detail_close).performClick();
        assertFalse(dialog.isShowing());
    }
}
