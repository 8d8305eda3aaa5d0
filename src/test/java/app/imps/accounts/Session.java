package app.imps.accounts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import app.imps.StartTest;
import app.imps.activities.Dashboard;
import app.imps.activities.Login;

/**
 * The session the account screens stand on, set up as the app sets it up: Login gets the server's
 * login reply and Dashboard the account list. Requests are sent but held (no server here), so a
 * test hands each screen the reply itself, or lets them run into the app's own "-1" path.
 */
final class Session {
    /** Requests sent and not yet answered. */
    static final List<Runnable> sent = new ArrayList<>();

    private Session() {
    }

    /** The customer element of the login reply: no pending terms, password, questions or TPIN. */
    static JSONObject customer() throws Exception {
        return new JSONObject().put("customerId", "C1001").put("bankName", "Lake Bank").put("changePassword", 0)
                .put("isFinancial", 1).put("isSecurityQuestionsAnswered", true).put("lastLogin", "2024-05-01 10:00:00")
                .put("registeredMobile", "9876543210").put("sessionTimeLimit", 300).put("profilePicUrl", "")
                .put("tcAgreedUrl", "").put("reportEmail", "asha@example.com").put("token", "T0K3N")
                .put("address1", "1 Main Road").put("address2", "Ward 2").put("address3", "Town")
                .put("loginExpiryDays", 60).put("kycStatus", "Y").put("name", "Asha Rao").put("bankId", "1")
                .put("dashBoardMessage", "").put("isTpinAvailable", 0).put("isTpinSet", true)
                .put("isChannelSettingsAvailable", 0).put("isImpsAvailable", true).put("isNeftAvailable", true)
                .put("isRtgsAvailable", false).put("isBillDeskAvailable", false).put("isCppsAvailable", false)
                .put("isAtmOnOffAvailable", false).put("isFdBookingAvailable", false)
                .put("blockEstatementRegistration", false).put("securityQuestionsAnsweredEnabled", true)
                .put("tcAgreed", 1);
    }

    /** Two enabled accounts (one shown on the dashboard) and a disabled one. */
    static JSONArray accounts() throws Exception {
        return new JSONArray()
                .put(account("001100000001", "SB", 1500, "1", "1", "1", "9001001"))
                .put(account("001100000002", "CA", 250.5, "1", "0", "0", "1111111"))
                .put(account("001100000003", "SB", 10, "0", "1", "1", "9001003"));
    }

    private static JSONObject account(String no, String type, double balance, String enabled, String dashboard,
            String transfer, String mmid) throws Exception {
        return new JSONObject().put("account", no).put("accountType", type).put("balance", balance)
                .put("isEnabled", enabled).put("displayDashboard", dashboard).put("canPerformTransfer", transfer)
                .put("canPerformImpsTransfer", transfer).put("mmid", mmid);
    }

    /** A reply as the server sends it: results go as a string, as the app reads them. */
    static JSONObject reply(String action, String code, Object results) throws Exception {
        JSONObject reply = new JSONObject().put("action", action).put("response_code", code)
                .put("response_message", "0".equals(code) ? "Request failed" : "Success");
        return results == null ? reply : reply.put("results", results.toString());
    }

    /** Signs in with the given customer element and returns the Dashboard showing the accounts. */
    static Dashboard signIn(JSONObject customer) throws Exception {
        StartTest.deviceReady();
        sent.clear();
        ShadowPausedAsyncTask.overrideExecutor(sent::add);
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.handleResponse(reply("login", "1", new JSONArray().put(customer)));
        Intent next = shadowOf(login).getNextStartedActivity();
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class, next).setup().get();
        dashboard.handleResponse(reply("active_account_list", "1", accounts()));
        idle();
        return dashboard;
    }

    static Dashboard signIn() throws Exception {
        return signIn(customer());
    }

    /** Opens the screen that an activity started, as Android would. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        sent.clear();
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return screen;
    }

    /** Lets the held requests run; with no server they end in the app's error reply ("-1"). */
    static void runRequests() {
        List<Runnable> now = new ArrayList<>(sent);
        sent.clear();
        now.forEach(Runnable::run);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the dialog shown last. */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The text of the view with the given id inside row i of a list, after the list has laid out. */
    static String rowText(RecyclerView list, int i, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return ((TextView) list.getLayoutManager().findViewByPosition(i).findViewById(id)).getText().toString();
    }
}
