/*
 * Shows a fetched bill for confirmation. It lets the user pick a debit account and, when the
 * biller allows partial payment, edit the amount. It then posts the payment and moves on to OTP
 * entry. onCreate calls bindViews, which also reads the BillFetchInfo and InstaOperator extras,
 * before populateViews, so every view and both payloads exist when the screen is filled.
 * submitPayment builds the request from those payloads, the spinner choice and the typed amount.
 * handleResponse turns a successful payBill reply into a ConfirmRequest and starts
 * OtpAuthentication with createTransactionDetails attached, and the string "NA" in a fetched field
 * marks a missing value.
 */
package app.imps.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.imps.ActivityProcess;
import app.imps.R;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import base.BaseActivity;
import app.listeners.BillsInstaPayConfirmClickListener;

import app.imps.adapters.TextArrayAdapter;

import network.ApiRequest;

import models.AppConstants;
import models.BillDeskTransactionDetails;
import app.payload.BillFetchInfo;
import models.ConfirmRequest;
import app.payload.InstaOperator;

import formatting.DateFormatter;

import watchers.MultiTextWatcher;

public class BillsInstaPayConfirm extends BaseActivity {
	/**
	 * Holds this same instance once onCreate runs and is the context handed to ApiRequest, dialogs
	 * and intents, so it is null before onCreate.
	 */
	public BillsInstaPayConfirm activity;
	public Spinner paymentModeSpinner;
	public TextArrayAdapter billerAdapter;
	public EditText amountInput;
	public CoordinatorLayout coordinatorLayout;
	public Toolbar toolbar;
	public TextView headerLabel, firstFieldName, secondFieldName, thirdFieldName, optionalLabel1, optionalLabel2, optionalLabel3,
			amountLabel, dateLabel, consumerLabel;
	public TextView billerNameValue, firstFieldValue, secondFieldValue, thirdFieldValue, optionalValue1, optionalValue2, optionalValue3,
			amountValue, dateValue, consumerNumberValue;
	public ImageView infoIcon;
	public Button payButton;
	/**
	 * Both payloads come from the launching intent in bindViews and are then read without null
	 * checks by populateViews, submitPayment, createTransactionDetails and handleResponse.
	 */
	public BillFetchInfo fetchBill;
	public InstaOperator selectedFields;

	/*
	 * ============================================================================================================= populateViews(): sets the
	 * fetched bill details on the respective views
	 * =============================================================================================================
	 */
	public final void populateViews() {

		// When partialPayment is "Y" in any case, the amount box takes focus and numeric input,
		// prefilled with the fetched amount unless that is "NA". Otherwise TYPE_NULL stops
		// keyboard entry and the fetched amount stays fixed in the box.
		if (fetchBill.partialPayment.equalsIgnoreCase("Y")) {
			amountInput.requestFocus();
			amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
			if (!fetchBill.billAmount.equalsIgnoreCase("NA")) {
				amountInput.setText(fetchBill.billAmount);
			}
			// Moves the caret after any prefilled text so typing appends to it; on an empty box
			// this is position 0.
			amountInput.setSelection(amountInput.getText().length());

		} else {
			amountInput.setInputType(InputType.TYPE_NULL);
			amountInput.setText(fetchBill.billAmount);
		}
		headerLabel.setText(getString(2131820864));

		billerNameValue.setText(fetchBill.operatorName);

		// The operator's field names are '#'-separated; one to three of them are shown
		String[] fieldArray = selectedFields.keyAuthenticatorsForBillFetch.split("#");
		// Each branch sets both visibility and text for all three rows, so only the chosen count
		// shows; for example "A#B" splits into two parts and shows rows one and two. An empty
		// string splits into one empty part and takes the one-row branch. A count outside 1 to 3
		// matches no branch and leaves the rows as the layout set them.
		if (fieldArray.length > 0 && fieldArray.length == 1) {
			firstFieldName.setVisibility(View.VISIBLE);
			secondFieldName.setVisibility(View.GONE);
			thirdFieldName.setVisibility(View.GONE);
			firstFieldValue.setVisibility(View.VISIBLE);
			secondFieldValue.setVisibility(View.GONE);
			thirdFieldValue.setVisibility(View.GONE);
			firstFieldName.setText(selectedFields.ref1FieldName);
			firstFieldValue.setText(fetchBill.authenticator1);

		}
		if (fieldArray.length > 0 && fieldArray.length == 2) {
			firstFieldName.setVisibility(View.VISIBLE);
			secondFieldName.setVisibility(View.VISIBLE);
			thirdFieldName.setVisibility(View.GONE);
			firstFieldValue.setVisibility(View.VISIBLE);
			secondFieldValue.setVisibility(View.VISIBLE);
			thirdFieldValue.setVisibility(View.GONE);
			firstFieldName.setText(selectedFields.ref1FieldName);
			firstFieldValue.setText(fetchBill.authenticator1);
			secondFieldName.setText(selectedFields.ref2FieldName);
			secondFieldValue.setText(fetchBill.authenticator2);
		}
		if (fieldArray.length > 0 && fieldArray.length == 3) {
			firstFieldName.setVisibility(View.VISIBLE);
			secondFieldName.setVisibility(View.VISIBLE);
			thirdFieldName.setVisibility(View.VISIBLE);
			firstFieldValue.setVisibility(View.VISIBLE);
			secondFieldValue.setVisibility(View.VISIBLE);
			thirdFieldValue.setVisibility(View.VISIBLE);
			firstFieldName.setText(selectedFields.ref1FieldName);
			firstFieldValue.setText(fetchBill.authenticator1);
			secondFieldName.setText(selectedFields.ref2FieldName);
			secondFieldValue.setText(fetchBill.authenticator2);
			thirdFieldName.setText(selectedFields.ref3FieldName);
			thirdFieldValue.setText(fetchBill.authenticator3);
		}

		// Each optional row is hidden when its fetched value is "NA" and otherwise labelled and
		// filled; the three checks do not depend on one another.
		if (fetchBill.billNumber.equalsIgnoreCase("NA")) {
			optionalLabel1.setVisibility(View.GONE);
			optionalValue1.setVisibility(View.GONE);
		} else {
			optionalLabel1.setVisibility(View.VISIBLE);
			optionalLabel1.setText(getString(2131820860));
			optionalValue1.setVisibility(View.VISIBLE);
			optionalValue1.setText(fetchBill.billNumber);
		}

		if (fetchBill.billDate.equalsIgnoreCase("NA")) {
			optionalLabel2.setVisibility(View.GONE);
			optionalValue2.setVisibility(View.GONE);
		} else {
			optionalLabel2.setVisibility(View.VISIBLE);
			optionalLabel2.setText(getString(2131820858));
			optionalValue2.setVisibility(View.VISIBLE);
			optionalValue2.setText(fetchBill.billDate);
		}

		if (fetchBill.billDueDate.equalsIgnoreCase("NA")) {
			optionalLabel3.setVisibility(View.GONE);
			optionalValue3.setVisibility(View.GONE);
		} else {
			optionalLabel3.setVisibility(View.VISIBLE);
			optionalLabel3.setText(getString(2131820859));
			optionalValue3.setVisibility(View.VISIBLE);
			optionalValue3.setText(fetchBill.billDueDate);
		}

		amountLabel.setText(getString(2131820861));
		amountValue.setText(fetchBill.billAmount);

		dateLabel.setText(getString(2131820882));
		dateValue.setText(fetchBill.billDueDate);

		consumerLabel.setText(getString(2131821567));
		// This row shows the amount to pay; the amount box's watcher (MultiTextWatcher case 4)
		// rewrites it with two decimals as the amount is typed.
		consumerNumberValue.setText(fetchBill.billAmount);

	}

	/**
	 * Builds the record passed to OtpAuthentication. It splits the reference fields the same way
	 * populateViews does, puts "NA" in unused values and leaves unused labels unset. It adds the
	 * typed amount, the fetched bill data, customer and session details and the chosen debit
	 * account. Any exception is printed and the partly filled object is still returned.
	 */
	public final BillDeskTransactionDetails createTransactionDetails() {
		BillDeskTransactionDetails billDeskTransactionDetails = new BillDeskTransactionDetails();
		try {
			String[] fieldArray = selectedFields.keyAuthenticatorsForBillFetch.split("#");
			if (fieldArray.length > 0 && fieldArray.length == 1) {
				billDeskTransactionDetails.fieldLabel1 = selectedFields.ref1FieldName;
				billDeskTransactionDetails.fieldValue1 = fetchBill.authenticator1;
				billDeskTransactionDetails.fieldValue2 = "NA";
				billDeskTransactionDetails.fieldValue3 = "NA";
			}
			if (fieldArray.length > 0 && fieldArray.length == 2) {
				billDeskTransactionDetails.fieldLabel1 = selectedFields.ref1FieldName;
				billDeskTransactionDetails.fieldLabel2 = selectedFields.ref2FieldName;
				billDeskTransactionDetails.fieldValue1 = fetchBill.authenticator1;
				billDeskTransactionDetails.fieldValue2 = fetchBill.authenticator2;
				billDeskTransactionDetails.fieldValue3 = "NA";
			}
			if (fieldArray.length > 0 && fieldArray.length == 3) {
				billDeskTransactionDetails.fieldLabel1 = selectedFields.ref1FieldName;
				billDeskTransactionDetails.fieldLabel2 = selectedFields.ref2FieldName;
				billDeskTransactionDetails.fieldLabel3 = selectedFields.ref3FieldName;
				billDeskTransactionDetails.fieldValue1 = fetchBill.authenticator1;
				billDeskTransactionDetails.fieldValue2 = fetchBill.authenticator2;
				billDeskTransactionDetails.fieldValue3 = fetchBill.authenticator3;
			}
			// amount is the typed value, while billAmount below keeps the fetched one; the two
			// differ only after a partial-payment edit.
			billDeskTransactionDetails.amount = amountInput.getText().toString();
			billDeskTransactionDetails.billDate = fetchBill.billDate;
			billDeskTransactionDetails.billDueDate = fetchBill.billDueDate;
			billDeskTransactionDetails.billNumber = fetchBill.billNumber;
			// As the recharge receipts show them.
			billDeskTransactionDetails.customerName = AppConstants.getCustomerName();
			billDeskTransactionDetails.mobileNumber = AppConstants.getCustomerMobile();
			billDeskTransactionDetails.paymentMode = "Internet Banking";
			billDeskTransactionDetails.paymentThrough = "Mobile Banking";
			// Read at call time, so this is the account selected when the payBill reply arrives,
			// because that is when handleResponse calls this method.
			billDeskTransactionDetails.debitAccountNumber = paymentModeSpinner.getSelectedItem().toString();
			billDeskTransactionDetails.infoFlag = selectedFields.bbps;
			billDeskTransactionDetails.billAmount = fetchBill.billAmount;
			billDeskTransactionDetails.billerName = fetchBill.operatorName;
			billDeskTransactionDetails.sessionToken = AppConstants.token;
			billDeskTransactionDetails.sessionId = AppConstants.sessionId;
			billDeskTransactionDetails.appToken = getString(2131821154);
			billDeskTransactionDetails.deviceId = getString(2131821224);
			billDeskTransactionDetails.convenienceFee = "0.00";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return billDeskTransactionDetails;

	}

	/*
	 * =============================================================================================================== submitPayment(): calls the
	 * payBill service
	 * =============================================================================================================
	 */
	public final void submitPayment() {
		// Each request key is a string resource passed through ActivityProcess.b, and each value
		// comes from the session, the spinner or the fetched bill. LinkedHashMap keeps the entries
		// in insertion order.
		try {
			LinkedHashMap postData = new LinkedHashMap<>();
			postData.put(ActivityProcess.b(getResources().getString(2131820730)), AppConstants.token);
			postData.put(ActivityProcess.b(getResources().getString(2131820566)), "S");
			postData.put(ActivityProcess.b(getResources().getString(2131820731)), AppConstants.sessionId);
			// The MMID is looked up from the selected account number, and the account number
			// itself is also sent as its own field on the next line.
			postData.put(ActivityProcess.b(getResources().getString(2131820729)), BaseActivity.getMmidForAccount(paymentModeSpinner.getSelectedItem().toString()));
			postData.put(ActivityProcess.b(getResources().getString(2131820565)), paymentModeSpinner.getSelectedItem().toString());
			postData.put(ActivityProcess.b(getResources().getString(2131820725)), "Bill Desk Payment");
			postData.put(ActivityProcess.b(getResources().getString(2131820630)), AppConstants.registeredMobile);
			postData.put(ActivityProcess.b(getResources().getString(2131820609)), fetchBill.billerAccountId);
			postData.put(ActivityProcess.b(getResources().getString(2131820585)), "NA");
			postData.put(ActivityProcess.b(getResources().getString(2131820605)), fetchBill.billNumber);

			// Sends the amount as typed, so in partial-payment mode it can differ from the billed
			// amount added further down.
			postData.put(ActivityProcess.b(getResources().getString(2131820703)), amountInput.getText().toString());
			postData.put(ActivityProcess.b(getResources().getString(2131820579)), fetchBill.authenticator1);
			postData.put(ActivityProcess.b(getResources().getString(2131820580)), fetchBill.authenticator2);
			postData.put(ActivityProcess.b(getResources().getString(2131820581)), fetchBill.authenticator3);
			postData.put(ActivityProcess.b(getResources().getString(2131820635)), fetchBill.fillers2);
			postData.put(ActivityProcess.b(getResources().getString(2131820636)), fetchBill.fillers3);
			// These four fields are added only when they are not "NA", so the request leaves them
			// out rather than sending the marker.
			if (!fetchBill.billId.equalsIgnoreCase("NA")) {
				postData.put(ActivityProcess.b(getResources().getString(2131820637)), fetchBill.billId);
			}
			if (!fetchBill.billAmount.equalsIgnoreCase("NA")) {
				postData.put(ActivityProcess.b(getResources().getString(2131820606)), fetchBill.billAmount);
			}
			if (!fetchBill.billDate.equalsIgnoreCase("NA")) {
				// Converts from the dd-MMM-yyyy form held in the fetched bill to yyyyMMdd.
				String fromDate = DateFormatter.convert("dd-MMM-yyyy", "yyyyMMdd", fetchBill.billDate);
				postData.put(ActivityProcess.b(getResources().getString(2131820603)), fromDate);
			}
			if (!fetchBill.billDueDate.equalsIgnoreCase("NA")) {
				String toDate = DateFormatter.convert("dd-MMM-yyyy", "yyyyMMdd", fetchBill.billDueDate);
				postData.put(ActivityProcess.b(getResources().getString(2131820604)), toDate);
			}
			// The endpoint is built by joining two ActivityProcess.b results, the second taken
			// from a string resource.
			String url = ActivityProcess.b("D816CECA5694F6A576A15A0FAB356D1922BD0C56FA6332E2A018F2790470213D4F67707CD7B6B57A041B1DA5F518BDF8")
					.concat(ActivityProcess.b(getString(2131820866)));

			// This activity is passed as the response target, and handleResponse below reads the
			// payBill reply. If anything throws while the map is being built, the error is only
			// printed and no request is sent.
			new ApiRequest(activity, url, "post", postData, AppConstants.token, this).execute();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Looks up every view, sets the toolbar as the action bar with an up arrow and no title, and
	 * reads both payloads from the intent. It must run before populateViews and before any
	 * listener fires, because those use the fields it sets.
	 */
	public final void bindViews()
	{
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinateLayout);
		paymentModeSpinner = (Spinner) findViewById(R.id.paymentModeSpinner);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		amountInput = (EditText) findViewById(R.id.amountInput);
		headerLabel = (TextView) findViewById(R.id.headerLabel);
		firstFieldName = (TextView) findViewById(R.id.firstFieldName);
		secondFieldName = (TextView) findViewById(R.id.secondFieldName);
		thirdFieldName = (TextView) findViewById(R.id.thirdFieldName);
		optionalLabel1 = (TextView) findViewById(R.id.optionalLabel1);
		optionalLabel2 = (TextView) findViewById(R.id.optionalLabel2);
		optionalLabel3 = (TextView) findViewById(R.id.optionalLabel3);
		amountLabel = (TextView) findViewById(R.id.amountLabel);
		dateLabel = (TextView) findViewById(R.id.dateLabel);
		consumerLabel = (TextView) findViewById(R.id.consumerLabel);
		billerNameValue = (TextView) findViewById(R.id.billerNameValue);
		firstFieldValue = (TextView) findViewById(R.id.firstFieldValue);
		secondFieldValue = (TextView) findViewById(R.id.secondFieldValue);
		thirdFieldValue = (TextView) findViewById(R.id.thirdFieldValue);
		optionalValue1 = (TextView) findViewById(R.id.optionalValue1);
		optionalValue2 = (TextView) findViewById(R.id.optionalValue2);
		optionalValue3 = (TextView) findViewById(R.id.optionalValue3);
		amountValue = (TextView) findViewById(R.id.amountValue);
		dateValue = (TextView) findViewById(R.id.dateValue);
		consumerNumberValue = (TextView) findViewById(R.id.consumerNumberValue);
		infoIcon = (ImageView) findViewById(R.id.infoIcon);
		payButton = (Button) findViewById(R.id.payButton);
		// The launching screen must set the extras "fetchBillObj" and "selectedFieldsObj". If one
		// is missing, the field stays null and the bbps check below throws, which ends setup in
		// the catch in onCreate.
		fetchBill = (BillFetchInfo) getIntent().getSerializableExtra("fetchBillObj");
		selectedFields = (InstaOperator) getIntent().getSerializableExtra("selectedFieldsObj");
		// The info icon is shown only when bbps is exactly "1" (case-insensitive).
		if (selectedFields.bbps.equalsIgnoreCase("1")) {
			infoIcon.setVisibility(View.VISIBLE);
		} else {
			infoIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * Reacts only to replies that carry an action. For payBill, code "1" opens OTP entry and "0"
	 * shows the server message, while any other code does nothing. Replies with other actions are
	 * ignored, and JSON errors are only printed.
	 */
	@Override
	public final void handleResponse(JSONObject jsonData) {
		try {
			if (jsonData.has("action")) {
				// A response code of "-1" raises the network error dialog for any action and is
				// checked before the action name.
				if (jsonData.getString("response_code").equalsIgnoreCase("-1")) {
					showNetworkErrorDialog(activity, jsonData.getString("response_message"));
				} else if (jsonData.getString("action").equalsIgnoreCase("payBill")) {
					if (jsonData.getString("response_code").equalsIgnoreCase("1")) {
						// results is parsed again from its string form and only the first element
						// is used; an empty array throws and is caught below.
						JSONArray orderArray = new JSONArray(jsonData.getString("results").toString());
						JSONObject json = new JSONObject(orderArray.get(0).toString());

						ConfirmRequest confirmRequest = new ConfirmRequest();
						confirmRequest.transactionId = json.getString("requestId").toString();
						confirmRequest.reference = json.getString("reference").toString();
						confirmRequest.amount = amountInput.getText().toString();

						Intent intent = new Intent(activity, OtpAuthentication.class);
						intent.putExtra("confirmRequest", confirmRequest);
						// Tags the caller as BillsInstaPayConfirm for OtpAuthentication. The
						// transaction details are built at this point, from the current views and
						// spinner.
						intent.putExtra("activity", "BillsInstaPayConfirm");
						intent.putExtra("billDeskTransactionDetails", createTransactionDetails());
						startActivity(intent);

					} else if (jsonData.getString("response_code").equalsIgnoreCase("0")) {
						showResponseErrorDialog(activity, jsonData.getString("response_message"));
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Views and payloads are bound first, then the toolbar, pay button and amount watcher are
	 * attached. The debit-account spinner is filled next, and populateViews fills the screen last.
	 * Any exception after the layout is set is swallowed, and the remaining setup steps are
	 * skipped.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_billsinstapayconfirm);
		activity = this;
		try {

			bindViews();

			// One listener class serves both views and is told apart by the integer passed: 0 for
			// toolbar navigation and 1 for the pay button.
			toolbar.setNavigationOnClickListener(new BillsInstaPayConfirmClickListener(this, 0));
			payButton.setOnClickListener(new BillsInstaPayConfirmClickListener (this, 1));
			amountInput.addTextChangedListener(new MultiTextWatcher(4, this));

			// The spinner lists the account numbers held in AppConstants, and its selected item is
			// what submitPayment and createTransactionDetails send as the debit account.
			billerAdapter = new TextArrayAdapter(activity, AppConstants.accountNumbers);
			paymentModeSpinner.setAdapter(billerAdapter);
			billerAdapter.notifyDataSetChanged();
			populateViews();
		} catch (Exception e) {
		}
	}

}
