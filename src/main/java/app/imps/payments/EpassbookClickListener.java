/*
 * Handles clicks for StatementFragment's search form, choosing its action from the code given at
 * construction. Codes 0 and 1 open the date picker with arguments 1 and 2. Any other code
 * validates the form, opens EpassbookResult with the chosen account, the dates, the two amount
 * fields and selectedType, and then clears the inputs.
 */
package app.imps.payments;

import android.content.Intent;
import android.view.View;

import app.imps.activities.Epassbook;
import app.imps.activities.EpassbookResult;

import utils.EditTextUtils;

public final class EpassbookClickListener implements View.OnClickListener {

    public final int action;
    public final StatementFragment fragment;

    public EpassbookClickListener(StatementFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                fragment.showDatePicker(1);
                break;
            case 1:
                fragment.showDatePicker(2);
                break;
            default:
                // Checks run in order, and only the first failure is shown through
                // Epassbook.showMessage, so the host activity must be an Epassbook. A date of ""
                // or "0" is rejected.
                if (fragment.fromDateView.getText().toString().equals("") ||
                        fragment.fromDateView.getText().toString().equals("0")) {
                    ((Epassbook) fragment.getActivity()).showMessage(fragment.getString(2131821632));
                } else if (fragment.toDateView.getText().toString().equals("") ||
                        fragment.toDateView.getText().toString().equals("0")) {
                    ((Epassbook) fragment.getActivity()).showMessage(fragment.getString(2131821671));
                } else if (EditTextUtils.hasText(fragment.nameField, "") ||
                        EditTextUtils.hasText(fragment.nameField, "0")) {
                    ((Epassbook) fragment.getActivity()).showMessage(fragment.getString(2131821602));
                } else if (EditTextUtils.hasText(fragment.noteField, "") ||
                        EditTextUtils.hasText(fragment.noteField, "0")) {
                    ((Epassbook) fragment.getActivity()).showMessage(fragment.getString(2131821602));
                } else if (fragment.daysBetween() > 93) {
                    ((Epassbook) fragment.getActivity()).showMessage(fragment.getString(2131821633));
                } else if (fragment.daysBetween() < 0) {
                    ((Epassbook) fragment.getActivity()).showMessage(fragment.getString(2131821675));
                } else {
                    try {
                        // nameField is sent as amountGreaterThan and noteField as amountLessThan,
                        // with "epassAdvSearch" marking the origin.
                        fragment.startActivity(new Intent(fragment.getActivity(), EpassbookResult.class)
                                .putExtra("accno", fragment.accountSpinner.getSelectedItem().toString())
                                .putExtra("fromDate", fragment.fromDateView.getText().toString())
                                .putExtra("toDate", fragment.toDateView.getText().toString())
                                .putExtra("amountGreaterThan", fragment.nameField.getText().toString())
                                .putExtra("amountLessThan", fragment.noteField.getText().toString())
                                .putExtra("nature", fragment.selectedType)
                                .putExtra("activity", "epassAdvSearch"));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Fields are cleared even if startActivity threw, so the user must enter
                    // everything again.
                    fragment.fromDateView.setText("");
                    fragment.toDateView.setText("");
                    fragment.noteField.setText("");
                    fragment.nameField.setText("");
                }
                break;

        }
    }
}
