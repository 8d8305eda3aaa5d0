/*
 * Handles taps on the chequebook request screen. With mode 0 it uses the screen's back handling;
 * with any other mode it builds a POST request from the current choices of the two spinners and
 * sends it through ApiRequest, passing the screen as the callback target. The parameter keys and
 * the endpoint are read from decrypted resource strings, so a request goes out only when every
 * decryption and lookup succeeds.
 */
package app.listeners;

import android.view.View;

import app.imps.ActivityProcess;
import app.imps.activities.ChequebookRequest;
import models.AppConstants;
import network.ApiRequest;

import java.util.LinkedHashMap;

/**
 * Click listener for chequebook request view clicks.
 * mode 0: back press, any other mode: submit request.
 */
public final class ChequebookRequestClickListener implements View.OnClickListener {

    /**
     * Only 0 is handled specially; every other value submits the request.
     */
    public final int mode;
    public final ChequebookRequest activity;

    public ChequebookRequestClickListener(ChequebookRequest activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: // back button click
                activity.onBackPressed();
                break;

            default: // submit request click
                // LinkedHashMap keeps insertion order, so ApiRequest receives the parameters as
                // request type, size, then sheets.
                LinkedHashMap<String, Object> requestParams = new LinkedHashMap<>();
                String endPoint = "";

                try {
                    String requestTypeKey = ActivityProcess.decrypt(activity.getResources().getString(2131820563));
                    requestParams.put(requestTypeKey, activity.requestTypeSpinner.getSelectedItem().toString());

                    String chequeBookSizeKey = ActivityProcess.decrypt(activity.getResources().getString(2131820665));
                    requestParams.put(chequeBookSizeKey, activity.chequeBookSizeSpinner.getSelectedItem().toString());

                    String sheetsKey = ActivityProcess.decrypt(activity.getResources().getString(2131820620));
                    // The sheet count is always sent as the string "0" and is not read from the
                    // screen.
                    requestParams.put(sheetsKey, "0");

                    // The endpoint is a fixed decrypted prefix joined with a second decrypted
                    // resource string.
                    endPoint = ActivityProcess.decrypt("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
                            .concat(ActivityProcess.decrypt(activity.getString(2131821068)));

                    new ApiRequest(activity.activity,
                            endPoint,
                            "post",
                            requestParams,
                            AppConstants.token,
                            activity).execute();

                } catch (Exception e) {
                    // Any failure, such as a decrypt error or a spinner with no selection
                    // (getSelectedItem() returns null), is only printed, and no request is sent.
                    e.printStackTrace();
                }
                break;
        }
    }
}
