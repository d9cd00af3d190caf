/*
 * Shows one name-your-price product on a full screen styled as a dialog. The launching intent
 * supplies a product list and an index, and initUi fills the title, HTML description, attribute
 * rows, product image and free-shipping badge from the entry at that index. onCreate sets up the
 * image loader, typeface and list before the first initUi call, because initUi reads all three.
 * onConfigurationChanged reinflates the layout and calls initUi again, so the attribute layout
 * follows the new orientation. Flurry logs a view event on creation and opens and closes a session
 * in onStart and onStop; the close button writes a preference flag before finishing.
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
import android.widget.TextView.BufferType;

import com.flurry.android.FlurryAgent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.daltazo.models.NypProductListModel;
import com.daltazo.utils.AppPreference;
import com.daltazo.utils.CustomImageDownaloder;
import com.daltazo.utils.DeviceUtils;
import com.daltazo.utils.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class NypDetailActivity extends Activity {
    /**
     * Products unwrapped from the intent's DataWrapper; initUi reads only the entry at
     * listPosition.
     */
    ArrayList<NypProductListModel> list;
    private ImageView imgNypClose;
    private TextView txtNypDetailTitle, txtProductDesc;
    private LinearLayout lltNypDetailAttributesLabel,
            lltNypDetailAttributesValue;
    private ImageView imgNypProductDetail, imgNypFreeshipping;
    ImageLoaderConfiguration config;
    ImageLoader imageLoader;
    DisplayImageOptions options, optionsVideo;
    /**
     * One listener is reused for every image request from this screen; its fade-in memory is
     * static, so it outlives the activity instance.
     */
    ImageLoadingListener imageDownloadingListener = new ImageDownloadingListener();
    private ArrayList<NypProductListModel> prodlist;
    private int pos;
    private Activity activity;
    protected Typeface myriadProRegular;
    private LinearLayout lltNypAttributesLabelTwo, lltNypAttributesValueTwo;
    /**
     * Index into list taken from the ListPosition extra; it falls back to 0 when the extra is
     * absent, which still needs a non-empty list.
     */
    private int listPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added. The transparent background lets the dialog-shaped layout sit
        // over the previous screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.nyp_detail_dialog);
        activity = this;
        // Tablets may rotate freely and so can reach the two-column landscape branch of initUi;
        // phones are held in portrait, so the single-column branch is the one they normally take.
        if (DeviceUtils.isTablet(NypDetailActivity.this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Caches in memory and on disk and honours EXIF rotation; a corner radius of 0 makes the
        // rounded displayer draw square corners.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(0)).build();
        config =new ImageLoaderConfiguration.Builder(activity).imageDownloader(new CustomImageDownaloder(activity)).build();
        // ImageLoader is a process-wide singleton; Universal Image Loader keeps the configuration
        // from its first init and ignores later ones, so this configuration takes effect only if
        // nothing initialised the loader earlier.
        ImageLoader.getInstance().init(config);
        imageLoader = ImageLoader.getInstance();
        myriadProRegular = UiUtils.getInstance().createTypeFace(activity, activity.getString(R.string.myriad_pro_regular));
        listPosition = getIntent().getIntExtra("ListPosition", 0);
        // Callers must put a DataWrapper under the list key; its product list is what every later
        // step indexes.
        DataWrapper dw = (DataWrapper) getIntent().getSerializableExtra("list");
        list = dw.getProductList();
        // initUi runs only after list and listPosition are assigned, because it indexes list
        // straight away.
        initUi();
        // FLURRY Start
        FlurryAgent.init(activity, getResources().getString(R.string.flurry_key));
        // Logs one view event each time onCreate runs, separately from the session opened in
        // onStart.
        FlurryAgent.logEvent(getResources().getString(R.string.name_your_price_detail_view));
        // FLURRY End
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Opens the Flurry session that onStop closes, so each start-to-stop period is one
        // session.
        FlurryAgent.onStartSession(this, getString(R.string.flurry_key));
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reinflates the layout so that resources for the new orientation apply. initUi has to
        // follow, because every view field still points at the discarded views. This runs only
        // when the activity handles the configuration change itself instead of being recreated.
        setContentView(R.layout.nyp_detail_dialog);
        initUi();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Rebuilds every product view from list.get(listPosition). Repeated calls do not duplicate
     * rows, because the attribute containers are emptied before any rows are added.
     */
    private void initUi() {
        imgNypClose = (ImageView) findViewById(R.id.img_nyp_detail_close);
        txtNypDetailTitle = (TextView) findViewById(R.id.txt_nyp_detail_product_title);
        txtProductDesc = (TextView) findViewById(R.id.txt_product_desc);
        imgNypProductDetail = (ImageView) findViewById(R.id.img_nyp_product_detail);
        imgNypFreeshipping = (ImageView) findViewById(R.id.img_detail_nyp_product_free_shipping);
        lltNypDetailAttributesLabel = (LinearLayout) findViewById(R.id.llt_nyp_attributes_label_one);
        lltNypDetailAttributesValue = (LinearLayout) findViewById(R.id.llt_nyp_attributes_value_one);
        imgNypClose.setOnClickListener(new CloseButtonClickListener());
        lltNypDetailAttributesLabel.removeAllViews();
        lltNypDetailAttributesValue.removeAllViews();
        // An empty title or description leaves the layout's own text in place.
        if(list!=null){
            if(!list.get(listPosition).getTitle().equalsIgnoreCase("")){
                txtNypDetailTitle.setText(list.get(listPosition).getTitle());
            }
            if(!list.get(listPosition).getDescription().equalsIgnoreCase("")){
                // Decoded twice: the first pass unescapes the entities, the second renders the markup
                txtProductDesc.setText(Html.fromHtml(Html.fromHtml(list.get(listPosition).getDescription()).toString()), BufferType.SPANNABLE);
                txtProductDesc.setTypeface(myriadProRegular);
            }
        }
        // ATTRIBUTES
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lltNypAttributesLabelTwo = (LinearLayout) findViewById(R.id.llt_nyp_attributes_label_two);
            lltNypAttributesValueTwo = (LinearLayout) findViewById(R.id.llt_nyp_attributes_value_two);
            lltNypAttributesLabelTwo.removeAllViews();
            lltNypAttributesValueTwo.removeAllViews();
            // The j < size guard keeps an empty list from being read at index 0, where size/2 is 0
            // and j <= 0 alone would still hold. With 1 attribute, row 0 goes left and the second
            // loop adds nothing.
            for (int j = 0; j <= list.get(listPosition).getAttributesModels().size() / 2
                    && j < list.get(listPosition).getAttributesModels().size(); j++) {
                TextView txtNypDetailAttributesLabel = new TextView(this);
                // Tablets get 20sp text and other devices 17sp; a label and its value use the same
                // size so their rows line up across the two containers.
                if (DeviceUtils.isTablet(activity)) {
                    txtNypDetailAttributesLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                } else {
                    txtNypDetailAttributesLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                }
                txtNypDetailAttributesLabel.setGravity(Gravity.LEFT);
                txtNypDetailAttributesLabel.setId(j);
                TextView txtNypDetailAttributesValues = new TextView(this);
                if (DeviceUtils.isTablet(activity)) {
                    txtNypDetailAttributesValues.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                } else {
                    txtNypDetailAttributesValues.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                }
                txtNypDetailAttributesValues.setTextColor(getResources().getColor(R.color.black_text_color));
                txtNypDetailAttributesValues.setGravity(Gravity.LEFT);
                txtNypDetailAttributesValues.setId(j);
                txtNypDetailAttributesLabel.setText(list.get(listPosition).getAttributesModels().get(j).getLabel() + ": ");
                lltNypDetailAttributesLabel.addView(txtNypDetailAttributesLabel);
                txtNypDetailAttributesValues.setText(list.get(listPosition).getAttributesModels().get(j).getValue());
                lltNypDetailAttributesValue.addView(txtNypDetailAttributesValues);

            }
            // Starts one past the last index the first loop used, so no attribute appears in both
            // columns.
            for (int j = list.get(listPosition).getAttributesModels().size() / 2 + 1; j < list.get(listPosition).getAttributesModels().size(); j++) {
                TextView txtNypDetailAttributesLabel = new TextView(this);
                if (DeviceUtils.isTablet(activity)) {
                    txtNypDetailAttributesLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                } else {
                    txtNypDetailAttributesLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                }
                txtNypDetailAttributesLabel.setGravity(Gravity.LEFT);
                txtNypDetailAttributesLabel.setId(j);
                TextView txtNypDetailAttributesValues = new TextView(this);
                if (DeviceUtils.isTablet(activity)) {
                    txtNypDetailAttributesValues.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                } else {
                    txtNypDetailAttributesValues.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                }
                txtNypDetailAttributesValues.setTextColor(getResources().getColor(R.color.black_text_color));
                txtNypDetailAttributesValues.setGravity(Gravity.LEFT);
                txtNypDetailAttributesValues.setId(j);
                txtNypDetailAttributesLabel.setText(list.get(listPosition).getAttributesModels().get(j).getLabel() + ": ");
                lltNypAttributesLabelTwo.addView(txtNypDetailAttributesLabel);
                txtNypDetailAttributesValues.setText(list.get(listPosition).getAttributesModels().get(j).getValue());
                lltNypAttributesValueTwo.addView(txtNypDetailAttributesValues);
            }

        } else {

            // Portrait puts every attribute into the first column pair, with grey labels and black
            // values.
            for (int j = 0; j < list.get(listPosition).getAttributesModels().size(); j++) {
                TextView txtMashupAttributesLabel = new TextView(activity);
                if (DeviceUtils.isTablet(activity)) {
                    txtMashupAttributesLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                } else {
                    txtMashupAttributesLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                }
                txtMashupAttributesLabel.setId(j);
                txtMashupAttributesLabel.setTextColor(getResources().getColor(R.color.grey_text_color));
                txtMashupAttributesLabel.setGravity(Gravity.LEFT);
                TextView txtMashupAttributesValue = new TextView(activity);
                if (DeviceUtils.isTablet(activity)) {
                    txtMashupAttributesValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                } else {
                    txtMashupAttributesValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                }
                txtMashupAttributesValue.setId(j);
                txtMashupAttributesValue.setTextColor(getResources().getColor(R.color.black_text_color));
                txtMashupAttributesValue.setGravity(Gravity.LEFT);
                // On phones, a value containing a space gets two lines, and so does its label, so
                // both columns keep the same row height and stay aligned; a null value keeps one
                // line.
                if (!DeviceUtils.isTablet(activity)) {
                    if (list.get(listPosition).getAttributesModels().get(j).getValue() != null
                            && list.get(listPosition).getAttributesModels().get(j).getValue().contains(" ")) {
                        txtMashupAttributesLabel.setLines(2);
                        txtMashupAttributesValue.setLines(2);
                    }
                }
                txtMashupAttributesLabel.setText(list.get(listPosition).getAttributesModels().get(j).getLabel() + ": ");
                lltNypDetailAttributesLabel.addView(txtMashupAttributesLabel);
                txtMashupAttributesValue.setText(list.get(listPosition).getAttributesModels().get(j).getValue());
                lltNypDetailAttributesValue.addView(txtMashupAttributesValue);
            }
        }
        // A single space from the model counts as no image and becomes the empty string. A null
        // image stays null and skips the load; any other value, including the empty string, goes
        // to the loader.
        String productImageUrl = "";
        if (!" ".equals(list.get(listPosition).getImage())) {
            productImageUrl = list.get(listPosition).getImage();
        }
        if (productImageUrl != null) {
            imageLoader.displayImage(productImageUrl, imgNypProductDetail,options, imageDownloadingListener);
        }
        // Only the text true, in any letter case, shows the badge; anything else hides it without
        // reserving space.
        if (list.get(listPosition).getFree_shipping().equalsIgnoreCase("true")) {
            imgNypFreeshipping.setVisibility(View.VISIBLE);
        } else {
            imgNypFreeshipping.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the IS_FROM_NYP_DETAIL preference to true and then finishes. Leaving with the back
     * button finishes without setting it.
     */
    class CloseButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            AppPreference.getAppPreferences(NypDetailActivity.this).putBoolean("IS_FROM_NYP_DETAIL", true);
            finish();
        }
    }

    /**
     * Fades an image in only the first time its URI finishes loading in this process; later loads
     * of the same URI appear without animation.
     */
    public static class ImageDownloadingListener extends SimpleImageLoadingListener {

        /**
         * A synchronized wrapper around a static list that only grows and is searched linearly.
         * Every instance of this class shares it, but the dialog's same-named listener keeps a
         * separate list.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap leaves the URI unrecorded, so a later successful load still fades in.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // Fades in over 500 ms, then records the URI so the next load of it skips the
                    // animation.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

}
