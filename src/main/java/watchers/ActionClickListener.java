/*
 * Dispatches one click to one of many actions, chosen by an int type given at construction
 * together with the object the action works on. onClick switches on type, casts target to the
 * class that branch expects and runs a single step. The steps are end-icon actions on a
 * TextInputLayout (clear, dropdown toggle, password visibility), navigation bar and drawer menu
 * selection, drawer and toolbar toggles, ending an action mode, and screen-level work such as back
 * presses, building a QR request, opening a confirm dialog or routing from the Success screen. The
 * creator must pair type and target, because a mismatched target fails with ClassCastException at
 * the cast. Types 3, 5, 7 and 9 return without acting, and any type outside 0 to 28 falls through
 * to the Success routing.
 */
package watchers;

import androidx.appcompat.view.ActionMode;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Message;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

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

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.internal.NavigationMenuItemView;
import com.google.android.material.textfield.TextInputLayout;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import androidx.appcompat.view.menu.MenuItemImpl;

import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.navigation.NavigationBarMenuView;

import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.internal.NavigationMenuPresenter;

import network.ApiRequest;

import org.json.JSONObject;

import base.BaseActivity;
import models.AppConstants;
import app.listeners.DrawerToggleListener;

/**
 * The listener keeps no state between clicks, so one instance can serve several views; only case 6
 * and case 12 read the clicked view itself.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the switch branch and stays fixed for the listener's life.
     */
    public final int type;
    /**
     * Object the chosen branch acts on, cast inside that branch; its class must match type, for
     * example a TextInputLayout for 0, 1 and 2, or a Success for any unlisted type.
     */
    public final Object target;

    /**
     * Both values are stored unchecked, so a wrong pairing only shows up as a ClassCastException
     * on the first click.
     */
    public ActionClickListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        // type selects which target this listener serves
        switch (this.type) {
            case 0:
                // The Editable is cleared in place rather than the text object being replaced. The
                // end icon's drawable state is refreshed afterwards so it matches the now empty
                // field.
                TextInputLayout clearLayout = (TextInputLayout) this.target;
                Editable text = clearLayout.getEditText().getText();
                if (text != null) {
                    text.clear();
                }
                clearLayout.refreshEndIconDrawableState();
                return;
            case 1:
                TextInputLayout dropdownMenuEndIconDelegate = (TextInputLayout) this.target;
                // The layout's edit text must be an AutoCompleteTextView here, otherwise the cast
                // throws.
                AutoCompleteTextView dropdown = (AutoCompleteTextView) dropdownMenuEndIconDelegate.getEditText();
                // Each click opens the dropdown when it is closed and closes it when it is open.
                if (dropdown.isPopupShowing()) {
                    dropdown.dismissDropDown();
                } else {
                    // Focus is requested before the list is shown, so the field holds focus while
                    // its popup is open.
                    dropdown.requestFocus();
                    dropdown.showDropDown();
                }
                return;
            case 2:
                TextInputLayout textInputLayout = (TextInputLayout) this.target;
                EditText editText = textInputLayout.getEditText();
                // A layout without an edit text makes the click do nothing.
                if (editText != null) {
                    // The cursor end is saved before the swap and restored after it. For example,
                    // a cursor at 5 in an eight-character password is put back at 5 after
                    // toggling.
                    int selectionEnd = editText.getSelectionEnd();
                    // A masked field becomes plain text and any other field becomes masked, so a
                    // field with some other transformation method ends up masked.
                    if (editText.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        editText.setTransformationMethod(null);
                    } else {
                        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // getSelectionEnd gives -1 when the field has no selection; in that case the
                    // cursor is left wherever the swap put it.
                    if (selectionEnd >= 0) {
                        editText.setSelection(selectionEnd);
                    }
                    textInputLayout.refreshEndIconDrawableState();
                    return;
                }
                return;
            case 3:
                /* MaterialCalendar's own day/year selector toggle, which MaterialCalendar sets itself; its
                   selector and setSelector are not public, so this is kept as written.
                k_2 materialTextInputPicker = (k_2) this.target;
                k_2.a selector = materialTextInputPicker.h0;
                k_2.a yearSelector = k_2.a.YEAR;
                // Only YEAR and DAY swap with each other. Any other selector value makes the click
                // a no-op.
                if (selector == yearSelector) {
                    materialTextInputPicker.M(k_2.a.DAY);
                    return;
                } else {
                    if (selector == k_2.a.DAY) {
                        materialTextInputPicker.M(yearSelector);
                        return;
                    }
                    return;
                }
                */
                return;
            case 4:
                MaterialDatePicker materialDatePicker = (MaterialDatePicker) this.target;
                Button button = materialDatePicker.requireView().findViewById(com.google.android.material.R.id.confirm_button);
                throw null;
            case 5:
                // no action for this target
                return;
            case 6:
                // The clicked view must be a NavigationBarItemView; its menu item supplies the id
                // to select.
                MenuItemImpl itemData = ((NavigationBarItemView) v).getItemData();
                NavigationBarMenuView navigationBarPresenter = (NavigationBarMenuView) this.target;
                ((NavigationBarView) navigationBarPresenter.getParent()).setSelectedItemId(itemData.getItemId());
                return;
            case 7:
                /* BottomSheetDialog's own touch-outside listener, which BottomSheetDialog sets itself; the
                   cancelable and cancel-on-touch-outside state is not public, so this is kept as written.
                SheetDialog dialog = (SheetDialog) this.target;
                // Ignored unless the dialog is both cancelable and showing.
                if (dialog.cancelable && dialog.isShowing()) {
                    // The theme attribute is read on the first click only and cached, and it
                    // defaults to true when unset. The TypedArray is recycled right after the
                    // read.
                    if (!dialog.cancelOnTouchOutsideSet) {
                        TypedArray typedArray = dialog.getContext().obtainStyledAttributes(new int[]{16843611});
                        dialog.cancelOnTouchOutside = typedArray.getBoolean(0, true);
                        typedArray.recycle();
                        dialog.cancelOnTouchOutsideSet = true;
                    }
                    if (dialog.cancelOnTouchOutside) {
                        dialog.cancel();
                        return;
                    }
                    return;
                }
                */
                return;
            case 8:
                DrawerToggleListener drawerToggleListener = (DrawerToggleListener) this.target;
                DrawerLayout drawerLayout = drawerToggleListener.drawerLayout;
                // Lock mode and visibility are both read before acting, and the branch below
                // depends on the pair.
                int lockMode = drawerLayout.getDrawerLockMode(8388611);
                boolean drawerOpen = drawerLayout.isDrawerVisible(8388611);
                // Worked cases: visible with lock mode 0 closes; hidden with lock mode 1 does
                // nothing; hidden with lock mode 2 opens; visible with lock mode 2 skips the close
                // and reaches openDrawer instead.
                if (drawerOpen && lockMode != 2) {
                    drawerLayout.closeDrawer(8388611);
                    return;
                } else if (lockMode != 1) {
                    drawerLayout.openDrawer(8388611);
                    return;
                }
                return;
            case 9:
                /* AlertController's own button handler, which AlertController sets itself; the buttons'
                   messages, handler and dialog are not public, so this is kept as written.
                DialogController alertParams = (DialogController) this.target;
                Message message = null;
                // Picks the stored message of whichever button was clicked. Message.obtain copies
                // it, so the stored template survives sendToTarget and can be sent again on later
                // clicks.
                if (v != alertParams.positiveButton || (message = alertParams.positiveMessage) == null) {
                    if (v == alertParams.negativeButton && (message = alertParams.negativeMessage) != null) {
                        message = Message.obtain(message);
                    } else if (v == alertParams.neutralButton && (message = alertParams.neutralMessage) != null) {
                        message = Message.obtain(message);
                    }
                } else {
                    message = Message.obtain(message);
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // Sent on every click, whether or not the clicked button had a message.
                alertParams.handler.obtainMessage(1, alertParams.dialog).sendToTarget();
                */
                return;
            case 10:
                ((ActionMode) this.target).finish();
                return;
            case 11:
                Toolbar toolbar2 = (Toolbar) this.target;
                // Only an expanded action view is collapsed; otherwise the click does nothing.
                if (toolbar2.hasExpandedActionView()) {
                    toolbar2.collapseActionView();
                    return;
                }
                return;
            case 12:
                NavigationMenuItemView menuItemView = (NavigationMenuItemView) v;
                NavigationMenuPresenter navigationMenuPresenter = (NavigationMenuPresenter) this.target;
                // Menu view updates are held back while the item runs, so checking it does not
                // redraw the list mid-click.
                navigationMenuPresenter.setUpdateSuspended(true);
                MenuItemImpl itemData1 = menuItemView.getItemData();
                // invoke runs only for a non-null item, and its result records whether the click
                // was handled.
                boolean handled = itemData1 != null && itemData1.invoke();
                boolean itemChecked = false;
                // An item is marked checked only when it is checkable and invoke reported it
                // handled. For example, a checkable item whose invoke returns false stays
                // unchecked and no refresh follows.
                if (itemData1 != null && itemData1.isCheckable() && handled) {
                    navigationMenuPresenter.setCheckedItem(itemData1);
                    itemChecked = true;
                }
                // Updates resume before the single refresh below, so that refresh is not held
                // back.
                navigationMenuPresenter.setUpdateSuspended(false);
                if (itemChecked) {
                    navigationMenuPresenter.updateMenuView(false);
                    return;
                }
                return;
            case 13:
                AccountsSummary accountsSummary = (AccountsSummary) this.target;
                LinkedHashMap params = new LinkedHashMap<>();
                try {
                    JSONObject requestObj = new JSONObject();
                    // The selected spinner text is both the lookup key for the mmid and, further
                    // down, the accno value.
                    String mmid = BaseActivity.getMmidForAccount(accountsSummary.spinner.getSelectedItem().toString());

                    // A lookup result equal to "1111111" is sent as an empty mmid; any other
                    // result goes out as returned.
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
                        // The JSON text is UTF-8 encoded, then Base64 encoded with URL-safe
                        // letters and no line breaks. Padding stays, so a 31-byte body becomes 44
                        // characters ending in "==".
                        flag = Base64.encodeToString(obj.getBytes("UTF-8"), Base64.NO_WRAP | Base64.URL_SAFE);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    params.put("obj", flag);
                } catch (Exception e) {
                    Log.i("Crypto", e.toString());
                }
                // The request goes out whatever happened above; accountsSummary and its activity
                // field are both handed to it.
                new ApiRequest(accountsSummary.activity, "", "post_body_as_json_for_qr", params, "", accountsSummary).execute();
                return;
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
                // The dialog receives the screen's activity field as its first argument, plus two
                // titles taken from string resources.
                EstatementSubscription subscriptionActivity = estatementSubscription.activity;
                String Title1=estatementSubscription.getString(2131820932);
                String Title2= estatementSubscription.getString(2131820937);
                // Arrays.asList gives a fixed-size list backed by the resource array, so adding to
                // it would throw.
                List<String> listItems = Arrays.asList(estatementSubscription.getResources().getStringArray(2130903047));
                ArrayList<String> Andt = null;
                try {
                    // Andt is assigned before either read, so a failing read leaves a non-null
                    // list with zero or one entries.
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
                // The cast sits outside the try, so a target that is not a Success throws instead
                // of being caught below.
                Success success = (Success) this.target;
                try {
                    // change password
                    if (success.responseModel.activityName.equals("ChangePassword")) {
                        // For ChangePassword, a firstTimeChangeLogin of "1" and a responseCode of
                        // 1 both show the same success dialog. For example, "0" with code 2 goes
                        // to account settings.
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
                        // With NEW_TASK and CLEAR_TOP, if the destination is already running in
                        // the task, the screens above it are closed. Success then finishes so it
                        // is not left behind.
                        Intent mmid = new Intent(success.activity, AccountSettings.class);
                        mmid.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        success.startActivity(mmid);
                        success.finish();
                    } else if (success.responseModel.activityName.equals("ChequeStatus")) {
                        // ChequeStatus and ChequebookRequest both lead to ChequeServices.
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
