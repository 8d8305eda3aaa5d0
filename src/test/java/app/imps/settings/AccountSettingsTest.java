/*
 * Checks which rows the settings menu lists for a customer and which screen each row opens.
 * openEveryRow signs in with the given customer record, opens the menu, taps every row in turn and
 * collects the simple class name of each started activity, so one list comparison checks both the
 * rows shown and their order. A financial customer gets eight rows; setting isFinancial to 0
 * leaves two.
 */
package app.imps.settings;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.AboutApp;
import app.imps.activities.AccountSettings;
import app.imps.activities.AtmTransactionOn;
import app.imps.activities.ChangeMpin;
import app.imps.activities.ChangePassword;
import app.imps.activities.ChangeTpin;
import app.imps.activities.ForgotTpin;
import app.imps.activities.TransactionOnOff;
import app.imps.activities.ViewMMID;

/** The settings menu shows the rows the customer's access allows, and each row opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    /** Taps every row and gives back the screens they open, by simple name. */
    private static List<String> openEveryRow(JSONObject customer) throws Exception {
        Phone.signIn(customer);
        AccountSettings screen = Robolectric.buildActivity(AccountSettings.class).setup().get();
        List<String> opened = new ArrayList<>();
        for (View row : Phone.rows((RecyclerView) screen.findViewById(R.id.recylerView))) {
            row.findViewById(R.id.layout_row).performClick();
            // The greedy pattern strips everything up to the last dot, so
            // "app.imps.activities.ChangeMpin" or ".activities.ChangeMpin" both become
            // "ChangeMpin".
            opened.add(Phone.next(screen).getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
        return opened;
    }

    @Test
    public void financialCustomerGetsEveryRow() throws Exception {
        // The expected list is in menu order, so a reordered menu fails even with the same rows.
        assertEquals(Arrays.asList(ChangePassword.class.getSimpleName(), ChangeMpin.class.getSimpleName(),
                ChangeTpin.class.getSimpleName(), ForgotTpin.class.getSimpleName(), TransactionOnOff.class.getSimpleName(),
                AtmTransactionOn.class.getSimpleName(), AboutApp.class.getSimpleName(), ViewMMID.class.getSimpleName()),
                openEveryRow(Phone.customer()));
    }

    @Test
    public void otherCustomersWithoutAFingerprintReaderGetTwoRows() throws Exception {
        // Only isFinancial changes from the default customer; the other fields stay as
        // Phone.customer gives them.
        assertEquals(Arrays.asList(ChangePassword.class.getSimpleName(), ChangeMpin.class.getSimpleName()),
                openEveryRow(Phone.customer().put("isFinancial", 0)));
    }
}
