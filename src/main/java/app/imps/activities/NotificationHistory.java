/*
 * Shows broadcast messages fetched from the server in a vertical RecyclerView. onCreate sets up
 * the toolbar, builds the request URL from two decoded strings and sends a GET ApiRequest with the
 * stored token, with this activity as the receiver of the reply in handleResponse. A successful
 * fetchBroadcastMessage reply is turned into ContactItem rows and passed to setupAdapter; an empty
 * array swaps in the empty-state layout instead. Back always returns to Dashboard.
 */
package app.imps.activities;

import watchers.ActionClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.imps.ActivityProcess;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import base.BaseActivity;

import app.imps.adapters.DataAdapter;

import network.ApiRequest;

import models.AppConstants;
import app.payload.ContactItem;

public class NotificationHistory extends BaseActivity {
    public NotificationHistory activity;
    public DataAdapter dataAdapter;
    public ArrayList<ContactItem> notifications;
    public RecyclerView mRecyclerView;
    public Toolbar toolbar;
    public LinearLayout contentLayout;
    public LinearLayout emptyLayout;

    /**
     * Must run after setContentView, because it looks up views and installs the toolbar as the
     * action bar, showing the up arrow and hiding the title.
     */
    public final void initViews() {
        this.toolbar = (Toolbar) findViewById(2131297108);
        this.mRecyclerView = (RecyclerView) findViewById(2131296825);
        this.contentLayout = (LinearLayout) findViewById(2131296672);
        this.emptyLayout = (LinearLayout) findViewById(2131296674);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public final void handleResponse(JSONObject jsonObject) {
        try {
            Log.i("jsonObject", "" + jsonObject);
            if (!jsonObject.has("action")) {
                return;
            }
            // The -1 code is checked before the action, so a reply with any action and code -1
            // shows a network error.
            if (jsonObject.getString("response_code").equalsIgnoreCase("-1")) {
                showNetworkErrorDialog(this.activity, jsonObject.getString("response_message"));
            } else if (jsonObject.getString("action").equalsIgnoreCase("fetchBroadcastMessage")) {
                if (jsonObject.getString("response_code").equalsIgnoreCase("1")) {
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("results"));
                    // Visibility 0 is VISIBLE and 8 is GONE, so exactly one of the content and
                    // empty layouts is visible at a time.
                    if (jsonArray.length() > 0) {
                        this.contentLayout.setVisibility(0);
                        this.emptyLayout.setVisibility(8);
                        // The list is replaced on each successful fetch, not appended to.
                        this.notifications = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            ContactItem contactItem = new ContactItem();
                            // The id value is discarded, but getString throws when it is absent,
                            // so one item without an id ends the whole parse in the outer catch.
                            item.getString("id");
                            // Mapping: firstValue is the message text, secondValue is its heading
                            // and thirdValue is the added_on timestamp.
                            contactItem.firstValue = item.getString("message");
                            contactItem.secondValue = item.getString("message_head");
                            contactItem.thirdValue = item.getString("added_on");
                            this.notifications.add(contactItem);
                        }
                        setupAdapter();
                    } else {
                        this.contentLayout.setVisibility(8);
                        this.emptyLayout.setVisibility(0);
                    }
                } else if (jsonObject.getString("response_code").equalsIgnoreCase("0")) {
                    showResponseErrorDialog(this.activity, jsonObject.getString("response_message"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onBackPressed() {
        Intent intent = new Intent(this.activity, Dashboard.class);
        // 67108864 is FLAG_ACTIVITY_CLEAR_TOP, so an existing Dashboard instance is brought
        // forward and the activities above it are closed.
        intent.setFlags(67108864);
        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131493072);
        this.activity = this;
        try {
            initViews();
            this.toolbar.setNavigationOnClickListener(new ActionClickListener(23, this));
            if (getIntent().getExtras() != null) {
                getIntent().getStringExtra("notificationId");
                getIntent().getStringExtra("Authorization");
            }
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            String url = "";
            try {
                // The URL is a decoded base joined to a decoded string resource. If decoding
                // throws, url stays empty and the request is still sent.
                url = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.decode(getString(2131820963)));
            } catch (Exception e) {
            }
            // Sends a GET with no parameters and the stored token; the reply comes back through
            // handleResponse.
            new ApiRequest(this.activity, url, "get", linkedHashMap, AppConstants.token, this).execute();
        } catch (Exception e) {
        }
    }

    /**
     * Builds a new DataAdapter, constructed with 2, over the current notifications list. It
     * attaches the adapter through a vertical, non-reversed LinearLayoutManager, replacing any
     * earlier adapter.
     */
    public final void setupAdapter() {
        NotificationHistory history = this.activity;
        ArrayList<ContactItem> list = this.notifications;
        DataAdapter adapter = new DataAdapter(2);
        adapter.items = list;
        adapter.inflater = LayoutInflater.from(history);
        this.dataAdapter = adapter;
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext(), 1, false));
        this.mRecyclerView.setAdapter(this.dataAdapter);
        this.dataAdapter.notifyDataSetChanged();
    }
}
