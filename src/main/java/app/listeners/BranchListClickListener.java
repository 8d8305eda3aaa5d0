package app.listeners;

import android.view.View;

import app.imps.activities.BranchList;

/**
 * Click-listener targets for {@link BranchList}.
 *
 * <ul>
 *   <li>{@code caseIndex == 0} — Back button: {@code activity.onBackPressed()}.</li>
 *   <li>{@code caseIndex == 1} — Next: increment {@code currentPage}, refresh
 *       the indicator text, re-fetch.</li>
 *   <li>any other {@code caseIndex} — Previous: decrement {@code currentPage},
 *       refresh the indicator text, re-fetch.</li>
 * </ul>
 */
public final class BranchListClickListener implements View.OnClickListener {
    /**
     * The owning screen, holding currentPage, totalPages and the fetch call.
     */
    public final BranchList activity;
    /**
     * 0 is Back, 1 is Next, any other value is Previous.
     */
    public final int caseIndex;

    public BranchListClickListener(BranchList branchList, int i) {
        this.caseIndex = i;
        this.activity = branchList;
    }

    @Override
    public void onClick(View view) {
        switch (caseIndex) {
            case 0:
                activity.onBackPressed();
                return;

            case 1:
                BranchList activity2 = this.activity;
                // No bounds check here. currentPage can pass totalPages or drop below 1 unless the
                // screen disables the buttons at the ends.
                activity2.currentPage++;
                // The label is updated before the fetch, so it shows the new page even while
                // loading. For example, going from page 2 to Next on 5 pages reads "Page 3 / 5".
                activity2.pageIndicator.setText("Page " + activity2.currentPage + " / " + activity2.totalPages);
                activity2.fetchBranches();
                return;

            default:
                BranchList activity3 = this.activity;
                activity3.currentPage--;
                activity3.pageIndicator.setText("Page " + activity3.currentPage + " / " + activity3.totalPages);
                activity3.fetchBranches();
                return;
        }
    }
}
