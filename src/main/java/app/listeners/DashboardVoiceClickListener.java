package app.listeners;

import android.view.View;
import android.widget.Toast;

import app.imps.activities.Dashboard;

/**
 * Click listener for dashboard voice / back views.
 * mode 0: back press, any other mode: voice search.
 */
public final class DashboardVoiceClickListener implements View.OnClickListener {

    public final int mode;
    public final Dashboard activity;

    public DashboardVoiceClickListener(Dashboard activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 goes back; any other value starts voice search.
        switch (mode) {
            case 0: // back button click
                activity.onBackPressed();
                break;

            default: // voice button click
                // The search field takes focus first, so the recognised speech lands in it.
                activity.searchField.requestFocus();
                activity.speechRecognizer.startListening(activity.speechIntent);
                Toast.makeText(activity.activity, "Hi! I am Listening", Toast.LENGTH_LONG).show();
                break;
        }
    }
}
