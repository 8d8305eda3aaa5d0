/*
 * Reacts to focus changes for several kinds of target, picked by an int type set at construction
 * with the target. Type 0 shows a clear-text end icon only while the field is focused and
 * non-empty, type 1 mirrors focus onto a dropdown's end icon, and type 2 does nothing. Type 3 and
 * every other type act only on losing focus on a beneficiary or quick-transfer screen. There the
 * IFSC field is cleared and, for two spinner choices, a GET request is sent with text from that
 * screen. The target's class must match the type, otherwise the cast throws.
 */
package watchers;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import app.imps.ActivityProcess;
import app.imps.activities.BeneficiaryAdd;
import app.imps.activities.QuickTransfer;
import models.AppConstants;
import network.ApiRequest;

import java.util.LinkedHashMap;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int type;
    public final Object target;

    /**
     * Both values are stored unchecked; only type 0 reads the view passed to onFocusChange.
     */
    public FocusChangeListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        EditText et;
        String s;
        // type selects which target this listener serves
        switch (this.type) {
            case 0:
                boolean suffix;
                et = (EditText) v;
                // For example, a focused field holding "ab" shows the icon, while a focused empty
                // field, or an unfocused one holding "ab", hides it.
                suffix = !TextUtils.isEmpty(et.getText()) && hasFocus;
                ((TextInputLayout) this.target).setEndIconVisible(suffix);
                return;
            case 1:
                TextInputLayout dropdownMenuOnFocusChangeListener = (TextInputLayout) this.target;
                // Activation follows focus, and on losing focus the end icon is also unchecked so
                // it does not keep its checked look.
                dropdownMenuOnFocusChangeListener.setEndIconActivated(hasFocus);
                if (!hasFocus) {
                    ((CheckableImageButton) dropdownMenuOnFocusChangeListener.findViewById(com.google.android.material.R.id.text_input_end_icon)).setChecked(false);
                    return;
                }
                return;
            case 2:
                SearchView searchView = (SearchView) this.target;
                /* SearchView's own query-field focus listener, which SearchView sets itself; the listener
                   set with setOnQueryTextFocusChangeListener has no getter, so this is kept as written.
                if (searchView.U != null) {
                    searchView.U.onFocusChange(searchView, hasFocus);
                }
                */
                return;
            case 3:
                if (!hasFocus) {
                    BeneficiaryAdd beneficiaryAdd = (BeneficiaryAdd) this.target;
                    // The IFSC field is cleared on every loss of focus, before the spinner check,
                    // so it empties even when no request follows.
                    beneficiaryAdd.ifscInput.setText("");
                    // A request is sent only when the spinner text matches either of two string
                    // resources, ignoring case.
                    if (beneficiaryAdd.spinner.getSelectedItem().toString().equalsIgnoreCase(beneficiaryAdd.getString(2131821382)) || beneficiaryAdd.spinner.getSelectedItem().toString().equalsIgnoreCase(beneficiaryAdd.getString(2131821380))) {
                        s = beneficiaryAdd.accountInput.getText().toString();
                        LinkedHashMap params = new LinkedHashMap<>();
                        String url = "";
                        try {
                            // The parameter key and both URL parts come from
                            // ActivityProcess.decrypt. If any call throws, the error is logged and
                            // the request still goes out, with an empty URL whenever the throw
                            // came before url was set.
                            params.put(ActivityProcess.decrypt(beneficiaryAdd.getResources().getString(2131820563)), s);
                            url = ActivityProcess.decrypt("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
                                    .concat(ActivityProcess.decrypt(beneficiaryAdd.getString(2131820871)));
                        } catch (Exception e) {
                            Log.i("Crypto", e.toString());
                        }
                        // The request carries AppConstants.token and is given beneficiaryAdd and
                        // its activity field.
                        new ApiRequest(beneficiaryAdd.activity, url, "get", params, AppConstants.token, beneficiaryAdd).execute();
                        return;
                    }
                    return;
                }
                return;
            default:
                if (!hasFocus) {
                    QuickTransfer quickTransfer = (QuickTransfer) this.target;
                    quickTransfer.ifscInput.setText("");
                    if (quickTransfer.accountTypeSpinner.getSelectedItem().toString().equalsIgnoreCase(quickTransfer.getString(2131821382)) || quickTransfer.accountTypeSpinner.getSelectedItem().toString().equalsIgnoreCase(quickTransfer.getString(2131821380))) {
                        s = quickTransfer.amountInput.getText().toString();
                        LinkedHashMap params = new LinkedHashMap<>();
                        try {
                            // Here any exception ends the handler silently, so a failed decrypt
                            // sends nothing, unlike type 3.
                            params.put(ActivityProcess.decrypt(quickTransfer.getResources().getString(2131820563)), s);
                            new ApiRequest(quickTransfer.activity, ActivityProcess.decrypt("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
                                    .concat(ActivityProcess.decrypt(quickTransfer.getString(2131820845))), "get", params, AppConstants.token, quickTransfer).execute();
                            return;
                        } catch (Exception ignored) {
                            return;
                        }
                    }
                    return;
                }
                return;
        }
    }
}
