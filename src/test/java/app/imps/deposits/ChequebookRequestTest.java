/*
 * Opens the cheque-book request screen from the drawer's cheque-services list. Opening it asks for
 * the book sizes of the chosen request type, and the reply fills the size spinner. Submit sends
 * the selected type and size; with no server this ends in the network-error dialog. A success
 * reply then opens Success with a model naming this screen, code 1 and the server's message.
 */
package app.imps.deposits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.ChequebookRequest;
import app.payload.SuccessModel;
import models.AppConstants;

/** Cheque-book request. */
@RunWith(RobolectricTestRunner.class)
public class ChequebookRequestTest {
    /**
     * The intent from the drawer row; each test opens the screen with it.
     */
    private Intent request;

    /** The drawer's cheque-services row, then its cheque-book row, which fills the request types. */
    @Before
    public void setUp() throws Exception {
        // The last argument picks row 1 of the cheque-services list.
        request = Phone.drawerOption(Phone.signIn(), R.id.nav_cheque_services, R.id.recycler_view, 1);
    }

    /** The chosen type asks for its book sizes; submit sends type and size, and the reply opens Success. */
    @Test
    public void typeLoadsSizesAndRequestOpensSuccess() throws Exception {
        ChequebookRequest[] built = new ChequebookRequest[1];
        // Opening and settling the screen sends the size request; the one-slot array carries the
        // screen out of the lambda.
        String sizesAsked = Phone.sent(() -> {
            built[0] = Phone.open(ChequebookRequest.class, request);
            Phone.settle();
        });
        ChequebookRequest screen = built[0];
        assertTrue(sizesAsked, sizesAsked.endsWith("endpt_cheque_book_size"));

        // Sizes arrive as numbers but appear in the spinner as strings, and the first is selected.
        screen.handleResponse(new JSONObject("{action:'getChequeBookSize',response_code:'1',results:[25,50]}"));
        assertEquals(2, screen.chequeBookSizeSpinner.getCount());
        assertEquals("25", screen.chequeBookSizeSpinner.getSelectedItem());

        // Personal, the first request type, is the value submit is expected to send.
        assertEquals(Arrays.asList("Personal", "Business"), AppConstants.requestTypeList);
        // Once requests are held, submit's parameters can be read from sentParams before
        // runRequests sends them.
        Phone.hold();
        screen.submitButton.performClick();
        assertEquals("the chosen type", "Personal", Phone.sentParams().get(screen.getString(R.string.key_request_type)));
        assertEquals("25", Phone.sentParams().get(screen.getString(R.string.key_chequebook_size)));
        String sent = Phone.sent(Phone::runRequests);
        assertTrue(sent, sent.endsWith("path_chequebook_request"));
        // With no server, the request ends in the network-error dialog.
        assertEquals(Phone.NETWORK_ERROR, Phone.dialogMessage());

        // A success reply opens Success with a model naming this screen, code 1 and the server's
        // message.
        screen.handleResponse(new JSONObject("{action:'cheque_book_request',response_code:'1',response_message:'Request placed'}"));
        SuccessModel model = (SuccessModel) shadowOf(screen).getNextStartedActivity().getSerializableExtra("successModel");
        assertEquals("ChequebookRequest", model.activityName);
        assertEquals(1, model.responseCode);
        assertEquals("Request placed", model.message);
    }
}
