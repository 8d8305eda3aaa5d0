/*
 * Routes taps across the banking screens to their next step through one View.OnClickListener whose
 * integer kind picks a branch in onClick. The host and data fields carry whatever objects that
 * branch casts them to. Host is an activity, adapter or fragment, and data is a dialog, menu item,
 * label, plan or transaction record. Most branches build an explicit Intent and start another
 * activity from the host. The rest dismiss a dialog, write a preference, change the language or
 * submit a recharge. A kind paired with the wrong types fails with ClassCastException only when
 * clicked, not at construction.
 */
package app.listeners;

import base.BaseActivity;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.imps.activities.AboutApp;
import app.imps.activities.AccountSettings;
import app.imps.activities.AccountsSummary;
import app.imps.activities.AtmTransactionOn;
import app.imps.activities.BankingServicesComplaintFeedback;
import app.imps.activities.BeneficiaryAdd;
import app.imps.activities.BeneficiaryList;
import app.imps.activities.BeneficiaryOptions;
import app.imps.activities.BillsInstaPay;
import app.imps.activities.BillsOptions;
import app.imps.activities.ChangeLanguage;
import app.imps.activities.ChangeMpin;
import app.imps.activities.ChangePassword;
import app.imps.activities.ChangeTpin;
import app.imps.activities.ChequeHistory;
import app.imps.activities.ChequeServices;
import app.imps.activities.ChequeStatus;
import app.imps.activities.ChequeUpload;
import app.imps.activities.ChequebookRequest;
import app.imps.activities.ComplaintFeedbackOptions;
import app.imps.activities.CustomerInformation;
import app.imps.activities.Dashboard;
import app.imps.activities.Epassbook;
import app.imps.activities.FdBooking;
import app.imps.activities.FingerAuthentication;
import app.imps.activities.FixedDeposit;
import app.imps.activities.ForgotTpin;
import app.imps.activities.Login;
import app.imps.activities.MiniStatement;
import app.imps.activities.PositivePayDashboard;
import app.imps.activities.QuickTransfer;
import app.imps.activities.Recharge;
import app.imps.activities.RechargeBrowsePlans;
import app.imps.activities.ScannerQr;
import app.imps.activities.StopPaymentsRequest;
import app.imps.activities.SuccessList;
import app.imps.activities.TransactionChannelSettings;
import app.imps.activities.TransactionHistory;
import app.imps.activities.TransactionOnOff;
import app.imps.activities.TransferIMPS;
import app.imps.activities.TransferNeft;
import app.imps.activities.TransferOptions;
import app.imps.activities.TransferWithinAccount;
import app.imps.activities.TransferWithinBank;
import app.imps.activities.UpdateRemark;
import app.imps.activities.ViewFDAccounts;
import app.imps.activities.ViewMMID;
import app.imps.activities.VoiceAssistant;
import app.imps.adapters.CheckableViewHolder;
import app.imps.adapters.MultiTypeAdapter;
import app.imps.adapters.StatusListAdapter;
import app.imps.adapters.SuggestionAdapter;
import models.MenuItem3;
import app.payload.RechargePlan;
import data.TransactionDetails;
import models.TransactionDetails2;
import app.imps.payments.DatacardRechargeFragment;
import app.imps.payments.DthRechargeFragment;
import app.imps.payments.RechargeFormFragment;
import com.google.zxing.integration.android.IntentIntegrator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import app.imps.R;
import models.AppConstants;

/**
 * All three fields are final and set once by a constructor, so one listener always runs the same
 * branch with the same objects.
 */
public final class NavigationClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 10 each have a case, and every other value,
     * negative ones included, runs the recharge-form branch under default.
     */
    public final int kind;
    /**
     * Object whose members a branch reads or whose startActivity it calls. Its expected type
     * depends on kind, e.g. ChequeUpload for 0, StatusListAdapter for 4, a recharge fragment for
     * 9, 10 and default.
     */
    public final Object host;
    /**
     * Per-click payload whose type also depends on kind, e.g. an AlertDialog for 2, 6, 9, 10 and
     * default, a MenuItem3 for 4, a String label for 5, a transaction record for 7 and 8.
     */
    public final Object data;

    /**
     * General constructor. Nothing is checked here, so the caller must pair kind with a host and
     * data of the types that branch casts to.
     */
    public NavigationClickListener(Object host, int kind, Object data) {
        this.kind = kind;
        this.host = host;
        this.data = data;
    }

    /**
     * Shortcut for kind 6. The dialog goes into data and the holder into host, the reverse of the
     * parameter order, which matches the casts in case 6.
     */
    public NavigationClickListener(AlertDialog dialogFragment, CheckableViewHolder checkableViewHolder) {
        this.kind = 6;
        this.data = dialogFragment;
        this.host = checkableViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // Reads the fields into locals once so every branch works on the same pair.
        Object host = this.host;
        Object data = this.data;
        // Kinds 0 through 10 have their own branches; any other value falls to the default branch,
        // which expects a RechargeFormFragment host and an AlertDialog in data.
        switch (this.kind) {
            // Opens a date picker on the ChequeUpload activity, preset from its calendar; the
            // picked date goes to the DatePickerListener passed as data.
            case 0:
                ChequeUpload chequeUpload = (ChequeUpload) host;
                Activity activity = chequeUpload.activity;
                Calendar calendar = chequeUpload.calendar;
                // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH is
                // zero-based, which is also what DatePickerDialog expects, so a calendar set to 15
                // March passes 2 and the dialog opens on March.
                new DatePickerDialog(activity, (DatePickerListener) data, calendar.get(1), calendar.get(2), calendar.get(5)).show();
                return;
            // Treats the TextView's visible text as a URI and asks the system to view it. If no
            // installed app handles that URI, startActivity throws ActivityNotFoundException, and
            // this branch has no catch.
            case 1:
                ((Login) host).startActivity(new Intent("android.intent.action.VIEW", Uri.parse(((TextView) data).getText().toString())));
                return;
            case 2:
                // Uses one name for both the preference file and the key, opened with mode 0, the
                // private mode.
                SharedPreferences.Editor edit = ((BaseActivity) host).activity.getSharedPreferences("setPrivacyPolicyAccepted", 0).edit();
                edit.putBoolean("setPrivacyPolicyAccepted", true);
                // Editor.clear is always applied before the puts when the edit is committed,
                // whatever the call order. The file therefore ends up holding only this true flag,
                // and every other key in it is removed.
                edit.clear();
                // commit writes synchronously on the calling thread, so the dialog is dismissed
                // only after the write has finished.
                edit.commit();
                ((AlertDialog) data).dismiss();
                return;
            case 3:
                // The adapter's source must be the RechargeBrowsePlans activity, since its fields
                // are read directly.
                RechargeBrowsePlans rechargeBrowsePlans = (RechargeBrowsePlans) ((MultiTypeAdapter) host).source;
                RechargePlan rechargePlan = (RechargePlan) data;
                // getClass() here and in later branches does nothing except throw
                // NullPointerException when the reference is null, so a null reference fails
                // before any Intent is built.
                rechargeBrowsePlans.getClass();
                // Starts Recharge with the tapped plan plus the operator, circle, mobile number,
                // amount, biller id and bbps values held by RechargeBrowsePlans. These go under
                // the listed extra keys, which the Recharge screen must read by the same names.
                rechargeBrowsePlans.startActivity(new Intent(rechargeBrowsePlans.activity, Recharge.class).putExtra("billdeskplansobj", rechargePlan).putExtra("operator", rechargeBrowsePlans.operator).putExtra("circle", rechargeBrowsePlans.circle).putExtra("mobileEntered", rechargeBrowsePlans.mobileNumber).putExtra("amountEntered", rechargeBrowsePlans.amount).putExtra("billerId", rechargeBrowsePlans.billerId).putExtra("bbps", rechargeBrowsePlans.bbps));
                return;
            case 4:
                // Menu taps from a StatusListAdapter work in two steps. The adapter's context
                // decides which screen's menu it is, and the tapped MenuItem3 decides the
                // destination. The first matching instanceof test wins, and an unmatched context
                // or target does nothing.
                StatusListAdapter statusListAdapter = (StatusListAdapter) host;
                Context context = statusListAdapter.context;
                // AccountSettings menu: each of the ten targets starts the activity of the same
                // name from the settings screen's activity field.
                if (context instanceof AccountSettings) {
                    // target must be non-null, since equalsIgnoreCase is called on it. Case is
                    // ignored, e.g. a target of changempin still matches the ChangeMpin test.
                    if (((MenuItem3) data).target.equalsIgnoreCase("ChangePassword")) {
                        AccountSettings accountSettings = (AccountSettings) statusListAdapter.context;
                        accountSettings.getClass();
                        accountSettings.startActivity(new Intent(accountSettings.activity, ChangePassword.class));
                        return;
                    } else if (((MenuItem3) data).target.equalsIgnoreCase("ChangeMpin")) {
                        AccountSettings accountSettings2 = (AccountSettings) statusListAdapter.context;
                        accountSettings2.getClass();
                        accountSettings2.startActivity(new Intent(accountSettings2.activity, ChangeMpin.class));
                        return;
                    } else if (((MenuItem3) data).target.equalsIgnoreCase("ChangeTpin")) {
                        AccountSettings accountSettings3 = (AccountSettings) statusListAdapter.context;
                        accountSettings3.getClass();
                        accountSettings3.startActivity(new Intent(accountSettings3.activity, ChangeTpin.class));
                        return;
                    } else if (((MenuItem3) data).target.equalsIgnoreCase("ForgotTpin")) {
                        AccountSettings accountSettings4 = (AccountSettings) statusListAdapter.context;
                        accountSettings4.getClass();
                        accountSettings4.startActivity(new Intent(accountSettings4.activity, ForgotTpin.class));
                        return;
                    } else if (((MenuItem3) data).target.equalsIgnoreCase("TransactionOnOff")) {
                        AccountSettings accountSettings5 = (AccountSettings) statusListAdapter.context;
                        accountSettings5.getClass();
                        accountSettings5.startActivity(new Intent(accountSettings5.activity, TransactionOnOff.class));
                        return;
                    } else if (((MenuItem3) data).target.equalsIgnoreCase("FingerAuthentication")) {
                        AccountSettings accountSettings6 = (AccountSettings) statusListAdapter.context;
                        accountSettings6.getClass();
                        accountSettings6.startActivity(new Intent(accountSettings6.activity, FingerAuthentication.class));
                        return;
                    } else if (((MenuItem3) data).target.equalsIgnoreCase("ViewMMID")) {
                        AccountSettings accountSettings7 = (AccountSettings) statusListAdapter.context;
                        accountSettings7.getClass();
                        accountSettings7.startActivity(new Intent(accountSettings7.activity, ViewMMID.class));
                        return;
                    } else if (((MenuItem3) data).target.equalsIgnoreCase("AboutApp")) {
                        AccountSettings accountSettings8 = (AccountSettings) statusListAdapter.context;
                        accountSettings8.getClass();
                        accountSettings8.startActivity(new Intent(accountSettings8.activity, AboutApp.class));
                        return;
                    } else if (((MenuItem3) data).target.equalsIgnoreCase("VoiceAssistant")) {
                        AccountSettings accountSettings9 = (AccountSettings) statusListAdapter.context;
                        accountSettings9.getClass();
                        accountSettings9.startActivity(new Intent(accountSettings9.activity, VoiceAssistant.class));
                        return;
                    } else if (((MenuItem3) data).target.equalsIgnoreCase("AtmTransactionOn")) {
                        AccountSettings accountSettings10 = (AccountSettings) statusListAdapter.context;
                        accountSettings10.getClass();
                        accountSettings10.startActivity(new Intent(accountSettings10.activity, AtmTransactionOn.class));
                        return;
                    } else {
                        return;
                    }
                } else if (context instanceof BeneficiaryOptions) {
                    // Beneficiary menu: two targets start screens, ScannerQr launches a barcode
                    // scanner, and a target named BeneficiaryOptions opens an image picker.
                    if (((MenuItem3) data).target.equalsIgnoreCase("BeneficiaryList")) {
                        BeneficiaryOptions beneficiaryOptions = (BeneficiaryOptions) statusListAdapter.context;
                        beneficiaryOptions.getClass();
                        beneficiaryOptions.startActivity(new Intent(beneficiaryOptions.activity, BeneficiaryList.class));
                        return;
                    } else if (((MenuItem3) data).target.equalsIgnoreCase("BeneficiaryAdd")) {
                        BeneficiaryOptions beneficiaryOptions2 = (BeneficiaryOptions) statusListAdapter.context;
                        beneficiaryOptions2.getClass();
                        // Forwards the limit value held by BeneficiaryOptions to BeneficiaryAdd
                        // under beneficiaryLimitValue.
                        beneficiaryOptions2.startActivity(new Intent(beneficiaryOptions2.activity, BeneficiaryAdd.class).putExtra("beneficiaryLimitValue", beneficiaryOptions2.beneficiaryLimitValue));
                        return;
                    } else if (((MenuItem3) data).target.equalsIgnoreCase("ScannerQr")) {
                        BeneficiaryOptions beneficiaryOptions3 = (BeneficiaryOptions) statusListAdapter.context;
                        beneficiaryOptions3.getClass();
                        // Starts a ZXing scan with this activity as the caller. The scan result
                        // comes back through the activity's onActivityResult, not through this
                        // listener.
                        IntentIntegrator scanLauncher = new IntentIntegrator(beneficiaryOptions3);
                        scanLauncher.setPrompt("Scan a barcode or QR Code");
                        scanLauncher.setOrientationLocked(true);
                        scanLauncher.initiateScan();
                        return;
                    } else if (((MenuItem3) data).target.equalsIgnoreCase("BeneficiaryOptions")) {
                        BeneficiaryOptions beneficiaryOptions4 = (BeneficiaryOptions) statusListAdapter.context;
                        beneficiaryOptions4.getClass();
                        // Opens the system image picker over external images. The chosen image is
                        // delivered to BeneficiaryOptions.onActivityResult with request code 1,
                        // which that method must check to tell it apart from other results.
                        beneficiaryOptions4.startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                        return;
                    } else {
                        return;
                    }
                } else {
                    // A context matching none of the classes below ends the click without effect,
                    // as does an unknown target within a matching class.
                    Context context2 = statusListAdapter.context;
                    if (context2 instanceof ChequeServices) {
                        if (((MenuItem3) data).target.equalsIgnoreCase("ChequebookRequest")) {
                            ChequeServices chequeServices = (ChequeServices) statusListAdapter.context;
                            chequeServices.getClass();
                            // The request types that ChequebookRequest offers.
                            AppConstants.requestTypeList = new ArrayList<>(Arrays.asList(
                                    chequeServices.getResources().getStringArray(R.array.cheque_book_request_types)));
                            // Runs after the shared static list is built, so ChequebookRequest
                            // starts with a fresh list; each tap replaces the list an earlier tap
                            // built.
                            chequeServices.startActivity(new Intent(chequeServices.activity, ChequebookRequest.class));
                            return;
                        } else if (((MenuItem3) data).target.equalsIgnoreCase("StopPaymentsRequest")) {
                            ChequeServices chequeServices2 = (ChequeServices) statusListAdapter.context;
                            chequeServices2.getClass();
                            chequeServices2.startActivity(new Intent(chequeServices2.activity, StopPaymentsRequest.class));
                            return;
                        } else if (((MenuItem3) data).target.equalsIgnoreCase("ChequeStatus")) {
                            ChequeServices chequeServices3 = (ChequeServices) statusListAdapter.context;
                            chequeServices3.getClass();
                            chequeServices3.startActivity(new Intent(chequeServices3.activity, ChequeStatus.class));
                            return;
                        } else {
                            return;
                        }
                    } else if (context2 instanceof FixedDeposit) {
                        if (((MenuItem3) data).target.equalsIgnoreCase("FdBooking")) {
                            FixedDeposit fixedDeposit = (FixedDeposit) statusListAdapter.context;
                            fixedDeposit.getClass();
                            fixedDeposit.startActivity(new Intent(fixedDeposit.activity, FdBooking.class));
                            return;
                        } else if (((MenuItem3) data).target.equalsIgnoreCase("ViewFDAccounts")) {
                            FixedDeposit fixedDeposit2 = (FixedDeposit) statusListAdapter.context;
                            fixedDeposit2.getClass();
                            fixedDeposit2.startActivity(new Intent(fixedDeposit2.activity, ViewFDAccounts.class));
                            return;
                        } else {
                            return;
                        }
                    } else if (context2 instanceof TransferOptions) {
                        if (((MenuItem3) data).target.equalsIgnoreCase("TransferWithinAccount")) {
                            // Three transfer screens get their header text from string resources
                            // in the current locale, looked up by id. TransferWithinBank and
                            // TransactionChannelSettings instead receive their class name as a
                            // fixed literal header.
                            String string = statusListAdapter.context.getString(2131821382);
                            TransferOptions transferOptions = (TransferOptions) statusListAdapter.context;
                            transferOptions.getClass();
                            Intent intent = new Intent(transferOptions.activity, TransferWithinAccount.class);
                            intent.putExtra("PAGE_HEADER", string);
                            transferOptions.startActivity(intent);
                            return;
                        } else if (((MenuItem3) data).target.equalsIgnoreCase("TransferWithinBank")) {
                            TransferOptions transferOptions2 = (TransferOptions) statusListAdapter.context;
                            transferOptions2.getClass();
                            Intent intent2 = new Intent(transferOptions2.activity, TransferWithinBank.class);
                            intent2.putExtra("PAGE_HEADER", "TransferWithinBank");
                            transferOptions2.startActivity(intent2);
                            return;
                        } else if (((MenuItem3) data).target.equalsIgnoreCase("TransferNeft")) {
                            String string2 = statusListAdapter.context.getString(2131821339);
                            TransferOptions transferOptions3 = (TransferOptions) statusListAdapter.context;
                            transferOptions3.getClass();
                            Intent intent3 = new Intent(transferOptions3.activity, TransferNeft.class);
                            intent3.putExtra("PAGE_HEADER", string2);
                            transferOptions3.startActivity(intent3);
                            return;
                        } else if (((MenuItem3) data).target.equalsIgnoreCase("TransferIMPS")) {
                            String string3 = statusListAdapter.context.getString(2131821326);
                            TransferOptions transferOptions4 = (TransferOptions) statusListAdapter.context;
                            transferOptions4.getClass();
                            Intent intent4 = new Intent(transferOptions4.activity, TransferIMPS.class);
                            intent4.putExtra("PAGE_HEADER", string3);
                            transferOptions4.startActivity(intent4);
                            return;
                        } else if (((MenuItem3) data).target.equalsIgnoreCase("TransactionHistory")) {
                            TransferOptions transferOptions5 = (TransferOptions) statusListAdapter.context;
                            transferOptions5.getClass();
                            transferOptions5.startActivity(new Intent(transferOptions5.activity, TransactionHistory.class));
                            return;
                        } else if (((MenuItem3) data).target.equalsIgnoreCase("ScannerQr")) {
                            TransferOptions transferOptions6 = (TransferOptions) statusListAdapter.context;
                            transferOptions6.getClass();
                            Intent intent5 = new Intent(transferOptions6.activity, ScannerQr.class);
                            // Tags the ScannerQr intent with the opening screen's name under the
                            // fromActivity key.
                            intent5.putExtra("fromActivity", "TransferOptions");
                            transferOptions6.startActivity(intent5);
                            return;
                        } else if (((MenuItem3) data).target.equalsIgnoreCase("TransactionChannelSettings")) {
                            TransferOptions transferOptions7 = (TransferOptions) statusListAdapter.context;
                            transferOptions7.getClass();
                            Intent intent6 = new Intent(transferOptions7.activity, TransactionChannelSettings.class);
                            intent6.putExtra("PAGE_HEADER", "TransactionChannelSettings");
                            transferOptions7.startActivity(intent6);
                            return;
                        } else {
                            return;
                        }
                    } else if (context2 instanceof BillsOptions) {
                        if (((MenuItem3) data).target.equalsIgnoreCase("BillsInstaPay")) {
                            BillsOptions billsOptions = (BillsOptions) statusListAdapter.context;
                            billsOptions.getClass();
                            billsOptions.startActivity(new Intent(billsOptions.activity, BillsInstaPay.class));
                            return;
                        } else if (((MenuItem3) data).target.equalsIgnoreCase("Recharge")) {
                            BillsOptions billsOptions2 = (BillsOptions) statusListAdapter.context;
                            billsOptions2.getClass();
                            billsOptions2.startActivity(new Intent(billsOptions2.activity, Recharge.class));
                            return;
                        } else {
                            return;
                        }
                    } else if (context2 instanceof ComplaintFeedbackOptions) {
                        if (((MenuItem3) data).target.equalsIgnoreCase("BankingServicesComplaintFeedback")) {
                            ComplaintFeedbackOptions complaintFeedbackOptions = (ComplaintFeedbackOptions) statusListAdapter.context;
                            complaintFeedbackOptions.getClass();
                            complaintFeedbackOptions.startActivity(new Intent(complaintFeedbackOptions.activity, BankingServicesComplaintFeedback.class));
                            return;
                        } else if (((MenuItem3) data).target.equalsIgnoreCase("ComplaintFeedbackOptions")) {
                            ComplaintFeedbackOptions complaintFeedbackOptions2 = (ComplaintFeedbackOptions) statusListAdapter.context;
                            complaintFeedbackOptions2.getClass();
                            // This target opens a fixed external web page in whatever app handles
                            // ACTION_VIEW, rather than an in-app screen.
                            complaintFeedbackOptions2.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://payments.billdesk.com/ubp/BBPSCustomerlogin?action=login&bankid=BLDSK")));
                            return;
                        } else {
                            return;
                        }
                    } else if (context2 instanceof ChangeLanguage) {
                        // Language rows are matched on title, not target, by an exact,
                        // case-sensitive String switch. A title outside the seven listed does
                        // nothing, and a null title makes the switch throw NullPointerException.
                        switch (((MenuItem3) data).title) {
                            case "English":
                                // Each title maps to a short code handed to the adapter's
                                // changeLanguage, e.g. the Hindi row passes hi.
                                statusListAdapter.changeLanguage("en");
                                return;
                            case "Hindi":
                                statusListAdapter.changeLanguage("hi");
                                return;
                            case "Gujarati":
                                statusListAdapter.changeLanguage("gu");
                                return;
                            case "Marathi":
                                statusListAdapter.changeLanguage("mr");
                                return;
                            case "Telugu":
                                statusListAdapter.changeLanguage("te");
                                return;
                            case "Tamil":
                                statusListAdapter.changeLanguage("tm");
                                return;
                            case "Kannada":
                                statusListAdapter.changeLanguage("kn");
                                return;
                            default:
                                return;
                        }
                    } else if (context2 instanceof PositivePayDashboard) {
                        // Positive pay menu: ChequeUpload opens the same activity type that kind 0
                        // uses as its host.
                        if (((MenuItem3) data).target.equalsIgnoreCase("ChequeUpload")) {
                            PositivePayDashboard positivePayDashboard = (PositivePayDashboard) statusListAdapter.context;
                            positivePayDashboard.getClass();
                            positivePayDashboard.startActivity(new Intent(positivePayDashboard.activity, ChequeUpload.class));
                            return;
                        } else if (((MenuItem3) data).target.equalsIgnoreCase("ChequeHistory")) {
                            PositivePayDashboard positivePayDashboard2 = (PositivePayDashboard) statusListAdapter.context;
                            positivePayDashboard2.getClass();
                            positivePayDashboard2.startActivity(new Intent(positivePayDashboard2.activity, ChequeHistory.class));
                            return;
                        } else {
                            return;
                        }
                    } else {
                        // Reached for any adapter context outside the screens tested above; the
                        // tap is ignored.
                        return;
                    }
                }
            case 5:
                // Dashboard suggestions: data is the label text, matched ignoring case against
                // fixed phrases. Each match starts a screen from the adapter's dashboard, and a
                // label with no match falls through to the return without doing anything.
                String label = (String) data;
                SuggestionAdapter suggestionAdapter = (SuggestionAdapter) host;
                if (label.equalsIgnoreCase("Mini Statement")) {
                    Context context3 = suggestionAdapter.dashboard;
                    // The dashboard is both the Context that starts the activity and the origin of
                    // the explicit Intent; the two locals hold the same object.
                    Dashboard dashboard = suggestionAdapter.dashboard;
                    context3.startActivity(new Intent(dashboard, MiniStatement.class));
                } else if (label.equalsIgnoreCase("Imps Transfer")) {
                    Context context4 = suggestionAdapter.dashboard;
                    Dashboard dashboard2 = suggestionAdapter.dashboard;
                    context4.startActivity(new Intent(dashboard2, TransferIMPS.class));
                } else if (label.equalsIgnoreCase("Neft Transfer")) {
                    Context context5 = suggestionAdapter.dashboard;
                    Dashboard dashboard3 = suggestionAdapter.dashboard;
                    context5.startActivity(new Intent(dashboard3, TransferNeft.class));
                } else if (label.equalsIgnoreCase("Fund Transfer")) {
                    Context context6 = suggestionAdapter.dashboard;
                    Dashboard dashboard4 = suggestionAdapter.dashboard;
                    context6.startActivity(new Intent(dashboard4, TransferOptions.class));
                } else if (label.equalsIgnoreCase("Within Bank Transfer")) {
                    Context context7 = suggestionAdapter.dashboard;
                    Dashboard dashboard5 = suggestionAdapter.dashboard;
                    context7.startActivity(new Intent(dashboard5, TransferWithinBank.class));
                } else if (label.equalsIgnoreCase("Transaction On/Off")) {
                    Context context8 = suggestionAdapter.dashboard;
                    Dashboard dashboard6 = suggestionAdapter.dashboard;
                    context8.startActivity(new Intent(dashboard6, TransactionOnOff.class));
                } else if (label.equalsIgnoreCase("Customer Information")) {
                    Context context9 = suggestionAdapter.dashboard;
                    Dashboard dashboard7 = suggestionAdapter.dashboard;
                    context9.startActivity(new Intent(dashboard7, CustomerInformation.class));
                } else if (label.equalsIgnoreCase("e Passbook")) {
                    Context context10 = suggestionAdapter.dashboard;
                    Dashboard dashboard8 = suggestionAdapter.dashboard;
                    context10.startActivity(new Intent(dashboard8, Epassbook.class));
                } else if (label.equalsIgnoreCase("Quick Transfer")) {
                    Context context11 = suggestionAdapter.dashboard;
                    Dashboard dashboard9 = suggestionAdapter.dashboard;
                    context11.startActivity(new Intent(dashboard9, QuickTransfer.class));
                } else if (label.equalsIgnoreCase("Add Beneficiary")) {
                    Context context12 = suggestionAdapter.dashboard;
                    Dashboard dashboard10 = suggestionAdapter.dashboard;
                    // Unlike the BeneficiaryOptions path under kind 4, this passes the fixed
                    // string 0 as the limit rather than a value held by a screen.
                    context12.startActivity(new Intent(dashboard10, BeneficiaryAdd.class).putExtra("beneficiaryLimitValue", "0"));
                } else if (label.equalsIgnoreCase("Account Summary")) {
                    Context context13 = suggestionAdapter.dashboard;
                    Dashboard dashboard11 = suggestionAdapter.dashboard;
                    context13.startActivity(new Intent(dashboard11, AccountsSummary.class));
                } else if (label.equalsIgnoreCase("Manage Beneficiary")) {
                    Context context14 = suggestionAdapter.dashboard;
                    Dashboard dashboard12 = suggestionAdapter.dashboard;
                    context14.startActivity(new Intent(dashboard12, BeneficiaryOptions.class));
                } else if (label.equalsIgnoreCase("Cheque Services")) {
                    Context context15 = suggestionAdapter.dashboard;
                    Dashboard dashboard13 = suggestionAdapter.dashboard;
                    context15.startActivity(new Intent(dashboard13, ChequeServices.class));
                } else if (label.equalsIgnoreCase("Complaint and Feedback")) {
                    Context context16 = suggestionAdapter.dashboard;
                    Dashboard dashboard14 = suggestionAdapter.dashboard;
                    context16.startActivity(new Intent(dashboard14, ComplaintFeedbackOptions.class));
                } else if (label.equalsIgnoreCase("Account Settings")) {
                    Context context17 = suggestionAdapter.dashboard;
                    Dashboard dashboard15 = suggestionAdapter.dashboard;
                    context17.startActivity(new Intent(dashboard15, AccountSettings.class));
                }
                return;
            // Dismisses the dialog, then unchecks the holder's checkbox if it is checked. A box
            // that is already unchecked is left alone, so either way it ends unchecked.
            case 6:
                ((AlertDialog) data).dismiss();
                CheckableViewHolder checkableViewHolder = (CheckableViewHolder) host;
                if (checkableViewHolder.checkBox.isChecked()) {
                    checkableViewHolder.checkBox.setChecked(false);
                    return;
                }
                return;
            case 7:
                MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) host;
                // Here the adapter's source may be any BaseActivity.
                BaseActivity baseActivity = (BaseActivity) multiTypeAdapter.source;
                // The tapped record travels under the obj extra, and UpdateRemark must read it
                // under that key.
                baseActivity.startActivity(new Intent(baseActivity, UpdateRemark.class).putExtra("obj", (TransactionDetails) data));
                return;
            case 8:
                MultiTypeAdapter multiTypeAdapter2 = (MultiTypeAdapter) host;
                // Here the source must be TransactionHistory specifically, or the cast throws.
                TransactionHistory transactionHistory = (TransactionHistory) multiTypeAdapter2.source;
                // SuccessList receives the record plus the literal TransactionHistory under the
                // activity key, naming the screen it was opened from.
                transactionHistory.startActivity(new Intent(transactionHistory, SuccessList.class).putExtra("activity", "TransactionHistory").putExtra("transactionDetails", (TransactionDetails2) data));
                return;
            // Confirm button of a DTH recharge dialog. The dialog is dismissed first, so it closes
            // even when submission fails.
            case 9:
                ((AlertDialog) data).dismiss();
                DthRechargeFragment dthRechargeFragment = (DthRechargeFragment) host;
                dthRechargeFragment.getClass();
                // Any exception inside is printed and shown to the user as a long toast instead of
                // escaping the click. For example, getSelectedItem returns null when the spinner
                // has no selection, and calling toString on it throws NullPointerException.
                try {
                    // Arguments go in this order: amount text, selected operator, operator id from
                    // the fragment's user profile, entered number. operatorSpinner is a static
                    // field read through the class.
                    dthRechargeFragment.submitRecharge(dthRechargeFragment.amountField.getText().toString(), DthRechargeFragment.operatorSpinner.getSelectedItem().toString(), dthRechargeFragment.userProfile.operatorsId, dthRechargeFragment.numberField.getText().toString());
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(view.getContext(), "Recharge could not be submitted. Please check the details and try again.", Toast.LENGTH_LONG).show();
                    return;
                }
            // Same flow as kind 9 for a datacard fragment, except that the operator id comes from
            // rechargeInfo instead of a user profile.
            case 10:
                ((AlertDialog) data).dismiss();
                DatacardRechargeFragment datacardRechargeFragment = (DatacardRechargeFragment) host;
                datacardRechargeFragment.getClass();
                try {
                    datacardRechargeFragment.submitRecharge(datacardRechargeFragment.amountField.getText().toString(), DatacardRechargeFragment.operatorSpinner.getSelectedItem().toString(), datacardRechargeFragment.rechargeInfo.operatorsId, datacardRechargeFragment.numberField.getText().toString());
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(view.getContext(), "Recharge could not be submitted. Please check the details and try again.", Toast.LENGTH_LONG).show();
                    return;
                }
            // Every kind without its own case lands here, with a RechargeFormFragment host. The
            // dialog is dismissed, then the hosting activity, cast to Recharge, submits the
            // recharge.
            default:
                ((AlertDialog) data).dismiss();
                RechargeFormFragment rechargeFormFragment = (RechargeFormFragment) host;
                rechargeFormFragment.getClass();
                // The cast sits inside the try. A fragment attached to another activity type gives
                // a ClassCastException that ends in the toast. A detached fragment, whose
                // getActivity returns null, throws NullPointerException on the call and is handled
                // the same way.
                try {
                    ((Recharge) rechargeFormFragment.getActivity()).submitRecharge(RechargeFormFragment.mobileInput.getText().toString(), RechargeFormFragment.rechargeTypeSpinner.getSelectedItem().toString(), RechargeFormFragment.amountInput.getText().toString());
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(view.getContext(), "Recharge could not be submitted. Please check the details and try again.", Toast.LENGTH_LONG).show();
                    return;
                }
        }
    }
}
