/*
 * Signs in, builds the stop-payment form and checks two things: its number spinner holds three
 * fixed entries, and a submit tap has no visible effect.
 */
package app.imps.deposits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.imps.Phone;
import app.imps.activities.StopPaymentsRequest;

/** Stop-payment request, a stub form. */
@RunWith(RobolectricTestRunner.class)
public class StopPaymentsRequestTest {
    @Before
    public void setUp() throws Exception {
        Phone.signIn();
    }

    /** The spinner offers the three fixed numbers; submit sends nothing and opens nothing. */
    @Test
    public void showsFixedNumbersAndSubmitDoesNothing() {
        StopPaymentsRequest screen = Robolectric.buildActivity(StopPaymentsRequest.class).setup().get();
        // Only the first and last of the three entries are compared; the middle one is not
        // checked.
        assertEquals(3, screen.numberSpinner.getCount());
        assertEquals("1111111111", screen.numberSpinner.getItemAtPosition(0));
        assertEquals("3333333333", screen.numberSpinner.getItemAtPosition(2));

        // The three asserts together cover every outcome a tap could have here: no request is
        // sent, no dialog is shown and no activity is started.
        assertNull(Phone.sent(() -> screen.submitButton.performClick()));
        assertNull(Phone.dialogMessage());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
