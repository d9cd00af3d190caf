/*
 * Shows ProductListModel items as mashup rows with an image, title, price, quantity field and
 * free-shipping badge. Each getView call inflates a new row and fills it. It also attaches a
 * quantity watcher that writes typed text back into that item, so the adapter's list carries the
 * user's quantities, and getProductInfoList returns that same list. Tapping a row opens
 * MashupDetailActivity with that item. Product images load through the hosting MashupActivity's
 * imageLoader, options and imageDownloadingListener.
 */
package com.daltazo.adapter;

import android.content.Intent;
import android.os.Bundle;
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

import com.daltazo.ListLoadMoreListener;
import com.daltazo.MashupActivity;
import com.daltazo.MashupDetailActivity;
import com.daltazo.R;
import com.daltazo.models.ProductListModel;

import java.util.ArrayList;

public class MashupAdapter extends BaseAdapter {
    private ListLoadMoreListener listLoadMoreListener;
    private MashupActivity activity;
    /**
     * Shared with the caller: quantities typed into rows are written into these objects, which
     * getProductInfoList returns.
     */
    private ArrayList<ProductListModel> prodlist;
    private LayoutInflater layoutInflater;
    private ViewHolder holder;
    private ArrayList<ProductListModel> mashupProductValues;
    private ProductListModel mashupProductModel;

    boolean fromQty = false;
    boolean fromPrice = false;

    public MashupAdapter(MashupActivity activity, ArrayList<ProductListModel> prodlist, ListLoadMoreListener listLoadMoreListener) {
        this.listLoadMoreListener = listLoadMoreListener;
        this.activity = activity;
        this.prodlist = prodlist;
        layoutInflater = LayoutInflater.from(this.activity);

        mashupProductValues = new ArrayList<>();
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
        // A new row is inflated on every call and convertView is not reused. Each quantity field
        // therefore carries only the watcher added below, never one left over from another
        // position.
        convertView = layoutInflater.inflate(R.layout.item_mashup, null);
        holder.txtMashupTitle = (TextView) convertView.findViewById(R.id.txt_title_mashup_item);
        holder.tvMashupPrice = (TextView) convertView.findViewById(R.id.txt_price_mash);
        holder.edtMashupQty = (EditText) convertView.findViewById(R.id.edt_quantity_mashup);
        holder.rltMashupProduct = (RelativeLayout) convertView.findViewById(R.id.rlt_lv_mashup_prod);
        holder.imgMashupProduct = (ImageView) convertView.findViewById(R.id.img_mashup_product_list);
        holder.imgMashupFreeShipping = (ImageView) convertView.findViewById(R.id.img_mashup_product_free_shipping);
        convertView.setTag(holder);
        ProductListModel mashupProduct = prodlist.get(position);
        // The stored quantity is set before the watcher is attached, so filling the field here
        // does not write back into the model.
        holder.edtMashupQty.setText(mashupProduct.getMashupQuantity());
        holder.edtMashupQty.addTextChangedListener(new EditTextWatcherQty(mashupProduct));
        convertView.setOnClickListener(new MashupProductOnClickListener(position));

        // An image value of a single space means no image: the URL stays "" and the loader is
        // still called with that empty string. A null image value makes the URL null, and the
        // loader is skipped.
        String productImageUrl = "";
        if (!" ".equals(mashupProduct.getImage())) {
            productImageUrl = mashupProduct.getImage();
        }

        if (productImageUrl != null) {
            activity.imageLoader.displayImage(productImageUrl, holder.imgMashupProduct, activity.options, activity.imageDownloadingListener);
        }

        holder.txtMashupTitle.setText(mashupProduct.getTitle());
        // The price is shown as stored with a dollar sign in front, so "12.50" becomes "$12.50".
        holder.tvMashupPrice.setText("$" + mashupProduct.getPrice());
        // Expects a non-null free_shipping string. "true" in any letter case shows the badge, and
        // any other value hides it.
        if (prodlist.get(position).getFree_shipping().equalsIgnoreCase("true")) {
            holder.imgMashupFreeShipping.setVisibility(View.VISIBLE);
        } else {
            holder.imgMashupFreeShipping.setVisibility(View.GONE);
        }
        return convertView;
    }

    public ArrayList<ProductListModel> getProductInfoList() {
        return prodlist;
    }

    private class ViewHolder {
        TextView txtMashupTitle;
        TextView tvMashupPrice;
        EditText edtMashupQty;
        RelativeLayout rltMashupProduct;
        ImageView imgMashupProduct;
        ImageView imgMashupFreeShipping;
    }

    class MashupProductOnClickListener implements View.OnClickListener {
        int pos;

        public MashupProductOnClickListener(int position) {
            // The position is captured when the row is built, and the item is looked up in
            // prodlist only when the row is tapped.
            this.pos = position;
        }

        @Override
        public void onClick(View v) {
            Intent detailIntent = new Intent(activity, MashupDetailActivity.class);
            Bundle bundle = new Bundle();
            // The detail screen reads the item under the key "MashDetail".
            bundle.putParcelable("MashDetail", prodlist.get(pos));
            detailIntent.putExtras(bundle);
            activity.startActivity(detailIntent);
        }
    }

    private class EditTextWatcherQty implements TextWatcher {
        private ProductListModel mashupProduct;

        public EditTextWatcherQty(ProductListModel mashupProduct) {
            this.mashupProduct = mashupProduct;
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
            // An empty field, or one holding only spaces, stores "0". Any other text is stored
            // untrimmed, so " 3" stays " 3".
            if (!s.toString().trim().isEmpty()) {
                mashupProduct.setMashupQuantity(s.toString());
            } else {
                mashupProduct.setMashupQuantity("0");
            }
        }
    }
}
