/*
 * Collects a loan type, amount, rate and tenure, and shows the EMI schedule that comes back in an
 * emi_calculate reply. The calculate button's listener is attached with code 1. handleResponse
 * turns each result row into a DetailItem, clears the inputs and opens CalculatorResult with the
 * list.
 */
package app.imps.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.imps.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import base.BaseActivity;
import app.listeners.CalculatorClickListener;

import app.imps.adapters.ArrayRowAdapter;

import app.payload.DetailItem;

public class Calculator extends BaseActivity {
	public Calculator activity;
	/**
	 * The two loan types offered in the spinner, in display order.
	 */
	public final String[] loanTypes = { "PERSONAL LOAN", "HOUSING LOAN" };
	public Button calculateButton;
	public CoordinatorLayout coordinatorLayout;
	public Toolbar toolbar;
	public Spinner loanTypeSpinner;
	public ArrayRowAdapter loanTypeAdapter;
	public EditText loanAmountField, rateField, tenureField;

	@Override
	public final void handleResponse(JSONObject jsonData) {
		try {
			if (jsonData.has("action")) {
				if (jsonData.getString("action").equalsIgnoreCase("emi_calculate")) {
					// response_code is read as an int; 0 means failure and any other value is
					// treated as success.
					if (jsonData.getInt("response_code") == 0) {
						showResponseErrorDialog(activity, jsonData.getString("response_message"));
					} else {
						JSONArray orderArray = jsonData.getJSONArray("results");
						ArrayList<DetailItem> calcList = new ArrayList<DetailItem>();
						for (int i = 0; i < orderArray.length(); i++) {
							DetailItem calculatorModelObj = new DetailItem();
							JSONObject json = orderArray.getJSONObject(i);
							// j is the month number counted from 1, so the row at index 0 reads
							// "Emi for month 1 is" followed by its installment.
							int j = i;
							j++;
							calculatorModelObj.firstValue = json.getString("startamount");
							calculatorModelObj.secondValue = json.getString("endamount");
							calculatorModelObj.thirdValue = "Emi for month " + j + " is " + json.getString("installment");
							calculatorModelObj.fourthValue = json.getString("roi");
							calculatorModelObj.fifthValue = json.getString("interest");
							calculatorModelObj.sixthValue = json.getString("principle");
							calcList.add(calculatorModelObj);
						}
						// The inputs are cleared only after every row has parsed, so a bad row
						// leaves them filled for another try.
						rateField.setText("");
						loanAmountField.setText("");
						tenureField.setText("");
						Intent intent = new Intent(activity, CalculatorResult.class);
						// The list travels under DetailItem's simple class name, the same key
						// CalculatorResult reads.
						intent.putExtra(DetailItem.class.getSimpleName(), calcList);
						startActivity(intent);
					}
				} else {
					// A reply with another action, or with none, shows response_message. If that
					// key is also missing, the JSONException branch shows the generic message.
					showResponseErrorDialog(activity, jsonData.getString("response_message"));
				}
			} else {
				showResponseErrorDialog(activity, jsonData.getString("response_message"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			showResponseErrorDialog(activity, "Unable to read the EMI schedule.");
		}

	}

	@Override
	public final void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.activity_calculator);
		activity = this;
		coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinateLayout);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		loanTypeSpinner = (Spinner) findViewById(R.id.loanTypeSpinner);
		calculateButton = (Button) findViewById(R.id.calculateButton);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		loanAmountField = (EditText) findViewById(R.id.loanAmountField);
		rateField = (EditText) findViewById(R.id.rateField);
		tenureField = (EditText) findViewById(R.id.tenureField);

		loanTypeAdapter = new ArrayRowAdapter(activity, R.layout.spinner_textview_item, R.id.spinner_textview, loanTypes);
		// context and data are also assigned directly after the constructor call.
		loanTypeAdapter.context = activity;
		loanTypeAdapter.data = loanTypes;
		loanTypeSpinner.setAdapter(loanTypeAdapter);
		loanTypeAdapter.notifyDataSetChanged();

		toolbar.setNavigationOnClickListener(new CalculatorClickListener(this, 0));
		calculateButton.setOnClickListener(new CalculatorClickListener(this, 1));

	}

}
