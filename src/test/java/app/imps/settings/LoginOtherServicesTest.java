/*
 * Checks the pre-login services grid. Each of its seven cells, clicked in turn, must start its own
 * activity in a fixed order. The last cell also sends an "ACTIVITY" extra of "ResetDevice".
 * Pressing back, with no saved customer name, starts the password login.
 */
package app.imps.settings;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.imps.Phone;
import app.imps.R;
import app.imps.StartTest;
import app.imps.activities.BranchList;
import app.imps.activities.Calculator;
import app.imps.activities.ChangeLanguage;
import app.imps.activities.Chatbot;
import app.imps.activities.HolidayList;
import app.imps.activities.Login;
import app.imps.activities.LoginOtherServices;
import app.imps.activities.RatesList;
import app.imps.activities.ValidateCustomer;

/** The other-services grid before login; each cell opens its service. */
@RunWith(RobolectricTestRunner.class)
public class LoginOtherServicesTest {

    @Test
    public void everyCellOpensItsService() {
        StartTest.deviceReady();
        LoginOtherServices screen = Robolectric.buildActivity(LoginOtherServices.class).setup().get();
        GridView grid = screen.findViewById(R.id.grid_services);
        // The expected list below must hold as many entries as this count.
        assertEquals(7, grid.getCount());

        List<String> opened = new ArrayList<>();
        // Each click's intent is read before the next click, so every entry in the list comes from
        // exactly one cell.
        for (int i = 0; i < grid.getCount(); i++) {
            grid.performItemClick(null, i, i);
            opened.add(Phone.next(screen).getComponent().getClassName());
        }
        assertEquals(Arrays.asList(BranchList.class.getName(), HolidayList.class.getName(), Calculator.class.getName(),
                RatesList.class.getName(),
                ChangeLanguage.class.getName(), Chatbot.class.getName(), ValidateCustomer.class.getName()), opened);

        // Cell 6, the ValidateCustomer cell, is clicked again to read its extra.
        grid.performItemClick(null, 6, 6);
        assertEquals("ResetDevice", Phone.next(screen).getStringExtra("ACTIVITY"));

        // Back goes to the password login while no customer name is saved.
        screen.onBackPressed();
        Intent back = Phone.next(screen);
        assertEquals(Login.class.getName(), back.getComponent().getClassName());
    }
}
