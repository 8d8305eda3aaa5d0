/*
 * Handles clicks for DatacardRechargeFragment, choosing its action from the code given at
 * construction. Code 0 opens the contacts picker with request code 1000, whose result the fragment
 * handles in onActivityResult. Any other code validates the number and amount, then shows a
 * non-cancelable confirmation dialog listing four label/value rows through PairListAdapter. That
 * dialog's cancel button goes to DialogDismissListener (code 19) and its confirm button to
 * NavigationClickListener (code 10) with the fragment and the dialog. This path reads
 * fragment.rechargeInfo and casts the host to Recharge, so both must hold before a submit click.
 */
package app.imps.payments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.imps.R;
import app.imps.activities.Recharge;

import app.imps.adapters.PairListAdapter;

import java.util.ArrayList;

import androidx.recyclerview.widget.DividerItemDecoration;

import androidx.core.content.ContextCompat;

import utils.EditTextUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.DialogDismissListener;
import app.listeners.NavigationClickListener;

public final class RechargeClickListener implements View.OnClickListener {

    public final int action;
    public final DatacardRechargeFragment fragment;

    public RechargeClickListener(DatacardRechargeFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // 1000 must match DatacardRechargeFragment's NUMBER_PICK_CODE, which is private
                // and therefore repeated here as a literal.
                fragment.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1000);
                break;
            default:
                // Checks run in order and only the first failure is reported. The number must be
                // non-empty and match rechargeInfo.ref1FieldValidation, and the amount must be
                // neither "" nor "0".
                if (EditTextUtils.textEquals(fragment.numberField, ""))
                    ((Recharge) fragment.getActivity()).showSnackbar(fragment.rechargeInfo.ref1FieldMessage);
                else if (!fragment.numberField.getText().toString().matches(fragment.rechargeInfo.ref1FieldValidation))
                    ((Recharge) fragment.getActivity()).showSnackbar(fragment.rechargeInfo.ref1FieldMessage);
                else if (EditTextUtils.textEquals(fragment.amountField, "") ||
                        EditTextUtils.textEquals(fragment.amountField, "0"))
                    ((Recharge) fragment.getActivity()).showSnackbar(fragment.getString(2131821602));
                else {
                    // items and values are parallel lists: label i pairs with value i, so for
                    // example index 2, "Account Number", pairs with operatorSpinner's selection.
                    // Reordering one list means reordering the other to match.
                    ArrayList<String> items = new ArrayList<>();
                    items.add("Operator Name");
                    items.add(fragment.rechargeInfo.ref1FieldName);
                    items.add("Account Number");
                    items.add("Amount");
                    AppCompatActivity activity = (AppCompatActivity) fragment.getActivity();
                    String title = fragment.getString(2131820936);
                    String msg = fragment.getString(2131820937);

                    ArrayList<String> values = new ArrayList<>();
                    values.add(fragment.rechargeInfo.name);
                    values.add(fragment.numberField.getText().toString());
                    // Read through the static field, which refers to the spinner from the most
                    // recently created view.
                    values.add(DatacardRechargeFragment.operatorSpinner.getSelectedItem().toString());
                    values.add(fragment.amountField.getText().toString());
                    LayoutInflater factory = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = factory.inflate(2131492952, null);
                    RecyclerView rv = view.findViewById(R.id.recyclerview);
                    Button cancelBtn = view.findViewById(R.id.cancel);
                    Button confirmBtn = view.findViewById(R.id.confirm);
                    confirmBtn.setText(fragment.getString(2131820929));
                    RecyclerView.Adapter adapter = new PairListAdapter(activity, items, values);
                    rv.setLayoutManager(new LinearLayoutManager(activity));
                    DividerItemDecoration itemDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
                    // The drawable resource replaces the decoration's default divider line.
                    Drawable divider = ContextCompat.getDrawable(activity, 2131230920);
                    itemDecoration.setDrawable(divider);
                    rv.addItemDecoration(itemDecoration);
                    rv.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    AlertDialog.Builder alert = new AlertDialog.Builder(fragment.getActivity());
                    alert.setTitle(title);
                    alert.setMessage(msg);
                    alert.setView(view);
                    alert.setCancelable(false);
                    // The button listeners are attached after show() because they need the
                    // AlertDialog it returns.
                    final AlertDialog dialog = alert.show();

                    cancelBtn.setOnClickListener(new DialogDismissListener(dialog, 19));
                    confirmBtn.setOnClickListener(new NavigationClickListener(fragment, 10, dialog));
                }
                break;
        }
    }
}
