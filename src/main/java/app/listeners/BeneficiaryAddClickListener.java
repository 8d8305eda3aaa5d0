package app.listeners;

import base.BaseActivity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.imps.ActivityProcess;
import app.imps.activities.BeneficiaryAdd;
import app.imps.activities.IfscSearch;
import utils.EditTextUtils;
import w0.ApiRequest;
import x0.AppConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Action 0 checks the form and confirms a new beneficiary, 1 goes back, 2 opens IFSC search, and
 * any other value looks up the account name.
 */
public final class BeneficiaryAddClickListener implements View.OnClickListener {
    public final int action;
    public final BeneficiaryAdd screen;

    public BeneficiaryAddClickListener(BeneficiaryAdd beneficiaryAdd, int i) {
        this.action = i;
        this.screen = beneficiaryAdd;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                if (EditTextUtils.isEmpty(this.screen.nameField, "")) {
                    BaseActivity.showSnackbar(this.screen.coordinatorLayout, this.screen.getString(2131821618));
                } else {
                    String name = this.screen.nameField.getText().toString();
                    // A name holding any of these punctuation marks is rejected before the other
                    // fields are checked.
                    if (Pattern.compile("[$&+,:;=\\\\?@#|/'<>.^*()%!-]").matcher(name).find()) {
                        Log.d("BeneficiaryAdd", "SPECIAL CHARS FOUND");
                        BaseActivity.showSnackbar(this.screen.coordinatorLayout, this.screen.getString(2131821617));
                    } else if (EditTextUtils.isEmpty(this.screen.accountField, "")) {
                        BaseActivity.showSnackbar(this.screen.coordinatorLayout, this.screen.getString(2131821615));
                    } else if (EditTextUtils.isEmpty(this.screen.confirmAccountField, "")) {
                        BaseActivity.showSnackbar(this.screen.coordinatorLayout, this.screen.getString(2131821624));
                    } else if (!this.screen.confirmAccountField.getText().toString().equalsIgnoreCase(this.screen.accountField.getText().toString())) {
                        BaseActivity.showSnackbar(this.screen.coordinatorLayout, this.screen.getString(2131821616));
                    } else if (this.screen.ifscField.getText().toString().equalsIgnoreCase("")) {
                        BaseActivity.showSnackbar(this.screen.coordinatorLayout, this.screen.getString(2131821614));
                    } else if (this.screen.typeSpinner.getSelectedItem().toString().equalsIgnoreCase(this.screen.getString(2131821412))
                            && this.screen.ifscField.getText().toString().equalsIgnoreCase(AppConstants.defaultIfsc)) {
                        BaseActivity.showSnackbar(this.screen.coordinatorLayout, this.screen.getString(2131821614));
                    } else if (this.screen.mobileField.getText().toString().equalsIgnoreCase("")) {
                        BaseActivity.showSnackbar(this.screen.coordinatorLayout, this.screen.getString(2131821613));
                    } else if (this.screen.mobileField.getText().toString().length() >= 1 && this.screen.mobileField.getText().toString().length() < 11) {
                        BaseActivity.showSnackbar(this.screen.coordinatorLayout, this.screen.getString(2131821613));
                    } else if (!this.screen.mobileField.getText().toString().equalsIgnoreCase("NA")
                            && !this.screen.mobileField.getText().toString().equalsIgnoreCase("N/A")) {
                        // Both limit fields are required only when the limit flag is "1".
                        if (this.screen.beneficiaryLimitValue.equalsIgnoreCase("1")) {
                            if (EditTextUtils.isEmpty(this.screen.transactionLimitField, "")) {
                                BaseActivity.showSnackbar(this.screen.coordinatorLayout, this.screen.getString(2131821636));
                                return;
                            }
                            if (EditTextUtils.isEmpty(this.screen.dailyLimitField, "")) {
                                BaseActivity.showSnackbar(this.screen.coordinatorLayout, this.screen.getString(2131821637));
                                return;
                            }
                        }
                        // Outside this one package, a remark of 1 to 9 characters is rejected; an
                        // empty remark is allowed and becomes N/A.
                        if (!this.screen.getApplicationContext().getPackageName().equals("app.imps.rajkot_peoples")
                                && EditTextUtils.getLength(this.screen.remarkField) >= 1 && EditTextUtils.getLength(this.screen.remarkField) < 10) {
                            BaseActivity.showSnackbar(this.screen.coordinatorLayout, this.screen.getString(2131821640));
                        } else {
                            // With no fetched account name, only the type matching this resource
                            // string is blocked; with a fetched name, the confirm box must be
                            // ticked.
                            if (this.screen.fetchedAccountName.equalsIgnoreCase("")) {
                                if (this.screen.typeSpinner.getSelectedItem().toString().equalsIgnoreCase(this.screen.getString(2131821412))) {
                                    BaseActivity.showSnackbar(this.screen.coordinatorLayout, this.screen.getString(2131821612));
                                    return;
                                }
                            } else if (!this.screen.confirmCheckBox.isChecked()) {
                                BaseActivity.showSnackbar(this.screen.coordinatorLayout, this.screen.getString(2131821620));
                                return;
                            }
                            BeneficiaryAdd activity = this.screen.activity;
                            String title = this.screen.getString(2131820848);
                            String message = this.screen.getString(2131820849);
                            // The labels come from a string array and must line up, in order, with
                            // the nine values built below.
                            List labels = Arrays.asList(this.screen.getResources().getStringArray(2130903042));
                            ArrayList values = new ArrayList<>();
                            try {
                                String remark;
                                // Both branches pick the remark the same way: the typed text, or
                                // N/A when empty.
                                if (this.screen.getApplicationContext().getPackageName().equals("app.imps.rajkot_peoples")) {
                                    if (!this.screen.remarkField.getText().toString().equals("")) {
                                        remark = this.screen.remarkField.getText().toString();
                                    } else {
                                        remark = "N/A";
                                    }
                                } else if (!this.screen.remarkField.getText().toString().equals("")) {
                                    remark = this.screen.remarkField.getText().toString();
                                } else {
                                    remark = "N/A";
                                }
                                values.add(this.screen.typeSpinner.getSelectedItem().toString());
                                values.add(this.screen.nameField.getText().toString());
                                values.add(this.screen.confirmAccountField.getText().toString());
                                values.add(this.screen.ifscField.getText().toString());
                                values.add(this.screen.mobileField.getText().toString());
                                values.add(remark);
                                // Fixed N/A placeholder keeps the value order matched to the
                                // labels.
                                values.add("N/A");
                                // When limits are off, two N/A values take their place so the list
                                // always has nine entries.
                                if (this.screen.beneficiaryLimitValue.equalsIgnoreCase("1")) {
                                    values.add(this.screen.transactionLimitField.getText().toString());
                                    values.add(this.screen.dailyLimitField.getText().toString());
                                } else {
                                    values.add("N/A");
                                    values.add("N/A");
                                }
                            } catch (Exception e) {
                            }
                            // Reached even if building the values throws, so the dialog may show a
                            // shorter list.
                            this.screen.showConfirmDialog(activity, title, message, labels, values);
                        }
                    } else {
                        BaseActivity.showSnackbar(this.screen.coordinatorLayout, this.screen.getString(2131821613));
                    }
                }
                return;
            case 1:
                this.screen.onBackPressed();
                return;
            case 2:
                // The flag is set before the search screen opens so the form can tell it is
                // returning from that search.
                this.screen.ifscSearchOpened = true;
                this.screen.startActivity(new Intent(this.screen.activity, IfscSearch.class).putExtra("beneficiaryLimitValue", this.screen.beneficiaryLimitValue)
                        .putExtra("beneficiaryStored", this.screen.getBeneficiaryStored()));
                return;
            default:
                if (!this.screen.confirmAccountField.getText().toString().equalsIgnoreCase(this.screen.accountField.getText().toString())) {
                    BaseActivity.showSnackbar(this.screen.coordinatorLayout, this.screen.getString(2131821616));
                } else if (EditTextUtils.getLength(this.screen.confirmAccountField) >= 13) {
                    String account = this.screen.confirmAccountField.getText().toString();
                    LinkedHashMap apiDataMap = new LinkedHashMap<>();
                    String url;
                    try {
                        apiDataMap.put(ActivityProcess.decode(this.screen.getResources().getString(2131820567)), account);
                        url = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
                                .concat(ActivityProcess.decode(this.screen.getString(2131820856)));
                    } catch (Exception e) {
                        Log.i("Crypto", e.toString());
                        // On failure the lookup is still sent, with an empty address.
                        url = "";
                    }
                    new ApiRequest(this.screen.activity, url, "get", apiDataMap, AppConstants.serverUrl, this.screen).send();
                } else {
                    BaseActivity.showSnackbar(this.screen.coordinatorLayout, this.screen.getString(2131821598));
                }
                return;
        }
    }
}
