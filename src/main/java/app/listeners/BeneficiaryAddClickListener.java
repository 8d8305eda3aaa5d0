/*
 * Handles taps on the add-beneficiary screen, and the action number given at construction decides
 * what a tap does. Action 0 runs the entered form through a fixed chain of checks and shows a
 * snackbar for the first one that fails. When every check passes, it builds an ordered list of
 * values and hands it to the screen's confirm dialog. Action 1 goes back, action 2 opens the IFSC
 * search with the current entries, and any other action looks up the typed account with a GET
 * request. Every field it reads or writes belongs to the BeneficiaryAdd screen it holds.
 */
package app.listeners;

import base.BaseActivity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.imps.ActivityProcess;
import app.imps.activities.BeneficiaryAdd;
import app.imps.activities.IfscSearch;
import utils.EditTextUtils;
import network.ApiRequest;
import models.AppConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Pattern;

public final class BeneficiaryAddClickListener implements View.OnClickListener {
    /**
     * Selects the branch of onClick; every value above 2 takes the account lookup branch.
     */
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
                // The checks run strictly in order and stop at the first failure, so the user sees
                // one message at a time. Reordering them changes which message appears when
                // several fields are wrong.
                if (EditTextUtils.isEmpty(this.screen.nameInput, "")) {
                    BaseActivity.showSnackbar(this.screen.coordinatorLayout, this.screen.getString(2131821618));
                } else {
                    String name = this.screen.nameInput.getText().toString();
                    // Rejects a name that holds any character of this class, such as a dot,
                    // hyphen, slash or apostrophe. Letters, digits and spaces pass, so a name with
                    // a space is accepted while one containing a dot is refused.
                    if (Pattern.compile("[$&+,:;=\\\\?@#|/'<>.^*()%!-]").matcher(name).find()) {
                        Log.d("BeneficiaryAdd", "SPECIAL CHARS FOUND");
                        BaseActivity.showSnackbar(this.screen.coordinatorLayout, this.screen.getString(2131821617));
                    } else if (EditTextUtils.isEmpty(this.screen.accountInput, "")) {
                        BaseActivity.showSnackbar(this.screen.coordinatorLayout, this.screen.getString(2131821615));
                    } else if (EditTextUtils.isEmpty(this.screen.confirmAccountInput, "")) {
                        BaseActivity.showSnackbar(this.screen.coordinatorLayout, this.screen.getString(2131821624));
                    } else if (!this.screen.confirmAccountInput.getText().toString().equalsIgnoreCase(this.screen.accountInput.getText().toString())) {
                        BaseActivity.showSnackbar(this.screen.coordinatorLayout, this.screen.getString(2131821616));
                    } else if (this.screen.bankInput.getText().toString().equalsIgnoreCase("")) {
                        BaseActivity.showSnackbar(this.screen.coordinatorLayout, this.screen.getString(2131821614));
                    } else if (this.screen.spinner.getSelectedItem().toString().equalsIgnoreCase(this.screen.getString(2131821412))
                            && this.screen.bankInput.getText().toString().equalsIgnoreCase(AppConstants.defaultIfsc)) {
                        BaseActivity.showSnackbar(this.screen.coordinatorLayout, this.screen.getString(2131821614));
                    } else if (this.screen.ifscInput.getText().toString().equalsIgnoreCase("")) {
                        BaseActivity.showSnackbar(this.screen.coordinatorLayout, this.screen.getString(2131821613));
                    } else if (this.screen.ifscInput.getText().toString().length() >= 1 && this.screen.ifscInput.getText().toString().length() < 11) {
                        BaseActivity.showSnackbar(this.screen.coordinatorLayout, this.screen.getString(2131821613));
                    } else if (!this.screen.ifscInput.getText().toString().equalsIgnoreCase("NA")
                            && !this.screen.ifscInput.getText().toString().equalsIgnoreCase("N/A")) {
                        // A limit value of "1" makes the limit and amount boxes required. Any
                        // other value skips both checks and later stores N/A for them.
                        if (this.screen.limitValue.equalsIgnoreCase("1")) {
                            if (EditTextUtils.isEmpty(this.screen.limitInput, "")) {
                                BaseActivity.showSnackbar(this.screen.coordinatorLayout, this.screen.getString(2131821636));
                                return;
                            }
                            if (EditTextUtils.isEmpty(this.screen.amountInput, "")) {
                                BaseActivity.showSnackbar(this.screen.coordinatorLayout, this.screen.getString(2131821637));
                                return;
                            }
                        }
                        // Outside this one package, a mobile of 1 to 9 characters is rejected; an
                        // empty mobile is allowed and becomes N/A.
                        if (!this.screen.getApplicationContext().getPackageName().equals("app.imps.rajkot_peoples")
                                && EditTextUtils.getLength(this.screen.mobileInput) >= 1 && EditTextUtils.getLength(this.screen.mobileInput) < 10) {
                            // For example, a 9-digit mobile is refused here, while 10 digits or an
                            // empty box continue.
                            BaseActivity.showSnackbar(this.screen.coordinatorLayout, this.screen.getString(2131821640));
                        } else {
                            // The name box holds the fetched account name. An empty name was
                            // rejected above, so in practice the confirm box must be ticked.
                            if (this.screen.nameInput.getText().toString().equalsIgnoreCase("")) {
                                if (this.screen.spinner.getSelectedItem().toString().equalsIgnoreCase(this.screen.getString(2131821412))) {
                                    BaseActivity.showSnackbar(this.screen.coordinatorLayout, this.screen.getString(2131821612));
                                    return;
                                }
                            } else if (!this.screen.termsCheckBox.isChecked()) {
                                BaseActivity.showSnackbar(this.screen.coordinatorLayout, this.screen.getString(2131821620));
                                return;
                            }
                            // The dialog takes the activity, a title and a message from resources,
                            // and a label array loaded by resource id.
                            BeneficiaryAdd activity = this.screen.context;
                            String title = this.screen.getString(2131820848);
                            String message = this.screen.getString(2131820849);
                            List labels = Arrays.asList(this.screen.getResources().getStringArray(2130903042));
                            // Values go in a fixed order: type, name, confirmed account, bank,
                            // IFSC, mobile, a literal N/A, then limit and amount or two more N/A
                            // entries, nine in all.
                            ArrayList values = new ArrayList<>();
                            // An exception while the list is filled is swallowed, and the dialog
                            // still opens with whatever values were added so far.
                            try {
                                String remark;
                                // Both branches pick the mobile the same way: the typed text, or
                                // N/A when empty.
                                if (this.screen.getApplicationContext().getPackageName().equals("app.imps.rajkot_peoples")) {
                                    if (!this.screen.mobileInput.getText().toString().equals("")) {
                                        remark = this.screen.mobileInput.getText().toString();
                                    } else {
                                        remark = "N/A";
                                    }
                                } else if (!this.screen.mobileInput.getText().toString().equals("")) {
                                    remark = this.screen.mobileInput.getText().toString();
                                } else {
                                    remark = "N/A";
                                }
                                values.add(this.screen.spinner.getSelectedItem().toString());
                                values.add(this.screen.nameInput.getText().toString());
                                // The confirm box supplies the account, since it already equals
                                // the account box ignoring case.
                                values.add(this.screen.confirmAccountInput.getText().toString());
                                values.add(this.screen.bankInput.getText().toString());
                                values.add(this.screen.ifscInput.getText().toString());
                                values.add(remark);
                                values.add("N/A");
                                if (this.screen.limitValue.equalsIgnoreCase("1")) {
                                    values.add(this.screen.limitInput.getText().toString());
                                    values.add(this.screen.amountInput.getText().toString());
                                } else {
                                    values.add("N/A");
                                    values.add("N/A");
                                }
                            } catch (Exception e) {
                            }
                            this.screen.showConfirmDialog(activity, title, message, labels, values);
                        }
                    } else {
                        BaseActivity.showSnackbar(this.screen.coordinatorLayout, this.screen.getString(2131821613));
                    }
                }
                // Each case returns, so no branch runs on into the next one.
                return;
            case 1:
                this.screen.onBackPressed();
                return;
            case 2:
                // Set on the screen before it is left for the search screen.
                this.screen.resetPending = true;
                // Passes the limit value and the result of buildBeneficiaryInfo as extras under
                // these two keys.
                this.screen.startActivity(new Intent(this.screen.context, IfscSearch.class).putExtra("beneficiaryLimitValue", this.screen.limitValue)
                        .putExtra("beneficiaryStored", this.screen.buildBeneficiaryInfo()));
                return;
            default:
                // The lookup needs the two account boxes to match first, then the confirmed number
                // must be at least 13 characters. A 12-digit entry gets the length message and no
                // request is sent.
                if (!this.screen.confirmAccountInput.getText().toString().equalsIgnoreCase(this.screen.accountInput.getText().toString())) {
                    BaseActivity.showSnackbar(this.screen.coordinatorLayout, this.screen.getString(2131821616));
                } else if (EditTextUtils.getLength(this.screen.confirmAccountInput) >= 13) {
                    String account = this.screen.confirmAccountInput.getText().toString();
                    LinkedHashMap apiDataMap = new LinkedHashMap<>();
                    String url;
                    try {
                        // The parameter name comes from a decoded string resource, and the URL is
                        // a decoded base joined to a decoded path resource.
                        apiDataMap.put(ActivityProcess.decode(this.screen.getResources().getString(2131820567)), account);
                        url = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
                                .concat(ActivityProcess.decode(this.screen.getString(2131820856)));
                    } catch (Exception e) {
                        Log.i("Crypto", e.toString());
                        url = "";
                    }
                    // Sends a GET with the global token, and passes the screen itself as the last
                    // argument.
                    new ApiRequest(this.screen.context, url, "get", apiDataMap, AppConstants.token, this.screen).execute();
                } else {
                    BaseActivity.showSnackbar(this.screen.coordinatorLayout, this.screen.getString(2131821598));
                }
                return;
        }
    }
}
