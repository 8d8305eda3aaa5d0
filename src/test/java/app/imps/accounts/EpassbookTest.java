package app.imps.accounts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.imps.R;
import app.imps.activities.Epassbook;
import app.imps.activities.EpassbookResult;
import app.imps.payments.PassbookFragment;
import app.imps.payments.StatementFragment;

/** J17: the passbook of an account between two dates, and the advanced search. */
@RunWith(RobolectricTestRunner.class)
public class EpassbookTest {

    static Epassbook open() throws Exception {
        return Session.open(Epassbook.class, new Intent(Session.signIn(), Epassbook.class));
    }

    /** Picks the date that lies the given number of days back, in the picker that the field opens. */
    static String pick(TextView field, int daysBack) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -daysBack);
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Session.idle();
        return new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(day.getTime());
    }

    @Test
    public void dateRangeOpensThePassbookPage() throws Exception {
        Epassbook passbook = open();
        PassbookFragment tab = (PassbookFragment) passbook.pagerAdapter.getItem(0);
        tab.submitButton.performClick();
        assertEquals(passbook.getString(2131821632), Session.dialogMessage());

        String from = pick(tab.fromDateView, 30);
        String to = pick(tab.toDateView, 0);
        assertEquals(from, tab.fromDateView.getText().toString());
        tab.submitButton.performClick();

        Intent next = shadowOf(passbook).getNextStartedActivity();
        assertEquals(EpassbookResult.class.getName(), next.getComponent().getClassName());
        assertEquals("001100000001", next.getStringExtra("accno"));
        assertEquals(from, next.getStringExtra("fromDate"));
        assertEquals(to, next.getStringExtra("toDate"));

        EpassbookResult result = Session.open(EpassbookResult.class, next);
        assertEquals(1, Session.sent.size());
        result.handleResponse(Session.reply("statement", "1", new JSONArray()
                .put(MiniStatementTest.entry("500.00", "C", 4)).put(MiniStatementTest.entry("120.00", "D", -1)))
                .put("total_pages", 1));
        assertEquals(View.VISIBLE, result.resultsLayout.getVisibility());
        assertEquals(2, result.recyclerView.getAdapter().getItemCount());
        assertEquals("NEFT-120.00", Session.rowText(result.recyclerView, 1, R.id.name));
        assertEquals("Page 1 / 1", result.pageText.getText().toString());
    }

    @Test
    public void advancedSearchChecksThenOpensTheSearch() throws Exception {
        Epassbook passbook = open();
        StatementFragment tab = (StatementFragment) passbook.pagerAdapter.getItem(1);
        tab.submitButton.performClick();
        assertEquals(passbook.getString(2131821632), Session.dialogMessage());

        pick(tab.fromDateView, 100);
        tab.submitButton.performClick();
        assertEquals(passbook.getString(2131821671), Session.dialogMessage());

        pick(tab.toDateView, 0);
        tab.submitButton.performClick();
        assertEquals(passbook.getString(2131821602), Session.dialogMessage());

        tab.nameField.setText("100");
        tab.noteField.setText("5000");
        tab.submitButton.performClick();
        assertEquals(passbook.getString(2131821633), Session.dialogMessage());

        pick(tab.fromDateView, 0);
        pick(tab.toDateView, 10);
        tab.submitButton.performClick();
        assertEquals(passbook.getString(2131821675), Session.dialogMessage());

        pick(tab.fromDateView, 20);
        tab.typeSpinner.setSelection(1);
        Session.idle();
        tab.submitButton.performClick();
        Intent next = shadowOf(passbook).getNextStartedActivity();
        assertEquals("epassAdvSearch", next.getStringExtra("activity"));
        assertEquals("100", next.getStringExtra("amountGreaterThan"));
        assertEquals("5000", next.getStringExtra("amountLessThan"));
        assertEquals("Debit", next.getStringExtra("nature"));

        EpassbookResult result = Session.open(EpassbookResult.class, next);
        result.handleResponse(Session.reply("search", "1", new JSONArray().put(MiniStatementTest.entry("120.00", "D", -1)))
                .put("total_pages", 1));
        assertEquals(1, result.recyclerView.getAdapter().getItemCount());
    }
}
