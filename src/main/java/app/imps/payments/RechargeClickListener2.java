/*
 * Turns taps on the recharge form into one of four outcomes, chosen by the action fixed at
 * construction. Inputs come from the static EditText and Spinner fields of RechargeFormFragment
 * rather than from the fragment instance. Actions 1 and 2 split the operator field into operator
 * and circle and pass them to the next screen as extras, along with the amount and mobile text.
 * The default action validates the form and then builds a non-cancelable confirmation dialog of
 * label and value pairs. Its cancel button closes the dialog through DialogDismissListener, and
 * its OK button goes to NavigationClickListener.
 */
package app.imps.payments;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.imps.activities.Recharge;
import app.imps.activities.RechargeBrowsePlans;
import app.imps.activities.RechargeOperatorSelector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import utils.EditTextUtils;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import app.listeners.DialogDismissListener;
import app.listeners.NavigationClickListener;
import app.imps.adapters.PairListAdapter;

// Click handler for the recharge form; the action selects what the click does:
//   0 -> pick a contact from the phone book
//   1 -> open the operator selector
//   2 -> open the browse-plans screen
//   otherwise -> validate the form and show the confirmation dialog
public final class RechargeClickListener2 implements View.OnClickListener {

    /**
     * Set once in the constructor; RechargeFormFragment.bindListeners passes 0, 1, 2 and 3, and 3
     * falls through to the default branch.
     */
    public final int action;
    public final RechargeFormFragment fragment;

    public RechargeClickListener2(RechargeFormFragment recharge, int action) {
        this.action = action;
        this.fragment = recharge;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // Request code 1000 must match the code that onActivityResult() in
                // RechargeFormFragment checks, or the picked contact is ignored.
                fragment.startActivityForResult(new Intent(
                        Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1000);
                return;
            case 1: {
                // The host activity must be a Recharge; this cast runs before the try block, so a
                // ClassCastException would propagate out of onClick.
                Recharge recharge = (Recharge) fragment.getActivity();
                String operatorText = RechargeFormFragment.operatorInput.getText().toString();
                String amountText = RechargeFormFragment.amountInput.getText().toString();
                String mobileText = RechargeFormFragment.mobileInput.getText().toString();
                try {
                    // operator field holds "operator - circle"
                    if (operatorText != null) {
                        // The form writes this field as "operator - circle", so "OpA - North"
                        // splits into "OpA " and " North" with the spaces kept. With no hyphen,
                        // parts[1] throws after parts[0] has already been stored on the activity;
                        // the empty catch swallows it and no screen opens.
                        String[] parts = operatorText.split("-");
                        if (parts.length > 0) {
                            recharge.operator = parts[0];
                            recharge.circle = parts[1];
                        }
                    }
                    // Started from the activity, carrying the operator and circle just stored on
                    // it, the raw amount and mobile text, and the static bbps flag of Recharge.
                    recharge.startActivity(new Intent(recharge.activity, RechargeOperatorSelector.class)
                            .putExtra("operator", recharge.operator).putExtra("circle", recharge.circle)
                            .putExtra("amountEntered", amountText).putExtra("mobileEntered", mobileText)
                            .putExtra("bbps", Recharge.bbpsFlag));
                } catch (Exception e) {
                }
                return;
            }
            case 2:
                try {
                    // Same split as action 1 but kept local; a missing second part throws inside
                    // the try, the trace is printed and the plans screen is not opened.
                    String[] split = RechargeFormFragment.operatorInput.getText().toString().split("-");
                    fragment.startActivity(new Intent(fragment.getActivity(), RechargeBrowsePlans.class).putExtra("operator", split[0])
                            .putExtra("circle", split[1])
                            .putExtra("amountEntered", RechargeFormFragment.amountInput.getText().toString())
                            .putExtra("mobileEntered", RechargeFormFragment.mobileInput.getText().toString())
                            .putExtra("billerId", Recharge.billerId)
                            .putExtra("bbps", Recharge.bbpsFlag));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                return;
            default:
                // Checks run in this order and only the first failure is shown: empty mobile,
                // mobile length 1 to 9, empty operator, then amount.
                if (EditTextUtils.textEquals(RechargeFormFragment.mobileInput, "")) {
                    ((Recharge) fragment.getActivity()).showSnackbar(fragment.getActivity().getString(2131821640));
                } else if (EditTextUtils.textLength(RechargeFormFragment.mobileInput) > 0
                        && EditTextUtils.textLength(RechargeFormFragment.mobileInput) < 10) {
                    ((Recharge) fragment.getActivity()).showSnackbar(fragment.getActivity().getString(2131821640));
                } else if (EditTextUtils.textEquals(RechargeFormFragment.operatorInput, "")) {
                    ((Recharge) fragment.getActivity()).showSnackbar(fragment.getActivity().getString(2131821650));
                } else if (!EditTextUtils.textEquals(RechargeFormFragment.amountInput, "")
                        && !EditTextUtils.textEquals(RechargeFormFragment.amountInput, "0")) {
                    // Reached only when the amount text is neither empty nor exactly "0"; the test
                    // compares text, so "00" passes here.
                    AppCompatActivity activity = (AppCompatActivity) fragment.getActivity();
                    String title = fragment.getString(2131820936);
                    String message = fragment.getString(2131820937);
                    // Labels pair up by position with the values built below: operator, circle,
                    // mobile, debit account, amount.
                    List<String> labels = Arrays.asList(fragment.getResources().getStringArray(2130903061));
                    // If the operator text has no hyphen, only split[0] is added before the catch,
                    // so this list is shorter than the labels and the dialog still opens.
                    ArrayList<String> values = new ArrayList<>();
                    try {
                        String[] split = RechargeFormFragment.operatorInput.getText().toString().split("-");
                        values.add(split[0]);
                        values.add(split[1]);
                        values.add(RechargeFormFragment.mobileInput.getText().toString());
                        // The debit account shown is the spinner's selected item, whose entries
                        // come from AppConstants.transferAccountNumbers as set up in
                        // RechargeFormFragment.
                        values.add(RechargeFormFragment.rechargeTypeSpinner.getSelectedItem().toString());
                        values.add(RechargeFormFragment.amountInput.getText().toString());
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE; the view
                    // is inflated without a parent and handed to the dialog by setView below.
                    View inflate = ((LayoutInflater) fragment.getActivity().getSystemService("layout_inflater"))
                            .inflate(2131492952, null);
                    RecyclerView recyclerView = (RecyclerView) inflate.findViewById(2131296825);
                    Button cancelButton = (Button) inflate.findViewById(2131296392);
                    Button okButton = (Button) inflate.findViewById(2131296404);
                    okButton.setText(fragment.getString(2131820929));
                    RecyclerView.Adapter adapter = new PairListAdapter(activity, labels, values);
                    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    DividerItemDecoration dividerDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
                    dividerDecoration.setDrawable(ContextCompat.getDrawable(activity, 2131230920));
                    recyclerView.addItemDecoration(dividerDecoration);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                    builder.setTitle(title);
                    builder.setMessage(message);
                    builder.setView(inflate);
                    // Back presses and touches outside the dialog do not dismiss it.
                    builder.setCancelable(false);
                    // The buttons are wired after show() because both listeners need the
                    // AlertDialog that show() returns.
                    AlertDialog dialog = builder.show();
                    cancelButton.setOnClickListener(new DialogDismissListener(dialog, 23));
                    okButton.setOnClickListener(new NavigationClickListener(fragment, 11, dialog));
                } else {
                    ((Recharge) fragment.getActivity()).showSnackbar(fragment.getActivity().getString(2131821602));
                }
                return;
        }
    }

}
