/*
 * Drives the FdBooking screen's buttons by action code: 0 goes back, 1 opens FDRates for the
 * selected interest type, and any other value validates the deposit form and hands a filled
 * FdConfirmation to booking.submitBooking. Validation runs in a fixed order and stops at the first
 * failure with one snackbar: summary text present and not zero, entered amount present, not zero
 * and numeric, not above the amount parsed from the summary, then a tenure with at least one field
 * filled and none equal to "0". On success blank tenure parts default to "0" and become labels
 * such as "1 year 6 months 0 day".
 */
package app.listeners;

import base.BaseActivity;
import android.content.Intent;
import android.view.View;

import app.imps.R;
import app.imps.activities.FDRates;
import app.imps.activities.FdBooking;
import app.payload.FdConfirmation;
import utils.EditTextUtils;

/**
 * Click listener for FdBooking.
 */
public final class FdBookingClickListener implements View.OnClickListener {

    static final int ACTION_BACK = 0;
    /**
     * Opens the rates screen; submit has no named constant and is any value other than these two.
     */
    static final int ACTION_ONCLICK = 1;

    public final FdBooking booking;
    public final int action;

    public FdBookingClickListener(FdBooking booking, int action) {
        this.action = action;
        this.booking = booking;
    }

    @Override
    public final void onClick(View v) {
        FdBooking booking = this.booking;
        if (action != ACTION_BACK) {
            if (action != ACTION_ONCLICK) {
                // Validate the booking form and submit it
                if (booking.summaryText.getText().toString().equals("")) {
                    BaseActivity.showSnackbar(booking.rootLayout, booking.getString(R.string.fd_amount_error_message));
                } else {
                    // Only the exact strings "0" and "0.00" count as zero; another spelling such
                    // as "0.0" passes this check.
                    if (booking.summaryText.getText().toString().equals("0") || booking.summaryText.getText().toString().equals("0.00")) {
                        BaseActivity.showSnackbar(booking.rootLayout, booking.getString(R.string.fd_amount_zero_message));
                    } else {
                        if (EditTextUtils.textEquals(booking.amountInput, "")) {
                            BaseActivity.showSnackbar(booking.rootLayout, booking.getString(R.string.fd_empty_amount_message));
                        } else if (EditTextUtils.textEquals(booking.amountInput, "0") || EditTextUtils.textEquals(booking.amountInput, "0.00")) {
                            BaseActivity.showSnackbar(booking.rootLayout, booking.getString(R.string.fd_empty_amount_message));
                        } else {
                            String summaryInput = booking.summaryText.getText().toString();
                            // The first two characters of the summary text are dropped before
                            // parsing, so text "xx2500.50" gives a limit of 2500.5.
                            Double dramt = Double.parseDouble(summaryInput.substring(2, summaryInput.length()));
                            // Non-numeric text in the amount field is reported with the same
                            // message as an empty amount.
                            double enteredAmount;
                            try {
                                enteredAmount = Double.parseDouble(booking.amountInput.getText().toString());
                            } catch (NumberFormatException e) {
                                BaseActivity.showSnackbar(booking.rootLayout, booking.getString(R.string.fd_empty_amount_message));
                                return;
                            }
                            // An amount equal to the limit passes; only a strictly larger one is
                            // rejected, e.g. limit 2500.5 with entry 2600.
                            if (dramt.doubleValue() < enteredAmount) {
                                BaseActivity.showSnackbar(booking.rootLayout, booking.getString(R.string.fd_amount_mismatch_error_message));
                            } else if (EditTextUtils.textEquals(booking.yearsInput, "") && EditTextUtils.textEquals(booking.daysInput, "") && EditTextUtils.textEquals(booking.monthsInput, "")) {
                                BaseActivity.showSnackbar(booking.rootLayout, booking.getString(R.string.fd_month_day_error_message));
                            } else if (EditTextUtils.textEquals(booking.yearsInput, "0") || EditTextUtils.textEquals(booking.daysInput, "0") || EditTextUtils.textEquals(booking.monthsInput, "0")) {
                                BaseActivity.showSnackbar(booking.rootLayout, booking.getString(R.string.fd_month_day_error_message));
                            } else {
                                try {
                                    String amount = "0";
                                    String months = "0";
                                    // Blank tenure parts default to "0" so Integer.parseInt below
                                    // always gets digits for empty input.
                                    if (!booking.monthsInput.getText().toString().equals("")) {
                                        months = booking.monthsInput.getText().toString();
                                    }
                                    String days = "0";
                                    if (!booking.daysInput.getText().toString().equals("")) {
                                        days = booking.daysInput.getText().toString();
                                    }
                                    String years = "0";
                                    if (!booking.yearsInput.getText().toString().equals("")) {
                                        years = booking.yearsInput.getText().toString();
                                    }
                                    // Only the exact spinner text "Simple Interest" maps to "1";
                                    // every other selection maps to "2".
                                    String interestType = booking.interestTypeSpinner.getSelectedItem().toString().equals("Simple Interest") ? "1" : "2";
                                    FdConfirmation fdConfirmation = new FdConfirmation();
                                    String dayslabel, monthsLabel, yearsLabel;
                                    amount = booking.amountInput.getText().toString();
                                    fdConfirmation.amount = amount;
                                    fdConfirmation.accountNumber = booking.accountNumber;
                                    fdConfirmation.month = months;
                                    fdConfirmation.year = years;
                                    fdConfirmation.day = days;
                                    // Plural only above 1, so "0" and "1" stay singular: years
                                    // "2", months blank and days "15" give "2 years 0 month 15
                                    // days"; non-integer text throws and lands in the catch below.
                                    dayslabel = (Integer.parseInt(days) > 1) ? days + " days" : days + " day";
                                    monthsLabel = (Integer.parseInt(months) > 1) ? months + " months" : months + " month";
                                    yearsLabel = (Integer.parseInt(years) > 1) ? years + " years" : years + " year";
                                    // The same tenure text goes to the confirmation and to
                                    // booking.depositPeriod, and the amount to
                                    // booking.depositAmount, all before submitBooking is called.
                                    fdConfirmation.tenure = yearsLabel + " " + monthsLabel + " " + dayslabel;
                                    fdConfirmation.depositType = interestType;
                                    booking.depositAmount = amount;
                                    booking.depositPeriod = yearsLabel + " " + monthsLabel + " " + dayslabel;
                                    booking.submitBooking(fdConfirmation);
                                } catch (Exception e) {
                                    // Any parse or other failure in this block is printed and
                                    // nothing is submitted.
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            } else {
                // Sends the interest type as int extra "fd_deposit_type", 1 for "Simple Interest"
                // and 2 otherwise, matching the string codes used on submit.
                booking.startActivity(new Intent(booking.activity, FDRates.class).putExtra("fd_deposit_type", booking.interestTypeSpinner.getSelectedItem().toString().equals("Simple Interest") ? 1 : 2));
            }
        } else {
            booking.onBackPressed();
        }
    }
}
