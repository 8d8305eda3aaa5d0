/*
 * An Application subclass that stores a static handle to itself and observes the process
 * lifecycle, starting background work each time the app comes to the foreground. It also owns one
 * lazily created Volley queue that every request goes through, and shows a non-cancelable
 * bottom-sheet alert. getInstance returns null until onCreate has run, because onCreate is where
 * mInstance is set.
 */
package app.imps.network.volley;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import async.UtilityAsyncTask;

import callbacks.LifecycleCallbacks;

import androidx.appcompat.app.AppCompatDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.imps.listeners.ResponseHandler;

import app.listeners.ScreenClickListener;

import app.pager.DeferredTask;

import java.util.ArrayList;
import java.util.List;

public class AppController extends Application implements LifecycleObserver {
    public boolean started;
    public BottomSheetDialog dialog;
    public boolean dialogVisible;
    public Activity currentActivity;
    public RequestQueue requestQueue;
    /**
     * Null until onCreate runs; read through the synchronized getInstance.
     */
    public static AppController mInstance;
    public static ArrayList pending;
    public static List<String> certificatePins;
    public boolean quickStart;
    public boolean initialized;
    public boolean isRooted;

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        mInstance = this;
        registerActivityLifecycleCallbacks(new LifecycleCallbacks(1, this));
        // Observing ProcessLifecycleOwner makes onMoveToForeground fire when the app as a whole
        // starts, not once per activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onMoveToForeground() {
        //App in foreground
        ResponseHandler responseHandler = new ResponseHandler(27, this);
        // Starts UtilityAsyncTask with a ResponseHandler built on this application, once per
        // foreground move.
        UtilityAsyncTask utilityAsyncTask = new UtilityAsyncTask(responseHandler);
        utilityAsyncTask.execute();

        Handler handler = new Handler();
        // The no-argument Handler posts to the current thread's looper, which for lifecycle events
        // is the main thread, and DeferredTask runs 5000 ms after the app comes forward.
        handler.postDelayed(new DeferredTask(7, this), 5000);

    }


    public final void addToRequestQueue(Request req) {
        Log.i("tag", "AppController");
        TextUtils.isEmpty("AppController");
        // This replaces any retry policy the caller set. The first try times out after 5000 ms and
        // there is one retry; with multiplier 2.0, the retry's timeout is 5000 + 5000 × 2 = 15000
        // ms.
        req.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                1,
                2.0f));
        Log.i("getRequestQueue", "inside getRequestQueue");
        // The queue is built on first use from the application context and is reused for every
        // later request.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(
                    getApplicationContext());
        }
        requestQueue.add(req);

    }

    /**
     * Dismisses any sheet still stored in this.dialog, then inflates the alert layout, sets the
     * message and the button label, and hides the cancel button. It then shows a new
     * BottomSheetDialog and stores it in this.dialog, so the next call can dismiss it.
     */
    public final void showDialog(final Context context, String alertMessage) {
        final AppCompatDialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(2131492933, null);
        final Button cancel = dialogView.findViewById(2131296392);
        final Button getKey = (Button) dialogView.findViewById(2131296404);
        final TextView alertLabel = (TextView) dialogView.findViewById(2131297135);
        alertLabel.setText(alertMessage);
        getKey.setText(this.getString(2131821407));
        cancel.setVisibility(View.GONE);
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);

        BottomSheetDialog dialog2 = new BottomSheetDialog(context);
        this.dialog = dialog2;
        this.dialog.setContentView(dialogView);
        this.dialog.setTitle(context.getString(2131820841));
        // Because it is not cancelable, the back button and taps outside the sheet do not close
        // it.
        this.dialog.setCancelable(false);
        this.dialog.show();

        getKey.setOnClickListener(new ScreenClickListener(8, this));
    }
}
