/*
 * Turns a failed Volley request into a message for the user. It closes the loading dialog, picks a
 * text from the VolleyError subtype and shows it through ResponseHandler.showMessageDialog with
 * the stored Context. The mode value only chooses between two switch branches that run the same
 * steps, so any mode other than 0 takes the default branch.
 */
package app.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import android.content.Context;

import app.imps.listeners.ResponseHandler;

import app.imps.payments.LoaderDialogFragment;

public final class RequestErrorListener implements Response.ErrorListener {
    public final int mode;
    public final ResponseHandler toastHelper;
    public final LoaderDialogFragment dialog;
    public final Context context;

    public RequestErrorListener(ResponseHandler handler, LoaderDialogFragment dialog, Context context, int mode) {
        this.mode = mode;
        this.toastHelper = handler;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Both modes handle the error the same way
        switch (this.mode) {
            case 0:
                // The dialog is dismissed before any message is chosen, so it closes for every
                // error type, including ones that match no branch below.
                this.dialog.dismiss();
                String str = "";
                // Check order matters: in Volley, NoConnectionError is a subclass of NetworkError,
                // so testing it here first gives a lost connection the timeout text instead of the
                // network-error text further down.
                if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
                    str = "Connection timeout please check your network connection and try again later.";
                } else if (error instanceof AuthFailureError) {
                    str = "AuthFailureError";
                } else if (error instanceof ServerError) {
                    str = "There was problem connecting the server. Please try again after some time";
                } else if (error instanceof NetworkError) {
                    str = "Network Error please check your network connection and try again later.";
                } else if (error instanceof ParseError) {
                }
                // ParseError falls through an empty branch, and any other VolleyError matches no
                // branch, so both reach the dialog with the empty string they started with.
                ResponseHandler.showMessageDialog(this.context, str);
                return;
            default:
                this.dialog.dismiss();
                String str2 = "";
                if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
                    str2 = "Connection timeout please check your network connection and try again later.";
                } else if (error instanceof AuthFailureError) {
                    str2 = "AuthFailureError";
                } else if (error instanceof ServerError) {
                    str2 = "There was problem connecting the server. Please try again after some time";
                } else if (error instanceof NetworkError) {
                    str2 = "Network Error please check your network connection and try again later.";
                } else if (error instanceof ParseError) {
                }
                ResponseHandler.showMessageDialog(this.context, str2);
                return;
        }
    }
}
