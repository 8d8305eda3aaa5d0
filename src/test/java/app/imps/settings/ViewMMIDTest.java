package app.imps.settings;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.imps.R;
import app.imps.activities.ViewMMID;

/** J63: View MMID lists the IMPS accounts and shows the MMID of the one picked. */
@RunWith(RobolectricTestRunner.class)
public class ViewMMIDTest {

    @Test
    public void pickedAccountShowsItsMmid() throws Exception {
        Session.signIn(Session.customer(), new JSONArray(
                "[{account:'001100012345', accountType:'SB', balance:100.0, isEnabled:'1', displayDashboard:'1',"
                + " canPerformTransfer:'1', canPerformImpsTransfer:'1', mmid:'9001234'},"
                + " {account:'001100067890', accountType:'CA', balance:50.0, isEnabled:'1', displayDashboard:'1',"
                + " canPerformTransfer:'1', canPerformImpsTransfer:'1', mmid:'9005678'}]"));
        ViewMMID screen = Robolectric.buildActivity(ViewMMID.class).setup().get();
        Spinner accounts = screen.findViewById(R.id.mmid_spinner);
        assertEquals(2, accounts.getCount());

        accounts.setSelection(1);
        Session.idle();
        assertEquals("9005678", ((TextView) screen.findViewById(R.id.spinner_selected)).getText().toString());
    }
}
