/*
 * Shows bank holidays one page at a time, each row the trimmed date and name. fetchHolidays sends
 * the current page, the page size and the type without a token. The reply reaches handleResponse,
 * which rebuilds the rows, stores the page count and calls showHolidays to redraw the label, the
 * buttons and the list. HolidayListClickHandler modes 0, 1 and 2 are bound to back, next and
 * previous, and fetchHolidays reads currentPage each time it builds a request.
 */
package app.imps.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.imps.ActivityProcess;
import app.imps.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import base.BaseActivity;
import app.listeners.HolidayListClickHandler;

import network.ApiRequest;

/**
 * Paged holiday list, fetched ten at a time like the branch list; pages are 1-based.
 */
public class HolidayList extends BaseActivity {
	public HolidayList activity;
	public Toolbar toolbar;
	public TextView pageLabel, nextButton, previousButton;
	public ListView holidayList;
	public ArrayList<String> holidays = new ArrayList<>();
	public final int pageSize = 10;
	/**
	 * Sent as the page number; showHolidays treats 1 as the first page.
	 */
	public int currentPage = 1;
	/**
	 * The page count from the server's total_pages, shown after the current page.
	 */
	public int itemsOnLastPage;
	/**
	 * Empty by default, so the first fetch sends an empty type.
	 */
	public String selectedType = "";

	public final void fetchHolidays(String type) {
		String url = "";
		LinkedHashMap postData = new LinkedHashMap<>();
		postData.put("page", currentPage);
		postData.put("size", pageSize);
		postData.put("type", type);
		try {
			url = ActivityProcess.b("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
					.concat(ActivityProcess.b(getString(R.string.holiday_list)));
		} catch (Exception e) {
		}
		// The empty token sends the request without the session token.
		new ApiRequest(activity, url, "get", postData, "", this).execute();
	}

	/**
	 * Same button rules as the branch list: a single page hides both, the last page hides next and
	 * the first page hides previous.
	 */
	public final void showHolidays() {
		// With currentPage 2 of 3 the label reads "Page 2 / 3" and both buttons show; on page 3
		// next hides. With total_pages 0, page 1 reads "Page 1 / 0" and both buttons hide.
		pageLabel.setText("Page " + currentPage + " / " + itemsOnLastPage);
		// INVISIBLE rather than GONE keeps the buttons' space, so the row does not shift between
		// pages.
		nextButton.setVisibility(currentPage < itemsOnLastPage ? View.VISIBLE : View.INVISIBLE);
		previousButton.setVisibility(currentPage > 1 ? View.VISIBLE : View.INVISIBLE);
		holidayList.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, holidays));
	}

	@Override
	public final void handleResponse(JSONObject jsonData) {
		try {
			if (jsonData.has("action")) {
				if (jsonData.getString("response_code").equalsIgnoreCase("-1")) {
					showNetworkErrorDialog(activity, jsonData.getString("response_message"));
				} else if (jsonData.getString("action").equalsIgnoreCase("holiday_list")) {
					if (jsonData.getString("response_code").equalsIgnoreCase("1")) {
						holidays = new ArrayList<>();
						// getInt throws if total_pages is missing, and the old rows then stay on
						// screen.
						itemsOnLastPage = jsonData.getInt("total_pages");
						JSONArray results = new JSONArray(jsonData.getString("results"));
						for (int i = 0; i < results.length(); i++) {
							JSONObject holiday = results.getJSONObject(i);
							holidays.add(BaseActivity.trimValue(holiday.optString("date")) + "  " + BaseActivity.trimValue(holiday.optString("name")));
						}
						showHolidays();
					} else {
						// Any code other than 1 and -1 shows the server's message.
						showResponseErrorDialog(activity, jsonData.getString("response_message"));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.activity_holiday_list);
		activity = this;
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		holidayList = (ListView) findViewById(R.id.holiday_list);
		pageLabel = (TextView) findViewById(R.id.pageIndicator);
		previousButton = (TextView) findViewById(R.id.previousButton);
		nextButton = (TextView) findViewById(R.id.nextButton);

		toolbar.setNavigationOnClickListener(new HolidayListClickHandler(this, 0));
		nextButton.setOnClickListener(new HolidayListClickHandler(this, 1));
		previousButton.setOnClickListener(new HolidayListClickHandler(this, 2));
		fetchHolidays(selectedType);
	}

}
