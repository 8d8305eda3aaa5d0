/*
 * Follows the IFSC lookup from the search screen through the branch list and back to the
 * add-beneficiary screen. The search screen needs a bank and a city picked from server
 * suggestions, which the test feeds as replies and selects by driving the item-click listeners at
 * position 0. The extras the search screen was opened with must come back unchanged on the intent
 * to BeneficiaryAdd, next to the chosen BankBranch. The second test checks the snackbar for each
 * missing or invalid input.
 */
package app.imps.payees;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.BeneficiaryAdd;
import app.imps.activities.IfscBankList;
import app.imps.activities.IfscSearch;
import app.payload.BankBranch;
import app.payload.BeneficiaryInfo;

/** IFSC search, from the bank and city to the branch that goes back to the add screen. */
@RunWith(RobolectricTestRunner.class)
public class IfscSearchTest {

    private IfscSearch screen;

    @Before
    public void setUp() throws Exception {
        Phone.signIn();
        // This name is checked again on the intent back to the add screen, proving the stored
        // beneficiary is passed through both screens.
        BeneficiaryInfo stored = new BeneficiaryInfo();
        stored.name = "Ravi Kumar";
        // As BeneficiaryAdd's search link opens it.
        screen = Phone.open(IfscSearch.class,
                new Intent().putExtra("beneficiaryLimitValue", "1").putExtra("beneficiaryStored", stored));
    }

    @Test
    public void chosenBranchGoesBackToTheAddScreen() throws Exception {
        screen.bankInput.setText("ABCD");
        screen.handleResponse(Phone.reply("banks_suggest", "1", null, "[{\"id\":21,\"name\":\"ABCD BANK\"}]"));
        // The listener is called directly with a null parent and view; position 0 picks the only
        // suggestion, the bank with id 21.
        screen.bankInput.getOnItemClickListener().onItemClick(null, null, 0, 0);
        screen.cityInput.setText("PU");
        screen.handleResponse(Phone.reply("city_list", "1", null, "[{\"cityName\":\"PUNE\"}]"));
        screen.cityInput.getOnItemClickListener().onItemClick(null, null, 0, 0);
        screen.searchButton.performClick();

        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals(IfscBankList.class.getName(), list.getComponent().getClassName());
        // The reply gave the id as the number 21, but the extra is read back as the string "21".
        assertEquals("21", list.getStringExtra("bankid"));
        assertEquals("PUNE", list.getStringExtra("cityName"));

        IfscBankList branches = Phone.open(IfscBankList.class, list);
        // No server answers here, so opening the branch list shows the network-error dialog before
        // the reply is handed in by hand.
        assertEquals(Phone.NETWORK_ERROR, Phone.dialogMessage());
        branches.handleResponse(Phone.reply("getBranches", "1", null,
                "[{\"bankId\":\"21\",\"bankName\":\"ABCD BANK\",\"ifsc\":\"ABCD0001234\",\"branchName\":\"FORT\"}]"));
        Phone.idle();
        RecyclerView rows = branches.findViewById(R.id.recyclerView);
        // A branch is chosen by ticking its row's check view, then confirmed.
        rows.getChildAt(0).findViewById(R.id.check).performClick();
        Phone.press(R.id.confirm);

        Intent back = shadowOf(branches).getNextStartedActivity();
        assertEquals(BeneficiaryAdd.class.getName(), back.getComponent().getClassName());
        assertEquals("ABCD0001234", ((BankBranch) back.getSerializableExtra("bankInfo")).ifsc);
        assertEquals("1", back.getStringExtra("beneficiaryLimitValue"));
        assertEquals("Ravi Kumar", ((BeneficiaryInfo) back.getSerializableExtra("beneficiaryStored")).name);
    }

    @Test
    public void searchNeedsABankAndACityFromTheList() throws Exception {
        screen.searchButton.performClick();
        assertEquals(screen.getString(R.string.enter_bank), Phone.snackbar(screen));

        // The bank is only typed, not picked from suggestions, yet the next message is about the
        // city, so typed text passes the bank check; the city, by contrast, must match the list.
        screen.bankInput.setText("ABCD BANK");
        screen.searchButton.performClick();
        assertEquals(screen.getString(R.string.enter_city), Phone.snackbar(screen));

        screen.cityInput.setText("NOWHERE");
        screen.searchButton.performClick();
        assertEquals(screen.getString(R.string.city_not_valid), Phone.snackbar(screen));
    }
}
