/*
 * Shows the selected account's transaction history one page at a time. fetchHistory posts the page
 * size, current page and account number through ApiRequest. handleResponse turns the "results"
 * array into TransactionDetails2 items, stores total_pages and calls renderPage, which updates the
 * page label and the previous/next buttons and rebuilds the list adapter. currentPage and
 * totalPages are public fields shared with the click listeners, and onDestroy resets them.
 */
package app.imps.activities;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.imps.ActivityProcess;
import app.imps.R;

import app.imps.adapters.MultiTypeAdapter;
import app.imps.adapters.TextArrayAdapter;
import base.BaseActivity;
import app.listeners.TransactionHistoryClickListener;
import app.callbacks.DividerDecoration;
import formatting.DateFormatter;
import app.imps.listeners.RateTypeSelectedListener;
import app.imps.listeners.ResponseHandler;
import models.AppConstants;
import models.TransactionDetails2;
import network.ApiRequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransactionHistory extends BaseActivity {

  /**
   * Lower bound for the result count: a reply with 0 rows shows the empty layout instead of the
   * list.
   */
  public static final int DEFAULT_VALUE = 0;
  /**
   * Sent as "size", so each request asks for 10 rows.
   */
  public final int pageSize = 10;
  public TransactionHistory activity;
  public Toolbar toolbar;
  public Spinner accountSpinner;
  public MultiTypeAdapter transactionAdapter;
  public TextArrayAdapter accountAdapter;
  public LinearLayout emptyLayout;
  public RelativeLayout resultsLayout;
  /**
   * Replaced by a new list on every successful reply, and each renderPage hands it to a fresh
   * adapter.
   */
  public ArrayList transactions = new ArrayList<>();
  public RecyclerView recyclerView;
  public TextView pageLabel, previousButton, nextButton;
  /**
   * currentPage starts at 1, and totalPages stays 0 until the first successful reply sets it.
   */
  public int currentPage = 1, totalPages;

  public final void initViews() {
    toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    accountSpinner = findViewById(R.id.select_account);
    recyclerView = findViewById(R.id.client_settlement_history_transactions_list);
    emptyLayout = findViewById(R.id.client_settlement_history_empty_layout);
    pageLabel = findViewById(R.id.global_pagination_view);
    previousButton = findViewById(R.id.global_pagination_prev);
    nextButton = findViewById(R.id.global_pagination_next);
    resultsLayout = findViewById(R.id.client_settlement_history_results_layout);
  }

  /**
   * Parameters go into a LinkedHashMap so they keep insertion order: size, page, accountNumber.
   * The URL is a decoded base joined with the decoded R.string.request.
   */
  public final void fetchHistory() {
    String url = "";
    LinkedHashMap<String, Object> myParam = new LinkedHashMap<>();
    try {
      myParam.put("size", pageSize);
      myParam.put("page", currentPage);
      // If the spinner has no selection, this throws, the catch leaves url as "", and the request
      // below is still sent.
      myParam.put("accountNumber", accountSpinner.getSelectedItem().toString());
      String baseUrl = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3");
      String hostview = ActivityProcess.decode(getString(R.string.request));
      url = baseUrl.concat(hostview);
    } catch (Exception ignored) {
    }
    // The POST carries the stored AppConstants.token.
    new ApiRequest(activity, url, "post", myParam, AppConstants.token,
        this).execute();
  }

  public final void setListeners() {
    toolbar.setNavigationOnClickListener(new TransactionHistoryClickListener(this, 0));
    accountSpinner.setOnItemSelectedListener(new RateTypeSelectedListener(12, this));
    nextButton.setOnClickListener(new TransactionHistoryClickListener(this, 1));
    previousButton.setOnClickListener(new TransactionHistoryClickListener(this, 2));
  }

  /**
   * Button visibility by page: 1 of 1 hides both, 3 of 3 shows only Previous, 1 of 4 shows only
   * Next, and 2 of 4 shows both. With totalPages still 0, page 1 falls into the third case and
   * shows Next.
   */
  public final void renderPage() {
    try {
      pageLabel.setText("Page " + currentPage + " / " + totalPages);
      if (currentPage == 1 && totalPages == 1) {
        nextButton.setVisibility(View.INVISIBLE);
        previousButton.setVisibility(View.INVISIBLE);
      } else if (currentPage == totalPages && currentPage > 1) {
        nextButton.setVisibility(View.INVISIBLE);
        previousButton.setVisibility(View.VISIBLE);
      } else if (currentPage == 1) {
        previousButton.setVisibility(View.INVISIBLE);
        nextButton.setVisibility(View.VISIBLE);
      } else if (currentPage >= 1 && currentPage <= totalPages) {
        /*Between*/
        previousButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
      }
      // A new MultiTypeAdapter is built on each render with source, items and inflater assigned
      // directly, so the list always reflects the current transactions field.
      transactionAdapter = new MultiTypeAdapter(6);
      transactionAdapter.source = activity;
      transactionAdapter.items = transactions;
      transactionAdapter.inflater = LayoutInflater.from(activity);
      recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
      DividerDecoration dividerItemDecoration = new DividerDecoration(activity);
      // The decoration is added only on the first render.
      if (recyclerView.getItemDecorationCount() == 0) {
        recyclerView.addItemDecoration(dividerItemDecoration);
      }
      recyclerView.setAdapter(transactionAdapter);
      transactionAdapter.notifyDataSetChanged();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Either action name is accepted for the history reply. A "-1" code is checked first and shows
   * the network error dialog.
   */
  @Override
  public final void handleResponse(JSONObject obj) {
    try {
      if (obj.has("action")) {
        if (obj.getString("response_code").equalsIgnoreCase("-1")) {
          showNetworkErrorDialog(activity, obj.getString("response_message"));
        } else if (obj.getString("action").equalsIgnoreCase("imps_history") ||
                obj.getString("action").equalsIgnoreCase("/imps/history/list")) {
          if (obj.getString("response_code").equalsIgnoreCase("1")) {
            JSONArray resultsArr = new JSONArray(obj.getString("results"));
            totalPages = obj.getInt("total_pages");
            obj.getInt("total_size");
            transactions = new ArrayList<>();
            // When the list is empty, only the layouts are switched and renderPage is not called,
            // so the page label keeps its previous text.
            if (resultsArr.length() > DEFAULT_VALUE) {
              resultsLayout.setVisibility(View.VISIBLE);
              emptyLayout.setVisibility(View.GONE);
              for (int i = 0; i < resultsArr.length(); i++) {
                TransactionDetails2 td = new TransactionDetails2();
                td.reference = resultsArr.getJSONObject(i).getString("reference");
                td.impsTransaction = resultsArr.getJSONObject(i).getString("impsTransaction");
                td.amount = resultsArr.getJSONObject(i).getString("amount").toString();
                td.transactionTime = resultsArr.getJSONObject(i).getString("transactionTimeStr");
                td.bankTransaction = resultsArr.getJSONObject(i).getString("bankTransaction");
                td.responseCode = resultsArr.getJSONObject(i).getString("responseCode").toString();
                // createdDate is reformatted by DateFormatter before it is stored.
                String dateSplit = DateFormatter.formatDate(resultsArr.getJSONObject(i).getString("createdDate"));
                td.createdDate = dateSplit;
                td.accountNumber = resultsArr.getJSONObject(i).getString("account");
                td.isInternal = resultsArr.getJSONObject(i).getInt("isInternal");
                transactions.add(td);
              }
              renderPage();
            } else {
              resultsLayout.setVisibility(View.GONE);
              emptyLayout.setVisibility(View.VISIBLE);
            }
          } else if (obj.getString("response_code").equalsIgnoreCase("0")) {
            showResponseErrorDialog(activity, obj.getString("response_message"));
            resultsLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The spinner adapter is set after initViews binds the spinner. Any exception during setup is
   * printed and the screen stays open.
   */
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_client_settlement_history);
    activity = this;
    try {
      initViews();
      /*Populate*/
      accountAdapter = new TextArrayAdapter(activity, AppConstants.accountNumbers);
      accountSpinner.setAdapter(accountAdapter);
      accountAdapter.notifyDataSetChanged();
      setListeners();
    } catch (final Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The search field accepts numbers only and shows white text and hint. Query events go to
   * ResponseHandler with selector 14.
   */
  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_search, menu);
    final MenuItem searchItem = menu.findItem(R.id.transactions_search);
    final SearchView searchView = (SearchView) searchItem.getActionView();
    searchView.setQueryHint(getString(R.string.number));
    searchView.setInputType(InputType.TYPE_CLASS_NUMBER);
    EditText searchEditText = searchView.findViewById(R.id.search_src_text);
    searchEditText.setTextColor(getResources().getColor(R.color.white));
    searchEditText.setHintTextColor(getResources().getColor(R.color.white));
    searchView.setOnQueryTextListener(new ResponseHandler(14, this));
    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Resets paging to page 1 with no known page count, because these values live on this instance.
   */
  @Override
  public final void onDestroy() {
    super.onDestroy();
    totalPages = 0;
    currentPage = 1;
  }
}
