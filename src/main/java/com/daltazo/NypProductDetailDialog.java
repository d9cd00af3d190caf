/*
 * Shows one name-your-price product in a dialog over the current screen, using the same layout as
 * the detail activity. The constructor stores the product list and index and prepares the image
 * options, the shared image loader and the typeface. onCreate styles the window and calls initUI,
 * which reads prodlist.get(pos) to set the title, HTML description, attribute rows, product image
 * and free-shipping badge. The attribute rows are laid out once, in one or two column pairs
 * depending on the orientation at that moment. The close button only dismisses, and loaded images
 * fade in just the first time their URI is seen.
 */
package com.daltazo;

import android.app.Dialog;
import android.content.Context;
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.daltazo.models.NypProductListModel;
import com.daltazo.utils.CustomImageDownaloder;
import com.daltazo.utils.DeviceUtils;
import com.daltazo.utils.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class NypProductDetailDialog extends Dialog {

    /**
     * Context from the caller, used for the tablet checks, image loader setup and typeface; the
     * attribute views themselves are created from getContext().
     */
    private Context ctx;
    /**
     * Index of the product to show; initUI uses it on prodlist without a bounds check, so it must
     * be a valid index.
     */
    private int pos;
    private ArrayList<NypProductListModel> prodlist;
    protected Typeface myriadProRegular;
    private ImageView imgNypClose;
    private LinearLayout lltNypDetailAttributesLabelOne,
            lltNypDetailAttributesValueOne;
    private LinearLayout lltNypDetailAttributesLabelTwo,
            lltNypDetailAttributesValueTwo;
    private ImageView imgNypProductDetail, imgNypFreeshipping;
    private TextView txtNypDetailTitle, txtProductDesc;
    DisplayImageOptions options, optionsVideo;
    ImageLoaderConfiguration config;
    ImageLoader imageLoader;
    ImageLoadingListener imageDownloadingListener = new ImageDownloadingListener();

    /**
     * Everything built here is ready before onCreate, because initUI reads options, imageLoader
     * and myriadProRegular.
     */
    public NypProductDetailDialog(Context context, int pos,
                                  ArrayList<NypProductListModel> prodlist) {
        super(context);
        this.ctx = context;
        this.pos = pos;
        this.prodlist = prodlist;
        // Memory and disk caching with EXIF orientation; a radius of 0 gives square corners.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(0)).build();

        config = new ImageLoaderConfiguration.Builder(ctx)
                .imageDownloader(new CustomImageDownaloder(ctx)).build();

        // The loader is a process-wide singleton that keeps the configuration from its first init
        // and ignores later calls, so whichever of this dialog or the activity initialises it
        // first sets the downloader.
        ImageLoader.getInstance().init(config);
        imageLoader = ImageLoader.getInstance();
        myriadProRegular = UiUtils.getInstance().createTypeFace(context,
                context.getString(R.string.myriad_pro_regular));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the window do not dismiss it; back still cancels, since cancelable stays
        // at its default.
        setCanceledOnTouchOutside(false);
        // Must come before setContentView, because Android rejects window feature requests once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.nyp_detail_dialog);
        initUI();
    }

    /**
     * Called from onCreate only. The attribute containers are emptied before rows are added, so
     * generated rows are the only children.
     */
    private void initUI() {
        imgNypClose = (ImageView) findViewById(R.id.img_nyp_detail_close);
        imgNypClose.setOnClickListener(new CloseButtonClickListener());
        txtNypDetailTitle = (TextView) findViewById(R.id.txt_nyp_detail_product_title);
        // Unlike the activity, the title and description are set here without checking for empty
        // text.
        txtNypDetailTitle.setText(prodlist.get(pos).getTitle());
        txtProductDesc = (TextView) findViewById(R.id.txt_product_desc);
        imgNypProductDetail = (ImageView) findViewById(R.id.img_nyp_product_detail);
        imgNypFreeshipping = (ImageView) findViewById(R.id.img_detail_nyp_product_free_shipping);
        lltNypDetailAttributesLabelOne = (LinearLayout) findViewById(R.id.llt_nyp_attributes_label_one);
        lltNypDetailAttributesValueOne = (LinearLayout) findViewById(R.id.llt_nyp_attributes_value_one);
        lltNypDetailAttributesLabelOne.removeAllViews();
        lltNypDetailAttributesValueOne.removeAllViews();
        // Decoded twice: the first pass unescapes the entities, the second renders the markup
        txtProductDesc.setText(Html.fromHtml(Html.fromHtml(prodlist.get(pos)
                .getDescription()).toString()), BufferType.SPANNABLE);
        txtProductDesc.setTypeface(myriadProRegular);
        // Landscape splits the attributes into two column pairs: the first gets indexes 0 through
        // size/2, the second gets the rest. With 3 attributes size/2 is 1, so rows 0–1 go left and
        // row 2 goes right.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lltNypDetailAttributesLabelTwo = (LinearLayout) findViewById(R.id.llt_nyp_attributes_label_two);
            lltNypDetailAttributesValueTwo = (LinearLayout) findViewById(R.id.llt_nyp_attributes_value_two);
            lltNypDetailAttributesLabelTwo.removeAllViews();
            lltNypDetailAttributesValueTwo.removeAllViews();
            // The j < size guard stops an empty attribute list from being read at index 0, since j
            // <= 0 alone would still hold.
            for (int j = 0; j <= prodlist.get(pos).getAttributesModels().size() / 2
                    && j < prodlist.get(pos).getAttributesModels().size(); j++) {
                TextView txtNypDetailAttributesLabel = new TextView(
                        getContext());
                if (DeviceUtils.isTablet(ctx)) {
                    txtNypDetailAttributesLabel.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP, 20);
                } else {
                    txtNypDetailAttributesLabel.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP, 17);
                }

				// Labels are grey and values black in both orientations in this dialog.
				txtNypDetailAttributesLabel.setGravity(Gravity.LEFT);
				txtNypDetailAttributesLabel.setTextColor(getContext().getResources().getColor(
						R.color.grey_text_color));
				txtNypDetailAttributesLabel.setId(j);
				TextView txtNypDetailAttributesValues = new TextView(getContext());
                if (DeviceUtils.isTablet(ctx)) {
                    txtNypDetailAttributesValues.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP, 20);
                } else {
                    txtNypDetailAttributesValues.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP, 17);
                }
				txtNypDetailAttributesValues.setGravity(Gravity.LEFT);
				txtNypDetailAttributesValues.setId(j);
				txtNypDetailAttributesValues.setTextColor(getContext().getResources().getColor(
						R.color.black_text_color));
                // On phones, a value containing a space gets two lines, and so does its label,
                // keeping both columns aligned row by row; a null value keeps one line.
                if (!DeviceUtils.isTablet(getContext())) {
                    if (prodlist.get(pos).getAttributesModels().get(j).getValue() != null) {
                        if (prodlist.get(pos).getAttributesModels().get(j)
                                .getValue().contains(" ")) {
                            txtNypDetailAttributesLabel.setLines(2);
                            txtNypDetailAttributesValues.setLines(2);
                        }
                    }
                }
				txtNypDetailAttributesLabel.setText(prodlist.get(pos)
						.getAttributesModels().get(j).getLabel()
						+ ": ");
				lltNypDetailAttributesLabelOne
						.addView(txtNypDetailAttributesLabel);
				txtNypDetailAttributesValues.setText(prodlist.get(pos)
						.getAttributesModels().get(j).getValue());
				lltNypDetailAttributesValueOne
						.addView(txtNypDetailAttributesValues);
			}
			// Continues at size/2 + 1, right after the first loop's last index, so each attribute
			// appears exactly once.
			for (int j = prodlist.get(pos).getAttributesModels().size() / 2 + 1; j < prodlist
					.get(pos).getAttributesModels().size(); j++) {
				TextView txtNypDetailAttributesLabel = new TextView(getContext());
                if (DeviceUtils.isTablet(ctx)) {
                    txtNypDetailAttributesLabel.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP, 20);
                } else {
                    txtNypDetailAttributesLabel.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP, 17);
                }
				txtNypDetailAttributesLabel.setGravity(Gravity.LEFT);
				txtNypDetailAttributesLabel.setTextColor(getContext()
						.getResources().getColor(R.color.grey_text_color));
				txtNypDetailAttributesLabel.setId(j);
				TextView txtNypDetailAttributesValues = new TextView(getContext());
                if (DeviceUtils.isTablet(ctx)) {
                    txtNypDetailAttributesValues.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP, 20);
                } else {
                    txtNypDetailAttributesValues.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP, 17);
                }
				txtNypDetailAttributesValues.setGravity(Gravity.LEFT);
				txtNypDetailAttributesValues.setId(j);
				txtNypDetailAttributesValues.setTextColor(getContext()
						.getResources().getColor(R.color.black_text_color));
                if (!DeviceUtils.isTablet(getContext())) {
                    if (prodlist.get(pos).getAttributesModels().get(j).getValue() != null) {
                        if (prodlist.get(pos).getAttributesModels().get(j)
                                .getValue().contains(" ")) {
                            txtNypDetailAttributesLabel.setLines(2);
                            txtNypDetailAttributesValues.setLines(2);
                        }
                    }
                }
				txtNypDetailAttributesLabel.setText(prodlist.get(pos)
						.getAttributesModels().get(j).getLabel()
						+ ": ");
				lltNypDetailAttributesLabelTwo
						.addView(txtNypDetailAttributesLabel);
				txtNypDetailAttributesValues.setText(prodlist.get(pos)
						.getAttributesModels().get(j).getValue());
				lltNypDetailAttributesValueTwo
						.addView(txtNypDetailAttributesValues);
			}

        } else {
            // Portrait puts every attribute into the first column pair, with the same sizing,
            // colours and two-line rule.
            for (int j = 0; j < prodlist.get(pos).getAttributesModels().size(); j++) {
                TextView txtNypDetailAttributesLabel = new TextView(getContext());
                if (DeviceUtils.isTablet(ctx)) {
                    txtNypDetailAttributesLabel.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP, 20);
                } else {
                    txtNypDetailAttributesLabel.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP, 17);
                }
				txtNypDetailAttributesLabel.setGravity(Gravity.LEFT);
				txtNypDetailAttributesLabel.setTextColor(getContext()
						.getResources().getColor(R.color.grey_text_color));
				txtNypDetailAttributesLabel.setId(j);
				TextView txtNypDetailAttributesValues = new TextView(getContext());
                if (DeviceUtils.isTablet(ctx)) {
                    txtNypDetailAttributesValues.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP, 20);
                } else {
                    txtNypDetailAttributesValues.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP, 17);
                }
				txtNypDetailAttributesValues.setGravity(Gravity.LEFT);
				txtNypDetailAttributesValues.setId(j);
				txtNypDetailAttributesValues.setTextColor(getContext()
						.getResources().getColor(R.color.black_text_color));
                if (!DeviceUtils.isTablet(getContext())) {
                    if (prodlist.get(pos).getAttributesModels().get(j).getValue() != null) {
                        if (prodlist.get(pos).getAttributesModels().get(j)
                                .getValue().contains(" ")) {
                            txtNypDetailAttributesLabel.setLines(2);
                            txtNypDetailAttributesValues.setLines(2);
                        }
                    }
                }
				txtNypDetailAttributesLabel.setText(prodlist.get(pos)
						.getAttributesModels().get(j).getLabel()
						+ ": ");
				lltNypDetailAttributesLabelOne
						.addView(txtNypDetailAttributesLabel);
				txtNypDetailAttributesValues.setText(prodlist.get(pos)
						.getAttributesModels().get(j).getValue());
				lltNypDetailAttributesValueOne
						.addView(txtNypDetailAttributesValues);
			}
		}
		// A single space from the model counts as no image and becomes the empty string. A null
		// image skips the load; any other value, including the empty string, goes to the loader.
		String productImageUrl = "";
		if (!" ".equals(prodlist.get(pos).getImage())) {
			productImageUrl = prodlist.get(pos).getImage();
		}
		if (productImageUrl != null) {
			imageLoader.displayImage(productImageUrl, imgNypProductDetail,
					options, imageDownloadingListener);
		}
		// Only the text true, in any letter case, shows the badge; anything else hides it without
		// reserving space.
		if (prodlist.get(pos).getFree_shipping()
				.equalsIgnoreCase("true")) {
			imgNypFreeshipping.setVisibility(View.VISIBLE);
		} else {
			imgNypFreeshipping.setVisibility(View.GONE);
		}
	}

	/**
	 * Only dismisses the dialog; unlike the activity's close button, it writes no preference.
	 */
	class CloseButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			dismiss();
		}
	}

	/**
	 * Fades an image in only the first time its URI finishes loading in this process; later loads
	 * of the same URI appear without animation.
	 */
	public static class ImageDownloadingListener extends
			SimpleImageLoadingListener {

		/**
		 * A static, synchronized, ever-growing list shared by all instances of this listener. It
		 * is separate from the activity's same-named listener, so an image already faded in there
		 * still fades in here.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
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
