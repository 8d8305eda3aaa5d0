/*
 * Inflates the recharge form and publishes its inputs through static fields. It prefills operator
 * and circle, mobile and amount from fields of the hosting Recharge activity, and binds
 * RechargeClickListener2 with actions 0 to 3 plus a MultiTextWatcher on the mobile field. The
 * contact picker opened by action 0 returns through onActivityResult. That method reads the chosen
 * contact's phone rows and writes a normalized number into the mobile field, or clears the field
 * and shows a snackbar when the contact has no number.
 */
package app.imps.payments;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import watchers.MultiTextWatcher;
import app.animation.AppUtils;
import app.imps.activities.Recharge;
import base.BaseActivity;
import app.imps.adapters.TextArrayAdapter;
import models.AppConstants;

// Mobile recharge form: number, operator/circle, amount and recharge type.
public class RechargeFormFragment extends androidx.fragment.app.Fragment {
    /**
     * Feeds AppConstants.transferAccountNumbers to the spinner whose selected item the
     * confirmation dialog lists as the debit account.
     */
    public TextArrayAdapter rechargeTypeAdapter;

    public Recharge recharge;
    public Button submitButton;

    public TextView browsePlansLabel;
    public TextView contactLabel;
    public TextView proceedLabel;

    /**
     * These are static so the click listener reads them without an instance. Each onCreateView()
     * call overwrites them, so the most recently created view wins.
     */
    public static EditText operatorInput;
    public static EditText mobileInput;
    public static EditText amountInput;
    public static Spinner rechargeTypeSpinner;

    public RechargeFormFragment() {
    }

    /**
     * Needs the views found in onCreateView first; a missing view throws a NullPointerException
     * that the catch in onCreateView prints.
     */
    public final void bindListeners() {
        this.contactLabel.setOnClickListener(new RechargeClickListener2(this, 0));
        this.proceedLabel.setOnClickListener(new RechargeClickListener2(this, 1));
        mobileInput.addTextChangedListener(new MultiTextWatcher(14, this));
        this.browsePlansLabel.setOnClickListener(new RechargeClickListener2(this, 2));
        this.submitButton.setOnClickListener(new RechargeClickListener2(this, 3));
    }

    // Result of the contact picker started with request code 1000.
    @Override
    public final void onActivityResult(int i2, int i3, Intent intent) {
        super.onActivityResult(i2, i3, intent);

        // -1 is Activity.RESULT_OK, so a cancelled pick is ignored.
        if (i2 == 1000 && i3 == -1) {
            Uri data = intent.getData();
            Cursor managedQuery = getActivity().getContentResolver().query(data, null, null, null, null);
            if (managedQuery.moveToFirst()) {
                String string = managedQuery.getString(managedQuery.getColumnIndex("_id"));
                // The has_phone_number column is read as text and parsed; only the value 1 leads
                // to the phone lookup.
                if (Integer.valueOf(managedQuery.getString(managedQuery.getColumnIndex("has_phone_number"))).intValue() == 1) {
                    Cursor query = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            "contact_id = ?", new String[]{String.valueOf(string)}, null);
                    // Each phone row overwrites the field, so for a contact with several numbers
                    // the last row returned wins.
                    while (query.moveToNext()) {
                        mobileInput.setText(AppUtils.normalizePhoneNumber(query.getString(query.getColumnIndex("data1"))));
                    }
                    query.close();
                } else {
                    mobileInput.setText("");
                    Recharge recharge = (Recharge) getActivity();
                    String message = getActivity().getString(2131821396);
                    BaseActivity.showSnackbar(recharge.coordinatorLayout, message);
                }
            }
            managedQuery.close();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View inflate = layoutInflater.inflate(2131493005, viewGroup, false);
        rechargeTypeSpinner = (Spinner) inflate.findViewById(2131296896);
        mobileInput = (EditText) inflate.findViewById(2131296528);
        amountInput = (EditText) inflate.findViewById(2131296503);
        operatorInput = (EditText) inflate.findViewById(2131296544);
        this.contactLabel = (TextView) inflate.findViewById(2131297046);
        this.proceedLabel = (TextView) inflate.findViewById(2131297047);
        this.browsePlansLabel = (TextView) inflate.findViewById(2131297048);
        this.submitButton = (Button) inflate.findViewById(2131296404);
        try {
            TextArrayAdapter textArrayAdapter = new TextArrayAdapter(getActivity(), AppConstants.transferAccountNumbers);
            this.rechargeTypeAdapter = textArrayAdapter;
            rechargeTypeSpinner.setAdapter(textArrayAdapter);
            this.rechargeTypeAdapter.notifyDataSetChanged();
            // Listeners are bound before the Recharge cast below, so they stay attached even if
            // that cast throws.
            this.bindListeners();
            this.recharge = (Recharge) getActivity();
            // Writes the " - " format that the click listener splits on "-"; string concatenation
            // turns a null operator or circle into the text "null".
            operatorInput.setText(this.recharge.operator + " - " + this.recharge.circle);
            mobileInput.setText(this.recharge.mobileNumber);
            amountInput.setText(this.recharge.amount);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return inflate;
    }
}
