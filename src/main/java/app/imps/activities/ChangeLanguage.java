/*
 * Shows a fixed list of five language choices in a vertical RecyclerView under a toolbar with a
 * back arrow, then reads the saved language code and logs it. Each list row is a MenuItem3 built
 * from string resources and tagged "ChangeLanguage", and the whole list goes to StatusListAdapter
 * together with this activity. The stored code is kept under the key "languageSet" in the default
 * SharedPreferences, with "en" as the fallback.
 */
package app.imps.activities;

import watchers.ActionClickListener;

import androidx.core.content.ContextCompat;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.imps.adapters.StatusListAdapter;

import app.imps.R;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.DividerItemDecoration;

import models.MenuItem3;

public class ChangeLanguage extends BaseActivity {
    public Toolbar toolbar;
    /**
     * Holds this same instance so it can be handed to the adapter and the divider. It is set at
     * the very start of onCreate.
     */
    public ChangeLanguage activity;
    public RecyclerView languageList;
    public StatusListAdapter languageAdapter;

    @Override
    public final void onBackPressed() {
        // Back closes the screen at once, with no confirmation dialog.
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_language);
        activity = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        languageList = (RecyclerView) findViewById(R.id.language_list);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new ActionClickListener(16, this));

        ArrayList<MenuItem3> mItems = new ArrayList<>();
        // English gets an empty second value, while each other language gets a label resource. The
        // order of these calls is the order of the rows on screen.
        mItems.add(new MenuItem3(getString(R.string.language_english), "", "ChangeLanguage"));
        mItems.add(new MenuItem3(getString(R.string.language_hindi), getString(R.string.language_hindi_label), "ChangeLanguage"));
        mItems.add(new MenuItem3(getString(R.string.language_marathi), getString(R.string.language_marathi_label), "ChangeLanguage"));
        mItems.add(new MenuItem3(getString(R.string.language_gujarati), getString(R.string.language_gujarati_label), "ChangeLanguage"));
        mItems.add(new MenuItem3(getString(R.string.language_telugu), getString(R.string.language_telugu_label), "ChangeLanguage"));
        languageAdapter = new StatusListAdapter(activity, mItems);

        languageList.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        // Replaces the default divider drawable, so every row boundary is drawn with
        // material_divider.
        itemDecoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.material_divider));
        languageList.addItemDecoration(itemDecoration);
        languageList.setAdapter(languageAdapter);
        languageAdapter.notifyDataSetChanged();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ChangeLanguage.this);
        // When nothing has been saved, the default "en" is returned, so the checks below never see
        // null.
        String locale = prefs.getString("languageSet", "en");
        Log.i("locale", locale + "");
        // Each known language code is checked without further action
        if (locale.equalsIgnoreCase("en")) {
        }
        else if (locale.equalsIgnoreCase("hi")) {
        }
        else if (locale.equalsIgnoreCase("mr")) {
        }
        else if (locale.equalsIgnoreCase("gu")) {
        }
        else if (locale.equalsIgnoreCase("te")) {
        }
    }
}
