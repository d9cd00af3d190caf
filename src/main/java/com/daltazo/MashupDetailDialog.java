/*
 * Shows one product from a list in a dialog window: title, HTML description, label/value attribute
 * rows, a product image and a free-shipping badge. The constructor stores the list and the index
 * pos, and sets up the shared image loader and the font. onCreate configures the window and
 * inflates the layout, then initUI reads prodlist.get(pos) for every field. Attribute rows go into
 * one column in portrait and are split over two columns in landscape. The close button only
 * dismisses the dialog.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.daltazo.models.ProductListModel;
import com.daltazo.utils.CustomImageDownaloder;
import com.daltazo.utils.DeviceUtils;
import com.daltazo.utils.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MashupDetailDialog extends Dialog {

	/**
	 * Context passed in at construction. It is used for the loader config, the font and the tablet
	 * checks, while new views take getContext().
	 */
	private Context ctx;
	
	DisplayImageOptions optionsVideo;
	ImageLoaderConfiguration config;
	ImageLoader imageLoader ;
	private ImageView imgMashupClose;
	ImageLoadingListener imageDownloadingListener = new ImageDownloadingListener();
	
	protected Typeface myriadProRegular;
	private TextView txtMashupDetailTitle;
	/**
	 * The caller's list and the index of the product to show. pos must be a valid index, since
	 * initUI reads prodlist.get(pos) with no bound check.
	 */
	private ArrayList<ProductListModel> prodlist;
	private TextView txtMashupDesc;
	private ImageView imgMashupdetailProduct;
	private ImageView imgMashupDetailFreeshiping;
	
	private LinearLayout lltMashupAttributesLabelOne;
	private LinearLayout lltMashupAttributesLabelTwo;
	private LinearLayout lltMashupAttributesValueOne;
	private LinearLayout lltMashupAttributesValueTwo;
	
	DisplayImageOptions options;
	private int pos;
	/**
	 * Builds the image options, loader configuration and font here, before onCreate, so they are
	 * ready when initUI runs.
	 */
	public MashupDetailDialog(Context ctx, int pos,ArrayList<ProductListModel> prodlist) {
		super(ctx);
		this.ctx = ctx;
		this.pos = pos;
		this.prodlist = prodlist; 
		// Caches images in memory and on disk and honours EXIF orientation. A rounded displayer
		// with radius 0 gives square corners.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();
		config = new ImageLoaderConfiguration.Builder(ctx)
		.imageDownloader(new CustomImageDownaloder(ctx)).build();
		// Initializes the process-wide ImageLoader singleton with the custom downloader;
		// imageLoader then holds that same instance.
		ImageLoader.getInstance().init(config);
		
		imageLoader = ImageLoader.getInstance();
		
		myriadProRegular = UiUtils.getInstance().createTypeFace(ctx, ctx.getString(R.string.myriad_pro_regular));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Touches outside the window don't dismiss the dialog, so the close button is the
		// on-screen way out.
		setCanceledOnTouchOutside(false);
		// requestWindowFeature must come before setContentView. The transparent background leaves
		// only the layout's own backgrounds visible.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		setContentView(R.layout.mashup_detail_dialog);
		
		initUI();
	}
	
	/**
	 * Binds views and fills them from prodlist.get(pos). Title and description are set with no
	 * empty check, and the attribute containers are cleared before rows are added.
	 */
	private void initUI() {
	        
            imgMashupClose = (ImageView) findViewById(R.id.img_mashup_close);
            imgMashupClose.setOnClickListener(new CloseButtonClickListener());
            
            txtMashupDetailTitle = (TextView)findViewById(R.id.txt_mashup_product_title);
            txtMashupDesc= (TextView)findViewById(R.id.txt_mashup_product_desc);
            txtMashupDetailTitle.setText(prodlist.get(pos).getTitle());
            prodlist.get(pos).getDescription();
            
            // Two decoding passes: escaped markup like "&lt;i&gt;x&lt;/i&gt;" first becomes
            // "<i>x</i>", then renders as italics.
            txtMashupDesc.setText(Html.fromHtml(Html.fromHtml(prodlist.get(pos).getDescription()).toString()), (TextView.BufferType.SPANNABLE));
            // The font applies to the description only; the title keeps the layout's font.
            txtMashupDesc.setTypeface(myriadProRegular);
            
            imgMashupdetailProduct = (ImageView)findViewById(R.id.img_mashup_product);
            imgMashupDetailFreeshiping = (ImageView)findViewById(R.id.img_detail_mashup_product_free_shipping);
           
            lltMashupAttributesLabelOne = (LinearLayout)findViewById(R.id.llt_mashup_attributes_label_one);
    		lltMashupAttributesValueOne = (LinearLayout)findViewById(R.id.llt_mashup_attributes_value_one);
    		lltMashupAttributesLabelOne.removeAllViews();
    		lltMashupAttributesValueOne.removeAllViews();
    		if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
	    		lltMashupAttributesLabelTwo = (LinearLayout)findViewById(R.id.llt_mashup_attributes_label_two);
	    		lltMashupAttributesValueTwo = (LinearLayout)findViewById(R.id.llt_mashup_attributes_value_two);
	    		lltMashupAttributesLabelTwo.removeAllViews();
	    		lltMashupAttributesValueTwo.removeAllViews();
	    		// In landscape the attributes are split over two columns
	    		for (int i = 0; i < prodlist.get(pos).getAttributesModels().size() / 2; i++) {
	    			// The first column takes indexes 0 to size/2 - 1, and the second loop takes
	    			// the rest from size/2. With 5 attributes that is 0 and 1, then 2, 3 and 4;
	    			// with 1 attribute the first column is empty and index 0 goes to the second.
	    			TextView txtMashupAttributesLabel = new TextView(getContext());
	    			if (DeviceUtils.isTablet(ctx)) {
	    			    txtMashupAttributesLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
	    			}
	    			else {
    			        txtMashupAttributesLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
	    			}
					// Each label and its value share the attribute index as their id.
					txtMashupAttributesLabel.setId(i);
					txtMashupAttributesLabel.setTextColor(getContext().getResources().getColor(R.color.grey_text_color));
					txtMashupAttributesLabel.setGravity(Gravity.LEFT);
					TextView txtMashupAttributesValue = new TextView(getContext());
					if (DeviceUtils.isTablet(ctx)) {
                        txtMashupAttributesValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    }
                    else {
                        txtMashupAttributesValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    }
					txtMashupAttributesValue.setId(i);
					txtMashupAttributesValue.setTextColor(getContext().getResources().getColor(R.color.black_text_color));
					txtMashupAttributesValue.setGravity(Gravity.LEFT);
					// On phones, a value containing a space sets two lines on both views, so the
					// label and value keep equal heights. This rule runs in every branch.
					if (!DeviceUtils.isTablet(getContext()) && prodlist.get(pos).getAttributesModels().get(i).getValue().contains(" ")) {
						txtMashupAttributesLabel.setLines(2);
						txtMashupAttributesValue.setLines(2);
					}
					// The label gets a trailing colon and space, so "Size" shows as "Size: ".
					txtMashupAttributesLabel.setText(prodlist.get(pos).getAttributesModels().get(i).getLabel() + ": ");
					lltMashupAttributesLabelOne.addView(txtMashupAttributesLabel);
					txtMashupAttributesValue.setText(prodlist.get(pos).getAttributesModels().get(i).getValue());
					lltMashupAttributesValueOne.addView(txtMashupAttributesValue);
    			}
    			// Starting at size/2, exactly where the first loop stopped, puts each attribute in
    			// one column only. When the count is odd, the second column holds the extra one.
    			for (int i = prodlist.get(pos).getAttributesModels().size() / 2; i < prodlist.get(pos).getAttributesModels().size(); i++) {
    				TextView txtMashupAttributesLabel = new TextView(getContext());
    				if (DeviceUtils.isTablet(ctx)) {
                        txtMashupAttributesLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    }
                    else {
                        txtMashupAttributesLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    }
					txtMashupAttributesLabel.setId(i);
					txtMashupAttributesLabel.setTextColor(getContext().getResources().getColor(R.color.grey_text_color));
					txtMashupAttributesLabel.setGravity(Gravity.LEFT);
					TextView txtMashupAttributesValue = new TextView(getContext());
					if (DeviceUtils.isTablet(ctx)) {
                        txtMashupAttributesValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    }
                    else {
                        txtMashupAttributesValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    }
					txtMashupAttributesValue.setId(i);
					txtMashupAttributesValue.setTextColor(getContext().getResources().getColor(R.color.black_text_color));
					txtMashupAttributesValue.setGravity(Gravity.LEFT);
					if (!DeviceUtils.isTablet(getContext()) && prodlist.get(pos).getAttributesModels().get(i).getValue().contains(" ")) {
						txtMashupAttributesLabel.setLines(2);
						txtMashupAttributesValue.setLines(2);
					}
					txtMashupAttributesLabel.setText(prodlist.get(pos).getAttributesModels().get(i).getLabel() + ": ");
					lltMashupAttributesLabelTwo.addView(txtMashupAttributesLabel);
					txtMashupAttributesValue.setText(prodlist.get(pos).getAttributesModels().get(i).getValue());
					lltMashupAttributesValueTwo.addView(txtMashupAttributesValue);
    			}
    		}
    		else {
    			// Portrait places all attributes in the first column in list order.
    			for (int i = 0; i < prodlist.get(pos).getAttributesModels().size(); i++) {
    				TextView txtMashupAttributesLabel = new TextView(getContext());
    				if (DeviceUtils.isTablet(ctx)) {
                        txtMashupAttributesLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    }
                    else {
                        txtMashupAttributesLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    }
					txtMashupAttributesLabel.setId(i);
					txtMashupAttributesLabel.setTextColor(getContext().getResources().getColor(R.color.grey_text_color));
					txtMashupAttributesLabel.setGravity(Gravity.LEFT);
					TextView txtMashupAttributesValue = new TextView(getContext());
					if (DeviceUtils.isTablet(ctx)) {
                        txtMashupAttributesValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    }
                    else {
                        txtMashupAttributesValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    }
					txtMashupAttributesValue.setId(i);
					txtMashupAttributesValue.setTextColor(getContext().getResources().getColor(R.color.black_text_color));
					txtMashupAttributesValue.setGravity(Gravity.LEFT);
					if (!DeviceUtils.isTablet(getContext()) && prodlist.get(pos).getAttributesModels().get(i).getValue().contains(" ")) {
						txtMashupAttributesLabel.setLines(2);
						txtMashupAttributesValue.setLines(2);
					}
					txtMashupAttributesLabel.setText(prodlist.get(pos).getAttributesModels().get(i).getLabel() + ": ");
					lltMashupAttributesLabelOne.addView(txtMashupAttributesLabel);
					txtMashupAttributesValue.setText(prodlist.get(pos).getAttributesModels().get(i).getValue());
					lltMashupAttributesValueOne.addView(txtMashupAttributesValue);
    			}
    		}
    		
    		// A single-space image becomes an empty URL, and a null image stays null and skips
    		// loading. Any other value, empty included, goes to displayImage.
    		String productImageUrl = "";
    		if (!" ".equals(prodlist.get(pos).getImage())) {
    			productImageUrl = prodlist.get(pos).getImage();
    		}
    		
    		if (productImageUrl != null) {
    		imageLoader.displayImage(productImageUrl, imgMashupdetailProduct,
						options, imageDownloadingListener);
    		}
    		
    		// The badge is visible only for a case-insensitive "true". Otherwise it is GONE, so it
    		// leaves no gap.
    		if (prodlist.get(pos).getFree_shipping().equalsIgnoreCase("true")) {
    			imgMashupDetailFreeshiping.setVisibility(View.VISIBLE);
    		}
    		else {
    			imgMashupDetailFreeshiping.setVisibility(View.GONE);
    		}
	}
	
	/**
	 * Only dismisses the dialog; no preference or other state is written.
	 */
	class CloseButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			dismiss();
		}
	}
	
	/**
	 * Its static list is separate from the activity listener's list, so each class fades a URI in
	 * once on its own. An image first shown in the activity still fades in the first time this
	 * dialog shows it.
	 */
	public static class ImageDownloadingListener extends SimpleImageLoadingListener {
		/**
		 * Static, synchronized list of URIs already faded in. It lives as long as the process and
		 * is never cleared here.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// Null bitmaps are skipped and not recorded, so a later successful load of that URI
			// still animates. Otherwise the fade lasts 500 ms.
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
