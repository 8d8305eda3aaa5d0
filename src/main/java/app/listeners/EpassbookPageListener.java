/*
 * Pages an e-passbook result screen forward or back. The screen's page counter is changed in place
 * and the "Page n / total" label is redrawn. Entries are then fetched again with the account,
 * dates, amount bounds and nature stored on the screen.
 */
package app.listeners;

import android.view.View;

import app.imps.activities.EpassbookResult;

// Mode 0 goes back, mode 1 shows the next page, any other mode the previous page.
public final class EpassbookPageListener implements View.OnClickListener {
    public final int mode;

    public final EpassbookResult result;

    public EpassbookPageListener(EpassbookResult result, int mode) {
        this.mode = mode;
        this.result = result;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                result.onBackPressed();
                break;
            case 1:
                // The label is set before the fetch: page 2 of 5 becomes "Page 3 / 5".
                result.currentPage++;
                result.pageText.setText("Page " + result.currentPage + " / " + result.pageCount);
                result.fetchEntries(result.accountNumber, result.fromDate, result.toDate,
                        result.minAmount, result.maxAmount, result.nature);
                break;
            default:
                // Mirrors mode 1: page 3 of 5 becomes "Page 2 / 5" before the same fetch.
                result.currentPage--;
                result.pageText.setText("Page " + result.currentPage + " / " + result.pageCount);
                result.fetchEntries(result.accountNumber, result.fromDate, result.toDate,
                        result.minAmount, result.maxAmount, result.nature);
                break;
        }
    }
}
