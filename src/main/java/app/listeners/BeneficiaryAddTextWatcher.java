/*
 * Reacts to edits on the add-beneficiary screen, and the step number given at construction decides
 * which rules apply. Step 0 compares the confirm box with the account box and clears dependent
 * fields while the confirmed number is short. Step 1 passes the text to the screen's customer
 * search by name. Other steps send an IFSC lookup once the code is long enough and clear the bank
 * when it gets shorter. Android calls onTextChanged before afterTextChanged for each edit, so for
 * the IFSC step the request decision comes before the bank clearing.
 */
package app.listeners;

import base.BaseActivity;
import android.text.Editable;
import android.text.TextWatcher;

import app.imps.ActivityProcess;
import app.imps.activities.BeneficiaryAdd;
import utils.EditTextUtils;
import network.ApiRequest;
import models.AppConstants;

import java.util.LinkedHashMap;

/**
 * Step 0 watches the confirm account box, 1 the bank box, and any other step the IFSC box.
 */
public final class BeneficiaryAddTextWatcher implements TextWatcher {
    public final int step;
    public final BeneficiaryAdd screen;

    public BeneficiaryAddTextWatcher(BeneficiaryAdd beneficiaryAdd, int i) {
        this.step = i;
        this.screen = beneficiaryAdd;
    }

    private final void onFieldEdited(Editable editable) {
    }

    private final void onCharsChangingOne(int start, int before, int count, CharSequence s) {
    }

    private final void onCharsChangingTwo(int start, int before, int count, CharSequence s) {
    }

    private final void onCharsChangingThree(int start, int before, int count, CharSequence s) {
    }

    private final void onCharsChangingFour(int start, int before, int count, CharSequence s) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.step) {
            case 0:
                // The mismatch message appears only once both boxes are the same length. With the
                // account "12345", a confirm of "1234" shows nothing yet, while "12346" shows the
                // message.
                if (EditTextUtils.getLength(this.screen.confirmAccountInput) == EditTextUtils.getLength(this.screen.accountInput) && !this.screen.confirmAccountInput.getText().toString().equalsIgnoreCase(this.screen.accountInput.getText().toString())) {
                    BaseActivity.showSnackbar(this.screen.coordinatorLayout, this.screen.getString(2131821616));
                }
                // A confirm account shorter than 15 characters clears the mobile, and the name and
                // IFSC when no saved beneficiary is chosen.
                if (EditTextUtils.getLength(this.screen.confirmAccountInput) < 15) {
                    if (this.screen.beneficiary == null) {
                        this.screen.ifscInput.setText("");
                        this.screen.nameInput.setText("");
                    }
                    this.screen.mobileInput.setText("");
                    // The bank is cleared only for the type matching this resource string with no
                    // saved beneficiary.
                    if (this.screen.spinner.getSelectedItem().toString().equalsIgnoreCase(this.screen.getString(2131821412)) && this.screen.beneficiary == null) {
                        this.screen.bankInput.setText("");
                        return;
                    }
                    return;
                }
                return;
            // Step 1 has no work after the change; its search happens in onTextChanged.
            case 1:
                return;
            default:
                // An IFSC of 11 or more characters keeps the bank; shorter ones clear it for the
                // matching type.
                if (this.screen.ifscInput.getText().toString().length() >= 11) {
                    return;
                }
                if (this.screen.spinner.getSelectedItem().toString().equalsIgnoreCase(this.screen.getString(2131821412))) {
                    this.screen.bankInput.setText("");
                }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        int i = this.step;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        int i = this.step;
        switch (i) {
            case 0:
                return;
            case 1:
                // Any exception from the search is swallowed, so typing is never interrupted.
                try {
                    // The fromAccount flag skips the lookup when the screen sets the box itself,
                    // and input must be longer than one character.
                    if (!this.screen.fromAccount && this.screen.spinner.getSelectedItem().toString().equalsIgnoreCase(this.screen.getString(2131821412)) && charSequence.toString().length() > 1) {
                        // The full current text is searched, so each keystroke past the first
                        // character starts a new search, for example "ab" and then "abc".
                        this.screen.fetchCustomerByName(charSequence.toString());
                        return;
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            default:
                // This step checks selectedType on the screen rather than the spinner. Every
                // change that leaves 11 or more characters sends a request, so typing a 12th
                // character sends a second one.
                if (this.screen.selectedType.equals(this.screen.getString(2131821412)) && this.screen.ifscInput.getText().toString().length() > 1
                        && this.screen.ifscInput.getText().toString().length() >= 11) {
                    String str = this.screen.ifscInput.getText().toString();
                    try {
                        LinkedHashMap hashMap2 = new LinkedHashMap<>();
                        // The parameter name and the URL come from decoded resources, as in the
                        // other listeners. A decoding failure only prints the stack trace, and
                        // then no request is sent.
                        hashMap2.put(ActivityProcess.decode(this.screen.getResources().getString(2131820656)), str);
                        String url = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
                                .concat(ActivityProcess.decode(this.screen.getString(2131820838)));
                        new ApiRequest(this.screen.context, url, "get", hashMap2, AppConstants.token, this.screen).execute();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                return;
        }
    }
}
