/*
 * Drives the e-passbook screen's two tabs. The passbook tab needs a date range, then starts
 * EpassbookResult with the account and both dates. The advanced-search tab checks its fields one
 * rule per dialog before starting the same result screen in search mode. pick sets a date through
 * the field's picker and returns it in the dd-MMM-yyyy US form the screen passes on. Replies go
 * straight to handleResponse, so the result rows and page count come from the test's own JSON.
 */
package app.imps.accounts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.Epassbook;
import app.imps.activities.EpassbookResult;
import app.imps.payments.PassbookFragment;
import app.imps.payments.StatementFragment;

/** The passbook of an account between two dates, and the advanced search. */
@RunWith(RobolectricTestRunner.class)
public class EpassbookTest {

    /**
     * Holds requests before signing in and opening the screen, so the requests the screens make
     * stay queued.
     */
    static Epassbook open() throws Exception {
        Phone.hold();
        return Phone.open(Epassbook.class, new Intent(Phone.signIn(), Epassbook.class));
    }

    /** Picks the date that lies the given number of days back, in the picker that the field opens. */
    static String pick(TextView field, int daysBack) {
        Calendar day = Calendar.getInstance();
        // The count is negated so it moves back in time: 0 is today and 30 is thirty days ago, and
        // Calendar carries across month and year ends.
        day.add(Calendar.DAY_OF_YEAR, -daysBack);
        // Calendar.MONTH is zero-based, as the date picker's month is, so it passes through
        // unchanged.
        Phone.pickDate(field, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The US locale keeps the month abbreviation, such as Jan, independent of the device
        // locale.
        return new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(day.getTime());
    }

    @Test
    public void dateRangeOpensThePassbookPage() throws Exception {
        Epassbook passbook = open();
        PassbookFragment tab = (PassbookFragment) passbook.pagerAdapter.getItem(0);
        // Submitting with no dates shows a dialog, whose message is compared by numeric string id.
        tab.submitButton.performClick();
        assertEquals(passbook.getString(2131821632), Phone.dialogMessage());

        String from = pick(tab.fromDateView, 30);
        String to = pick(tab.toDateView, 0);
        assertEquals(from, tab.fromDateView.getText().toString());
        tab.submitButton.performClick();

        Intent next = shadowOf(passbook).getNextStartedActivity();
        assertEquals(EpassbookResult.class.getName(), next.getComponent().getClassName());
        assertEquals("001100000001", next.getStringExtra("accno"));
        assertEquals(from, next.getStringExtra("fromDate"));
        assertEquals(to, next.getStringExtra("toDate"));

        EpassbookResult result = Phone.open(EpassbookResult.class, next);
        assertEquals(1, Phone.held.size());
        // The reply has two entries and a total_pages of 12, which the screen shows as page 1 of
        // 12.
        result.handleResponse(Phone.reply("statement", "1", "Success", new JSONArray()
                .put(MiniStatementTest.entry("500.00", "C", 4)).put(MiniStatementTest.entry("120.00", "D", -1)))
                .put("total_pages", 12));
        assertEquals(View.VISIBLE, result.resultsLayout.getVisibility());
        assertEquals(2, result.recyclerView.getAdapter().getItemCount());
        // Row 1 holds the second entry, the 120.00 debit.
        assertEquals("NEFT-120.00", Phone.rowText(result.recyclerView, 1, R.id.name));
        assertEquals("the reply's page count", "Page 1 / 12", result.pageText.getText().toString());
    }

    @Test
    public void advancedSearchChecksThenOpensTheSearch() throws Exception {
        Epassbook passbook = open();
        StatementFragment tab = (StatementFragment) passbook.pagerAdapter.getItem(1);
        tab.submitButton.performClick();
        assertEquals(passbook.getString(2131821632), Phone.dialogMessage());

        // Each step from here changes inputs and submits again, and the dialog then shows the next
        // check that has not passed.
        pick(tab.fromDateView, 100);
        tab.submitButton.performClick();
        assertEquals(passbook.getString(2131821671), Phone.dialogMessage());

        pick(tab.toDateView, 0);
        tab.submitButton.performClick();
        assertEquals(passbook.getString(2131821602), Phone.dialogMessage());

        // These amounts are passed on as amountGreaterThan and amountLessThan, as the extras
        // checked below show.
        tab.nameField.setText("100");
        tab.noteField.setText("5000");
        tab.submitButton.performClick();
        assertEquals(passbook.getString(2131821633), Phone.dialogMessage());

        // A from-date of today and a to-date ten days back put the to-date before the from-date.
        pick(tab.fromDateView, 0);
        pick(tab.toDateView, 10);
        tab.submitButton.performClick();
        assertEquals(passbook.getString(2131821675), Phone.dialogMessage());

        // From twenty days back to ten days back, with the amounts above, is the first input that
        // passes every check.
        pick(tab.fromDateView, 20);
        tab.typeSpinner.setSelection(1);
        // Idling lets the spinner's new selection reach its listener before submit, so position 1
        // is sent as the nature Debit.
        Phone.idle();
        tab.submitButton.performClick();
        Intent next = shadowOf(passbook).getNextStartedActivity();
        assertEquals("epassAdvSearch", next.getStringExtra("activity"));
        assertEquals("100", next.getStringExtra("amountGreaterThan"));
        assertEquals("5000", next.getStringExtra("amountLessThan"));
        assertEquals("Debit", next.getStringExtra("nature"));

        EpassbookResult result = Phone.open(EpassbookResult.class, next);
        // A search reply with one entry gives one row.
        result.handleResponse(Phone.reply("search", "1", "Success", new JSONArray().put(MiniStatementTest.entry("120.00", "D", -1)))
                .put("total_pages", 1));
        assertEquals(1, result.recyclerView.getAdapter().getItemCount());
    }
}
