/*
 * Handles dialog-related clicks across several screens, with the action chosen by the mode.
 * Depending on the mode, it shows a dashboard dialog, opens the app's store page for an update
 * message, confirms a chosen bank branch, opens the beneficiary form, or clears the saved session
 * and returns to login. Mode 2 builds a confirmation dialog and attaches a new listener of this
 * class in mode 3. Together the two modes form one flow from branch choice to beneficiary form.
 */
package app.listeners;

import base.BaseActivity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import app.imps.activities.BeneficiaryAdd;
import app.imps.activities.IfscBankList;
import app.imps.activities.Login;
import app.imps.activities.Recharge;
import app.imps.adapters.CheckableViewHolder;
import app.imps.adapters.MultiTypeAdapter;
import app.imps.payments.DatacardRechargeFragment;
import app.imps.payments.DthRechargeFragment;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.AlertDialog;

import models.AppConstants;
import app.payload.BankBranch;

// The mode picks the action; the meaning of owner, target and source depends on it.
public final class DialogClickListener implements View.OnClickListener {
    public final int loginMode;
    public final Object owner;
    public final Object target;
    public final Object source;

    /**
     * Always sets mode 0: owner and target are both Login screens, and source is the dialog to
     * close.
     */
    public DialogClickListener(Login lin, Login lin2, AlertDialog dialog) {
        this.loginMode = 0;
        this.owner = lin;
        this.target = lin2;
        this.source = dialog;
    }


    /**
     * Stores obj as owner and obj2 as target, with the dialog as source; modes 1, 4 and above read
     * the fields in this layout.
     */
    public DialogClickListener(Object obj, AlertDialog dialog, Object obj2, int i) {
        this.loginMode = i;
        this.owner = obj;
        this.source = dialog;
        this.target = obj2;
    }

    /**
     * Maps the arguments differently: obj becomes source, obj2 becomes target and the branch
     * becomes owner. Mode 3 is created through this constructor, with the dialog as source and the
     * bank list as target.
     */
    public DialogClickListener(Object obj, Object obj2, BankBranch bankBranch, int i) {
        this.loginMode = i;
        this.source = obj;
        this.target = obj2;
        this.owner = bankBranch;
    }

    @Override
    public final void onClick(View view) {
        switch (this.loginMode) {
            case 0:
                Login d = (Login) this.target;
                ((Login) this.owner).showDashboardDialog(d, d.getString(2131821180));
                ((AlertDialog) this.source).dismiss();
                return;
            case 1:
                ((AlertDialog) this.source).dismiss();
                // Only a message containing "Please update" opens the store page; any other
                // message just closes the dialog.
                if (((String) this.target).contains("Please update")) {
                    Context context = (BaseActivity) this.owner;
                    // The address is built from the running app's package name, so it points at
                    // this app's own listing.
                    String str = "https://play.google.com/store/apps/details?id=" + context.getApplicationContext().getPackageName() + "&hl=en";
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
                    return;
                }
                return;
            case 2:
                // Mode 2 expects source to be an adapter whose source field is the bank list
                // screen, target to be a row view holder, and owner to be the chosen branch.
                Context context2 = (IfscBankList) ((MultiTypeAdapter) this.source).source;
                View inflate = ((LayoutInflater) context2.getSystemService("layout_inflater")).inflate(2131492932, null);
                Button button = (Button) inflate.findViewById(2131296392);
                Button button2 = (Button) inflate.findViewById(2131296404);
                button2.setText(context2.getString(2131821683));
                button.setText(context2.getString(2131821393));
                AlertDialog.Builder builder = new AlertDialog.Builder(context2);
                builder.setTitle(context2.getString(2131820827));
                builder.setMessage(context2.getString(2131821148));
                builder.setView(inflate);
                AlertDialog dialog = builder.show();
                // The negative button gets a NavigationClickListener holding the row's view
                // holder, and the positive button chains into mode 3 with the same branch.
                button.setOnClickListener(new NavigationClickListener(dialog, (CheckableViewHolder) this.target));
                button2.setOnClickListener(new DialogClickListener(dialog, context2, (BankBranch) this.owner, 3));
                return;
            case 3:
                ((AlertDialog) this.source).dismiss();
                IfscBankList ifscBankList = (IfscBankList) this.target;
                Intent intent = new Intent(ifscBankList.activity, BeneficiaryAdd.class);
                // The chosen branch and the list's beneficiary limit and stored beneficiary are
                // all forwarded to the form.
                intent.putExtra("bankInfo", (BankBranch) this.owner);
                intent.putExtra("beneficiaryLimitValue", ifscBankList.beneficiaryLimit);
                intent.putExtra("beneficiaryStored", ifscBankList.beneficiary);
                // setFlags replaces any flags the intent already had.
                intent.setFlags(335544320);
                ifscBankList.startActivity(intent);
                // The bank list finishes after starting the form, so going back does not return to
                // it.
                ifscBankList.finish();
                return;
            case 4:
                ((AlertDialog) this.source).dismiss();
                // The three shared session values are emptied before the restart, so the login
                // screen begins without a session.
                AppConstants.token = "";
                AppConstants.customerId = "";
                AppConstants.sessionId = "";
                ((Recharge) ((DthRechargeFragment) this.owner).getActivity()).restartToLogin((AppCompatActivity) this.target);
                return;
            // Any mode above 4 does the same as mode 4, but expects owner to be a data card
            // recharge fragment.
            default:
                ((AlertDialog) this.source).dismiss();
                AppConstants.token = "";
                AppConstants.customerId = "";
                AppConstants.sessionId = "";
                ((Recharge) ((DatacardRechargeFragment) this.owner).getActivity()).restartToLogin((AppCompatActivity) this.target);
                return;
        }
    }
}
