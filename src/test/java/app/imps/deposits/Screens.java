package app.imps.deposits;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import app.imps.activities.Dashboard;

/** Shared steps of the cheque and deposit tests. */
final class Screens {
    /** The reply NetworkTask gives when no server answers (the addresses are hidden strings here). */
    static final String NETWORK_ERROR = "Network Error please check your network connection and try again later.";

    private Screens() {
    }

    /**
     * A phone with one account loaded: the dashboard is handed its account-list reply, which
     * fills AppConstants through BaseActivity.parseAccounts. Requests run at once on the calling thread,
     * so their (error) reply is waiting on the main looper when the step returns.
     */
    static void signIn() throws Exception {
        StartTest.deviceReady();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Material keeps its snackbar queue in a static that outlives a test's main looper.
        Field queue = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        queue.setAccessible(true);
        queue.set(null, null);
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        dashboard.handleResponse(new JSONObject("{action:'active_account_list',response_code:'1',results:["
                + "{account:'001100000123',accountType:'SB',balance:52000.5,isEnabled:'1',displayDashboard:'1',"
                + "canPerformTransfer:'1',canPerformImpsTransfer:'1',mmid:'9001'}]}"));
        // The dashboard's own request ends in the network error, which sends it back to Login.
        settle();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ShadowDialog.reset();
    }

    /**
     * Runs the step and returns the address and query that the app's HTTP helper was handed: the
     * hidden base address has no scheme here, so the helper reports it as malformed and gives up,
     * and the app's network-error reply reaches the screen before this returns.
     */
    static String requestSent(Runnable step) {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            step.run();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.setErr(err);
        }
        Matcher sent = Pattern.compile("no protocol: (\\S*)").matcher(out.toString());
        return sent.find() ? sent.group(1) : null;
    }

    /** Lets a second of the main thread pass: layout passes, spinner selections, snackbar turns. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The text of the snackbar on show; it is then let run out, so the next one shows at once. */
    static String snackbar(Activity activity) {
        settle();
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return text == null ? null : text.getText().toString();
    }

    /** The message of the dialog shown last, or null when none is shown. */
    static String dialogMessage() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** All the texts of one list row, joined with "|", as the list lays it out. */
    static String row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        StringBuilder texts = new StringBuilder();
        collect(list.findViewHolderForAdapterPosition(position).itemView, texts);
        return texts.toString();
    }

    /** Clicks the row as the user does: the first part of it that takes clicks. */
    static void clickRow(RecyclerView list, int position) {
        row(list, position);
        clickable(list.findViewHolderForAdapterPosition(position).itemView).performClick();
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

    /** Picks a date in the date dialog that the view opens, as the user does. */
    static void pickDate(View field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
