/*
 * Handles the back, next-page and previous-page buttons of the transaction history screen: action
 * 0 goes back, 1 steps forward and any other value steps back. Paging changes currentPage,
 * refreshes the label and then calls fetchHistory.
 */
package app.listeners;

import android.view.View;

import app.imps.activities.TransactionHistory;

public final class TransactionHistoryClickListener implements View.OnClickListener {
    public final int                 action;
    public final TransactionHistory  history;

    public TransactionHistoryClickListener(TransactionHistory screen, int action) {
        this.action = action;
        this.history = screen;
    }

    @Override
    public final void onClick(View view) {
        TransactionHistory th;
        switch (this.action) {
            case 0:
                this.history.onBackPressed();
                return;
            case 1:
                th = this.history;
                th.currentPage++;
                // With currentPage 2 and totalPages 5, a next click shows "Page 3 / 5";
                // fetchHistory runs after the field has changed.
                th.pageLabel.setText("Page " + th.currentPage + " / " + th.totalPages);
                th.fetchHistory();
                return;
            default:
                th = this.history;
                th.currentPage--;
                th.pageLabel.setText("Page " + th.currentPage + " / " + th.totalPages);
                th.fetchHistory();
                return;
        }
    }
}
