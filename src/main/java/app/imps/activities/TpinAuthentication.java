/*
 * Collects a transaction PIN (TPIN) to confirm a pending fund transfer, bill payment or recharge,
 * then sends the user to a result screen chosen from the server's JSON reply. onCreate inflates
 * the layout, initializeViews binds the views and copies the intent extras into fields, and
 * setListeners attaches the toolbar and TPIN watchers. handleResponse, an override from
 * BaseActivity, branches first on "action" and then on "response_code", and passes the stored
 * extras on to SuccessList or SuccessListImps before finishing. onBackPressed uses the same
 * activityName to pick which cancel dialog to show, so both depend on the extras read at start-up.
 */
package app.imps.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.imps.R;

import app.listeners.ScreenClickListener;
import base.BaseActivity;
import app.callbacks.MaskingTransformationMethod;
import app.payload.BeneficiaryInfo;
import models.BillDeskTransactionDetails;
import models.ConfirmRequest;
import models.TransactionDetails2;
import app.imps.payments.DatacardRechargeFragment;
import app.imps.payments.DthRechargeFragment;
import app.imps.payments.RechargeFormFragment;
import utils.EditTextUtils;
import watchers.MultiTextWatcher;

import com.airbnb.lottie.LottieAnimationView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The public fields are filled once by readIntentExtras and read again by handleResponse and
 * onBackPressed, so a missing extra leaves its field null (or "0" for isQuickTransfer) for the
 * rest of the screen's life.
 */
public class TpinAuthentication extends BaseActivity {

    public TpinAuthentication activity;
    public CoordinatorLayout coordinatorLayout;
    public Toolbar toolbar;
    public LottieAnimationView loadingAnimation;
    public EditText tpinField, remarksField, accountField, nameField;
    public TransactionDetails2 transactionDetails;
    public BillDeskTransactionDetails billDeskTransactionDetails;
    /**
     * isQuickTransfer defaults to "0" so onBackPressed can compare it without the extra, while
     * activityName and benId stay null when their extras are absent.
     */
    public String activityName, isQuickTransfer = "0", benId;
    public ConfirmRequest confirmRequest;
    public ImageView statusIcon;

    /**
     * Views are bound before readIntentExtras runs because that method writes straight into
     * statusIcon, accountField, nameField and remarksField. The toolbar is installed as the
     * support action bar before getSupportActionBar() is used.
     */
    private void initializeViews() {
        activity = this;
        coordinatorLayout = findViewById(R.id.main_content);
        tpinField = findViewById(R.id.transaction_authentication_activity_tpin);
        remarksField = findViewById(R.id.transaction_authentication_activity_remarks);
        accountField = findViewById(R.id.transaction_authentication_activity_beneficiary_account);
        nameField = findViewById(R.id.transaction_authentication_activity_beneficiary_name);
        statusIcon = findViewById(R.id.status_icon);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The support action bar is set on the line above, so getSupportActionBar() returns it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Any exception while reading extras, such as a failed cast, stops reading the remaining
        // extras and is swallowed, so the animation and TPIN masking below are still set up.
        try {
            readIntentExtras();
        } catch (Exception e) {
        }
        // The Lottie view loads otp.json from the images/ asset folder and loops it for as long as
        // the screen is open.
        loadingAnimation = findViewById(R.id.splash_activity_loading_animation);
        loadingAnimation.setImageAssetsFolder("images/");
        loadingAnimation.setAnimation("images/otp.json");
        loadingAnimation.loop(true);
        loadingAnimation.playAnimation();
        // What the TPIN field displays goes through MaskingTransformationMethod. The text stored
        // in the field is unchanged, so validateTpin still measures the real length.
        tpinField.setTransformationMethod(new MaskingTransformationMethod());
    }

    /**
     * Rejects an empty TPIN and any length from 1 to 5, showing the same tpin_required snackbar in
     * both cases. For example, "1234" has length 4, shows the snackbar and returns false, while
     * "123456" returns true. The code sets no upper limit on length.
     */
    public final boolean validateTpin() {
        if (EditTextUtils.textEquals(tpinField, "")) {
            // TPIN is required
            showSnackbar(coordinatorLayout, getString(R.string.tpin_required));
            return false;
        } else if (EditTextUtils.textLength(tpinField) >= 1 && EditTextUtils.textLength(tpinField) < 6) {
            // TPIN shorter than six characters
            showSnackbar(coordinatorLayout, getString(R.string.tpin_required));
            return false;
        } 
        return true;
    }

    /**
     * Called in handleResponse before this screen is left, and in the "-2" reply case, so the
     * entered TPIN does not stay in the field.
     */
    public final void clearTpin() {
        tpinField.setText("");
    }

    /**
     * Each extra is optional and read only when its key is present, so the order of the checks
     * decides which view update wins. Both confirmRequest and billDeskTransactionDetails can set
     * statusIcon, and billDeskTransactionDetails runs last.
     */
    public final void readIntentExtras() {
        if (getIntent().hasExtra("beneInfo")) {
            BeneficiaryInfo beneficiaryInfo = (BeneficiaryInfo) getIntent().getSerializableExtra("beneInfo");
        }
        if (getIntent().hasExtra("confirmRequest")) {
            confirmRequest = (ConfirmRequest) getIntent().getSerializableExtra("confirmRequest");
            // showIcon equal to "1", in any case, shows the status icon. null or any other value
            // hides it.
            String status = confirmRequest.getShowIcon();
            if (status == null) {
                statusIcon.setVisibility(View.GONE);
            } else if (status.equalsIgnoreCase("1")) {
                statusIcon.setVisibility(View.VISIBLE);
            } else {
                statusIcon.setVisibility(View.GONE);
            }
        }
        if (getIntent().hasExtra("status")) {
            getIntent().getStringExtra("status");
        }
        if (getIntent().hasExtra("activity")) {
            activityName = getIntent().getStringExtra("activity");
        }

        if (getIntent().hasExtra("transactionDetails")) {
            transactionDetails = (TransactionDetails2) getIntent().getSerializableExtra("transactionDetails");
            // Fills the account and name fields from the transfer details and puts the amount into
            // remarksField.
            accountField.setText(transactionDetails.accountNumber);
            nameField.setText(transactionDetails.beneficiaryName);
            remarksField.setText(transactionDetails.amount);
        }
        if (getIntent().hasExtra("billDeskTransactionDetails")) {
            billDeskTransactionDetails = (BillDeskTransactionDetails)
                    getIntent().getSerializableExtra("billDeskTransactionDetails");
            // statusFlag "1" shows the icon and null or "0" hides it. Any other value leaves the
            // visibility as the confirmRequest branch or the layout left it.
            String status = billDeskTransactionDetails.statusFlag;
            if (status == null) {
                statusIcon.setVisibility(View.GONE);
            } else if (status.equalsIgnoreCase("1")) {
                statusIcon.setVisibility(View.VISIBLE);
            } else if (billDeskTransactionDetails.statusFlag.equalsIgnoreCase("0")) {
                statusIcon.setVisibility(View.GONE);
            }
        }
        // Only a "1" here changes onBackPressed to the quick-transfer confirm dialog. This value
        // and benId are forwarded unchanged to the result screen.
        if (getIntent().hasExtra("isQuickTransfer")) {
            isQuickTransfer = getIntent().getStringExtra("isQuickTransfer");
        }
        if (getIntent().hasExtra("benId")) {
            benId = getIntent().getStringExtra("benId");
        }
    }

    /**
     * Replies without an "action" key are ignored. Inside, "response_code" is compared as a string
     * for routing, and getInt reads the same key again when it is forwarded as an extra.
     */
    @Override
    public final void handleResponse(JSONObject obj) {
        Log.d("TpinChanged", obj.toString());
        try {
            if (obj.has("action")) {
                // A "-1" code is checked before the action, so a network error dialog replaces the
                // routing for every action.
                if (obj.getString("response_code").equalsIgnoreCase("-1")) {
                    showNetworkErrorDialog(activity, obj.getString("response_message"));
                } else if (obj.getString("action").equalsIgnoreCase("payBillConfirm")) {
                    JSONArray resultObj = new JSONArray(obj.getString("results"));
                    // Code "1" forwards the full receipt data, while code "0" forwards only the
                    // message and reference and leaves the TPIN text in place. Other codes do
                    // nothing.
                    if (obj.getString("response_code").equalsIgnoreCase("1")) {
                        clearTpin();
                        // FLAG_ACTIVITY_CLEAR_TOP together with finish() keeps this screen out of
                        // the back stack once a result screen opens.
                        Intent bannerIntent = new Intent(activity, SuccessList.class)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .putExtra("activity", "BillsInstaPayConfirm")
                                .putExtra("billDeskTransactionDetails", billDeskTransactionDetails)
                                .putExtra("message", obj.getString("response_message"))
                                .putExtra("response_code", obj.getInt("response_code"))
                                .putExtra("timestamp", resultObj.getJSONObject(0).getString("timeStamp"))
                                .putExtra("reference", resultObj.getJSONObject(0).getString("bankRefrenceNo"))
                                .putExtra("transactionId", resultObj.getJSONObject(0).getString("fillers3"))
                                .putExtra("paymentStatus", resultObj.getJSONObject(0).getString("paymentStatus"));
                        startActivity(bannerIntent);
                        finish();
                    } else if (obj.getString("response_code").equalsIgnoreCase("0")) {
                        Intent bannerIntent = new Intent(activity, SuccessList.class)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .putExtra("activity", "BillsInstaPayConfirm")
                                .putExtra("billDeskTransactionDetails", billDeskTransactionDetails)
                                .putExtra("message", obj.getString("response_message"))
                                .putExtra("response_code", obj.getInt("response_code"))
                                .putExtra("reference", resultObj.getJSONObject(0).getString("bankRefrenceNo"));
                        startActivity(bannerIntent);
                        finish();
                    }
                } else if (obj.getString("action").equalsIgnoreCase("paymentRechargeConfirm")) {
                    JSONArray resultObj = new JSONArray(obj.getString("results"));
                    if (obj.getString("response_code").equalsIgnoreCase("1")) {
                        clearTpin();
                        Intent bannerIntent;
                        // activityName selects the result tag: DthRechargeFragment and
                        // DatacardRechargeFragment match by simple class name, and any other value
                        // goes to the RechargeFormFragment branch. If activityName is null, the
                        // exception reaches the outer catch and no screen opens.
                        if (activityName.equalsIgnoreCase(DthRechargeFragment.class.getSimpleName())) {
                            bannerIntent = new Intent(activity, SuccessList.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    .putExtra("activity", DthRechargeFragment.class.getSimpleName())
                                    .putExtra("confirmRequest", confirmRequest)
                                    .putExtra("message", obj.getString("response_message"))
                                    .putExtra("response_code", obj.getInt("response_code"))
                                    .putExtra("timestamp", resultObj.getJSONObject(0).getString("timeStamp"))
                                    .putExtra("reference", resultObj.getJSONObject(0).getString("bankRefNo"))
                                    .putExtra("transactionId", resultObj.getJSONObject(0).getString("fillers3"))
                                    .putExtra("paymentStatus", resultObj.getJSONObject(0).getString("paymentStatus"));
                            startActivity(bannerIntent);
                            finish();
                        } else if (activityName.equalsIgnoreCase(DatacardRechargeFragment.class.getSimpleName())) {
                            bannerIntent = new Intent(activity, SuccessList.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    .putExtra("activity", DatacardRechargeFragment.class.getSimpleName())
                                    .putExtra("confirmRequest", confirmRequest)
                                    .putExtra("message", obj.getString("response_message"))
                                    .putExtra("response_code", obj.getInt("response_code"))
                                    .putExtra("timestamp", resultObj.getJSONObject(0).getString("timeStamp"))
                                    .putExtra("reference", resultObj.getJSONObject(0).getString("bankRefNo"))
                                    .putExtra("transactionId", resultObj.getJSONObject(0).getString("fillers3"))
                                    .putExtra("paymentStatus", resultObj.getJSONObject(0).getString("paymentStatus"));
                            startActivity(bannerIntent);
                            finish();
                        } else {
                            bannerIntent = new Intent(activity, SuccessList.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    .putExtra("activity", RechargeFormFragment.class.getSimpleName())
                                    .putExtra("confirmRequest", confirmRequest)
                                    .putExtra("message", obj.getString("response_message"))
                                    .putExtra("response_code", obj.getInt("response_code"))
                                    .putExtra("timestamp", resultObj.getJSONObject(0).getString("timeStamp"))
                                    .putExtra("reference", resultObj.getJSONObject(0).getString("bankRefNo"))
                                    .putExtra("transactionId", resultObj.getJSONObject(0).getString("fillers3"))
                                    .putExtra("paymentStatus", resultObj.getJSONObject(0).getString("paymentStatus"));
                            startActivity(bannerIntent);
                            finish();
                        }
                    } else if (obj.getString("response_code").equalsIgnoreCase("0")) {
                        Intent bannerIntent;
                        if (activityName.equalsIgnoreCase(DthRechargeFragment.class.getSimpleName())) {
                            bannerIntent = new Intent(activity, SuccessList.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    .putExtra("activity", DthRechargeFragment.class.getSimpleName())
                                    .putExtra("confirmRequest", confirmRequest)
                                    .putExtra("message", obj.getString("response_message"))
                                    .putExtra("response_code", obj.getInt("response_code"))
                                    .putExtra("reference", resultObj.getJSONObject(0).getString("bankRefNo"));
                            startActivity(bannerIntent);
                            finish();
                        } else if (activityName.equalsIgnoreCase(DatacardRechargeFragment.class.getSimpleName())) {
                            bannerIntent = new Intent(activity, SuccessList.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    .putExtra("activity", DatacardRechargeFragment.class.getSimpleName())
                                    .putExtra("confirmRequest", confirmRequest)
                                    .putExtra("message", obj.getString("response_message"))
                                    .putExtra("response_code", obj.getInt("response_code"))
                                    .putExtra("reference", resultObj.getJSONObject(0).getString("bankRefNo"));
                            startActivity(bannerIntent);
                            finish();
                        } else {
                            bannerIntent = new Intent(activity, SuccessList.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    .putExtra("activity", RechargeFormFragment.class.getSimpleName())
                                    .putExtra("confirmRequest", confirmRequest)
                                    .putExtra("message", obj.getString("response_message"))
                                    .putExtra("response_code", obj.getInt("response_code"))
                                    .putExtra("reference", resultObj.getJSONObject(0).getString("bankRefNo"));
                            startActivity(bannerIntent);
                            finish();
                        }
                    }
                } else if (obj.getString("action").equalsIgnoreCase("confirm") ||
                        obj.getString("action").equalsIgnoreCase("FinalConfirmPay")) {
                    JSONArray resultObj = new JSONArray(obj.getString("results"));
                    if (obj.getString("response_code").equalsIgnoreCase("1")) {
                        clearTpin();
                        Intent bannerIntent = new Intent(activity, SuccessList.class)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .putExtra("activity", "FUNDS_TRANSFER")
                                .putExtra("transactionDetails", transactionDetails)
                                .putExtra("message", resultObj.getJSONObject(0).getString("message"))
                                .putExtra("response_code", obj.getInt("response_code"))
                                .putExtra("isQuickTransfer", isQuickTransfer)
                                .putExtra("benId", benId)
                                .putExtra("reference", resultObj.getJSONObject(0).getString("reference"));
                        startActivity(bannerIntent);
                        finish();
                    } else if (obj.getString("response_code").equalsIgnoreCase("3")) {
                        clearTpin();
                        Intent bannerIntent = new Intent(activity, SuccessListImps.class)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .putExtra("activity", "FUNDS_TRANSFER")
                                .putExtra("transactionDetails", transactionDetails)
                                .putExtra("message", resultObj.getJSONObject(0).getString("message"))
                                .putExtra("response_code", obj.getInt("response_code"))
                                .putExtra("isQuickTransfer", isQuickTransfer)
                                .putExtra("benId", benId)
                                .putExtra("reference", resultObj.getJSONObject(0).getString("reference"));
                        startActivity(bannerIntent);
                        finish();
                    } else if (obj.getString("response_code").equalsIgnoreCase("0")) {
                        clearTpin();
                        Intent bannerIntent = new Intent(activity, SuccessList.class)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .putExtra("activity", "FUNDS_TRANSFER")
                                .putExtra("transactionDetails", transactionDetails)
                                .putExtra("message", obj.getString("response_message"))
                                .putExtra("response_code", obj.getInt("response_code"))
                                .putExtra("isQuickTransfer", isQuickTransfer)
                                .putExtra("benId", benId)
                                .putExtra("reference", resultObj.getJSONObject(0).getString("reference"));
                        startActivity(bannerIntent);
                        finish();
                    } else if (obj.getString("response_code")
                            .equalsIgnoreCase("-2")) {
                        clearTpin();
                        String message = obj.getString("response_message");
                        showSnackbar(coordinatorLayout, message);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * super.onBackPressed() is never called, so Back never closes the screen directly. It only
     * opens a cancel dialog keyed by activityName, does nothing for an unmatched name, and
     * swallows the exception when the name is null.
     */
    @Override
    public final void onBackPressed() {
        try {
            if (activityName.equalsIgnoreCase("FUNDS_TRANSFER")) {
                // A quick transfer gets showConfirmDialog with benId. A normal transfer gets
                // showActionDialog tagged "FUNDS_TRANSFER".
                if (isQuickTransfer.equalsIgnoreCase("1")) {
                    showConfirmDialog(activity, getString(R.string.sorry), getString(R.string.sure_want_to_cancel_txn), benId);
                } else {
                    showActionDialog(activity, getString(R.string.sorry), getString(R.string.sure_want_to_cancel_txn),
                            "FUNDS_TRANSFER");
                }
            } else if (activityName.equalsIgnoreCase("BillsInstaPayConfirm")) {
                showActionDialog(activity, getString(R.string.sorry), getString(R.string.sure_want_to_cancel_txn),
                        "BillsInstaPayConfirm");
            } else if (activityName.equalsIgnoreCase(RechargeFormFragment.class.getSimpleName())) {
                showActionDialog(activity, getString(R.string.sorry), getString(R.string.sure_want_to_cancel_txn),
                        RechargeFormFragment.class.getSimpleName());
            } else if (activityName.equalsIgnoreCase(DthRechargeFragment.class.getSimpleName())) {
                showActionDialog(activity, getString(R.string.sorry), getString(R.string.sure_want_to_cancel_txn), DthRechargeFragment.class.getSimpleName());
            } else if (activityName.equalsIgnoreCase(DatacardRechargeFragment.class.getSimpleName())) {
                showActionDialog(activity, getString(R.string.sorry), getString(R.string.sure_want_to_cancel_txn), DatacardRechargeFragment.class.getSimpleName());
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The layout must be set before initializeViews binds views, and setListeners runs last
     * because it uses toolbar and tpinField.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_tpin_authentication);
        initializeViews();
        setListeners();
    }

    /**
     * Both listeners receive this activity plus an integer selector. The TPIN watcher is added
     * after the masking transformation has already been set.
     */
    private void setListeners() {
        toolbar.setNavigationOnClickListener(new ScreenClickListener(3, this));
        tpinField.addTextChangedListener(new MultiTextWatcher(8, this));
    }
}
