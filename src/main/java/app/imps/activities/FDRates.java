/*
 * Requests the fixed-deposit interest slab rates for the deposit type passed in the launching
 * intent and shows them as rows in a list. onCreate builds the request parameters, including a
 * branch code chosen by the application's package name, and sends a GET through ApiRequest with
 * this activity as the receiver of the reply. handleResponse checks the response code and action,
 * rebuilds rateSlabs and displayedRates, and then picks the month-based or day-based parser, again
 * by package name. The parser appends its eight RateSlab rows to both lists, and handleResponse
 * then binds displayedRates to a RowBaseAdapter. Both lists must exist before a parser runs,
 * because the parsers only add to them.
 */
package app.imps.activities;

import watchers.ActionClickListener;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import app.imps.ActivityProcess;
import app.imps.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import base.BaseActivity;

import app.imps.adapters.RowBaseAdapter;

import models.AppConstants;
import app.payload.RateSlab;

import network.ApiRequest;

/*
* Interest Slabs Rates for FD
* */
public class FDRates extends BaseActivity {
    /**
     * Reference to this instance. It is set in onCreate and passed as the context for the request
     * and the dialogs.
     */
    public FDRates activity;

    public Toolbar toolbar;
    public ListView listView;
    /**
     * Read from the "fd_deposit_type" intent extra, which defaults to 0 when the extra is absent,
     * and sent as "interest_type".
     */
    public int depositType;
    /**
     * Rows built by a parser. The list is recreated on every successful rates response, so rows
     * from an earlier response do not pile up.
     */
    public ArrayList rateSlabs;
    /**
     * The list handed to the adapter. A parser copies rateSlabs into it once all eight rows are
     * built.
     */
    public ArrayList displayedRates;

    /**
     * Must run after toolbar is bound in onCreate. Back navigation is delegated to
     * ActionClickListener with action code 20.
     */
    private void setClickListeners(){
        toolbar.setNavigationOnClickListener(new ActionClickListener(20, this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fd_rates);
        activity = FDRates.this;
        toolbar = findViewById(R.id.toolbar);
        listView = findViewById(R.id.lvFdRates);

        // Shows the up arrow and hides the default title, so the layout's own toolbar content
        // stands alone.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        depositType = getIntent().getIntExtra("fd_deposit_type", 0);



        setClickListeners();

        // LinkedHashMap keeps insertion order, so "interest_type" always comes before any
        // "slab_branch_code" in the request.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("interest_type", depositType);
        //check package name and set different  branch code
        if(getApplicationContext().getPackageName().equals("app.imps.gayatri")) {
            // The branch code depends on the package name. For a package matching none of the
            // three, "slab_branch_code" is left out of the request.
            params.put("slab_branch_code", "9999");
        }
        else if(getApplicationContext().getPackageName().equals("app.imps.pochampally")) {
            params.put("slab_branch_code", "1");
        }
        else if(getApplicationContext().getPackageName().equals("app.imps.sudiconew")) {
            params.put("slab_branch_code", "99");
        }
        // The URL is the decoded base string followed by the decoded get_fd_interest_rate
        // resource.
        String headerOne = "A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3";
        String url = "";
        // If either decode throws, the exception is swallowed and url keeps its empty initial
        // value.
        try {
            String headerTwo = getString(R.string.get_fd_interest_rate);
            url = ActivityProcess.decode(headerOne).concat(ActivityProcess.decode(headerTwo));
        } catch (Exception e) {

        }

        // The activity is passed as both context and receiver. The JSON reply is processed in
        // handleResponse below.
        new ApiRequest(activity, url, "get", params, AppConstants.token, FDRates.this).execute();
    }

    @Override
    public final void handleResponse(JSONObject jsonObject) {
        try {
            // With org.json, getString returns the text form of a numeric value, so a numeric -1
            // also matches here and leads to the network error dialog.
            if (jsonObject.getString("response_code").equalsIgnoreCase("-1")) {
                showNetworkErrorDialog(activity, jsonObject.getString("response_message"));
            } else {
                // Only replies tagged getFdInterestRates are handled. Any other action leaves the
                // list untouched.
                if (jsonObject.getString("action").equals("getFdInterestRates")) {
                    if (jsonObject.has("response_code")) {
                        if (jsonObject.getInt("response_code") == 1) {
                            // The new displayedRates is copied from a set built over the
                            // just-emptied rateSlabs, so it also starts empty.
                            rateSlabs = new ArrayList();
                            Set<RateSlab> slabSet = new HashSet<>(rateSlabs);
                            displayedRates = new ArrayList(slabSet);
                            // The slab entries sit in "fdInterestSlabRates" inside the first
                            // element of "results".
                            JSONArray results = jsonObject.getJSONArray("results");
                            JSONArray jsonArray1 = results.getJSONObject(0).getJSONArray("fdInterestSlabRates");
                            // The parser is chosen by package name. A package that matches neither
                            // branch gets no rows, so the adapter below shows an empty list.
                            if(getApplicationContext().getPackageName().equals("app.imps.gayatri")) {
                                loadMonthSlabRates(jsonArray1);
                            }
                            else if(getApplicationContext().getPackageName().equals("app.imps.pochampally")) {
                                loadDaySlabRates(jsonArray1);
                            }

                        } else if (jsonObject.getString("response_code").equalsIgnoreCase("0")) {
                            // Code 0 means the server refused the request, and its message is
                            // shown in the error dialog.
                            showResponseErrorDialog(activity, jsonObject.getString("response_message"));
                        }

                        // Layout mode 5 tells RowBaseAdapter how to draw a RateSlab row. A new
                        // adapter replaces any earlier one.
                        RowBaseAdapter adapter = new RowBaseAdapter(activity, displayedRates, 5);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception e) {
            // A missing key or an out-of-range index is only logged. The screen keeps whatever
            // adapter it had before.
            e.printStackTrace();
        }
    }

    /**
     * Reads the slabs as consecutive pairs: the even index carries the range bounds and rateOne,
     * and the next index carries rateTwo. A slab gets its label and rates only when its even
     * entry's bounds match exactly. For example, entry 0 with fromDays "15" and toDays "29" gives
     * "15 to 29 days", with rateOne from entry 0 and rateTwo from entry 1. A slab whose check
     * fails is still added blank, so the row positions stay fixed.
     */
    public final void loadMonthSlabRates(JSONArray jsonArray) {
        try {
            Log.i("jsonArray1", "" + jsonArray);
            // All eight slabs are created up front so that each one is added whether or not its
            // bounds check passes.
            RateSlab fifteenToTwentyNine = new RateSlab();
            RateSlab thirtyToFourtyFive = new RateSlab();
            RateSlab fourtySixToNinety = new RateSlab();
            RateSlab nineOneToOneEighty = new RateSlab();
            RateSlab oneEightyOneToOneYear = new RateSlab();
            RateSlab oneYearToTwoYears = new RateSlab();
            RateSlab twoYearsToThreeYears = new RateSlab();
            RateSlab threeYearsAndAbove = new RateSlab();

            // The bounds are compared as strings, so "15" matches but "015" or 15.0 written as
            // text would not.
            if (jsonArray.getJSONObject(0).getString("fromDays").equals("15") &&
                    jsonArray.getJSONObject(0).getString("toDays").equals("29")) {
                fifteenToTwentyNine.label = "15 to 29 days";
                fifteenToTwentyNine.rateOne = jsonArray.getJSONObject(0).getString("rateOfInterest");
                fifteenToTwentyNine.rateTwo = jsonArray.getJSONObject(1).getString("rateOfInterest");
            }

            if (jsonArray.getJSONObject(2).getString("fromDays").equals("30") &&
                    jsonArray.getJSONObject(2).getString("toDays").equals("45")) {
                thirtyToFourtyFive.label = "30 to 45 days";
                thirtyToFourtyFive.rateOne = jsonArray.getJSONObject(2).getString("rateOfInterest");
                thirtyToFourtyFive.rateTwo = jsonArray.getJSONObject(3).getString("rateOfInterest");
            }

            if (jsonArray.getJSONObject(4).getString("fromDays").equals("46") &&
                    jsonArray.getJSONObject(4).getString("toDays").equals("90")) {
                fourtySixToNinety.label = "46 to 90 days";
                fourtySixToNinety.rateOne = jsonArray.getJSONObject(4).getString("rateOfInterest");
                fourtySixToNinety.rateTwo = jsonArray.getJSONObject(5).getString("rateOfInterest");
            }

            if (jsonArray.getJSONObject(6).getString("fromDays").equals("91") &&
                    jsonArray.getJSONObject(6).getString("toDays").equals("180")) {
                nineOneToOneEighty.label = "91 to 180 days";
                nineOneToOneEighty.rateOne = jsonArray.getJSONObject(6).getString("rateOfInterest");
                nineOneToOneEighty.rateTwo = jsonArray.getJSONObject(7).getString("rateOfInterest");
            }


            if (jsonArray.getJSONObject(8).getString("fromDays").equals("181") &&
                    jsonArray.getJSONObject(8).getString("toDays").equals("364")) {
                oneEightyOneToOneYear.label = "181 days to below 1 Year";
                oneEightyOneToOneYear.rateOne = jsonArray.getJSONObject(8).getString("rateOfInterest");
                oneEightyOneToOneYear.rateTwo = jsonArray.getJSONObject(9).getString("rateOfInterest");
            }


            // From twelve months on, the range is given in months, with the day fields zero. Entry
            // 10 must read fromDays 0, toDays 0, fromMonths 12 and toMonths 24.
            if (jsonArray.getJSONObject(10).getString("fromDays").equals("0") &&
                    jsonArray.getJSONObject(10).getString("toDays").equals("0") &&
                    jsonArray.getJSONObject(10).getString("fromMonths").equals("12") &&
                    jsonArray.getJSONObject(10).getString("toMonths").equals("24")
            ) {
                oneYearToTwoYears.label = "1 year to below 2 years";
                oneYearToTwoYears.rateOne = jsonArray.getJSONObject(10).getString("rateOfInterest");
                oneYearToTwoYears.rateTwo = jsonArray.getJSONObject(11).getString("rateOfInterest");

            }

            // This slab expects fromDays "1" and toDays "0", with a month range of 24 to 36.
            if (jsonArray.getJSONObject(12).getString("fromDays").equals("1") &&
                    jsonArray.getJSONObject(12).getString("toDays").equals("0") &&
                    jsonArray.getJSONObject(12).getString("fromMonths").equals("24") &&
                    jsonArray.getJSONObject(12).getString("toMonths").equals("36")
            ) {
                twoYearsToThreeYears.label = "2 years to below 3 years";
                // As with the earlier slabs, the rates come from indexes 12 and 13, and the
                // header check is on 12.
                twoYearsToThreeYears.rateOne = jsonArray.getJSONObject(12).getString("rateOfInterest");
                twoYearsToThreeYears.rateTwo = jsonArray.getJSONObject(13).getString("rateOfInterest");

            }


            // toMonths "999" marks the open-ended top slab. Here both rates are read from entry 14
            // alone.
            if (jsonArray.getJSONObject(14).getString("fromDays").equals("1") &&
                    jsonArray.getJSONObject(14).getString("toDays").equals("0") &&
                    jsonArray.getJSONObject(14).getString("fromMonths").equals("36") &&
                    jsonArray.getJSONObject(14).getString("toMonths").equals("999")
            ) {
                threeYearsAndAbove.label = "3 years and above";
                threeYearsAndAbove.rateOne = jsonArray.getJSONObject(14).getString("rateOfInterest");
                threeYearsAndAbove.rateTwo = jsonArray.getJSONObject(14).getString("rateOfInterest");
            }

            // The add order sets the on-screen row order, from shortest to longest tenure.
            rateSlabs.add(fifteenToTwentyNine);
            rateSlabs.add(thirtyToFourtyFive);
            rateSlabs.add(fourtySixToNinety);
            rateSlabs.add(nineOneToOneEighty);
            rateSlabs.add(oneEightyOneToOneYear);
            rateSlabs.add(oneYearToTwoYears);
            rateSlabs.add(twoYearsToThreeYears);
            rateSlabs.add(threeYearsAndAbove);

            // The rows are appended to the list that handleResponse binds to the adapter once this
            // method returns.
            displayedRates.addAll(rateSlabs);

        } catch (Exception e) {

            // Every getJSONObject call runs before the adds. An array shorter than fifteen entries
            // therefore throws before any row is added, and both lists stay empty.
            e.printStackTrace();
        }
    }

    /**
     * Uses the same pairing as loadMonthSlabRates, but every range is given in days. Only seven
     * slabs are checked, and threeYearsAndAbove is added just as constructed.
     */
    public final void loadDaySlabRates(JSONArray jsonArray) {
        try {
            Log.i("jsonArray1", "" + jsonArray);
            RateSlab fifteenToTwentyNine = new RateSlab();
            RateSlab thirtyToFourtyFive = new RateSlab();
            RateSlab fourtySixToNinety = new RateSlab();
            RateSlab nineOneToOneEighty = new RateSlab();
            RateSlab oneEightyOneToOneYear = new RateSlab();
            RateSlab oneYearToTwoYears = new RateSlab();
            RateSlab twoYearsToThreeYears = new RateSlab();
            RateSlab threeYearsAndAbove = new RateSlab();

            if (jsonArray.getJSONObject(0).getString("fromDays").equals("15") &&
                    jsonArray.getJSONObject(0).getString("toDays").equals("29")) {
                fifteenToTwentyNine.label = "15 to 29 days";
                fifteenToTwentyNine.rateOne = jsonArray.getJSONObject(0).getString("rateOfInterest");
                fifteenToTwentyNine.rateTwo = jsonArray.getJSONObject(1).getString("rateOfInterest");
            }

            if (jsonArray.getJSONObject(2).getString("fromDays").equals("30") &&
                    jsonArray.getJSONObject(2).getString("toDays").equals("45")) {
                thirtyToFourtyFive.label = "30 to 45 days";
                thirtyToFourtyFive.rateOne = jsonArray.getJSONObject(2).getString("rateOfInterest");
                thirtyToFourtyFive.rateTwo = jsonArray.getJSONObject(3).getString("rateOfInterest");
            }

            if (jsonArray.getJSONObject(4).getString("fromDays").equals("46") &&
                    jsonArray.getJSONObject(4).getString("toDays").equals("90")) {
                fourtySixToNinety.label = "46 to 90 days";
                fourtySixToNinety.rateOne = jsonArray.getJSONObject(4).getString("rateOfInterest");
                fourtySixToNinety.rateTwo = jsonArray.getJSONObject(5).getString("rateOfInterest");
            }

            // The day scheme ends this slab at 179, where the month scheme ends it at 180, so the
            // bounds must match this variant's server data.
            if (jsonArray.getJSONObject(6).getString("fromDays").equals("91") &&
                    jsonArray.getJSONObject(6).getString("toDays").equals("179")) {
                nineOneToOneEighty.label = "91 to 179 days";
                nineOneToOneEighty.rateOne = jsonArray.getJSONObject(6).getString("rateOfInterest");
                nineOneToOneEighty.rateTwo = jsonArray.getJSONObject(7).getString("rateOfInterest");
            }


            // Entries 8 and 9 cover 180 to 365 days.
            if (jsonArray.getJSONObject(8).getString("fromDays").equals("180") &&
                    jsonArray.getJSONObject(8).getString("toDays").equals("365")) {
                oneEightyOneToOneYear.label = "180 days to 1 Year";
                oneEightyOneToOneYear.rateOne = jsonArray.getJSONObject(8).getString("rateOfInterest");
                oneEightyOneToOneYear.rateTwo = jsonArray.getJSONObject(9).getString("rateOfInterest");
            }


            // Entries 10 and 11 cover 366 to 730 days, shown as "1 year 1 day to 2 years".
            if (jsonArray.getJSONObject(10).getString("fromDays").equals("366") &&
                    jsonArray.getJSONObject(10).getString("toDays").equals("730")) {
                oneYearToTwoYears.label = "1 year 1 day to 2 years";
                oneYearToTwoYears.rateOne = jsonArray.getJSONObject(10).getString("rateOfInterest");
                oneYearToTwoYears.rateTwo = jsonArray.getJSONObject(11).getString("rateOfInterest");

            }

            // The last checked pair covers 731 to 3650 days. It is stored in twoYearsToThreeYears
            // but labelled up to ten years.
            if (jsonArray.getJSONObject(12).getString("fromDays").equals("731") &&
                    jsonArray.getJSONObject(12).getString("toDays").equals("3650") ) {
                twoYearsToThreeYears.label = "2 years 1 day to 10 years";
                twoYearsToThreeYears.rateOne = jsonArray.getJSONObject(12).getString("rateOfInterest");
                twoYearsToThreeYears.rateTwo = jsonArray.getJSONObject(13).getString("rateOfInterest");

            }


            // The eight slabs are added in the same order as the month scheme, so the adapter sees
            // the same row count for either scheme.
            rateSlabs.add(fifteenToTwentyNine);
            rateSlabs.add(thirtyToFourtyFive);
            rateSlabs.add(fourtySixToNinety);
            rateSlabs.add(nineOneToOneEighty);
            rateSlabs.add(oneEightyOneToOneYear);
            rateSlabs.add(oneYearToTwoYears);
            rateSlabs.add(twoYearsToThreeYears);
            rateSlabs.add(threeYearsAndAbove);

            displayedRates.addAll(rateSlabs);

        } catch (Exception e) {

            // As in loadMonthSlabRates, an array shorter than fourteen entries throws before any
            // add.
            e.printStackTrace();
        }
    }

}
