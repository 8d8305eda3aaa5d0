/*
 * Checks that the chat screen has no behaviour beyond closing. Pressing send starts no activity,
 * shows no dialog and leaves the screen open. Navigating up from its public toolbar field then
 * finishes it.
 */
package app.imps.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.imps.Phone;
import app.imps.R;
import app.imps.StartTest;
import app.imps.activities.Chatbot;

/** The chat screen is a stub: send does nothing, and up closes it. */
@RunWith(RobolectricTestRunner.class)
public class ChatbotTest {

    @Test
    public void sendDoesNothingAndUpCloses() {
        StartTest.deviceReady();
        Chatbot screen = Robolectric.buildActivity(Chatbot.class).setup().get();
        screen.findViewById(R.id.send_icon).performClick();
        // A null next intent means the send click started no activity.
        assertNull(Phone.next(screen));
        assertNull(Phone.dialogMessage());
        assertFalse(screen.isFinishing());

        // Phone.navigateUp acts on the toolbar field that the screen exposes. Finishing is the
        // only effect checked.
        Phone.navigateUp(screen.toolbar);
        assertTrue(screen.isFinishing());
    }
}
