package app.imps.transfers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import app.imps.StartTest;
import app.imps.activities.Dashboard;
import app.imps.activities.Login;

/**
 * Shared setup of the transfer tests: the device, a signed-in session built the way the app builds
 * it (Login's parseCustomerInfo on a login reply, Dashboard's handling of the account list), and
 * the requests that screens send, which wait in {@link #network} until a test runs them (their
 * addresses are hidden, so each ends in the app's "-1" network-error reply).
 */
final class Bank {
    static final String OWN = "100200300400";
    static final String OTHER_OWN = "100200300500";
    static PausedExecutorService network;

    private Bank() {
    }

    /** Signs in with the given TPIN and channel flags and loads two own accounts (one IMPS-enabled). */
    static void signIn(int isTpinAvailable, boolean isTpinSet, boolean imps, boolean rtgs, int channelSettings)
            throws Exception {
        StartTest.deviceReady();
        network = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(network);
        JSONObject customer = new JSONObject().put("customerId", "C100").put("bankName", "Own Bank")
                .put("changePassword", 0).put("isFinancial", 1).put("isSecurityQuestionsAnswered", true)
                .put("lastLogin", "2024-01-01").put("registeredMobile", "9800000000").put("sessionTimeLimit", 300)
                .put("profilePicUrl", "").put("tcAgreedUrl", "").put("reportEmail", "").put("token", "T0K")
                .put("address1", "1 Main Rd").put("address2", "Ward 2").put("address3", "Pune")
                .put("loginExpiryDays", 90).put("kycStatus", "1").put("name", "Asha Rao").put("bankId", "1")
                .put("dashBoardMessage", "").put("isTpinAvailable", isTpinAvailable).put("isTpinSet", isTpinSet)
                .put("isChannelSettingsAvailable", channelSettings).put("isImpsAvailable", imps)
                .put("isNeftAvailable", true).put("isRtgsAvailable", rtgs).put("isBillDeskAvailable", false)
                .put("isCppsAvailable", false).put("isAtmOnOffAvailable", false).put("isFdBookingAvailable", false)
                .put("blockEstatementRegistration", false).put("securityQuestionsAnsweredEnabled", false)
                .put("tcAgreed", 1);
        Robolectric.buildActivity(Login.class).get().parseCustomerInfo(new JSONArray().put(customer));
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        dashboard.handleResponse(reply("active_account_list", "1", "", accounts()));
        idle();
    }

    static JSONArray accounts() throws Exception {
        return new JSONArray()
                .put(account(OWN, "1", "9001"))
                .put(account(OTHER_OWN, "0", "9002"));
    }

    private static JSONObject account(String number, String imps, String mmid) throws Exception {
        return new JSONObject().put("account", number).put("accountType", "SB").put("balance", 5000.0)
                .put("displayDashboard", "1").put("isEnabled", "1").put("canPerformTransfer", "1")
                .put("canPerformImpsTransfer", imps).put("mmid", mmid);
    }

    /** The saved beneficiaries as the server lists them: one external, one in this bank, one own. */
    static JSONArray beneficiaries() throws Exception {
        return new JSONArray()
                .put(beneficiary("7", "Ravi Kumar", "5550001111", "HDFC0000123", "0", "0"))
                .put(beneficiary("8", "Meena Shah", "100200399999", "OWNB0000001", "1", "0"))
                .put(beneficiary("9", "Asha Rao", OTHER_OWN, "OWNB0000001", "1", "1"));
    }

    private static JSONObject beneficiary(String id, String name, String account, String ifsc, String internal,
                                          String self) throws Exception {
        return new JSONObject().put("id", id).put("name", name).put("beneficiaryAccount", account)
                .put("account", "N/A").put("bankName", "Some Bank").put("ifsc", ifsc).put("txnAmountLimit", "50000")
                .put("txtCountLimit", "5").put("isInternal", internal).put("isSelf", self);
    }

    static JSONObject reply(String action, String code, String message, Object results) throws Exception {
        JSONObject reply = new JSONObject().put("action", action).put("response_code", code)
                .put("response_message", message);
        return results == null ? reply : reply.put("results", results.toString());
    }

    /** Answers every request sent so far (each with the app's network-error reply) and idles. */
    static void answerRequests() {
        network.runAll();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the snackbar now shown on the screen; it then lets it time out. */
    static String snackbar(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TextView text = last(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return text == null ? null : text.getText().toString();
    }

    private static TextView last(View view, int id) {
        TextView found = view.getId() == id ? (TextView) view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView inChild = last(((ViewGroup) view).getChildAt(i), id);
                found = inChild != null ? inChild : found;
            }
        }
        return found;
    }

    /** The message of the dialog shown last (the app's dialogs are androidx AlertDialogs). */
    static String dialogMessage() {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Slides the screen's slide control to the end, as the user does. */
    static void slide(com.ncorti.slidetoact.SlideToActView slider) {
        slider.completeSlider();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
