package app.imps.activities;

import org.json.JSONException;
import org.json.JSONObject;

import app.imps.R;
import app.imps.listeners.RateTypeSelectedListener;
import app.imps.listeners.ResponseHandler;
import app.listeners.TransferWithinAccountClickListener;

/**
 * Transfer between the customer's own accounts: the search dialog offers the beneficiaries that
 * are the customer's own accounts.
 */
public class TransferWithinAccount extends TransferWithinBase {

    public TransferWithinAccount activity = this;

    public TransferWithinAccount() {
        super(R.string.wa, 4);
    }

    @Override
    public final void setListeners() {
        toolbar.setNavigationOnClickListener(new TransferWithinAccountClickListener(this, 0));
        // Mode 14 is this screen's case of the shared spinner listener: it sets fromAccountId and
        // fetches the beneficiaries.
        accountSpinner.setOnItemSelectedListener(new RateTypeSelectedListener(14, this));
        addBeneficiaryButton.setOnClickListener(new TransferWithinAccountClickListener(this, 1));
        slideButton.setOnSlideCompleteListener(new ResponseHandler(17, this));
    }

    @Override
    protected final boolean keeps(JSONObject beneficiary) throws JSONException {
        return beneficiary.getString("isSelf").equalsIgnoreCase("1");
    }
}
