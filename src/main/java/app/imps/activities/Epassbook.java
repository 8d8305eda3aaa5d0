/*
 * Shows a two-tab screen, passbook first and statement second, inside the bottom-navigation shell
 * that NavigationActivity supplies. It also turns server replies for statement actions into
 * dialogs or follow-up downloads. requestStatement posts an account number and date range through
 * ApiRequest, with this activity passed as the callback. handleResponse branches on the reply's
 * action and response_code fields. The activity field is assigned in onCreate, and the requests
 * and dialogs here pass it as their context. onBackPressed always leads to Dashboard rather than
 * back through the stack.
 */
package app.imps.activities;

import navigation.NavState;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import app.imps.ActivityProcess;
import app.imps.R;

import app.imps.listeners.ResponseHandler;

import app.listeners.NavigationActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import app.imps.adapters.TabFragmentAdapter;

import app.imps.payments.PassbookFragment;
import app.imps.payments.StatementFragment;

import network.ApiRequest;

import models.AppConstants;

public class Epassbook extends NavigationActivity {
    /**
     * Set to this instance in onCreate. It is null until then, yet every request and dialog in the
     * class passes it as the context.
     */
    public Epassbook activity;
    public ViewPager viewPager;
    public BottomNavigationView bottomNav;
    public TabFragmentAdapter pagerAdapter;

    /**
     * super is not called, so the activity is not finished here. A Dashboard is started in a new
     * task instead.
     */
    @Override
    public final void onBackPressed() {
        Intent intent = new Intent(activity, Dashboard.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Keys go into the map in insertion order (accountNumber, fromDate, toDate) and are posted
     * with the stored token. The strings are sent as given, with no format check here.
     */
    public final void requestStatement(String accountNumber, String fromDate, String toDate) {
        Map linkedHashMap = new LinkedHashMap();
        try {
            linkedHashMap.put("accountNumber", accountNumber);
            linkedHashMap.put("fromDate", fromDate);
            linkedHashMap.put("toDate", toDate);
            String url = "";
            try {
                // The endpoint is a decoded base prefix joined to the decoded passbook resource
                // string. The request below is still sent when the URL stayed empty.
                url = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
                        .concat(ActivityProcess.decode(getString(R.string.passbook)));
            } catch (Exception e) {
                // an undecodable address leaves the request URL empty
            }
            // Any exception from building or starting the request is only printed, so the caller
            // gets no signal.
            new ApiRequest(this.activity, url, "post", linkedHashMap, AppConstants.token, this).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void handleResponse(JSONObject response) {
        try {
            if (response.has("action")) {
                if (response.getString("response_code").equalsIgnoreCase("-1")) {
                    showNetworkErrorDialog(this.activity, response.getString("response_message"));
                } else if (response.getString("action").equalsIgnoreCase("logout")
                        || response.getString("action").equalsIgnoreCase("/imps/customer/logout")) {
                    // For a logout reply, code 1 shows the generic network error text instead of
                    // the server message. Code 0 shows the server message.
                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        showNetworkErrorDialog(this.activity, getString(R.string.network_error));
                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        showResponseErrorDialog(this.activity, response.getString("response_message"));
                    }
                } else if (response.getString("action").equalsIgnoreCase("logout")) {
                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        showResponseErrorDialog(this.activity, response.getString("response_message"));
                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        showResponseErrorDialog(this.activity, response.getString("response_message"));
                    }
                } else if (response.getString("action").equalsIgnoreCase("sendEmailStatement")) {
                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        showResponseErrorDialog(this.activity, response.getString("response_message"));
                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        showResponseErrorDialog(this.activity, response.getString("response_message"));
                    }
                } else if (response.getString("action").equalsIgnoreCase("statementFileDownload")) {
                    // Both outcomes of statementFileDownload show fixed text rather than the
                    // server's message.
                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        showResponseErrorDialog(this.activity, "Statement downloaded, use your customerid as password to open. Please check downloads folder for statement.");
                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        showResponseErrorDialog(this.activity, "Statement downloading failure");
                    }
                } else if (response.getString("action").equalsIgnoreCase("downloadStatement")) {
                    if (response.getString("response_code").equalsIgnoreCase("1")) {
                        // When the package name equals this one fixed value, the address is handed
                        // to another app through ACTION_VIEW. Every other build downloads the file
                        // in-app.
                        if(getApplicationContext().getPackageName().equals("app.imps.demobank")){
                            Uri uri = Uri.parse(response.getString("response_message"));
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }else {
                            Log.i("downloadFIle", "" + response.getString("response_message"));
                            String fileUrl = response.getString("response_message");
                            try {
                                Map linkedHashMap = new LinkedHashMap();
                                // Built with the int constructor and filled field by field so that
                                // showProgress can be switched off. The method is filedownload,
                                // the params map is empty, no token is assigned here, and this
                                // activity is the callback again.
                                ApiRequest apiRequest = new ApiRequest(0);
                                apiRequest.showProgress = false;
                                apiRequest.context = this.activity;
                                apiRequest.url = fileUrl;
                                apiRequest.method = "filedownload";
                                apiRequest.params = linkedHashMap;
                                apiRequest.callback = this;
                                apiRequest.execute();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                        showResponseErrorDialog(this.activity, response.getString("response_message"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes any message through the same response-error dialog that the reply handler uses.
     */
    public final void showMessage(String message) {
        showResponseErrorDialog(this.activity, message);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottom_navigation);
        this.activity = Epassbook.this;

        setupViews();
        CoordinatorLayout coordinatorLayout = findViewById(R.id.main_content);
        viewPager = findViewById(R.id.viewpager_main);
        TabLayout tabLayout = findViewById(R.id.tab_main);
        // The tab strip is bound before the adapter exists. It picks up the page titles once
        // setAdapter and notifyDataSetChanged run below.
        tabLayout.setupWithViewPager(viewPager);
        bottomNav = findViewById(R.id.nav_view);

        bottomNav.setSelectedItemId(R.id.navigation_payments);
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), 1);
        TabFragmentAdapter tabFragmentAdapter = pagerAdapter;
        // Pages are added in order, so index 0 is the passbook tab and index 1 the statement tab.
        PassbookFragment passbookFragment = new PassbookFragment();
        String passbookTitle = getString(R.string.passBook);
        tabFragmentAdapter.addFragment(passbookFragment, passbookTitle);
        StatementFragment statementFragment = new StatementFragment();
        String statementTitle = getString(R.string.statement);
        pagerAdapter.addFragment(statementFragment, statementTitle);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        bottomNav.setOnNavigationItemSelectedListener(new ResponseHandler(7, this));
        loadSavedProfilePicture();
    }


    @Override
    public final void onStart() {
        super.onStart();
        // Index 4 of the navigation menu is marked checked on every start, whichever item was tapped
        // to get here.
        NavState.selectedTab = 4;
        this.navigationView.getMenu().getItem(NavState.selectedTab).setChecked(true);
    }
}
