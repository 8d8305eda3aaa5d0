/*
 * Shows the outcome of an account action as a list of label and value rows under a status header,
 * a colored background and a looping success or failure animation. The cases are beneficiary add,
 * funds transfer, bill payment, mobile, DTH or datacard recharge, FD booking, and one looked-up
 * transaction. onCreate sets the activity field and then calls initViews, which reads the intent
 * extras, fills labels and values for the chosen case and records the outcome in AppConstants.
 * onStart then hands both lists to setupRecycler. For "TransactionHistory", onStart instead calls
 * loadTransactionHistory, and handleResponse turns an imps_details reply into values that
 * showResult renders with its own label array.
 */
package app.imps.activities;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.imps.adapters.PairListAdapter;
import app.imps.ActivityProcess;
import app.imps.R;
import base.BaseActivity;
import app.listeners.ScreenClickListener;
import app.imps.listeners.ResponseHandler;
import app.imps.payments.DatacardRechargeFragment;
import app.imps.payments.DthRechargeFragment;
import app.imps.payments.RechargeFormFragment;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import formatting.DateFormatter;

import androidx.recyclerview.widget.DividerItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import network.ApiRequest;

import models.AppConstants;
import app.payload.BeneficiaryInfo;
import models.BillDeskTransactionDetails;
import models.ConfirmRequest;
import app.payload.FdAccountDetails;
import app.payload.FdConfirmation;
import app.payload.SuccessModel;
import models.TransactionDetails2;

/**
 * Helpers called here but not declared here, namely showNetworkErrorDialog, showActionDialog,
 * showResponseErrorDialog and deactivateBeneficiary, are inherited through BaseActivity.
 * handleResponse overrides a method from that chain.
 */
public class SuccessList extends BaseActivity {
    /**
     * Holds this activity once onCreate assigns it. initViews and the later methods use it as the
     * Context and for getResources, so it must be set before initViews runs.
     */
    public SuccessList activity;
    /**
     * A new adapter is made on every setupRecycler or showResult call rather than updating the old
     * one.
     */
    public PairListAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Row titles, raw-typed. Branches that read a string-array resource wrap it with
     * Arrays.asList, which is fixed-size, so only lists made with new ArrayList may be added to.
     * It stays null if no branch fills it.
     */
    public List labels;

    public TextView statusText;
    public LinearLayout buttonLayout, headerLayout;
    public BottomNavigationView bottomNav;
    /**
     * Row contents, added in the same order as labels so that row n of one matches row n of the
     * other. Entries are Strings, and numbers are turned to text with String.valueOf before they
     * are added.
     */
    public ArrayList values;
    /**
     * authority starts as "" and is replaced in initViews. The other strings come from intent
     * extras of the same names, except activityName, which reads the "activity" extra.
     */
    public String activityName, message, reference, transactionId, timestamp, authority = "";
    public TransactionDetails2 transactionDetails;
    public BeneficiaryInfo beneficiaryInfo;
    public FdAccountDetails fdAccountDetails;
    public FdConfirmation fdConfirmation;
    public SuccessModel successModel;
    public LottieAnimationView animationView;
    public ImageView statusIcon;
    public BillDeskTransactionDetails billDeskDetails;
    public ConfirmRequest confirmRequest;
    /**
     * Read from "response_code" with -2 when the extra is absent. Only 1 counts as success, so a
     * missing code takes each branch's failure path.
     */
    public int responseCode;
    public File exportFile;
    /**
     * isQuickTransfer defaults to "0" and changes only when the "isQuickTransfer" extra exists.
     * With "1", a failed funds transfer calls deactivateBeneficiary with benId.
     */
    public String isQuickTransfer = "0", benId;
    /** The receipt that the email menu sends; nothing fills it yet. */
    public String emailData;

    /**
     * Binds the views and then picks one layout branch by the "activity" extra. When that extra is
     * absent, the branch is chosen by successModel.activityName. Only Resources.NotFoundException is
     * caught here. A missing serializable extra for the chosen branch gives a NullPointerException
     * that leaves this method.
     */
    public final void initViews() {
        CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinator);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        // Views are bound before the extras are read because every branch below sets their
        // visibility, text or background.
        statusIcon = findViewById(R.id.status_icon);
        bottomNav = findViewById(R.id.bottom_nav);
        statusText = findViewById(R.id.status_text);
        recyclerView = findViewById(R.id.recycler_view);
        animationView = findViewById(R.id.animation_layout);
        buttonLayout = findViewById(R.id.button_layout);
        headerLayout = findViewById(R.id.header_layout);

        // The package name followed by ".provider"; a package "a.b" gives "a.b.provider".
        authority = getApplicationContext().getPackageName() + ".provider";

        try {
            // Without any extras nothing below runs, so labels and values stay null when
            // setupRecycler later uses them.
            if (getIntent().getExtras() != null) {
                activityName = getIntent().getStringExtra("activity");
                if (getIntent().hasExtra("isQuickTransfer")) {
                    isQuickTransfer = getIntent().getStringExtra("isQuickTransfer");
                }
                if (getIntent().hasExtra("benId")) {
                    benId = getIntent().getStringExtra("benId");
                }
                // All extras are read up front, whether or not the chosen branch needs them.
                // getSerializableExtra returns null for an absent key, which matters only where a
                // branch dereferences that object.
                beneficiaryInfo = (BeneficiaryInfo) getIntent().getSerializableExtra("beneficiaryInfo");
                message = getIntent().getStringExtra("message");
                responseCode = getIntent().getIntExtra("response_code", -2);
                transactionDetails = (TransactionDetails2) getIntent().getSerializableExtra("transactionDetails");
                fdAccountDetails = (FdAccountDetails) getIntent().getSerializableExtra("fdAccountDetails");
                fdConfirmation = (FdConfirmation) getIntent().getSerializableExtra("fdConfirmation");
                reference = getIntent().getStringExtra("reference");
                successModel = (SuccessModel) getIntent().getSerializableExtra("successModel");
                billDeskDetails = (BillDeskTransactionDetails) getIntent().getSerializableExtra("billDeskTransactionDetails");
                transactionId = getIntent().getStringExtra("transactionId");
                getIntent().getStringExtra("paymentStatus");
                timestamp = getIntent().getStringExtra("timestamp");
                confirmRequest = (ConfirmRequest) getIntent().getSerializableExtra("confirmRequest");

                // Six names are matched below. "TransactionHistory" and any unmatched name leave
                // labels and values as they were, since the history list comes from the network
                // reply instead.
                if (activityName != null) {
                    // This name alone is compared with case-sensitive equals; the other names use
                    // equalsIgnoreCase.
                    if (activityName.equals("BeneficiaryAdd")) {
                        buttonLayout.setVisibility(View.VISIBLE);
                        bottomNav.setVisibility(View.GONE);
                        values = new ArrayList<>();
                        // An id of "N/A", in any letter case, marks a failed add. That branch
                        // shows eight values, and the success branch adds id and status for ten.
                        // In both, the name fills the second and third rows.
                        if (beneficiaryInfo.id.equalsIgnoreCase("N/A")) {
                            animationView.setImageAssetsFolder("images/");
                            animationView.setAnimation("images/failed.json");
                            animationView.loop(true);
                            animationView.playAnimation();
                            statusText.setText("Beneficiary Not Added");
                            // Reads resources through the activity field, which is null unless
                            // onCreate assigned it before calling initViews.
                            headerLayout.setBackgroundColor(activity.getResources().getColor(R.color.gradient_start));
                            labels = Arrays.asList(getResources().getStringArray(R.array.beneficiary_not_added_labels));
                            values.add(message);
                            values.add(beneficiaryInfo.name);
                            values.add(beneficiaryInfo.name);
                            values.add(beneficiaryInfo.beneficiaryAccount);
                            values.add(beneficiaryInfo.accountType);
                            values.add(beneficiaryInfo.ifsc);
                            values.add(beneficiaryInfo.bankName);
                            values.add(beneficiaryInfo.branchName);
                        } else {
                            animationView.setImageAssetsFolder("images/");
                            animationView.setAnimation("images/done.json");
                            animationView.loop(true);
                            animationView.playAnimation();
                            statusText.setText("Beneficiary Added");
                            headerLayout.setBackgroundColor(activity.getResources().getColor(R.color.gradient_end));
                            labels = Arrays.asList(getResources().getStringArray(R.array.beneficiary_added_labels));
                            values.add(message);
                            values.add(beneficiaryInfo.name);
                            values.add(beneficiaryInfo.name);
                            values.add(beneficiaryInfo.beneficiaryAccount);
                            values.add(beneficiaryInfo.accountType);
                            values.add(beneficiaryInfo.ifsc);
                            values.add(beneficiaryInfo.bankName);
                            values.add(beneficiaryInfo.branchName);
                            values.add(beneficiaryInfo.id);
                            values.add(beneficiaryInfo.status);
                        }
                    } else if (activityName.equalsIgnoreCase("FUNDS_TRANSFER")) {
                        buttonLayout.setVisibility(View.GONE);
                        bottomNav.setVisibility(View.VISIBLE);
                        values = new ArrayList<>();
                        labels = Arrays.asList(getResources().getStringArray(R.array.mun_transfer2_labels));
                        // Only 1 is success. A code of 0, or the default -2 when the extra is
                        // missing, goes to the failure branch.
                        if (responseCode == 1) {
                            statusText.setText(getString(R.string.success));
                            headerLayout.setBackgroundColor(activity.getResources().getColor(R.color.gradient_end));
                            // Records the outcome in shared AppConstants state, "1" for success
                            // and "0" otherwise. Every branch except BeneficiaryAdd does this.
                            AppConstants.setTransactionStatus("1");
                            animationView.setImageAssetsFolder("images/");
                            animationView.setAnimation("images/done.json");
                            animationView.loop(true);
                            animationView.playAnimation();
                            values.add(message);
                            // The reference row uses the "reference" extra, while
                            // loadTransactionHistory uses transactionDetails.reference.
                            // transactionDetails must be present for the rows after this one.
                            values.add(reference);
                            values.add(transactionDetails.transactionTime);
                            values.add(transactionDetails.beneficiaryName);
                            values.add(transactionDetails.amount);
                            values.add(transactionDetails.accountNumber);
                            values.add(transactionDetails.beneficiaryAccount);
                        } else {
                            AppConstants.setTransactionStatus("0");
                            // Compared with equalsIgnoreCase, so only "1" calls
                            // deactivateBeneficiary; the default "0" skips it.
                            if (isQuickTransfer.equalsIgnoreCase("1")) {
                                deactivateBeneficiary(benId);
                            }
                            statusText.setText(getString(R.string.fail));
                            headerLayout.setBackgroundColor(activity.getResources().getColor(R.color.gradient_start));
                            animationView.setImageAssetsFolder("images/");
                            animationView.setAnimation("images/failed.json");
                            animationView.loop(true);
                            animationView.playAnimation();
                            values.add(message);
                            values.add(reference);
                            values.add(transactionDetails.transactionTime);
                            values.add(transactionDetails.beneficiaryName);
                            values.add(transactionDetails.amount);
                            values.add(transactionDetails.accountNumber);
                            values.add(transactionDetails.beneficiaryAccount);
                        }
                    } else if (activityName.equalsIgnoreCase("BillsInstaPayConfirm")) {
                        buttonLayout.setVisibility(View.VISIBLE);
                        bottomNav.setVisibility(View.GONE);
                        // infoFlag and the paramValue fields are compared without a null check, so
                        // billDeskDetails and those strings must be present.
                        if (billDeskDetails.infoFlag.equalsIgnoreCase("1")) {
                            statusIcon.setVisibility(View.VISIBLE);
                        } else {
                            statusIcon.setVisibility(View.GONE);
                        }
                        values = new ArrayList<>();
                        labels = new ArrayList<>();
                        // The header text is the same for both outcomes. Success and failure
                        // differ in their rows, animation and stored status.
                        statusText.setText("Bill Payment Details");
                        // Success gives twelve fixed rows, then one to three biller parameter
                        // rows, then five more, for 18 to 20 rows. The failure branch drops
                        // Transaction ID and Transaction Datetime, giving 16 to 18.
                        if (responseCode == 1) {
                            AppConstants.setTransactionStatus("1");
                            labels.add("Message");
                            labels.add("Reference Number");
                            labels.add("Transaction ID");
                            labels.add("Approval Reference Number");
                            labels.add("Customer Name");
                            labels.add("Mobile No");
                            labels.add("Payment Mode");
                            labels.add("Payment Through");
                            labels.add("Bill Date");
                            labels.add("Bill Due Date");
                            labels.add("Bill Number");
                            labels.add("Biller Name");
                            // Decides how many biller parameter rows appear. With param2 "NA" and
                            // param3 "NA" only the first shows. With param2 "ABC" and param3 "NA"
                            // two show. With param3 anything but "NA" all three show, even when
                            // param2 is "NA".
                            if (billDeskDetails.getParamValue2().equalsIgnoreCase("NA") && billDeskDetails.getParamValue3().equalsIgnoreCase("NA")) {
                                labels.add(billDeskDetails.getParamName1());
                            } else if (billDeskDetails.getParamValue3().equalsIgnoreCase("NA")) {
                                labels.add(billDeskDetails.getParamName1());
                                labels.add(billDeskDetails.getParamName2());
                            } else {
                                labels.add(billDeskDetails.getParamName1());
                                labels.add(billDeskDetails.getParamName2());
                                // The third name is read from the fieldLabel3 field, while the
                                // first two come from getters.
                                labels.add(billDeskDetails.fieldLabel3);
                            }
                            labels.add("Debit Account Number");
                            labels.add("Amount");
                            labels.add("Customer Convenience Fee");
                            labels.add("Total Amount");
                            labels.add("Transaction Datetime");

                            values.add(message);
                            values.add(reference);
                            values.add(transactionId);
                            // The approval reference row always shows the text "NA" on this
                            // screen.
                            values.add("NA");
                            values.add(billDeskDetails.customerName);
                            values.add(billDeskDetails.mobileNumber);
                            values.add(billDeskDetails.paymentMode);
                            values.add(billDeskDetails.paymentThrough);
                            values.add(billDeskDetails.billDate);
                            values.add(billDeskDetails.billDueDate);
                            values.add(billDeskDetails.billNumber);
                            values.add(billDeskDetails.billerName);
                            // Repeats the three-way test used for the labels, so each parameter
                            // value lands beside its parameter name.
                            if (billDeskDetails.getParamValue2().equalsIgnoreCase("NA") && billDeskDetails.getParamValue3().equalsIgnoreCase("NA")) {
                                values.add(billDeskDetails.getParamValue1());
                            } else if (billDeskDetails.getParamValue3().equalsIgnoreCase("NA")) {
                                values.add(billDeskDetails.getParamValue1());
                                values.add(billDeskDetails.getParamValue2());
                            } else {
                                values.add(billDeskDetails.getParamValue1());
                                values.add(billDeskDetails.getParamValue2());
                                values.add(billDeskDetails.getParamValue3());
                            }

                            values.add(billDeskDetails.debitAccountNumber);
                            values.add(billDeskDetails.getAmount());
                            values.add(billDeskDetails.convenienceFee);
                            // Total Amount repeats getAmount(). convenienceFee has its own row and
                            // is not added into the total.
                            values.add(billDeskDetails.getAmount());
                            // DateFormatter.format converts the "timestamp" extra. Only the
                            // success branches show a datetime row.
                            values.add(DateFormatter.format(timestamp));


                            animationView.setImageAssetsFolder("images/");
                            animationView.setAnimation("images/done.json");
                            animationView.loop(true);
                            animationView.playAnimation();
                        } else {
                            // The failure order matches success with the Transaction ID and
                            // Transaction Datetime rows removed. The approval reference
                            // placeholder is still the third row.
                            AppConstants.setTransactionStatus("0");

                            labels.add("Message");
                            labels.add("Reference Number");
                            labels.add("Approval Reference Number");
                            labels.add("Customer Name");
                            labels.add("Customer Mobile No");
                            labels.add("Payment Mode");
                            labels.add("Payment Through");
                            labels.add("Bill Date");
                            labels.add("Bill Due Date");
                            labels.add("Bill Number");
                            labels.add("Biller Name");
                            if (billDeskDetails.getParamValue2().equalsIgnoreCase("NA") && billDeskDetails.getParamValue3().equalsIgnoreCase("NA")) {
                                labels.add(billDeskDetails.getParamName1());
                            } else if (billDeskDetails.getParamValue3().equalsIgnoreCase("NA")) {
                                labels.add(billDeskDetails.getParamName1());
                                labels.add(billDeskDetails.getParamName2());
                            } else {
                                labels.add(billDeskDetails.getParamName1());
                                labels.add(billDeskDetails.getParamName2());
                                labels.add(billDeskDetails.fieldLabel3);
                            }
                            labels.add("Debit Account Number");
                            labels.add("Amount");
                            labels.add("Customer Convenience Fee");
                            labels.add("Total Amount");

                            values.add(message);
                            values.add(reference);
                            values.add("NA");
                            values.add(billDeskDetails.customerName);
                            values.add(billDeskDetails.mobileNumber);
                            values.add(billDeskDetails.paymentMode);
                            values.add(billDeskDetails.paymentThrough);
                            values.add(billDeskDetails.billDate);
                            values.add(billDeskDetails.billDueDate);
                            values.add(billDeskDetails.billNumber);
                            values.add(billDeskDetails.billerName);
                            if (billDeskDetails.getParamValue2().equalsIgnoreCase("NA") && billDeskDetails.getParamValue3().equalsIgnoreCase("NA")) {
                                values.add(billDeskDetails.getParamValue1());
                            } else if (billDeskDetails.getParamValue3().equalsIgnoreCase("NA")) {
                                values.add(billDeskDetails.getParamValue1());
                                values.add(billDeskDetails.getParamValue2());
                            } else {
                                values.add(billDeskDetails.getParamValue1());
                                values.add(billDeskDetails.getParamValue2());
                                values.add(billDeskDetails.getParamValue3());
                            }
                            values.add(billDeskDetails.debitAccountNumber);
                            values.add(billDeskDetails.getAmount());
                            values.add(billDeskDetails.convenienceFee);
                            values.add(billDeskDetails.getAmount());

                            animationView.setImageAssetsFolder("images/");
                            animationView.setAnimation("images/failed.json");
                            animationView.loop(true);
                            animationView.playAnimation();
                        }
                    } else if (activityName.equalsIgnoreCase(RechargeFormFragment.class.getSimpleName())) {
                        buttonLayout.setVisibility(View.VISIBLE);
                        bottomNav.setVisibility(View.GONE);
                        values = new ArrayList<>();
                        labels = new ArrayList<>();
                        statusText.setText("Recharge Payment Details");
                        // getShowIcon() is read without a null check. "1" in any letter case shows
                        // statusIcon and anything else hides it. The DTH and datacard branches use
                        // the same rule.
                        if (confirmRequest.getShowIcon().equalsIgnoreCase("1")) {
                            statusIcon.setVisibility(View.VISIBLE);
                        } else {
                            statusIcon.setVisibility(View.GONE);
                        }
                        // Eighteen rows on success and sixteen on failure; the failure set lacks
                        // Transaction ID and Transaction Datetime.
                        if (responseCode == 1) {
                            AppConstants.setTransactionStatus("1");
                            labels.add("Message");
                            labels.add("Reference Number");
                            labels.add("Transaction ID");
                            labels.add("Approval Reference Number");
                            labels.add("Customer Name");
                            labels.add("Customer Mobile No");
                            labels.add("Payment Mode");
                            labels.add("Payment Through");
                            labels.add("Bill Date");
                            labels.add("Bill Due Date");
                            labels.add("Bill Number");
                            labels.add("Biller Name");
                            labels.add("Recharge Mobile No");
                            labels.add("Debit Account Number");
                            labels.add("Amount");
                            labels.add("Customer Convenience Fee");
                            labels.add("Total Amount");
                            labels.add("Transaction Datetime");

                            values.add(message);
                            values.add(reference);
                            values.add(transactionId);
                            values.add("NA");
                            // Customer name and mobile come from AppConstants shared state, not
                            // from the intent or confirmRequest.
                            values.add(AppConstants.getCustomerName());
                            values.add(AppConstants.getCustomerMobile());
                            // Payment mode and channel are fixed texts here. The three bill rows
                            // that follow are "NA", as a recharge carries no bill data.
                            values.add("Internet Banking");
                            values.add("Mobile Banking");
                            values.add("NA");
                            values.add("NA");
                            values.add("NA");
                            values.add(confirmRequest.getBillerName());
                            values.add(confirmRequest.getRechargeNumber());
                            values.add(confirmRequest.getDebitAccount());
                            values.add(confirmRequest.getAmount());
                            // The fee is fixed at "0.00", so Total Amount equals getAmount(); an
                            // amount of "199" shows 199 in both rows.
                            values.add("0.00");
                            values.add(confirmRequest.getAmount());
                            values.add(DateFormatter.format(timestamp));

                            animationView.setImageAssetsFolder("images/");
                            animationView.setAnimation("images/done.json");
                            animationView.loop(true);
                            animationView.playAnimation();
                        } else {
                            AppConstants.setTransactionStatus("0");

                            labels.add("Message");
                            labels.add("Reference Number");
                            labels.add("Approval Reference Number");
                            labels.add("Customer Name");
                            labels.add("Customer Mobile No");
                            labels.add("Payment Mode");
                            labels.add("Payment Through");
                            labels.add("Bill Date");
                            labels.add("Bill Due Date");
                            labels.add("Bill Number");
                            labels.add("Biller Name");
                            labels.add("Recharge Mobile No");
                            labels.add("Debit Account Number");
                            labels.add("Amount");
                            labels.add("Customer Convenience Fee");
                            labels.add("Total Amount");

                            values.add(message);
                            values.add(reference);
                            values.add("NA");
                            values.add(AppConstants.getCustomerName());
                            values.add(AppConstants.getCustomerMobile());
                            values.add("Internet Banking");
                            values.add("Mobile Banking");
                            values.add("NA");
                            values.add("NA");
                            values.add("NA");
                            values.add(confirmRequest.getBillerName());
                            values.add(confirmRequest.getRechargeNumber());
                            values.add(confirmRequest.getDebitAccount());
                            values.add(confirmRequest.getAmount());
                            values.add("0.00");
                            values.add(confirmRequest.getAmount());

                            animationView.setImageAssetsFolder("images/");
                            animationView.setAnimation("images/failed.json");
                            animationView.loop(true);
                            animationView.playAnimation();
                        }
                    } else if (activityName.equalsIgnoreCase(DthRechargeFragment.class.getSimpleName())) {
                        buttonLayout.setVisibility(View.VISIBLE);
                        bottomNav.setVisibility(View.GONE);
                        values = new ArrayList<>();
                        labels = new ArrayList<>();
                        statusText.setText("DTH Payment Details");
                        if (confirmRequest.getShowIcon().equalsIgnoreCase("1")) {
                            statusIcon.setVisibility(View.VISIBLE);
                        } else {
                            statusIcon.setVisibility(View.GONE);
                        }
                        if (responseCode == 1) {
                            AppConstants.setTransactionStatus("1");
                            labels.add("Message");
                            labels.add("Reference Number");
                            labels.add("Transaction ID");
                            labels.add("Approval Reference Number");
                            labels.add("Customer Name");
                            labels.add("Customer Mobile No");
                            labels.add("Payment Mode");
                            labels.add("Payment Through");
                            labels.add("Bill Date");
                            labels.add("Bill Due Date");
                            labels.add("Bill Number");
                            labels.add("Biller Name");
                            labels.add("Subscriber ID");
                            labels.add("Debit Account Number");
                            labels.add("Amount");
                            labels.add("Customer Convenience Fee");
                            labels.add("Total Amount");
                            labels.add("Transaction Datetime");

                            values.add(message);
                            values.add(reference);
                            values.add(transactionId);
                            values.add("NA");
                            values.add(AppConstants.getCustomerName());
                            values.add(AppConstants.getCustomerMobile());
                            values.add("Internet Banking");
                            values.add("Mobile Banking");
                            values.add("NA");
                            values.add("NA");
                            values.add("NA");
                            values.add(confirmRequest.getBillerName());
                            values.add(confirmRequest.getRechargeNumber());
                            values.add(confirmRequest.getDebitAccount());
                            values.add(confirmRequest.getAmount());
                            values.add("0.00");
                            values.add(confirmRequest.getAmount());
                            values.add(DateFormatter.format(timestamp));

                            animationView.setImageAssetsFolder("images/");
                            animationView.setAnimation("images/done.json");
                            animationView.loop(true);
                            animationView.playAnimation();
                        } else {
                            AppConstants.setTransactionStatus("0");

                            labels.add("Message");
                            labels.add("Reference Number");
                            labels.add("Approval Reference Number");
                            labels.add("Customer Name");
                            labels.add("Customer Mobile No");
                            labels.add("Payment Mode");
                            labels.add("Payment Through");
                            labels.add("Bill Date");
                            labels.add("Bill Due Date");
                            labels.add("Bill Number");
                            labels.add("Biller Name");
                            labels.add("Subscriber ID");
                            labels.add("Debit Account Number");
                            labels.add("Amount");
                            labels.add("Customer Convenience Fee");
                            labels.add("Total Amount");

                            values.add(message);
                            values.add(reference);
                            values.add("NA");
                            values.add(AppConstants.getCustomerName());
                            values.add(AppConstants.getCustomerMobile());
                            values.add("Internet Banking");
                            values.add("Mobile Banking");
                            values.add("NA");
                            values.add("NA");
                            values.add("NA");
                            values.add(confirmRequest.getBillerName());
                            values.add(confirmRequest.getRechargeNumber());
                            values.add(confirmRequest.getDebitAccount());
                            values.add(confirmRequest.getAmount());
                            values.add("0.00");
                            values.add(confirmRequest.getAmount());

                            animationView.setImageAssetsFolder("images/");
                            animationView.setAnimation("images/failed.json");
                            animationView.loop(true);
                            animationView.playAnimation();
                        }
                    } else if (activityName.equalsIgnoreCase(DatacardRechargeFragment.class.getSimpleName())) {
                        buttonLayout.setVisibility(View.VISIBLE);
                        bottomNav.setVisibility(View.GONE);
                        values = new ArrayList<>();
                        labels = new ArrayList<>();
                        statusText.setText("Datacard Payment Details");
                        if (confirmRequest.getShowIcon().equalsIgnoreCase("1")) {
                            statusIcon.setVisibility(View.VISIBLE);
                        } else {
                            statusIcon.setVisibility(View.GONE);
                        }
                        if (responseCode == 1) {
                            AppConstants.setTransactionStatus("1");
                            labels.add("Message");
                            labels.add("Reference Number");
                            labels.add("Transaction ID");
                            labels.add("Approval Reference Number");
                            labels.add("Customer Name");
                            labels.add("Customer Mobile No");
                            labels.add("Payment Mode");
                            labels.add("Payment Through");
                            labels.add("Bill Date");
                            labels.add("Bill Due Date");
                            labels.add("Bill Number");
                            labels.add("Biller Name");
                            labels.add("Datacard No");
                            labels.add("Debit Account Number");
                            labels.add("Amount");
                            labels.add("Customer Convenience Fee");
                            labels.add("Total Amount");
                            labels.add("Transaction Datetime");


                            values.add(message);
                            values.add(reference);
                            values.add(transactionId);
                            values.add("NA");
                            values.add(AppConstants.getCustomerName());
                            values.add(AppConstants.getCustomerMobile());
                            values.add("Internet Banking");
                            values.add("Mobile Banking");
                            values.add("NA");
                            values.add("NA");
                            values.add("NA");
                            values.add(confirmRequest.getBillerName());
                            values.add(confirmRequest.getRechargeNumber());
                            values.add(confirmRequest.getDebitAccount());
                            values.add(confirmRequest.getAmount());
                            values.add("0.00");
                            values.add(confirmRequest.getAmount());
                            values.add(DateFormatter.format(timestamp));

                            animationView.setImageAssetsFolder("images/");
                            animationView.setAnimation("images/done.json");
                            animationView.loop(true);
                            animationView.playAnimation();
                        } else {
                            AppConstants.setTransactionStatus("0");

                            labels.add("Message");
                            labels.add("Reference Number");
                            labels.add("Approval Reference Number");
                            labels.add("Customer Name");
                            labels.add("Customer Mobile No");
                            labels.add("Payment Mode");
                            labels.add("Payment Through");
                            labels.add("Bill Date");
                            labels.add("Bill Due Date");
                            labels.add("Bill Number");
                            labels.add("Biller Name");
                            labels.add("Datacard No");
                            labels.add("Debit Account Number");
                            labels.add("Amount");
                            labels.add("Customer Convenience Fee");
                            labels.add("Total Amount");

                            values.add(message);
                            values.add(reference);
                            values.add("NA");
                            values.add(AppConstants.getCustomerName());
                            values.add(AppConstants.getCustomerMobile());
                            values.add("Internet Banking");
                            values.add("Mobile Banking");
                            values.add("NA");
                            values.add("NA");
                            values.add("NA");
                            values.add(confirmRequest.getBillerName());
                            values.add(confirmRequest.getRechargeNumber());
                            values.add(confirmRequest.getDebitAccount());
                            values.add(confirmRequest.getAmount());
                            values.add("0.00");
                            values.add(confirmRequest.getAmount());

                            animationView.setImageAssetsFolder("images/");
                            animationView.setAnimation("images/failed.json");
                            animationView.loop(true);
                            animationView.playAnimation();
                        }
                    }
                } else {
                    // Reached when the "activity" extra is absent. successModel must then be
                    // present, because its activityName is read without a null check.
                    buttonLayout.setVisibility(View.VISIBLE);
                    bottomNav.setVisibility(View.GONE);
                    // Case-sensitive match. Any other successModel.activityName sets only the
                    // button and navigation visibility and leaves both lists unset.
                    if (successModel.activityName.equals("FdBooking")) {
                        statusText.setText("FD Booking Details");
                        labels = Arrays.asList(getResources().getStringArray(R.array.fd_book_success));
                        // Uses successModel.responseCode rather than the response_code extra. Each
                        // outcome adds eight values against the fd_book_success labels.
                        if (successModel.responseCode == 1) {
                            AppConstants.setTransactionStatus("1");
                            animationView.setImageAssetsFolder("images/");
                            animationView.setAnimation("images/done.json");
                            animationView.loop(true);
                            animationView.playAnimation();
                            values = new ArrayList<>();
                            values.add(successModel.message);
                            values.add(fdAccountDetails.accountNumber);
                            values.add(fdConfirmation.amount);
                            // String.valueOf turns these fields into text whatever their declared
                            // type, so the values list holds only Strings.
                            values.add(String.valueOf(fdAccountDetails.interestRate));
                            values.add(String.valueOf(fdAccountDetails.maturityAmount));
                            values.add(fdConfirmation.tenure);
                            values.add(fdConfirmation.accountNumber);
                            values.add(fdAccountDetails.maturityDate);
                        } else {
                            AppConstants.setTransactionStatus("0");
                            animationView.setImageAssetsFolder("images/");
                            animationView.setAnimation("images/failed.json");
                            animationView.loop(true);
                            animationView.playAnimation();
                            values = new ArrayList<>();
                            values.add(successModel.message);
                            // On failure the account number and maturity date show "NA", and rate
                            // and maturity amount show "0". The amount, tenure and account taken
                            // from fdConfirmation still show.
                            values.add("NA");
                            values.add(fdConfirmation.amount);
                            values.add(String.valueOf(0));
                            values.add(String.valueOf(0));
                            values.add(fdConfirmation.tenure);
                            values.add(fdConfirmation.accountNumber);
                            values.add("NA");
                        }
                    }
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success2);
        // Must come before initViews, which reads activity.getResources() in several branches.
        activity = this;
        initViews();

        // Clicks on the button layout are handled by ScreenClickListener, given this activity; the
        // numeric argument is passed through unchanged.
        buttonLayout.setOnClickListener(new ScreenClickListener(0, activity));

        // Navigation item selection is handed to ResponseHandler together with this activity.
        bottomNav.setOnNavigationItemSelectedListener(new ResponseHandler(12, this));
    }


    /**
     * Requests one transaction's details keyed by transactionDetails.accountNumber and
     * transactionDetails.reference. A LinkedHashMap keeps the two parameters in insertion order.
     * The URL is ActivityProcess.b of a fixed string joined with ActivityProcess.b of the
     * transaction_details resource. Because URL is assigned last in the try, any exception there
     * leaves it as "", and the request is still built and executed.
     */
    public final void loadTransactionHistory() {
        String URL = "";
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        try {
            paramsMap.put("accountNumber", transactionDetails.accountNumber);
            paramsMap.put("reference", transactionDetails.reference);
            URL = ActivityProcess.b("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.b(getString(R.string.transaction_details)));
        } catch (Exception ignore) {

        }
        // Passes the "get" method, the shared AppConstants.token and this activity to ApiRequest,
        // then starts the request with execute.
        new ApiRequest(activity, URL, "get", paramsMap, AppConstants.token, this).execute();
    }

    /**
     * For "TransactionHistory" the list is filled later from the network reply. Every other case
     * renders the lists that initViews already built. onStart runs on every return to the screen,
     * and setupRecycler adds the DividerItemDecoration only the first time.
     */
    @Override
    public final void onStart() {
        super.onStart();
        try {
            if (activityName != null) {
                // Compared case-insensitively. This name has no branch in initViews, so it needs
                // the network reply rather than setupRecycler.
                if (activityName.equalsIgnoreCase("TransactionHistory")) {
                    loadTransactionHistory();
                } else {
                    setupRecycler();
                }
            } else {
                // The path for FD booking, whose lists initViews built from successModel.
                setupRecycler();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a new PairListAdapter over the current labels and values, with a vertical
     * LinearLayoutManager made from the base context. onStart repeats this on every return to the
     * screen. Without the count check below, each return would stack another divider. setAdapter
     * runs before notifyDataSetChanged.
     */
    public final void setupRecycler() {
        adapter = new PairListAdapter(activity, labels, values);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        DividerItemDecoration d = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        d.setDrawable(ContextCompat.getDrawable(activity, R.drawable.divider));
        // Adds the divider decoration through addItemDecoration, only once per list.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(d);
        }
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Done after a quick transfer: opens the quick transfer screen again on top of a cleared stack
     * and closes this one.
     */
    public final void openQuickTransfer(Context context) {
        Intent intent = new Intent(context, QuickTransfer.class);
        intent.setFlags(335544320);
        // The context argument only builds the Intent; startActivity and finish are called on this
        // activity itself.
        startActivity(intent);
        finish();
    }

    /**
     * Empty and with no call to super, so the back key neither finishes nor navigates away from
     * this screen.
     */
    @Override
    public final void onBackPressed() {
    }

    /**
     * Renders the imps_details values, replacing labels with dmt_1_labels. Entry 0 must be a
     * String: "Success" in any letter case selects the success header and animation, and anything
     * else selects failure. Both branches then set up the list as setupRecycler does, including
     * the single divider. An empty list or a non-String first entry throws; the error is printed
     * and the header and list stay unchanged.
     */
    public final void showResult(ArrayList values1) {
        try {
            labels = Arrays.asList(getResources().getStringArray(R.array.dmt_1_labels));
            if (((String) values1.get(0)).equalsIgnoreCase("Success")) {
                statusText.setText(getString(R.string.success));
                headerLayout.setBackgroundColor(activity.getResources().getColor(R.color.gradient_end));
                animationView.setImageAssetsFolder("images/");
                animationView.setAnimation("images/done.json");
                animationView.loop(true);
                animationView.playAnimation();
                adapter = new PairListAdapter(activity, labels, values1);
                recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
                DividerItemDecoration d = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
                d.setDrawable(ContextCompat.getDrawable(activity, R.drawable.divider));
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(d);
                }
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                statusText.setText(getString(R.string.fail));
                headerLayout.setBackgroundColor(activity.getResources().getColor(R.color.gradient_start));
                animationView.setImageAssetsFolder("images/");
                animationView.setAnimation("images/failed.json");
                animationView.loop(true);
                animationView.playAnimation();
                adapter = new PairListAdapter(activity, labels, values1);
                recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
                DividerItemDecoration d = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
                d.setDrawable(ContextCompat.getDrawable(activity, R.drawable.divider));
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(d);
                }
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void handleResponse(JSONObject response) {
        try {
            if (response.has("action")) {
                if (response.getString("response_code").equalsIgnoreCase("-1")) {
                    showNetworkErrorDialog(activity, response.getString("response_message"));
                } else if (response.getString("action").equalsIgnoreCase("set_favourite_transactions")) {
                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        showActionDialog(activity, getString(R.string.success_1), response.getString("response_message"), "SuccessList");
                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        showActionDialog(activity, getString(R.string.fail_1), response.getString("response_message"), "SuccessList");
                    }
                } else if (response.getString("action").equalsIgnoreCase("imps_details")) {
                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        // A code of 1 switches to the button layout and rebuilds values from
                        // scratch, dropping any rows set in initViews.
                        buttonLayout.setVisibility(View.VISIBLE);
                        bottomNav.setVisibility(View.GONE);
                        values = new ArrayList<>();
                        // "results" holds a JSON array as a string, and its first element's
                        // "impsHistory" is itself JSON in a string, so each is parsed again. An
                        // empty array throws into the catch.
                        JSONArray array = new JSONArray(response.getString("results"));
                        JSONObject object = new JSONObject(array.getJSONObject(0).getString("impsHistory"));
                        // The first row is the success_1 or fail_1 text, chosen by the inner
                        // responseCode of impsHistory, not by the outer code that led here.
                        if (object.getString("responseCode").equalsIgnoreCase("1")) {
                            values.add(activity.getString(R.string.success_1));
                        } else {
                            values.add(activity.getString(R.string.fail_1));
                        }
                        values.add(object.getString("reference"));
                        values.add(object.getString("transactionTimeStr"));
                        values.add(object.getString("bankTransaction"));
                        values.add(object.getString("impsTransaction"));
                        // Read with getDouble and then String.valueOf, so an amount of 1500 shows
                        // as "1500.0".
                        values.add(String.valueOf(object.getDouble("amount")));
                        values.add(object.getString("account"));
                        // The last three rows come from the outer array element, not from
                        // impsHistory, giving ten values in all for showResult.
                        values.add(array.getJSONObject(0).getString("beneficiaryAccount"));
                        values.add(array.getJSONObject(0).getString("beneficiaryBank"));
                        values.add(array.getJSONObject(0).getString("beneficiaryIfsc"));
                        showResult(values);
                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        buttonLayout.setVisibility(View.VISIBLE);
                        bottomNav.setVisibility(View.GONE);
                        showResponseErrorDialog(activity, response.getString("response_message"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            showResponseErrorDialog(activity, getString(R.string.fail_1));
        }
    }
}
