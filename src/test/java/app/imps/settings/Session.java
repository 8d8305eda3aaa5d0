package app.imps.settings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.imps.StartTest;
import app.imps.activities.Login;
import app.payload.SuccessModel;

/** Shared setup of the settings tests: a signed-in session, and what a screen shows. */
final class Session {
    /** The app's own reply when a request can't reach the server (NetworkTask). */
    static final String NETWORK_ERROR = "Network Error please check your network connection and try again later.";

    private Session() {
    }

    /** A customer record as the login reply carries it. */
    static JSONObject customer() throws Exception {
        return new JSONObject("{customerId:'100234', bankName:'Bank', changePassword:0, isFinancial:1,"
                + " isSecurityQuestionsAnswered:true, lastLogin:'01-05-2024', registeredMobile:'9800000001',"
                + " sessionTimeLimit:300, profilePicUrl:'', tcAgreedUrl:'', reportEmail:'', token:'tok-1',"
                + " address1:'1 Main St', address2:'', address3:'', loginExpiryDays:90, kycStatus:'Y',"
                + " name:'Asha Rao', bankId:'1', dashBoardMessage:'', isTpinAvailable:1, isTpinSet:true,"
                + " isChannelSettingsAvailable:1, isImpsAvailable:true, isNeftAvailable:true, isRtgsAvailable:true,"
                + " isBillDeskAvailable:true, isCppsAvailable:true, isAtmOnOffAvailable:true, isFdBookingAvailable:true,"
                + " blockEstatementRegistration:false, securityQuestionsAnsweredEnabled:false, tcAgreed:1}");
    }

    /**
     * A signed-in session: the login reply handed to Login the way the server sends it; accounts,
     * if given, go through the app's parseAccounts. Returns the Login screen.
     */
    static Login signIn(JSONObject customer, JSONArray accounts) throws Exception {
        ready();
        RuntimeEnvironment.getApplication().getSharedPreferences("setPrivacyPolicyAccepted", Context.MODE_PRIVATE)
                .edit().putBoolean("setPrivacyPolicyAccepted", true).commit();
        Login login = Robolectric.buildActivity(Login.class).create().get();
        login.handleResponse(reply("login", "1", "").put("results", new JSONArray().put(customer).toString()));
        if (accounts != null) {
            login.parseAccounts(accounts);
        }
        return login;
    }

    /** Device ready, and each request runs at once: its reply (here the app's "-1") waits on the main looper. */
    static void ready() {
        StartTest.deviceReady();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        forgetOldSnackbars();
    }

    /**
     * The library queues snackbars in one manager for the whole process. A snackbar of a screen
     * from an earlier test can stay "current" there (its hide animation never runs again) and hold
     * back every later one, so each test starts with a fresh manager.
     */
    private static void forgetOldSnackbars() {
        try {
            Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager")
                    .getDeclaredField("snackbarManager");
            manager.setAccessible(true);
            manager.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Login signIn() throws Exception {
        return signIn(customer(), null);
    }

    static JSONObject reply(String action, String code, String message) throws Exception {
        return new JSONObject().put("action", action).put("response_code", code).put("response_message", message);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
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

    /**
     * Whether a request went out since the last call: its reply, the app's network error, shows
     * in a dialog, which is then closed.
     */
    static boolean requestSent() {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing() || !NETWORK_ERROR.equals(dialogMessage())) {
            return false;
        }
        dialog.dismiss();
        idle();
        return true;
    }

    /** Clicks a button of the newest dialog. */
    static void press(int id) {
        idle();
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    /**
     * The text of the snackbar that the screen shows next, or null. A snackbar waits its turn
     * behind the one before it, so the clock runs on until it shows, and then until it has gone.
     */
    static String snackbar(Activity activity) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        View window = activity.getWindow().getDecorView();
        TextView shown = find(window, null);
        for (int i = 0; i < 100 && shown == null; i++) {
            looper.idleFor(Duration.ofMillis(50));
            shown = find(window, null);
        }
        if (shown == null) {
            return null;
        }
        String text = shown.getText().toString();
        for (int i = 0; i < 200 && find(window, null) != null; i++) {
            looper.idleFor(Duration.ofMillis(50));
        }
        return text;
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

    /** The rows that a list shows, laid out as on a phone screen. */
    static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** Taps the up arrow of a screen's toolbar. */
    static void navigateUp(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no up arrow");
    }

    /** The screen that the activity started last. */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static SuccessModel successModel(Intent intent) {
        return (SuccessModel) intent.getSerializableExtra("successModel");
    }
}
