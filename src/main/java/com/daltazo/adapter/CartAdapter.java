/*
 * Binds a list of CartModel items to item_cart rows in a list view. A newly inflated row has its
 * views looked up once and kept in a ViewHolder stored as the row's tag. A reused row gets that
 * holder back from its tag. Each call then writes the item's title and price into the row.
 */
package com.daltazo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.daltazo.R;
import com.daltazo.models.CartModel;

import java.util.ArrayList;

public class CartAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Used as given rather than copied, and count, items and ids are all read from it, so changes
     * to it appear after notifyDataSetChanged.
     */
    private ArrayList<CartModel> prodlist;
    private LayoutInflater layoutInflater;
    private ViewHolder holder;

    public CartAdapter(Activity activity, ArrayList<CartModel> prodlist) {
        this.activity = activity;
        this.prodlist = prodlist;
        layoutInflater = LayoutInflater.from(this.activity);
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
        // The position itself is the id, so an item's id changes when items before it are inserted
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = new ViewHolder();
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_cart, null);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.txt_title_cart_item);
            holder.txtDetail = (TextView) convertView.findViewById(R.id.txt_cart_item_detail);
            holder.txtPrice = (TextView) convertView.findViewById(R.id.txt_cart_item_price);
            holder.txtRemove = (TextView) convertView.findViewById(R.id.txt_cart_item_remove);
            holder.txtShowOffer = (TextView) convertView.findViewById(R.id.txt_cart_item_offer);
            holder.edtQty = (EditText) convertView.findViewById(R.id.edt_item_cart_qty);
            convertView.setTag(holder);
        } else {
            // A non-null convertView is a row this adapter built earlier, so its tag is the
            // ViewHolder set above.
            holder = (ViewHolder) convertView.getTag();
        }
        CartModel newsModel = prodlist.get(position);
        holder.txtTitle.setText(newsModel.getTitle());
        holder.txtPrice.setText(newsModel.getPrice());
        return convertView;
    }

    private class ViewHolder {
        TextView txtTitle;
        TextView txtDetail;
        TextView txtPrice;
        EditText edtQty;
        TextView txtRemove;
        TextView txtShowOffer;
    }

}
