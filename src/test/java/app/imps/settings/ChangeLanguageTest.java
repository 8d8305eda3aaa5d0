/*
 * Drives the language picker under Robolectric. After StartTest.deviceReady, the test builds the
 * screen and clicks the list's second row. It then checks the saved "languageSet" preference, the
 * JVM default locale, the confirmation dialog and the restart intent. The click changes
 * Locale.getDefault for the whole JVM, so the locale read before the test is restored after it,
 * which keeps later tests from inheriting Hindi.
 */
package app.imps.settings;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Locale;

import app.imps.Phone;
import app.imps.R;
import app.imps.StartTest;
import app.imps.activities.ChangeLanguage;
import app.imps.activities.LoginOtherServices;

/** Pick the app language; it is saved and the app restarts at the other-services grid. */
@RunWith(RobolectricTestRunner.class)
public class ChangeLanguageTest {
    /**
     * JUnit creates a new instance for each test method, so this initializer captures the locale
     * from before that test's click.
     */
    private final Locale before = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(before);
    }

    @Test
    public void pickedLanguageIsSavedAndAppRestarts() {
        StartTest.deviceReady();
        ChangeLanguage screen = Robolectric.buildActivity(ChangeLanguage.class).setup().get();
        // Phone.rows collects the RecyclerView's child row views, so the indexes below match the
        // on-screen order.
        List<View> rows = Phone.rows((RecyclerView) screen.findViewById(R.id.language_list));
        assertEquals(5, rows.size());
        // The expected code "hi" below depends on this order: index 1 must be the Hindi row,
        // because that is the row clicked next.
        assertEquals("Hindi", ((TextView) rows.get(1).findViewById(R.id.text_key)).getText().toString());

        rows.get(1).performClick();
        assertEquals("hi", PreferenceManager.getDefaultSharedPreferences(screen).getString("languageSet", null));
        assertEquals("hi", Locale.getDefault().getLanguage());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.language_changed_message), Phone.dialogMessage());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Phone.idle();
        Intent next = Phone.next(screen);
        assertEquals(LoginOtherServices.class.getName(), next.getComponent().getClassName());
        // These two flags together make the new activity start in a fresh task with the existing
        // back stack cleared, so back from the grid does not return to this screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }
}
