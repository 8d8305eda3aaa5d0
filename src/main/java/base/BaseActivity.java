/*
 * Shared base for the app's screens: it keeps login-session data in the static fields of
 * AppConstants, routes the user to the next screen after login, and builds the app's dialogs.
 * parseCustomerInfo and parseAccounts copy server JSON into AppConstants, and the routing and
 * account views read those values afterwards. The customer's first name is cached in the
 * "CustNameSharedPref" preferences; its presence decides whether logout and restart go to Login or
 * to MpinLogin. onCreate sets the activity field, crypto helper and connectivity receiver, and
 * most other methods depend on that having run first. Server replies come back through
 * handleResponse, which handles the logout and network-error cases.
 */
package base;

import app.imps.R;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.imps.adapters.PairListAdapter;
import network.ApiRequest;
import network.ResponseListener;
import app.imps.ActivityProcess;
import app.imps.activities.AccountsSummary;
import app.imps.activities.AnswerSecurityQuestionsNoAuth;
import app.imps.activities.AtmTransactionOn;
import app.imps.activities.BeneficiaryList;
import app.imps.activities.ChangePassword;
import app.imps.activities.Dashboard;
import app.imps.activities.GenerateTpin;
import app.imps.activities.Login;
import app.imps.activities.MpinLogin;
import app.imps.activities.NoInternet;
import app.imps.activities.NotificationHistory;
import app.imps.activities.SetSecurityAnswers;
import app.imps.activities.Success;
import app.imps.network.NetworkReceiver;

import app.imps.security.CryptoHelper;
import com.google.android.material.snackbar.Snackbar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import compat.DialogConfirmListener;
import app.callbacks.DividerDecoration;
import app.callbacks.ForegroundProcessTask;
import listeners.NetworkListener;
import app.payload.Account;
import models.AppConstants;
import app.imps.listeners.ResponseHandler;
import app.listeners.AppWebViewClient;
import app.listeners.AtmSubmitListener;
import app.listeners.ConfirmClickListener;
import app.listeners.DialogClickListener;
import app.listeners.DialogDismissListener;
import app.listeners.NavigateClickListener;
import app.listeners.NavigationClickListener;
import app.listeners.ScreenClickListener;
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses get their network replies through handleResponse and connectivity events through
 * onForeground and onCancel. Most helpers cast the given context or this activity to a specific
 * screen type, so each helper only works when called from the screen it expects.
 */
public abstract class BaseActivity extends AppCompatActivity implements ResponseListener, NetworkListener {
    /**
     * Set to this in onCreate and used as the Context in later helpers; getCustName and the
     * preference writes throw NullPointerException if called before onCreate.
     */
    public BaseActivity activity;
    /**
     * Registered in onCreate and unregistered in onDestroy, where it is set to null so a second
     * onDestroy does not unregister it again.
     */
    public NetworkReceiver networkReceiver;
    /**
     * Built in onCreate from two string resources, each passed through ActivityProcess.decrypt
     * first.
     */
    public CryptoHelper cryptoHelper;

    /**
     * Scans AppConstants.accountsJson in order and returns the "mmid" of the first entry whose
     * "account" matches str, ignoring case. It returns "N/A" when nothing matches or a
     * JSONException occurs, such as an entry without "mmid". It expects parseAccounts to have set
     * accountsJson; only JSONException is caught here.
     */
    public static String getMmidForAccount(String str) {
        String str2 = "N/A";
        try {
            for (int i = 0; i < AppConstants.accountsJson.length(); i++) {
                JSONObject jSONObject = AppConstants.accountsJson.getJSONObject(i);
                if (jSONObject.getString("account").equalsIgnoreCase(str)) {
                    return jSONObject.getString("mmid").toString();
                }
            }
            return str2;
        } catch (JSONException e) {
            e.printStackTrace();
            return str2;
        }
    }

    /**
     * LENGTH_LONG keeps the message up for the platform's long duration; the bar attaches to the
     * given CoordinatorLayout.
     */
    public static void showSnackbar(CoordinatorLayout coordinatorLayout, String str) {
        Snackbar.make(coordinatorLayout, str, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Removes leading and trailing whitespace; a null argument throws NullPointerException.
     */
    public static String trimValue(String str) {
        return str.trim().toString();
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP (67108864) closes any screens above an existing Login instance. The
     * "isLoggedOut" extra tells Login why it was opened, and finish() removes this screen as well.
     */
    public final void goToLogin(int i) {
        startActivity(new Intent(this.activity, Login.class).putExtra("isLoggedOut", i).setFlags(67108864));
        finish();
    }

    /**
     * Same as goToLogin, but opens MpinLogin and passes the cached customer name as "custName" so
     * that screen can greet a known user.
     */
    public final void goToMpinLogin(String str, int i) {
        Log.i("name", str + "");
        startActivity(new Intent(this.activity, MpinLogin.class).putExtra("isLoggedOut", i).putExtra("custName", str).setFlags(67108864));
        finish();
    }

    /**
     * When no view has focus, a new View built on the activity gives the call a view to read a
     * window token from. Any failure, including a missing input service, is only printed.
     */
    public final void hideKeyboard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
            View currentFocus = getCurrentFocus();
            // hideSoftInputFromWindow with flags 0 asks the input method to hide no matter how it
            // was shown.
            inputMethodManager.hideSoftInputFromWindow((currentFocus == null ? new View(this.activity) : currentFocus).getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the raw array in AppConstants.accountsJson and splits the enabled entries into five
     * lists: all account numbers, dashboard accounts, IMPS-capable accounts, and transfer-capable
     * numbers and accounts. Entries whose "isEnabled" is not "1" are skipped. A missing key or bad
     * value throws and stops the loop, and the lists keep whatever was added before the failure.
     * It ends by asking the Dashboard to rebuild its account view.
     */
    public final void parseAccounts(JSONArray jSONArray) {
        try {
            ArrayList arrayList = new ArrayList();
            ArrayList arrayList2 = new ArrayList();
            ArrayList arrayList3 = new ArrayList();
            ArrayList arrayList4 = new ArrayList();
            ArrayList arrayList5 = new ArrayList();
            // The globals are pointed at the new lists before the loop starts, so readers see them
            // fill as parsing goes on, and any stale lists from an earlier call are replaced at
            // once.
            AppConstants.accountsJson = jSONArray;
            AppConstants.accountNumbers = arrayList;
            AppConstants.dashboardAccounts = arrayList5;
            AppConstants.impsAccounts = arrayList2;
            AppConstants.transferAccountNumbers = arrayList3;
            AppConstants.transferAccounts = arrayList4;
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                if (jSONObject.getString("isEnabled").equalsIgnoreCase("1")) {
                    Account account = new Account();
                    account.accountNumber = jSONObject.getString("account");
                    account.name = jSONObject.getString("accountType");
                    // A JSON null balance becomes 0.0; a balance present but not numeric makes
                    // getDouble throw, which ends the parse.
                    account.balance = !jSONObject.isNull("balance") ? Double.valueOf(jSONObject.getDouble("balance")) : Double.valueOf(0.0d);
                    // Dashboard display is decided separately from transfer rights, so an account
                    // can be on the dashboard and still be barred from transfers.
                    if (jSONObject.getString("displayDashboard").equalsIgnoreCase("1")) {
                        arrayList5.add(account);
                    }
                    // Every enabled account's number is listed here, whether or not it is shown on
                    // the dashboard or can transfer.
                    arrayList.add(jSONObject.getString("account").toString());
                    // The global lists are reassigned inside the loop. If no entry qualifies, the
                    // new lists set before the loop are left empty.
                    AppConstants.accountNumbers = arrayList;
                    AppConstants.dashboardAccounts = arrayList5;
                    // IMPS needs both flags. For example, canPerformTransfer "1" with
                    // canPerformImpsTransfer "0" skips this list but still passes the next test,
                    // so the account goes only into the transfer lists.
                    if (jSONObject.getString("canPerformTransfer").equalsIgnoreCase("1") && jSONObject.getString("canPerformImpsTransfer").equalsIgnoreCase("1")) {
                        arrayList2.add(account);
                        AppConstants.impsAccounts = arrayList2;
                    }
                    // General transfer rights need only canPerformTransfer, so the transfer lists
                    // always hold every IMPS account and possibly more.
                    if (jSONObject.getString("canPerformTransfer").equalsIgnoreCase("1")) {
                        arrayList3.add(jSONObject.getString("account").toString());
                        AppConstants.transferAccountNumbers = arrayList3;
                        arrayList4.add(account);
                        AppConstants.transferAccounts = arrayList4;
                    }
                }
            }
            ((Dashboard) this.activity).setupAccountView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies every customer field of each array element into AppConstants, then chooses the next
     * screen. The order is: terms dialog, forced password change, notification handling, security
     * questions, TPIN creation, and finally Dashboard. Each element runs the whole routing, so an
     * array with several elements starts several screens. A missing or mistyped key throws before
     * any navigation, and the empty catch then leaves the user on the current screen.
     */
    public final void parseCustomerInfo(JSONArray jSONArray) {
        try {
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                AppConstants.customerId = jSONObject.getString("customerId");
                AppConstants.bankName = jSONObject.getString("bankName");
                // The value is discarded; the read only makes a missing or non-integer
                // "changePassword" throw and end the parse.
                jSONObject.getInt("changePassword");
                AppConstants.isFinancial = jSONObject.getInt("isFinancial");
                AppConstants.isSecurityQuestionsAnswered = jSONObject.getBoolean("isSecurityQuestionsAnswered");
                AppConstants.lastLogin = jSONObject.getString("lastLogin");
                AppConstants.registeredMobile = jSONObject.getString("registeredMobile");
                // The session limit is converted and thrown away; like the read above, it only
                // requires the key to be present as an integer.
                String.valueOf(jSONObject.getInt("sessionTimeLimit"));
                AppConstants.profilePicUrl = jSONObject.getString("profilePicUrl");
                AppConstants.tcAgreedUrl = jSONObject.getString("tcAgreedUrl");
                AppConstants.reportEmail = jSONObject.getString("reportEmail");
                AppConstants.token = jSONObject.getString("token");
                // Joins the three trimmed address lines with single spaces. For example, " 12 Main
                // ", "" and "Town" become "12 Main  Town", with two spaces where the middle line
                // was empty.
                AppConstants.address = trimValue(jSONObject.getString("address1")) + " " + trimValue(jSONObject.getString("address2")) + " " + trimValue(jSONObject.getString("address3"));
                AppConstants.loginExpiryDays = jSONObject.getInt("loginExpiryDays");
                AppConstants.kycStatus = jSONObject.getString("kycStatus");
                AppConstants.customerName = jSONObject.getString("name");
                AppConstants.bankId = jSONObject.getString("bankId");
                // Read and discarded; it only makes "dashBoardMessage" a required key.
                jSONObject.getString("dashBoardMessage");
                AppConstants.isTpinAvailable = jSONObject.getInt("isTpinAvailable");
                AppConstants.isTpinSet = jSONObject.getBoolean("isTpinSet");
                AppConstants.isChannelSettingsAvailable = jSONObject.getInt("isChannelSettingsAvailable");
                AppConstants.isImpsAvailable = jSONObject.getBoolean("isImpsAvailable");
                AppConstants.isNeftAvailable = jSONObject.getBoolean("isNeftAvailable");
                AppConstants.isRtgsAvailable = jSONObject.getBoolean("isRtgsAvailable");
                AppConstants.isBillDeskAvailable = jSONObject.getBoolean("isBillDeskAvailable");
                AppConstants.isCppsAvailable = jSONObject.getBoolean("isCppsAvailable");
                AppConstants.isAtmOnOffAvailable = jSONObject.getBoolean("isAtmOnOffAvailable");
                AppConstants.isFdBookingAvailable = jSONObject.getBoolean("isFdBookingAvailable");
                AppConstants.blockEstatementRegistration = jSONObject.getBoolean("blockEstatementRegistration");
                AppConstants.securityQuestionsAnsweredEnabled = jSONObject.getBoolean("securityQuestionsAnsweredEnabled");
                // The terms flag is always read from the first element, not from element i. When
                // it is 0, the cast requires this screen to be a Login; otherwise the exception is
                // swallowed below.
                if (jSONArray.getJSONObject(0).getInt("tcAgreed") == 0) {
                    ((Login) this.activity).showTermsDialog();
                } else if (AppConstants.loginExpiryDays <= 0) {
                    startActivity(new Intent(this, ChangePassword.class).putExtra("isFirstTimeChangeLogin", "1"));
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else if (getIntent().hasExtra("notify")) {
                    if (getIntent().hasExtra("notificationId")) {
                        // Login.notificationId is a static value set elsewhere. Only the value 1
                        // opens NotificationHistory, which is passed the session token under the
                        // "Authorization" key.
                        if (Login.notificationId == 1) {
                            startActivity(new Intent(this, NotificationHistory.class).putExtra("notificationId", Login.notificationId).putExtra("Authorization", AppConstants.token));
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else if (!AppConstants.isSecurityQuestionsAnswered && AppConstants.securityQuestionsAnsweredEnabled) {
                            startActivity(new Intent(this, SetSecurityAnswers.class));
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else if (AppConstants.isTpinAvailable == 1 && AppConstants.isFinancial == 1) {
                            if (!AppConstants.isTpinSet) {
                                startActivity(new Intent(this, GenerateTpin.class));
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            } else {
                                startActivity(new Intent(this, Dashboard.class));
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                // Caches the first space-separated word of the customer name only
                                // when no name is stored yet. For example, a two-word name stores
                                // just the first word, so later calls to getCustName and
                                // restartToLogin pick the MPIN screen.
                                if (getCustName().equals("NA") || getCustName() == null || getCustName().equals("")) {
                                    SharedPreferences.Editor edit = this.activity.getSharedPreferences("CustNameSharedPref", 0).edit();
                                    String[] split = AppConstants.customerName.split(" ");
                                    Log.i("name", split + "");
                                    edit.putString("custName", split[0]);
                                    edit.apply();
                                }
                            }
                        } else {
                            startActivity(new Intent(this, Dashboard.class));
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            if (getCustName().equals("NA") || getCustName() == null || getCustName().equals("")) {
                                SharedPreferences.Editor edit2 = this.activity.getSharedPreferences("CustNameSharedPref", 0).edit();
                                String[] split2 = AppConstants.customerName.split(" ");
                                Log.i("name", split2 + "");
                                edit2.putString("custName", split2[0]);
                                edit2.apply();
                            }
                        }
                    } else if (!AppConstants.isSecurityQuestionsAnswered && AppConstants.securityQuestionsAnsweredEnabled) {
                        startActivity(new Intent(this, SetSecurityAnswers.class));
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } else if (AppConstants.isTpinAvailable == 1) {
                        if (!AppConstants.isTpinSet) {
                            startActivity(new Intent(this, GenerateTpin.class));
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else {
                            startActivity(new Intent(this, Dashboard.class));
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            if (getCustName().equals("NA") || getCustName() == null || getCustName().equals("")) {
                                SharedPreferences.Editor edit3 = this.activity.getSharedPreferences("CustNameSharedPref", 0).edit();
                                String[] split3 = AppConstants.customerName.split(" ");
                                Log.i("name", split3 + "");
                                edit3.putString("custName", split3[0]);
                                edit3.apply();
                            }
                        }
                    } else {
                        startActivity(new Intent(this, Dashboard.class));
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        if (getCustName().equals("NA") || getCustName() == null || getCustName().equals("")) {
                            SharedPreferences.Editor edit4 = this.activity.getSharedPreferences("CustNameSharedPref", 0).edit();
                            String[] split4 = AppConstants.customerName.split(" ");
                            Log.i("name", split4 + "");
                            edit4.putString("custName", split4[0]);
                            edit4.apply();
                        }
                    }
                } else if (!AppConstants.isSecurityQuestionsAnswered && AppConstants.securityQuestionsAnsweredEnabled) {
                    startActivity(new Intent(this, SetSecurityAnswers.class));
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else if (AppConstants.isTpinAvailable == 1) {
                    if (!AppConstants.isTpinSet) {
                        startActivity(new Intent(this, GenerateTpin.class));
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } else {
                        startActivity(new Intent(this, Dashboard.class));
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        if (getCustName().equals("NA") || getCustName() == null || getCustName().equals("")) {
                            SharedPreferences.Editor edit5 = this.activity.getSharedPreferences("CustNameSharedPref", 0).edit();
                            String[] split5 = AppConstants.customerName.split(" ");
                            Log.i("name", split5 + "");
                            edit5.putString("custName", split5[0]);
                            edit5.apply();
                        }
                    }
                } else {
                    startActivity(new Intent(this, Dashboard.class));
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    if (getCustName().equals("NA") || getCustName() == null || getCustName().equals("")) {
                        SharedPreferences.Editor edit6 = this.activity.getSharedPreferences("CustNameSharedPref", 0).edit();
                        String[] split6 = AppConstants.customerName.split(" ");
                        Log.i("name", split6 + "");
                        edit6.putString("custName", split6[0]);
                        edit6.apply();
                    }
                }
            }
        } catch (Exception unused) {
        }
    }

    /**
     * With no cached name ("NA" or empty), the full Login screen opens; otherwise MpinLogin does.
     * The flags value 335544320 combines FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TOP, and
     * finish() removes this screen.
     */
    public void restartToLogin(Context context) {
        if (getCustName().equals("NA") || getCustName().equals("")) {
            startActivity(new Intent(context, Login.class).setFlags(335544320));
            finish();
            return;
        }
        startActivity(new Intent(context, MpinLogin.class).setFlags(335544320));
        finish();
    }

    /**
     * clear() empties the whole preferences file, and commit() writes it at once on this thread.
     * Afterwards getCustName returns "NA", so restartToLogin and the logout reply go to the full
     * Login screen.
     */
    public final void clearCustName() {
        SharedPreferences.Editor edit = this.activity.getSharedPreferences("CustNameSharedPref", 0).edit();
        edit.clear();
        edit.commit();
    }

    /**
     * Uses the same NEW_TASK and CLEAR_TOP flags as restartToLogin, so an existing Dashboard is
     * brought forward with the screens above it closed, and this screen finishes.
     */
    public final void goToDashboard(Context context) {
        Intent intent = new Intent(context, Dashboard.class);
        intent.setFlags(335544320);
        startActivity(intent);
        finish();
    }

    /**
     * The inflated layout holds a cancel button and a confirm button, and str3 is a tag that sets
     * their labels. "BeneficiaryAdd" and "SuccessList" hide the cancel button (GONE); the three
     * Change tags show both buttons with their own labels; any other tag keeps the layout's
     * default text. The same tag goes to DialogConfirmListener, which acts on the confirm press.
     */
    public final void showActionDialog(Context context, String str, String str2, String str3) {
        View inflate = ((LayoutInflater) getSystemService("layout_inflater")).inflate(2131492932, (ViewGroup) null);
        Button button = (Button) inflate.findViewById(2131296392);
        Button button2 = (Button) inflate.findViewById(2131296404);
        if (str3.equalsIgnoreCase("BeneficiaryAdd")) {
            button.setVisibility(8);
            button2.setText(getString(2131821407));
        } else if (str3.equalsIgnoreCase("SuccessList")) {
            button.setVisibility(8);
            button2.setText(getString(2131821407));
        } else if (str3.equalsIgnoreCase("ChangePassword") || str3.equalsIgnoreCase("ChangeMpin") || str3.equalsIgnoreCase("ChangeTpin")) {
            button.setVisibility(0);
            button.setText(getString(2131821393));
            button2.setText(getString(2131821683));
        } else {
            button.setVisibility(0);
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(str);
        alertDialogBuilder.setMessage(str2);
        alertDialogBuilder.setView(inflate);
        // show() both builds and shows the dialog; the listeners are attached after it because
        // both need the dialog instance so they can close it.
        AlertDialog dialog = alertDialogBuilder.show();
        button.setOnClickListener(new DialogDismissListener(dialog, 6));
        button2.setOnClickListener(new DialogConfirmListener(this, dialog, str3, context));
    }

    /**
     * Shows a dialog that cannot be cancelled and lists label/value pairs. The caller must be an
     * AppCompatActivity and a BaseActivity, or the casts throw.
     */
    public final void showConfirmDialog(Context context, String str, String str2, List list, List list2) {
        // Shares its cancel and confirm button ids with the simple dialog layout, but inflates a
        // layout that also holds a list of pairs.
        View inflate = ((LayoutInflater) getSystemService("layout_inflater")).inflate(2131492952, (ViewGroup) null);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(2131296825);
        View view = (Button) inflate.findViewById(2131296392);
        Button button = (Button) inflate.findViewById(2131296404);
        button.setText(getString(2131820929));
        // list2 is cast to ArrayList, so callers must pass an ArrayList there or the cast throws.
        RecyclerView.Adapter pairListAdapter = new PairListAdapter((AppCompatActivity) context, list, (ArrayList) list2);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recyclerView.addItemDecoration(new DividerDecoration(context));
        recyclerView.setAdapter(pairListAdapter);
        pairListAdapter.notifyDataSetChanged();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(str);
        alertDialogBuilder.setMessage(str2);
        alertDialogBuilder.setView(inflate);
        // Not cancellable, so the dialog closes only through the two buttons: the first just
        // dismisses it, and the second calls back into the given activity through
        // ConfirmClickListener.
        alertDialogBuilder.setCancelable(false);
        AlertDialog dialog = alertDialogBuilder.show();
        view.setOnClickListener(new DialogDismissListener(dialog, 12));
        button.setOnClickListener(new ConfirmClickListener(dialog, (BaseActivity) context));
    }

    /**
     * Unlike showActionDialog, the cancel button is always visible with the layout's own labels.
     * The tag str3 and the target activity go to DialogConfirmListener.
     */
    public final void showConfirmDialog(BaseActivity baseActivity, String str, String str2, String str3) {
        View inflate = ((LayoutInflater) getSystemService("layout_inflater")).inflate(2131492932, (ViewGroup) null);
        View view = (Button) inflate.findViewById(2131296392);
        View view2 = (Button) inflate.findViewById(2131296404);
        view.setVisibility(0);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(str);
        alertDialogBuilder.setMessage(str2);
        alertDialogBuilder.setView(inflate);
        AlertDialog dialog = alertDialogBuilder.show();
        view.setOnClickListener(new DialogDismissListener(dialog, 11));
        view2.setOnClickListener(new DialogConfirmListener(this, dialog, str3, baseActivity, 4));
    }

    /**
     * On a Dashboard the dialog offers two buttons with the dashboard labels; from any other
     * screen only the confirm button shows, and the cancel button is removed from the layout
     * (GONE).
     */
    public final void showDashboardDialog(Context context, String str) {
        View inflate = ((LayoutInflater) getSystemService("layout_inflater")).inflate(2131492932, (ViewGroup) null);
        Button button = (Button) inflate.findViewById(2131296392);
        Button button2 = (Button) inflate.findViewById(2131296404);
        if (context instanceof Dashboard) {
            button2.setText(getString(2131821683));
            button.setText(getString(2131821393));
            button.setVisibility(0);
        } else {
            button2.setText(getString(2131821407));
            button.setVisibility(8);
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(context.getString(2131820841));
        alertDialogBuilder.setMessage(str);
        alertDialogBuilder.setView(inflate);
        AlertDialog dialog = alertDialogBuilder.show();
        button.setOnClickListener(new DialogDismissListener(dialog, 1));
        button2.setOnClickListener(new ConfirmClickListener(this, dialog, 1));
    }

    /**
     * The cancel button is GONE and the dialog cannot be cancelled, so the confirm button, handled
     * by ConfirmClickListener, is the only way to close it.
     */
    public final void showInfoDialog(Context context, String str) {
        View inflate = ((LayoutInflater) getSystemService("layout_inflater")).inflate(2131492932, (ViewGroup) null);
        View view = (Button) inflate.findViewById(2131296392);
        Button button = (Button) inflate.findViewById(2131296404);
        button.setText(getString(2131821407));
        view.setVisibility(8);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(context.getString(2131820841));
        alertDialogBuilder.setMessage(str);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setView(inflate);
        AlertDialog dialog = alertDialogBuilder.show();
        button.setOnClickListener(new ConfirmClickListener(this, dialog, 2));
    }

    /**
     * INVISIBLE (4) hides the cancel button but keeps its space, unlike GONE in showInfoDialog, so
     * the confirm button keeps its place. The title resource is read through this.activity, so
     * onCreate must have run first.
     */
    public final void showSuccessDialog(Success success, String str) {
        View inflate = ((LayoutInflater) getSystemService("layout_inflater")).inflate(2131492932, (ViewGroup) null);
        View view = (Button) inflate.findViewById(2131296392);
        Button button = (Button) inflate.findViewById(2131296404);
        button.setText(getString(2131821407));
        view.setVisibility(4);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(this.activity.getString(2131820841));
        alertDialogBuilder.setMessage(str);
        alertDialogBuilder.setView(inflate);
        alertDialogBuilder.setCancelable(false);
        AlertDialog dialog = alertDialogBuilder.show();
        view.setOnClickListener(new DialogDismissListener(dialog, 9));
        button.setOnClickListener(new ConfirmClickListener(this, dialog, success));
    }

    /**
     * The confirm button goes to NavigateClickListener, which receives the calling context;
     * handleResponse uses this dialog for response_code "-1".
     */
    public final void showNetworkErrorDialog(Context context, String str) {
        View inflate = ((LayoutInflater) getSystemService("layout_inflater")).inflate(2131492932, (ViewGroup) null);
        View view = (Button) inflate.findViewById(2131296392);
        Button button = (Button) inflate.findViewById(2131296404);
        button.setText(getString(2131821407));
        view.setVisibility(4);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(context.getString(2131820841));
        alertDialogBuilder.setMessage(str);
        alertDialogBuilder.setView(inflate);
        alertDialogBuilder.setCancelable(false);
        AlertDialog dialog = alertDialogBuilder.show();
        view.setOnClickListener(new DialogDismissListener(dialog, 8));
        button.setOnClickListener(new NavigateClickListener(this, dialog, context, 1));
    }

    /**
     * The image shows AppConstants.qrCodeBitmap, which must be set before this call. The ImageView
     * is also passed to the confirm listener, which acts on the shown QR code.
     */
    public final void showQrCodeDialog(AccountsSummary accountsSummary, String str, String str2) {
        View inflate = ((LayoutInflater) getSystemService("layout_inflater")).inflate(2131492932, (ViewGroup) null);
        Button button = (Button) inflate.findViewById(2131296392);
        Button button2 = (Button) inflate.findViewById(2131296404);
        ImageView imageView = (ImageView) inflate.findViewById(2131296815);
        imageView.setImageBitmap(AppConstants.qrCodeBitmap);
        imageView.setVisibility(0);
        button2.setText(getString(2131821542));
        button.setText(getString(2131821393));
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(accountsSummary.getString(2131820841));
        alertDialogBuilder.setMessage(str);
        alertDialogBuilder.setView(inflate);
        alertDialogBuilder.setCancelable(false);
        AlertDialog dialog = alertDialogBuilder.show();
        button.setOnClickListener(new DialogDismissListener(dialog, 5));
        button2.setOnClickListener(new DialogConfirmListener(this, dialog, str2, accountsSummary, imageView));
    }

    /**
     * Keeps the layout's default labels and stays cancellable; confirming goes to
     * AtmSubmitListener with the ATM screen.
     */
    public final void showAtmDialog(AtmTransactionOn atmTransactionOn, String str, String str2) {
        View inflate = ((LayoutInflater) getSystemService("layout_inflater")).inflate(2131492932, (ViewGroup) null);
        View view = (Button) inflate.findViewById(2131296392);
        View view2 = (Button) inflate.findViewById(2131296404);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(str);
        alertDialogBuilder.setMessage(str2);
        alertDialogBuilder.setView(inflate);
        AlertDialog dialog = alertDialogBuilder.show();
        view.setOnClickListener(new DialogDismissListener(dialog, 2));
        view2.setOnClickListener(new AtmSubmitListener(dialog, atmTransactionOn, 0));
    }

    /**
     * The message is given to DialogClickListener as well, so the confirm action can use the same
     * text that was shown.
     */
    public final void showResponseErrorDialog(Context context, String str) {
        View inflate = ((LayoutInflater) getSystemService("layout_inflater")).inflate(2131492932, (ViewGroup) null);
        View view = (Button) inflate.findViewById(2131296392);
        Button button = (Button) inflate.findViewById(2131296404);
        button.setText(getString(2131821407));
        view.setVisibility(4);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(context.getString(2131820841));
        alertDialogBuilder.setMessage(str);
        alertDialogBuilder.setView(inflate);
        alertDialogBuilder.setCancelable(false);
        AlertDialog dialog = alertDialogBuilder.show();
        view.setOnClickListener(new DialogDismissListener(dialog, 3));
        button.setOnClickListener(new DialogClickListener(this, dialog, str, 1));
    }

    /**
     * The labels depend on the caller's screen type: AnswerSecurityQuestionsNoAuth and
     * SetSecurityAnswers get two buttons with their own confirm text, and any other screen gets
     * only the confirm button. Confirming goes to NavigateClickListener.
     */
    public final void showSecurityAnswersDialog(Context context, String str) {
        View inflate = ((LayoutInflater) getSystemService("layout_inflater")).inflate(2131492932, (ViewGroup) null);
        Button button = (Button) inflate.findViewById(2131296392);
        Button button2 = (Button) inflate.findViewById(2131296404);
        if (context instanceof AnswerSecurityQuestionsNoAuth) {
            button2.setText(getString(2131821407));
            button.setText(getString(2131821393));
            button.setVisibility(0);
        } else if (context instanceof SetSecurityAnswers) {
            button2.setText(getString(2131821683));
            button.setText(getString(2131821393));
            button.setVisibility(0);
        } else {
            button2.setText(getString(2131821407));
            button.setVisibility(4);
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(context.getString(2131820841));
        alertDialogBuilder.setMessage(str);
        alertDialogBuilder.setView(inflate);
        alertDialogBuilder.setCancelable(false);
        AlertDialog dialog = alertDialogBuilder.show();
        button.setOnClickListener(new DialogDismissListener(dialog, 7));
        button2.setOnClickListener(new NavigateClickListener(this, dialog, context, 0));
    }

    /**
     * The dialog is created first and shown only at the end, after the web view is set up and the
     * listeners are attached. The builder uses the given activity, but the view is inflated with
     * this activity's inflater.
     */
    public final void showPolicyDialog(Activity activity) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
        View inflate = getLayoutInflater().inflate(2131493015, (ViewGroup) null);
        alertBuilder.setView(inflate);
        Dialog dialog = alertBuilder.create();
        View view = (Button) inflate.findViewById(2131296392);
        View view2 = (Button) inflate.findViewById(2131296404);
        WebView webView = (WebView) inflate.findViewById(2131297144);
        // JavaScript is enabled before loading so the policy page can run its scripts; any loading
        // error is only printed.
        webView.getSettings().setJavaScriptEnabled(true);
        try {
            webView.setWebViewClient(new AppWebViewClient());
            webView.loadUrl("https://mobilebanking.bank.example:11420/docs/Ppolicy.html");
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) inflate.findViewById(2131296426);
        view2.setOnClickListener(new NavigationClickListener(this, 2, dialog));
        view.setOnClickListener(new ScreenClickListener(4, dialog));
        dialog.show();
    }

    /**
     * Builds and shows a spotlight prompt over the given view.
     */
    public final void showSpotlight(String str, String str2, View view) {
        // The prompt highlights the given view with the two texts as its title and description,
        // and the interpolator shapes its reveal animation.
        new MaterialTapTargetPrompt.Builder(this)
                .setTarget(view)
                .setPrimaryText(str)
                .setSecondaryText(str2)
                .setAnimationInterpolator(new FastOutSlowInInterpolator())
                .setMaxTextWidth(2131165616)
                .setIcon(android.R.drawable.ic_menu_delete)
                .show();
    }

    /**
     * Declared final and left empty, so no subclass can react to this callback.
     */
    @Override
    public final void onCancel() {
    }

    /**
     * Responses without an "action" key are ignored. response_code "-1" is checked before the
     * action, so any action with that code shows the network-error dialog. A logout reply with
     * code "1" returns to MPIN login when a name is cached, and to full login otherwise; code "0"
     * shows the server message. Subclasses can override this method and call super to keep this
     * handling.
     */
    @Override
    public void handleResponse(JSONObject jSONObject) {
        try {
            if (jSONObject.has("action")) {
                if (jSONObject.getString("response_code").equalsIgnoreCase("-1")) {
                    showNetworkErrorDialog(this.activity, jSONObject.getString("response_message"));
                } else if (jSONObject.getString("action").equalsIgnoreCase("logout") || jSONObject.getString("action").equalsIgnoreCase("/imps/customer/logout")) {
                    if (jSONObject.getString("response_code").equalsIgnoreCase("1")) {
                        if (getCustName().equals("NA") || getCustName().equals("")) {
                            goToLogin(1);
                        } else {
                            goToMpinLogin(getCustName(), 1);
                        }
                    } else if (jSONObject.getString("response_code").equalsIgnoreCase("0")) {
                        showResponseErrorDialog(this.activity, jSONObject.getString("response_message"));
                    }
                } else {
                    if ((jSONObject.getString("action").equalsIgnoreCase("deactivate_beneficiary") || jSONObject.getString("action").equalsIgnoreCase("/imps/account/deactivate_beneficiary"))
                            && !jSONObject.getString("response_code").equalsIgnoreCase("1")) {
                        jSONObject.getString("response_code").equalsIgnoreCase("0");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * get() blocks the calling thread until ForegroundProcessTask finishes. A true result opens
     * the NoInternet screen; any failure, including an interrupted wait, is only printed.
     */
    @Override
    public final void onForeground() {
        try {
            boolean booleanValue = ((Boolean) new ForegroundProcessTask().execute(new Context[]{this.activity}).get()).booleanValue();
            Log.i("foregroud", booleanValue + "");
            if (booleanValue) {
                startActivity(new Intent(this.activity, NoInternet.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setContentView and the activity field are set before anything else, because the helpers
     * below read this.activity. The receiver listens for CONNECTIVITY_CHANGE broadcasts and
     * reports to this screen through its listener field.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492909);
        this.activity = this;
        this.networkReceiver = new NetworkReceiver();
        // The two resource strings pass through ActivityProcess.decrypt before they reach
        // CryptoHelper; an error there is not caught and ends onCreate.
        this.cryptoHelper = new CryptoHelper(ActivityProcess.decrypt(getResources().getString(2131820629)), ActivityProcess.decrypt(getResources().getString(2131820628)));
        try {
            Log.i("register receiver", "register receiver");
            registerReceiver(this.networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            NetworkReceiver networkReceiver = this.networkReceiver;
            if (networkReceiver != null) {
                networkReceiver.listener = this;
            }
        } catch (Exception e) {
        }
    }

    /**
     * super.onDestroy() runs first. unregisterReceiver throws if the receiver was never
     * registered, and the empty catch drops that error.
     */
    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            if (this.networkReceiver != null) {
                unregisterReceiver(this.networkReceiver);
                this.networkReceiver = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * The request URL is the decrypted base address joined with a decrypted path from resources.
     * It is a POST with no parameters and carries the session token, and the reply comes back to
     * this activity as its ResponseListener; errors are only printed.
     */
    public final void logout() {
        try {
            String concat = ActivityProcess.decrypt("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.decrypt(getString(2131820983)));
            new ApiRequest(this.activity, concat, "post", new LinkedHashMap(), AppConstants.token, this).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The beneficiary id is the only parameter of the POST. If building the URL fails, the address
     * falls back to an empty string and the request is still executed.
     */
    public final void deactivateBeneficiary(String str) {
        String str2;
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("beneficiaryId", str);
        try {
            str2 = ActivityProcess.decrypt("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.decrypt(getString(2131820961)));
        } catch (Exception e) {
            str2 = "";
        }
        new ApiRequest(this.activity, str2, "post", linkedHashMap, AppConstants.token, this).execute();
    }

    /**
     * Returns "NA" when no name was ever stored or after clearCustName; callers compare against
     * "NA" and the empty string to choose between full login and MPIN login.
     */
    public final String getCustName() {
        return this.activity.getSharedPreferences("CustNameSharedPref", 0).getString("custName", "NA");
    }
}
