/*
 * Collects a one-time password for whichever flow opened the screen, posts it to the server, and
 * turns the reply into a result screen, dialog or inline message. onCreate binds the views and
 * calls readIntentExtras, which fills the shared fields (flow name, references, request and
 * transaction details) from the launching intent. verifyOtp and sendOtpRequest each build an
 * ordered form map and pass it with this activity to ApiRequest. handleResponse branches first on
 * the reply's "action" and then on its "response_code". It refreshes the resend label, shows a
 * message, or starts a result activity and finishes. onBackPressed uses the same activityName to
 * choose which caution dialog to show.
 */
package app.imps.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.imps.ActivityProcess;
import app.imps.R;

import base.BaseActivity;
import app.listeners.OtpAuthClickListener;

import com.airbnb.lottie.LottieAnimationView;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import network.ApiRequest;

import models.AppConstants;
import app.payload.BeneficiaryInfo;
import models.BillDeskTransactionDetails;
import models.ConfirmRequest;
import app.payload.DeviceIdUtils;
import app.payload.SuccessModel;
import models.TransactionDetails2;

import app.imps.payments.DatacardRechargeFragment;
import app.imps.payments.DthRechargeFragment;
import app.imps.payments.RechargeFormFragment;

import utils.EditTextUtils;

import watchers.MultiTextWatcher;

import app.callbacks.MaskingTransformationMethod;

/**
 * Relies on BaseActivity for showSnackbar, showActionDialog, showConfirmDialog,
 * showNetworkErrorDialog and the cryptoHelper used when sending the device id. Most fields are
 * public and are set once during onCreate.
 */
public class OtpAuthentication extends BaseActivity {

    /**
     * Points at this activity once onCreate runs. It is used as the Context for intents, dialogs
     * and network requests, so it is null before onCreate.
     */
    public OtpAuthentication context;
    public CoordinatorLayout rootLayout;

    public EditText otpInput;
    public TextView resendText;
    public Toolbar toolbar;
    /**
     * Starts at 2 and feeds the resend label, e.g. the resend text, then "(2 ", the remaining
     * text, then ")". This class only reads it: a successful resend reply hides resendText once it
     * is 0 or below.
     */
    public int resendRemaining = 2;
    public String status;
    /**
     * Flow name from the "activity" extra, compared without regard to case in readIntentExtras, in
     * the recharge routing and in onBackPressed. It stays null when that extra is absent.
     */
    public String activityName;
    public ImageView infoIcon;
    /**
     * Taken from the "reference" extra and sent by verifyOtp. sendOtpRequest uses
     * confirmRequest.reference instead.
     */
    public String reference;
    /**
     * Forwarded unchanged to SuccessList on the funds-transfer reply path.
     */
    public TransactionDetails2 transactionDetails;
    /**
     * Forwarded to SuccessList on the bill-payment reply path. Its infoFlag can also decide the
     * info icon's visibility.
     */
    public BillDeskTransactionDetails billDeskTransactionDetails;
    /**
     * Both default to "0" when their extras are missing and are forwarded with funds-transfer
     * results. A value of "1" here changes the back-press dialog.
     */
    public String isQuickTransfer = "0";
    public String benId = "0";
    public LottieAnimationView animationView;

    /**
     * Source of the reference and device-bound confirmation that sendOtpRequest posts. Also
     * supplies the message shown for the beneficiary and fingerprint flows.
     */
    public ConfirmRequest confirmRequest;
    /**
     * When non-null, back press shows the beneficiary-add caution whatever activityName is.
     */
    public BeneficiaryInfo beneficiaryInfo;

    /**
     * Static, and works on the passed activity's fields rather than on this. It posts the typed
     * OTP with the stored reference to the path built from the txtImpsTransfer resource.
     */
    public static void verifyOtp(OtpAuthentication authentication) {

        LinkedHashMap postData = new LinkedHashMap();
        ApiRequest networkRequest;
        String URL = "";
        try {
            // Each key is a string resource passed through ActivityProcess.b. The OTP value is the
            // raw input text, and no length check runs here, since isOtpValid is a separate
            // method.
            postData.put(ActivityProcess.b(authentication.getString(R.string.txtOtp)), authentication.otpInput.getText().toString());
            postData.put(ActivityProcess.b(authentication.getResources().getString(R.string.channel)), AppConstants.channel);
            // Fixed values go under these keys: "M" for the merchant pin and "0" for the imei.
            postData.put(ActivityProcess.b(authentication.getString(R.string.merchantPin)), "M");
            postData.put(ActivityProcess.b(authentication.getResources().getString(R.string.referenceNumber)), authentication.reference);
            postData.put(ActivityProcess.b(authentication.getResources().getString(R.string.imei)), "0");
            // The address is one fixed ActivityProcess.b result joined to a second one from a
            // string resource. sendOtpRequest uses the same first part.
            URL = ActivityProcess.b("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.b(authentication.getString(R.string.txtImpsTransfer)));
        } catch (Exception e) {
        }
        // Runs after the try either way. If any step inside threw, URL keeps its "" start value
        // and postData holds only the entries put before the failure.
        networkRequest = new ApiRequest(authentication.context, URL, "post", postData, AppConstants.token, authentication);
        networkRequest.execute();
    }

    /**
     * Returns false and shows the otpAlert snackbar for empty input or a length from 1 to 5.
     * Longer input passes, so "12345" fails and "123456" passes.
     */
    public final boolean isOtpValid() {
        if (EditTextUtils.isTextEqual(otpInput, "")) {
            showSnackbar(rootLayout, getString(R.string.otpAlert));
            return false;
        }


        // The ">= 1" test cannot fail after the empty check above, so in practice this rejects any
        // input shorter than six characters.
        if (EditTextUtils.getTextLength(otpInput) >= 1 &&
                EditTextUtils.getTextLength(otpInput) < 6) {
            showSnackbar(rootLayout, getString(R.string.otpAlert));
            return false;
        }

        return true;
    }

    /**
     * Called before each reply path leaves the screen, and at the start of the reset-device and
     * biometric reply handling, so the typed OTP does not linger.
     */
    public final void clearOtpInput() {
        otpInput.setText("");
    }

    /**
     * Posts the OTP for a confirmed payment to the confirmPayment path, using the reference
     * carried by confirmRequest.
     */
    public final void sendOtpRequest() {
        LinkedHashMap postData = new LinkedHashMap();
        ApiRequest networkRequest;
        String URL = "";

        try {
            postData.put(ActivityProcess.b(getString(R.string.txtOtp)), otpInput.getText().toString());
            postData.put(ActivityProcess.b(getResources().getString(R.string.channel)), AppConstants.channel);
            postData.put(ActivityProcess.b(getResources().getString(R.string.referenceNumber)), confirmRequest.reference);
            // The device id from DeviceIdUtils is passed through the inherited cryptoHelper before
            // posting. It is the only field in either request treated this way.
            postData.put(ActivityProcess.b(getResources().getString(R.string.deviceId)), cryptoHelper.encrypt(DeviceIdUtils.getDeviceId(context)));



            // Address, notes, latitude and longitude are always posted as the fixed text "NA".
            postData.put(ActivityProcess.b(getString(R.string.address)), "NA");
            postData.put(ActivityProcess.b(getString(R.string.notes)), "NA");
            postData.put(ActivityProcess.b(getString(R.string.latitude)), "NA");
            postData.put(ActivityProcess.b(getString(R.string.longitude)), "NA");

            // Same fixed first part as verifyOtp, followed by the confirmPayment path.
            URL = ActivityProcess.b("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.b(getString(R.string.confirmPayment)));
        } catch (Exception e) {
        }

        networkRequest = new ApiRequest(context, URL, "post", postData, AppConstants.token, this);
        networkRequest.execute();
    }

    /**
     * Every extra is optional and guarded by hasExtra, so fields not supplied keep their defaults.
     * It needs infoIcon and rootLayout, which is why onCreate calls it only after findViewById.
     */
    public final void readIntentExtras() {
        if (getIntent().hasExtra("confirmRequest")) {
            confirmRequest = (ConfirmRequest) getIntent().getSerializableExtra("confirmRequest");

            // The icon shows only for "1", in any case. null or any other value hides it.
            if (confirmRequest.infoFlag == null) {
                infoIcon.setVisibility(View.GONE);
            } else if (confirmRequest.infoFlag.equalsIgnoreCase("1")) {
                infoIcon.setVisibility(View.VISIBLE);
            } else {
                infoIcon.setVisibility(View.GONE);
            }

        }

        if (getIntent().hasExtra("beneInfo")) {
            beneficiaryInfo = (BeneficiaryInfo) getIntent().getSerializableExtra("beneInfo");
            // Reads confirmRequest, so it depends on the "confirmRequest" extra having been
            // handled above. Without it this throws, and the remaining extras below are not read.
            showSnackbar(rootLayout, confirmRequest.message);
        }


        if (getIntent().hasExtra("status")) {
            status = getIntent().getStringExtra("status");
        }

        if (getIntent().hasExtra("activity")) {
            activityName = getIntent().getStringExtra("activity");
        }

        if (getIntent().hasExtra("reference")) {
            reference = getIntent().getStringExtra("reference");
        }

        if (getIntent().hasExtra("transactionDetails")) {
            transactionDetails = (TransactionDetails2) getIntent().getSerializableExtra("transactionDetails");
        }
        // Handled after confirmRequest, so when both are present this flag decides the icon.
        // Unlike the block above, a value other than null, "1" or "0" leaves the icon as it was.
        if (getIntent().hasExtra("billDeskTransactionDetails")) {
            billDeskTransactionDetails = (BillDeskTransactionDetails) getIntent().getSerializableExtra("billDeskTransactionDetails");

            if (billDeskTransactionDetails.infoFlag == null) {
                infoIcon.setVisibility(View.GONE);
            } else if (billDeskTransactionDetails.infoFlag.equalsIgnoreCase("1")) {
                infoIcon.setVisibility(View.VISIBLE);
            } else if (billDeskTransactionDetails.infoFlag.equalsIgnoreCase("0")) {
                infoIcon.setVisibility(View.GONE);
            }
        }
        if (getIntent().hasExtra("isQuickTransfer")) {
            isQuickTransfer = getIntent().getStringExtra("isQuickTransfer");
        }

        if (getIntent().hasExtra("benId")) {
            benId = getIntent().getStringExtra("benId");
        }

        // Runs last, after every extra has been read. A null activityName throws here, and
        // onCreate's catch absorbs it.
        if (activityName.equalsIgnoreCase("FingerAuthentication")) {
            showSnackbar(rootLayout, confirmRequest.message);
        }
    }

    // Dispatches the server reply by its "action" and "response_code" fields
    @Override
    public final void handleResponse(JSONObject response) {
        // Filled only by the branches that open the generic Success screen. It carries the flow
        // name, the server message and the numeric code.
        SuccessModel successModel = new SuccessModel();
        Log.i("response", response.toString());

        try {

            // Replies without "action" are ignored entirely. Code "-1" is tested before the action
            // name, so it gives the network error dialog for every action.
            if (response.has("action")) {
                if (response.getString("response_code").equalsIgnoreCase("-1")) {
                    showNetworkErrorDialog(context, response.getString("response_message"));
                } else if (response.getString("action").equalsIgnoreCase("confirm_beneficiary")) {
                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        clearOtpInput();
                        startActivity(new Intent(context, SuccessList.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("activity", "BeneficiaryAdd").putExtra("beneficiaryInfo", beneficiaryInfo).putExtra("message", response.getString("response_message")));
                        finish();
                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        showActionDialog(context, getString(R.string.txtFailed), response.getString("response_message"), "BeneficiaryAdd");
                    } else if (response.getString("response_code").equalsIgnoreCase("-2")) {
                        String message = response.getString("response_message");
                        showSnackbar(rootLayout, message);
                    }
                } else if (response.getString("action").toString().equalsIgnoreCase("resend_otp_beneficiary")) {
                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        showSnackbar(rootLayout, getString(R.string.resendotpMessage));

                        if (resendRemaining <= 0) {
                            resendText.setVisibility(View.GONE);

                        } else {

                            resendText.setText(getString(R.string.txtResendOtp) + "(" + String.valueOf(resendRemaining) + " " + getString(R.string.txtRemaining) + ")");
                        }

                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        showActionDialog(context, getString(R.string.txtFailed), response.getString("response_message"), "BeneficiaryAdd");
                    }
                } else if (response.getString("action").toString().equalsIgnoreCase("atmTransactionInitiateWithOtp")) {
                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        Toast.makeText(context, getString(R.string.resendotpMessage), Toast.LENGTH_SHORT).show();

                        if (resendRemaining <= 0) {
                            resendText.setVisibility(View.GONE);

                        } else {

                            resendText.setText(getString(R.string.txtResendOtp) + "(" + String.valueOf(resendRemaining) + " " + getString(R.string.txtRemaining) + ")");
                        }

                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        showActionDialog(context, getString(R.string.txtFailed), response.getString("response_message"), "BeneficiaryAdd");
                    } else if (response.getString("response_code").equalsIgnoreCase("-2")) {
                        String message = response.getString("response_message");
                        showSnackbar(rootLayout, message);
                    }
                } else if (response.getString("action").toString().equalsIgnoreCase("updateCustomerTransactionOnOff")) {
                    successModel.activityName = "TransactionOnOff";
                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        successModel.setMessage(response.getString("response_message"));
                        successModel.setResponseCode(response.getInt("response_code"));
                        openSuccessScreen(successModel);

                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        successModel.setMessage(response.getString("response_message"));
                        successModel.setResponseCode(response.getInt("response_code"));
                        openSuccessScreen(successModel);
                    } else if (response.getString("response_code").equalsIgnoreCase("-2")) {
                        String message = response.getString("response_message");
                        showSnackbar(rootLayout, message);
                    }
                } else if (response.getString("action").toString().equalsIgnoreCase("sendOtpUpdateCustomerTransactionOnOff")) {
                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        showSnackbar(rootLayout, getString(R.string.resendotpMessage));

                        if (resendRemaining <= 0) {
                            resendText.setVisibility(View.GONE);

                        } else {

                            resendText.setText(getString(R.string.txtResendOtp) + "(" + String.valueOf(resendRemaining) + " " + getString(R.string.txtRemaining) + ")");
                        }

                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        showActionDialog(context, getString(R.string.txtFailed), response.getString("response_message"), "TransactionOnOff");
                    }
                } else if (response.getString("action").toString().equalsIgnoreCase("atmTransactionOnWithOtp")) {
                    successModel.activityName = "AtmTransactionOn";
                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        successModel.setMessage(response.getString("response_message"));
                        successModel.setResponseCode(response.getInt("response_code"));
                        openSuccessScreen(successModel);

                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        successModel.setMessage(response.getString("response_message"));
                        successModel.setResponseCode(response.getInt("response_code"));
                        openSuccessScreen(successModel);
                    } else if (response.getString("response_code").equalsIgnoreCase("-2")) {
                        String message = response.getString("response_message");
                        showSnackbar(rootLayout, message);
                    }
                } else if (response.getString("action").toString().equalsIgnoreCase("otp")) {
                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        showSnackbar(rootLayout, getString(R.string.resendotpMessage));

                        if (resendRemaining <= 0) {
                            resendText.setVisibility(View.GONE);

                        } else {

                            resendText.setText(getString(R.string.txtResendOtp) + "(" + String.valueOf(resendRemaining) + " " + getString(R.string.txtRemaining) + ")");
                        }

                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        showActionDialog(context, getString(R.string.txtFailed), response.getString("response_message"), "TransactionOnOff");
                    }
                } else if (response.getString("action").equalsIgnoreCase("payBillConfirm")) {

                    JSONArray results = new JSONArray(response.getString("results"));

                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        clearOtpInput();
                        // On success, the timestamp, bank reference (key "bankRefrenceNo"),
                        // transaction id (key "fillers3") and payment status all come from the
                        // first element of results.
                        startActivity(new Intent(context, SuccessList.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("activity", "BillsInstaPayConfirm").putExtra("billDeskTransactionDetails", billDeskTransactionDetails).putExtra("message", response.getString("response_message")).putExtra("response_code", response.getInt("response_code")).putExtra("timestamp", results.getJSONObject(0).getString("timeStamp")).putExtra("reference", results.getJSONObject(0).getString("bankRefrenceNo")).putExtra("transactionId", results.getJSONObject(0).getString("fillers3")).putExtra("paymentStatus", results.getJSONObject(0).getString("paymentStatus")));
                        finish();

                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        // The failure path forwards only the message, code and bank reference.
                        startActivity(new Intent(context, SuccessList.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("activity", "BillsInstaPayConfirm").putExtra("billDeskTransactionDetails", billDeskTransactionDetails).putExtra("message", response.getString("response_message")).putExtra("response_code", response.getInt("response_code")).putExtra("reference", results.getJSONObject(0).getString("bankRefrenceNo")));
                        finish();
                    }

                } else if (response.getString("action").equalsIgnoreCase("paymentRechargeConfirm")) {

                    JSONArray results = new JSONArray(response.getString("results"));

                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        clearOtpInput();
                        // Matches the class's simple name without regard to case, so
                        // "dthrechargefragment" takes this branch. Any name that matches neither
                        // recharge type falls to the RechargeFormFragment label.
                        if (activityName.equalsIgnoreCase(DthRechargeFragment.class.getSimpleName())) {
                            startActivity(new Intent(context, SuccessList.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("activity", DthRechargeFragment.class.getSimpleName()).putExtra("confirmRequest", confirmRequest).putExtra("message", response.getString("response_message")).putExtra("response_code", response.getInt("response_code")).putExtra("timestamp", results.getJSONObject(0).getString("timeStamp")).putExtra("reference", results.getJSONObject(0).getString("bankRefNo")).putExtra("transactionId", results.getJSONObject(0).getString("fillers3")).putExtra("paymentStatus", results.getJSONObject(0).getString("paymentStatus")));
                            finish();

                        } else if (activityName.equalsIgnoreCase(DatacardRechargeFragment.class.getSimpleName())) {
                            startActivity(new Intent(context, SuccessList.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("activity", DatacardRechargeFragment.class.getSimpleName()).putExtra("confirmRequest", confirmRequest).putExtra("message", response.getString("response_message")).putExtra("response_code", response.getInt("response_code")).putExtra("timestamp", results.getJSONObject(0).getString("timeStamp")).putExtra("reference", results.getJSONObject(0).getString("bankRefNo")).putExtra("transactionId", results.getJSONObject(0).getString("fillers3")).putExtra("paymentStatus", results.getJSONObject(0).getString("paymentStatus")));
                            finish();

                        } else {
                            startActivity(new Intent(context, SuccessList.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("activity", RechargeFormFragment.class.getSimpleName()).putExtra("confirmRequest", confirmRequest).putExtra("message", response.getString("response_message")).putExtra("response_code", response.getInt("response_code")).putExtra("timestamp", results.getJSONObject(0).getString("timeStamp")).putExtra("reference", results.getJSONObject(0).getString("bankRefNo")).putExtra("transactionId", results.getJSONObject(0).getString("fillers3")).putExtra("paymentStatus", results.getJSONObject(0).getString("paymentStatus")));
                            finish();

                        }

                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        // The failure path uses the same three-way routing but forwards only the
                        // message, code and reference.
                        if (activityName.equalsIgnoreCase(DthRechargeFragment.class.getSimpleName())) {
                            startActivity(new Intent(context, SuccessList.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("activity", DthRechargeFragment.class.getSimpleName()).putExtra("confirmRequest", confirmRequest).putExtra("message", response.getString("response_message")).putExtra("response_code", response.getInt("response_code")).putExtra("reference", results.getJSONObject(0).getString("bankRefNo")));
                            finish();

                        } else if (activityName.equalsIgnoreCase(DatacardRechargeFragment.class.getSimpleName())) {
                            startActivity(new Intent(context, SuccessList.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("activity", DatacardRechargeFragment.class.getSimpleName()).putExtra("confirmRequest", confirmRequest).putExtra("message", response.getString("response_message")).putExtra("response_code", response.getInt("response_code")).putExtra("reference", results.getJSONObject(0).getString("bankRefNo")));
                            finish();

                        } else {
                            startActivity(new Intent(context, SuccessList.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("activity", RechargeFormFragment.class.getSimpleName()).putExtra("confirmRequest", confirmRequest).putExtra("message", response.getString("response_message")).putExtra("response_code", response.getInt("response_code")).putExtra("reference", results.getJSONObject(0).getString("bankRefNo")));
                            finish();

                        }
                    }

                } else if (response.getString("action").equalsIgnoreCase("register_biometric_send_otp")) {
                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        showSnackbar(rootLayout, response.getString("response_message"));

                        if (resendRemaining <= 0) {
                            resendText.setVisibility(View.GONE);
                        } else {
                            resendText.setText(getString(R.string.txtResendOtp) + "(" + String.valueOf(resendRemaining) + " " + getString(R.string.txtRemaining) + ")");
                        }
                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        showSnackbar(rootLayout, response.getString("response_message"));
                    }
                } else if (response.getString("action").equalsIgnoreCase("reset_device_send_otp")) {
                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        showSnackbar(rootLayout, response.getString("response_message"));
                        if (resendRemaining <= 0) {
                            resendText.setVisibility(View.GONE);
                        } else {
                            resendText.setText(getString(R.string.txtResendOtp) + "(" + String.valueOf(resendRemaining) + " " + getString(R.string.txtRemaining) + ")");
                        }
                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        showSnackbar(rootLayout, response.getString("response_message"));
                    }
                } else if (response.getString("action").equalsIgnoreCase("resendOtp")) {

                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        if (response.has("results")) {
                            showSnackbar(rootLayout, getString(R.string.resendotpMessage));

                            if (resendRemaining <= 0) {
                                resendText.setVisibility(View.GONE);

                            } else {
                                resendText.setText(getString(R.string.txtResendOtp) + "(" + String.valueOf(resendRemaining) + " " + getString(R.string.txtRemaining) + ")");
                            }
                        }

                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        showActionDialog(context, getString(R.string.txtFailed), response.getString("response_message"), "TransactionOnOff");
                    }
                } else if (response.getString("action").equalsIgnoreCase("reset_device_with_otp")) {
                    clearOtpInput();
                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        Intent intent = new Intent(context, SuccessNoAuth.class);
                        intent.putExtra("RESPONSE_CODE", 1);
                        intent.putExtra("RESPONSE_MESSAGE", response.getString("response_message"));
                        intent.putExtra("PAGE_HEADER", getString(R.string.txtDeviceReset));
                        startActivity(intent);
                        finish();
                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        Intent intent = new Intent(context, SuccessNoAuth.class);
                        intent.putExtra("RESPONSE_CODE", 0);
                        intent.putExtra("RESPONSE_MESSAGE", response.getString("response_message"));
                        intent.putExtra("PAGE_HEADER", getString(R.string.txtDeviceReset));
                        startActivity(intent);
                        finish();
                    } else if (response.getString("response_code").equalsIgnoreCase("-2")) {
                        String message = response.getString("response_message");
                        showSnackbar(rootLayout, message);
                    }
                } else if (response.getString("action").equalsIgnoreCase("register_biometric_with_otp")) {
                    clearOtpInput();
                    successModel.activityName = "FingerAuthentication";
                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        successModel.setMessage(response.getString("response_message"));
                        successModel.setResponseCode(response.getInt("response_code"));

                        // Writes true under "FINGER_SCANNER" in the private preferences file of
                        // the same name. apply() saves it asynchronously before the success screen
                        // opens.
                        SharedPreferences.Editor finger = getSharedPreferences("FINGER_SCANNER", Context.MODE_PRIVATE).edit();
                        finger.putBoolean("FINGER_SCANNER", true);
                        finger.apply();

                        openSuccessScreen(successModel);
                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        successModel.setMessage(response.getString("response_message"));
                        successModel.setResponseCode(response.getInt("response_code"));

                        openSuccessScreen(successModel);
                    } else if (response.getString("response_code").equalsIgnoreCase("-2")) {
                        String message = response.getString("response_message");
                        showSnackbar(rootLayout, message);
                    }
                } else {
                    JSONArray results = new JSONArray(response.getString("results"));

                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        clearOtpInput();
                        // Code 1 shows the message from results; code 0 uses response_message
                        // instead.
                        startActivity(new Intent(context, SuccessList.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("activity", "FUNDS_TRANSFER").putExtra("transactionDetails", transactionDetails).putExtra("message", results.getJSONObject(0).getString("message")).putExtra("response_code", response.getInt("response_code")).putExtra("isQuickTransfer", isQuickTransfer).putExtra("benId", benId).putExtra("reference", results.getJSONObject(0).getString("reference")));
                        finish();

                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        clearOtpInput();
                        startActivity(new Intent(context, SuccessList.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("activity", "FUNDS_TRANSFER").putExtra("transactionDetails", transactionDetails).putExtra("message", response.getString("response_message")).putExtra("response_code", response.getInt("response_code")).putExtra("isQuickTransfer", isQuickTransfer).putExtra("benId", benId).putExtra("reference", results.getJSONObject(0).getString("reference")));
                        finish();
                    } else if (response.getString("response_code").equalsIgnoreCase("3")) {
                        clearOtpInput();
                        // Code 3 goes to SuccessListImps rather than SuccessList, with the same
                        // extras as code 1.
                        startActivity(new Intent(context, SuccessListImps.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("activity", "FUNDS_TRANSFER").putExtra("transactionDetails", transactionDetails).putExtra("message", results.getJSONObject(0).getString("message")).putExtra("response_code", response.getInt("response_code")).putExtra("isQuickTransfer", isQuickTransfer).putExtra("benId", benId).putExtra("reference", results.getJSONObject(0).getString("reference")));
                        finish();

                    }

                }
            }

        } catch (Exception e) {
            // JSON errors such as a missing key, or a code that getInt cannot parse, are only
            // printed. The screen stays as it was.
            e.printStackTrace();
        }

    }

    /**
     * Shared exit for flows that use the generic Success screen. It clears the OTP, starts Success
     * with FLAG_ACTIVITY_CLEAR_TOP carrying the model, and closes this screen.
     */
    public final void openSuccessScreen(SuccessModel successModel) {
        clearOtpInput();
        Intent intent = new Intent(context, Success.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("successModel", successModel);
        startActivity(intent);
        finish();
    }

    /**
     * Never calls super, so back never closes the screen directly. Each matched flow instead gets
     * a caution dialog tagged with its name, and the first matching branch wins. An unmatched or
     * null activityName leaves the press with no effect, because the comparison's exception is
     * caught.
     */
    @Override
    public final void onBackPressed() {
        try {
            if (beneficiaryInfo != null) {
                showActionDialog(context, getString(R.string.txtCaution), getString(R.string.beneficiaryAddBackMessage), "BeneficiaryAdd");
            } else if (activityName.equalsIgnoreCase("TransactionOnOff")) {
                showActionDialog(context, getString(R.string.txtCaution), getString(R.string.beneficiaryVerifyBackMessage), "TransactionOnOff");
            } else if (activityName.equalsIgnoreCase("FUNDS_TRANSFER")) {
                // A quick transfer ("1") shows the confirm dialog keyed by benId rather than the
                // flow-name tag.
                if (isQuickTransfer.equalsIgnoreCase("1")) {
                    showConfirmDialog(context, getString(R.string.txtCaution), getString(R.string.fundsTransferBackMessage), benId);
                } else {
                    showActionDialog(context, getString(R.string.txtCaution), getString(R.string.fundsTransferBackMessage), "FUNDS_TRANSFER");
                }
            } else if (activityName.equalsIgnoreCase("BillsInstaPayConfirm")) {
                showActionDialog(context, getString(R.string.txtCaution), getString(R.string.fundsTransferBackMessage), "BillsInstaPayConfirm");
            } else if (activityName.equalsIgnoreCase(RechargeFormFragment.class.getSimpleName())) {
                showActionDialog(context, getString(R.string.txtCaution), getString(R.string.fundsTransferBackMessage), RechargeFormFragment.class.getSimpleName());
            } else if (activityName.equalsIgnoreCase(DthRechargeFragment.class.getSimpleName())) {
                showActionDialog(context, getString(R.string.txtCaution), getString(R.string.fundsTransferBackMessage), DthRechargeFragment.class.getSimpleName());
            } else if (activityName.equalsIgnoreCase(DatacardRechargeFragment.class.getSimpleName())) {
                showActionDialog(context, getString(R.string.txtCaution), getString(R.string.fundsTransferBackMessage), DatacardRechargeFragment.class.getSimpleName());
            } else if (activityName.equalsIgnoreCase("ResetDevice")) {
                showActionDialog(context, getString(R.string.txtCaution), getString(R.string.resetDeviceBackMessage), "ResetDevice");
            } else if (activityName.equalsIgnoreCase("FingerAuthentication")) {
                showActionDialog(context, getString(R.string.txtCaution), getString(R.string.resetDeviceBackMessage), "FingerAuthentication");
            } else if (activityName.equalsIgnoreCase("AtmTransactionOn")) {
                showActionDialog(context, getString(R.string.txtCaution), getString(R.string.beneficiaryVerifyBackMessage), "AtmTransactionOn");
            }
        } catch (Exception e) {
        }

    }

    /**
     * Order matters: the layout and views come first, then the intent extras that use them, then
     * the label and listeners that depend on resendRemaining and this activity.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_verify_otp);

        // Set before readIntentExtras and before any request, since those paths pass context on.
        context = this;

        rootLayout = findViewById(R.id.rootLayout);
        otpInput = findViewById(R.id.otpInput);
        otpInput.setTransformationMethod(new MaskingTransformationMethod());
        resendText = findViewById(R.id.resendText);
        infoIcon = findViewById(R.id.infoIcon);
        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        // getSupportActionBar is only usable after setSupportActionBar above. The toolbar's
        // navigation click is handled by the listener set further down.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        try {
            // A failure while reading extras is swallowed so the screen still opens. Fields not
            // reached keep their defaults.
            readIntentExtras();
        } catch (Exception e) {
        }

        // Loads a looping animation from the app's assets, with its images under images/.
        animationView = findViewById(R.id.animation_view);
        animationView.setImageAssetsFolder("images/");
        animationView.setAnimation("images/otp.json");
        animationView.loop(true);
        animationView.playAnimation();

        // Shows the starting count, e.g. "(2 " plus the remaining text and ")" while
        // resendRemaining is 2.
        resendText.setText(getString(R.string.txtResendOtp) + "(" + String.valueOf(resendRemaining) + " " + getString(R.string.txtRemaining) + ")");

        otpInput.setTransformationMethod(new MaskingTransformationMethod());

        // One listener class serves both controls, told apart by the mode: 0 for toolbar
        // navigation, 1 for the resend text.
        toolbar.setNavigationOnClickListener(new OtpAuthClickListener(this, 0));

        otpInput.addTextChangedListener(new MultiTextWatcher(7, this));

        resendText.setOnClickListener(new OtpAuthClickListener(this, 1));
    }


}
