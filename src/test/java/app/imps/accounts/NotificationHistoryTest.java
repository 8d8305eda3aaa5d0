/*
 * Reaches the broadcast-message screen through the dashboard's bottom bar and hands it
 * fetchBroadcastMessage replies. A non-empty result list shows the content layout with one row per
 * message. An empty list swaps in the empty layout. Running the held request without a server
 * yields the app's network-error dialog.
 */
package app.imps.accounts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.Dashboard;
import app.imps.activities.NotificationHistory;

/** The bank's broadcast messages, opened from the dashboard's bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class NotificationHistoryTest {

    /**
     * Signs in, selects the notification item in the bottom bar, checks that this starts
     * NotificationHistory and then opens the screen with that same intent.
     */
    static NotificationHistory open() throws Exception {
        Phone.hold();
        Dashboard dashboard = Phone.signIn();
        dashboard.bottomNav.setSelectedItemId(R.id.menu_notification);
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(NotificationHistory.class.getName(), next.getComponent().getClassName());
        return Phone.open(NotificationHistory.class, next);
    }

    static JSONObject message(int id, String text) throws Exception {
        return new JSONObject().put("id", id).put("message", text).put("message_head", "Notice").put("added_on", "2024-05-02");
    }

    @Test
    public void messagesAreListed() throws Exception {
        NotificationHistory screen = open();
        // Opening the screen issues one request, the message fetch.
        assertEquals(1, Phone.held.size());
        screen.handleResponse(Phone.reply("fetchBroadcastMessage", "1", "Success",
                new JSONArray().put(message(1, "Branch closed on Friday")).put(message(2, "New rates"))));

        // A non-empty result shows the content layout and hides the empty one.
        assertEquals(View.VISIBLE, screen.contentLayout.getVisibility());
        assertEquals(View.GONE, screen.emptyLayout.getVisibility());
        assertEquals(2, screen.mRecyclerView.getAdapter().getItemCount());
        // The first row's view with this raw id holds the message text.
        assertEquals("Branch closed on Friday", Phone.rowText(screen.mRecyclerView, 0, 2131297021));
    }

    @Test
    public void noMessagesAndNoServer() throws Exception {
        NotificationHistory screen = open();
        // A success code with an empty array swaps the layouts, hiding the content and showing the
        // empty view.
        screen.handleResponse(Phone.reply("fetchBroadcastMessage", "1", "Success", new JSONArray()));
        assertEquals(View.GONE, screen.contentLayout.getVisibility());
        assertEquals(View.VISIBLE, screen.emptyLayout.getVisibility());

        // Without a server the request ends in the app's "-1" reply: the network-error dialog.
        Phone.runRequests();
        assertEquals("Network Error please check your network connection and try again later.", Phone.dialogMessage());
    }
}
