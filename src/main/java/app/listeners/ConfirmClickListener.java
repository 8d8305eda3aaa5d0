/*
 * Handles the buttons of confirmation dialogs across the app; the mode fixed at construction
 * decides the action. Modes 0 to 2 log out or go back, and mode 3 wipes the in-memory session and
 * opens the MPIN login. Any other mode inspects the runtime type of the hosting screen and builds
 * that screen's request. Each request reads values straight off the screen's fields and widgets,
 * joins a shared decoded base to a decoded endpoint resource, and posts with AppConstants.token,
 * passing the screen itself to ApiRequest. Two screen types instead submit through their own
 * submitTransfer method.
 */
package app.listeners;

import base.BaseActivity;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import app.imps.ActivityProcess;
import app.imps.activities.BeneficiaryAdd;
import app.imps.activities.EstatementSubscription;
import app.imps.activities.FdBooking;
import app.imps.activities.GetFavouriteTransactions;
import app.imps.activities.QuickTransfer;
import app.imps.activities.Success;
import app.imps.activities.TransferIMPS;
import app.imps.activities.TransferNeft;
import app.imps.activities.TransferWithinAccount;
import app.imps.activities.TransferWithinBank;

import models.AppConstants;
import app.payload.BeneficiaryInfo;
import app.payload.FdConfirmation;
import network.ApiRequest;

import java.util.HashMap;
import java.util.LinkedHashMap;

// Dialog button handler. Mode 4 dismisses the dialog and submits the pending request of the hosting screen.
public final class ConfirmClickListener implements View.OnClickListener {
    /**
     * Modes 0 and 1 log out, 2 goes back and 3 clears the session. Any other value, 4 included,
     * runs the submit branch.
     */
    public final int mode;

    /**
     * Every mode dismisses this dialog. Modes 0 to 2 do so after their action; mode 3 and the
     * submit branch do so first.
     */
    public final androidx.appcompat.app.AlertDialog fragment;

    /**
     * In the submit branch its runtime type selects which request is built. Its own activity field
     * supplies the preferences and the context handed to ApiRequest.
     */
    public final BaseActivity activity;

    /**
     * The caller picks the mode. Any int is accepted, because values that match no case fall into
     * the submit branch.
     */
    public ConfirmClickListener(BaseActivity activity, androidx.appcompat.app.AlertDialog fragment, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.fragment = fragment;
    }

    /**
     * Fixes the mode at 4, so every click on a listener built this way submits the hosting
     * screen's request.
     */
    public ConfirmClickListener(androidx.appcompat.app.AlertDialog fragment, BaseActivity activity) {
        this.mode = 4;
        this.fragment = fragment;
        this.activity = activity;
    }

    // Used by the success screen: clears the session and returns to the MPIN login.
    public ConfirmClickListener(BaseActivity activity, androidx.appcompat.app.AlertDialog fragment, Success success) {
        this.mode = 3;
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Same action as mode 1, but without the log entry.
                activity.logout();
                fragment.dismiss();
                return;
            case 1:
                activity.logout();
                Log.i("callLogout", "callLogout called");
                fragment.dismiss();
                return;
            case 2:
                // Goes back before dismissing, the reverse of the order used by mode 3 and the
                // submit branch.
                activity.onBackPressed();
                fragment.dismiss();
                return;
            case 3: {
                fragment.dismiss();
                // Clears only the token and customer id. Unlike the full logout in
                // NavigateClickListener, sessionId and useSecureUrl keep their values.
                AppConstants.token = "";
                AppConstants.customerId = "";
                // Removes the stored "obj" entry from the "SetUtilities" preferences. apply()
                // writes in the background, so the MPIN screen can open before the removal reaches
                // disk.
                SharedPreferences prefs = activity.activity.getSharedPreferences("SetUtilities", 0);
                if (prefs != null) {
                    prefs.edit().remove("obj").apply();
                }
                // The name is read after the token and id are cleared, then handed to
                // goToMpinLogin.
                String name = activity.getCustName();
                activity.goToMpinLogin(name, 1);
                return;
            }
            default: {
                // Dismisses before dispatching. The instanceof tests below run in order and the
                // first match wins, so a screen of none of these types only sees the dialog close.
                fragment.dismiss();
                if (activity instanceof FdBooking) {
                    FdBooking fdBooking = (FdBooking) activity;
                    try {
                        // execute() sits inside this try, so any exception from building or
                        // sending is printed and no request goes out.
                        FdConfirmation fin = fdBooking.buildRequestParams();
                        LinkedHashMap params = new LinkedHashMap<>();
                        // These keys are literal strings, and the values are the confirmation
                        // object's fields as they are.
                        params.put("amount", fin.amount);
                        params.put("month", fin.month);
                        params.put("year", fin.year);
                        params.put("day", fin.day);
                        params.put("accountNo", fin.accountNumber);
                        params.put("depositType", fin.depositType);
                        // The endpoint is the shared decoded base followed by the decoded FD
                        // booking resource string.
                        String endpoint = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.decode(fdBooking.getString(2131821054)));
                        new ApiRequest(fdBooking.activity, endpoint, "post", params, AppConstants.token, fdBooking).execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (activity instanceof BeneficiaryAdd) {
                    BeneficiaryAdd beneficiaryAdd = (BeneficiaryAdd) activity;
                    // This call is built outside the try, so an exception here leaves onClick
                    // before any request is made.
                    BeneficiaryInfo info = beneficiaryAdd.buildBeneficiaryInfo();
                    // Unlike the other branches this is a HashMap, so insertion order is not kept
                    // for anything that iterates it.
                    HashMap params = new HashMap<>();
                    String url = "";
                    try {
                        // Every key in this branch is decoded from a resource string rather than
                        // written literally.
                        params.put(ActivityProcess.decode(beneficiaryAdd.getResources().getString(2131820592)), info.name);
                        params.put(ActivityProcess.decode(beneficiaryAdd.getResources().getString(2131820582)), info.beneficiaryAccount);
                        params.put(ActivityProcess.decode(beneficiaryAdd.getResources().getString(2131820594)), info.ifsc);
                        params.put(ActivityProcess.decode(beneficiaryAdd.getResources().getString(2131820597)), info.bankName);
                        params.put(ActivityProcess.decode(beneficiaryAdd.getResources().getString(2131820588)), info.branchName);
                        params.put(ActivityProcess.decode(beneficiaryAdd.getResources().getString(2131820595)), info.address);
                        params.put(ActivityProcess.decode(beneficiaryAdd.getResources().getString(2131820596)), info.city);
                        // The comparison with the resource text ignores case: a match sends "1"
                        // under the account-type key and anything else sends "0". An accountType
                        // that differs from that text only in letter case still sends "1".
                        if (info.accountType.equalsIgnoreCase(beneficiaryAdd.getString(2131821380))) {
                            params.put(ActivityProcess.decode(beneficiaryAdd.getResources().getString(2131820598)), "1");
                        } else {
                            params.put(ActivityProcess.decode(beneficiaryAdd.getResources().getString(2131820598)), "0");
                        }
                        params.put(ActivityProcess.decode(beneficiaryAdd.getResources().getString(2131820577)), info.mobileNumber);
                        params.put(ActivityProcess.decode(beneficiaryAdd.getResources().getString(2131820626)), info.email);
                        url = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.decode(beneficiaryAdd.getString(2131820956)));
                    } catch (Exception e) {
                        // Failures are logged under the "addBeneficiary" tag. The request below
                        // sits outside the try.
                        Log.i("addBeneficiary", e.toString());
                    }
                    // Sent with whatever entries and url were set before any failure.
                    new ApiRequest(beneficiaryAdd.activity, url, "post", params, AppConstants.token, beneficiaryAdd).execute();
                } else if (activity instanceof TransferWithinAccount) {
                    TransferWithinAccount transferWithinAccount = (TransferWithinAccount) activity;
                    // A LinkedHashMap keeps the order of the put calls for anything that iterates
                    // it.
                    LinkedHashMap params = new LinkedHashMap<>();
                    String url = "";
                    try {
                        params.put(ActivityProcess.decode(transferWithinAccount.getResources().getString(2131820730)), AppConstants.customerId);
                        params.put(ActivityProcess.decode(transferWithinAccount.getResources().getString(2131820731)), AppConstants.customerName);
                        // The MMID is looked up from the source account through BaseActivity's
                        // static helper.
                        params.put(ActivityProcess.decode(transferWithinAccount.getResources().getString(2131820729)), BaseActivity.getMmidForAccount(transferWithinAccount.fromAccountId));
                        // Every transfer branch here sends the same fixed "S" under this key.
                        params.put(ActivityProcess.decode(transferWithinAccount.getResources().getString(2131820566)), "S");
                        params.put(ActivityProcess.decode(transferWithinAccount.getResources().getString(2131820565)), transferWithinAccount.fromAccountId);
                        // Remark and amount go out as the raw text of the input fields, with no
                        // trimming or parsing at this point.
                        params.put(ActivityProcess.decode(transferWithinAccount.getResources().getString(2131820725)), transferWithinAccount.remarksInput.getText().toString());
                        params.put(ActivityProcess.decode(transferWithinAccount.getResources().getString(2131820576)), transferWithinAccount.amountInput.getText().toString());
                        params.put(ActivityProcess.decode(transferWithinAccount.getResources().getString(2131820591)), transferWithinAccount.selectedAccount);
                        params.put("country", transferWithinAccount.selectedIfsc);
                        params.put("state", transferWithinAccount.selectedBeneficiaryId);
                        params.put("area", transferWithinAccount.selectedBankName);
                        // The two values are joined with a comma: 100 and 5000 give "100,5000". A
                        // null reference field would become the text "null".
                        params.put("latlong", transferWithinAccount.lowerLimit + "," + transferWithinAccount.upperLimit);
                        // The shared useSecureUrl flag picks one of two endpoint resources.
                        // NavigateClickListener resets this flag to false on full logout, which
                        // changes the pick for later transfers.
                        if (AppConstants.useSecureUrl) {
                            {
                                final BaseActivity activity1 = transferWithinAccount;
                                final String encUrl = activity1.getString(2131821425);
                                url = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.decode(encUrl));
                            }
                        } else {
                            {
                                final BaseActivity activity1 = transferWithinAccount;
                                final String encUrl = activity1.getString(2131821424);
                                url = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.decode(encUrl));
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    // Posted after the try, with the same token and screen arguments as the other
                    // branches.
                    new ApiRequest(transferWithinAccount.activity, url, "post", params, AppConstants.token, transferWithinAccount).execute();
                } else if (activity instanceof TransferWithinBank) {
                    // Sends the same keys and uses the same two endpoint resources as the
                    // within-account branch, filled from this screen's fields.
                    TransferWithinBank transferWithinBank = (TransferWithinBank) activity;
                    LinkedHashMap params = new LinkedHashMap<>();
                    String url = "";
                    try {
                        params.put(ActivityProcess.decode(transferWithinBank.getResources().getString(2131820730)), AppConstants.customerId);
                        params.put(ActivityProcess.decode(transferWithinBank.getResources().getString(2131820731)), AppConstants.customerName);
                        params.put(ActivityProcess.decode(transferWithinBank.getResources().getString(2131820729)), BaseActivity.getMmidForAccount(transferWithinBank.fromAccountId));
                        params.put(ActivityProcess.decode(transferWithinBank.getResources().getString(2131820566)), "S");
                        params.put(ActivityProcess.decode(transferWithinBank.getResources().getString(2131820565)), transferWithinBank.fromAccountId);
                        params.put(ActivityProcess.decode(transferWithinBank.getResources().getString(2131820725)), transferWithinBank.remarksInput.getText().toString());
                        params.put(ActivityProcess.decode(transferWithinBank.getResources().getString(2131820576)), transferWithinBank.amountInput.getText().toString());
                        params.put(ActivityProcess.decode(transferWithinBank.getResources().getString(2131820591)), transferWithinBank.selectedAccount);
                        params.put("country", transferWithinBank.selectedIfsc);
                        params.put("state", transferWithinBank.selectedBeneficiaryId);
                        params.put("area", transferWithinBank.selectedBankName);
                        params.put("latlong", transferWithinBank.lowerLimit + "," + transferWithinBank.upperLimit);
                        if (AppConstants.useSecureUrl) {
                            {
                                final BaseActivity activity1 = transferWithinBank;
                                final String encUrl = activity1.getString(2131821425);
                                url = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.decode(encUrl));
                            }
                        } else {
                            {
                                final BaseActivity activity1 = transferWithinBank;
                                final String encUrl = activity1.getString(2131821424);
                                url = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.decode(encUrl));
                            }
                        }
                    } catch (Exception e) {
                        // Only this transfer branch logs its failure, under the "Crypto" tag. The
                        // request still follows, outside the try.
                        Log.i("Crypto", e.toString());
                    }
                    new ApiRequest(transferWithinBank.activity, url, "post", params, AppConstants.token, transferWithinBank).execute();
                } else if (activity instanceof TransferIMPS) {
                    // Same key set and same endpoint pair again. Here both the MMID lookup and the
                    // source-account key take transferType.
                    TransferIMPS transferIMPS = (TransferIMPS) activity;
                    LinkedHashMap params = new LinkedHashMap<>();
                    String url = "";
                    try {
                        params.put(ActivityProcess.decode(transferIMPS.getResources().getString(2131820730)), AppConstants.customerId);
                        params.put(ActivityProcess.decode(transferIMPS.getResources().getString(2131820731)), AppConstants.customerName);
                        params.put(ActivityProcess.decode(transferIMPS.getResources().getString(2131820729)), BaseActivity.getMmidForAccount(transferIMPS.transferType));
                        params.put(ActivityProcess.decode(transferIMPS.getResources().getString(2131820566)), "S");
                        params.put(ActivityProcess.decode(transferIMPS.getResources().getString(2131820565)), transferIMPS.transferType);
                        params.put(ActivityProcess.decode(transferIMPS.getResources().getString(2131820725)), transferIMPS.remarksInput.getText().toString());
                        params.put(ActivityProcess.decode(transferIMPS.getResources().getString(2131820576)), transferIMPS.amountInput.getText().toString());
                        params.put(ActivityProcess.decode(transferIMPS.getResources().getString(2131820591)), transferIMPS.selectedAccount);
                        params.put("country", transferIMPS.beneficiaryAccount);
                        params.put("state", transferIMPS.selectedAccountId);
                        params.put("area", transferIMPS.beneficiaryName);
                        params.put("latlong", transferIMPS.minAmount + "," + transferIMPS.maxAmount);
                        if (AppConstants.useSecureUrl) {
                            {
                                final BaseActivity activity1 = transferIMPS;
                                final String encUrl = activity1.getString(2131821425);
                                url = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.decode(encUrl));
                            }
                        } else {
                            {
                                final BaseActivity activity1 = transferIMPS;
                                final String encUrl = activity1.getString(2131821424);
                                url = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.decode(encUrl));
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    new ApiRequest(transferIMPS.activity, url, "post", params, AppConstants.token, transferIMPS).execute();
                } else if (activity instanceof TransferNeft) {
                    // The NEFT branch uses its own pair of endpoint resources and adds a type-code
                    // entry.
                    TransferNeft transferNeft = (TransferNeft) activity;
                    LinkedHashMap params = new LinkedHashMap<>();
                    String url = "";
                    try {
                        params.put(ActivityProcess.decode(transferNeft.getResources().getString(2131820730)), AppConstants.customerId);
                        params.put(ActivityProcess.decode(transferNeft.getResources().getString(2131820731)), AppConstants.customerName);
                        params.put(ActivityProcess.decode(transferNeft.getResources().getString(2131820729)), BaseActivity.getMmidForAccount(transferNeft.sourceAccount));
                        params.put(ActivityProcess.decode(transferNeft.getResources().getString(2131820566)), "S");
                        params.put(ActivityProcess.decode(transferNeft.getResources().getString(2131820565)), transferNeft.sourceAccount);
                        params.put(ActivityProcess.decode(transferNeft.getResources().getString(2131820725)), transferNeft.remarkInput.getText().toString());
                        params.put(ActivityProcess.decode(transferNeft.getResources().getString(2131820576)), transferNeft.amountInput.getText().toString());
                        // With useTypeCode on, selectedIndex 1 sends "1", 2 sends "2", and any
                        // other index leaves the key out entirely. With it off, the value is "2"
                        // whatever the index; for example, index 0 with the flag on sends no type
                        // code.
                        if (AppConstants.useTypeCode) {
                            if (transferNeft.selectedIndex == 1) {
                                params.put(ActivityProcess.decode(transferNeft.getResources().getString(2131820734)), "1");
                            } else if (transferNeft.selectedIndex == 2) {
                                params.put(ActivityProcess.decode(transferNeft.getResources().getString(2131820734)), "2");
                            }
                        } else {
                            params.put(ActivityProcess.decode(transferNeft.getResources().getString(2131820734)), "2");
                        }
                        params.put(ActivityProcess.decode(transferNeft.getResources().getString(2131820591)), transferNeft.selectedBankName);
                        params.put("country", transferNeft.beneficiaryName);
                        params.put("state", transferNeft.beneficiaryAccount);
                        params.put("area", transferNeft.ifscCode);
                        params.put("latlong", transferNeft.latitude + "," + transferNeft.longitude);
                        // Same flag as the other transfers, but it selects between the two
                        // NEFT-specific resources.
                        if (AppConstants.useSecureUrl) {
                            {
                                final BaseActivity activity1 = transferNeft;
                                final String encUrl = activity1.getString(2131821387);
                                url = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.decode(encUrl));
                            }
                        } else {
                            {
                                final BaseActivity activity1 = transferNeft;
                                final String encUrl = activity1.getString(2131821386);
                                url = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.decode(encUrl));
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    new ApiRequest(transferNeft.activity, url, "post", params, AppConstants.token, transferNeft).execute();
                } else if (activity instanceof GetFavouriteTransactions) {
                    ((GetFavouriteTransactions) activity).submitTransfer();
                } else if (activity instanceof EstatementSubscription) {
                    // Here the request runs inside the try. A failure, such as getSelectedItem
                    // returning null, sends nothing and is not logged.
                    EstatementSubscription estatementSubscription = (EstatementSubscription) activity;
                    LinkedHashMap params = new LinkedHashMap<>();
                    try {
                        params.put(ActivityProcess.decode(estatementSubscription.getResources().getString(2131820564)), estatementSubscription.accountSpinner.getSelectedItem().toString());
                        // selectedPosition is stored as it is; the raw map accepts whatever type
                        // the field has.
                        params.put(ActivityProcess.decode(estatementSubscription.getResources().getString(2131820640)), estatementSubscription.selectedPosition);
                        String url = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.decode(estatementSubscription.getString(2131821547)));
                        new ApiRequest(estatementSubscription.activity, url, "post", params, AppConstants.token, estatementSubscription).execute();
                    } catch (Exception ignored) {
                    }
                } else if (activity instanceof QuickTransfer) {
                    ((QuickTransfer) activity).submitTransfer();
                }
                return;
            }
        }
    }
}
