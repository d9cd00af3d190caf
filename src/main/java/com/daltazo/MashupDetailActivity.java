/*
 * Shows one product's details in a full-screen activity styled like a dialog: title, HTML
 * description, label/value attribute rows, a product image and a free-shipping badge. onCreate
 * sets up the window, the shared image loader and the font, and reads the product from the
 * launching intent's extras under "MashDetail". It then calls initUi, which finds every view and
 * fills it from that product. initUi runs again from onConfigurationChanged after the layout is
 * re-set, so it empties the attribute containers before adding rows. Analytics sessions open in
 * onStart and close in onStop, and onCreate logs one view event.
 */
package com.daltazo;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.daltazo.models.ProductListModel;
import com.daltazo.utils.AppPreference;
import com.daltazo.utils.CustomImageDownaloder;
import com.daltazo.utils.DeviceUtils;
import com.daltazo.utils.UiUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MashupDetailActivity extends Activity {
    
    /**
     * Configuration for the process-wide ImageLoader singleton, built in onCreate with a custom
     * downloader.
     */
    ImageLoaderConfiguration config;
    ImageLoader imageLoader ;
    private ImageView imgMashupClose;
    /**
     * One listener instance is passed to every displayImage call from this activity. Its record of
     * faded-in URIs lives in a static list, so every instance shares it.
     */
    ImageLoadingListener imageDownloadingListener = new ImageDownloadingListener();
    
    protected Typeface myriadProRegular;
    private TextView txtMashupDetailTitle;
    /**
     * Product shown by this screen. It is set from the intent extras in onCreate and read by
     * initUi on every call, so it must be set before initUi runs.
     */
    private ProductListModel product;
    private TextView txtMashupDesc;
    private ImageView imgMashupdetailProduct;
    private ImageView imgMashupDetailFreeshiping;
    
    /**
     * Column containers for attribute rows. The One pair is used in every orientation; the Two
     * pair is used only in landscape, where the rows are split across two columns.
     */
    private LinearLayout lltMashupAttributesLabelOne;
    private LinearLayout lltMashupAttributesLabelTwo;
    private LinearLayout lltMashupAttributesValueOne;
    private LinearLayout lltMashupAttributesValueTwo;
    
    private Activity activity;
    /**
     * Shared display options cache images in memory and on disk and honour EXIF orientation. They
     * draw through a rounded displayer with radius 0, which gives square corners.
     */
    DisplayImageOptions options;
    DisplayImageOptions optionsVideo;
    private int pos;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws.
        // Removing the title and making the window background transparent leaves only the layout's
        // own backgrounds visible.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.mashup_detail_dialog);
        activity = MashupDetailActivity.this;
       
        // Tablets follow the user's rotation and phones are locked to portrait, so on phones
        // initUi takes the single-column branch.
        if (DeviceUtils.isTablet(MashupDetailActivity.this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }
        else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(0)).build();
        // The image loader is a singleton; this config installs CustomImageDownaloder as the
        // downloader for product images.
        config = new ImageLoaderConfiguration.Builder(activity)
        .imageDownloader(new CustomImageDownaloder(activity)).build();
        ImageLoader.getInstance().init(config);
        
        imageLoader = ImageLoader.getInstance();
        
        myriadProRegular = UiUtils.getInstance().createTypeFace(activity, activity.getString(R.string.myriad_pro_regular));
        // The product arrives as a Parcelable under the key "MashDetail". With no extras, product
        // is left unset.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            product = (ProductListModel)bundle.getParcelable("MashDetail");
        }
        initUi();
        
        // Initialize the analytics agent with the key from resources, then record one view event
        // for each creation of this activity, recreations included.
        FlurryAgent.init(activity, getResources().getString(R.string.flurry_key));
        FlurryAgent.logEvent(getResources().getString(R.string.mashup_detail_view));
    }
    
    //Start Flurry
    @Override
    protected void onStart() {
    	super.onStart();
    	// Each onStart opens an analytics session that the matching onStop closes, so a session
    	// spans the time the activity is visible.
    	FlurryAgent.onStartSession(this, getString(R.string.flurry_key));
    }
    
    //End Flurry
    @Override
    protected void onStop() {
    	super.onStop();
    	FlurryAgent.onEndSession(this);
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // setContentView replaces the whole view hierarchy, so initUi must re-find every view and
        // rebuild the attribute rows. It also picks the one- or two-column branch from the new
        // orientation.
        setContentView(R.layout.mashup_detail_dialog);
        initUi();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Binds every view field and fills it from product. It can run more than once without
     * duplicating rows, because the attribute containers are emptied first.
     */
    private void initUi() {

        imgMashupClose = (ImageView) findViewById(R.id.img_mashup_close);
        imgMashupClose.setOnClickListener(new CloseButtonClickListener());
        
        txtMashupDetailTitle = (TextView)findViewById(R.id.txt_mashup_product_title);
        txtMashupDesc= (TextView)findViewById(R.id.txt_mashup_product_desc);
        
        imgMashupdetailProduct = (ImageView)findViewById(R.id.img_mashup_product);
        imgMashupDetailFreeshiping = (ImageView)findViewById(R.id.img_detail_mashup_product_free_shipping);
        
        // Title and description are set only when the title is non-empty. An empty description
        // leaves the layout's default text and font in place.
        if (!product.getTitle().equalsIgnoreCase("")) {
            txtMashupDetailTitle.setText(product.getTitle());
            if (!product.getDescription().equalsIgnoreCase("")) {
                // The description is decoded twice. The first pass turns escaped markup such as
                // "&lt;b&gt;Hi&lt;/b&gt;" into "<b>Hi</b>", and the second renders those tags as
                // styled spans.
                txtMashupDesc.setText(Html.fromHtml(Html.fromHtml(product.getDescription()).toString()), (TextView.BufferType.SPANNABLE));
                txtMashupDesc.setTypeface(myriadProRegular);
            }
        }
        
        lltMashupAttributesLabelOne = (LinearLayout)findViewById(R.id.llt_mashup_attributes_label_one);
        lltMashupAttributesValueOne = (LinearLayout)findViewById(R.id.llt_mashup_attributes_value_one);
        // Clearing first keeps a second initUi call, for example after a configuration change,
        // from appending duplicate rows.
        lltMashupAttributesLabelOne.removeAllViews();
        lltMashupAttributesValueOne.removeAllViews();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lltMashupAttributesLabelTwo = (LinearLayout)findViewById(R.id.llt_mashup_attributes_label_two);
            lltMashupAttributesValueTwo = (LinearLayout)findViewById(R.id.llt_mashup_attributes_value_two);
            lltMashupAttributesLabelTwo.removeAllViews();
            lltMashupAttributesValueTwo.removeAllViews();
            // In landscape the attributes are split over two columns
            for (int i = 0; i <= product.getAttributesModels().size() / 2 && i < product.getAttributesModels().size(); i++) {
                // The first column takes indexes 0 through size/2, bounded by size. With 5
                // attributes it gets 0, 1 and 2 and the second loop gets 3 and 4; with 4 it gets
                // 0, 1 and 2 and the second gets 3; with 1 it gets only index 0.
                TextView txtMashupAttributesLabel = new TextView(activity);
                if (DeviceUtils.isTablet(activity)) {
                    txtMashupAttributesLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                }
                else {
                    txtMashupAttributesLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                }
                // Each label and its value share the attribute index as their id, so ids repeat
                // across the pair.
                txtMashupAttributesLabel.setId(i);
                txtMashupAttributesLabel.setTextColor(getResources().getColor(R.color.grey_text_color));
                txtMashupAttributesLabel.setGravity(Gravity.LEFT);
                TextView txtMashupAttributesValue = new TextView(activity);
                if (DeviceUtils.isTablet(activity)) {
                    txtMashupAttributesValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                }
                else {
                    txtMashupAttributesValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                }
                txtMashupAttributesValue.setId(i);
                txtMashupAttributesValue.setTextColor(getResources().getColor(R.color.black_text_color));
                txtMashupAttributesValue.setGravity(Gravity.LEFT);
                // The label gets a trailing colon and space, so a label "Color" shows as "Color: "
                // beside its value.
                txtMashupAttributesLabel.setText(product.getAttributesModels().get(i).getLabel() + ": ");
                lltMashupAttributesLabelOne.addView(txtMashupAttributesLabel);
                txtMashupAttributesValue.setText(product.getAttributesModels().get(i).getValue());
                lltMashupAttributesValueOne.addView(txtMashupAttributesValue);
            }
            // The loop starts one past the first column's last index, size/2 + 1, so no attribute
            // appears in both columns. With 0 or 1 attributes the start is at or past size, and
            // the loop adds nothing.
            for (int i = product.getAttributesModels().size() / 2 + 1; i < product.getAttributesModels().size(); i++) {
                TextView txtMashupAttributesLabel = new TextView(activity);
                if (DeviceUtils.isTablet(activity)) {
                    txtMashupAttributesLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                }
                else {
                    txtMashupAttributesLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                }
                txtMashupAttributesLabel.setId(i);
                txtMashupAttributesLabel.setTextColor(getResources().getColor(R.color.grey_text_color));
                txtMashupAttributesLabel.setGravity(Gravity.LEFT);
                TextView txtMashupAttributesValue = new TextView(activity);
                if (DeviceUtils.isTablet(activity)) {
                    txtMashupAttributesValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                }
                else {
                    txtMashupAttributesValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                }
                txtMashupAttributesValue.setId(i);
                txtMashupAttributesValue.setTextColor(getResources().getColor(R.color.black_text_color));
                txtMashupAttributesValue.setGravity(Gravity.LEFT);
                txtMashupAttributesLabel.setText(product.getAttributesModels().get(i).getLabel() + ": ");
                lltMashupAttributesLabelTwo.addView(txtMashupAttributesLabel);
                txtMashupAttributesValue.setText(product.getAttributesModels().get(i).getValue());
                lltMashupAttributesValueTwo.addView(txtMashupAttributesValue);
            }
        }
        else {
            // Portrait lists every attribute in the first column in list order.
            for (int i = 0; i < product.getAttributesModels().size(); i++) {
                TextView txtMashupAttributesLabel = new TextView(activity);
                if (DeviceUtils.isTablet(activity)) {
                    txtMashupAttributesLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                }
                else {
                    txtMashupAttributesLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                }
                txtMashupAttributesLabel.setId(i);
                txtMashupAttributesLabel.setTextColor(getResources().getColor(R.color.grey_text_color));
                txtMashupAttributesLabel.setGravity(Gravity.LEFT);
                TextView txtMashupAttributesValue = new TextView(activity);
                if (DeviceUtils.isTablet(activity)) {
                    txtMashupAttributesValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                }
                else {
                    txtMashupAttributesValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                }
                txtMashupAttributesValue.setId(i);
                txtMashupAttributesValue.setTextColor(getResources().getColor(R.color.black_text_color));
                txtMashupAttributesValue.setGravity(Gravity.LEFT);
                // On phones, a value containing a space sets two lines on both the label and the
                // value, so the paired views keep equal heights. This rule is applied only in the
                // portrait branch.
                if (!DeviceUtils.isTablet(activity) && product.getAttributesModels().get(i).getValue().contains(" ")) {
                    txtMashupAttributesLabel.setLines(2);
                    txtMashupAttributesValue.setLines(2);
                }
                txtMashupAttributesLabel.setText(product.getAttributesModels().get(i).getLabel() + ": ");
                lltMashupAttributesLabelOne.addView(txtMashupAttributesLabel);
                txtMashupAttributesValue.setText(product.getAttributesModels().get(i).getValue());
                lltMashupAttributesValueOne.addView(txtMashupAttributesValue);
            }
        }
        
        // The URL stays empty when the image is exactly a single space and becomes null when
        // getImage returns null. Only null skips displayImage; an empty URL is still passed to the
        // loader.
        String productImageUrl = "";
        if (!" ".equals(product.getImage())) {
            productImageUrl = product.getImage();
        }
        
        if (productImageUrl != null) {
            // Loads asynchronously into the product image view with the cached options. The shared
            // listener fades the image in on the first successful display of each URL.
            imageLoader.displayImage(productImageUrl, imgMashupdetailProduct,
                    options, imageDownloadingListener);
        }
            
        // The badge shows only for a case-insensitive "true", such as "TRUE". Any other string
        // hides it with GONE, so it takes no layout space.
        if (product.getFree_shipping().equalsIgnoreCase("true")) {
            imgMashupDetailFreeshiping.setVisibility(View.VISIBLE);
        }
        else {
            imgMashupDetailFreeshiping.setVisibility(View.GONE);
        }
    }
    
    /**
     * Sets the IS_FROM_MASHUP_DETAIL preference to true before finishing, so it is written each
     * time the close button is used.
     */
    class CloseButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            AppPreference.getAppPreferences(MashupDetailActivity.this).putBoolean("IS_FROM_MASHUP_DETAIL", true);
            finish();
        }
    }
    
    /**
     * Fades an image in over 500 ms the first time its URI finishes loading. Later loads of the
     * same URI, such as from cache, appear without animation.
     */
    public static class ImageDownloadingListener extends SimpleImageLoadingListener {
        /**
         * Static, so the record of faded-in URIs outlives any one activity. The synchronized
         * wrapper guards each add and contains call on its own, and the list grows by one entry
         * per distinct URI.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap has nothing to animate and its URI is not recorded, so a later
            // successful load still fades in.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
