package app.imps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.imps.activities.Dashboard;
import app.imps.activities.Login;
import app.listeners.NavigationActivity;
import app.payload.SuccessModel;
import network.NetworkTask;

/**
 * The phone that the tests run the app on: the device, a signed-in session set up as the app sets
 * it up (Login gets the server's login reply, Dashboard the account list), the server's replies,
 * and what a screen shows. Requests can't reach a server here (the addresses are hidden strings):
 * each runs at once and ends in the app's "-1" reply, which waits on the main looper, unless the
 * test holds them ({@link #hold}).
 */
public final class Phone {
    /** The app's own reply when a request can't reach the server (NetworkTask). */
    public static final String NETWORK_ERROR = "Network Error please check your network connection and try again later.";
    /** Requests sent while held, oldest first. */
    public static final List<Runnable> held = new ArrayList<>();
    /** The application of the test that holds requests; a new test has a new one, and runs them at once. */
    private static Context holdingIn;

    private Phone() {
    }

    /**
     * A phone as the app finds it: device ready, privacy policy accepted, and requests running at
     * once (or held, after {@link #hold}). Library statics that outlive a test are reset: Material's
     * snackbar queue (a snackbar of an earlier test's screen would hold back every later one) and
     * FileProvider's cache of roots (which points at an earlier test's files dir).
     */
    public static void ready() {
        StartTest.deviceReady();
        held.clear();
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            if (holdingIn == RuntimeEnvironment.getApplication()) {
                held.add(task);
            } else {
                task.run();
            }
        });
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(Phone.class.getClassLoader(),
                "com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        prefs("setPrivacyPolicyAccepted").edit().putBoolean("setPrivacyPolicyAccepted", true).commit();
    }

    /** From now on in this test, requests wait in {@link #held} until {@link #runRequests}. */
    public static void hold() {
        holdingIn = RuntimeEnvironment.getApplication();
    }

    /** Lets the held requests run; with no server they end in the app's error reply ("-1"). */
    public static void runRequests() {
        List<Runnable> now = new ArrayList<>(held);
        held.clear();
        now.forEach(Runnable::run);
        idle();
    }

    /**
     * The params of the request held last (null if none is held): the runnable held is the
     * AsyncTask's FutureTask, whose worker belongs to the app's NetworkTask.
     */
    public static Map<?, ?> sentParams() {
        if (held.isEmpty()) {
            return null;
        }
        Object worker = ReflectionHelpers.getField(held.get(held.size() - 1), "callable");
        NetworkTask task = ReflectionHelpers.getField(worker, "this$0");
        return task.request.params;
    }

    public static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The customer element of the login reply: every service on, nothing pending (terms, password, questions, TPIN). */
    public static JSONObject customer() throws Exception {
        return new JSONObject("{customerId:'100234', bankName:'OWN BANK', changePassword:0, isFinancial:1,"
                + " isSecurityQuestionsAnswered:true, lastLogin:'01-05-2024 10:00', registeredMobile:'9800000001',"
                + " sessionTimeLimit:300, profilePicUrl:'', tcAgreedUrl:'https://bank.example/terms.html', reportEmail:'',"
                + " token:'tok-1', address1:'1 Main St', address2:'', address3:'', loginExpiryDays:90, kycStatus:'Y',"
                + " name:'Asha Rao', bankId:'1', dashBoardMessage:'', isTpinAvailable:1, isTpinSet:true,"
                + " isChannelSettingsAvailable:1, isImpsAvailable:true, isNeftAvailable:true, isRtgsAvailable:true,"
                + " isBillDeskAvailable:true, isCppsAvailable:true, isAtmOnOffAvailable:true, isFdBookingAvailable:true,"
                + " blockEstatementRegistration:false, securityQuestionsAnsweredEnabled:false, tcAgreed:1}");
    }

    /** The account list: one on the dashboard that pays by IMPS, one that pays but not by IMPS, and a disabled one. */
    public static JSONArray accounts() throws Exception {
        return new JSONArray()
                .put(account("001100000001", "SB", 5000.0, "1", "1", "1", "9001001"))
                .put(account("001100000002", "CA", 250.5, "1", "0", "0", "1111111"))
                .put(account("001100000003", "SB", 10, "0", "1", "1", "9001003"));
    }

    private static JSONObject account(String number, String type, double balance, String enabled, String dashboard,
            String imps, String mmid) throws Exception {
        return new JSONObject().put("account", number).put("accountType", type).put("balance", balance)
                .put("isEnabled", enabled).put("displayDashboard", dashboard).put("canPerformTransfer", "1")
                .put("canPerformImpsTransfer", imps).put("mmid", mmid);
    }

    /** The saved beneficiaries as the server lists them: one in another bank, one in this bank, one own account. */
    public static JSONArray beneficiaries() throws Exception {
        return new JSONArray()
                .put(beneficiary("7", "Ravi Kumar", "5550001111", "HDFC0000123", "0", "0"))
                .put(beneficiary("8", "Meena Shah", "100200399999", "OWNB0000001", "1", "0"))
                .put(beneficiary("9", "Asha Rao", "001100000002", "OWNB0000001", "1", "1"));
    }

    private static JSONObject beneficiary(String id, String name, String account, String ifsc, String internal,
            String self) throws Exception {
        return new JSONObject().put("id", id).put("name", name).put("beneficiaryAccount", account)
                .put("account", "N/A").put("bankName", "Some Bank").put("branchName", "FORT").put("ifsc", ifsc)
                .put("txnAmountLimit", "50000").put("txtCountLimit", "5").put("isInternal", internal).put("isSelf", self);
    }

    /** A reply as the server sends it; a message or results left null are left out, results go as a string. */
    public static JSONObject reply(String action, String code, String message, Object results) throws Exception {
        JSONObject reply = new JSONObject().put("action", action).put("response_code", code);
        if (message != null) {
            reply.put("response_message", message);
        }
        return results == null ? reply : reply.put("results", results.toString());
    }

    public static JSONObject reply(String action, String code, String message) throws Exception {
        return reply(action, code, message, null);
    }

    /** The login reply for one customer element. */
    public static JSONObject login(JSONObject customer) throws Exception {
        return reply("login", "1", "Success", new JSONArray().put(customer));
    }

    /**
     * Signs in as the user does (user id, password, the button) and hands Login the server's reply
     * for the customer; it has started the next screen.
     */
    public static Login logIn(JSONObject customer) throws Exception {
        Login login = open(Login.class, null);
        ((EditText) login.findViewById(R.id.edit_user_id)).setText(customer.getString("customerId"));
        ((EditText) login.findViewById(R.id.edit_password)).setText("Secret@12");
        sent(() -> login.findViewById(R.id.btn_login).performClick());
        login.handleResponse(login(customer));
        return login;
    }

    /**
     * Signs in as the app does: the login reply to Login, and the account list to the Dashboard that
     * it starts. The requests of these screens are held (the next {@link #open} drops them); no
     * dialog is left showing.
     */
    public static Dashboard signIn(JSONObject customer, JSONArray accounts) throws Exception {
        ready();
        Context holding = holdingIn;
        hold();
        Dashboard dashboard = open(Dashboard.class, next(logIn(customer)));
        dashboard.handleResponse(reply("active_account_list", "1", "Success", accounts));
        idle();
        holdingIn = holding;
        ShadowDialog.reset();
        return dashboard;
    }

    public static Dashboard signIn(JSONObject customer) throws Exception {
        return signIn(customer, accounts());
    }

    public static Dashboard signIn() throws Exception {
        return signIn(customer());
    }

    /** Opens a screen with the intent that the app gives it (null: a plain launch); held requests are dropped first. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        held.clear();
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return screen;
    }

    /** Opens the screen's side drawer and taps a row (its menu item id); returns the screen it starts, or null. */
    public static Intent drawer(NavigationActivity screen, int row) {
        screen.drawerLayout.openDrawer(GravityCompat.START);
        settle();
        screen.navigationView.getMenu().performIdentifierAction(row, 0);
        settle();
        return next(screen);
    }

    /**
     * Opens the screen of a drawer row, then taps a row of its options list (the RecyclerView with
     * the given id); returns the screen that this starts.
     */
    public static Intent drawerOption(NavigationActivity screen, int row, int listId, int option) throws Exception {
        Intent menu = drawer(screen, row);
        Activity options = open(Class.forName(screen(menu)).asSubclass(Activity.class), menu);
        clickRow(options.findViewById(listId), option);
        return next(options);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a second of the main thread pass: layout passes, spinner selections, timers. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The screen that the activity started last (null if none). */
    public static Intent next(Activity activity) {
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The class name of the screen that the intent starts (null for no intent). */
    public static String screen(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    public static SuccessModel successModel(Intent intent) {
        return (SuccessModel) intent.getSerializableExtra("successModel");
    }

    /**
     * Runs the step and returns the address (with its query) that the app's HTTP helper was
     * handed: the hidden base address has no scheme here, so the helper reports it as malformed
     * and gives up, and the app's network-error reply reaches the screen before this returns.
     * Null when nothing was sent.
     */
    public static String sent(Runnable step) {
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

    /**
     * Whether a request went out since the last call: its reply, the app's network error, shows
     * in the newest dialog, which is then closed.
     */
    public static boolean requestSent() {
        Dialog dialog = newestDialog();
        if (!NETWORK_ERROR.equals(dialogMessage())) {
            return false;
        }
        dialog.dismiss();
        idle();
        return true;
    }

    /** The newest dialog on show, leaving aside the progress dialogs of requests; or null. */
    private static Dialog newestDialog() {
        idle();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && !(shown.get(i) instanceof ProgressDialog)) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The message of the newest dialog on show, or null. */
    public static String dialogMessage() {
        Dialog dialog = newestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** The newest dialog on show that holds a view with the given id, or null. */
    public static Dialog dialogWith(int id) {
        idle();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Clicks a button of the newest dialog (R.id.confirm, R.id.cancel ...). */
    public static void press(int id) {
        dialogWith(id).findViewById(id).performClick();
        idle();
    }

    /**
     * The text of the newest snackbar that the screen shows, or null. A new snackbar takes the
     * place of the one on show once that has gone, so the clock runs on until it shows, and then
     * until it has gone too.
     */
    public static String snackbar(Activity activity) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        View window = activity.getWindow().getDecorView();
        looper.idleFor(Duration.ofSeconds(1));
        TextView shown = snackbarText(window, null);
        for (int i = 0; i < 100 && shown == null; i++) {
            looper.idleFor(Duration.ofMillis(50));
            shown = snackbarText(window, null);
        }
        if (shown == null) {
            return null;
        }
        String text = shown.getText().toString();
        for (int i = 0; i < 200 && snackbarText(window, null) != null; i++) {
            looper.idleFor(Duration.ofMillis(50));
        }
        return text;
    }

    private static TextView snackbarText(View view, TextView last) {
        if (view.getId() == com.google.android.material.R.id.snackbar_text) {
            last = (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                last = snackbarText(((ViewGroup) view).getChildAt(i), last);
            }
        }
        return last;
    }

    /** The rows that a list shows, laid out as on a phone screen. */
    public static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** Row i of a list, laid out. */
    public static View row(RecyclerView list, int i) {
        rows(list);
        return list.getLayoutManager().findViewByPosition(i);
    }

    /** The text of the view with the given id inside row i of a list. */
    public static String rowText(RecyclerView list, int i, int id) {
        return ((TextView) row(list, i).findViewById(id)).getText().toString();
    }

    /** All the texts of row i of a list, each followed by "|". */
    public static String rowTexts(RecyclerView list, int i) {
        StringBuilder texts = new StringBuilder();
        texts(row(list, i), texts);
        return texts.toString();
    }

    private static void texts(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Clicks row i of a list as the user does: the first part of it that takes clicks. */
    public static void clickRow(RecyclerView list, int i) {
        clickable(row(list, i)).performClick();
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks a date (month from 0) in the date dialog that the field opens, as the user does. */
    public static void pickDate(View field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps the up arrow of a screen's toolbar. */
    public static void navigateUp(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no up arrow");
    }
}
