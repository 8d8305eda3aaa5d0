/*
 * Handles booking a fixed deposit. The user picks a debit account, an interest type, an amount and
 * a tenure, and the screen shows the server's replies. onCreate binds the views, fills the
 * interest-type spinner, installs the listeners and GETs the accounts available for a deposit.
 * handleResponse dispatches on the reply's "action": the account list fills the account spinner, a
 * confirmation reply opens a dialog of entered and computed values, and a booking reply opens
 * SuccessList. buildRequestParams turns the current inputs into an FdConfirmation, which
 * submitBooking posts. The public fields accountNumber, depositAmount and depositPeriod are shared
 * state read while handling replies.
 */
package app.imps.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.imps.ActivityProcess;
import app.imps.R;

import app.imps.adapters.RowBaseAdapter;
import app.imps.adapters.TextArrayAdapter;
import app.imps.listeners.RateTypeSelectedListener;

import com.google.android.material.slider.Slider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import base.BaseActivity;
import app.listeners.FdBookingClickListener;
import app.listeners.SliderLabelUpdater;

import network.ApiRequest;

import app.payload.Account;
import models.AppConstants;
import app.payload.FdAccountDetails;
import app.payload.FdConfirmation;
import app.payload.SuccessModel;

public class FdBooking extends BaseActivity {
    /**
     * Self reference, set in onCreate and used as context for requests, adapters and dialogs.
     */
    public FdBooking activity;
    public CoordinatorLayout rootLayout;
    /**
     * Each slider gets a SliderLabelUpdater with index 0, 1 or 2 for year, month or day.
     */
    public Slider yearSlider, monthSlider, daySlider;
    public Toolbar toolbar;
    public TextView yearsLabel, monthsLabel, daysLabel, summaryText;
    public EditText amountInput, yearsInput, monthsInput, daysInput;
    public LinearLayout bookingLayout;
    public Spinner accountSpinner;
    public RowBaseAdapter accountAdapter;
    /**
     * Rebuilt from each successful getAccountsForFd reply and shown through accountSpinner.
     */
    public ArrayList accounts;
    /**
     * The order and text matter: buildRequestParams sends "1" only for the exact string "Simple
     * Interest", and "2" for anything else.
     */
    public final String[] interestTypes = {"Simple Interest", "Cumulative Interest"};
    public Spinner interestTypeSpinner;
    public TextArrayAdapter interestTypeAdapter;
    public Button confirmButton;
    /**
     * Nothing in this class assigns these three fields. They are read when the confirmation dialog
     * is built, and accountNumber is also read in buildRequestParams.
     */
    public String accountNumber;
    public String depositPeriod;
    public String depositAmount;

    /**
     * Must run after setContentView, because every findViewById depends on the inflated layout. It
     * also installs the toolbar as the action bar.
     */
    public final void bindViews() {

        yearsLabel = findViewById(R.id.enhancedSliderYears);
        monthsLabel = findViewById(R.id.enhancedSliderMonths);
        daysLabel = findViewById(R.id.enhancedSliderDays);
        yearSlider = findViewById(R.id.sliderYears);
        monthSlider = findViewById(R.id.sliderMonths);
        daySlider = findViewById(R.id.sliderDays);
        rootLayout = findViewById(R.id.rootLayout);
        toolbar = findViewById(R.id.toolbar);
        summaryText = findViewById(R.id.summaryText);
        amountInput = findViewById(R.id.amountInput);
        yearsInput = findViewById(R.id.yearsInput);
        monthsInput = findViewById(R.id.monthsInput);
        daysInput = findViewById(R.id.daysInput);
        bookingLayout = findViewById(R.id.bookingLayout);
        confirmButton = findViewById(R.id.confirmButton);

        // Shows the home button and hides the default title.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        accountSpinner = findViewById(R.id.spinnerDebitAccounts);
        interestTypeSpinner = findViewById(R.id.spinnerInterestType);
    }

    /**
     * Depends on bindViews, because it dereferences the bound views. FdBookingClickListener codes
     * 0, 1 and 2 distinguish navigation, the booking layout and the confirm button.
     */
    public final void setListeners() {
        toolbar.setNavigationOnClickListener(new FdBookingClickListener(this, 0));
        bookingLayout.setOnClickListener(new FdBookingClickListener(this, 1));
        accountSpinner.setOnItemSelectedListener(new RateTypeSelectedListener(7, this));
        confirmButton.setOnClickListener(new FdBookingClickListener(this, 2));
    }

    /**
     * Creates a fresh adapter in mode 0 over the current accounts list. It is called after each
     * account reply rebuilds that list.
     */
    public final void setAccountAdapter() {
        accountAdapter = new RowBaseAdapter(activity, accounts, 0);
        accountSpinner.setAdapter(accountAdapter);
        accountAdapter.notifyDataSetChanged();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fd_booking);
        activity = FdBooking.this;

        // Binding, spinner setup, listeners and the account request share one try, so a failure in
        // any step skips the steps after it.
        try {
            bindViews();

            interestTypeAdapter = new TextArrayAdapter(activity, interestTypes);

            interestTypeSpinner.setAdapter(interestTypeAdapter);
            interestTypeAdapter.notifyDataSetChanged();

            setListeners();

            // The account request carries no parameters; the token passed to ApiRequest travels
            // separately.
            Map<String, Object> params = new LinkedHashMap<>();
            String headerOne = "A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3";
            String url = "";
            // If decoding throws, url stays empty and the request is still made with it.
            try {
                String headerTwo = getString(R.string.fd_accounts);
                url = ActivityProcess.decode(headerOne).concat(ActivityProcess.decode(headerTwo));
            } catch (Exception e) {

            }
            new ApiRequest(activity, url, "get", params, AppConstants.token, FdBooking.this).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The slider listeners are attached after the account request is queued.
        yearSlider.addOnChangeListener(new SliderLabelUpdater(this, 0));
        monthSlider.addOnChangeListener(new SliderLabelUpdater(this, 1));
        daySlider.addOnChangeListener(new SliderLabelUpdater(this, 2));
    }


    @Override
    public final void handleResponse(JSONObject jsonObject) {
        try {
            // The numeric code is read as text, so -1 is recognised whether the server sends it as
            // a number or a string.
            if (jsonObject.getString("response_code").equalsIgnoreCase("-1")) {
                showNetworkErrorDialog(activity, jsonObject.getString("response_message"));
            } else {
                // Three reply actions are handled; any other action is ignored.
                if (jsonObject.getString("action").equals("getAccountsForFd")) {
                    if (jsonObject.has("response_code")) {
                        if (jsonObject.getInt("response_code") == 1) {
                            // Replaces any earlier list, so the spinner never shows duplicate
                            // accounts after a repeated reply.
                            accounts = new ArrayList<>();
                            JSONArray results = jsonObject.getJSONArray("results");
                            for (int i = 0; i < results.length(); i++) {
                                JSONObject jsonObject1 = results.getJSONObject(i);
                                Account account = new Account();
                                account.accountNumber = jsonObject1.getString("accountNumber");
                                // With org.json, getString throws when a key is absent. So
                                // "account_id" and "customer_id" must be present, even though
                                // their values are discarded.
                                jsonObject1.getString("account_id");
                                account.balance = jsonObject1.getDouble("balance");
                                jsonObject1.getString("customer_id");
                                accounts.add(account);

                            }
                            setAccountAdapter();

                        } else if (jsonObject.getString("response_code").equalsIgnoreCase("0")) {
                            showResponseErrorDialog(activity, jsonObject.getString("response_message"));
                        }
                    }
                } else if (jsonObject.getString("action").equals("fd_booking_confirm_request")) {

                    if (jsonObject.has("response_code")) {
                        if (jsonObject.getInt("response_code") == 1) {
                            // The six values are built in a fixed order that must line up with
                            // R.array.confirmation_labels. The last three come from the first
                            // result.
                            JSONArray results = jsonObject.getJSONArray("results");
                            ArrayList<String> listValues = new ArrayList<>();
                            listValues.add(accountNumber);
                            listValues.add(depositAmount);
                            listValues.add(depositPeriod);
                            listValues.add(results.getJSONObject(0).getString("maturityAmount"));
                            listValues.add(results.getJSONObject(0).getString("roi"));
                            listValues.add(results.getJSONObject(0).getString("maturityDate"));
                            List listLabels = Arrays.asList(getResources().getStringArray(R.array.confirmation_labels));
                            String title = getString(R.string.title_dialog_confirm);
                            String subTitle = getString(R.string.subtitle_dialog_confirm);
                            showConfirmDialog(activity, title, subTitle, listLabels, listValues);


                        } else if (jsonObject.getString("response_code").equalsIgnoreCase("0")) {
                            showResponseErrorDialog(activity, jsonObject.getString("response_message"));
                        }
                    }


                } else if (jsonObject.getString("action").equals("fd_booking_request")) {

                    // The detail and result models are created before the code is checked, so both
                    // outcomes pass a SuccessModel of type 0 tagged "FdBooking".
                    FdAccountDetails fdAccountDetails = new FdAccountDetails();
                    SuccessModel successModel = new SuccessModel(0);
                    successModel.activityName = "FdBooking";
                    if (jsonObject.has("response_code")) {

                        // Double.valueOf throws NumberFormatException on non-numeric
                        // "maturityAmount" or "roi". The catch at the end of the method then takes
                        // over, and no screen opens.
                        if (jsonObject.getInt("response_code") == 1) {
                            JSONArray jsonArray = jsonObject.getJSONArray("results");
                            String accNo = jsonArray.getJSONObject(0).getString("accountNo");
                            String roi = jsonArray.getJSONObject(0).getString("roi");
                            String mDate = jsonArray.getJSONObject(0).getString("maturityDate");
                            String mAmt = jsonArray.getJSONObject(0).getString("maturityAmount");
                            fdAccountDetails.accountNumber = accNo;
                            fdAccountDetails.maturityDate = mDate;
                            fdAccountDetails.maturityAmount = Double.valueOf(mAmt);
                            fdAccountDetails.interestRate = Double.valueOf(roi);
                            successModel.responseCode = jsonObject.getInt("response_code");
                            successModel.message = jsonObject.getString("response_message");
                            // buildRequestParams re-reads the input fields at reply time, so
                            // SuccessList shows whatever the fields hold now.
                            openSuccessScreen(fdAccountDetails, buildRequestParams(), successModel);
                        } else if (jsonObject.getString("response_code").equalsIgnoreCase("0")) {
                            // On code 0 the same SuccessList screen opens with an empty
                            // FdAccountDetails and the server's message.
                            successModel.responseCode = jsonObject.getInt("response_code");
                            successModel.message = jsonObject.getString("response_message");
                            openSuccessScreen(fdAccountDetails, buildRequestParams(), successModel);
                        }
                    }


                }

            }
        } catch (Exception e) {
            // Any JSON or parse failure is logged, and the user stays on this screen.
            e.printStackTrace();
        }
    }

    /**
     * Blank tenure fields default to "0". For example, years "1", months "" and days "15" give the
     * tenure "1 year 0 month 15 days", because only values above 1 take the plural.
     */
    public final FdConfirmation buildRequestParams() {
        FdConfirmation fdConfirmation = new FdConfirmation();
        try {
            String interestTypeVal;
            String monthVal, yearVal, dayVal;
            monthVal = (!monthsInput.getText().toString().equals("")) ? monthsInput.getText().toString() : "0";
            dayVal = (!daysInput.getText().toString().equals("")) ? daysInput.getText().toString() : "0";
            yearVal = (!yearsInput.getText().toString().equals("")) ? yearsInput.getText().toString() : "0";
            // getSelectedItem is null when the spinner is empty, which throws and reaches the
            // empty catch.
            interestTypeVal = interestTypeSpinner.getSelectedItem().toString().equals("Simple Interest") ? "1" : "2";
            // All three parses run before any field is set, so non-numeric input returns an
            // FdConfirmation with no fields filled.
            int day = Integer.parseInt(dayVal);
            int month = Integer.parseInt(monthVal);
            int year = Integer.parseInt(yearVal);
            // The test is greater than 1, so both 0 and 1 use the singular unit.
            String monthValue = month > 1 ? monthVal + " months" : monthVal + " month";
            String yearValue = year > 1 ? yearVal + " years" : yearVal + " year";
            String dayValue = day > 1 ? dayVal + " days" : dayVal + " day";
            fdConfirmation.amount = amountInput.getText().toString();
            fdConfirmation.accountNumber = accountNumber;
            fdConfirmation.month = monthVal;
            fdConfirmation.year = yearVal;
            fdConfirmation.day = dayVal;
            fdConfirmation.tenure = yearValue + " " + monthValue + " " + dayValue;
            fdConfirmation.depositType = interestTypeVal;
        } catch (Exception e) {

        }
        return fdConfirmation;
    }


    /**
     * Sends six parameters taken straight from fdConfirmation, with no further validation.
     */
    public final void submitBooking(FdConfirmation fdConfirmation) {
        try {
            Map<String, Object> params = new LinkedHashMap<>();
            params.put("amount", fdConfirmation.amount);
            params.put("month", fdConfirmation.month);
            params.put("year", fdConfirmation.year);
            params.put("day", fdConfirmation.day);
            params.put("accountNo", fdConfirmation.accountNumber);
            params.put("depositType", fdConfirmation.depositType);
            // The URL is the decoded base string followed by the decoded fd_confirm_booking
            // resource.
            String headerOne = "A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3";
            String headerTwo = getString(R.string.fd_confirm_booking);
            String url = ActivityProcess.decode(headerOne).concat(ActivityProcess.decode(headerTwo));
            // Sent as a POST, and its reply also arrives in handleResponse.
            new ApiRequest(activity, url, "post", params, AppConstants.token, FdBooking.this).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing SuccessList. The three
     * models travel as intent extras, so each must be Serializable or Parcelable for putExtra to
     * accept it.
     */
    public final void openSuccessScreen(FdAccountDetails fdAccountDetails, FdConfirmation fdConfirmation, SuccessModel successModel) {
        Intent intent = new Intent(activity, SuccessList.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("successModel", successModel);
        intent.putExtra("fdAccountDetails", fdAccountDetails);
        intent.putExtra("fdConfirmation", fdConfirmation);
        startActivity(intent);
    }
}
