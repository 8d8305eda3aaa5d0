/*
 * Runs the login screen: on each resume it checks the device and connection in a fixed order, and
 * it loads server data only when no check matches. onCreate first handles launch extras. It can
 * show a logout confirmation and it keeps a notification id in a static field. It then tests the
 * app's files path, binds the views, wires their listeners and asks for privacy-policy acceptance
 * if that has not been given. handleResponse dispatches each server reply by its "action" value.
 * After terms acceptance it routes to security answers, TPIN generation or the dashboard using
 * flags held in AppConstants.
 */
package app.imps.activities;

import app.imps.R;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.appcompat.app.AlertDialog;

import app.imps.ActivityProcess;
import app.imps.customfonts.CustomTextView;

import base.BaseActivity;
import app.listeners.DialogDismissListener;
import app.listeners.LoginButtonListener;
import app.listeners.LoginClickListener;
import app.listeners.DialogClickListener;
import app.listeners.NavigationClickListener;

import com.google.android.material.textfield.TextInputEditText;

import models.AppConstants;
import app.payload.DeviceIdUtils;
import environment.EnvironmentChecker;
import app.imps.payments.HideKeyboardFragment;
import app.log.AppUtils;
import network.ApiRequest;
import runtime.RuntimeChecker;
import toggles.CheckedChangeListener;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Login screen.
 */
public class Login extends BaseActivity {

    public EditText userIdField;
    /**
     * Set to this in onCreate and used as the context for dialogs and preferences; onResume relies
     * on onCreate having run first.
     */
    public Login activity;
    public Button loginButton;
    public Button signUpButton;
    public Button forgotPinButton;
    public TextView forgotPasswordText;
    public TextInputEditText passwordField;
    public CoordinatorLayout coordinatorLayout;
    public AppCompatCheckBox rememberCheckBox;
    public CustomTextView termsLink;
    public TextView registerText;
    public DeviceIdUtils dataHelper;
    /**
     * Static, so it is shared by all instances; it changes only when an intent carries
     * "notificationId" and otherwise keeps its earlier value.
     */
    public static int notificationId;

    /**
     * The checks run in order and the first one that matches shows its dialog and ends the chain,
     * so fetchServerData runs only when none match. Any exception in the try block is logged under
     * "Crypto", and the remaining checks and the fetch are skipped.
     */
    @Override
    public final void onResume() {
        super.onResume();

        try {
            // These logging calls run before the checks, so an exception from encrypt or decrypt
            // skips every check and the fetch.
            Log.i("url imps", ActivityProcess.encrypt("https://mobileuat.corebank.example:10811/imps/"));
            Log.i("url billdesk", ActivityProcess.encrypt("fin/getApplicationBlockagePackages"));
            Log.i("url_decr imps", ActivityProcess.decrypt("D816CECA5694F6A576A15A0FAB356D1922BD0C56FA6332E2A018F2790470213DA1C701B4BCC4B499082E73E148858CBD"));

            // A rooted device gets only the root dialog, even if a VPN is also active, because the
            // else-if chain stops at the first match.
            if (AppUtils.isDeviceRooted(getApplicationContext()))
                showInfoDialog(activity, getString(2131821010));
            // Blocks use while a VPN is connected
            else if (((ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(
                    ConnectivityManager.TYPE_VPN).isConnectedOrConnecting())
                showInfoDialog(activity, getString(2131821680));
            else if (EnvironmentChecker.isUnsafe(getApplicationContext()))
                showInfoDialog(activity, getString(2131821009));
            else if (RuntimeChecker.isUnsafe())
                showInfoDialog(activity, getString(2131821020));
            else
                fetchServerData();
        } catch (Exception e) {
            Log.i("Crypto", e.toString());
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131493019);

        // Must be assigned before the dialogs below use it as their context.
        activity = this;

        if (getIntent().hasExtra("FINGER_PRINT_ENABLED")) {
            getIntent().getBooleanExtra("FINGER_PRINT_ENABLED", false);
        }

        // hasExtra is tested first, so getStringExtra is only read when the extra exists; "1" is
        // compared ignoring case.
        if (getIntent().hasExtra("logout") && getIntent().getStringExtra("logout").equalsIgnoreCase("1")) {
            Context context = activity;
            String s = getString(2131821518);

            View logoutView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(2131492932, null);

            Button dialogButtonYes = (Button) logoutView.findViewById(2131296392);
            Button dialogButtonNo = (Button) logoutView.findViewById(2131296404);

            dialogButtonNo.setText(getString(2131821407));
            dialogButtonYes.setText(getString(2131821474));

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

            alertDialogBuilder.setTitle(context.getString(2131820841));
            alertDialogBuilder.setMessage(s);
            alertDialogBuilder.setView(logoutView);
            // Not cancelable, so the user can close it only through one of its two buttons.
            alertDialogBuilder.setCancelable(false);

            AlertDialog alertDialog = alertDialogBuilder.show();

            // The listeners are attached after show() because both take the AlertDialog instance
            // that show returns.
            dialogButtonYes.setOnClickListener(new LoginClickListener(this, alertDialog, 1));

            dialogButtonNo.setOnClickListener(new DialogDismissListener(alertDialog, 4));
        }

        if (getIntent().hasExtra("notificationId")) {
            notificationId = this.getIntent().getIntExtra("notificationId", 0);
        }

        try {
            // Example: a files path with two dots gives no dialog, while one with three dots stops
            // the loop at a count of 3 and shows the dialog.
            String appDirectory = activity.getFilesDir().getAbsolutePath().toString();
            int dirCount = 0;

            // Counts the dots in the files path, stopping once more than two are found
            for (int i = 0; i < appDirectory.length() && dirCount <= 2; i++) {
                if (appDirectory.charAt(i) == '.')
                    dirCount += 1;
            }

            if (dirCount > 2)
                showInfoDialog(activity, getString(2131821408));

            // bindViews must come before setClickListeners, which reads the button fields that
            // bindViews assigns.
            bindViews();
            setClickListeners();

            // The flag defaults to false, so the policy dialog appears on every create until that
            // preference is stored as true.
            if (!activity.getSharedPreferences("setPrivacyPolicyAccepted", MODE_PRIVATE)
                    .getBoolean("setPrivacyPolicyAccepted", false))

                showPolicyDialog(this);
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds a terms dialog whose whole link text, taken from AppConstants.tcAgreedUrl, is
     * underlined and clickable. Its yes button gets DialogClickListener and its no button gets
     * LoginClickListener with code 0. The dialog is cancelable, unlike the logout one.
     */
    public final void showTermsDialog() {
        Login login = activity;
        getResources().getString(2131821224);
        String linkText = AppConstants.tcAgreedUrl;

        View termsView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(2131492934, null);

        Button dialogButtonYes = (Button) termsView.findViewById(2131296392);
        Button dialogButtonNo = (Button) termsView.findViewById(2131296404);
        TextView linkView = (TextView) termsView.findViewById(2131297166);

        dialogButtonYes.setText(getString(2131821393));
        dialogButtonNo.setText(getString(2131821683));

        SpannableString underlinedLink = new SpannableString(linkText);
        // The span runs from index 0 to the full text length, so every character is underlined.
        underlinedLink.setSpan(new UnderlineSpan(), 0, linkText.length(), 0);
        linkView.setText(underlinedLink);
        linkView.setOnClickListener(new NavigationClickListener(this, 1, linkView));

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(termsView);

        AlertDialog alertDialog = alertDialogBuilder.show();

        // Attached after show() for the same reason as in onCreate: the listeners need the shown
        // dialog.
        dialogButtonYes.setOnClickListener(new DialogClickListener(this, login, alertDialog));
        dialogButtonNo.setOnClickListener(new LoginClickListener(this, alertDialog, 0));
    }

    /**
     * Called after login replies with codes "0" or "-1", and before the dashboard on one
     * terms-accepted path; focus goes back to the user id field.
     */
    public final void clearInputFields() {
        userIdField.setText("");
        passwordField.setText("");
        userIdField.requestFocus();
    }

    /**
     * Assigns every view field and also wires the checkbox and the terms link, which
     * setClickListeners does not touch.
     */
    public final void bindViews() {
        coordinatorLayout = (CoordinatorLayout) findViewById(2131296453);
        loginButton = (Button) findViewById(2131296400);
        signUpButton = (Button) findViewById(2131296395);
        forgotPinButton = (Button) findViewById(2131296397);
        forgotPasswordText = (TextView) findViewById(2131297052);
        registerText = (TextView) findViewById(2131296988);
        userIdField = (EditText) findViewById(2131296521);
        passwordField = (TextInputEditText) findViewById(2131296537);

        // HideKeyboardFragment is constructed for every package name except app.imps.clientbank.
        if (!getApplicationContext().getPackageName().equals("app.imps.clientbank"))
            new HideKeyboardFragment();

        rememberCheckBox = (AppCompatCheckBox) findViewById(2131296426);
        termsLink = findViewById(2131297136);

        rememberCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));

        // Code 0 here and codes 1 to 5 in setClickListeners give each of the six views its own
        // LoginButtonListener code.
        termsLink.setOnClickListener(new LoginButtonListener(this, 0));
    }

    public final void setClickListeners() {
        loginButton.setOnClickListener(new LoginButtonListener(this, 1));
        signUpButton.setOnClickListener(new LoginButtonListener(this, 2));
        forgotPinButton.setOnClickListener(new LoginButtonListener(this, 3));
        forgotPasswordText.setOnClickListener(new LoginButtonListener(this, 4));
        registerText.setOnClickListener(new LoginButtonListener(this, 5));
    }

    /**
     * Moves the task back, finishes every activity in this affinity, then ends the process with
     * status 1, so back never returns to an earlier screen.
     */
    @Override
    public final void onBackPressed() {
        moveTaskToBack(true);
        finishAffinity();
        System.exit(1);
    }

    /**
     * Initializes DeviceIdUtils before sending a GET request with an empty parameter map and
     * AppConstants.token. The URL is the concatenation of two decrypted parts.
     */
    public final void fetchServerData() {
        DeviceIdUtils.initialize(activity);

        LinkedHashMap params = new LinkedHashMap<>();

        String url = "";

        try {
            url = ActivityProcess.decrypt("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
                    .concat(ActivityProcess.decrypt(getString(2131821152)));
        } catch (Exception ignored) {
        }

        new ApiRequest(activity, url, "get", params, AppConstants.token, this).execute();
    }

    /**
     * Replies with "response_code" "1" count as success, and "0" and "-1" show error dialogs. Any
     * exception is printed and swallowed, so steps already done stay done and the rest are
     * skipped.
     */
    @Override
    public final void handleResponse(JSONObject response) {

        try {
            if (response.has("action")) {
                if (response.getString("action").equals("login")) {
                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        // Customer details are parsed only when a successful login reply also
                        // carries "results".
                        if (response.has("results"))
                            parseCustomerInfo(new JSONArray(response.getString("results")));
                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        clearInputFields();

                        showResponseErrorDialog(activity, response.getString("response_message"));
                    } else if (response.getString("response_code").equalsIgnoreCase("-1")) {
                        clearInputFields();
                        showNetworkErrorDialog(activity, response.getString("response_message"));
                    }
                } else if (response.getString("action").equalsIgnoreCase("insert_tc")) {

                    if (response.getString("response_code").equalsIgnoreCase("1")) {

                        // Routing order: unanswered security questions come first, but only when
                        // that feature is enabled. Next come TPIN availability and financial
                        // access, both 1. Example: answered=true, isTpinAvailable=1,
                        // isFinancial=1, isTpinSet=false opens GenerateTpin.
                        if (!AppConstants.isSecurityQuestionsAnswered && AppConstants.securityQuestionsAnsweredEnabled) {
                            startActivity(new Intent(this, SetSecurityAnswers.class));
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else if (AppConstants.isTpinAvailable == 1 && AppConstants.isFinancial == 1) {
                            if (!AppConstants.isTpinSet) {
                                startActivity(new Intent(this, GenerateTpin.class));
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            } else {
                                startActivity(new Intent(this, Dashboard.class));

                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                                // When the stored name is "NA" or empty, the first space-separated
                                // word of AppConstants.customerName is saved as "custName"; for
                                // example "X Y" stores "X".
                                if (getCustName().equals("NA")
                                        || getCustName() == null
                                        || getCustName().equals("")) {
                                    SharedPreferences.Editor custNameEditor = activity.
                                            getSharedPreferences("CustNameSharedPref", MODE_PRIVATE).edit();
                                    String[] separateCustName = AppConstants.customerName.split(" ");
                                    Log.i("name", "" + separateCustName);
                                    custNameEditor.putString("custName", separateCustName[0]);
                                    custNameEditor.apply();
                                }
                            }
                        } else {
                            // Unlike the TPIN path above, this path clears the input fields before
                            // opening the dashboard.
                            clearInputFields();

                            startActivity(new Intent(this, Dashboard.class));

                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                            if (getCustName().equals("NA")
                                    || getCustName() == null
                                    || getCustName().equals("")) {
                                SharedPreferences.Editor custNameEditor = activity.
                                        getSharedPreferences("CustNameSharedPref", MODE_PRIVATE).edit();
                                String[] separateCustName = AppConstants.customerName.split(" ");
                                Log.i("name", "" + separateCustName);
                                custNameEditor.putString("custName", separateCustName[0]);
                                custNameEditor.apply();
                            }
                        }
                    }
                } else if (response.getString("action").equals("insertSubscribedUsers")) {
                    Log.i("insertSubscribedUsers", "insertSubscribedUsers");

                    // Both codes show the server's message in the same dialog.
                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        showResponseErrorDialog(activity, response.getString("response_message"));
                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        showResponseErrorDialog(activity, response.getString("response_message"));
                    }
                } else if (response.getString("action").equals("getApplicationBlockagePackages")
                        && response.getString("response_code").equalsIgnoreCase("1")) {
                    // Each result entry is treated as a package name; one info dialog is shown per
                    // installed package, so two installed matches show two dialogs.
                    JSONArray actions = new JSONArray(response.getString("results"));

                    for (int i = 0; i < actions.length(); i++) {
                        String packageName = String.valueOf(actions.get(i));
                        PackageManager packageManager = getPackageManager();
                        boolean installed = false;
                        try {
                            // getPackageInfo throws NameNotFoundException for a package that is
                            // not installed, which leaves installed false.
                            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                            installed = true;
                        } catch (PackageManager.NameNotFoundException ignored) {
                        }

                        if (installed)
                            showInfoDialog(activity, getString(2131821580));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
