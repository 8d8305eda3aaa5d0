package app.imps.signin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.imps.StartTest;

/** Shared steps of the sign-in tests: the device, the server's replies, and what a screen shows. */
final class Flow {
    /** The app's own reply when a request can't reach a server (NetworkTask). */
    static final String NETWORK_ERROR = "Network Error please check your network connection and try again later.";

    private Flow() {
    }

    /**
     * A phone as the app finds it: device ready, privacy policy accepted (unless a test says so),
     * no saved name, and requests that run at once, so their error reply waits on the main looper.
     */
    static void phone() throws Exception {
        StartTest.deviceReady();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Material keeps its snackbar queue in a static that outlives a test's main looper.
        Field queue = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        queue.setAccessible(true);
        queue.set(null, null);
        prefs("setPrivacyPolicyAccepted").edit().putBoolean("setPrivacyPolicyAccepted", true).commit();
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Opens a screen with the intent the app gives it (null: a plain launch). */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return screen;
    }

    /** The customer element of the login reply: nothing pending (terms, password, questions, TPIN). */
    static JSONObject customer() throws Exception {
        return new JSONObject("{customerId:'100234', bankName:'Lake Bank', changePassword:0, isFinancial:1,"
                + " isSecurityQuestionsAnswered:true, lastLogin:'01-05-2024 10:00', registeredMobile:'9800000001',"
                + " sessionTimeLimit:300, profilePicUrl:'', tcAgreedUrl:'https://bank.example/terms.html', reportEmail:'',"
                + " token:'tok-1', address1:'1 Main St', address2:'', address3:'', loginExpiryDays:90, kycStatus:'Y',"
                + " name:'Asha Rao', bankId:'1', dashBoardMessage:'', isTpinAvailable:1, isTpinSet:true,"
                + " isChannelSettingsAvailable:1, isImpsAvailable:true, isNeftAvailable:true, isRtgsAvailable:true,"
                + " isBillDeskAvailable:true, isCppsAvailable:true, isAtmOnOffAvailable:true, isFdBookingAvailable:true,"
                + " blockEstatementRegistration:false, securityQuestionsAnsweredEnabled:false, tcAgreed:1}");
    }

    /** The login reply for one customer element; results go as a string, as the app reads them. */
    static JSONObject login(JSONObject customer) throws Exception {
        return reply("login", "1", "Success").put("results", new JSONArray().put(customer).toString());
    }

    static JSONObject reply(String action, String code, String message) throws Exception {
        return new JSONObject().put("action", action).put("response_code", code).put("response_message", message);
    }

    /**
     * Signs in as the user does (user id, password, the button) and hands Login the server's reply
     * for the given customer. Returns the Login screen.
     */
    static app.imps.activities.Login signIn(JSONObject customer) throws Exception {
        app.imps.activities.Login login = open(app.imps.activities.Login.class, null);
        ((android.widget.EditText) login.findViewById(app.imps.R.id.edit_user_id)).setText(customer.getString("customerId"));
        ((android.widget.EditText) login.findViewById(app.imps.R.id.edit_password)).setText("Secret@12");
        sent(() -> login.findViewById(app.imps.R.id.btn_login).performClick());
        login.handleResponse(login(customer));
        return login;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the step and returns the address the app's HTTP helper was handed: the hidden base
     * address has no scheme here, so the helper gives up on it, and the app's network-error reply
     * reaches the screen before this returns. Null when nothing was sent.
     */
    static String sent(Runnable step) {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            step.run();
            idle();
        } finally {
            System.setErr(err);
        }
        Matcher sent = Pattern.compile("no protocol: (\\S*)").matcher(out.toString());
        return sent.find() ? sent.group(1) : null;
    }

    /** The message of the newest dialog still showing, or null. */
    static String dialogMessage() {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** The newest dialog on show that holds a view with the given id, or null. */
    static Dialog dialogWith(int id) {
        idle();
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** How many dialogs on show carry the message. */
    static int dialogsSaying(String message) {
        idle();
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(android.R.id.message);
            if (dialog.isShowing() && text != null && message.equals(text.getText().toString())) {
                count++;
            }
        }
        return count;
    }

    /** Clicks a button of the newest dialog. */
    static void press(int id) {
        idle();
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    /** The text of the snackbar on show, or null; it is then let run out, so the next shows at once. */
    static String snackbar(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView text = find(activity.getWindow().getDecorView(), null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return text == null ? null : text.getText().toString();
    }

    private static TextView find(View view, TextView last) {
        if (view.getId() == com.google.android.material.R.id.snackbar_text) {
            last = (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                last = find(((ViewGroup) view).getChildAt(i), last);
            }
        }
        return last;
    }

    /** The screen that the activity started last (null if none). */
    static Intent next(Activity activity) {
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    static String screen(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
