/*
 * Shows a cart list built from one product passed in the launching intent's "DataCart" bundle.
 * onCreate reads that product's id, name, price and quantity into a single CartModel, puts it in a
 * list and hands the list to a CartAdapter bound to the ListView. initUI has to run before this,
 * because it creates the model and the list that onCreate fills. The close image finishes the
 * screen, and Flurry analytics sessions open in onStart and close in onStop.
 */
package com.daltazo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.flurry.android.FlurryAgent;
import com.daltazo.adapter.CartAdapter;
import com.daltazo.models.CartModel;

import java.util.ArrayList;

public class CartActivity extends Activity {
	private ImageView imgCartClose;
	private ListView lvCart;
	private Activity activity;
	private CartAdapter cartAdapter;
	private CartModel cartModel;
	private ArrayList<CartModel> cartModels;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_cart);
		super.onCreate(savedInstanceState);
		activity = this;
		initUI();
		// The values come from a bundle nested under "DataCart", not from the intent extras
		// directly; the price arrives as a String, the id as a long and the quantity as an int.
		Bundle cartBundle = getIntent().getExtras().getBundle("DataCart");
		long prodid = cartBundle.getLong("ProdId");
		String productName = cartBundle.getString("ProdName");
		String price = cartBundle.getString("ProdPrice");
		int qty = cartBundle.getInt("ProdQuantity");
		cartModel.setProdId(prodid);
		cartModel.setTitle(productName);
		cartModel.setQty(qty);
		cartModel.setPrice(price);
		// The list is created empty in initUI and gets only this one model, so the cart always
		// shows exactly one row.
		cartModels.add(cartModel);
		cartAdapter = new CartAdapter(activity, cartModels);
		lvCart.setAdapter(cartAdapter);
		cartAdapter.notifyDataSetChanged();

	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, getString(R.string.flurry_key));
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	/**
	 * Creates a fresh CartModel and list on each call, so it must run once, before onCreate fills
	 * them.
	 */
	public void initUI(){
		lvCart = (ListView) findViewById(R.id.lv_cart);
		cartModel = new CartModel();
		cartModels= new ArrayList<CartModel>();
		imgCartClose = (ImageView) findViewById(R.id.img_cart_close);
		imgCartClose.setOnClickListener(new CloseButtonClickListener());
		lvCart.setOnItemClickListener(new ProductListOnItemClickListener());

	}


	class CloseButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	private class ProductListLoadMoreListener implements ListLoadMoreListener {

		@Override
		public void onListLoadMore(int lastItem) {

		}

	}

	public class ProductListOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		}
	}

}
