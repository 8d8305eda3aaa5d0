/*
 * Shows the customer's account details: a spinner of account numbers, a header with name, account
 * number and bank name, and a list of label and value rows filled from an "account_summary" server
 * reply. Spinner selections go to RateTypeSelectedListener and taps on the process image go to
 * ActionClickListener. Replies arrive at handleResponse, which dispatches on the action field. For
 * a summary it flattens each account into nine values, then populateList adds the matching labels
 * and binds MultiTypeAdapter. A successful "ProcessImage" reply shows a QR dialog for the account
 * number in the header.
 */
package app.imps.activities;

import app.callbacks.DividerDecoration;

import navigation.NavState;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import watchers.ActionClickListener;
import app.imps.R;
import app.imps.adapters.MultiTypeAdapter;
import app.imps.adapters.TextArrayAdapter;
import app.imps.listeners.RateTypeSelectedListener;
import base.BaseActivity;
import app.listeners.NavigationActivity;
import models.AppConstants;

public class AccountsSummary   extends NavigationActivity {
	public AccountsSummary activity;
	public Spinner spinner;
	public TextArrayAdapter textArrayAdapter;
	public TextView titleText,branchText,nameText2;
	/**
	 * Parallel lists: the label at position i names the value at position i. Both are recreated on
	 * each successful summary reply.
	 */
	public ArrayList<String> values,labels;
	public String lastAction;
	public MultiTypeAdapter detailsAdapter;
	public RecyclerView recyclerView;
	public ImageView processImageView;
	@Override
	public final void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_summary);
		activity = this;
		try {
			setupViews();
			bindViews();
			spinner.setOnItemSelectedListener(new RateTypeSelectedListener(2, this));

			processImageView.setOnClickListener(new ActionClickListener(13, this));

			// With no account numbers the spinner gets no adapter, so it offers nothing to select.
			if (AppConstants.accountNumbers.size() > 0) {
				textArrayAdapter = new TextArrayAdapter(activity, AppConstants.accountNumbers);
				spinner.setAdapter(textArrayAdapter);
				textArrayAdapter.notifyDataSetChanged();
			}
			loadSavedProfilePicture();
		} catch (Exception e) {}
	}
	/*
	-----------
	Bind Views
	-----------
	 */
	public final void bindViews(){
		titleText = (TextView) findViewById(R.id.title_tv);
		branchText = (TextView) findViewById(R.id.bank_name);
		nameText2 = (TextView) findViewById(R.id.stats_message);
		spinner = (Spinner) findViewById(R.id.spinner);
		recyclerView = (RecyclerView) findViewById(R.id.recylerView);
		processImageView = (ImageView) findViewById(R.id.process_image);
		// Header texts come from AppConstants as they stand when the screen is created, not from
		// the summary reply.
		titleText.setText(AppConstants.customerName);
		nameText2.setText(AppConstants. accountNumber);
		branchText.setText(AppConstants. bankName);
	}

	/*
	-------------------------
		SERVER RESPONSE LISTENER
	-------------------------
	*/
	@Override
	public final void handleResponse(JSONObject response){
		try {
			if (response.has("action")) {
				// Code "-1" is checked before the action, so a network failure shows its dialog
				// for any action.
				if(response.getString("response_code").equalsIgnoreCase("-1")) {
					showNetworkErrorDialog(activity,response.getString("response_message"));
				}

				else if (response.getString("action").equalsIgnoreCase("account_summary")) {
					if(response.getString("response_code").equalsIgnoreCase("1")) {
						labels = new ArrayList<>();
						values = new ArrayList<>();


						JSONArray accounts = new JSONArray(response.getString("results"));
						// Each account adds exactly nine values in the order of the labels in
						// populateList; two accounts give 18 values.
						for (int i=0;i<accounts.length();i++){
							JSONObject customerDetails = accounts.getJSONObject(i);
							JSONObject bankDetails = accounts.getJSONObject(i).getJSONObject("branchDetails");
							// The address is the trimmed address, state and district joined by
							// single spaces.
							String address = BaseActivity.trimValue(bankDetails.getString("address"))+" "+BaseActivity.trimValue(bankDetails.getString("state")) +
									" "+ BaseActivity.trimValue(bankDetails.getString("district"));

							values.add(customerDetails.getString("fullName"));
							values.add(customerDetails.getString("customerId"));
							values.add(customerDetails.getString("accountType"));
							// The rupee symbol string is prefixed to the balance, which is shown
							// exactly as the server sent it.
							values.add(getString(R.string.rupee_char)+customerDetails.getString("clearBalance"));
							values.add(bankDetails.getString("branchName"));
							values.add(bankDetails.getString("phone"));
							values.add(address);
							values.add(bankDetails.getString("ifsc"));
							// Only the first joint name is shown. isNull(0) is also true for an
							// empty array, so no joint holder shows "-"; a missing jointNames key
							// throws instead.
							if (customerDetails.getJSONArray("jointNames").isNull(0)){
								values.add("-");
							}
							else {
								values.add(customerDetails.getJSONArray("jointNames").get(0).toString());
							}

						}
						// Called once after every account is read; if any account lacks a field,
						// the exception skips this call and the list keeps its previous rows.
						populateList();

					}
					else if(response.getString("response_code").equalsIgnoreCase("0")) {
						showResponseErrorDialog(activity,response.getString("response_message"));
					} else {
						showNetworkErrorDialog(activity,response.getString("response_message"));

					}
				}
				else if (response.getString("action").equalsIgnoreCase("ProcessImage")) {
					if(response.getString("response_code").equalsIgnoreCase("1")) {
						// The QR dialog is given the account number currently in the header, not
						// anything from the reply.
						showQrCodeDialog(activity,getString(R.string.qr_message),nameText2.getText().toString());

					}
					else if(response.getString("response_code").equalsIgnoreCase("0")) {
						showResponseErrorDialog(activity,response.getString("response_message"));
					} else {
						showNetworkErrorDialog(activity,response.getString("response_message"));

					}
				}


				else if (response.getString("action").equalsIgnoreCase("logout")||response.getString("action").equalsIgnoreCase("/imps/customer/logout")) {
					if(response.getString("response_code").equalsIgnoreCase("1")) {
						showNetworkErrorDialog(activity,getString(R.string.success_logout_message));
					}
					else if(response.getString("response_code").equalsIgnoreCase("0")) {
						showResponseErrorDialog(activity,response.getString("response_message"));

					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@Override
	public final void onStart() {
		super.onStart();
		NavState.selectedTab = 2;
		navigationView.getMenu().getItem(NavState.selectedTab).setChecked(true);
	}

	/*
	-------------
	/POPULATE LIST WITH DETAILS
	--------------
	*/
	public final void populateList(){
		// Exceptions are swallowed here, leaving the list as it was.
		try {
			// The labels are added after the values, but the adapter pairs them by position. With
			// several accounts the nine labels are repeated once per account, so each account
			// lines up with the labels.
			labels.add(activity.getString(R.string.label_account_name));
			labels.add(activity.getString(R.string.label_account_number));
			labels.add(activity.getString(R.string.label_account_type));
			labels.add(activity.getString(R.string.label_account_balance));
			labels.add(activity.getString(R.string.label_branch_name));
			labels.add(activity.getString(R.string.label_branch_phone));
			labels.add(activity.getString(R.string.label_branch_address));
			labels.add(activity.getString(R.string.label_branch_ifsc));
            labels.add(activity.getString(R.string.joint_name));
			while (labels.size() < values.size()) {
				// Worked example: with 18 values, the first pass copies labels[0] to index 9, the
				// next copies labels[1] to index 10, and so on until there are 18 labels.
				labels.add(labels.get(labels.size() - 9));
			}
			detailsAdapter = new MultiTypeAdapter(activity, labels,values);
			// A new layout manager and adapter are set on each fill, so a later summary reply
			// fully replaces the rows.
			recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false));
			// The divider is added only the first time the list is filled.
			if (recyclerView.getItemDecorationCount() == 0) {
				recyclerView.addItemDecoration(new DividerDecoration(activity));
			}
			recyclerView.setAdapter(detailsAdapter);
			detailsAdapter.notifyDataSetChanged();
		} catch (Exception e) {}
	}

	@Override
	public final void onBackPressed() {
		Intent intent = new Intent(activity, Dashboard.class);
		// Back opens Dashboard instead of running the default back handling.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}
}
