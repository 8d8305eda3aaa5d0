package watchers;

import android.content.Intent;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.imps.activities.AccountSettings;
import app.imps.activities.AccountsSummary;
import app.imps.activities.BeneficiaryList;
import app.imps.activities.CalculatorResult;
import app.imps.activities.ChangeLanguage;
import app.imps.activities.Chatbot;
import app.imps.activities.ChequeHistoryDetailActivity;
import app.imps.activities.ChequeServices;
import app.imps.activities.ComplaintFeedbackOptions;
import app.imps.activities.Dashboard;
import app.imps.activities.EstatementSubscription;
import app.imps.activities.FDRates;
import app.imps.activities.IfscBankList;
import app.imps.activities.LoginOtherServices;
import app.imps.activities.NotificationHistory;
import app.imps.activities.PositivePayDashboard;
import app.imps.activities.RatesList;
import app.imps.activities.Recharge;
import app.imps.activities.RechargeBrowsePlans;
import app.imps.activities.ScannerQr;
import app.imps.activities.StopPaymentsRequest;
import app.imps.activities.Success;
import app.imps.activities.TransactionChannelSettings;

import com.google.android.material.textfield.TextInputLayout;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import network.ApiRequest;

import org.json.JSONObject;

import base.BaseActivity;
import models.AppConstants;
import app.listeners.DrawerToggleListener;

/**
 * One click listener serving many targets. Each type fixes the class that target must be, and for
 * some types the class of the clicked view too. Any type above 28 treats target as Success.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ActionClickListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        // type selects which target this listener serves
        switch (this.type) {
            case 0:
                TextInputLayout clearLayout = (TextInputLayout) this.target;
                Editable text = clearLayout.getEditText().getText();
                // Clears the text in place, and a null Editable is skipped.
                if (text != null) {
                    text.clear();
                }
                clearLayout.refreshEndIconDrawableState();
                return;
            case 2:
                TextInputLayout textInputLayout = (TextInputLayout) this.target;
                EditText editText = textInputLayout.getEditText();
                // Does nothing when the layout has no EditText.
                if (editText != null) {
                    // The caret is saved before swapping the transformation method and restored
                    // afterward, since the swap can move it. A negative value means no selection
                    // and is not restored.
                    int selectionEnd = editText.getSelectionEnd();
                    // Each click flips the state: hidden text becomes plain and visible text
                    // becomes masked.
                    if (editText.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        editText.setTransformationMethod(null);
                    } else {
                        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        editText.setSelection(selectionEnd);
                    }
                    textInputLayout.refreshEndIconDrawableState();
                    return;
                }
                return;
            case 5:
                // no action for this target
                return;
            case 8:
                DrawerToggleListener drawerToggleListener = (DrawerToggleListener) this.target;
                DrawerLayout drawerLayout = drawerToggleListener.drawerLayout;
                // If drawerOpen and lockMode is not 2, the close branch runs. Otherwise lockMode 1
                // skips the open branch. A missing drawer view at that gravity throws instead of
                // being ignored.
                int lockMode = drawerLayout.getDrawerLockMode(8388611);
                boolean drawerOpen = drawerLayout.isDrawerVisible(8388611);
                if (drawerOpen && lockMode != 2) {
                    drawerLayout.closeDrawer(8388611);
                    return;
                } else if (lockMode != 1) {
                    drawerLayout.openDrawer(8388611);
                    return;
                }
                return;
            case 10:
                ((ActionMode) this.target).finish();
                return;
            case 11:
                Toolbar toolbar2 = (Toolbar) this.target;
                // With no expanded action view the click does nothing.
                toolbar2.collapseActionView();
                return;
            case 13:
                AccountsSummary accountsSummary = (AccountsSummary) this.target;
                LinkedHashMap params = new LinkedHashMap<>();
                try {
                    JSONObject requestObj = new JSONObject();
                    // Body fields are collected as JSON and sent as the single obj parameter.
                    String mmid = BaseActivity.getMmidForAccount(accountsSummary.spinner.getSelectedItem().toString());

                    if (mmid.equalsIgnoreCase("1111111")) {
                        requestObj.put("mmid", "");
                    } else {
                        requestObj.put("mmid", mmid);
                    }
                    requestObj.put("mobile", AppConstants.registeredMobile);
                    requestObj.put("fullName", accountsSummary.titleText.getText().toString());
                    requestObj.put("accno", accountsSummary.spinner.getSelectedItem().toString());
                    // Index 7 of the summary values is sent as ifsc, so the list needs at least eight
                    // entries. Any failure while building the body is logged, and the request is
                    // still sent with whatever params exist.
                    requestObj.put("ifsc", accountsSummary.values.get(7));

                    String obj = requestObj.toString();
                    String flag = "";
                    try {
                        // NO_WRAP keeps the value on one line, and URL_SAFE uses - and _ in place
                        // of + and /, so the value can travel as a parameter.
                        flag = Base64.encodeToString(obj.getBytes("UTF-8"), Base64.NO_WRAP | Base64.URL_SAFE);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    params.put("obj", flag);
                } catch (Exception e) {
                    Log.i("Crypto", e.toString());
                }
                new ApiRequest(accountsSummary.activity, "", "post_body_as_json_for_qr", params, "", accountsSummary).execute();
                return;
            // Types 14 to 28, except 19, only go back or finish their activity.
            case 14:
                ((BeneficiaryList) this.target).onBackPressed();
                return;
            case 15:
                ((CalculatorResult) this.target).onBackPressed();
                return;
            case 16:
                ((ChangeLanguage) this.target).finish();
                return;
            case 17:
                ((Chatbot) this.target).onBackPressed();
                return;
            case 18:
                ((ChequeHistoryDetailActivity) this.target).onBackPressed();
                return;
            case 19:
                // Confirmation details are the selected account followed by the selected filter. If
                // reading the spinner throws, the list stays partial or empty but is still passed
                // on.
                EstatementSubscription estatementSubscription = (EstatementSubscription) this.target;
                EstatementSubscription subscriptionActivity = estatementSubscription.activity;
                String Title1=estatementSubscription.getString(2131820932);
                String Title2= estatementSubscription.getString(2131820937);
                List<String> listItems = Arrays.asList(estatementSubscription.getResources().getStringArray(2130903047));
                ArrayList<String> Andt = null;
                try {
                    Andt = new ArrayList();
                    Andt.add(estatementSubscription.accountSpinner.getSelectedItem().toString());
                    Andt.add(estatementSubscription.selectedValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                estatementSubscription.showConfirmDialog(subscriptionActivity, Title1,Title2,listItems,Andt);
                return;
            case 20:
                ((FDRates) this.target).onBackPressed();
                return;
            case 21:
                ((IfscBankList) this.target).onBackPressed();
                return;
            case 22:
                ((LoginOtherServices) this.target).onBackPressed();
                return;
            case 23:
                ((NotificationHistory) this.target).onBackPressed();
                return;
            case 24:
                ((RatesList) this.target).onBackPressed();
                return;
            case 25:
                ((Recharge) this.target).onBackPressed();
                return;
            case 26:
                ((RechargeBrowsePlans) this.target).onBackPressed();
                return;
            case 27:
                ((ScannerQr) this.target).onBackPressed();
                return;
            case 28:
                ((StopPaymentsRequest) this.target).onBackPressed();
                return;
            // Routes the Success screen's click by responseModel.activityName. If nothing matches
            // and activityName is not AnswerSecurityQuestions, the click does nothing.
            default:
                Success success = (Success) this.target;
                try {
                    // change password
                    if (success.responseModel.activityName.equals("ChangePassword")) {
                        // For ChangePassword, the dialog shows when firstTimeChangeLogin is 1 or
                        // statusFlag is 1. Otherwise the click goes to account settings.
                        if (success.firstTimeChangeLogin.equalsIgnoreCase("1")) {
                            success.showSuccessDialog(success.activity, success.getString(2131821191));
                        } else if (success.responseModel.responseCode == 1) {
                            success.showSuccessDialog(success.activity, success.getString(2131821191));
                        } else {
                            success.navigateToAccountSettings();
                        }
                    } else if (success.responseModel.activityName.equals("ChangeMpin")) {
                        if (success.responseModel.responseCode == 1) {
                            success.showSuccessDialog(success.activity, success.getString(2131821180));
                        } else {
                            success.navigateToAccountSettings();
                        }
                    } else if (success.responseModel.activityName.equals("ChangeTpin") || success.responseModel.activityName.equals("ForgotTpin")) {
                        success.navigateToAccountSettings();
                    } else if (success.responseModel.activityName.equals("TransactionOnOff")) {
                        Intent mmid = new Intent(success.activity, AccountSettings.class);
                        // CLEAR_TOP reuses an existing instance of the target activity and closes
                        // the activities above it. This screen then finishes, so back does not
                        // return here.
                        mmid.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        success.startActivity(mmid);
                        success.finish();
                    } else if (success.responseModel.activityName.equals("ChequeStatus")) {
                        Intent mmid = new Intent(success.activity, ChequeServices.class);
                        mmid.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        success.startActivity(mmid);
                        success.finish();
                    } else if (success.responseModel.activityName.equals("ChequebookRequest")) {
                        Intent mmid = new Intent(success.activity, ChequeServices.class);
                        mmid.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        success.startActivity(mmid);
                        success.finish();
                    } else if (success.responseModel.activityName.equals("BankingServicesComplaintFeedback")) {
                        Intent mmid = new Intent(success.activity, ComplaintFeedbackOptions.class);
                        mmid.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        success.startActivity(mmid);
                        success.finish();
                    } else if (success.responseModel.activityName.equals("FingerAuthentication")) {
                        Intent mmid = new Intent(success.activity, AccountSettings.class);
                        mmid.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        success.startActivity(mmid);
                        success.finish();
                    } else if (success.responseModel.activityName.equals("SetSecurityAnswers")) {
                        Intent mmid = new Intent(success.activity, Dashboard.class);
                        mmid.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        success.startActivity(mmid);
                        success.finish();
                    } else if (success.responseModel.activityName.equals("AtmTransactionOn")) {
                        Intent mmid = new Intent(success.activity, AccountSettings.class);
                        mmid.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        success.startActivity(mmid);
                        success.finish();
                    } else if (success.responseModel.activityName.equals("TransactionChannelSettings")) {
                        Intent mmid = new Intent(success.activity, TransactionChannelSettings.class);
                        mmid.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        success.startActivity(mmid);
                        success.finish();
                    } else if (success.responseModel.activityName.equals("EstatementSubscription")) {
                        Intent mmid = new Intent(success.activity, Dashboard.class);
                        mmid.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        success.startActivity(mmid);
                        success.finish();
                    } else if (success.responseModel.activityName.equals("ChequeUpload")) {
                        Intent mmid = new Intent(success.activity, PositivePayDashboard.class);
                        mmid.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        success.startActivity(mmid);
                        success.finish();
                    } else if (success.activityName != null && success.activityName.equals("AnswerSecurityQuestions")) {
                        Intent mmid = new Intent(success.activity, AccountSettings.class);
                        mmid.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        success.startActivity(mmid);
                        success.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
        }
    }

}
