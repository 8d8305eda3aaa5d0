package app.imps.payees;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.imps.StartTest;
import app.imps.activities.Login;

/** Shared setup of this package: the signed-in session, and what a screen shows. */
final class Session {

    /** The message of the app's own error reply for a request that reaches no server. */
    static final String NETWORK_ERROR = "Network Error please check your network connection and try again later.";

    private Session() {
    }

    /**
     * Signs in the way the app does: Login hands the login reply to BaseActivity.parseCustomerInfo,
     * which fills AppConstants, and the account list goes through BaseActivity.parseAccounts.
     * Requests run at once (no server can answer here), so their error replies wait on the main
     * looper in order.
     */
    static void signIn() throws Exception {
        StartTest.deviceReady();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        JSONObject customer = new JSONObject()
                .put("customerId", "C1001").put("bankName", "OWN BANK").put("bankId", "7")
                .put("changePassword", 0).put("isFinancial", 1).put("isSecurityQuestionsAnswered", true)
                .put("lastLogin", "01-01-2024").put("registeredMobile", "9876543210")
                .put("sessionTimeLimit", 300).put("profilePicUrl", "").put("tcAgreedUrl", "")
                .put("reportEmail", "care@bank.example").put("token", "TOKEN-1")
                .put("address1", "1 Main Road").put("address2", "Ward 2").put("address3", "City")
                .put("loginExpiryDays", 90).put("kycStatus", "Y").put("name", "Asha Rao")
                .put("dashBoardMessage", "").put("isTpinAvailable", 0).put("isTpinSet", true)
                .put("isChannelSettingsAvailable", 0).put("isImpsAvailable", true)
                .put("isNeftAvailable", true).put("isRtgsAvailable", false).put("isBillDeskAvailable", true)
                .put("isCppsAvailable", false).put("isAtmOnOffAvailable", false)
                .put("isFdBookingAvailable", false).put("blockEstatementRegistration", false)
                .put("securityQuestionsAnsweredEnabled", false).put("tcAgreed", 1);
        JSONObject account = new JSONObject().put("account", "001100110011").put("accountType", "SB")
                .put("balance", 5000.0).put("isEnabled", "1").put("displayDashboard", "1")
                .put("canPerformTransfer", "1").put("canPerformImpsTransfer", "1").put("mmid", "9001001");
        Login login = Robolectric.buildActivity(Login.class).create().get();
        login.handleResponse(new JSONObject().put("action", "login").put("response_code", "1")
                .put("results", new JSONArray().put(customer).toString()));
        login.parseAccounts(new JSONArray().put(account));
        idle();
        ShadowLog.clear();
    }

    /** Runs what is due on the main looper. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A screen logged the reply to a request whose address ends in the given path resource. */
    static boolean requested(String path) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(path)) {
                return true;
            }
        }
        return false;
    }

    /** The latest dialog shown, leaving aside the progress dialogs of requests. */
    private static Dialog latestDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        int last = shown.size() - 1;
        while (shown.get(last) instanceof ProgressDialog) {
            last--;
        }
        return shown.get(last);
    }

    /** The message of the latest dialog. */
    static String dialogMessage() {
        TextView message = latestDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    /** Clicks a button of the latest dialog's own layout (R.id.confirm, R.id.cancel ...). */
    static void clickInDialog(int id) {
        idle();
        latestDialog().findViewById(id).performClick();
        idle();
    }

    /**
     * The text of the newest snackbar in the screen's window. Material shows one snackbar at a time
     * (one left by an earlier screen first slides out), so this lets a second pass, well within the
     * time that a long snackbar stays.
     */
    static String snackbarText(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView[] newest = new TextView[1];
        find(activity.getWindow().getDecorView(), newest);
        return newest[0] == null ? null : newest[0].getText().toString();
    }

    private static void find(View view, TextView[] newest) {
        if (view.getId() == com.google.android.material.R.id.snackbar_text) {
            newest[0] = (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), newest);
            }
        }
    }
}
