/*
 * Handles dialog buttons that leave the current screen. Mode 0 dismisses the dialog and branches
 * on the runtime type of context. It opens settings or transfer options and finishes the screen,
 * goes to the dashboard, restarts at login, or falls back to going back. Any other mode wipes the
 * in-memory session, resets the secure-URL flag, removes the stored "obj" preference and restarts
 * at login.
 */
package app.listeners;

import base.BaseActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import app.imps.activities.AccountSettings;
import app.imps.activities.AnswerSecurityQuestions;
import app.imps.activities.AnswerSecurityQuestionsNoAuth;
import app.imps.activities.GetFavouriteTransactions;
import app.imps.activities.SetSecurityAnswers;
import app.imps.activities.TransferOptions;
import app.imps.activities.TransferWithinAccount;

import models.AppConstants;

// Mode 0 navigates away from the current screen; any other mode clears the session and restarts at login.
public final class NavigateClickListener implements View.OnClickListener {
    public final int mode;

    public final androidx.appcompat.app.AlertDialog fragment;

    /**
     * The branch is chosen by context's type, but starting and finishing use activity, so the two
     * usually refer to the same screen.
     */
    public final Context context;

    public final BaseActivity activity;

    public NavigateClickListener(BaseActivity activity, androidx.appcompat.app.AlertDialog fragment, Context context, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                fragment.dismiss();
                // The instanceof tests run in order and the first match wins; a screen matching
                // none of them just goes back.
                if (context instanceof TransferWithinAccount) {
                    Intent intent = new Intent(context, TransferOptions.class);
                    intent.setFlags(335544320);
                    activity.startActivity(intent);
                    // Finishing after the start removes the current screen, so back does not
                    // return to it.
                    activity.finish();
                } else if (context instanceof AnswerSecurityQuestions) {
                    Intent intent = new Intent(context, AccountSettings.class);
                    intent.setFlags(335544320);
                    activity.startActivity(intent);
                    activity.finish();
                } else if (context instanceof GetFavouriteTransactions) {
                    activity.goToDashboard(context);
                } else if (context instanceof AnswerSecurityQuestionsNoAuth) {
                    // Restarts without clearing any session values, unlike the SetSecurityAnswers
                    // branch below.
                    activity.restartToLogin(context);
                } else if (context instanceof SetSecurityAnswers) {
                    // Clears the token, customer id and session id before restarting, but leaves
                    // useSecureUrl as it is.
                    AppConstants.token = "";
                    AppConstants.customerId = "";
                    AppConstants.sessionId = "";
                    activity.restartToLogin(context);
                } else {
                    activity.onBackPressed();
                }
                break;
            default:
                fragment.dismiss();
                AppConstants.token = "";
                AppConstants.customerId = "";
                AppConstants.sessionId = "";
                // Resetting this flag makes ConfirmClickListener pick the other transfer endpoint
                // resource until something sets it again.
                AppConstants.useSecureUrl = false;
                // Removes the same "obj" entry that ConfirmClickListener mode 3 removes; apply()
                // writes asynchronously.
                SharedPreferences prefs = activity.activity.getSharedPreferences("SetUtilities", 0);
                if (prefs != null) {
                    prefs.edit().remove("obj").apply();
                }
                activity.restartToLogin(context);
                break;
        }
    }
}
