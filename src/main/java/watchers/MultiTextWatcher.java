/*
 * A single TextWatcher serves many screens. The int kind chosen at construction picks which branch
 * of each callback runs, and target is cast to the type that branch expects. In afterTextChanged,
 * a six-character OTP or TPIN is checked and posted to the server through ApiRequest, an end icon
 * on a TextInputLayout is toggled, or a remark draft is stored. In onTextChanged, beneficiary and
 * branch lists are filtered, dashboard search suggestions are rebuilt, a bill amount is formatted,
 * remark suggestions are fetched, or recharge plans are requested once ten characters are present.
 * beforeTextChanged does nothing for any kind. If a kind is paired with the wrong target type, the
 * first callback that casts it throws ClassCastException, unless that branch catches it.
 */
package watchers;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.appcompat.widget.SearchView;

import app.imps.adapters.DataAdapter;
import app.imps.adapters.RowBaseAdapter;
import app.imps.adapters.SuggestionAdapter;
import app.imps.adapters.TextArrayAdapter;
import app.imps.ActivityProcess;
import app.imps.activities.BeneficiaryList;
import app.imps.activities.BillsInstaPayConfirm;
import app.imps.activities.BranchList;
import app.imps.activities.Dashboard;
import app.imps.activities.OtpAuthentication;
import app.imps.activities.Recharge;
import app.imps.activities.TpinAuthentication;
import app.imps.activities.TransferIMPS;
import app.imps.activities.TransferNeft;
import app.imps.activities.TransferWithinAccount;
import app.imps.activities.TransferWithinBank;
import app.imps.activities.UpdateRemark;
import app.listeners.TransferImpsClickListener;
import app.listeners.TransferNeftClickListener;
import app.listeners.TransferWithinAccountClickListener;
import app.listeners.TransferWithinBankClickListener;
import app.imps.payments.DatacardRechargeFragment;
import app.imps.payments.DthRechargeFragment;
import app.imps.payments.RechargeFormFragment;

import com.google.android.material.textfield.TextInputLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import network.ApiRequest;
import filters.SuggestionFilter;
import models.AppConstants;
import app.payload.BeneficiaryInfo;
import app.payload.AccountSummary;
import app.payload.DeviceIdUtils;
import app.animation.AppUtils;

/**
 * Kinds map to targets as follows: 0 and 1 take a TextInputLayout, 2 a SearchView, 3
 * BeneficiaryList, 4 BillsInstaPayConfirm, 5 BranchList, 6 Dashboard, 7 OtpAuthentication and 8
 * TpinAuthentication. Kinds 9 to 12 take the IMPS, NEFT, within-account and within-bank transfer
 * click listeners, 13 takes UpdateRemark, and any other value takes a RechargeFormFragment.
 */
public final class MultiTextWatcher implements TextWatcher {
    /**
     * Set once at construction, so one watcher instance never changes behaviour. Values with no
     * case of their own fall to default. That default does nothing in afterTextChanged and
     * beforeTextChanged, but in onTextChanged it runs the recharge plan lookup.
     */
    public final int kind;
    /**
     * Declared as Object so one field can hold any screen or widget, and each branch casts it
     * itself. For kinds 9 to 12 it is a click listener, and the branch reaches the transfer screen
     * through that listener's activity field.
     */
    public final Object target;

    /**
     * Both values are stored without checking that the target matches the kind. A mismatch only
     * shows up later, as a cast failure inside a callback.
     */
    public MultiTextWatcher(int kind, Object object) {
        this.kind = kind;
        this.target = object;
    }

    // Sends the entered TPIN once all six digits are typed, depending on the calling screen
    private final void submitTpin(Editable editable) {
        // Any length other than exactly six ends the method at once, before the cast and before
        // the keyboard is hidden. For example, when digits are typed one at a time, only the sixth
        // keystroke gets past this check.
        if (editable.length() != 6) return;
        // From here the target must be the TPIN screen, and its activityName picks the request
        // built below. Every comparison ignores case, and a name that matches no branch sends
        // nothing.
        TpinAuthentication tpinAuthentication = (TpinAuthentication)this.target;
        // Each branch calls validateTpin first and builds nothing if it returns false. The
        // branches differ only in their payload keys and in the resource path that ends the
        // endpoint URL.
        if (tpinAuthentication.activityName.equalsIgnoreCase("FUNDS_TRANSFER")) {
            if (tpinAuthentication.validateTpin()) {
                // A LinkedHashMap keeps insertion order, so the parameters reach ApiRequest in the
                // order they are put below.
                LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
                String string = "";
                try {
                    // The TPIN goes through cryptoHelper.encrypt before it is put, so the payload
                    // carries the encrypted form rather than the typed digits. Every key is a
                    // resource string passed through ActivityProcess.decode.
                    hashMap.put(ActivityProcess.decode(tpinAuthentication.getString(2131820753)), tpinAuthentication.cryptoHelper.encrypt(tpinAuthentication.tpinField.getText().toString()));
                    // If confirmRequest is null, this line throws and the catch absorbs it. The
                    // map then holds only the TPIN entry, and execution still goes on to the
                    // request below.
                    hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820723)), tpinAuthentication.confirmRequest.accountNumber);
                    hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820733)), tpinAuthentication.confirmRequest.transactionId);
                    hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820692)), "xxxxxx");
                    // The endpoint is a decoded fixed prefix joined with a decoded per-action
                    // resource string. If anything in this try block throws, the URL keeps its
                    // initial value.
                    string = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.decode(tpinAuthentication.getString(2131820939)));
                }
                catch (Exception exception) {
                    // empty catch block
                }
                // The TPIN screen passes itself as the last argument, so it is the object that
                // receives the server's reply. Every ApiRequest in this class is given
                // AppConstants.token.
                new ApiRequest(tpinAuthentication.activity, string, "post", hashMap, AppConstants.token, tpinAuthentication).execute();
                // The field's text was already copied into the map above. So clearTpin can run
                // right after the request is queued without changing what is sent.
                tpinAuthentication.clearTpin();
            }
        } else if (tpinAuthentication.activityName.equalsIgnoreCase("BillsInstaPayConfirm")) {
            if (tpinAuthentication.validateTpin()) {
                LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
                String string = "";
                try {
                    hashMap.put(ActivityProcess.decode(tpinAuthentication.getString(2131820753)), tpinAuthentication.cryptoHelper.encrypt(tpinAuthentication.tpinField.getText().toString()));
                    hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820723)), tpinAuthentication.confirmRequest.accountNumber);
                    hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820733)), tpinAuthentication.confirmRequest.transactionId);
                    // customerId is read from the static AppConstants field at the moment of the
                    // keystroke, so it must already be set. The same holds for every branch below
                    // that sends it.
                    hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820630)), AppConstants.customerId);
                    hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820636)), AppUtils.buildDeviceInfo(tpinAuthentication.activity));
                    // This prefix is shared with the three recharge branches, but the resource
                    // path that completes the URL is this branch's own.
                    string = ActivityProcess.decode("D816CECA5694F6A576A15A0FAB356D1922BD0C56FA6332E2A018F2790470213D4F67707CD7B6B57A041B1DA5F518BDF8").concat(ActivityProcess.decode(tpinAuthentication.getString(2131821453)));
                }
                catch (Exception exception) {
                    // empty catch block
                }
                new ApiRequest(tpinAuthentication.activity, string, "post", hashMap, AppConstants.token, tpinAuthentication).execute();
                tpinAuthentication.clearTpin();
            }
        } else if (tpinAuthentication.activityName.equalsIgnoreCase(RechargeFormFragment.class.getSimpleName())) {
            if (tpinAuthentication.validateTpin()) {
                LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
                String string = "";
                try {
                    hashMap.put(ActivityProcess.decode(tpinAuthentication.getString(2131820753)), tpinAuthentication.cryptoHelper.encrypt(tpinAuthentication.tpinField.getText().toString()));
                    hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820723)), tpinAuthentication.confirmRequest.accountNumber);
                    hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820733)), tpinAuthentication.confirmRequest.transactionId);
                    hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820630)), AppConstants.customerId);
                    hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820636)), AppUtils.buildDeviceInfo(tpinAuthentication.activity));
                    // These three keys repeat ones already put above. For a repeated key, a
                    // LinkedHashMap keeps the first insertion position and only replaces the
                    // value, which here is the same value again.
                    hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820723)), tpinAuthentication.confirmRequest.accountNumber);
                    hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820733)), tpinAuthentication.confirmRequest.transactionId);
                    hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820630)), AppConstants.customerId);
                    // channel and serviceCode are static reads from AppConstants, so they need
                    // values before the TPIN is entered.
                    hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820730)), AppConstants.channel);
                    // Fixed literal values are sent for these two keys on every recharge request.
                    // Recharge number, circle, amount and operator code come from confirmRequest.
                    hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820585)), "1234");
                    hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820566)), "S");
                    hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820579)), tpinAuthentication.confirmRequest.rechargeNumber);
                    hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820731)), AppConstants.serviceCode);
                    hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820729)), tpinAuthentication.confirmRequest.circle);
                    hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820565)), tpinAuthentication.confirmRequest.amount);
                    hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820725)), tpinAuthentication.confirmRequest.operatorCode);
                    string = ActivityProcess.decode("D816CECA5694F6A576A15A0FAB356D1922BD0C56FA6332E2A018F2790470213D4F67707CD7B6B57A041B1DA5F518BDF8").concat(ActivityProcess.decode(tpinAuthentication.getString(2131821478)));
                }
                catch (Exception exception) {
                    // empty catch block
                }
                new ApiRequest(tpinAuthentication.activity, string, "post", hashMap, AppConstants.token, tpinAuthentication).execute();
                tpinAuthentication.clearTpin();
            }
        } else if (tpinAuthentication.activityName.equalsIgnoreCase(DthRechargeFragment.class.getSimpleName())) {
            if (tpinAuthentication.validateTpin()) {
                LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
                String string = "";
                try {
                    hashMap.put(ActivityProcess.decode(tpinAuthentication.getString(2131820753)), tpinAuthentication.cryptoHelper.encrypt(tpinAuthentication.tpinField.getText().toString()));
                    hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820723)), tpinAuthentication.confirmRequest.accountNumber);
                    hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820733)), tpinAuthentication.confirmRequest.transactionId);
                    hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820630)), AppConstants.customerId);
                    hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820636)), AppUtils.buildDeviceInfo(tpinAuthentication.activity));
                    hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820723)), tpinAuthentication.confirmRequest.accountNumber);
                    hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820733)), tpinAuthentication.confirmRequest.transactionId);
                    hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820630)), AppConstants.customerId);
                    hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820730)), AppConstants.channel);
                    hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820585)), "1234");
                    hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820566)), "S");
                    hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820579)), tpinAuthentication.confirmRequest.rechargeNumber);
                    hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820731)), AppConstants.serviceCode);
                    hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820729)), tpinAuthentication.confirmRequest.circle);
                    hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820565)), tpinAuthentication.confirmRequest.amount);
                    hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820725)), tpinAuthentication.confirmRequest.operatorCode);
                    string = ActivityProcess.decode("D816CECA5694F6A576A15A0FAB356D1922BD0C56FA6332E2A018F2790470213D4F67707CD7B6B57A041B1DA5F518BDF8").concat(ActivityProcess.decode(tpinAuthentication.getString(2131821478)));
                }
                catch (Exception exception) {
                    // empty catch block
                }
                new ApiRequest(tpinAuthentication.activity, string, "post", hashMap, AppConstants.token, tpinAuthentication).execute();
                tpinAuthentication.clearTpin();
            }
        } else if (tpinAuthentication.activityName.equalsIgnoreCase(DatacardRechargeFragment.class.getSimpleName()) && tpinAuthentication.validateTpin()) {
            LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
            String string = "";
            try {
                hashMap.put(ActivityProcess.decode(tpinAuthentication.getString(2131820753)), tpinAuthentication.cryptoHelper.encrypt(tpinAuthentication.tpinField.getText().toString()));
                hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820723)), tpinAuthentication.confirmRequest.accountNumber);
                hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820733)), tpinAuthentication.confirmRequest.transactionId);
                hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820630)), AppConstants.customerId);
                hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820636)), AppUtils.buildDeviceInfo(tpinAuthentication.activity));
                hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820723)), tpinAuthentication.confirmRequest.accountNumber);
                hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820733)), tpinAuthentication.confirmRequest.transactionId);
                hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820630)), AppConstants.customerId);
                hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820730)), AppConstants.channel);
                hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820585)), "1234");
                hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820566)), "S");
                hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820579)), tpinAuthentication.confirmRequest.rechargeNumber);
                hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820731)), AppConstants.serviceCode);
                hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820729)), tpinAuthentication.confirmRequest.circle);
                hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820565)), tpinAuthentication.confirmRequest.amount);
                hashMap.put(ActivityProcess.decode(tpinAuthentication.getResources().getString(2131820725)), tpinAuthentication.confirmRequest.operatorCode);
                string = ActivityProcess.decode("D816CECA5694F6A576A15A0FAB356D1922BD0C56FA6332E2A018F2790470213D4F67707CD7B6B57A041B1DA5F518BDF8").concat(ActivityProcess.decode(tpinAuthentication.getString(2131821478)));
            }
            catch (Exception exception) {
                // empty catch block
            }
            new ApiRequest(tpinAuthentication.activity, string, "post", hashMap, AppConstants.token, tpinAuthentication).execute();
            tpinAuthentication.clearTpin();
        }
        // This runs for every six-character entry: whichever branch matched, when validation
        // failed, and when no branch matched the screen name.
        tpinAuthentication.hideKeyboard();
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Kinds 0, 7, 8 and 13 do work here, and kind 1 only casts its target. Kinds 2 to 6 and
        // every unlisted kind, including 9 to 12, return at once.
        switch (this.kind) {
            default: {
                return;
            }
            // Kind 13 reads suggestField rather than the editable passed in, and stores that text
            // in pendingText after every change. Any exception is swallowed, including a cast
            // failure from a wrong target.
            case 13: {
                try {
                    UpdateRemark updateRemark = (UpdateRemark)this.target;
                    updateRemark.pendingText = updateRemark.suggestField.getText().toString();
                    return;
                }
                catch (Exception exception) {
                    return;
                }
            }
            // Kind 8 hands the editable to submitTpin, which ignores every length except six.
            case 8: {
                this.submitTpin(editable);
                return;
            }
            case 6: 
            case 5: 
            case 4: 
            case 3: 
            case 2: 
            {
                return;
            }
            // Kind 0 acts only when the layout has no suffix text. Then the end icon is shown only
            // while the field holds at least one character: typing "a" shows it, and deleting back
            // to empty hides it. When suffix text is set, the icon is left as it is.
            case 0: {
                TextInputLayout textInputLayout = (TextInputLayout)this.target;
                if (textInputLayout.getSuffixText() == null) {
                    textInputLayout.setEndIconVisible(editable.length() > 0);
                    return;
                }
                return;
            }
            // Kind 1 still performs the cast, so a target that is not a TextInputLayout throws
            // here. After that it returns without changing the layout.
            case 1: {
                TextInputLayout textInputLayout = (TextInputLayout)this.target;
                /* TextInputLayout's own EditText watcher, which TextInputLayout registers itself; the label,
                   counter and placeholder updates below are not public, so this is kept as written.
                // R0 ^ true is the negation of R0.
                textInputLayout.s(textInputLayout.R0 ^ true, false);
                if (textInputLayout.q_3) {
                    textInputLayout.n(editable.length());
                }
                if (!textInputLayout.x) return;
                textInputLayout.t(editable.length());
                */
                return;
            }
            // Kind 7 has no body and no return, so it falls out of the switch into the OTP
            // handling below. It is the only kind that reaches that code.
            case 7: 
        }
        // As with the TPIN, any length other than six ends the call before the target is cast and
        // before the keyboard is touched.
        if (editable.length() != 6) return;
        OtpAuthentication otpAuthentication = (OtpAuthentication)this.target;
        // A non-null beneficiaryInfo takes priority over activityName. When it is set, this branch
        // runs and the name is never compared.
        if (otpAuthentication.beneficiaryInfo != null) {
            if (otpAuthentication.isOtpValid()) {
                // Only two entries are sent. Unlike the TPIN path, the OTP text is put as typed,
                // followed by confirmRequest.reference.
                LinkedHashMap<String, String> payload = new LinkedHashMap<String, String>();
                String string = "";
                try {
                    payload.put(ActivityProcess.decode(otpAuthentication.getString(2131820692)), otpAuthentication.otpInput.getText().toString());
                    // confirmRequest must be set on the OTP screen before the sixth character
                    // arrives. If it is null, this line throws inside the try, leaving the map
                    // with only the OTP entry.
                    payload.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820591)), otpAuthentication.confirmRequest.reference);
                    string = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.decode(otpAuthentication.getString(2131820960)));
                }
                catch (Exception exception) {
                    // empty catch block
                }
                // The screen's context field is handed to ApiRequest, and the screen itself again
                // receives the reply.
                new ApiRequest(otpAuthentication.context, string, "post", payload, AppConstants.token, otpAuthentication).execute();
                // The OTP was already copied into the payload, so clearing the input now does not
                // alter the queued request.
                otpAuthentication.clearOtpInput();
            }
        } else if (otpAuthentication.activityName.equalsIgnoreCase("TransactionOnOff")) {
            if (otpAuthentication.isOtpValid()) {
                LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
                String string = "";
                try {
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getString(2131820692)), otpAuthentication.otpInput.getText().toString());
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820630)), AppConstants.customerId);
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820756)), otpAuthentication.status);
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820723)), otpAuthentication.confirmRequest.accountNumber);
                    string = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.decode(otpAuthentication.getString(2131821587)));
                }
                catch (Exception exception) {
                    // empty catch block
                }
                new ApiRequest(otpAuthentication.context, string, "post", hashMap, AppConstants.token, otpAuthentication).execute();
                otpAuthentication.clearOtpInput();
            }
        } else if (otpAuthentication.activityName.equalsIgnoreCase("FUNDS_TRANSFER")) {
            if (otpAuthentication.isOtpValid()) {
                LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
                String string = "";
                try {
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getString(2131820692)), otpAuthentication.otpInput.getText().toString());
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820723)), otpAuthentication.confirmRequest.accountNumber);
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820733)), otpAuthentication.confirmRequest.transactionId);
                    string = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.decode(otpAuthentication.getString(2131820940)));
                }
                catch (Exception exception) {
                    // empty catch block
                }
                new ApiRequest(otpAuthentication.context, string, "post", hashMap, AppConstants.token, otpAuthentication).execute();
                otpAuthentication.clearOtpInput();
            }
        } else if (otpAuthentication.activityName.equalsIgnoreCase("BillsInstaPayConfirm")) {
            if (otpAuthentication.isOtpValid()) {
                LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
                String string = "";
                try {
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getString(2131820692)), otpAuthentication.otpInput.getText().toString());
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820723)), otpAuthentication.confirmRequest.accountNumber);
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820733)), otpAuthentication.confirmRequest.transactionId);
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820630)), AppConstants.customerId);
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820636)), AppUtils.buildDeviceInfo(otpAuthentication.context));
                    string = ActivityProcess.decode("D816CECA5694F6A576A15A0FAB356D1922BD0C56FA6332E2A018F2790470213D4F67707CD7B6B57A041B1DA5F518BDF8").concat(ActivityProcess.decode(otpAuthentication.getString(2131821453)));
                }
                catch (Exception exception) {
                    // empty catch block
                }
                new ApiRequest(otpAuthentication.context, string, "post", hashMap, AppConstants.token, otpAuthentication).execute();
                otpAuthentication.clearOtpInput();
            }
        } else if (otpAuthentication.activityName.equalsIgnoreCase(RechargeFormFragment.class.getSimpleName())) {
            if (otpAuthentication.isOtpValid()) {
                LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
                String string = "";
                try {
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getString(2131820692)), otpAuthentication.otpInput.getText().toString());
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820723)), otpAuthentication.confirmRequest.accountNumber);
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820733)), otpAuthentication.confirmRequest.transactionId);
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820630)), AppConstants.customerId);
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820636)), AppUtils.buildDeviceInfo(otpAuthentication.context));
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820723)), otpAuthentication.confirmRequest.accountNumber);
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820733)), otpAuthentication.confirmRequest.transactionId);
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820630)), AppConstants.customerId);
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820730)), AppConstants.channel);
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820585)), "1234");
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820566)), "S");
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820579)), otpAuthentication.confirmRequest.rechargeNumber);
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820731)), AppConstants.serviceCode);
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820729)), otpAuthentication.confirmRequest.circle);
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820565)), otpAuthentication.confirmRequest.amount);
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820725)), otpAuthentication.confirmRequest.operatorCode);
                    string = ActivityProcess.decode("D816CECA5694F6A576A15A0FAB356D1922BD0C56FA6332E2A018F2790470213D4F67707CD7B6B57A041B1DA5F518BDF8").concat(ActivityProcess.decode(otpAuthentication.getString(2131821478)));
                }
                catch (Exception exception) {
                    // empty catch block
                }
                new ApiRequest(otpAuthentication.context, string, "post", hashMap, AppConstants.token, otpAuthentication).execute();
                otpAuthentication.clearOtpInput();
            }
        } else if (otpAuthentication.activityName.equalsIgnoreCase(DthRechargeFragment.class.getSimpleName())) {
            if (otpAuthentication.isOtpValid()) {
                LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
                String string = "";
                try {
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getString(2131820692)), otpAuthentication.otpInput.getText().toString());
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820723)), otpAuthentication.confirmRequest.accountNumber);
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820733)), otpAuthentication.confirmRequest.transactionId);
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820630)), AppConstants.customerId);
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820636)), AppUtils.buildDeviceInfo(otpAuthentication.context));
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820723)), otpAuthentication.confirmRequest.accountNumber);
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820733)), otpAuthentication.confirmRequest.transactionId);
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820630)), AppConstants.customerId);
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820730)), AppConstants.channel);
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820585)), "1234");
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820566)), "S");
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820579)), otpAuthentication.confirmRequest.rechargeNumber);
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820731)), AppConstants.serviceCode);
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820729)), otpAuthentication.confirmRequest.circle);
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820565)), otpAuthentication.confirmRequest.amount);
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820725)), otpAuthentication.confirmRequest.operatorCode);
                    string = ActivityProcess.decode("D816CECA5694F6A576A15A0FAB356D1922BD0C56FA6332E2A018F2790470213D4F67707CD7B6B57A041B1DA5F518BDF8").concat(ActivityProcess.decode(otpAuthentication.getString(2131821478)));
                }
                catch (Exception exception) {
                    // empty catch block
                }
                new ApiRequest(otpAuthentication.context, string, "post", hashMap, AppConstants.token, otpAuthentication).execute();
                otpAuthentication.clearOtpInput();
            }
        } else if (otpAuthentication.activityName.equalsIgnoreCase(DatacardRechargeFragment.class.getSimpleName())) {
            if (otpAuthentication.isOtpValid()) {
                LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
                String string = "";
                try {
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getString(2131820692)), otpAuthentication.otpInput.getText().toString());
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820723)), otpAuthentication.confirmRequest.accountNumber);
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820733)), otpAuthentication.confirmRequest.transactionId);
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820630)), AppConstants.customerId);
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820636)), AppUtils.buildDeviceInfo(otpAuthentication.context));
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820723)), otpAuthentication.confirmRequest.accountNumber);
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820733)), otpAuthentication.confirmRequest.transactionId);
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820630)), AppConstants.customerId);
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820730)), AppConstants.channel);
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820585)), "1234");
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820566)), "S");
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820579)), otpAuthentication.confirmRequest.rechargeNumber);
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820731)), AppConstants.serviceCode);
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820729)), otpAuthentication.confirmRequest.circle);
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820565)), otpAuthentication.confirmRequest.amount);
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820725)), otpAuthentication.confirmRequest.operatorCode);
                    string = ActivityProcess.decode("D816CECA5694F6A576A15A0FAB356D1922BD0C56FA6332E2A018F2790470213D4F67707CD7B6B57A041B1DA5F518BDF8").concat(ActivityProcess.decode(otpAuthentication.getString(2131821478)));
                }
                catch (Exception exception) {
                    // empty catch block
                }
                new ApiRequest(otpAuthentication.context, string, "post", hashMap, AppConstants.token, otpAuthentication).execute();
                otpAuthentication.clearOtpInput();
            }
        } else if (otpAuthentication.activityName.equalsIgnoreCase("ResetDevice")) {
            if (otpAuthentication.isOtpValid()) {
                LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
                String string = "";
                try {
                    hashMap.put("OTP", otpAuthentication.otpInput.getText().toString());
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820630)), AppConstants.customerId);
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820655)), otpAuthentication.confirmRequest.transactionId);
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820723)), otpAuthentication.confirmRequest.accountNumber);
                    hashMap.put(ActivityProcess.decode(otpAuthentication.getResources().getString(2131820632)), DeviceIdUtils.getDeviceId(otpAuthentication.context));
                    string = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.decode(otpAuthentication.getString(2131821503)));
                }
                catch (Exception exception) {
                    // empty catch block
                }
                new ApiRequest(otpAuthentication.context, string, "post", hashMap, AppConstants.token, otpAuthentication).execute();
                otpAuthentication.clearOtpInput();
            }
        } else if (otpAuthentication.activityName.equalsIgnoreCase("FingerAuthentication")) {
            if (otpAuthentication.isOtpValid()) {
                otpAuthentication.sendOtpRequest();
                otpAuthentication.clearOtpInput();
            }
        } else if (otpAuthentication.activityName.equalsIgnoreCase("AtmTransactionOn")) {
            if (otpAuthentication.isOtpValid()) {
                OtpAuthentication.verifyOtp(otpAuthentication);
                otpAuthentication.clearOtpInput();
            }
        }
        // This is reached for every six-character entry, so the keyboard is hidden even when
        // validation failed or no screen name matched.
        otpAuthentication.hideKeyboard();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // No kind reacts before a change: the switch holds only a default that returns.
        switch (this.kind) {
            default: {
                return;
            }
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Holds the URL for kind 13. It keeps this initial value if building the URL throws.
        String string = "";
        switch (this.kind) {
            default: {
                // The default branch serves every kind without a case of its own, including 14 and
                // above and negative values. It acts only when the text is exactly ten characters
                // long, that is, on the keystroke that reaches the tenth character.
                if (charSequence.toString().length() != 10) return;
                RechargeFormFragment rechargeFormFragment = (RechargeFormFragment)this.target;
                // Plans are requested only while recharge.operator is null or empty. Once it holds
                // a value, further ten-character edits do nothing.
                if (rechargeFormFragment.recharge.operator == null || rechargeFormFragment.recharge.operator.equalsIgnoreCase("")) {
                    String string2 = charSequence.toString();
                    // The cast of getActivity() to Recharge sits inside the try. So a host
                    // activity of another type is only printed, the same as any failure inside
                    // requestPlanDetails.
                    try {
                        ((Recharge)rechargeFormFragment.getActivity()).requestPlanDetails(string2);
                    }
                    catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                return;
            }
            case 13: {
                UpdateRemark updateRemark = (UpdateRemark)this.target;
                // All three conditions must hold: more than one character; the edit added more
                // than it removed, so deletions never trigger it; and the text differs, ignoring
                // case, from the stored remark. For example, typing the second letter of "ab"
                // gives length 2, count 1 and before 0, so a lookup is sent.
                if (charSequence.length() > 1 && count > before && !charSequence.toString().equalsIgnoreCase(updateRemark.remarkData.remarks)) {
                    String string3 = charSequence.toString();
                    LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
                    // The text goes out under the key "txt" with the "get" method. The extra "1"
                    // argument means this call uses a different ApiRequest constructor from the
                    // six-argument calls above.
                    hashMap.put("txt", string3);
                    try {
                        string = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.decode(updateRemark.getString(2131821074)));
                    }
                    catch (Exception exception) {
                        // empty catch block
                    }
                    // One request goes out for each keystroke that passes the check. Typing "abcd"
                    // one letter at a time sends three: for the second, third and fourth letters,
                    // assuming none equals the stored remark.
                    new ApiRequest(updateRemark.activity, string, "get", hashMap, AppConstants.token, "1", updateRemark).execute();
                }
                // pendingText is refreshed whether or not a request was sent, matching what
                // afterTextChanged stores for the same kind.
                try {
                    updateRemark.pendingText = updateRemark.suggestField.getText().toString();
                }
                catch (Exception exception) {
                    // empty catch block
                }
                return;
            }
            case 12: {
                // Kinds 9 to 12 share one filter. A beneficiary is kept when its name or its
                // account contains the query, ignoring case. An empty query keeps every entry,
                // because every string contains the empty string.
                TransferWithinBank transferWithinBank = ((TransferWithinBankClickListener)this.target).activity;
                String query = charSequence.toString();
                ArrayList<BeneficiaryInfo> filtered = new ArrayList<BeneficiaryInfo>();
                // beneficiaries is only read, and a new list is built on each change, so deleting
                // characters widens the result again. For example, the query "004" keeps an
                // account "12004567" even when the name does not match.
                for (BeneficiaryInfo beneficiaryInfo : (ArrayList<BeneficiaryInfo>) transferWithinBank.beneficiaries) {
                    if (!beneficiaryInfo.name.toLowerCase().contains(query.toLowerCase())
                            && !beneficiaryInfo.beneficiaryAccount.toLowerCase().contains(query.toLowerCase())) {
                        continue;
                    }
                    filtered.add(beneficiaryInfo);
                }
                RowBaseAdapter beneficiaryAdapter = transferWithinBank.beneficiaryAdapter;
                // The adapter's data field is replaced by the new list rather than changed in
                // place. notifyDataSetChanged then tells the attached view to refresh.
                beneficiaryAdapter.data = filtered;
                beneficiaryAdapter.notifyDataSetChanged();
                return;
            }
            case 11: {
                // Kind 11 runs the same filter as kind 12, over the within-account transfer
                // screen's beneficiaries and adapter.
                TransferWithinAccount transferWithinAccount = ((TransferWithinAccountClickListener)this.target).activity;
                String query = charSequence.toString();
                ArrayList<BeneficiaryInfo> filtered = new ArrayList<BeneficiaryInfo>();
                for (BeneficiaryInfo beneficiaryInfo : (ArrayList<BeneficiaryInfo>) transferWithinAccount.beneficiaries) {
                    if (!beneficiaryInfo.name.toLowerCase().contains(query.toLowerCase())
                            && !beneficiaryInfo.beneficiaryAccount.toLowerCase().contains(query.toLowerCase())) {
                        continue;
                    }
                    filtered.add(beneficiaryInfo);
                }
                RowBaseAdapter beneficiaryAdapter = transferWithinAccount.beneficiaryAdapter;
                beneficiaryAdapter.data = filtered;
                beneficiaryAdapter.notifyDataSetChanged();
                return;
            }
            case 10: {
                // Kind 10 runs the same filter, over the NEFT transfer screen's beneficiaries and
                // adapter.
                TransferNeft transferNeft = ((TransferNeftClickListener)this.target).activity;
                String query = charSequence.toString();
                ArrayList<BeneficiaryInfo> filtered = new ArrayList<BeneficiaryInfo>();
                for (BeneficiaryInfo beneficiaryInfo : (ArrayList<BeneficiaryInfo>) transferNeft.beneficiaries) {
                    if (!beneficiaryInfo.name.toLowerCase().contains(query.toLowerCase())
                            && !beneficiaryInfo.beneficiaryAccount.toLowerCase().contains(query.toLowerCase())) {
                        continue;
                    }
                    filtered.add(beneficiaryInfo);
                }
                RowBaseAdapter beneficiaryAdapter = transferNeft.beneficiaryAdapter;
                beneficiaryAdapter.data = filtered;
                beneficiaryAdapter.notifyDataSetChanged();
                return;
            }
            case 9: {
                // Kind 9 runs the same filter, over the IMPS transfer screen's beneficiaries and
                // adapter.
                TransferIMPS transferIMPS = ((TransferImpsClickListener)this.target).activity;
                String query = charSequence.toString();
                ArrayList<BeneficiaryInfo> filtered = new ArrayList<BeneficiaryInfo>();
                for (BeneficiaryInfo beneficiaryInfo : (ArrayList<BeneficiaryInfo>) transferIMPS.beneficiaries) {
                    if (!beneficiaryInfo.name.toLowerCase().contains(query.toLowerCase())
                            && !beneficiaryInfo.beneficiaryAccount.toLowerCase().contains(query.toLowerCase())) {
                        continue;
                    }
                    filtered.add(beneficiaryInfo);
                }
                RowBaseAdapter beneficiaryAdapter = transferIMPS.beneficiaryAdapter;
                beneficiaryAdapter.data = filtered;
                beneficiaryAdapter.notifyDataSetChanged();
                return;
            }
            case 7: 
            // Kinds 7 and 8 react only in afterTextChanged, once a full six-character code is
            // present.
            case 8: {
                return;
            }
            case 6: {
                // An empty query swaps the search field's adapter for a one-row TextArrayAdapter
                // holding a fixed message. The previous suggestion adapter is then no longer
                // attached.
                if (charSequence.toString().length() <= 0) {
                    Log.i("list", "No records");
                    ArrayList<String> arrayList = new ArrayList<String>();
                    arrayList.add("No Results Found. Please click on mic to search.");
                    TextArrayAdapter textArrayAdapter = new TextArrayAdapter(((Dashboard)this.target).activity, arrayList);
                    ((Dashboard)this.target).searchField.setAdapter(textArrayAdapter);
                    textArrayAdapter.notifyDataSetChanged();
                    return;
                }
                // Seven menu entries are always offered. Eight more are added only when
                // AppConstants.isFinancial is exactly 1, giving fifteen in all.
                ArrayList<String> arrayList = new ArrayList<String>();
                arrayList.add("Customer Information");
                arrayList.add("Mini Statement");
                arrayList.add("e Passbook");
                arrayList.add("Account Settings");
                arrayList.add("Complaint and Feedback");
                arrayList.add("Cheque Services");
                arrayList.add("Account Summary");
                if (AppConstants.isFinancial == 1) {
                    arrayList.add("Fund Transfer");
                    arrayList.add("Imps Transfer");
                    arrayList.add("Neft Transfer");
                    arrayList.add("Within Bank Transfer");
                    arrayList.add("Transaction On/Off");
                    arrayList.add("Manage Beneficiary");
                    arrayList.add("Quick Transfer");
                    arrayList.add("Add Beneficiary");
                }
                Dashboard dashboard = (Dashboard)this.target;
                // The adapter's fields are set by hand, and a new adapter replaces
                // dashboard.itemAdapter on every non-empty change. The filter is a
                // SuggestionFilter bound to this adapter, and items starts out as the same list
                // object as allItems, so every suggestion is present before filtering.
                SuggestionAdapter suggestionAdapter = new SuggestionAdapter();
                Dashboard activity = dashboard.activity;
                suggestionAdapter.items = null;
                suggestionAdapter.inflater = null;
                suggestionAdapter.filter = new SuggestionFilter(suggestionAdapter);
                suggestionAdapter.allItems = arrayList;
                suggestionAdapter.items = suggestionAdapter.allItems;
                suggestionAdapter.dashboard = activity;
                // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE, and the cast
                // to LayoutInflater relies on that.
                suggestionAdapter.inflater = (LayoutInflater)activity.getSystemService("layout_inflater");
                dashboard.itemAdapter = suggestionAdapter;
                ((Dashboard)this.target).searchField.setThreshold(1);
                ((Dashboard)this.target).searchField.setAdapter(((Dashboard)this.target).itemAdapter);
                ((Dashboard)this.target).itemAdapter.notifyDataSetChanged();
                // Filtering runs last, after the new adapter is attached with a threshold of 1, so
                // the dropdown can show matches from the first character.
                String s = "list";
                Log.i(s, "Going into filter");
                ((Dashboard)this.target).itemAdapter.filter.filter(charSequence.toString());
                return;
            }
            case 5: {
                String query = charSequence.toString();
                // Kind 5 keeps branches whose branchName contains the query, ignoring case. Unlike
                // the beneficiary filters, it checks no second field. An empty query restores the
                // whole list.
                BranchList branchList = (BranchList)this.target;
                ArrayList<AccountSummary> filtered = new ArrayList<AccountSummary>();
                for (AccountSummary branchInfo : (ArrayList<AccountSummary>) branchList.branches) {
                    if (branchInfo.branchName.toLowerCase().contains(query.toLowerCase())) {
                        filtered.add(branchInfo);
                    }
                }
                DataAdapter branchAdapter = branchList.branchAdapter;
                // Replacing items with a fresh list leaves branchList.branches unchanged for later
                // queries.
                branchAdapter.items = filtered;
                branchAdapter.notifyDataSetChanged();
                return;
            }
            case 4: {
                // Kind 4 ignores an empty change. Otherwise it reads amountInput, not the callback
                // text, and writes the value with exactly two decimals to consumerNumberValue. For
                // example, "12.5" becomes "12.50" and "7" becomes "7.00".
                if (charSequence.length() <= 0) return;
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                Double d;
                try {
                    // Double.valueOf throws NumberFormatException on text such as "." or "12a".
                    // That ends the call and leaves consumerNumberValue as it was.
                    d = Double.valueOf(((BillsInstaPayConfirm)this.target).amountInput.getText().toString());
                }
                catch (NumberFormatException exception) {
                    return;
                }
                // The pattern "0.00" always prints two decimals and rounds longer values, so
                // 3.14159 is written as "3.14".
                String s = decimalFormat.format(d);
                ((BillsInstaPayConfirm)this.target).consumerNumberValue.setText(s);
                return;
            }
            case 3: {
                try {
                    // Kind 3 passes the query to BeneficiaryList.filterBeneficiaries, then sets
                    // modified once the screen's search field is non-empty. modified is never
                    // reset here, and any exception, including a cast failure, is swallowed.
                    BeneficiaryList.filterBeneficiaries((BeneficiaryList)this.target, charSequence.toString());
                    if (!((BeneficiaryList)this.target).searchField.getText().toString().equalsIgnoreCase("")) {
                        ((BeneficiaryList)this.target).modified = true;
                    }
                }
                catch (Exception exception) {
                    // empty catch block
                }
                return;
            }
            case 2: {
                // Kind 2 still performs the cast, so a target that is not a SearchView throws.
                // After that it returns without touching the view.
                SearchView searchView = (SearchView)this.target;
                /* SearchView's own query watcher (onTextChanged), which SearchView registers itself; the
                   fields and updates below are private, so this is kept as written.
                boolean empty = TextUtils.isEmpty(searchView.j0 = searchView.y.getText());
                searchView.x(!empty);
                // 8 and 0 are View.GONE and View.VISIBLE. F is shown only when h0 is set, a0 is
                // not, and the text is empty, and D is hidden in that same case.
                int visibility = 8;
                if (searchView.h0 && !searchView.a0 && empty) {
                    searchView.D.setVisibility(8);
                    visibility = 0;
                }
                searchView.F.setVisibility(visibility);
                searchView.t();
                searchView.w();
                // T is called only when the text differs from the previous value stored in i0, so
                // repeated identical callbacks are passed on once.
                if (searchView.T != null && !TextUtils.equals(charSequence, searchView.i0)) {
                    searchView.T.a(charSequence.toString());
                }
                // i0 must be updated after the comparison above. Otherwise every change would look
                // unchanged.
                searchView.i0 = charSequence.toString();
                */
                return;
            }
            // Kinds 0 and 1 have no work in onTextChanged and fall to the end of the method. Kind
            // 0's behaviour is in afterTextChanged.
            case 1: 
            case 0: 
        }
    }
}
