/*
 * Checks the cheque-history date range and opens the detail screen for the chosen account. Action
 * 0 goes back. Any other action requires both date fields to be filled and parses them as
 * yyyy-MM-dd. If the start is not after the end, it starts ChequeHistoryDetailActivity with the
 * selected account and both raw date strings, then finishes this screen.
 */
package app.listeners;

import base.BaseActivity;
import android.content.Intent;
import android.view.View;

import app.imps.activities.ChequeHistory;
import app.imps.activities.ChequeHistoryDetailActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ChequeHistoryClickListener implements View.OnClickListener {

	public final int action;
	public final ChequeHistory activity;

	public ChequeHistoryClickListener(ChequeHistory activity, final int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {

		switch (action) {
		case 0:
			activity.onBackPressed();
			break;
		default:
			try {
				// Text that does not fit the pattern throws ParseException, which the catch below
				// only prints, so the user sees no message.
				DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
				if (activity.fromDateView.getText().toString().isEmpty()) {
					BaseActivity.showSnackbar(activity.rootLayout, activity.getString(2131821030));
				} else if (activity.toDateView.getText().toString().isEmpty()) {
					BaseActivity.showSnackbar(activity.rootLayout, activity.getString(2131821039));
				} else {
					// dates are parsed only once both fields are filled in
					Date dtStart = format.parse(activity.fromDateView.getText().toString());
					Date dtEnd = format.parse(activity.toDateView.getText().toString());
					// Equal start and end dates pass; only a start strictly later than the end is
					// rejected.
					if (dtStart.after(dtEnd)) {
						BaseActivity.showSnackbar(activity.rootLayout, activity.getString(2131821591));
					} else {
						Intent intent = new Intent(activity.activity, ChequeHistoryDetailActivity.class);
						intent.putExtra("accno", activity.accountSpinner.getSelectedItem()
								.toString());
						intent.putExtra("fromDate", activity.fromDateView
								.getText().toString());
						intent.putExtra("toDate", activity.toDateView
								.getText().toString());
						activity.startActivity(intent);
						// Finishing here means going back from the detail screen does not return
						// to this form.
						activity.finish();
					}
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			break;
		}
	}

}
