/*
 * Robolectric tests that drive the voice assistant screen and the dashboard search from start to
 * end. The first test grants the microphone permission, starts the recogniser with the mic button
 * and feeds it a sound level through the shadow recogniser. The second types into the dashboard
 * search field and waits on the suggestions helper for the filter, which runs on its own thread.
 * It then clicks a suggestion to see which screen starts next, and finally fills the beneficiary
 * form and captures the request that its confirm dialog sends. Both tests sign in through Phone
 * first.
 */
package app.imps.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.BeneficiaryAdd;
import app.imps.activities.Dashboard;
import app.imps.activities.TransactionOnOff;
import app.imps.activities.VoiceAssistant;
import app.imps.adapters.SuggestionAdapter;

/**
 * The voice assistant's mic starts the api.ai engine (System recognition, served by the
 * platform recogniser), and the dashboard's voice and text search suggest screens and open them.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceAssistantTest {

    @Test
    public void micStartsTheEngineWhichReportsSoundLevels() throws Exception {
        Phone.signIn();
        // RECORD_AUDIO is granted on the shadow application before the activity is built, so the
        // permission is already in place when setup and the mic click run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        VoiceAssistant screen = Robolectric.buildActivity(VoiceAssistant.class).setup().get();
        screen.findViewById(R.id.mic_button_image).performClick();

        // getLatestSpeechRecognizer gives the most recently created recogniser, which here is the
        // one the mic click made, and its last intent must carry the recognise-speech action.
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, shadowOf(recognizer).getLastRecognizerIntent().getAction());
        // The engine hands sound levels to the screen, which logs them.
        shadowOf(recognizer).triggerOnRmsChanged(4.5f);
        // Phone.idle lets the posted callback run before the log is read; the expected text is the
        // "Sound level:" prefix plus the float's string form, so 4.5f reads as 4.5.
        Phone.idle();
        assertEquals("Sound level:4.5", ShadowLog.getLogsForTag("sound").get(0).msg);
    }

    /** Waits for the search field's filter, which runs on its own thread. */
    private static SuggestionAdapter suggestions(Dashboard dashboard) throws InterruptedException {
        // The loop tries up to 200 times with a 10 ms sleep, about two seconds in all, and stops
        // once items is no longer the same list object as allItems, which the test takes as the
        // sign that the filter replaced the full list. If the filter never finishes, the adapter
        // is returned unchanged, so the caller's assertion fails rather than the test hanging.
        for (int i = 0; i < 200; i++) {
            Phone.idle();
            // The adapter may not exist yet on early passes, so it is checked for null before the
            // two lists are compared by reference.
            if (dashboard.itemAdapter != null && dashboard.itemAdapter.items != dashboard.itemAdapter.allItems) {
                break;
            }
            Thread.sleep(10);
        }
        return dashboard.itemAdapter;
    }

    @Test
    public void dashboardSearchByTextAndVoiceOpensTheScreen() throws Exception {
        Dashboard dashboard = Phone.signIn();

        dashboard.searchField.setText("on/off");
        // "on/off" must leave exactly one suggestion, and clicking the label in the row that
        // getView builds, with no recycled view or parent, must start TransactionOnOff.
        SuggestionAdapter found = suggestions(dashboard);
        assertEquals(Arrays.asList("Transaction On/Off"), found.items);
        found.getView(0, null, null).findViewById(R.id.text_label).performClick();
        assertEquals(TransactionOnOff.class.getName(), Phone.next(dashboard).getComponent().getClassName());

        dashboard.findViewById(R.id.mic_toggle_button).performClick();
        assertEquals("Hi! I am Listening", ShadowToast.getTextOfLatestToast());
        // The results bundle is handed to the newest recogniser the way the platform would hand
        // it; the first phrase lands in the search field and filters the suggestions again.
        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("mini statement")));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
        assertEquals("mini statement", dashboard.searchField.getText().toString());
        assertEquals(Arrays.asList("Mini Statement"), suggestions(dashboard).items);

        // The search has no limit flag from the server: the add form opens without a limit field,
        // and a filled form reaches the add request.
        dashboard.searchField.setText("add beneficiary");
        // The first suggestion for this query starts BeneficiaryAdd, and Phone.open builds the
        // form from the intent the dashboard started.
        suggestions(dashboard).getView(0, null, null).findViewById(R.id.text_label).performClick();
        BeneficiaryAdd form = Phone.open(BeneficiaryAdd.class, Phone.next(dashboard));
        assertEquals(View.GONE, form.limitInput.getVisibility());
        form.nameInput.setText("Ravi Kumar");
        form.accountInput.setText("123456789012345");
        form.confirmAccountInput.setText("123456789012345");
        form.ifscInput.setText("OWNB0000123");
        form.mobileInput.setText("9123456780");
        form.termsCheckBox.setChecked(true);
        // The add click leads to a confirm dialog, so the request is captured only when its
        // confirm button is pressed inside Phone.sent.
        form.addButton.performClick();
        String url = Phone.sent(() -> Phone.press(R.id.confirm));
        assertTrue(url, url.contains("path_add_beneficiary"));
    }
}
