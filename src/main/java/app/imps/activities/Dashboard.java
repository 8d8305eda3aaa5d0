/*
 * Home screen: shows the user's accounts, a six-tile shortcut grid, a password-expiry notice, a
 * search field with voice input and bottom navigation. onCreate wires views and listeners, then
 * loadAccounts sends a GET request with this activity passed in. handleResponse parses a
 * successful active_account_list reply and refreshes the account adapter. onStart requests the
 * list again only when the shared AppConstants.activeAccountListStatus is "1", then sets it to
 * "0", so each setting of the flag causes one reload. The speech recognizer created in onCreate is
 * released in onDestroy.
 */
package app.imps.activities;

import navigation.NavState;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.imps.ActivityProcess;
import app.imps.R;
import app.imps.utilities.CustomGridview;

import app.callbacks.DotIndicatorDecoration;

import app.imps.listeners.ResponseHandler;

import app.listeners.DashboardVoiceClickListener;
import app.listeners.EmptyItemClickListener;
import app.listeners.NavigationActivity;

import speech.VoiceRecognitionListener;

import watchers.MultiTextWatcher;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.imps.adapters.MultiTypeAdapter;
import app.imps.adapters.ArrayRowAdapter;
import app.imps.adapters.SuggestionAdapter;

import network.ApiRequest;

import app.payload.Account;
import models.AppConstants;
import app.payload.MenuItem2;

public class Dashboard extends NavigationActivity
{
    public Dashboard activity;
    public SpeechRecognizer speechRecognizer;
    public Intent speechIntent;
    public TextView nameText3, numberText, balanceText,expiryText;
    public RecyclerView recyclerView;
    public CardView singleAccountCard,expiryCard;
    /**
     * Final list shared by reference with gridAdapter as its data, so tiles added here are what
     * the grid draws.
     */
    public final ArrayList<MenuItem2> items = new ArrayList<>();

    public ArrayRowAdapter gridAdapter;

    /**
     * Assigned only in setupAccountView's multi-account branch; handleResponse refreshes it after
     * parsing accounts.
     */
    public MultiTypeAdapter accountAdapter;

    public CoordinatorLayout coordinatorLayout2;


    public String savedState;
    public ImageView menuButton, voiceButton;
    public AppCompatAutoCompleteTextView searchField;
    public SuggestionAdapter itemAdapter;
    public BottomNavigationView bottomNav;
    public CustomGridview gridView;

    @Override
    public void onBackPressed() {
        // Back does not leave the home screen; it asks through an exit dialog instead.
        showDashboardDialog(activity, getString(R.string.do_you_want_to_exit));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // Any density of 485 dpi or more is replaced with 520 in this configuration, which is then
        // reapplied through updateConfiguration.
        Configuration configuration = getResources().getConfiguration();
        if (configuration != null)
        {
            Log.d("TAG", "adjustDisplayScale: "+ configuration.densityDpi);
            if (configuration.densityDpi >= 485){
                configuration.densityDpi = 520;
            }
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            WindowManager windowManager = (WindowManager) getSystemService( Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            displayMetrics.scaledDensity = configuration.densityDpi * displayMetrics.density;
            getResources().updateConfiguration(configuration,displayMetrics);
        }
        activity=this;

        setupViews();

        singleAccountCard = findViewById(R.id.single_account_card);
        recyclerView = findViewById(R.id.accounts_recycler_view);
        gridView = findViewById(R.id.gridView);

        nameText3=(TextView)findViewById(R.id.title_text);
        balanceText=(TextView)findViewById(R.id.balance_text);
        numberText=(TextView)findViewById(R.id.number_text);

        LinearLayout searchLayout=(LinearLayout)findViewById(R.id.search_layout);


        menuButton=(ImageView)findViewById(R.id.menu);
        searchField=(AppCompatAutoCompleteTextView)findViewById(R.id.search_field);

        voiceButton=(ImageView)findViewById(R.id.mic_toggle_button);

        coordinatorLayout2 = findViewById(R.id.coordinator);


        bottomNav = findViewById(R.id.bottomNavigation);
        // Home is selected before the listener is attached further down, so this initial selection
        // does not reach ResponseHandler.
        bottomNav.setSelectedItemId(R.id.home_btn);


        expiryText=findViewById(R.id.expiry_text);
        expiryCard=findViewById(R.id.expiry_card);

        /*
        * expiryCard and text displays expiry alert to user
        * */
        int loginExpiryDays=AppConstants.loginExpiryDays;
        //logging expiry days
        Log.d("loginExpiryDays",String.valueOf(loginExpiryDays));

        // The expiry date is today plus loginExpiryDays, in the default time zone. For example, 10
        // days from 01-03 of a year shows 11-03 of that year.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, loginExpiryDays);
        Date expiryDate = calendar.getTime();
        // Format the retrieved date for display
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = formatter.format(expiryDate);
        expiryText.setText("Your Password will be expired on "+formattedDate);

            // More than 30 days hides the card; 30 or fewer, including zero or a negative count,
            // shows it. For example, 45 hides the card and 30 shows it.
            if(loginExpiryDays > 30){
                expiryCard.setVisibility(View.GONE);
            }else{
                expiryCard.setVisibility(View.VISIBLE);
            }

        if((getApplicationContext().getPackageName()).equals("app.imps.hillbank") || (getApplicationContext().getPackageName()).equals("app.imps.lakebank")){
            throw null;
        }

        // Free-form recognition in the device's default language, passed as a BCP 47 tag such as
        // "en-US".
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());

        // dashboardType 1 selects the first tile set; any other value selects the second. Each set
        // has six tiles, and both start with the two transaction entries in swapped order.
        if(AppConstants.dashboardType==1){
            items.add(new MenuItem2(activity.getString(R.string.recent_transactions), R.drawable.recent_transactions));
            items.add(new MenuItem2(activity.getString(R.string.account_transactions), R.drawable.loan_accounts));
            items.add(new MenuItem2(activity.getString(R.string.deposit_accounts_info),R.drawable.deposit_accounts));
            items.add(new MenuItem2(activity.getString(R.string.view_cards),R.drawable.view_debit_cards));
            items.add(new MenuItem2(activity.getString(R.string.health_score),R.drawable.health_score));
            items.add(new MenuItem2(activity.getString(R.string.scheme_info),R.drawable.view_debit_cards));
        }else{
            items.add(new MenuItem2(activity.getString(R.string.account_transactions), R.drawable.loan_accounts));
            items.add(new MenuItem2(activity.getString(R.string.recent_transactions), R.drawable.recent_transactions));
            items.add(new MenuItem2(activity.getString(R.string.deposit_accounts_info), R.drawable.deposit_accounts));
            items.add(new MenuItem2(activity.getString(R.string.pan_details), R.drawable.ic_pan_details_svg));
            items.add(new MenuItem2(activity.getString(R.string.nominee_details), R.drawable.ic_nominee_details_svg));
            items.add(new MenuItem2(activity.getString(R.string.banking_services), R.drawable.ic_banking_services_svg));
        }



        // Each tile uses the grid_item2 layout, with its text placed in the text1 view.
        gridAdapter = new ArrayRowAdapter(this, R.layout.grid_item2, R.id.text1, items);
        gridAdapter.context = this;
        gridAdapter.data = items;
        gridView.setAdapter(gridAdapter);
        gridView.setVerticalScrollBarEnabled(false);
        gridAdapter.notifyDataSetChanged();

        // The menu and mic buttons share one listener class and are told apart only by the second
        // argument.
        menuButton.setOnClickListener(new DashboardVoiceClickListener(this, 0));

        voiceButton.setOnClickListener(new DashboardVoiceClickListener(this, 1));

        searchField.setOnItemClickListener(new EmptyItemClickListener());

        speechRecognizer.setRecognitionListener(new VoiceRecognitionListener(1,this));

        // Search text changes, speech results and bottom navigation each go to a listener that
        // gets this activity and a selector number.
        searchField.addTextChangedListener(new MultiTextWatcher(6,this));

        bottomNav.setOnNavigationItemSelectedListener(new ResponseHandler(6,this));

        // Runs on every create. onStart also runs right after onCreate, so if the flag is "1" at
        // launch, two account requests go out.
        loadAccounts();


        loadSavedProfilePicture();
    }

    @Override
    public void handleResponse(JSONObject jsonObject) {

        try {
            if (jsonObject.has("action")) {
                // Here a "-1" code does not show a dialog. It routes to goToLogin(1) when
                // getCustName is "NA" or empty, and otherwise to goToMpinLogin with that name; a
                // successful logout takes the same route.
                if (jsonObject.getString("response_code").equalsIgnoreCase("-1")) {
                    if(getCustName().equals("NA") || getCustName().equals("")){
                        goToLogin(1);
                    }else{
                        goToMpinLogin(getCustName(),1);
                    }
                }
                else if (jsonObject.getString("action").equalsIgnoreCase("active_account_list")) {
                    if (jsonObject.getString("response_code").equalsIgnoreCase("1")) {
                        // results is a JSON string holding an array; parseAccounts reads it before
                        // the adapter is told to redraw.
                        JSONArray activeAccountList = new JSONArray(jsonObject.getString("results"));
                        parseAccounts(activeAccountList);
                        accountAdapter.notifyDataSetChanged();
                    } else if (jsonObject.getString("response_code").equalsIgnoreCase("0")) {
                        showResponseErrorDialog(activity, jsonObject.getString("response_message"));
                    }
                }
                else if (jsonObject.getString("action").equalsIgnoreCase("logout")|| jsonObject.getString("action").equalsIgnoreCase("/imps/customer/logout"))
                {
                    if (jsonObject.getString("response_code").equalsIgnoreCase("1"))
                    {
                        if(getCustName().equals("NA") || getCustName().equals("")){
                            goToLogin(1);
                        }else{
                            goToMpinLogin(getCustName(),1);
                        }                    } else if (jsonObject.getString("response_code").equalsIgnoreCase("0"))
                    {
                        showResponseErrorDialog(activity, jsonObject.getString("response_message"));
                    }
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Exactly one account shows the single card. Any other count, including zero, hides it and
     * shows the horizontal list with dot indicators. The adapter is given
     * AppConstants.dashboardAccounts itself, not a copy, so later changes to that list show after
     * a notify.
     */
    public void setupAccountView() {
        if( AppConstants.dashboardAccounts.size() == 1) {
            singleAccountCard.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

            Account account = AppConstants.dashboardAccounts.get(0);
            nameText3.setText(account.name);
            // Two decimals in the default locale, for example 1234.5 shows as "1234.50" after the
            // currency string.
            balanceText.setText(getString(R.string.rs) + " " + String.format("%.2f", account.balance));
            numberText.setText(account.accountNumber);
        } else {
            singleAccountCard.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            ArrayList<Account> accounts = AppConstants.dashboardAccounts;
            MultiTypeAdapter accountAdapter = new MultiTypeAdapter(1);
            accountAdapter.source = this;
            accountAdapter.items = accounts;
            accountAdapter.inflater = LayoutInflater.from(this);
            this.accountAdapter = accountAdapter;
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);

            recyclerView.setAdapter(this.accountAdapter);
            recyclerView.setHorizontalScrollBarEnabled(false);
            this.accountAdapter.notifyDataSetChanged();
            recyclerView.addItemDecoration(new DotIndicatorDecoration());
        }
    }

    public void loadAccounts() {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        String url = "";
        try
        {
            // The url joins the result of ActivityProcess.b on a fixed string with its result on
            // the account-list endpoint resource.
            url = ActivityProcess.b("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.b(getString(R.string.endpt_account_list)));
        }
        catch (Exception ignored) {
        }
        // A "get" request with no parameters, authorised by the shared AppConstants.token.
        ApiRequest service = new ApiRequest(this, url, "get", params, AppConstants.token,  this);
        service.execute();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Tab 0 is the home item in the navigation menu.
        NavState.selectedTab= 0;
        navigationView.getMenu().getItem(NavState.selectedTab).setChecked(true);
        // null and "0" only log. "1" reloads the accounts once, then resets the flag to "0" so
        // later starts skip the reload until it is set to "1" again.
        String activeAccountListStatus=AppConstants.activeAccountListStatus;
        if(activeAccountListStatus==null){
                Log.i("inside if","inside if");
        }else if(activeAccountListStatus.equalsIgnoreCase("1")){
            Log.i("inside first elseif","inside first else if");
            loadAccounts();
            AppConstants.activeAccountListStatus="0";
        }else if(AppConstants.activeAccountListStatus.equalsIgnoreCase("0")){
            Log.i("inside second elseif","inside second else if");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the recognizer created in onCreate once the activity is destroyed.
        speechRecognizer.destroy();
    }



}
