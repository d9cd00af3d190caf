package com.daltazo;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the shop's cart page. The buy-now screens pass its URL in the "MashupBuy" bundle under
 * "MashupBuyNowUrl".
 */
public class CartWebviewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cart_webview);
		WebView wvCart = (WebView) findViewById(R.id.wv_cart);
		// Links of the cart page stay in this view
		wvCart.setWebViewClient(new WebViewClient());
		wvCart.loadUrl(getIntent().getBundleExtra("MashupBuy").getString("MashupBuyNowUrl"));
	}
}
