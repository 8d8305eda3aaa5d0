package app.imps.deposits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import app.imps.Phone;
import app.imps.activities.ChequebookRequest;
import app.payload.SuccessModel;
import models.AppConstants;

/** J40: cheque-book request. */
@RunWith(RobolectricTestRunner.class)
public class ChequebookRequestTest {
    @Before
    public void setUp() throws Exception {
        Phone.signIn();
        // The screen needs this list filled before it opens; nothing in the app fills it.
        AppConstants.requestTypeList = new ArrayList<>(Arrays.asList("Personal", "Business"));
    }

    /** The chosen type asks for its book sizes; submit sends type and size, and the reply opens Success. */
    @Test
    public void typeLoadsSizesAndRequestOpensSuccess() throws Exception {
        ChequebookRequest[] built = new ChequebookRequest[1];
        String sizesAsked = Phone.sent(() -> {
            built[0] = Robolectric.buildActivity(ChequebookRequest.class).setup().get();
            Phone.settle();
        });
        ChequebookRequest screen = built[0];
        assertTrue(sizesAsked, sizesAsked.endsWith("endpt_cheque_book_size"));

        screen.handleResponse(new JSONObject("{action:'getChequeBookSize',response_code:'1',results:[25,50]}"));
        assertEquals(2, screen.chequeBookSizeSpinner.getCount());
        assertEquals("25", screen.chequeBookSizeSpinner.getSelectedItem());

        String sent = Phone.sent(() -> screen.submitButton.performClick());
        assertTrue(sent, sent.endsWith("path_chequebook_request"));
        assertEquals(Phone.NETWORK_ERROR, Phone.dialogMessage());

        screen.handleResponse(new JSONObject("{action:'cheque_book_request',response_code:'1',response_message:'Request placed'}"));
        SuccessModel model = (SuccessModel) shadowOf(screen).getNextStartedActivity().getSerializableExtra("successModel");
        assertEquals("ChequebookRequest", model.activityName);
        assertEquals(1, model.responseCode);
        assertEquals("Request placed", model.message);
    }
}
