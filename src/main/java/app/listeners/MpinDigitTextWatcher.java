/*
 * Drives the six-box MPIN entry. When a box receives a single character, onTextChanged moves focus
 * to the next box, and step 0 finishes the entry. If the sixth box has focus and all the boxes
 * together hold six characters, it encrypts the MPIN and device id, sends them with the device
 * name as a POST request, and empties every box. The other TextWatcher callbacks do nothing.
 */
package app.listeners;

import base.BaseActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

import app.imps.ActivityProcess;
import app.imps.activities.MpinLogin;
import network.ApiRequest;
import app.payload.DeviceIdUtils;

import java.util.LinkedHashMap;

public final class MpinDigitTextWatcher implements TextWatcher {
    public final int step;
    public final MpinLogin login;

    public MpinDigitTextWatcher(MpinLogin mpinLogin, int i) {
        this.step = i;
        this.login = mpinLogin;
    }

    private final void onDigitOneEdited(Editable editable) {
    }

    private final void onDigitOneChanging(int start, int before, int count, CharSequence s) {
    }

    private final void onDigitTwoEdited(Editable editable) {
    }

    private final void onDigitTwoChanging(int start, int before, int count, CharSequence s) {
    }

    private final void onDigitThreeEdited(Editable editable) {
    }

    private final void onDigitThreeChanging(int start, int before, int count, CharSequence s) {
    }

    private final void onDigitFourEdited(Editable editable) {
    }

    private final void onDigitFourChanging(int start, int before, int count, CharSequence s) {
    }

    private final void onDigitFiveEdited(Editable editable) {
    }

    private final void onDigitFiveChanging(int start, int before, int count, CharSequence s) {
    }

    private final void onDigitSixChanging(int start, int before, int count, CharSequence s) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (this.step) {
            case 0:
                // MPIN digits are kept out of the log
                return;
            default:
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        int i = this.step;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        int i = this.step;
        // Only a text of exactly one character acts. Clearing a box with setText("") gives length
        // 0, so the clearing at the end does not move focus again.
        if (s.length() == 1) {
            // Step 1 focuses digit2, and so on up to step 4, which focuses digit5. Step 5 and
            // above focus digit6.
            switch (i) {
                case 0:
                    // The keyboard is hidden first with flag 2, the HIDE_NOT_ALWAYS option,
                    // whether or not the MPIN is sent afterwards.
                    InputMethodManager imm = (InputMethodManager) this.login.getSystemService("input_method");
                    imm.hideSoftInputFromWindow(this.login.getCurrentFocus().getWindowToken(), 2);
                    if (this.login.digit6.hasFocus()) {
                        // Six characters are needed in total. If digit3 is empty, the joined text
                        // has only five characters and only the snackbar is shown.
                        if ((this.login.digit1.getText().toString() + this.login.digit2.getText().toString() + this.login.digit3.getText().toString() + this.login.digit4.getText().toString() + this.login.digit5.getText().toString() + this.login.digit6.getText().toString()).length() < 6) {
                            BaseActivity.showSnackbar(this.login.coordinatorLayout, this.login.getString(2131821666));
                        } else {
                            // the last digit submits the complete MPIN
                            String mpin = this.login.digit1.getText().toString() + this.login.digit2.getText().toString() + this.login.digit3.getText().toString() + this.login.digit4.getText().toString() + this.login.digit5.getText().toString() + this.login.digit6.getText().toString();
                            try {
                                // Device info is refreshed just before sending, so the device id
                                // and name come from DeviceIdUtils for this activity.
                                DeviceIdUtils.initialize(this.login.activity);
                                this.login.deviceInfo = DeviceIdUtils.getInstance(this.login.activity);
                                LinkedHashMap dataMap = new LinkedHashMap<>();
                                String str = ActivityProcess.decode(this.login.getString(2131820673));
                                // The MPIN and the device id go through cryptoHelper.encrypt,
                                // while the device name is sent as is. Every key comes from a
                                // decoded string resource.
                                Object obj = this.login.cryptoHelper.encrypt(mpin);
                                dataMap.put(str, obj);
                                str = ActivityProcess.decode(this.login.getString(2131820632));
                                obj = this.login.cryptoHelper.encrypt(this.login.deviceInfo.deviceId);
                                dataMap.put(str, obj);
                                str = ActivityProcess.decode(this.login.getResources().getString(2131820619));
                                obj = this.login.deviceInfo.deviceName;
                                dataMap.put(str, obj);
                                // Sent with an empty token string, whereas the other listeners
                                // pass the global token.
                                new ApiRequest(this.login.activity, ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.decode(this.login.getString(2131821183))), "post", dataMap, "", this.login).execute();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The boxes are emptied and focus returns to digit1 whether the
                            // request started or the try block threw.
                            this.login.digit1.setText("");
                            this.login.digit2.setText("");
                            this.login.digit3.setText("");
                            this.login.digit4.setText("");
                            this.login.digit5.setText("");
                            this.login.digit6.setText("");
                            this.login.digit1.requestFocus();
                        }
                    } else {
                        // If a character lands while digit6 lacks focus, the keyboard is just
                        // hidden again.
                        this.login.hideKeyboard();
                    }
                    return;
                case 1:
                    this.login.digit2.requestFocus();
                    return;
                case 2:
                    this.login.digit3.requestFocus();
                    return;
                case 3:
                    this.login.digit4.requestFocus();
                    return;
                case 4:
                    this.login.digit5.requestFocus();
                    return;
                default:
                    this.login.digit6.requestFocus();
                    return;
            }
        }
    }
}
