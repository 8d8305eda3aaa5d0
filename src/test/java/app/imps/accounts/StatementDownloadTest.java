/*
 * Opens the e-passbook, taps the first tab's statement button and works the filter dialog that
 * appears. Its period spinner lists seven choices and its account spinner preselects the signed-in
 * account. Confirming the dialog closes it and sends one request. Replies for the mailed
 * statement, the file link and the file download are then fed in turn, and each shows its own
 * dialog message.
 */
package app.imps.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.imps.Phone;
import app.imps.activities.Epassbook;
import app.imps.payments.PassbookFragment;

/** A statement asked for by period; the server mails it or hands a file that the app downloads. */
@RunWith(RobolectricTestRunner.class)
public class StatementDownloadTest {

    @Test
    public void statementFilterRequestsAndDownloadIsAnnounced() throws Exception {
        Phone.hold();
        Epassbook passbook = Phone.open(Epassbook.class, new Intent(Phone.signIn(), Epassbook.class));
        // Page 0 of the pager is the passbook fragment that holds the statement button.
        PassbookFragment tab = (PassbookFragment) passbook.pagerAdapter.getItem(0);
        tab.statementButton.performClick();
        // The filter dialog is fetched only after idle has let the click take effect.
        Phone.idle();

        Dialog filter = ShadowDialog.getLatestDialog();
        Spinner periods = filter.findViewById(2131296914);
        assertEquals(7, periods.getAdapter().getCount());
        assertEquals("001100000001", ((Spinner) filter.findViewById(2131296896)).getSelectedItem());
        // Clicking the dialog's view with this raw id closes the dialog and sends one statement
        // request.
        filter.findViewById(2131296393).performClick();
        assertFalse(filter.isShowing());
        assertEquals(1, Phone.held.size());

        // A mailed-statement reply shows the server's message in a dialog.
        passbook.handleResponse(Phone.reply("sendEmailStatement", "1", "Statement mailed"));
        assertEquals("Statement mailed", Phone.dialogMessage());

        // A file address in the reply is downloaded, and the download is announced.
        passbook.handleResponse(Phone.reply("downloadStatement", "1", "Success")
                .put("response_message", "https://files.bank.example/statements/C1001.pdf"));
        // The file address in response_message makes the screen send a second request, the file
        // download, and that reply produces the download dialog checked next.
        assertEquals(2, Phone.held.size());
        passbook.handleResponse(Phone.reply("statementFileDownload", "1", "Success"));
        assertEquals("Statement downloaded, use your customerid as password to open. Please check downloads folder for statement.",
                Phone.dialogMessage());
    }
}
