/*
 * Routes a spinner selection to the screen given as target, casting target to the class that mode
 * names, so a wrong pairing of mode and screen throws a ClassCastException that the catch only
 * prints. Some modes only copy the picked value into the screen's fields; others also build a URL
 * and send params with ApiRequest. Positions index shared lists such as
 * AppConstants.transferAccounts and impsAccounts, so each spinner must be filled from the same
 * list in the same order.
 */
package app.imps.listeners;

import android.view.View;
import android.widget.AdapterView;

import java.util.LinkedHashMap;

import app.imps.ActivityProcess;
import app.imps.R;
import app.imps.activities.AccountsSummary;
import app.imps.activities.BeneficiaryAdd;
import app.imps.activities.BeneficiaryList;
import app.imps.activities.ChequebookRequest;
import app.imps.activities.EstatementSubscription;
import app.imps.activities.FdBooking;
import app.imps.activities.MiniStatement;
import app.imps.activities.RatesList;
import app.imps.activities.Recharge;
import app.imps.activities.TransactionChannelSettings;
import app.imps.activities.TransactionHistory;
import app.imps.activities.TransferIMPS;
import app.imps.activities.TransferWithinAccount;
import app.imps.activities.TransferWithinBank;
import app.imps.activities.ViewMMID;
import app.imps.payments.DatacardRechargeFragment;
import app.imps.payments.DthRechargeFragment;
import app.imps.payments.StatementFragment;
import app.payload.Account;
import app.payload.CodeLabel;
import app.payload.DthOperator;
import app.payload.MobileOperator;
import base.BaseActivity;
import models.AppConstants;
import network.ApiRequest;

/**
 * One spinner listener for many screens; mode picks the screen: 2 account summary, 3 beneficiary
 * type, 4 beneficiary filter, 5 cheque book type, 6 e-statement filter, 7 FD debit account, 9 mini
 * statement, 10 rate type, 11 transaction channel, 12 transaction history, 13 IMPS debit account,
 * 14 own-account and 15 within-bank debit account, 16 MMID account, 17 DTH operator, 18 data card
 * operator, 19 credit or debit search type. The requests it sends reply to the screen's
 * handleResponse.
 */
public final class RateTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    /**
     * Both constants are passed through ActivityProcess.decode before each request; the screen's
     * endpoint resource is decoded the same way and appended to the result.
     */
    public static final String BASE_URL = "A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3";
    public static final String PRE_LOGIN_URL = "A496DB28AA05B3DE82B746C8BA14B2722D074B47F71A97D5965C76218A09DB5EEB3603CA25405EB7B99168A9EAB9C4AE";
    /**
     * Fixed per listener, so one instance serves one spinner of one screen.
     */
    public final int mode;
    public final Object target;

    public RateTypeSelectedListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Stays empty for the modes that put no body fields, such as 13 to 15, which store the
        // chosen account on the screen rather than send it.
        LinkedHashMap params = new LinkedHashMap();
        String url = "";
        try {
            switch (this.mode) {
                case 2: {
                    // The details of the chosen account come back as account_summary.
                    AccountsSummary summary = (AccountsSummary) this.target;
                    // The chosen account is kept in AppConstants as well as shown and sent, so it
                    // outlives this screen.
                    AppConstants.accountNumber = parent.getItemAtPosition(position).toString();
                    summary.nameText2.setText(AppConstants.accountNumber);
                    params.put("accountNumber", AppConstants.accountNumber);
                    url = ActivityProcess.decode(BASE_URL).concat(ActivityProcess.decode(summary.getString(R.string.endpt_account_summary)));
                    new ApiRequest(summary.activity, url, "post", params, AppConstants.token, summary).execute();
                    return;
                }
                case 3:
                    // The screen reads the selection itself; position is not passed.
                    BeneficiaryAdd.handleSpinnerSelection((BeneficiaryAdd) this.target);
                    return;
                case 4: {
                    // The filter is applied to the fetched list in handleResponse.
                    BeneficiaryList list = (BeneficiaryList) this.target;
                    list.selectedFilter = parent.getItemAtPosition(position).toString();
                    list.fetchBeneficiaries();
                    return;
                }
                case 5: {
                    // The sizes for the chosen request type come back as getChequeBookSize.
                    ChequebookRequest request = (ChequebookRequest) this.target;
                    // Here the parameter name comes from a resource passed through
                    // ActivityProcess.decrypt, not decode.
                    params.put(ActivityProcess.decrypt(request.getResources().getString(2131820563)), parent.getItemAtPosition(position).toString());
                    url = ActivityProcess.decode(BASE_URL).concat(ActivityProcess.decode(request.getString(R.string.endpt_cheque_book_size)));
                    new ApiRequest(request.activity, url, "post", params, AppConstants.token, request).execute();
                    return;
                }
                case 6: {
                    // The code of the chosen filter is what the subscription request sends.
                    EstatementSubscription subscription = (EstatementSubscription) this.target;
                    // Position indexes pickList directly, so that list must match the spinner's
                    // items one for one.
                    CodeLabel item = subscription.pickList.get(position);
                    subscription.selectedPosition = item.code;
                    subscription.selectedValue = item.label;
                    return;
                }
                case 7: {
                    // The balance is shown with a two-character prefix, which the booking check
                    // strips before comparing it with the amount.
                    FdBooking booking = (FdBooking) this.target;
                    Account account = (Account) booking.accounts.get(position);
                    booking.accountNumber = account.accountNumber;
                    // Example: a balance of 2500.0 shows as the rs string, a space and 2500.00;
                    // the format follows the default locale.
                    booking.summaryText.setText(booking.getString(R.string.rs) + " " + String.format("%.2f", account.balance));
                    return;
                }
                case 9: {
                    // The statement of the chosen account comes back as miniStatement.
                    MiniStatement statement = (MiniStatement) this.target;
                    params.put("accountNumber", parent.getItemAtPosition(position).toString());
                    url = ActivityProcess.decode(BASE_URL).concat(ActivityProcess.decode(statement.getString(R.string.endpt_mini_statement)));
                    new ApiRequest(statement.activity, url, "post", params, AppConstants.token, statement).execute();
                    return;
                }
                case 10: {
                    // Position 0 asks for deposit rates, 1 for loan rates; both reply as deposit_rate.
                    RatesList rates = (RatesList) this.target;
                    // position + 1 maps the first item to rateType 1 and the second to 2.
                    params.put("rateType", String.valueOf(position + 1));
                    url = ActivityProcess.decode(PRE_LOGIN_URL).concat(ActivityProcess.decode(rates.getString(R.string.endpt_deposit_rates)));
                    // This request uses the pre-login base URL and an empty token, unlike the
                    // other requests here.
                    new ApiRequest(rates.activity, url, "get", params, "", rates).execute();
                    return;
                }
                case 11: {
                    // The limits of the chosen channel come back as getChannelSettingsMobile.
                    TransactionChannelSettings settings = (TransactionChannelSettings) this.target;
                    settings.selectedChannel = parent.getItemAtPosition(position).toString();
                    // The account comes from the screen's other spinner, so that spinner must
                    // already have a selected item.
                    params.put("accountNo", settings.typeSpinner.getSelectedItem().toString());
                    params.put("channelType", settings.selectedChannel);
                    url = ActivityProcess.decode(BASE_URL).concat(ActivityProcess.decode(settings.getString(R.string.endpt_channel_settings)));
                    new ApiRequest(settings.activity, url, "post", params, AppConstants.token, settings).execute();
                    return;
                }
                case 12: {
                    // A new account starts again at the first page.
                    TransactionHistory history = (TransactionHistory) this.target;
                    // The page is reset before the fetch so the new account's history starts at
                    // page 1 rather than the page last shown.
                    history.currentPage = 1;
                    history.fetchHistory();
                    return;
                }
                case 13: {
                    // The beneficiaries come back as account_beneficiaries.
                    TransferIMPS transfer = (TransferIMPS) this.target;
                    // The chosen IMPS account number is stored in transferType; the request itself
                    // carries no parameters.
                    transfer.transferType = ((Account) AppConstants.impsAccounts.get(position)).accountNumber;
                    // Modes 13, 14 and 15 build the URL from the same numeric resource id, so all
                    // three fetch from one endpoint.
                    url = ActivityProcess.decode(BASE_URL).concat(ActivityProcess.decode(transfer.getString(2131820953)));
                    new ApiRequest(transfer.activity, url, "get", params, AppConstants.token, transfer).execute();
                    return;
                }
                case 14: {
                    // Same as 13 for the own-account transfer: the source account, then its
                    // beneficiaries as account_beneficiaries.
                    TransferWithinAccount withinAccount = (TransferWithinAccount) this.target;
                    // Example: position 0 is the first entry of AppConstants.transferAccounts, the
                    // list TransferWithinBase gave its spinner adapter, so the id matches the row
                    // shown.
                    withinAccount.fromAccountId = ((Account) AppConstants.transferAccounts.get(position)).accountNumber;
                    url = ActivityProcess.decode(BASE_URL).concat(ActivityProcess.decode(withinAccount.getString(2131820953)));
                    new ApiRequest(withinAccount.activity, url, "get", params, AppConstants.token, withinAccount).execute();
                    return;
                }
                case 15: {
                    TransferWithinBank withinBank = (TransferWithinBank) this.target;
                    withinBank.fromAccountId = ((Account) AppConstants.transferAccounts.get(position)).accountNumber;
                    url = ActivityProcess.decode(BASE_URL).concat(ActivityProcess.decode(withinBank.getString(2131820953)));
                    new ApiRequest(withinBank.activity, url, "get", params, AppConstants.token, withinBank).execute();
                    return;
                }
                case 16: {
                    ViewMMID mmid = (ViewMMID) this.target;
                    // The MMID is looked up from the account at the same position of impsAccounts
                    // and shown; nothing is sent.
                    mmid.mmidText.setText(BaseActivity.getMmidForAccount(((Account) AppConstants.impsAccounts.get(position)).accountNumber));
                    return;
                }
                case 17: {
                    DthRechargeFragment dth = (DthRechargeFragment) this.target;
                    // The entry at the same position of Recharge.mobileOperators becomes the
                    // fragment's operator, and its ref1FieldName labels the reference field.
                    dth.userProfile = (DthOperator) Recharge.mobileOperators.get(position);
                    dth.infoText.setText(dth.userProfile.ref1FieldName);
                    return;
                }
                case 18: {
                    DatacardRechargeFragment datacard = (DatacardRechargeFragment) this.target;
                    // Likewise takes the entry at this position of Recharge.dthOperators and shows
                    // its ref1FieldName.
                    datacard.rechargeInfo = (MobileOperator) Recharge.dthOperators.get(position);
                    datacard.infoText.setText(datacard.rechargeInfo.ref1FieldName);
                    return;
                }
                // Every mode not listed above, 19 included, lands here and must therefore be a
                // StatementFragment.
                default:
                    ((StatementFragment) this.target).selectedType = parent.getItemAtPosition(position).toString();
                    return;
            }
        } catch (Exception e) {
            // A bad cast, an index past a list's end or a failed request setup is only printed;
            // the screen keeps its previous values.
            e.printStackTrace();
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
