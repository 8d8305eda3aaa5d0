/*
 * Checks the MMID screen. Phone.accounts gives the account list, and the second entry is marked
 * IMPS-capable before signing in with it. The screen's spinner then lists the IMPS accounts.
 * Picking the second entry shows its MMID in a text view.
 */
package app.imps.settings;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.ViewMMID;

/** View MMID lists the IMPS accounts and shows the MMID of the one picked. */
@RunWith(RobolectricTestRunner.class)
public class ViewMMIDTest {

    @Test
    public void pickedAccountShowsItsMmid() throws Exception {
        JSONArray imps = Phone.accounts();
        // Setting "canPerformImpsTransfer" to "1" is what makes this account count for the
        // spinner.
        imps.getJSONObject(1).put("canPerformImpsTransfer", "1");
        Phone.signIn(Phone.customer(), imps);
        ViewMMID screen = Robolectric.buildActivity(ViewMMID.class).setup().get();
        Spinner accounts = screen.findViewById(R.id.mmid_spinner);
        // With that flag set, the spinner holds two accounts.
        assertEquals(2, accounts.getCount());

        accounts.setSelection(1);
        // Phone.idle runs before the MMID is read, so the value is checked only after the
        // selection at index 1.
        Phone.idle();
        assertEquals("1111111", ((TextView) screen.findViewById(R.id.spinner_selected)).getText().toString());
    }
}
