/*
 * Handles the IFSC search screen's buttons: action 0 goes back, and any other value checks the
 * bank and city inputs and, if they pass, opens IfscBankList with the chosen bank, city and
 * beneficiary values as extras.
 */
package app.listeners;

import base.BaseActivity;
import android.view.View;

public final class IfscSearchClickHandler implements View.OnClickListener {
    public final int action;
    public final app.imps.activities.IfscSearch screen;

    @Override
    public final void onClick(android.view.View view) {
        switch (action) {
            case 0:
                screen.onBackPressed();
                break;
            default:
                // equalsIgnoreCase("") only tests for emptiness, so a field holding just spaces
                // passes; cityValid must also be true, a flag this listener only reads.
                if (screen.bankInput.getText().toString().equalsIgnoreCase("")) {
                    BaseActivity.showSnackbar(screen.rootLayout, screen.getString(2131821611));
                } else if (screen.cityInput.getText().toString().equalsIgnoreCase("")) {
                    BaseActivity.showSnackbar(screen.rootLayout, screen.getString(2131821623));
                } else if (!screen.cityValid) {
                    BaseActivity.showSnackbar(screen.rootLayout, screen.getString(2131820905));
                } else {
                    android.content.Intent intent = new android.content.Intent((android.content.Context) screen.activity, app.imps.activities.IfscBankList.class);
                    // The bankid extra carries screen.bankName, the same value the city lookup
                    // sends as its id.
                    intent.putExtra("bankid", screen.bankName);
                    intent.putExtra("cityName", screen.cityName);
                    intent.putExtra("beneficiaryLimitValue", screen.beneficiaryLimit);
                    intent.putExtra("beneficiaryStored", screen.beneficiary);
                    screen.startActivity(intent);
                }
                break;
        }
    }

    public IfscSearchClickHandler(app.imps.activities.IfscSearch screen, int action) {
        this.action = action;
        this.screen = screen;
    }
}
