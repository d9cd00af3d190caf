/*
 * Checks the settings screen. Each switch flips its stored flag and its image, and each push
 * switch also flips a tag the test server keeps for this device; a later visit draws the switches
 * from those tags. The rows must open the contact, terms and info screens. On a large landscape
 * screen the same pages show in side panes, the feedback form refuses bad input and sends good
 * input, and a rotation keeps the switch states.
 */
package com.daltazo;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;

import com.daltazo.utils.AppPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreferenceTest extends ShopTestCase {

    /**
     * Returns the drawable resource the switch image was created from, so states compare as btn_on
     * or btn_off ids.
     */
    private static int switchImage(PreferenceActivity preferences, int id) {
        return shadowOf(((ImageButton) preferences.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void switchesFlipTheirFlagsAndTagsAndALaterVisitDrawsTheServersTags() throws Exception {
        PreferenceActivity preferences = launch(PreferenceActivity.class, new Intent());
        // The sound flag is read with opposite defaults each time, so the asserted value must come
        // from the stored preference, not from the default.
        click(preferences, R.id.ibtn_strt_sound);
        assertFalse(AppPreference.getAppPreferences(preferences).getBoolean("IS_SOUND_ON", true));
        assertEquals(R.drawable.btn_off, switchImage(preferences, R.id.ibtn_strt_sound));
        click(preferences, R.id.ibtn_strt_sound);
        assertTrue(AppPreference.getAppPreferences(preferences).getBoolean("IS_SOUND_ON", false));

        // Each row pairs a switch view, its preference key and its server tag name; clicking one
        // turns that switch off in both places.
        Object[][] switches = {{R.id.ibtn_push_sound, "IS_SOUND_ACTIVE", "isSoundActive"}, {R.id.ibtn_cigar, "IS_CIGAR_ACTIVE", "isCigarActive"},
                {R.id.ibtn_accessory, "IS_ACCESSORIES_ACTIVE", "isAccessoryActive"}, {R.id.ibtn_mashup, "IS_MASHUP_ACTIVE", "isMashupActive"}};
        for (Object[] pushSwitch : switches) {
            click(preferences, (Integer) pushSwitch[0]);
            assertFalse(AppPreference.getAppPreferences(preferences).getBoolean((String) pushSwitch[1], true));
            waitFor(() -> Boolean.FALSE.equals(server.getTags(deviceId()).get(pushSwitch[2])));
        }
        // A second click on the cigar switch turns it back on, so the later visit expects cigar on
        // and the other three off.
        click(preferences, R.id.ibtn_cigar);
        waitFor(() -> Boolean.TRUE.equals(server.getTags(deviceId()).get("isCigarActive")));

        PreferenceActivity later = launch(PreferenceActivity.class, new Intent());
        // Waiting on one switch lets the tag answer arrive before the others are read.
        waitFor(() -> switchImage(later, R.id.ibtn_mashup) == R.drawable.btn_off);
        assertEquals(R.drawable.btn_on, switchImage(later, R.id.ibtn_cigar));
        assertEquals(R.drawable.btn_off, switchImage(later, R.id.ibtn_accessory));
        assertEquals(R.drawable.btn_off, switchImage(later, R.id.ibtn_push_sound));
    }

    @Test
    public void rowsOpenContactTermsAndInfo() throws Exception {
        PreferenceActivity preferences = launch(PreferenceActivity.class, new Intent());
        Object[][] rows = {{R.id.txt_contact, ContactUsActivity.class}, {R.id.txt_term, TermsActivity.class}, {R.id.txt_add_info, InfoActivity.class}};
        for (Object[] row : rows) {
            click(preferences, (Integer) row[0]);
            // getNextStartedActivity takes each started intent off the queue, so each loop pass
            // reads the one its own click started.
            assertEquals(((Class<?>) row[1]).getName(), shadowOf(preferences).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    @Config(qualifiers = "large-land")
    public void tabletPanesShowThePagesAndTheFormSendsFeedbackAndRotationKeepsTheSwitches() throws Exception {
        ActivityController<PreferenceActivity> controller = Robolectric.buildActivity(PreferenceActivity.class).setup();
        PreferenceActivity preferences = controller.get();
        WebView contact = (WebView) preferences.findViewById(R.id.wv_contact_land);
        waitFor(() -> shadowOf(contact).getLastLoadData() != null);
        assertTrue(shadowOf(contact).getLastLoadData().data.contains("<h2>Contact Us</h2>"));
        click(preferences, R.id.txt_term_land);
        assertTrue(shadowOf((WebView) preferences.findViewById(R.id.wv_terms_detail_land)).getLastLoadData().data.contains("All sales are final."));
        click(preferences, R.id.txt_add_info_land);
        assertEquals("Daltazo brings a new deal every day.", text(preferences, R.id.txt_info_land).trim());

        EditText email = (EditText) preferences.findViewById(R.id.et_emailid_land);
        EditText comment = (EditText) preferences.findViewById(R.id.et_comment_land);
        // Each row is the email, the comment and the expected toast: an empty email, an email
        // without @ and domain, and a comment of only a space are all refused.
        String[][] refused = {{"", "Great deals", "Email field should not empty."}, {"buyer", "Great deals", "Enter valid Email"},
                {"buyer@example.com", " ", "Enter comment"}};
        for (String[] form : refused) {
            email.setText(form[0]);
            comment.setText(form[1]);
            click(preferences, R.id.ibtn_send_land);
            assertEquals(form[2], ShadowToast.getTextOfLatestToast());
        }
        // The email field still holds the valid address left by the last refused row, so setting
        // the comment is enough for a send.
        comment.setText("Great deals");
        click(preferences, R.id.ibtn_send_land);
        waitFor(() -> preferences.findViewById(R.id.rlt_contact_success_land).getVisibility() == View.VISIBLE);
        assertEquals("Great deals", server.getFeedback().get(0).get("message"));

        // Turns the cigar switch off before rotating, so after the portrait change it must still
        // be off while mashup stays on.
        click(preferences, R.id.ibtn_cigar);
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals(R.drawable.btn_off, switchImage(preferences, R.id.ibtn_cigar));
        assertEquals(R.drawable.btn_on, switchImage(preferences, R.id.ibtn_mashup));
    }
}
