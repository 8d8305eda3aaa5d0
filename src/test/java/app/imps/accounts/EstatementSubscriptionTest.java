/*
 * Drives the e-statement subscription screen through the Phone helper, handing server replies
 * straight to handleResponse. Opened from the drawer, the screen first asks for its frequency
 * choices, and a successful pick-list reply fills the spinner. Choosing an entry and confirming
 * sends the subscription, and its reply starts Success, whose done button leads to Dashboard. The
 * second test feeds a refused pick list and expects the server's message in a dialog.
 */
package app.imps.accounts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.Dashboard;
import app.imps.activities.EstatementSubscription;
import app.imps.activities.Success;
import app.payload.SuccessModel;

/** Subscribing an account to e-statements at a chosen frequency. */
@RunWith(RobolectricTestRunner.class)
public class EstatementSubscriptionTest {

    /**
     * Builds one pick-list entry in which dataCode and id carry the same number, so a selection
     * can be traced back to the code of the chosen entry.
     */
    static JSONObject choice(int code, String label) throws Exception {
        return new JSONObject().put("dataCode", code).put("dataDescription", label).put("id", code);
    }

    @Test
    public void chosenFrequencyIsSubscribed() throws Exception {
        Phone.hold();
        EstatementSubscription screen = Phone.open(EstatementSubscription.class,
                Phone.drawer(Phone.signIn(), R.id.nav_estatement));
        // Opening the screen is expected to issue exactly one request, the pick-list fetch.
        assertEquals(1, Phone.held.size());
        // This reply carries its results as an array, as the screen reads them.
        screen.handleResponse(Phone.reply("getStatementSubscriptionPickList", "1", "Success")
                .put("results", new JSONArray().put(choice(1, "Monthly")).put(choice(3, "Quarterly"))));
        // Both array entries reach the spinner, so the adapter counts two.
        assertEquals(2, screen.filterSpinner.getAdapter().getCount());
        screen.filterSpinner.setSelection(1);
        Phone.idle();
        // Index 1 is the Quarterly entry, whose code is 3, so selectedPosition holds the entry's
        // code and not the spinner index it was picked at.
        assertEquals(3, screen.selectedPosition);

        screen.findViewById(R.id.processButton).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Clicking the dialog's view with this raw id sends the subscription, which is why the
        // held count rises from one to two.
        confirm.findViewById(2131296404).performClick();
        assertEquals(2, Phone.held.size());

        screen.handleResponse(Phone.reply("statementSubscription", "1", "Subscribed"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Success.class.getName(), next.getComponent().getClassName());
        // The reply's message travels to Success inside the SuccessModel extra and becomes its
        // title below.
        assertEquals("Subscribed", ((SuccessModel) next.getSerializableExtra("successModel")).message);

        Success success = Phone.open(Success.class, next);
        assertEquals("Subscribed", success.titleView.getText().toString());
        success.doneButton.performClick();
        assertEquals(Dashboard.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedChoiceListShowsTheServersMessage() throws Exception {
        Phone.hold();
        EstatementSubscription screen = Phone.open(EstatementSubscription.class,
                Phone.drawer(Phone.signIn(), R.id.nav_estatement));
        // A response code of "0" puts the reply's message in a dialog.
        screen.handleResponse(Phone.reply("getStatementSubscriptionPickList", "0", "No statement choices"));
        assertEquals("No statement choices", Phone.dialogMessage());
    }
}
