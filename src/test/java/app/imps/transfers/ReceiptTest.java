/*
 * Builds each result screen from a finished-transfer intent and presses its bottom menu items:
 * mail, share and done. Mail sends a request whose held run ends in the network error dialog.
 * Share writes a screenshot to exportFile and offers it through a chooser as a FileProvider URI.
 * Done starts the next screen, which depends on whether the transfer was a quick transfer.
 */
package app.imps.transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.QuickTransfer;
import app.imps.activities.SuccessList;
import app.imps.activities.SuccessListImps;
import app.imps.activities.TransferOptions;

/** The result screen's menu mails the receipt, shares a screenshot of it, or goes back (Done). */
@RunWith(RobolectricTestRunner.class)
public class ReceiptTest {

    /** FileProvider caches each authority's roots in a static map, which outlives a test's files dir. */
    @Before
    public void forgetProviderRoots() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    private static Intent transferResult() {
        // This adds what a successful confirm reply would have passed on, with response code 1, to
        // the extras from AuthoriseTransferTest.initiated.
        return AuthoriseTransferTest.initiated(new Intent()).putExtra("message", "Transfer successful")
                .putExtra("response_code", 1).putExtra("reference", "IMPS123");
    }

    @Test
    public void receiptIsMailedSharedAndDoneLeadsBackToTheTransferMenu() throws Exception {
        Bank.signIn(0, false, true, false, 0);
        SuccessList receipt = Robolectric.buildActivity(SuccessList.class, transferResult()).setup().get();

        receipt.bottomNav.findViewById(R.id.menu_email).performClick();
        Phone.idle();
        assertTrue("the receipt mail is requested", ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // The progress dialog shows that the mail request was made. Running the held request then
        // ends in the network error dialog.
        Phone.runRequests();
        assertEquals("Network Error please check your network connection and try again later.",
                Phone.dialogMessage());

        receipt.bottomNav.findViewById(R.id.menu_share).performClick();
        Intent chooser = shadowOf(receipt).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text joins two resource strings with a space, and with response code 1 the
        // second one is the success text.
        assertEquals(receipt.getString(R.string.pmb) + " " + receipt.getString(R.string.success),
                share.getStringExtra(Intent.EXTRA_TEXT));
        Uri screenshot = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("app.imps.provider", screenshot.getAuthority());
        // The screenshot is written to exportFile before the share intent is built, so the file
        // must hold data.
        assertTrue(receipt.exportFile.length() > 0);

        receipt.bottomNav.findViewById(R.id.menu_done).performClick();
        Intent done = shadowOf(receipt).getNextStartedActivity();
        assertEquals(TransferOptions.class.getName(), done.getComponent().getClassName());
        // Done tells TransferOptions which screen it came from through the Activity extra, and
        // finishes the receipt.
        assertEquals("SuccessList", done.getStringExtra("Activity"));
        assertTrue(receipt.isFinishing());
    }

    @Test
    public void pendingReceiptIsSharedAndDoneAfterAQuickTransferReopensIt() throws Exception {
        Bank.signIn(0, false, true, false, 0);
        // Code 3 opens the screen in the pending state, where the menu stays hidden until a status
        // reply settles the transfer.
        SuccessListImps receipt = Robolectric.buildActivity(SuccessListImps.class,
                transferResult().putExtra("response_code", 3).putExtra("isQuickTransfer", "1")).setup().get();
        receipt.handleResponse(Phone.reply("apgatetransaction", "1", "Transfer successful", null));
        assertEquals("the menu shows once the transfer settles", View.VISIBLE, receipt.bottomNav.getVisibility());

        receipt.bottomNav.findViewById(R.id.menu_share).performClick();
        Intent share = shadowOf(receipt).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("app.imps.provider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        receipt.bottomNav.findViewById(R.id.menu_done).performClick();
        // After a quick transfer, Done opens QuickTransfer instead of the transfer menu.
        assertEquals(QuickTransfer.class.getName(),
                shadowOf(receipt).getNextStartedActivity().getComponent().getClassName());
    }
}
