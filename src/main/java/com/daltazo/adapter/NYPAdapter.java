/*
 * Shows NypProductListModel items as name-your-price rows, where the user types a price and a
 * quantity for each product. Each getView call inflates a new row and fills both fields from the
 * item. It then attaches watchers that write later edits back into that item, so the adapter's
 * list holds the entered values. Tapping a row's product area opens NypDetailActivity with the
 * tapped position and the whole list. Images load through the hosting NameYourPriceActivity's
 * imageLoader, options and listener.
 */
package com.daltazo.adapter;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltazo.DataWrapper;
import com.daltazo.ListLoadMoreListener;
import com.daltazo.NameYourPriceActivity;
import com.daltazo.NypDetailActivity;
import com.daltazo.R;
import com.daltazo.models.NypProductListModel;

import java.util.ArrayList;

public class NYPAdapter extends BaseAdapter {
    private ListLoadMoreListener listLoadMoreListener;
    private NameYourPriceActivity activity;
    /**
     * Shared with the caller: price and quantity edits go straight into these objects, and
     * getProductInfoList returns this same list.
     */
    private ArrayList<NypProductListModel> prodlist;
    private LayoutInflater layoutInflater;
    private ViewHolder holder;
    private ArrayList<NypProductListModel> productValues;

    boolean fromQty = false;
    boolean fromPrice = false;

    public NYPAdapter(NameYourPriceActivity activity, ArrayList<NypProductListModel> prodlist, ListLoadMoreListener listLoadMoreListener) {
        this.listLoadMoreListener = listLoadMoreListener;
        this.activity = activity;
        this.prodlist = prodlist;
        layoutInflater = LayoutInflater.from(this.activity);

        productValues = new ArrayList<>();


    }

    @Override
    public int getCount() {
        return prodlist.size();
    }

    @Override
    public Object getItem(int position) {
        return prodlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = new ViewHolder();
        // The row is always freshly inflated, so the watchers added below are the only ones on its
        // fields.
        convertView = layoutInflater.inflate(R.layout.item_name_your_price, null);
        holder.txtTitle = (TextView) convertView.findViewById(R.id.txt_title_name_your_price_item);
        holder.edtNypPrice = (EditText) convertView.findViewById(R.id.edt_price_value);
        holder.edtQty = (EditText) convertView.findViewById(R.id.edt_quantity);
        holder.rltNypProduct = (RelativeLayout) convertView.findViewById(R.id.rlt_lv_nyp_prod);
        holder.imgNypFreeShipping = (ImageView) convertView.findViewById(R.id.img_nyp_product_free_shipping);
        holder.imgNypListProduct = (ImageView) convertView.findViewById(R.id.img_name_your_price_item);
        convertView.setTag(holder);
        final NypProductListModel nypModel = prodlist.get(position);
        // Both fields are filled before their watchers are attached, so these setText calls do not
        // write back into the model.
        holder.edtNypPrice.setText(nypModel.getNypProductPrice());
        holder.edtQty.setText(nypModel.getNypProductQty());
        holder.edtNypPrice.addTextChangedListener(new EditTextWatcherPrice(nypModel));
        holder.edtQty.addTextChangedListener(new EditTextWatcherQty(nypModel));
        // The click listener is set on the product layout inside the row rather than on the row
        // view itself.
        holder.rltNypProduct.setOnClickListener(new NypProductOnClickListener(position));

        // Needs a non-null free_shipping value. Only "true", ignoring letter case, shows the
        // badge.
        if (nypModel.getFree_shipping().equalsIgnoreCase("true")) {
            holder.imgNypFreeShipping.setVisibility(View.VISIBLE);
        } else {
            holder.imgNypFreeShipping.setVisibility(View.GONE);
        }

        String productImageUrl = "";
        // An image value of a single space leaves the URL as "", which is still passed to the
        // loader. A null image value gives a null URL, and loading is skipped.
        if (!" ".equals(nypModel.getImage())) {
            productImageUrl = nypModel.getImage();
        }

        if (productImageUrl != null) {
            activity.imageLoader.displayImage(productImageUrl, holder.imgNypListProduct, activity.options, activity.imageDownloadingListener);
        }

        holder.txtTitle.setText(nypModel.getTitle());
        return convertView;
    }

    public ArrayList<NypProductListModel> getProductInfoList() {
        return prodlist;
    }

    private class ViewHolder {
        public TextView txtTitle;
        public EditText edtNypPrice;
        public EditText edtQty;
        public RelativeLayout rltNypProduct;
        public ImageView imgNypListProduct;
        public ImageView imgNypFreeShipping;
    }

    private class NypProductOnClickListener implements View.OnClickListener {
        int pos;

        public NypProductOnClickListener(int position) {
            pos = position;
        }

        @Override
        public void onClick(View v) {
            Intent detailIntent = new Intent(activity, NypDetailActivity.class);
            // The detail screen receives the tapped position and the full list wrapped in
            // DataWrapper, so it can find the item itself; position 2, for example, is the third
            // entry of "list".
            detailIntent.putExtra("ListPosition", pos);
            detailIntent.putExtra("list", new DataWrapper(getProductInfoList()));
            activity.startActivity(detailIntent);
        }
    }

    private class EditTextWatcherQty implements TextWatcher {
        private NypProductListModel nypModel;

        public EditTextWatcherQty(NypProductListModel nypModel) {
            this.nypModel = nypModel;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty or blank input falls back to a quantity of "1". Any other text is stored
            // exactly as typed, without trimming.
            if (!s.toString().trim().isEmpty()) {
                nypModel.setNypProductQty(s.toString());
            } else {
                nypModel.setNypProductQty("1");
            }

        }

    }

    private class EditTextWatcherPrice implements TextWatcher {
        private NypProductListModel nypModel;

        public EditTextWatcherPrice(NypProductListModel nypModel) {
            this.nypModel = nypModel;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // String.equalsIgnoreCase(null) returns false, so this test always passes. Every edit
            // is stored as typed, including an empty field, whereas the quantity watcher falls
            // back to "1".
            if (!s.toString().trim().equalsIgnoreCase(null)) {
                nypModel.setNypProductPrice(s.toString());
            }
        }
    }

}
