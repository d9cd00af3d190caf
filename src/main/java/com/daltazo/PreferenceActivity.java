/*
 * Shows the settings screen: a start-up sound switch, four push-topic switches and, in landscape,
 * three in-place tabs for contact, terms and info, with a contact form. Each switch keeps its
 * state as a boolean flag in AppPreference, and each push switch also sends its new value to the
 * server through callSetTagApi using the shared setTagModel. onCreate and onConfigurationChanged
 * both inflate the layout, look the views up again and bind listeners for the current orientation.
 * Portrait rows open separate activities, while landscape loads its tab content from a content
 * request. Each request task is kept in a field so the next call can cancel it. Closing a progress
 * bar cancels that task and finishes the activity.
 */
package com.daltazo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.groboot.pushapps.PushManager;
import com.groboot.pushapps.SendTagResponseListener;
import com.daltazo.models.MessageModel;
import com.daltazo.models.PreferenceModel;
import com.daltazo.models.SendMessageModel;
import com.daltazo.models.SetTagModel;
import com.daltazo.models.SettingStatusModel;
import com.daltazo.models.SuccessModel;
import com.daltazo.models.TagModel;
import com.daltazo.networking.ApiCallAsyncTask;
import com.daltazo.networking.ApiCallAsyncTaskDelegate;
import com.daltazo.networking.AsyncTaskModelForRequest;
import com.daltazo.uiutils.AbstractTabsActivity;
import com.daltazo.utils.AlertDialogMessage;
import com.daltazo.utils.AppPreference;
import com.daltazo.utils.DeviceUtils;
import com.daltazo.utils.EmailValidationRule;
import com.daltazo.utils.Logger;

/**
 * Uses init, setUpTabs and goToActivity from AbstractTabsActivity and overrides its initUI, which
 * this class calls itself after each layout inflation.
 */
public class PreferenceActivity extends AbstractTabsActivity {

	/**
	 * The fields ending in Land are assigned only in the landscape branches of onCreate and
	 * onConfigurationChanged. In portrait they are null, or they still point at views from an
	 * earlier landscape layout, so only landscape listeners and callbacks read them.
	 */
	private TextView txtContact,txtTerm,txtInfo,txtContactUsLand,txtTermLand,txtInfoLand,txtInfoContentLand,txtTitleLand;
	private RelativeLayout wvInfoLand,rltContactUsDetail,rltMessageSuccessLand,rltMessageContactLand;
	/**
	 * Each field holds the latest task of its kind, so a new call can cancel the running one and a
	 * dismiss listener can cancel the task it belongs to.
	 */
	private ApiCallAsyncTask preferenceApiCallAsyncTask,sendMessageApiCallAsyncTask;

	/**
	 * None of these flags is reassigned in this class, so every request is started with its
	 * progress bar visible. The parameter of callPushAppRegistrationApi shadows
	 * isHomeApiProgressBarVisible by name only.
	 */
	private boolean isPreferenceApiProgressBarVisible = true;
	private boolean isHomeApiProgressBarVisible = true;
	private Button btnSendLand;

	/**
	 * Holds the same object as this and is used as the Context for request factories, toasts,
	 * alert dialogs, intents and MediaPlayer.create.
	 */
	private Activity activity;
	private EditText edtEmailLand,edtCommentLand;
	private WebView wvContactUs,wvContactUsLand,wvTermsLand;
	private ImageButton ibtnStartUpSound,ibtnPushSound,ibtnPushCigar,ibtnPushAccesory,ibtnPushMshup;
	private ImageView imgArrowCont,imgArrowAddInf,imgArrowTerms,imgNavigation;
	/**
	 * Stays null until HomeContentApiCallResult parses a successful content response, so the tab
	 * listeners check it before they load any HTML.
	 */
	private PreferenceModel preferenceModel;
	/**
	 * Created only in landscape, where the send button exists. SendMessageOnClickListener
	 * overwrites all three of its fields on each tap.
	 */
	private SendMessageModel sendMessageModel;
	private SuccessModel successDataModel;

	/**
	 * The latest tag-status request started by callPushAppRegistrationApi, kept so a repeat call
	 * or the dismiss listener can cancel it.
	 */
	private ApiCallAsyncTask tagStatusApiCallAsyncTask;
	private SettingStatusModel settingStatusModel;
	/**
	 * One instance is created in onCreate and reused by every push switch listener. Each tap sets
	 * identifier and value, and callSetTagApi then adds the device id and type before sending, so
	 * the model always holds the last toggled tag.
	 */
	private SetTagModel setTagModel;
	private boolean isStatusSettingsApiProgressBarVisible = true;
	private boolean isSetTagProgressBarVisible = true;
	/**
	 * Replaced by a new player from MediaPlayer.create each time a switch is turned on. Every such
	 * player is released by MediaCompletionListener when it finishes playing.
	 */
	public  MediaPlayer mediaPlayer = new MediaPlayer();
	/**
	 * Set in onCreate. callPushAppRegistrationApi and callSetTagApi both read the device id from
	 * it, so neither may run before it is assigned.
	 */
	PushManager pushManager;
	// ----------------------------------------------------------------------------
	// Lifecycle
	// ----------------------------------------------------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is inflated and the start-up switch is read before super.onCreate runs, while
		// init, setUpTabs and the landscape lookups run after it.
		setContentView(R.layout.preference_activity);

		activity = this;
		setTagModel = new SetTagModel();
		txtContact = (TextView) findViewById(R.id.txt_contact);
		txtTerm = (TextView) findViewById(R.id.txt_term);
		txtInfo = (TextView) findViewById(R.id.txt_add_info);	

		ibtnStartUpSound= (ImageButton) findViewById(R.id.ibtn_strt_sound);
		ibtnPushSound= (ImageButton) findViewById(R.id.ibtn_push_sound);
		ibtnPushCigar= (ImageButton) findViewById(R.id.ibtn_cigar);
		ibtnPushAccesory= (ImageButton) findViewById(R.id.ibtn_accessory);
		ibtnPushMshup= (ImageButton) findViewById(R.id.ibtn_mashup);

		imgArrowCont= (ImageView) findViewById(R.id.ibtn_arrow_cnt);
		imgArrowAddInf= (ImageView) findViewById(R.id.ibtn_arrow_info);
		imgArrowTerms= (ImageView) findViewById(R.id.ibtn_arrow_term);
		successDataModel = new SuccessModel();
		settingStatusModel = new SettingStatusModel();
		// IS_SOUND_ON defaults to true when it was never written, so on a fresh install the
		// start-up switch shows btn_on.
		if(AppPreference.getAppPreferences(PreferenceActivity.this).getBoolean("IS_SOUND_ON", true)){
			ibtnStartUpSound.setImageDrawable(getResources().getDrawable(R.drawable.btn_on));
		}
		else{
			ibtnStartUpSound.setImageDrawable(getResources().getDrawable(R.drawable.btn_off));
		}

		if (DeviceUtils.isTablet(this)) {
			// tablets follow the user's orientation, phones stay in portrait
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onCreate(savedInstanceState);

		// Base-class setup runs on the freshly inflated layout, and initUI then resets the three
		// row arrows to black.
		init();
		setUpTabs(2);

		initUI();
		// The push manager must be fetched here, before callPushAppRegistrationApi below reads its
		// device id.
		pushManager  = PushManager.getInstance(getApplicationContext());
		// The branch follows the orientation in effect at creation, because only the landscape
		// layout holds the tab panes, the web views and the contact form.
		if(PreferenceActivity.this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){

			wvInfoLand = (RelativeLayout) findViewById(R.id.wv_info_detail_land);
			rltContactUsDetail = (RelativeLayout) findViewById(R.id.rlt_preference_detail);
			wvContactUs = (WebView) findViewById(R.id.wv_contact);
			edtEmailLand = (EditText)findViewById(R.id.et_emailid_land);
			edtCommentLand = (EditText)findViewById(R.id.et_comment_land);

			rltMessageSuccessLand = (RelativeLayout)findViewById(R.id.rlt_contact_success_land);
			rltMessageContactLand = (RelativeLayout)findViewById(R.id.rlt_contact_feedback_land);
			wvTermsLand = (WebView) findViewById(R.id.wv_terms_detail_land);
			txtTermLand = (TextView) findViewById(R.id.txt_term_land);
			txtInfoLand = (TextView) findViewById(R.id.txt_add_info_land);
			wvContactUsLand = (WebView) findViewById(R.id.wv_contact_land);
			txtTitleLand = (TextView) findViewById(R.id.tv_title_land);

			btnSendLand = (Button) findViewById(R.id.ibtn_send_land);
			btnSendLand.setOnClickListener(new SendMessageOnClickListener());
			sendMessageModel = new SendMessageModel();
			txtContactUsLand = (TextView) findViewById(R.id.txt_contact_land);
			imgNavigation = (ImageView) findViewById(R.id.img_nav);

			txtInfoContentLand= (TextView) findViewById(R.id.txt_info_land);

			successDataModel = new SuccessModel();


			// initUI runs again here, so all three arrows are black before the contact arrow is
			// turned white below.
			initUI();
			// Content is fetched only in landscape. Its result fills the contact web view, because
			// contact is the tab selected at start.
			callHomeScreenApi(isPreferenceApiProgressBarVisible);
			imgNavigation.setImageResource(R.drawable.contact_us_nav);
			// Contact is the initial tab, so the info and terms panes are hidden and the contact
			// panel is shown.
			wvInfoLand.setVisibility(View.GONE);
			wvTermsLand.setVisibility(View.GONE);
			rltContactUsDetail.setVisibility(View.VISIBLE);

			txtContactUsLand.setOnClickListener(new ContactLandOnclickListener());
			txtTermLand.setOnClickListener(new TermLandOnclickListener());
			txtInfoLand.setOnClickListener(new InfoLandOnclickListener());

			ibtnStartUpSound.setOnClickListener(new StartupSoundOnclickListener());
			ibtnPushSound.setOnClickListener(new PushSoundOnclickListener());
			ibtnPushCigar.setOnClickListener(new PushCigarOnclickListener());
			ibtnPushAccesory.setOnClickListener(new PushAccessoryOnclickListener());
			ibtnPushMshup.setOnClickListener(new PushMashupOnclickListener());

			// The selected tab gets the red background and white text, and the other two get white
			// backgrounds and black text. ContactLandOnclickListener applies the same styling.
			txtContactUsLand.setBackgroundResource(R.drawable.preference_tab_red);
			txtTermLand.setBackgroundResource(R.drawable.preference_tab_white);
			txtInfoLand.setBackgroundResource(R.drawable.preference_tab_white);
			txtContactUsLand.setTextColor(getResources().getColor(R.color.white_text_color));
			txtTermLand.setTextColor(getResources().getColor(R.color.black_text_color));
			txtInfoLand.setTextColor(getResources().getColor(R.color.black_text_color));
			imgArrowCont.setImageDrawable(getResources().getDrawable(R.drawable.arrow_white));
			txtTitleLand.setText("Contact");

		}
		else{
			// Portrait shows no in-place tabs, so only the navigation image is set. setListener
			// then binds rows that open separate activities.
			imgNavigation = (ImageView) findViewById(R.id.img_nav);
			imgNavigation.setImageResource(R.drawable.preference_nav);
			setListener();
		}




		// IS_PREFERENCE_FIRST defaults to true. On the first run, all four push flags are written
		// as true, the first-run flag is cleared and the four switches are shown on, without
		// asking the server. On later runs the stored state comes from the server instead, through
		// callPushAppRegistrationApi.
		if(AppPreference.getAppPreferences(PreferenceActivity.this).getBoolean("IS_PREFERENCE_FIRST", true)){        
			AppPreference.getAppPreferences(PreferenceActivity.this).putBoolean("IS_SOUND_ACTIVE", true);
			AppPreference.getAppPreferences(PreferenceActivity.this).putBoolean("IS_CIGAR_ACTIVE", true);
			AppPreference.getAppPreferences(PreferenceActivity.this).putBoolean("IS_ACCESSORIES_ACTIVE", true);
			AppPreference.getAppPreferences(PreferenceActivity.this).putBoolean("IS_MASHUP_ACTIVE", true);

			AppPreference.getAppPreferences(PreferenceActivity.this).putBoolean("IS_PREFERENCE_FIRST", false); 
			ibtnPushMshup.setImageDrawable(getResources().getDrawable(R.drawable.btn_on));
			ibtnPushAccesory.setImageDrawable(getResources().getDrawable(R.drawable.btn_on));

			ibtnPushCigar.setImageDrawable(getResources().getDrawable(R.drawable.btn_on));
			ibtnPushSound.setImageDrawable(getResources().getDrawable(R.drawable.btn_on));

		}
		else{
			// The response overwrites each push flag and switch image for every tag it contains,
			// as PushAppRegisterApiCallResult shows.
			callPushAppRegistrationApi(isStatusSettingsApiProgressBarVisible);
		}
		// Logs one analytics event, named by a string resource, each time the activity is created.
		FlurryAgent.logEvent(getResources().getString(R.string.preference_activity));
	}
	
	/**
	 * Requests the push-tag status for this device's id, shows a progress bar as the argument
	 * asks, and hands the body to PushAppRegisterApiCallResult.
	 */
	public void callPushAppRegistrationApi(boolean isHomeApiProgressBarVisible) {
        // Cancelling the previous task first means the field only ever refers to the newest status
        // request.
        if (tagStatusApiCallAsyncTask != null) {
            tagStatusApiCallAsyncTask.cancel(true);
        }
        String deviceId = pushManager.getDeviceId();
        tagStatusApiCallAsyncTask = AsyncTaskModelForRequest.getStatusSettingApiCallAsyncTask(activity, isHomeApiProgressBarVisible, deviceId);
        // Dismissing this progress bar cancels the request and closes the settings screen.
        tagStatusApiCallAsyncTask.setOnProgressBarDismissListener(new PushAppRegisterProgressBarDissmissListener());
        tagStatusApiCallAsyncTask.setApiCallAsyncTaskDelegate(new PushAppRegisterApiCallResult());
        tagStatusApiCallAsyncTask.execute();
    }

	/**
	 * Rebuilds the screen on the new layout instead of relying on recreation: the view is inflated
	 * again, base setup is rerun and every view field is looked up afresh. Non-view state such as
	 * setTagModel, pushManager and preferenceModel carries over unchanged, and the new layout's
	 * switch images are set from the stored flags at the end.
	 */
	@Override 
	public void onConfigurationChanged(Configuration newConfig) {

		setContentView(R.layout.preference_activity);		
		init();
		setUpTabs(2);
		initUI();
		activity = this;
		txtContact = (TextView) findViewById(R.id.txt_contact);
		txtTerm = (TextView) findViewById(R.id.txt_term);
		txtInfo = (TextView) findViewById(R.id.txt_add_info);	

		ibtnStartUpSound= (ImageButton) findViewById(R.id.ibtn_strt_sound);
		ibtnPushSound= (ImageButton) findViewById(R.id.ibtn_push_sound);
		ibtnPushCigar= (ImageButton) findViewById(R.id.ibtn_cigar);
		ibtnPushAccesory= (ImageButton) findViewById(R.id.ibtn_accessory);
		ibtnPushMshup= (ImageButton) findViewById(R.id.ibtn_mashup);

		imgArrowCont= (ImageView) findViewById(R.id.ibtn_arrow_cnt);
		imgArrowAddInf= (ImageView) findViewById(R.id.ibtn_arrow_info);
		imgArrowTerms= (ImageView) findViewById(R.id.ibtn_arrow_term);
		successDataModel = new SuccessModel();
		init();
		setUpTabs(2);

		// The landscape branch repeats what onCreate does in landscape, including a new content
		// request.
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){

			wvInfoLand = (RelativeLayout) findViewById(R.id.wv_info_detail_land);
			rltContactUsDetail = (RelativeLayout) findViewById(R.id.rlt_preference_detail);
			wvContactUs = (WebView) findViewById(R.id.wv_contact);
			edtEmailLand = (EditText)findViewById(R.id.et_emailid_land);
			edtCommentLand = (EditText)findViewById(R.id.et_comment_land);

			rltMessageSuccessLand = (RelativeLayout)findViewById(R.id.rlt_contact_success_land);
			rltMessageContactLand = (RelativeLayout)findViewById(R.id.rlt_contact_feedback_land);
			wvTermsLand = (WebView) findViewById(R.id.wv_terms_detail_land);
			txtTermLand = (TextView) findViewById(R.id.txt_term_land);
			txtInfoLand = (TextView) findViewById(R.id.txt_add_info_land);
			wvContactUsLand = (WebView) findViewById(R.id.wv_contact_land);

			btnSendLand = (Button) findViewById(R.id.ibtn_send_land);
			sendMessageModel = new SendMessageModel();

			successDataModel = new SuccessModel();
			txtContactUsLand = (TextView) findViewById(R.id.txt_contact_land);
			imgNavigation = (ImageView) findViewById(R.id.img_nav);
			txtTitleLand = (TextView) findViewById(R.id.tv_title_land);
			txtInfoContentLand= (TextView) findViewById(R.id.txt_info_land);
			initUI();
			// Content is fetched again on every turn to landscape, even when preferenceModel is
			// already loaded. callHomeScreenApi cancels any request still running.
			callHomeScreenApi(isPreferenceApiProgressBarVisible);
			imgNavigation.setImageResource(R.drawable.contact_us_nav);
			wvInfoLand.setVisibility(View.GONE);
			wvTermsLand.setVisibility(View.GONE);
			rltContactUsDetail.setVisibility(View.VISIBLE);
			txtContactUsLand.setBackgroundResource(R.drawable.preference_tab_red);
			txtTermLand.setBackgroundResource(R.drawable.preference_tab_white);
			txtInfoLand.setBackgroundResource(R.drawable.preference_tab_white);
			imgArrowCont.setImageDrawable(getResources().getDrawable(R.drawable.arrow_white));
			txtTitleLand.setText("Contact");

			txtContactUsLand.setOnClickListener(new ContactLandOnclickListener());
			txtTermLand.setOnClickListener(new TermLandOnclickListener());
			txtInfoLand.setOnClickListener(new InfoLandOnclickListener());

			ibtnStartUpSound.setOnClickListener(new StartupSoundOnclickListener());
			ibtnPushSound.setOnClickListener(new PushSoundOnclickListener());
			ibtnPushCigar.setOnClickListener(new PushCigarOnclickListener());
			ibtnPushAccesory.setOnClickListener(new PushAccessoryOnclickListener());
			ibtnPushMshup.setOnClickListener(new PushMashupOnclickListener());

			btnSendLand.setOnClickListener(new SendMessageOnClickListener());
			txtContactUsLand.setTextColor(getResources().getColor(R.color.white_text_color));
			txtTermLand.setTextColor(getResources().getColor(R.color.black_text_color));
			txtInfoLand.setTextColor(getResources().getColor(R.color.black_text_color));


		}else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
			// Only portrait binds listeners here. If the orientation is reported as neither
			// landscape nor portrait, no click listener is bound on the new layout.
			setListener();
		}
		// The switch images are restored from the stored flags, because the new layout starts
		// with its default drawables.
		if(AppPreference.getAppPreferences(PreferenceActivity.this).getBoolean("IS_SOUND_ON", true)){
			ibtnStartUpSound.setImageDrawable(getResources().getDrawable(R.drawable.btn_on));
		}
		else{
			ibtnStartUpSound.setImageDrawable(getResources().getDrawable(R.drawable.btn_off));
		}
		// The four push flags default to true, which matches the values the first run writes, so a
		// flag that was never stored shows as on.
		ibtnPushSound.setImageDrawable(getResources().getDrawable(AppPreference.getAppPreferences(PreferenceActivity.this).getBoolean("IS_SOUND_ACTIVE", true) ? R.drawable.btn_on : R.drawable.btn_off));
		ibtnPushCigar.setImageDrawable(getResources().getDrawable(AppPreference.getAppPreferences(PreferenceActivity.this).getBoolean("IS_CIGAR_ACTIVE", true) ? R.drawable.btn_on : R.drawable.btn_off));
		ibtnPushAccesory.setImageDrawable(getResources().getDrawable(AppPreference.getAppPreferences(PreferenceActivity.this).getBoolean("IS_ACCESSORIES_ACTIVE", true) ? R.drawable.btn_on : R.drawable.btn_off));
		ibtnPushMshup.setImageDrawable(getResources().getDrawable(AppPreference.getAppPreferences(PreferenceActivity.this).getBoolean("IS_MASHUP_ACTIVE", true) ? R.drawable.btn_on : R.drawable.btn_off));
		// super.onConfigurationChanged runs last, after the views have been rebuilt.
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Checks run in a fixed order, and only the first failing check shows a toast. For example, an
	 * empty email with an empty comment shows only the email message and returns false.
	 */
	private boolean validate(SendMessageModel sendMessageModel) {

		boolean isValid = false;
		EmailValidationRule emailValidation = new EmailValidationRule();

		// The listener trims the input before this check, so an email of only spaces arrives here
		// as an empty string and fails the empty test.
		if (sendMessageModel.getFrom_email() == null ||  sendMessageModel.getFrom_email().equalsIgnoreCase("")) {                        
			Toast.makeText(activity, "Email field should not empty.", Toast.LENGTH_SHORT).show();
		} else if (!emailValidation.isValidEmail(sendMessageModel.getFrom_email())) {    	
			Toast.makeText(activity, "Enter valid Email", Toast.LENGTH_LONG).show();
		} else if (sendMessageModel.getMessage() == null || sendMessageModel.getMessage().equalsIgnoreCase("")) {                
			Toast.makeText(activity, "Enter comment", Toast.LENGTH_SHORT).show();
			// With a valid email and an empty comment, focus moves to the comment field so the
			// user can type straight into it.
			edtCommentLand.requestFocus();
		} else {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * Call the preference content API.
	 *
	 * @param isPreferenceApiProgressBarVisible
	 */
	public void callHomeScreenApi(boolean isPreferenceApiProgressBarVisible) {

		// Cancelling before replacing the task keeps at most one content request in the field,
		// which the dismiss listener then cancels.
		if (preferenceApiCallAsyncTask != null) {
			preferenceApiCallAsyncTask.cancel(true);
		}
		preferenceApiCallAsyncTask = AsyncTaskModelForRequest.getPreferenceApiCallAsyncTask(activity, isPreferenceApiProgressBarVisible);
		preferenceApiCallAsyncTask.setOnProgressBarDismissListener(new HomeContentProgressBarDissmissListener());
		preferenceApiCallAsyncTask.setApiCallAsyncTaskDelegate(new HomeContentApiCallResult());
		preferenceApiCallAsyncTask.execute();
	}
	// ----------------------------------------------------------------------------
	// Functionality
	// ----------------------------------------------------------------------------

	@Override
	protected void onResume() {

		// The row listeners turn an arrow white when tapped. Coming back from the opened activity
		// resumes this one, and the arrows are reset to black here.
		super.onResume();
		imgArrowCont.setImageDrawable(getResources().getDrawable(R.drawable.arrow_black));
		imgArrowAddInf.setImageDrawable(getResources().getDrawable(R.drawable.arrow_black));
		imgArrowTerms.setImageDrawable(getResources().getDrawable(R.drawable.arrow_black));
	}
	/**
	 * Portrait wiring: the three rows open separate activities, while the five switches use the
	 * same listener classes as landscape.
	 */
	public void setListener() {

		txtContact.setOnClickListener(new ContactOnclickListener());
		txtTerm.setOnClickListener(new TermOnclickListener());
		txtInfo.setOnClickListener(new InfoOnclickListener());

		ibtnStartUpSound.setOnClickListener(new StartupSoundOnclickListener());
		ibtnPushSound.setOnClickListener(new PushSoundOnclickListener());
		ibtnPushCigar.setOnClickListener(new PushCigarOnclickListener());
		ibtnPushAccesory.setOnClickListener(new PushAccessoryOnclickListener());
		ibtnPushMshup.setOnClickListener(new PushMashupOnclickListener());
	}
	/**
	 * Unlike the other requests, this task has no dismiss listener and is not stored in a field,
	 * so a tap never cancels an earlier tag request.
	 */
	public void callSetTagApi(boolean isSetTagProgressBarVisible){
		String deviceId = pushManager.getDeviceId();
		setTagModel.setDeviceId(deviceId);
		// The device id and type are set here on every call, while identifier and value were set
		// by the tapping listener just before.
		setTagModel.setType(5);
		ApiCallAsyncTask setTagApiCallAsyncTask = AsyncTaskModelForRequest.setTagApiCallAsyncTask(activity, isSetTagProgressBarVisible, setTagModel);
		setTagApiCallAsyncTask.setApiCallAsyncTaskDelegate(new SetTagApiCallResult());
		setTagApiCallAsyncTask.execute();
	}
	// ----------------------------------------------------------------------------
	// Overrides
	// ----------------------------------------------------------------------------

	@Override
	public void initUI() {
		// Resets all three row arrows to black, and is called after each inflation and the view
		// lookups.
		imgArrowCont.setImageDrawable(getResources().getDrawable(R.drawable.arrow_black));
		imgArrowAddInf.setImageDrawable(getResources().getDrawable(R.drawable.arrow_black));
		imgArrowTerms.setImageDrawable(getResources().getDrawable(R.drawable.arrow_black));
	}

	// ----------------------------------------------------------------------------
	// Listeners
	// ----------------------------------------------------------------------------

	class InfoOnclickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// A white arrow marks the tapped row, and onResume turns it black again on return.
			imgArrowAddInf.setImageDrawable(getResources().getDrawable(R.drawable.arrow_white));
			Intent intent = new Intent(activity, InfoActivity.class);	

			startActivity(intent);
		}

	}
	class TermOnclickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Same pattern as the info row: a white arrow on tap, then TermsActivity is opened.
			imgArrowTerms.setImageDrawable(getResources().getDrawable(R.drawable.arrow_white));
			Intent intent = new Intent(activity, TermsActivity.class);	
			startActivity(intent);
		}

	}
	/**
	 * Every push switch follows this pattern. It reads its flag, which defaults to true, and flips
	 * it, updates the image and sets the tag identifier to "true" or "false" as a string. Turning
	 * a switch on also plays a sound. The new value is sent to the server whether the switch was
	 * turned on or off.
	 */
	class PushCigarOnclickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// The stored flag, not the drawable, decides the current state, so the switch stays
			// correct after the image is rebuilt on rotation.
			if(AppPreference.getAppPreferences(PreferenceActivity.this).getBoolean("IS_CIGAR_ACTIVE", true)){
				setTagModel.setIdentifier("isCigarActive");
				setTagModel.setValue("false");
				ibtnPushCigar.setImageDrawable(getResources().getDrawable(R.drawable.btn_off));
				AppPreference.getAppPreferences(PreferenceActivity.this).putBoolean("IS_CIGAR_ACTIVE", false);
			}
			else{
				setTagModel.setIdentifier("isCigarActive");
				setTagModel.setValue("true");
				AppPreference.getAppPreferences(PreferenceActivity.this).putBoolean("IS_CIGAR_ACTIVE", true);
				ibtnPushCigar.setImageDrawable(getResources().getDrawable(R.drawable.btn_on));
				// MediaPlayer.create returns a new player that is ready to start. The completion
				// listener frees it once the sound ends.
				mediaPlayer = MediaPlayer.create(activity, R.raw.laugh);
				mediaPlayer.start();
				mediaPlayer.setOnCompletionListener(new MediaCompletionListener());
			}
			// The flag and image change before the request, so a failed request leaves them at the
			// new value and only an alert is shown.
			callSetTagApi(isSetTagProgressBarVisible);
		}

	}
	/**
	 * Same toggle pattern as the cigar switch, for the accessory tag and IS_ACCESSORIES_ACTIVE.
	 */
	class PushAccessoryOnclickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			if(AppPreference.getAppPreferences(PreferenceActivity.this).getBoolean("IS_ACCESSORIES_ACTIVE", true)){
				setTagModel.setIdentifier("isAccessoryActive");
				setTagModel.setValue("false");
				ibtnPushAccesory.setImageDrawable(getResources().getDrawable(R.drawable.btn_off));
				AppPreference.getAppPreferences(PreferenceActivity.this).putBoolean("IS_ACCESSORIES_ACTIVE", false);
			}
			else{
				setTagModel.setIdentifier("isAccessoryActive");
				setTagModel.setValue("true");
				ibtnPushAccesory.setImageDrawable(getResources().getDrawable(R.drawable.btn_on));
				AppPreference.getAppPreferences(PreferenceActivity.this).putBoolean("IS_ACCESSORIES_ACTIVE", true);
				mediaPlayer = MediaPlayer.create(activity, R.raw.laugh);
				mediaPlayer.start();
				mediaPlayer.setOnCompletionListener(new MediaCompletionListener());
			}
			callSetTagApi(isSetTagProgressBarVisible);
		}

	}
	/**
	 * Same toggle pattern as the cigar switch, for the mashup tag and IS_MASHUP_ACTIVE.
	 */
	class PushMashupOnclickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			if(AppPreference.getAppPreferences(PreferenceActivity.this).getBoolean("IS_MASHUP_ACTIVE", true)){
				setTagModel.setIdentifier("isMashupActive");
				setTagModel.setValue("false");
				ibtnPushMshup.setImageDrawable(getResources().getDrawable(R.drawable.btn_off));
				AppPreference.getAppPreferences(PreferenceActivity.this).putBoolean("IS_MASHUP_ACTIVE", false);
			}
			else{
				setTagModel.setIdentifier("isMashupActive");
				setTagModel.setValue("true");
				ibtnPushMshup.setImageDrawable(getResources().getDrawable(R.drawable.btn_on));
				AppPreference.getAppPreferences(PreferenceActivity.this).putBoolean("IS_MASHUP_ACTIVE", true);
				mediaPlayer = MediaPlayer.create(activity, R.raw.laugh);
				mediaPlayer.start();
				mediaPlayer.setOnCompletionListener(new MediaCompletionListener());
			}
			callSetTagApi(isSetTagProgressBarVisible);
		}

	}

	/**
	 * Same toggle pattern, for the sound tag. Here the flag is written after playback starts,
	 * which leaves the stored result the same.
	 */
	class PushSoundOnclickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {

			if(AppPreference.getAppPreferences(PreferenceActivity.this).getBoolean("IS_SOUND_ACTIVE", true)){
				setTagModel.setIdentifier("isSoundActive");
				setTagModel.setValue("false");
				ibtnPushSound.setImageDrawable(getResources().getDrawable(R.drawable.btn_off));
				AppPreference.getAppPreferences(PreferenceActivity.this).putBoolean("IS_SOUND_ACTIVE", false);
			}
			else{
				setTagModel.setIdentifier("isSoundActive");
				setTagModel.setValue("true");
				ibtnPushSound.setImageDrawable(getResources().getDrawable(R.drawable.btn_on));
				mediaPlayer = MediaPlayer.create(activity, R.raw.laugh);
				mediaPlayer.start();
				mediaPlayer.setOnCompletionListener(new MediaCompletionListener());
				AppPreference.getAppPreferences(PreferenceActivity.this).putBoolean("IS_SOUND_ACTIVE", true);
			}
			callSetTagApi(isSetTagProgressBarVisible);
		}

	}
	/**
	 * Controls only a local flag, IS_SOUND_ON, and sends no tag to the server.
	 */
	class StartupSoundOnclickListener implements View.OnClickListener{

		@Override

		public void onClick(View v) {
			// the current drawable tells whether the start-up sound is on
			if(ibtnStartUpSound.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.btn_on).getConstantState())){
				// Drawables loaded from the same resource share a ConstantState, so equality holds
				// when the button currently shows btn_on.
				ibtnStartUpSound.setImageDrawable(getResources().getDrawable(R.drawable.btn_off));
				AppPreference.getAppPreferences(PreferenceActivity.this).putBoolean("IS_SOUND_ON", false);
			}
			else{
				ibtnStartUpSound.setImageDrawable(getResources().getDrawable(R.drawable.btn_on));
				mediaPlayer = MediaPlayer.create(activity, R.raw.laugh);
				mediaPlayer.start();
				mediaPlayer.setOnCompletionListener(new MediaCompletionListener());
				AppPreference.getAppPreferences(PreferenceActivity.this).putBoolean("IS_SOUND_ON", true);
			}

		}

	}
	/**
	 * Portrait only: it opens the contact screen through the base-class helper and passes null as
	 * the third argument.
	 */
	class ContactOnclickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {

			imgArrowCont.setImageDrawable(getResources().getDrawable(R.drawable.arrow_white));
			goToActivity(activity, ContactUsActivity.class, null);					
		}

	}
	/**
	 * Selects the contact tab in landscape, restyles all three tabs and shows the contact panel.
	 */
	class ContactLandOnclickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			imgArrowCont.setImageDrawable(getResources().getDrawable(R.drawable.arrow_white));
			imgArrowTerms.setImageDrawable(getResources().getDrawable(R.drawable.arrow_black));
			imgArrowAddInf.setImageDrawable(getResources().getDrawable(R.drawable.arrow_black));
			txtContactUsLand.setBackgroundResource(R.drawable.preference_tab_red);
			txtTermLand.setBackgroundResource(R.drawable.preference_tab_white);
			txtInfoLand.setBackgroundResource(R.drawable.preference_tab_white);
			txtContactUsLand.setTextColor(getResources().getColor(R.color.white_text_color));
			txtTermLand.setTextColor(getResources().getColor(R.color.black_text_color));
			txtInfoLand.setTextColor(getResources().getColor(R.color.black_text_color));
			txtTitleLand.setText("Contact");
			imgNavigation.setImageResource(R.drawable.contact_us_nav);
			wvInfoLand.setVisibility(View.GONE);
			wvTermsLand.setVisibility(View.GONE);
			rltContactUsDetail.setVisibility(View.VISIBLE);

			if (preferenceModel != null) {
				// Html.fromHtml(...).toString() decodes the entities in the stored HTML into plain
				// text. For example, "&lt;p&gt;Hi&lt;/p&gt;" becomes "<p>Hi</p>", which the web
				// view then renders as markup.
				wvContactUsLand.loadData(Html.fromHtml(preferenceModel.getPreferenceDataModel().getContactModel().getHtml()).toString(),"text/html", "utf-8");
			}

		}

	}
	/**
	 * Selects the terms tab. Only the info and terms panes are toggled here, and
	 * rltContactUsDetail keeps whatever visibility it had.
	 */
	class TermLandOnclickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			imgArrowTerms.setImageDrawable(getResources().getDrawable(R.drawable.arrow_white));
			imgArrowCont.setImageDrawable(getResources().getDrawable(R.drawable.arrow_black));
			imgArrowAddInf.setImageDrawable(getResources().getDrawable(R.drawable.arrow_black));
			txtContactUsLand.setBackgroundResource(R.drawable.preference_tab_white);
			txtTermLand.setBackgroundResource(R.drawable.preference_tab_red);
			txtInfoLand.setBackgroundResource(R.drawable.preference_tab_white);
			txtContactUsLand.setTextColor(getResources().getColor(R.color.black_text_color));
			txtTermLand.setTextColor(getResources().getColor(R.color.white_text_color));
			txtInfoLand.setTextColor(getResources().getColor(R.color.black_text_color));
			txtTitleLand.setText("Terms & Conditions");
			imgNavigation.setImageResource(R.drawable.terms_nav);
			wvInfoLand.setVisibility(View.GONE);
			wvTermsLand.setVisibility(View.VISIBLE);
			// Until the content response has been parsed, the terms web view keeps its earlier
			// content, or none at all.
			if (preferenceModel != null) {
				wvTermsLand.loadData(Html.fromHtml(preferenceModel.getPreferenceDataModel().getTermHtmlModel().getHtml()).toString(), "text/html", "utf-8");
			}
		}

	}
	/**
	 * Selects the info tab, showing the info pane and hiding the terms pane.
	 */
	class InfoLandOnclickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			imgArrowAddInf.setImageDrawable(getResources().getDrawable(R.drawable.arrow_white));
			imgArrowCont.setImageDrawable(getResources().getDrawable(R.drawable.arrow_black));
			imgArrowTerms.setImageDrawable(getResources().getDrawable(R.drawable.arrow_black));
			txtContactUsLand.setBackgroundResource(R.drawable.preference_tab_white);
			txtTermLand.setBackgroundResource(R.drawable.preference_tab_white);
			txtInfoLand.setBackgroundResource(R.drawable.preference_tab_red);
			txtContactUsLand.setTextColor(getResources().getColor(R.color.black_text_color));
			txtTermLand.setTextColor(getResources().getColor(R.color.black_text_color));
			txtInfoLand.setTextColor(getResources().getColor(R.color.white_text_color));
			txtTitleLand.setText("Additional Info");
			imgNavigation.setImageResource(R.drawable.info_nav);
			wvTermsLand.setVisibility(View.GONE);
			wvInfoLand.setVisibility(View.VISIBLE);
			if (preferenceModel != null) {
				// The text is decoded twice. The inner fromHtml turns escaped markup such as
				// "&lt;b&gt;Hi&lt;/b&gt;" into the text "<b>Hi</b>", and the outer one parses that
				// into styled text with a bold "Hi".
				txtInfoContentLand.setText(Html.fromHtml(Html.fromHtml(preferenceModel.getPreferenceDataModel().getInfoDataModel().getHtml()).toString()));
			}
		}

	}
	/**
	 * Sends the landscape contact form. It reads both fields on each tap, so edits made after a
	 * failed check are picked up next time.
	 */
	class SendMessageOnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {

			sendMessageModel.setFrom_email(edtEmailLand.getText().toString().trim());
			sendMessageModel.setMessage(edtCommentLand.getText().toString().trim());
			// The app info is always sent as the fixed string "Android".
			sendMessageModel.setApp_info("Android");

			// A send still running is cancelled before validation, so even a tap that fails
			// validation stops it.
			if (sendMessageApiCallAsyncTask != null) {
				sendMessageApiCallAsyncTask.cancel(true);
			}

			if (validate(sendMessageModel)) {


				// The progress flag passed here is isHomeApiProgressBarVisible, which is always
				// true.
				sendMessageApiCallAsyncTask = AsyncTaskModelForRequest.SendMessageApiCallAsyncTask(activity, isHomeApiProgressBarVisible, sendMessageModel);
				sendMessageApiCallAsyncTask.setOnProgressBarDismissListener(new SendMessageProgressBarDissmissListener());
				sendMessageApiCallAsyncTask.setApiCallAsyncTaskDelegate(new SendMessageApiCallResult());
				sendMessageApiCallAsyncTask.execute();
			}
		}

	}
	// ----------------------------------------------------------------------------
	// Apicall Progressbar dissmiss listener
	// ----------------------------------------------------------------------------

	/**
	 * Preference content API call progressbar dismiss listener.
	 */
	private class HomeContentProgressBarDissmissListener implements ApiCallAsyncTask.ProgressBarDismissListener {

		@Override
		public void onProgressBarDismiss() {

			// Dismissing the progress bar cancels the content request and finishes the whole
			// activity, not just the tab.
			preferenceApiCallAsyncTask.cancel(true);
			finish();
		}
	}

	/**
	 * Message Send API call progressbar dismiss listener.
	 */
	private class SendMessageProgressBarDissmissListener implements ApiCallAsyncTask.ProgressBarDismissListener {
		@Override
		public void onProgressBarDismiss() {
			// Dismissing the send progress bar cancels the send and closes the settings screen.
			sendMessageApiCallAsyncTask.cancel(true);
			finish();
		}
	}
	/**
	 * Tag status API call progressbar dismiss listener.
	 */

	private class PushAppRegisterProgressBarDissmissListener implements ApiCallAsyncTask.ProgressBarDismissListener {
        @Override
        public void onProgressBarDismiss() {
            // Dismissing the status progress bar cancels the status request and closes the
            // settings screen.
            tagStatusApiCallAsyncTask.cancel(true);
            finish();
        }
    }
	/* Tag status API call listener class. */
	private class PushAppRegisterApiCallResult implements ApiCallAsyncTaskDelegate {

		@Override
		public void apiCallResult(String json, int statusCode) {
			// statusCode is never read, so success or failure is judged only from the body. If
			// parsing the body as a MessageModel throws, the exception is ignored and messageModel
			// stays null, which leads to the success branch.
			Logger.debug(json);
			MessageModel messageModel = null;
			try {
				messageModel = MessageModel.getMessageModel(json);
			} catch (Exception e) {
			}
			// The three type fields are checked in order, each paired with its own message. The
			// first one equal to "Error", ignoring case, shows its alert, and the rest are
			// skipped.
			if (messageModel != null && messageModel.getType() != null && messageModel.getType().equalsIgnoreCase("Error")) {
				AlertDialogMessage alertDialogMessage = new AlertDialogMessage();
				alertDialogMessage.showAlert(activity, messageModel.getMessage(), true);
			} else if (messageModel != null && messageModel.getType1()!= null && messageModel.getType1().equalsIgnoreCase("Error")) {
				AlertDialogMessage alertDialogMessage = new AlertDialogMessage();
				alertDialogMessage.showAlert(activity, messageModel.getMessage1(), true);
			} else if (messageModel != null && messageModel.getType2()!= null && messageModel.getType2().equalsIgnoreCase("Error")) {
				AlertDialogMessage alertDialogMessage = new AlertDialogMessage();
				alertDialogMessage.showAlert(activity, messageModel.getMessage2(), true);
			} else {
				// Gson maps the whole body onto SettingStatusModel. Its tag list is then searched
				// once for each of the four identifiers.
				Gson gson = new Gson();
				settingStatusModel = gson.fromJson(json, SettingStatusModel.class);
				if(settingStatusModel!=null){
					// Identifiers match ignoring case. A tag missing from the list leaves its flag
					// and image untouched, and a tag listed twice ends with the value of its last
					// entry, because each match overwrites the flag.
					for(int i =0;i<settingStatusModel.getTagDataModel().getTagList().size();i++){
						if(((TagModel) settingStatusModel.getTagDataModel().getTagList().get(i)).getIdentifier().equalsIgnoreCase("isSoundActive")){
							// The stored flag takes the server's value too, so the next tap turns the
							// switch from the state it shows.
							AppPreference.getAppPreferences(PreferenceActivity.this).putBoolean("IS_SOUND_ACTIVE", ((TagModel) settingStatusModel.getTagDataModel().getTagList().get(i)).isValue());
							if(((TagModel) settingStatusModel.getTagDataModel().getTagList().get(i)).isValue()){
								ibtnPushSound.setImageDrawable(getResources().getDrawable(R.drawable.btn_on));
							}else{
								ibtnPushSound.setImageDrawable(getResources().getDrawable(R.drawable.btn_off));
							}
						}
					}
					// Same scan for the cigar tag, updating IS_CIGAR_ACTIVE and the cigar switch
					// image.
					for(int i =0;i<settingStatusModel.getTagDataModel().getTagList().size();i++){
						if(((TagModel) settingStatusModel.getTagDataModel().getTagList().get(i)).getIdentifier().equalsIgnoreCase("isCigarActive")){
							AppPreference.getAppPreferences(PreferenceActivity.this).putBoolean("IS_CIGAR_ACTIVE", ((TagModel) settingStatusModel.getTagDataModel().getTagList().get(i)).isValue());
							if(((TagModel) settingStatusModel.getTagDataModel().getTagList().get(i)).isValue()){
								ibtnPushCigar.setImageDrawable(getResources().getDrawable(R.drawable.btn_on));
							}else{
								ibtnPushCigar.setImageDrawable(getResources().getDrawable(R.drawable.btn_off));
							}
						}
					}
					// Same scan for the accessory tag, updating IS_ACCESSORIES_ACTIVE and its
					// image.
					for(int i =0;i<settingStatusModel.getTagDataModel().getTagList().size();i++){
						if(((TagModel) settingStatusModel.getTagDataModel().getTagList().get(i)).getIdentifier().equalsIgnoreCase("isAccessoryActive")){
							AppPreference.getAppPreferences(PreferenceActivity.this).putBoolean("IS_ACCESSORIES_ACTIVE", ((TagModel) settingStatusModel.getTagDataModel().getTagList().get(i)).isValue());
							if(((TagModel) settingStatusModel.getTagDataModel().getTagList().get(i)).isValue()){
								ibtnPushAccesory.setImageDrawable(getResources().getDrawable(R.drawable.btn_on));
							}else{
								ibtnPushAccesory.setImageDrawable(getResources().getDrawable(R.drawable.btn_off));
							}
						}
					}
					// Same scan for the mashup tag, updating IS_MASHUP_ACTIVE and its image.
					for(int i =0;i<settingStatusModel.getTagDataModel().getTagList().size();i++){
						if(((TagModel) settingStatusModel.getTagDataModel().getTagList().get(i)).getIdentifier().equalsIgnoreCase("isMashupActive")){
							AppPreference.getAppPreferences(PreferenceActivity.this).putBoolean("IS_MASHUP_ACTIVE", ((TagModel) settingStatusModel.getTagDataModel().getTagList().get(i)).isValue());
							if(((TagModel) settingStatusModel.getTagDataModel().getTagList().get(i)).isValue()){
								ibtnPushMshup.setImageDrawable(getResources().getDrawable(R.drawable.btn_on));
							}else{
								ibtnPushMshup.setImageDrawable(getResources().getDrawable(R.drawable.btn_off));
							}
						}
					}
				}
				}
			}
	}
	/**
	 * Preference content API call listener to get resultant output of API call.
	 */
	private class HomeContentApiCallResult implements ApiCallAsyncTaskDelegate {

		@Override
		public void apiCallResult(String json, int statusCode) {

			// Uses the same error scheme as the status callback. On success, the parsed model is
			// kept in preferenceModel for later tab taps, and the contact web view is filled at
			// once.
			Logger.debug(json);
			MessageModel messageModel = null;

			try {
				messageModel = MessageModel.getMessageModel(json);
			} catch (Exception e) {
			}

			if (messageModel != null && messageModel.getType() != null && messageModel.getType().equalsIgnoreCase("Error")) {
				AlertDialogMessage alertDialogMessage = new AlertDialogMessage();
				alertDialogMessage.showAlert(activity, messageModel.getMessage(), true);
			} else if (messageModel != null && messageModel.getType1()!= null && messageModel.getType1().equalsIgnoreCase("Error")) {
				AlertDialogMessage alertDialogMessage = new AlertDialogMessage();
				alertDialogMessage.showAlert(activity, messageModel.getMessage1(), true);
			} else if (messageModel != null && messageModel.getType2()!= null && messageModel.getType2().equalsIgnoreCase("Error")) {
				AlertDialogMessage alertDialogMessage = new AlertDialogMessage();
				alertDialogMessage.showAlert(activity, messageModel.getMessage2(), true);
			} else {

				Gson gson = new Gson();
				preferenceModel = gson.fromJson(json, PreferenceModel.class);
				if(preferenceModel!=null){
					// This writes to the landscape web view, and callHomeScreenApi is only called
					// from the landscape branches.
					wvContactUsLand.loadData(Html.fromHtml(preferenceModel.getPreferenceDataModel().getContactModel().getHtml()).toString(), "text/html", "utf-8");
				}
			}
		}
	}
	/**
	 * Message Send API call listener to get resultant output of API call.
	 */
	private class SendMessageApiCallResult implements ApiCallAsyncTaskDelegate {

		@Override
		public void apiCallResult(String json, int statusCode) {

			// Uses the same error scheme as the other callbacks. An error alert leaves the form
			// visible with its text, so the user can change it and send again.
			Logger.debug(json);
			MessageModel messageModel = null;

			try {
				messageModel = MessageModel.getMessageModel(json);
			} catch (Exception e) {
			}

			if (messageModel != null && messageModel.getType() != null && messageModel.getType().equalsIgnoreCase("Error")) {
				AlertDialogMessage alertDialogMessage = new AlertDialogMessage();
				alertDialogMessage.showAlert(activity, messageModel.getMessage(), true);
			} else if (messageModel != null && messageModel.getType1()!= null && messageModel.getType1().equalsIgnoreCase("Error")) {
				AlertDialogMessage alertDialogMessage = new AlertDialogMessage();
				alertDialogMessage.showAlert(activity, messageModel.getMessage1(), true);
			} else if (messageModel != null && messageModel.getType2()!= null && messageModel.getType2().equalsIgnoreCase("Error")) {
				AlertDialogMessage alertDialogMessage = new AlertDialogMessage();
				alertDialogMessage.showAlert(activity, messageModel.getMessage2(), true);
			} else {

				Gson gson = new Gson();
				successDataModel = gson.fromJson(json, SuccessModel.class);

				if (successDataModel != null) {			
					// The success pane replaces the form only when the server message equals
					// "Message sent successfully", ignoring case. Any other message leaves the
					// screen unchanged.
					if ("Message sent successfully".equalsIgnoreCase(successDataModel.getMessage())) {

						rltMessageSuccessLand.setVisibility(View.VISIBLE);
						rltMessageContactLand.setVisibility(View.GONE);
					} 

				}

			}


		}

	}
	/**
	 * Set tag API call listener to get resultant output of API call.
	 */
	private class SetTagApiCallResult implements ApiCallAsyncTaskDelegate {

		@Override
		public void apiCallResult(String json, int statusCode) {
			// Only errors reach the user. A successful tag update is only logged, since the switch
			// already shows the new value.
			Logger.debug("Set tag response newe: "+json);
			MessageModel messageModel = null;
			try {
				messageModel = MessageModel.getMessageModel(json);
			} catch (Exception e) {
			}
			if (messageModel != null && messageModel.getType() != null && messageModel.getType().equalsIgnoreCase("Error")) {
				AlertDialogMessage alertDialogMessage = new AlertDialogMessage();
				alertDialogMessage.showAlert(activity, messageModel.getMessage(), true);
			} else if (messageModel != null && messageModel.getType1()!= null && messageModel.getType1().equalsIgnoreCase("Error")) {
				AlertDialogMessage alertDialogMessage = new AlertDialogMessage();
				alertDialogMessage.showAlert(activity, messageModel.getMessage1(), true);
			} else if (messageModel != null && messageModel.getType2()!= null && messageModel.getType2().equalsIgnoreCase("Error")) {
				AlertDialogMessage alertDialogMessage = new AlertDialogMessage();
				alertDialogMessage.showAlert(activity, messageModel.getMessage2(), true);
			} 
		}



	}
	/**
	 * Frees each player once its sound ends. Players are created only when a switch is turned on,
	 * and each gets a new instance of this listener.
	 */
	private class MediaCompletionListener implements  MediaPlayer.OnCompletionListener{
		@Override
		public void onCompletion(MediaPlayer mp) {
			// This releases the player that finished, which need not be the newest one in the field.
			mp.release();
		}
	}
	/**
	 * Logs the result of a push-tag send: success goes to the app logger, and a failure message is
	 * logged under the tag "pushapps".
	 */
	SendTagResponseListener mTagResponseListener = new SendTagResponseListener() {
        @Override
        public void response(boolean success, String message) {
            if (success) {
                Logger.debug("Access succeed");
            } else {
                Log.d("pushapps", "response message " + message);
            }
        }
    };
}
