/*
 * Shows the result screen for a payment or account action and rechecks a pending transfer.
 * onCreate calls initViews, which reads the intent extras and branches on the "activity" extra, or
 * on the serialized SuccessModel when that extra is absent. Each branch sets the title, header
 * colour and Lottie animation, and fills two parallel lists, labels and values. onStart then shows
 * those lists through setupList, or, when the screen was opened from TransactionHistory, first
 * asks the server for the status. Server replies arrive in handleResponse, which rebuilds values
 * and redraws the screen through showTransactionResult. A pending funds transfer is rechecked
 * every ten seconds through statusHandler, retryCount caps those rechecks, and onDestroy drops any
 * recheck still queued.
 */
package app.imps.activities;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.imps.ActivityProcess;
import app.imps.R;

import app.imps.adapters.PairListAdapter;

import app.imps.payments.DatacardRechargeFragment;
import app.imps.payments.DthRechargeFragment;
import app.imps.payments.RechargeFormFragment;

import base.BaseActivity;
import app.listeners.SuccessListRefreshTask;
import app.listeners.ScreenClickListener;

import app.imps.listeners.ResponseHandler;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import formatting.DateFormatter;

import androidx.recyclerview.widget.DividerItemDecoration;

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
 * Every ApiRequest built here gets this activity as its last argument, and handleResponse is the
 * override where the replies are read. The view fields, the parallel lists and responseCode are
 * therefore shared between the setup done in onCreate and onStart and the later network callbacks.
 */
public class SuccessListImps extends BaseActivity {
    /**
     * Holds this same instance and is set in onCreate before initViews runs. Code that needs a
     * Context or Resources uses it, including the adapters, colour lookups and dialogs built
     * inside network callbacks.
     */
    public SuccessListImps activity;
    public RecyclerView recyclerView;
    /**
     * Made visible only when billDeskDetails.infoFlag or confirmRequest.getIconFlag() equals "1",
     * ignoring case. The beneficiary, funds transfer and FD branches never touch it, so there it
     * keeps whatever visibility the layout gives it.
     */
    public ImageView statusIcon;
    public TextView titleText;
    /**
     * Each matched branch in initViews hides it. handleResponse shows it again when a status reply
     * reports success or failure, and showTransactionResult shows it once three pending rechecks
     * have been counted.
     */
    public BottomNavigationView bottomNav;
    /**
     * Each outcome loads one looping animation from the images/ assets folder: done.json for
     * success, failed.json for failure and preloader.json for pending.
     */
    public LottieAnimationView animationView;
    /**
     * shareSlipLayout is made visible for beneficiary, bill, recharge, DTH, datacard and FD
     * results and hidden for funds transfers. Its clicks go to the ScreenClickListener set in
     * onCreate.
     */
    public LinearLayout shareSlipLayout, headerLayout;
    /**
     * Replaced with a new PairListAdapter each time the list is drawn, never updated in place.
     */
    public PairListAdapter adapter;
    /**
     * Row labels, paired by index with values. When a branch takes labels from Arrays.asList, the
     * list has a fixed size and cannot grow. Any branch that appends labels therefore creates a
     * new ArrayList first; adding to an Arrays.asList result would throw
     * UnsupportedOperationException.
     */
    public List labels;
    /**
     * Row values, paired by index with labels. A raw ArrayList that holds Strings taken from
     * extras, models or server fields. Every branch and every status reply builds a new list
     * rather than clearing the old one.
     */
    public ArrayList values;
    /**
     * The serializable models below are read from intent extras in initViews. Each branch
     * dereferences only the models it needs, so the rest may stay null without harm as long as no
     * other branch is taken.
     */
    public BeneficiaryInfo beneficiaryInfo;
    public TransactionDetails2 transactionDetails;
    public FdAccountDetails fdAccountDetails;
    public FdConfirmation fdConfirmation;
    /**
     * reference is read once from the "reference" extra and reused as the second row of every
     * funds-transfer list, including the lists rebuilt from status replies, which never read a
     * reference from the reply.
     */
    public String message, sourceActivity, reference, transactionId, timestamp;
    /**
     * Starts as the response_code extra, or -2 when that extra is missing. The funds-transfer
     * paths narrow it to 1, 3 or 0, and showTransactionResult chooses success, pending or failed
     * from it.
     */
    public int responseCode;
    public SuccessModel successModel;
    public ConfirmRequest confirmRequest;
    public BillDeskTransactionDetails billDeskDetails;
    public File file;
    /**
     * The beneficiary id handed to deactivateBeneficiary when a quick transfer fails. It stays
     * null unless the intent carries a "benId" extra.
     */
    public String benId;
    /**
     * Set by initViews from the running package name.
     */
    public String providerAuthority = "";
    /**
     * Defaults to "0". Only the value "1", compared without case, triggers
     * deactivateBeneficiary.
     */
    public String isQuickTransfer = "0";
    /** The receipt that the email menu sends; nothing fills it yet. */
    public String emailData;
    /**
     * Counts the status rechecks for a pending transfer. initViews sets it to 1 when it schedules
     * the first recheck, and handleResponse raises it by one per pending reply while it is below
     * 3. showTransactionResult switches to the pending note once it reaches 3.
     */
    public int retryCount = 0;
    /**
     * Created with the no-argument Handler constructor, so its tasks run on the looper of the
     * thread that constructs the activity. Every delayed recheck goes through this one handler,
     * which lets onDestroy cancel all of them with a single call.
     */
    private final Handler statusHandler = new Handler();

    /**
     * Builds state only: the list is attached later, in onStart, which the framework calls after
     * onCreate returns. Listener wiring therefore sees fully bound views, but no rows are visible
     * yet.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews runs, because findViewById only finds views
        // in the current content view; before this call every lookup would return null.
        setContentView(R.layout.activity_success_list);

        // Set before initViews because its branches call activity.getResources() for header
        // colours.
        activity = this;
        initViews();
        // Both listeners are attached after initViews because shareSlipLayout and bottomNav are
        // only assigned there; setting them earlier would call methods on null fields.
        shareSlipLayout.setOnClickListener(new ScreenClickListener(1, this));
        bottomNav.setOnNavigationItemSelectedListener(new ResponseHandler(13, this));
    }

    /**
     * Binds the views, derives providerAuthority, copies the intent extras into fields, and then
     * fills the header and both lists for the matching source. It never attaches the adapter;
     * setupList or a server reply does that. The launching screen must supply the model that its
     * branch dereferences: beneficiaryInfo, transactionDetails, billDeskDetails, confirmRequest,
     * or successModel together with both FD models.
     */
    public final void initViews() {
        CoordinatorLayout mainlayout = (CoordinatorLayout) findViewById(R.id.mainlayout);
        Toolbar app_toolbar = (Toolbar) findViewById(R.id.app_toolbar);
        statusIcon = (ImageView) findViewById(R.id.imageView6);
        bottomNav = (BottomNavigationView) findViewById(R.id.successlist_bottomnav);
        titleText = (TextView) findViewById(R.id.textView29);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView3);
        animationView = (LottieAnimationView) findViewById(R.id.lottie_anim_successlist);
        shareSlipLayout = (LinearLayout) findViewById(R.id.ll_ShareSlip);
        headerLayout = (LinearLayout) findViewById(R.id.linearLayout4);

        providerAuthority = getApplicationContext().getPackageName() + ".provider";
        // For each listed package the authority is the package name followed by ".provider". Any
        // other package keeps the one set above.
        if (getApplicationContext().getPackageName().equals("app.imps.adarsh")) {
            providerAuthority = "app.imps.adarsh.provider";
        } else if (getApplicationContext().getPackageName().equals("app.imps.pochampally")) {
            providerAuthority = "app.imps.pochampally.provider";
        } else if (getApplicationContext().getPackageName().equals("app.imps.gayatri")) {
            providerAuthority = "app.imps.gayatri.provider";
        } else if (getApplicationContext().getPackageName().equals("app.imps.saraspur")) {
            providerAuthority = "app.imps.saraspur.provider";
        } else if (getApplicationContext().getPackageName().equals("app.imps.mansing")) {
            providerAuthority = "app.imps.mansing.provider";
        } else if (getApplicationContext().getPackageName().equals("app.imps.union")) {
            providerAuthority = "app.imps.union.provider";
        } else if (getApplicationContext().getPackageName().equals("app.imps.ashta")) {
            providerAuthority = "app.imps.ashta.provider";
        } else if (getApplicationContext().getPackageName().equals("app.imps.panchsheel")) {
            providerAuthority = "app.imps.panchsheel.provider";
        } else if (getApplicationContext().getPackageName().equals("app.imps.mahalaxmi")) {
            providerAuthority = "app.imps.mahalaxmi.provider";
        } else if (getApplicationContext().getPackageName().equals("app.imps.gujaratambuja")) {
            providerAuthority = "app.imps.gujaratambuja.provider";
        } else if (getApplicationContext().getPackageName().equals("app.imps.sutex")) {
            providerAuthority = "app.imps.sutex.provider";
        } else if (getApplicationContext().getPackageName().equals("app.imps.guntur")) {
            providerAuthority = "app.imps.guntur.provider";
        } else if (getApplicationContext().getPackageName().equals("app.imps.bardoli")) {
            providerAuthority = "app.imps.bardoli.provider";
        } else if (getApplicationContext().getPackageName().equals("app.imps.sumco")) {
            providerAuthority = "app.imps.sumco.provider";
        } else if (getApplicationContext().getPackageName().equals("app.imps.rajkot_peoples")) {
            providerAuthority = "app.imps.rajkot_peoples.provider";
        } else if (getApplicationContext().getPackageName().equals("app.imps.abhinandan_urban")) {
            providerAuthority = "app.imps.abhinandan_urban.provider";
        } else if (getApplicationContext().getPackageName().equals("app.imps.vardhaman")) {
            providerAuthority = "app.imps.vardhaman.provider";
        }

        try {
            // With no extras at all, every field keeps its default value: sourceActivity, labels
            // and values stay null, and onStart calls setupList with those null lists.
            if (getIntent().getExtras() != null) {
                sourceActivity = getIntent().getStringExtra("activity");
                // Read only when the key exists, so the "0" default is not replaced by the null
                // that getStringExtra returns for a missing key. The equalsIgnoreCase calls made
                // on it later rely on that.
                if (getIntent().hasExtra("isQuickTransfer")) {
                    isQuickTransfer = getIntent().getStringExtra("isQuickTransfer");
                }
                if (getIntent().hasExtra("benId")) {
                    benId = getIntent().getStringExtra("benId");
                }
                beneficiaryInfo = (BeneficiaryInfo) getIntent().getSerializableExtra("beneficiaryInfo");
                message = getIntent().getStringExtra("message");
                // -2 stands for a missing response_code extra. In the funds-transfer branch, -2
                // matches neither 1 nor 3, so it draws the failed layout and is stored as 0.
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

                // sourceActivity picks the layout. BeneficiaryAdd is matched exactly and the other
                // names ignore case. A value that matches no branch leaves the header untouched
                // and labels and values null.
                if (sourceActivity != null) {
                    if (sourceActivity.equals("BeneficiaryAdd")) {

                        shareSlipLayout.setVisibility(View.VISIBLE);
                        bottomNav.setVisibility(View.GONE);
                        // A new list per branch, so values never carries rows from an earlier
                        // fill.
                        values = new ArrayList<>();
                        // An id equal to "N/A", in any case, marks a failed add. The failed list
                        // has eight values and uses the _failed string array. The success list
                        // adds the id and status for ten values and uses the _success array.
                        if (beneficiaryInfo.id.equalsIgnoreCase("N/A")) {
                            animationView.setImageAssetsFolder("images/");
                            animationView.setAnimation("images/failed.json");
                            animationView.loop(true);
                            animationView.playAnimation();
                            titleText.setText("Beneficiary Not Added");
                            headerLayout.setBackgroundColor(activity.getResources().getColor(R.color.error_red));

                            // The values below are appended in the order the adapter pairs them
                            // with this array's entries, so reordering either one changes which
                            // label sits beside which value.
                            labels = Arrays.asList(getResources().getStringArray(R.array.beneficiaryadd_listname_failed));
                            values.add(message);
                            values.add(beneficiaryInfo.name);
                            values.add(beneficiaryInfo.beneficiaryAccount);
                            values.add(beneficiaryInfo.ifsc);
                            values.add(beneficiaryInfo.bankName);
                            values.add(beneficiaryInfo.branchName);
                            values.add(beneficiaryInfo.mobileNumber);
                            values.add(beneficiaryInfo.email);
                        } else {
                            animationView.setImageAssetsFolder("images/");
                            animationView.setAnimation("images/done.json");
                            animationView.loop(true);
                            animationView.playAnimation();
                            titleText.setText("Beneficiary Added");
                            headerLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));

                            labels = Arrays.asList(getResources().getStringArray(R.array.beneficiaryadd_listname_success));
                            values.add(message);
                            values.add(beneficiaryInfo.name);
                            values.add(beneficiaryInfo.beneficiaryAccount);
                            values.add(beneficiaryInfo.ifsc);
                            values.add(beneficiaryInfo.bankName);
                            values.add(beneficiaryInfo.branchName);
                            values.add(beneficiaryInfo.mobileNumber);
                            values.add(beneficiaryInfo.email);
                            values.add(beneficiaryInfo.id);
                            values.add(beneficiaryInfo.status);
                        }
                    } else if (sourceActivity.equalsIgnoreCase("FUNDS_TRANSFER")) {
                        shareSlipLayout.setVisibility(View.GONE);
                        bottomNav.setVisibility(View.GONE);
                        values = new ArrayList<>();

                        // A resource array from Arrays.asList, so this branch appends only to
                        // values, never to labels.
                        labels = Arrays.asList(getResources().getStringArray(R.array.beneficiaryadd_listname_list));

                        // 1 is success, 3 is pending and anything else is failure. For example, a
                        // transfer launched without a response_code extra arrives here as -2 and
                        // takes the failure path.
                        if (responseCode == 1) {
                            titleText.setText(getString(R.string.success));
                            headerLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));

                            AppConstants.setTransactionStatus("1");
                            animationView.setImageAssetsFolder("images/");
                            animationView.setAnimation("images/done.json");
                            animationView.loop(true);
                            animationView.playAnimation();
                            responseCode = 1;

                            values.add(message);
                            values.add(reference);
                            values.add(transactionDetails.beneficiaryName);
                            values.add(transactionDetails.beneficiaryAccount);
                            values.add(transactionDetails.amount);
                            values.add(transactionDetails.accountNumber);
                            values.add(transactionDetails.transactionDate);
                        } else if (responseCode == 3) {
                            titleText.setText(getString(R.string.pending));
                            headerLayout.setBackgroundColor(activity.getResources().getColor(R.color.pendingYellow));

                            // A pending transfer records "1", the same as success; only the
                            // failure branch records "0".
                            AppConstants.setTransactionStatus("1");
                            animationView.setImageAssetsFolder("images/");
                            animationView.setAnimation("images/preloader.json");
                            animationView.loop(true);
                            animationView.playAnimation();
                            responseCode = 3;
                            values.add(message);
                            values.add(reference);
                            values.add(transactionDetails.beneficiaryName);
                            values.add(transactionDetails.beneficiaryAccount);
                            values.add(transactionDetails.amount);
                            values.add(transactionDetails.accountNumber);
                            values.add(transactionDetails.transactionDate);

                            // pending transfer: check the status again after 10 seconds
                            retryCount++;
                            // The refresh task gets this activity and 0. retryCount is already 1
                            // when it runs, so handleResponse allows at most two further rechecks.
                            statusHandler.postDelayed(new SuccessListRefreshTask(this, 0), 10000L);
                        } else {
                            // Recorded before the title and animation change, so it is set even if
                            // a later step throws Resources.NotFoundException.
                            AppConstants.setTransactionStatus("0");
                            if (isQuickTransfer.equalsIgnoreCase("1")) {
                                // benId may be null here if the quick-transfer screen sent no
                                // "benId" extra.
                                deactivateBeneficiary(benId);
                            }
                            titleText.setText(getString(R.string.failed));
                            headerLayout.setBackgroundColor(activity.getResources().getColor(R.color.error_red));

                            animationView.setImageAssetsFolder("images/");
                            animationView.setAnimation("images/failed.json");
                            animationView.loop(true);
                            animationView.playAnimation();
                            // Any code other than 1 and 3, such as 2 or -2, is stored as 0. Later
                            // readers of responseCode, including showTransactionResult, then see
                            // only 0, 1 or 3.
                            responseCode = 0;
                            values.add(message);
                            values.add(reference);
                            values.add(transactionDetails.beneficiaryName);
                            values.add(transactionDetails.beneficiaryAccount);
                            values.add(transactionDetails.amount);
                            values.add(transactionDetails.accountNumber);
                            values.add(transactionDetails.transactionDate);
                        }
                    } else if (sourceActivity.equalsIgnoreCase("BillsInstaPayConfirm")) {

                        shareSlipLayout.setVisibility(View.VISIBLE);
                        bottomNav.setVisibility(View.GONE);

                        // billDeskDetails must be present for this branch: infoFlag is
                        // dereferenced before anything else is drawn.
                        if (billDeskDetails.infoFlag.equalsIgnoreCase("1")) {
                            statusIcon.setVisibility(View.VISIBLE);
                        } else {
                            statusIcon.setVisibility(View.GONE);
                        }
                        values = new ArrayList<>();
                        // Labels are built in code here rather than from a resource because the
                        // number of biller parameter rows varies from one to three.
                        labels = new ArrayList<>();
                        titleText.setText("Bill Payment Details");
                        // Success has 17 fixed rows plus the parameter rows, because it adds
                        // Transaction ID and Transaction Datetime. Failure has 15 fixed rows plus
                        // the parameter rows.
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
                            // One row when the second and third parameter values are both "NA";
                            // two rows when only the third is "NA"; three rows otherwise. So a
                            // second value of "NA" with a third of "X" still gives three rows, the
                            // second showing "NA". The values block repeats the same test, which
                            // keeps the two lists aligned.
                            if (billDeskDetails.getSecondParamValue().equalsIgnoreCase("NA") && billDeskDetails.getThirdParamValue().equalsIgnoreCase("NA")) {
                                labels.add(billDeskDetails.getFirstParamName());
                            } else if (billDeskDetails.getThirdParamValue().equalsIgnoreCase("NA")) {
                                labels.add(billDeskDetails.getFirstParamName());
                                labels.add(billDeskDetails.getSecondParamName());
                            } else {
                                labels.add(billDeskDetails.getFirstParamName());
                                labels.add(billDeskDetails.getSecondParamName());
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
                            // Approval Reference Number has no source in this class, so its value
                            // is always the literal "NA".
                            values.add("NA");
                            values.add(billDeskDetails.customerName);
                            values.add(billDeskDetails.mobileNumber);
                            values.add(billDeskDetails.paymentMode);
                            values.add(billDeskDetails.paymentThrough);
                            values.add(billDeskDetails.billDate);
                            values.add(billDeskDetails.billDueDate);
                            values.add(billDeskDetails.billNumber);
                            values.add(billDeskDetails.billerName);
                            // Must test the same conditions, in the same order, as the label block
                            // above. Otherwise the value rows shift against their labels after the
                            // parameter rows.
                            if (billDeskDetails.getSecondParamValue().equalsIgnoreCase("NA") && billDeskDetails.getThirdParamValue().equalsIgnoreCase("NA")) {
                                values.add(billDeskDetails.getFirstParamValue());
                            } else if (billDeskDetails.getThirdParamValue().equalsIgnoreCase("NA")) {
                                values.add(billDeskDetails.getFirstParamValue());
                                values.add(billDeskDetails.getSecondParamValue());
                            } else {
                                values.add(billDeskDetails.getFirstParamValue());
                                values.add(billDeskDetails.getSecondParamValue());
                                values.add(billDeskDetails.getThirdParamValue());
                            }
                            values.add(billDeskDetails.debitAccountNumber);
                            values.add(billDeskDetails.getAmount());
                            values.add(billDeskDetails.convenienceFee);
                            values.add(billDeskDetails.getAmount());
                            // The timestamp extra is formatted only on success, since the failure
                            // list has no datetime row.
                            values.add(DateFormatter.format(timestamp));
                            animationView.setImageAssetsFolder("images/");
                            animationView.setAnimation("images/done.json");
                            animationView.loop(true);
                            animationView.playAnimation();
                        } else {
                            // Failure drops the Transaction ID row, so message, reference and "NA"
                            // fill the first three values here, against three labels in the
                            // success case's first four positions.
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
                            if (billDeskDetails.getSecondParamValue().equalsIgnoreCase("NA") && billDeskDetails.getThirdParamValue().equalsIgnoreCase("NA")) {
                                labels.add(billDeskDetails.getFirstParamName());
                            } else if (billDeskDetails.getThirdParamValue().equalsIgnoreCase("NA")) {
                                labels.add(billDeskDetails.getFirstParamName());
                                labels.add(billDeskDetails.getSecondParamName());
                            } else {
                                labels.add(billDeskDetails.getFirstParamName());
                                labels.add(billDeskDetails.getSecondParamName());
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
                            // Same three-way parameter test as the failure labels above, so both
                            // lists get the same number of parameter rows.
                            if (billDeskDetails.getSecondParamValue().equalsIgnoreCase("NA") && billDeskDetails.getThirdParamValue().equalsIgnoreCase("NA")) {
                                values.add(billDeskDetails.getFirstParamValue());
                            } else if (billDeskDetails.getThirdParamValue().equalsIgnoreCase("NA")) {
                                values.add(billDeskDetails.getFirstParamValue());
                                values.add(billDeskDetails.getSecondParamValue());
                            } else {
                                values.add(billDeskDetails.getFirstParamValue());
                                values.add(billDeskDetails.getSecondParamValue());
                                values.add(billDeskDetails.getThirdParamValue());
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
                    } else if (sourceActivity.equalsIgnoreCase(RechargeFormFragment.class.getSimpleName())) {

                        shareSlipLayout.setVisibility(View.VISIBLE);
                        bottomNav.setVisibility(View.GONE);
                        values = new ArrayList<>();
                        labels = new ArrayList<>();
                        titleText.setText("Recharge Payment Details");

                        // confirmRequest must be present for this branch: its icon flag is read
                        // before the lists are built.
                        if (confirmRequest.getIconFlag().equalsIgnoreCase("1")) {
                            statusIcon.setVisibility(View.VISIBLE);
                        } else {
                            statusIcon.setVisibility(View.GONE);
                        }

                        // Success has 18 rows and failure 16; failure drops Transaction ID and
                        // Transaction Datetime.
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
                            // Customer name and mobile come from AppConstants, not from
                            // confirmRequest.
                            values.add(AppConstants.getCustomerName());
                            values.add(AppConstants.getCustomerMobile());
                            // The payment mode and channel rows are fixed strings, and the bill
                            // date, due date and bill number rows are always "NA".
                            values.add("Internet Banking");
                            values.add("Mobile Banking");
                            values.add("NA");
                            values.add("NA");
                            values.add("NA");
                            values.add(confirmRequest.getBillerName());
                            values.add(confirmRequest.getSubscriberNumber());
                            values.add(confirmRequest.getDebitAccountNumber());
                            values.add(confirmRequest.getAmount());
                            // The convenience fee is fixed at "0.00", so the Total Amount row
                            // repeats getAmount() unchanged.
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

                            // Three values before the customer rows here (message, reference,
                            // "NA"), matching the three labels that precede Customer Name in this
                            // branch.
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
                            values.add(confirmRequest.getSubscriberNumber());
                            values.add(confirmRequest.getDebitAccountNumber());
                            values.add(confirmRequest.getAmount());
                            values.add("0.00");
                            values.add(confirmRequest.getAmount());

                            animationView.setImageAssetsFolder("images/");
                            animationView.setAnimation("images/failed.json");
                            animationView.loop(true);
                            animationView.playAnimation();
                        }

                    } else if (sourceActivity.equalsIgnoreCase(DthRechargeFragment.class.getSimpleName())) {

                        shareSlipLayout.setVisibility(View.VISIBLE);
                        bottomNav.setVisibility(View.GONE);
                        values = new ArrayList<>();
                        labels = new ArrayList<>();
                        titleText.setText("DTH Payment Details");

                        if (confirmRequest.getIconFlag().equalsIgnoreCase("1")) {
                            statusIcon.setVisibility(View.VISIBLE);
                        } else {
                            statusIcon.setVisibility(View.GONE);
                        }

                        // As in the recharge branch, success adds Transaction ID and a formatted
                        // Transaction Datetime, giving 18 rows against 16 on failure.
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
                            values.add(confirmRequest.getSubscriberNumber());
                            values.add(confirmRequest.getDebitAccountNumber());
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
                            values.add(confirmRequest.getSubscriberNumber());
                            values.add(confirmRequest.getDebitAccountNumber());
                            values.add(confirmRequest.getAmount());
                            values.add("0.00");
                            values.add(confirmRequest.getAmount());

                            animationView.setImageAssetsFolder("images/");
                            animationView.setAnimation("images/failed.json");
                            animationView.loop(true);
                            animationView.playAnimation();
                        }

                    } else if (sourceActivity.equalsIgnoreCase(DatacardRechargeFragment.class.getSimpleName())) {

                        shareSlipLayout.setVisibility(View.VISIBLE);
                        bottomNav.setVisibility(View.GONE);
                        values = new ArrayList<>();
                        labels = new ArrayList<>();
                        titleText.setText("Datacard Payment Details");

                        if (confirmRequest.getIconFlag().equalsIgnoreCase("1")) {
                            statusIcon.setVisibility(View.VISIBLE);
                        } else {
                            statusIcon.setVisibility(View.GONE);
                        }

                        // Success writes "1" and failure "0" through setTransactionStatus, as in
                        // the other bill and recharge branches.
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
                            values.add(confirmRequest.getSubscriberNumber());
                            values.add(confirmRequest.getDebitAccountNumber());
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
                            values.add(confirmRequest.getSubscriberNumber());
                            values.add(confirmRequest.getDebitAccountNumber());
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

                    shareSlipLayout.setVisibility(View.VISIBLE);
                    bottomNav.setVisibility(View.GONE);
                    if (successModel.activityName.equals("FdBooking")) {
                        titleText.setText("FD Booking Details");

                        // One label array serves both outcomes, and both outcomes fill exactly
                        // eight values.
                        labels = Arrays.asList(getResources().getStringArray(R.array.fdlist_beforewithdraw_listname));
                        // The FD outcome is decided by successModel.responseCode, not by the
                        // response_code extra read earlier.
                        if (successModel.responseCode == 1) {
                            AppConstants.setTransactionStatus("1");
                            animationView.setImageAssetsFolder("images/");
                            animationView.setAnimation("images/done.json");
                            animationView.loop(true);
                            animationView.playAnimation();
                            values = new ArrayList<>();
                            values.add(successModel.message);
                            values.add(fdAccountDetails.accountNumber);
                            values.add(fdConfirmation.accountNumber);
                            // String.valueOf turns these fields into text, so every entry in
                            // values is a String.
                            values.add(String.valueOf(fdAccountDetails.amount));
                            values.add(String.valueOf(fdAccountDetails.interestRate));
                            values.add(fdConfirmation.tenure);
                            values.add(String.valueOf(fdAccountDetails.maturityAmount));
                            values.add(fdAccountDetails.maturityDate);
                        } else {
                            AppConstants.setTransactionStatus("0");
                            animationView.setImageAssetsFolder("images/");
                            animationView.setAnimation("images/failed.json");
                            animationView.loop(true);
                            animationView.playAnimation();
                            values = new ArrayList<>();
                            // On failure, the new account number and maturity date rows show "NA"
                            // and the amount and rate rows show "0". The confirmation account,
                            // tenure and maturity amount still come from the models, so
                            // fdAccountDetails must be non-null here too.
                            values.add(successModel.message);
                            values.add("NA");
                            values.add(fdConfirmation.accountNumber);
                            values.add(String.valueOf(0));
                            values.add(String.valueOf(0));
                            values.add(fdConfirmation.tenure);
                            values.add(String.valueOf(fdAccountDetails.maturityAmount));
                            values.add("NA");
                        }

                    }

                }

            }
        } catch (Resources.NotFoundException e) {
            // Only a missing resource, such as a string array or colour, is caught here. The stack
            // trace is printed, and whatever fields were set before the failure stay set.
            e.printStackTrace();
        }
    }

    /**
     * Done after a quick transfer: opens the quick transfer screen again on top of a cleared stack
     * and closes this one.
     */
    public final void openQuickTransfer(Context context) {
        Intent intent = new Intent(context, QuickTransfer.class);
        intent.setFlags(335544320);
        startActivity(intent);
        // Closes this screen so it is not left in the back stack below the new one.
        finish();
    }

    /**
     * Empty override: the back key does nothing on this screen, so leaving it depends on other
     * actions such as openQuickTransfer.
     */
    @Override
    public final void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        // Removes every queued recheck. Without this, a SuccessListRefreshTask posted up to ten
        // seconds earlier could still call back into this activity after it is destroyed.
        statusHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Runs on every start, including a return from the background, so setupList can run more than
     * once. Each run replaces the adapter over the current labels and values.
     */
    @Override
    public final void onStart() {
        super.onStart();
        try {
            if (sourceActivity!=null) {
                // Opened from TransactionHistory, the screen shows no rows until the status reply
                // reaches handleResponse and showTransactionResult draws them.
                if (sourceActivity.equalsIgnoreCase("TransactionHistory")) {
                    fetchTransactionStatus();
                } else {
                    setupList();
                }
            }else {
                setupList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a GET with accountNumber and reference, both taken from transactionDetails. The URL is
     * the concatenation of two strings passed through ActivityProcess.decode. If building either
     * piece throws, the empty catch leaves url as "" and the request is still sent with it.
     */
    public final void fetchTransactionStatus() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        String url = "";
        try {
            // LinkedHashMap keeps insertion order, so accountNumber always comes before reference
            // when the map is iterated.
            params.put("accountNumber", transactionDetails.accountNumber);
            params.put("reference", transactionDetails.reference);
            url = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
                    .concat(ActivityProcess.decode(getString(R.string.apgatetransaction)));
        } catch (Exception e) {
        }
        // ApiRequest gets the activity, URL, method, parameters, AppConstants.token and this
        // activity as the receiver of the reply; execute() starts it.
        ApiRequest request = new ApiRequest(activity, url, "get", params, AppConstants.token, this);
        request.execute();
    }

    /**
     * Checks the status of the pending transfer again, by account number and the given reference.
     * SuccessListRefreshTask calls it; the reply comes back through handleResponse.
     */
    public final void setFavourite(String reference) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        String url = "";
        try {
            params.put("accountNumber", transactionDetails.accountNumber);
            // Unlike fetchTransactionStatus, the reference comes from the argument rather than
            // from transactionDetails.reference.
            params.put("reference", reference);
            url = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
                    .concat(ActivityProcess.decode(getString(R.string.apgatetransaction)));
        } catch (Exception e) {
        }
        new ApiRequest(activity, url, "get", params, AppConstants.token, this).execute();
    }

    /**
     * Sends a POST whose single parameter name is decoded from a string resource, with the given
     * id as its value. An id of "NA", in any case, sends nothing, and a null id throws
     * NullPointerException at the check.
     */
    public final void unlockBeneficiary(String aeps_ben_id) {
        if (!aeps_ben_id.equalsIgnoreCase("NA")) {
            LinkedHashMap<String, String> params1 = new LinkedHashMap<>();
            String url1 = "";
            try {
                params1.put(ActivityProcess.decode(getResources().getString(R.string.aeps2Pid)), aeps_ben_id);
                url1 = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
                        .concat(ActivityProcess.decode(getString(R.string.aeps2UnlockBenSingle)));
            } catch (Exception e) {
            }
            ApiRequest request1 = new ApiRequest(activity, url1, "post", params1, AppConstants.token, this);
            request1.execute();
        }
    }

    /**
     * Builds a new PairListAdapter over whatever labels and values hold now. The two lists are
     * passed as a pair, and every branch builds them so that entry i of one matches entry i of the
     * other.
     */
    public final void setupList() {

        adapter = new PairListAdapter(activity, labels, values);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        DividerItemDecoration itemDecorator = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(ContextCompat.getDrawable(activity, R.drawable.divider));
        // The divider is added only when the view has no decoration yet. Repeated calls from
        // onStart or showTransactionResult therefore do not stack divider lines.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(itemDecorator);
        }
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Redraws a funds-transfer result from the current responseCode, using the passed list as
     * values against the beneficiaryadd_listname_list labels. It reassigns labels but never stores
     * the passed list in the values field; the callers shown assign values themselves before
     * passing it.
     */
    public final void showTransactionResult(ArrayList kk) {
        try {

            // Reloaded on every call, so a reply always uses the funds-transfer labels whatever
            // branch initViews took.
            labels = Arrays.asList(getResources().getStringArray(R.array.beneficiaryadd_listname_list));

            // Each outcome builds its own adapter and divider, using the same steps as setupList,
            // after setting the header for that outcome.
            if (responseCode == 1) {
                titleText.setText(getString(R.string.success));
                headerLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
                animationView.setImageAssetsFolder("images/");
                animationView.setAnimation("images/done.json");
                animationView.loop(true);
                animationView.playAnimation();

                adapter = new PairListAdapter(activity, labels, kk);
                recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
                DividerItemDecoration itemDecorator = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
                itemDecorator.setDrawable(ContextCompat.getDrawable(activity, R.drawable.divider));
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(itemDecorator);
                }
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            } else if (responseCode == 3) {
                // Trace: initViews leaves retryCount at 1. The first pending reply raises it to 2,
                // so the plain pending title shows. The second pending reply raises it to 3, so
                // this branch shows the bottom navigation and the txn_pending_note text. A third
                // pending reply finds 3 and schedules no further recheck.
                if (retryCount >= 3) {
                    bottomNav.setVisibility(View.VISIBLE);
                    titleText.setText(getString(R.string.txn_pending_note));
                } else {
                    titleText.setText(getString(R.string.pending));
                }
                headerLayout.setBackgroundColor(activity.getResources().getColor(R.color.pendingYellow));

                animationView.setImageAssetsFolder("images/");
                animationView.setAnimation("images/preloader.json");
                animationView.loop(true);
                animationView.playAnimation();

                adapter = new PairListAdapter(activity, labels, kk);
                recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
                DividerItemDecoration itemDecorator = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
                itemDecorator.setDrawable(ContextCompat.getDrawable(activity, R.drawable.divider));
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(itemDecorator);
                }
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                titleText.setText(getString(R.string.failed));
                headerLayout.setBackgroundColor(activity.getResources().getColor(R.color.error_red));

                animationView.setImageAssetsFolder("images/");
                animationView.setAnimation("images/failed.json");
                animationView.loop(true);
                animationView.playAnimation();

                adapter = new PairListAdapter(activity, labels, kk);
                recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
                DividerItemDecoration itemDecorator = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
                itemDecorator.setDrawable(ContextCompat.getDrawable(activity, R.drawable.divider));
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(itemDecorator);
                }
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only replies that contain an "action" key are handled. response_code is tested before
     * action: -1 opens a network error dialog, while 1, 0 and 3 rebuild the seven funds-transfer
     * rows from transactionDetails and the stored reference and redraw through
     * showTransactionResult. Any exception, such as a missing key, ends processing without a
     * message; steps already done stay applied.
     */
    @Override
    public final void handleResponse(JSONObject responseObj) {
        try {
            if (responseObj.has("action")) {
                Log.i("resp", responseObj.toString());
                if (responseObj.getString("response_code").equalsIgnoreCase("-1")) {

                    // A -1 code shows the server message in a dialog and leaves the rows as they
                    // are.
                    showNetworkErrorDialog(activity, responseObj.getString("response_message"));
                } else {
                    if (responseObj.getString("response_code").equalsIgnoreCase("1")) {
                        // Success and failure show the bottom navigation; a pending reply leaves
                        // it as it is.
                        bottomNav.setVisibility(View.VISIBLE);
                        values = new ArrayList<>();
                        message = responseObj.getString("response_message");
                        titleText.setText(getString(R.string.success));
                        headerLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
                        AppConstants.transactionStatus = "1";
                        animationView.setImageAssetsFolder("images/");
                        animationView.setAnimation("images/done.json");
                        animationView.loop(true);
                        animationView.playAnimation();
                        // Stored before showTransactionResult runs, because that method chooses
                        // its layout from this field.
                        responseCode = 1;
                        values.add(message);
                        values.add(reference);
                        values.add(transactionDetails.beneficiaryName);
                        values.add(transactionDetails.beneficiaryAccount);
                        values.add(transactionDetails.amount);
                        values.add(transactionDetails.accountNumber);
                        values.add(transactionDetails.transactionDate);

                        showTransactionResult(values);
                    } else if (responseObj.getString("response_code").equalsIgnoreCase("0")) {
                        bottomNav.setVisibility(View.VISIBLE);
                        values = new ArrayList<>();
                        message = responseObj.getString("response_message");
                        AppConstants.transactionStatus = "0";

                        // A failed quick transfer deactivates the beneficiary here as well, so
                        // either the first result in initViews or a later status reply can trigger
                        // it.
                        if (isQuickTransfer.equalsIgnoreCase("1")) {
                            deactivateBeneficiary(benId);
                        }
                        titleText.setText(getString(R.string.failed));
                        headerLayout.setBackgroundColor(activity.getResources().getColor(R.color.error_red));
                        animationView.setImageAssetsFolder("images/");
                        animationView.setAnimation("images/failed.json");
                        animationView.loop(true);
                        animationView.playAnimation();
                        // Set to 0 so showTransactionResult draws the failed layout.
                        responseCode = 0;

                        values.add(message);
                        values.add(reference);
                        values.add(transactionDetails.beneficiaryName);
                        values.add(transactionDetails.beneficiaryAccount);
                        values.add(transactionDetails.amount);
                        values.add(transactionDetails.accountNumber);
                        values.add(transactionDetails.transactionDate);

                        showTransactionResult(values);
                    } else if (responseObj.getString("response_code").equalsIgnoreCase("3")) {
                        // Only the title and message are set here. The header colour and animation
                        // for code 3 are applied by showTransactionResult.
                        values = new ArrayList<>();
                        message = responseObj.getString("response_message");

                        // still pending: retry the status check up to three times
                        if (retryCount < 3) {
                            retryCount++;
                            // This recheck passes 1 as the task's second argument, where the first
                            // one scheduled in initViews passes 0.
                            statusHandler.postDelayed(new SuccessListRefreshTask(this, 1), 10000L);
                        }

                        titleText.setText(getString(R.string.pending));
                        // Kept at 3 so showTransactionResult takes its pending branch and reads
                        // retryCount.
                        responseCode = 3;
                        values.add(message);
                        values.add(reference);
                        values.add(transactionDetails.beneficiaryName);
                        values.add(transactionDetails.beneficiaryAccount);
                        values.add(transactionDetails.amount);
                        values.add(transactionDetails.accountNumber);
                        values.add(transactionDetails.transactionDate);

                        showTransactionResult(values);
                    } else if (responseObj.getString("action").equalsIgnoreCase("set_favourite_transactions")) {
                        if (responseObj.getString("response_code").equalsIgnoreCase("1")) {
                            showActionDialog(activity, getString(R.string.added_favourite), responseObj.getString("response_message"), "SuccessListImps");
                        } else if (responseObj.getString("response_code").equalsIgnoreCase("0")) {
                            showActionDialog(activity, getString(2131821049), responseObj.getString("response_message"), "SuccessListImps");
                        }
                    }
                    else if (responseObj.getString("action").equalsIgnoreCase("imps_details")) {

                        if (responseObj.getString("response_code").equalsIgnoreCase("1")) {
                            shareSlipLayout.setVisibility(View.VISIBLE);
                            bottomNav.setVisibility(View.GONE);
                            values = new ArrayList<>();

                            JSONArray imps_results_array = new JSONArray(responseObj.getString("results"));
                            JSONObject imps_history_obj = new JSONObject(imps_results_array.getJSONObject(0).getString("impsHistory"));
                            if (imps_history_obj.getString("responseCode").equalsIgnoreCase("1")) {
                                responseCode = 1;
                                values.add(activity.getString(R.string.added_favourite));
                            }else {
                                responseCode = 0;
                                values.add(activity.getString(2131821049));
                            }
                            values.add( imps_history_obj.getString("reference"));
                            values.add( imps_history_obj.getString("transactionTimeStr"));
                            values.add( imps_history_obj.getString("bankTransaction"));
                            values.add( imps_history_obj.getString("impsTransaction"));
                            values.add( String.valueOf(imps_history_obj.getDouble("amount")));
                            values.add( imps_history_obj.getString("account"));
                            values.add( imps_results_array.getJSONObject(0).getString("beneficiaryAccount"));
                            values.add( imps_results_array.getJSONObject(0).getString("beneficiaryBank"));
                            values.add( imps_results_array.getJSONObject(0).getString("beneficiaryIfsc"));

                            showTransactionResult(values);
                        }
                        else if (responseObj.getString("response_code").equalsIgnoreCase("0")) {
                            shareSlipLayout.setVisibility(View.VISIBLE);
                            bottomNav.setVisibility(View.GONE);
                            showResponseErrorDialog(activity, responseObj.getString("response_message"));
                        }
                    }


                }

            }
        } catch (Exception e) {

        }
    }
}
