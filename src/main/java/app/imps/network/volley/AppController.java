package app.imps.network.volley;

import ai.api.model.q_2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.w_2;

import async.UtilityAsyncTask;

import callbacks.LifecycleCallbacks;

import calls.ApiRequest;

import dialogs.CompatDialog;

import app.imps.listeners.ResponseHandler;

import app.listeners.ScreenClickListener;

import requests.RequestQueue;
import requests.RetryPolicy;

import sheets.SheetCallback;
import sheets.SheetDialog;

import app.pager.DeferredTask;

import java.util.ArrayList;

public class AppController extends Application implements LifecycleObserver {
    public boolean started;
    public SheetDialog dialog;
    public boolean dialogVisible;
    public Activity currentActivity;
    public RequestQueue requestQueue;
    public static AppController mInstance;
    public static ArrayList pending;

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        mInstance = this;
        registerActivityLifecycleCallbacks(new LifecycleCallbacks(1, this));
        w_2.r.o.a(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onMoveToForeground() {
        //App in foreground
        ResponseHandler responseHandler = new ResponseHandler(27, this);
        UtilityAsyncTask utilityAsyncTask = new UtilityAsyncTask(responseHandler);
        utilityAsyncTask.execute();

        Handler handler = new Handler();
        handler.postDelayed(new DeferredTask(7, this), 5000);

    }


    public final void addToRequestQueue(ApiRequest req) {
        Log.i("tag", "AppController");
        TextUtils.isEmpty("AppController");
        req.retryPolicy = new RetryPolicy(
                2.0f,
                5000,
                1);
        Log.i("getRequestQueue", "inside getRequestQueue");
        if (requestQueue == null) {
            requestQueue = q_2.q(
                    getApplicationContext());
        }
        requestQueue.add(req);

    }

    public final void showDialog(final Context context, String alertMessage) {
        final CompatDialog dialog = this.dialog;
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
        int theme = 2131886537;
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(2130968674, typedValue, true)) {
            theme = typedValue.resourceId;
        }

        SheetDialog dialog2 = new SheetDialog(context, theme);
        dialog2.cancelable = true;
        dialog2.canceledOnTouchOutside = true;
        dialog2.sheetCallback = new SheetCallback(dialog2);
        dialog2.getDelegate().requestWindowFeature(1);
        this.dialog = dialog2;
        this.dialog.setContentView(dialogView);
        this.dialog.setTitle(context.getString(2131820841));
        this.dialog.setCancelable(false);
        this.dialog.show();

        getKey.setOnClickListener(new ScreenClickListener(8, this));
    }
}
