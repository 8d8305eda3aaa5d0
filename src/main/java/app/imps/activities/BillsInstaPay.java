/*
 * Lets the user choose a bill category and operator, then fetches a bill and hands it to
 * BillsInstaPayConfirm. onCreate binds the views, attaches listener objects to the toolbar, both
 * spinners and the fetch button, and requests the category list. Server answers come through
 * handleResponse, which switches on "action". The category answer fills the category spinner. The
 * operator answer fills the operator spinner and keeps operator names and parsed details aligned
 * by position. The fetchBill answer becomes a BillFetchInfo, which is sent on together with
 * selectedFields. The listener classes tell their roles apart by the 0 or 1 passed to their
 * constructors.
 */
package app.imps.activities;

import formatting.DateFormatter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.imps.ActivityProcess;
import app.imps.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import base.BaseActivity;
import app.listeners.BillsPayClickListener;
import app.listeners.BillsInstaPayItemSelectListener;

import app.imps.adapters.TextArrayAdapter;

import network.ApiRequest;

import models.AppConstants;
import app.payload.BillFetchInfo;
import app.payload.InstaOperator;

public class BillsInstaPay extends BaseActivity {

    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    public Spinner categorySpinner, operatorSpinner;
    public Button fetchButton;

    public TextView firstFieldLabel, secondFieldLabel, thirdFieldLabel;
    public EditText firstFieldInput, secondFieldInput, thirdFieldInput;
    public LinearLayout firstFieldLayout, secondFieldLayout, thirdFieldLayout;
    public ImageView logoImage;

    /**
     * One field serves both spinners; it refers to whichever adapter was built last, for
     * categories or for operators.
     */
    public TextArrayAdapter spinnerAdapter;

    public BillsInstaPay activity;

    public ArrayList<String> categories;
    /**
     * operatorNames and operatorDetails are parallel lists: index i in each describes the same
     * operator, and both have the same size after each operator response is handled.
     */
    public ArrayList<String> operatorNames;
    public ArrayList<InstaOperator> operatorDetails;

    /**
     * Sent as "selectedFieldsObj" to the confirm screen in whatever state it holds when the bill
     * arrives.
     */
    public InstaOperator selectedFields;
    public String selectedCategory = "";
    public String selectedOperator = "";
    public String billNumber = "";


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bills_insta_pay);
        activity = this;
        try {
            // Views must be bound before setListeners attaches listeners to them, and both must
            // happen before the request whose answer fills categorySpinner.
            bindViews();
            setListeners();
            try {
                LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
                // Passes this activity as the callback argument. An exception while building the
                // request is logged and leaves the category spinner empty.
                String url = ActivityProcess.b("D816CECA5694F6A576A15A0FAB356D1922BD0C56FA6332E2A018F2790470213D4F67707CD7B6B57A041B1DA5F518BDF8").concat(ActivityProcess.b(getString(R.string.URL_GET_INSTA_CATEGORIES)));
                ApiRequest request = new ApiRequest(activity, url, "get", parameters, AppConstants.token, this);
                request.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        }
    }

    public final void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar above. Home-as-up
        // shows the navigation icon that setListeners wires to BillsPayClickListener with code 0.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        categorySpinner = (Spinner) findViewById(R.id.spn_category);
        operatorSpinner = (Spinner) findViewById(R.id.spn_operator);
        fetchButton = (Button) findViewById(R.id.btn_fetch);
        firstFieldLayout = (LinearLayout) findViewById(R.id.layout_param_one);
        secondFieldLayout = (LinearLayout) findViewById(R.id.layout_param_two);
        thirdFieldLayout = (LinearLayout) findViewById(R.id.layout_param_three);

        firstFieldLabel = (TextView) findViewById(R.id.txt_param_one);
        secondFieldLabel = (TextView) findViewById(R.id.txt_param_two);
        thirdFieldLabel = (TextView) findViewById(R.id.txt_param_three);

        firstFieldInput = (EditText) findViewById(R.id.et_param_one);
        secondFieldInput = (EditText) findViewById(R.id.et_param_two);
        thirdFieldInput = (EditText) findViewById(R.id.et_param_three);
        logoImage = (ImageView) findViewById(R.id.img_logo);
    }

    public final void setListeners() {
        // The codes choose the role inside each shared listener class: 0 for the toolbar and the
        // category spinner, 1 for the fetch button and the operator spinner.
        toolbar.setNavigationOnClickListener(new BillsPayClickListener(this, 0));
        categorySpinner.setOnItemSelectedListener(new BillsInstaPayItemSelectListener(this, 0));
        operatorSpinner.setOnItemSelectedListener(new BillsInstaPayItemSelectListener(this, 1));
        fetchButton.setOnClickListener(new BillsPayClickListener(this, 1));
    }

    @Override
    public final void handleResponse(JSONObject response) {
        try {
            if (response.has("action")) {
                // A code of "-1" shows the network-error dialog whatever the action. For each
                // known action, "1" is success and "0" shows the server's message; other codes and
                // unknown actions are ignored.
                if (response.getString("response_code").equalsIgnoreCase("-1")) {
                    showNetworkErrorDialog(activity, response.getString("response_message"));
                } else {
                    if (response.getString("action").equalsIgnoreCase("getInstaCategoryList") || response.getString("action").equalsIgnoreCase("/billdesk/master/insta-category-list")) {
                        if (response.getString("response_code").equalsIgnoreCase("1")) {
                            // A new list replaces any earlier one. Each result's "category"
                            // becomes one spinner row, in server order.
                            categories = new ArrayList<String>();
                            JSONArray jsonArr = new JSONArray(response.getString("results"));
                            for (int i = 0; i < jsonArr.length(); i++) {
                                categories.add(jsonArr.getJSONObject(i).getString("category"));
                            }

                            spinnerAdapter = new TextArrayAdapter(activity, categories);
                            categorySpinner.setAdapter(spinnerAdapter);
                            spinnerAdapter.notifyDataSetChanged();
                        } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                            showResponseErrorDialog(activity, response.getString("response_message"));
                        }
                    } else if (response.getString("action").equalsIgnoreCase("getOperatorsInstaList")) {
                        if (response.getString("response_code").equalsIgnoreCase("1")) {
                            operatorNames = new ArrayList<>();
                            operatorDetails = new ArrayList<>();
                            JSONArray jsonArr = new JSONArray(response.getString("results"));
                            for (int i = 0; i < jsonArr.length(); i++) {
                                // Names are read for every result first. parseOperators stops at
                                // the first result that lacks a key, so the loop below trims the
                                // names to match. Example: with five results and the third lacking
                                // "bbps", two details are kept and the names drop from five to
                                // two, so spinner position 1 still matches operatorDetails index
                                // 1.
                                operatorNames.add(jsonArr.getJSONObject(i).getString("operatorsName"));
                            }
                            parseOperators(jsonArr);
                            while (operatorNames.size() > operatorDetails.size()) {
                                operatorNames.remove(operatorNames.size() - 1);
                            }

                            spinnerAdapter = new TextArrayAdapter(activity, operatorNames);
                            operatorSpinner.setAdapter(spinnerAdapter);
                            spinnerAdapter.notifyDataSetChanged();

                        } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                            showResponseErrorDialog(activity, response.getString("response_message"));
                        }
                    } else if (response.getString("action").equalsIgnoreCase("fetchBill")) {
                        if (response.getString("response_code").equalsIgnoreCase("1")) {
                            // Only the first result is used; an empty array throws and is only
                            // logged, and no confirm screen opens.
                            JSONArray jsonArr = new JSONArray(response.getString("results"));

                            BillFetchInfo billFetchInfo = new BillFetchInfo();
                            billFetchInfo.fillers1 = jsonArr.getJSONObject(0).getString("fillers1");
                            billFetchInfo.fillers2 = jsonArr.getJSONObject(0).getString("fillers2");
                            billFetchInfo.fillers3 = jsonArr.getJSONObject(0).getString("fillers3");
                            // customerId must be present in the result but is not stored
                            jsonArr.getJSONObject(0).getString("customerId");
                            billFetchInfo.authenticator1 = jsonArr.getJSONObject(0).getString("authenticator1");
                            billFetchInfo.authenticator2 = jsonArr.getJSONObject(0).getString("authenticator2");
                            billFetchInfo.authenticator3 = jsonArr.getJSONObject(0).getString("authenticator3");
                            billFetchInfo.billerId = jsonArr.getJSONObject(0).getString("billerId");
                            billFetchInfo.billerAccountId = jsonArr.getJSONObject(0).getString("billerAccountId");
                            billFetchInfo.billNumber = jsonArr.getJSONObject(0).getString("billNumber");

                            // billDate is first set to the raw value and then overwritten. A value
                            // other than "NA" is converted from yyyyMMdd to dd-MMM-yyyy, meaning
                            // day, short month name and four-digit year. "NA" in any case becomes
                            // uppercase "NA". The due date follows the same rule.
                            billFetchInfo.billDate = jsonArr.getJSONObject(0).getString("billDate");
                            if (!jsonArr.getJSONObject(0).getString("billDate").equalsIgnoreCase("NA"))
                                billFetchInfo.billDate = DateFormatter.convert("yyyyMMdd", "dd-MMM-yyyy", jsonArr.getJSONObject(0).getString("billDate"));
                            else
                                billFetchInfo.billDate = "NA";
                            if (!jsonArr.getJSONObject(0).getString("billDueDate").equalsIgnoreCase("NA"))
                                billFetchInfo.billDueDate = DateFormatter.convert("yyyyMMdd", "dd-MMM-yyyy", jsonArr.getJSONObject(0).getString("billDueDate"));
                            else
                                billFetchInfo.billDueDate = "NA";
                            billFetchInfo.billAmount = jsonArr.getJSONObject(0).getString("billAmount");
                            billFetchInfo.payWithOutBill = jsonArr.getJSONObject(0).getString("payWithOutBill");
                            billFetchInfo.partialPayment = jsonArr.getJSONObject(0).getString("partialPayment");
                            billFetchInfo.fees = jsonArr.getJSONObject(0).getString("fees");
                            // A missing billId becomes "NA". A billId equal to "NA" is not
                            // assigned, so the object keeps BillFetchInfo's default. Any other
                            // value is copied.
                            if (jsonArr.getJSONObject(0).has("billId")) {
                                if (!jsonArr.getJSONObject(0).getString("billId").equalsIgnoreCase("NA")) {
                                    billFetchInfo.billId = jsonArr.getJSONObject(0).getString("billId");
                                }
                            } else {
                                billFetchInfo.billId = "NA";
                            }
                            // The operator name comes from the spinner's selection at the moment
                            // the answer arrives, not from the response.
                            billFetchInfo.operatorName = operatorSpinner.getSelectedItem().toString();
                            startActivity(new Intent(activity, BillsInstaPayConfirm.class).putExtra("fetchBillObj", billFetchInfo).putExtra("selectedFieldsObj", selectedFields));
                        } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                            showResponseErrorDialog(activity, response.getString("response_message"));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds one InstaOperator per result and appends it to operatorDetails, which the caller must
     * create first. Every key is required: the first result missing one ends the loop through the
     * catch, keeping the operators already added and dropping that result and every one after it.
     */
    public final void parseOperators(JSONArray jsonArr) {
        try {
            for (int i = 0; i < jsonArr.length(); i++) {
                InstaOperator instaOperator = new InstaOperator();
                instaOperator.responseAuthenticators = (jsonArr.getJSONObject(i).getString("responseAutherticators"));
                instaOperator.ref3FieldValidation = (jsonArr.getJSONObject(i).getString("ref3FieldValidation"));
                instaOperator.ref2FieldValidation = (jsonArr.getJSONObject(i).getString("ref2FieldValidation"));
                instaOperator.ref1FieldValidation = (jsonArr.getJSONObject(i).getString("ref1FieldValidation"));
                instaOperator.ref3FieldName = (jsonArr.getJSONObject(i).getString("ref3FieldName"));
                instaOperator.ref2FieldName = (jsonArr.getJSONObject(i).getString("ref2FieldName"));
                instaOperator.ref1FieldName = (jsonArr.getJSONObject(i).getString("ref1FieldName"));
                instaOperator.ref3FieldMessage = (jsonArr.getJSONObject(i).getString("ref3FieldMessage"));
                instaOperator.ref2FieldMessage = (jsonArr.getJSONObject(i).getString("ref2FieldMessage"));
                instaOperator.ref1FieldMessage = (jsonArr.getJSONObject(i).getString("ref1FieldMessage"));
                instaOperator.paymentAllowedPostDueDate = (jsonArr.getJSONObject(i).getString("paymentAllowedPostDueDate"));
                instaOperator.partialPay = (jsonArr.getJSONObject(i).getString("partialPay"));
                instaOperator.operatorsName = (jsonArr.getJSONObject(i).getString("operatorsName"));
                instaOperator.operatorsId = (jsonArr.getJSONObject(i).getString("operatorsId"));
                instaOperator.onlinePay = (jsonArr.getJSONObject(i).getString("onlinePay"));
                instaOperator.billerPresence = (jsonArr.getJSONObject(i).getString("billerPresence"));
                instaOperator.onlineBillFetch = (jsonArr.getJSONObject(i).getString("onlineBillFetch"));
                instaOperator.keyAuthenticatorsForBillFetch = (jsonArr.getJSONObject(i).getString("keyAuthenticatorsForBillFetch"));
                instaOperator.customerSurcharge = (jsonArr.getJSONObject(i).getString("customerSurcharge"));
                instaOperator.category = (jsonArr.getJSONObject(i).getString("category"));
                instaOperator.bbps = (jsonArr.getJSONObject(i).getString("bbps"));
                instaOperator.amountCaptureOnFrontend = (jsonArr.getJSONObject(i).getString("amountCaptureOnFrontend"));
                operatorDetails.add(instaOperator);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
