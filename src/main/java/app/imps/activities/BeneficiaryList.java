/*
 * Lists the account beneficiaries fetched from the server, shows only those in the category picked
 * in a spinner, narrows them by a name typed in a search field, and offers deactivation. onCreate
 * binds the views and attaches the listeners, and onStart fills the category spinner.
 * fetchBeneficiaries and deactivateBeneficiary send requests through ApiRequest with this activity
 * as the callback, and handleResponse routes each reply by its "action" field. A successful fetch
 * rebuilds the beneficiaries list one row at a time through parseBeneficiary, which re-attaches
 * the adapter each time. filterBeneficiaries then swaps the adapter's items for a subset, and
 * every deactivation reply triggers a fresh fetch.
 */
package app.imps.activities;

import watchers.ActionClickListener;
import watchers.MultiTextWatcher;

import app.callbacks.DividerDecoration;
import callbacks.ShowcaseConfig;

import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.imps.ActivityProcess;
import app.imps.adapters.MultiTypeAdapter;
import app.imps.adapters.TextArrayAdapter;
import app.imps.listeners.RateTypeSelectedListener;

import base.BaseActivity;
import app.listeners.BeneficiaryDeleteListener;
import app.listeners.DialogDismissListener;
import app.listeners.SelectionClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import clicks.ConfirmDialogListener;

import org.json.JSONArray;
import org.json.JSONObject;

import network.ApiRequest;

import models.AppConstants;
import app.payload.BeneficiaryInfo;

public class BeneficiaryList extends BaseActivity {
    public Toolbar toolbar;
    public EditText searchField;
    public Spinner filterSpinner;
    public RecyclerView recyclerView;
    public MultiTypeAdapter beneficiaryAdapter;
    public boolean modified;
    /**
     * beneficiaries holds every row from the last fetch that matched the selected category;
     * filteredBeneficiaries holds the name-search subset that the adapter shows after
     * filterBeneficiaries runs, while beneficiaries stays complete.
     */
    public ArrayList beneficiaries, filteredBeneficiaries;
    /**
     * Compared with equalsIgnoreCase against the three category strings for every fetched row, so
     * it must hold a value before a fetch reply is handled.
     */
    public String selectedFilter;
    public LinearLayout emptyLayout;
    /**
     * Self reference used as the Context for requests, adapters and dialogs and as the target
     * handed to listeners.
     */
    public BeneficiaryList activity;
    /**
     * Guard that lets showDeactivateDialog open only one dialog at a time; it is set to true when
     * a dialog opens.
     */
    public boolean dialogShowing;
    public TextArrayAdapter accountFilterAdapter;

    public BeneficiaryList() {
        new Paint();
        modified = false;
    }

    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(2131492897);
        // Assigned before initViews and the listeners, because later request and dialog code reads
        // this field rather than this.
        activity=this;

            // Any exception while binding views or attaching listeners is printed and swallowed,
            // so the screen still shows but may lack the later listeners.
            try {
                initViews();

                toolbar.setNavigationOnClickListener(new ActionClickListener(14, this));

                searchField.addTextChangedListener(new MultiTextWatcher(3, this));

                filterSpinner.setOnItemSelectedListener(new RateTypeSelectedListener(4, this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    @Override
    public final void onStart() {
        super.onStart();
        ArrayList<String> list = new ArrayList<>();
        // self, internal and external beneficiary types
        list.add(getString(2131821380));
        list.add(getString(2131821382));
        list.add(getString(2131821412));
        // A new adapter is built on every onStart, so returning to the activity rebuilds the
        // spinner's three entries.
        accountFilterAdapter = new TextArrayAdapter(activity, list);
        filterSpinner.setAdapter(accountFilterAdapter);
        accountFilterAdapter.notifyDataSetChanged();

    }

    /**
     * Looks up the views by resource id and makes the toolbar the action bar; getSupportActionBar
     * is only usable after setSupportActionBar, which fixes the order of these calls.
     */
    public final void initViews() {
        toolbar = (Toolbar) findViewById(2131297108);
        searchField = (EditText) findViewById(2131296542);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView title = (TextView) findViewById(2131297137);
        filterSpinner = (Spinner) findViewById(2131296897);
        recyclerView = (RecyclerView) findViewById(2131296825);
        emptyLayout = (LinearLayout) findViewById(2131296674);
    }

    /**
     * Sends a POST whose header map carries only the beneficiary id; the URL is a shared decrypted
     * base joined to a decrypted endpoint resource string. The reply comes back to handleResponse
     * under a deactivate_beneficiary action.
     */
    public final void deactivateBeneficiary(BeneficiaryInfo beneficiary) {

        LinkedHashMap<String, String> headerData = new LinkedHashMap<>();
        String api = "";
        Log.d("beneficiaryId",beneficiary.id);
        headerData.put("beneficiaryId", beneficiary.id);


        // If either decryption throws, the exception is ignored and api keeps its initial value,
        // yet the request is still sent.
        try {
            api = ActivityProcess.decrypt("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
                    .concat(ActivityProcess.decrypt(getString(2131820961)));
        } catch (Exception e) {

        }
        new ApiRequest(activity, api, "post", headerData, AppConstants.token, this).execute();


    }

    /**
     * Sends a GET with an empty header map and the stored token to the account_beneficiaries
     * endpoint; the reply is handled in handleResponse.
     */
    public final void fetchBeneficiaries() {

        LinkedHashMap<String, String> headerData = new LinkedHashMap<>();
        String api = "";

        try {
            api = ActivityProcess.decrypt("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
                    .concat(ActivityProcess.decrypt(getString(2131820953)));
        } catch (Exception e) {

        }
        new ApiRequest(activity, api, "get", headerData, AppConstants.token, this).execute();
    }

    /**
     * Replies without an "action" field are ignored. Code "-1" is checked before the action, so a
     * network error dialog appears whatever the request was. Other codes are handled per action,
     * and codes not listed for an action are dropped.
     */
    @Override
    public final void handleResponse(JSONObject jsonObject) {

        try {
            Log.i("jobj",""+jsonObject.toString());
            if (jsonObject.has("action")) {
                if (jsonObject.getString("response_code").equalsIgnoreCase("-1")) {
                    showNetworkErrorDialog(activity, jsonObject.getString("response_message"));
                } else if (jsonObject.getString("action").equalsIgnoreCase("account_beneficiaries")|| jsonObject.getString("action").equalsIgnoreCase("/imps/customer/account_beneficiaries")) {

                    if (jsonObject.getString("response_code").equalsIgnoreCase("1")) {
                        // A fresh list replaces the previous one, so rows from an earlier fetch or
                        // category never carry over.
                        beneficiaries = new ArrayList<>();
                        JSONArray array = new JSONArray(jsonObject.getString("results"));
                        // The list starts hidden and the empty layout shown; the first row that
                        // matches the category flips both, so zero matches leave the empty layout
                        // visible.
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        for (int i = 0; i < array.length(); i++) {

                            JSONObject eachObj = array.getJSONObject(i);

                            // The "account" presence and "N/A" checks split the code into three
                            // branches, but each branch applies the same three tests, so inclusion
                            // depends only on isInternal, isSelf and selectedFilter. For example,
                            // isInternal "1" with isSelf "0" is kept only when the second spinner
                            // entry is selected. A row with isInternal "0" and isSelf "1" matches
                            // no test and is never listed.
                            if (eachObj.has("account")) // accountNumber is available
                            {
                                if (eachObj.getString("account").toString().equalsIgnoreCase("N/A")) {
                                    if (eachObj.getString("isInternal").toString().equalsIgnoreCase("1") && (eachObj.getString("isSelf").toString().equalsIgnoreCase("0")) && selectedFilter.equalsIgnoreCase(getString(2131821382))) {
                                        parseBeneficiary(array, i, beneficiaries);
                                        recyclerView.setVisibility(View.VISIBLE);
                                        emptyLayout.setVisibility(View.GONE);
                                    } else if ((eachObj.getString("isInternal").toString().equalsIgnoreCase("1") && eachObj.getString("isSelf").toString().equalsIgnoreCase("1") )&& selectedFilter.equalsIgnoreCase(getString(2131821380))) {
                                        parseBeneficiary(array, i, beneficiaries);
                                        recyclerView.setVisibility(View.VISIBLE);
                                        emptyLayout.setVisibility(View.GONE);
                                    } else if ((eachObj.getString("isInternal").toString().equalsIgnoreCase("0") && eachObj.getString("isSelf").toString().equalsIgnoreCase("0")) && selectedFilter.equalsIgnoreCase(getString(2131821412))) {
                                        parseBeneficiary(array, i, beneficiaries);
                                        recyclerView.setVisibility(View.VISIBLE);
                                        emptyLayout.setVisibility(View.GONE);
                                    }
                                } else {
                                    if (eachObj.getString("isInternal").toString().equalsIgnoreCase("1") && (eachObj.getString("isSelf").toString().equalsIgnoreCase("0")) && selectedFilter.equalsIgnoreCase(getString(2131821382))) {
                                        parseBeneficiary(array, i, beneficiaries);
                                        recyclerView.setVisibility(View.VISIBLE);
                                        emptyLayout.setVisibility(View.GONE);
                                    } else if ((eachObj.getString("isInternal").toString().equalsIgnoreCase("1") && eachObj.getString("isSelf").toString().equalsIgnoreCase("1")) && selectedFilter.equalsIgnoreCase(getString(2131821380))) {
                                        parseBeneficiary(array, i, beneficiaries);
                                        recyclerView.setVisibility(View.VISIBLE);
                                        emptyLayout.setVisibility(View.GONE);
                                    } else if ((eachObj.getString("isInternal").toString().equalsIgnoreCase("0") && eachObj.getString("isSelf").toString().equalsIgnoreCase("0")) && selectedFilter.equalsIgnoreCase(getString(2131821412))) {
                                        parseBeneficiary(array, i, beneficiaries);
                                        recyclerView.setVisibility(View.VISIBLE);
                                        emptyLayout.setVisibility(View.GONE);
                                    }

                                }
                            } else {
                                if (eachObj.getString("isInternal").toString().equalsIgnoreCase("1") && (eachObj.getString("isSelf").toString().equalsIgnoreCase("0")) && selectedFilter.equalsIgnoreCase(getString(2131821382))) {
                                    parseBeneficiary(array, i, beneficiaries);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    emptyLayout.setVisibility(View.GONE);
                                } else if ((eachObj.getString("isInternal").toString().equalsIgnoreCase("1") && eachObj.getString("isSelf").toString().equalsIgnoreCase("1") )&& selectedFilter.equalsIgnoreCase(getString(2131821380))) {
                                    parseBeneficiary(array, i, beneficiaries);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    emptyLayout.setVisibility(View.GONE);
                                } else if ((eachObj.getString("isInternal").toString().equalsIgnoreCase("0") && eachObj.getString("isSelf").toString().equalsIgnoreCase("0")) && selectedFilter.equalsIgnoreCase(getString(2131821412))) {
                                    parseBeneficiary(array, i, beneficiaries);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    emptyLayout.setVisibility(View.GONE);
                                }

                            }
                        }

                        if(recyclerView.getVisibility()==View.VISIBLE){
                            emptyLayout.setVisibility(View.GONE);
                        }
                    } else if (jsonObject.getString("response_code").equalsIgnoreCase("0")) {
                        // Code "0" shows the server's message; the list and its visibility are
                        // left as they were.
                        showResponseErrorDialog(activity, jsonObject.getString("response_message"));
                    }
                } else if (jsonObject.getString("action").equalsIgnoreCase("deactivate_beneficiary")||jsonObject.getString("action").equalsIgnoreCase("/imps/account/deactivate_beneficiary")) {

                    // Both outcomes re-fetch so the list reflects the server: success shows a
                    // fixed string, and failure shows the server's message.
                    if (jsonObject.getString("response_code").equalsIgnoreCase("1")) {
                        showResponseErrorDialog(activity, getString(2131821003));
                        fetchBeneficiaries();

                    } else if (jsonObject.getString("response_code").equalsIgnoreCase("0")) {
                        showResponseErrorDialog(activity, jsonObject.getString("response_message"));
                        fetchBeneficiaries();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies row i of the array into a BeneficiaryInfo and appends it to the given list, which the
     * caller passes as the beneficiaries field. All values are read as strings. A missing key
     * throws before the add, so that row is skipped and the adapter is not rebuilt for it.
     */
    public final void parseBeneficiary(JSONArray array, int i, ArrayList beneficiaries) {
        try {
            BeneficiaryInfo temp = new BeneficiaryInfo();
            temp.beneficiaryAccount = array.getJSONObject(i).getString("beneficiaryAccount");
            temp.bankName = array.getJSONObject(i).getString("bankName");
            temp.ifsc = array.getJSONObject(i).getString("ifsc");
            temp.name = array.getJSONObject(i).getString("name");
            temp.branchName = array.getJSONObject(i).getString("branchName");
            temp.txnAmountLimit = String.valueOf(array.getJSONObject(i).getString("txnAmountLimit"));
            temp.txnCountLimit = String.valueOf(array.getJSONObject(i).getString("txtCountLimit"));
            temp.id = String.valueOf(array.getJSONObject(i).getString("id"));
            temp.isInternal = String.valueOf(array.getJSONObject(i).getString("isInternal"));
            temp.isSelf = String.valueOf(array.getJSONObject(i).getString("isSelf"));
            beneficiaries.add(temp);

            Log.i("listBeneifciaries",""+beneficiaries.toString());
            // A new adapter and layout manager are attached for every parsed row. The divider and
            // the swipe helper are attached only while the list has no item decorations yet.
            beneficiaryAdapter = new MultiTypeAdapter(2);
            beneficiaryAdapter.source = activity;
            beneficiaryAdapter.items = beneficiaries;
            beneficiaryAdapter.inflater = LayoutInflater.from(activity);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getBaseContext());
            recyclerView.setLayoutManager(layoutManager);
            // Computed once before the divider is added, because the divider raises the decoration
            // count to 1 and a second count check would then skip the swipe helper.
            boolean firstSetup = recyclerView.getItemDecorationCount() == 0;
            if (firstSetup) {
                DividerDecoration divider = new DividerDecoration(activity);
                recyclerView.addItemDecoration(divider);
            }
            recyclerView.setAdapter(beneficiaryAdapter);
            beneficiaryAdapter.notifyDataSetChanged();
            if (firstSetup) {
                ShowcaseConfig showcaseConfig = new ShowcaseConfig(this);
                // ItemTouchHelper also registers itself as an item decoration, so after the first
                // row the count is above zero and neither the divider nor the helper is attached
                // again.
                new ItemTouchHelper(showcaseConfig).attachToRecyclerView(recyclerView);
            }


            // While the "material" flag in the "MaterialTapPressed" preferences is false, every
            // parsed row calls showSpotlight on the list again.
            boolean materialPressed = activity.getSharedPreferences("MaterialTapPressed", this.MODE_PRIVATE).getBoolean("material", false);
            if (!materialPressed) {
                showSpotlight(getString(2131821288), getString(2131821556), recyclerView);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Static, so listeners can call it with the activity. It keeps each beneficiary whose name
     * contains the text, ignoring case: "ACC" keeps a name "my account", and an empty string keeps
     * every row. It needs a fetch that parsed at least one row, since beneficiaries and
     * beneficiaryAdapter are only set there.
     */
    public static void filterBeneficiaries(BeneficiaryList list, String s) {
        list.filteredBeneficiaries = new ArrayList<>();
        for (BeneficiaryInfo beneficiary : (ArrayList<BeneficiaryInfo>) list.beneficiaries) {
            if (beneficiary.name.toLowerCase().contains(s.toLowerCase()))
                list.filteredBeneficiaries.add(beneficiary);
        }

        MultiTypeAdapter adapter = list.beneficiaryAdapter;
        // Only the adapter's items change; beneficiaries keeps the full list, so each new search
        // starts from every fetched row.
        adapter.items = list.filteredBeneficiaries;
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows a non-cancelable yes/no dialog, so only its buttons close it. The no button gets a
     * SelectionClickListener with the position i, and the yes button gets a
     * BeneficiaryDeleteListener with the beneficiary. Listeners are attached after show() because
     * they need the created AlertDialog.
     */
    public final void showDeactivateDialog(final BeneficiaryList activity, String message, final BeneficiaryInfo beneficiary, final int i) {
        // A second call while dialogShowing is true returns without showing anything.
        if (dialogShowing)
            return;

        dialogShowing = true;
        LayoutInflater inflaterSecond = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogViewSecond = inflaterSecond.inflate(2131492932, null);
        final Button noFinal = (Button) dialogViewSecond.findViewById(2131296392);
        final Button yesFinal = (Button) dialogViewSecond.findViewById(2131296404);
        yesFinal.setText(getString(2131821683));
        noFinal.setText(getString(2131821393));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(activity.getString(2131820827));
        builder.setMessage(message);
        builder.setView(dialogViewSecond);
        builder.setCancelable(false);
        final AlertDialog finalDialog = builder.show();
        noFinal.setOnClickListener(new SelectionClickListener(this, finalDialog, i));
        yesFinal.setOnClickListener(new BeneficiaryDeleteListener(this, finalDialog, i, beneficiary));

    }

    /**
     * Uses the same dialog layout and labels as showDeactivateDialog but without the dialogShowing
     * guard. The no button only dismisses, and the yes button passes the activity and beneficiary
     * to ConfirmDialogListener.
     */
    public final void showConfirmDialog(final BeneficiaryList activity, String message, final BeneficiaryInfo beneficiary) {
        LayoutInflater inflaterSecond = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogViewSecond = inflaterSecond.inflate(2131492932, null);
        final Button noFinal = (Button) dialogViewSecond.findViewById(2131296392);
        final Button yesFinal = (Button) dialogViewSecond.findViewById(2131296404);
        yesFinal.setText(getString(2131821683));
        noFinal.setText(getString(2131821393));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(activity.getString(2131820827));
        builder.setMessage(message);
        builder.setView(dialogViewSecond);
        builder.setCancelable(false);
        final AlertDialog finalDialog = builder.show();
        noFinal.setOnClickListener(new DialogDismissListener(finalDialog, 0));

        yesFinal.setOnClickListener(new ConfirmDialogListener(this, finalDialog, activity, beneficiary, 1));

    }
}
