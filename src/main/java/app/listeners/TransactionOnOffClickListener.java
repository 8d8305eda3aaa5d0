/*
 * Handles the buttons of a confirmation dialog on the TransactionOnOff screen. Each click
 * dismisses the dialog first. Kind 0 then reloads the status through fetchTransactionStatus, and
 * any other kind posts the screen's selectedStatus with ApiRequest.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.imps.ActivityProcess;
import app.imps.activities.TransactionOnOff;
import models.AppConstants;
import network.ApiRequest;

import java.util.LinkedHashMap;

/**
 * All fields are final, so each listener always acts on the same screen and dialog.
 */
public final class TransactionOnOffClickListener implements View.OnClickListener {
    public final int kind;
    public final TransactionOnOff screen;
    public final AlertDialog dialog;

    public TransactionOnOffClickListener(TransactionOnOff transactionOnOff, AlertDialog dialogFragment, int kind) {
        this.kind = kind;
        this.screen = transactionOnOff;
        this.dialog = dialogFragment;
    }

    @Override
    public final void onClick(View view) {
        TransactionOnOff transactionOnOff;
        int mode = this.kind;
        AlertDialog dialogFragment = this.dialog;
        switch (mode) {
            case 0:
                dialogFragment.dismiss();
                int state = TransactionOnOff.INITIAL_STATE;
                transactionOnOff = this.screen;
                break;
            default:
                dialogFragment.dismiss();
                TransactionOnOff transactionOnOff2 = this.screen;
                transactionOnOff2.getClass();
                // A LinkedHashMap yields its entries in insertion order, so the three parameters
                // iterate in the order they are put.
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                String url = "";
                // If any decode throws, the exception is discarded and url stays empty. The map
                // keeps only the entries added before the failure, and the request below is still
                // executed.
                try {
                    linkedHashMap.put(ActivityProcess.decode(transactionOnOff2.getResources().getString(2131820630)), 0);
                    linkedHashMap.put("custId", AppConstants.customerId);
                    linkedHashMap.put(ActivityProcess.decode(transactionOnOff2.getResources().getString(2131820756)), transactionOnOff2.selectedStatus);
                    url = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.decode(transactionOnOff2.getString(2131821421)));
                } catch (Exception unused) {
                }
                // Sends the shared AppConstants.token and passes the screen as the final argument.
                new ApiRequest(transactionOnOff2.activity, url, "post", linkedHashMap, AppConstants.token, transactionOnOff2).execute();
                return;
        }
        // Reached only from kind 0, because the default branch returns.
        transactionOnOff.fetchTransactionStatus();
    }
}
