/*
 * Checks the branch list's first page, its name filter and the move to the next page. Opening the
 * screen sends the first page request, counted through the "str_url" log tag, and the test then
 * hands in a two-branch reply that reports two pages. Paging forward must send one more request
 * and update the page indicator; the filter only narrows the rows already loaded.
 */
package app.imps.settings;

import static app.imps.Phone.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.BranchList;

/** The branch list, a page of ten at a time, with a name filter. */
@RunWith(RobolectricTestRunner.class)
public class BranchListTest {
    private BranchList screen;

    @Before
    public void setUp() {
        Phone.ready();
        screen = Robolectric.buildActivity(BranchList.class).setup().get();
        // The first page is asked for as the screen opens (the screen logs each address it sends to).
        assertEquals(1, ShadowLog.getLogsForTag("str_url").size());
        assertTrue(ShadowLog.getLogsForTag("str_url").get(0).msg.endsWith(screen.getString(2131821067)));
    }

    @Test
    public void pageIsListedFilteredAndPaged() throws Exception {
        // The reply is lenient JSON with unquoted keys and single quotes, and total_pages of 2
        // drives the indicator and the next button.
        screen.handleResponse(reply("branch_list", "1", "").put("total_pages", 2).put("results",
                "[{branchName:' Kothrud ', address:'Paud Rd', district:'Pune', state:'MH', phone:'020-1', ifsc:'BANK0000101'},"
                + " {branchName:'Aundh', address:'ITI Rd', district:'Pune', state:'MH', phone:'020-2', ifsc:'BANK0000102'}]"));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        List<View> rows = Phone.rows(list);
        assertEquals(2, rows.size());
        // The padded " Kothrud " is shown trimmed.
        assertEquals("Kothrud", ((TextView) rows.get(0).findViewById(R.id.text_branch_first)).getText().toString());
        assertEquals("Page 1 / 2", ((TextView) screen.findViewById(R.id.pageIndicator)).getText().toString());
        // On the first page the previous button is hidden but keeps its space, as INVISIBLE rather
        // than GONE.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.previousButton).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.nextButton).getVisibility());

        ((EditText) screen.findViewById(R.id.searchInput)).setText("aun");
        // "aun" matches "Aundh" despite its case and drops "Kothrud", leaving one row without a
        // new request.
        assertEquals(1, Phone.rows(list).size());

        screen.findViewById(R.id.nextButton).performClick();
        assertEquals("Page 2 / 2", ((TextView) screen.findViewById(R.id.pageIndicator)).getText().toString());
        // The second log entry is the request for page 2.
        assertEquals(2, ShadowLog.getLogsForTag("str_url").size());
    }
}
