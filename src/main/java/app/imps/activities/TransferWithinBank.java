package app.imps.activities;

import org.json.JSONException;
import org.json.JSONObject;

import app.imps.R;
import app.imps.listeners.RateTypeSelectedListener;
import app.imps.listeners.ResponseHandler;
import app.listeners.TransferWithinBankClickListener;

/**
 * Transfer to a beneficiary who holds an account in the same bank: the search dialog offers the
 * beneficiaries inside this bank that are not the customer's own accounts.
 */
public class TransferWithinBank extends TransferWithinBase {

    public TransferWithinBank activity = this;

    public TransferWithinBank() {
        super(R.string.pps, 5);
    }

    @Override
    public final void setListeners() {
        toolbar.setNavigationOnClickListener(new TransferWithinBankClickListener(this, 0));
        // Mode 15 is this screen's case of the shared spinner listener: it sets fromAccountId and
        // fetches the beneficiaries.
        accountSpinner.setOnItemSelectedListener(new RateTypeSelectedListener(15, this));
        addBeneficiaryButton.setOnClickListener(new TransferWithinBankClickListener(this, 1));
        // Every case number not named in ResponseHandler.validateAndSubmit is this screen.
        slideButton.setOnSlideCompleteListener(new ResponseHandler(18, this));
    }

    @Override
    protected final boolean keeps(JSONObject beneficiary) throws JSONException {
        return beneficiary.getString("isInternal").equalsIgnoreCase("1") && beneficiary.getString("isSelf").equalsIgnoreCase("0");
    }
}
