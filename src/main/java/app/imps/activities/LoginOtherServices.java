/*
 * Shows a grid of service entries whose names come from a string array, paired with a fixed list
 * of icon ids through ServiceAdapter, and plays an entry animation on the grid. Back and the
 * toolbar's navigation button leave the screen; back picks plain login or MPIN login from the
 * stored customer name and then finishes.
 */
package app.imps.activities;

import app.imps.R;
import watchers.ActionClickListener;
import watchers.CallbackItemClickListener;

import android.os.Bundle;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.GridView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.imps.adapters.ServiceAdapter;
import base.BaseActivity;

import java.util.Arrays;
import java.util.List;

/**
 * Shows the other services in a grid.
 */
public class LoginOtherServices extends BaseActivity {

    public LoginOtherServices activity;
    public List serviceNames;
    public GridView servicesGrid;
    /**
     * Seven icon ids passed to ServiceAdapter together with serviceNames.
     */
    public final int[] serviceIconIds = {

            2131230824,
            R.drawable.holiday_list,
            2131230919,
            2131230982,
            2131230837,
            2131230805,
            2131230984
    };
    public Toolbar toolbar;

    @Override
    public final void onBackPressed() {

        // A stored name of "NA", in any case, counts as no saved customer, so plain login is used;
        // otherwise the name goes to the MPIN login.
        if (getCustName().equalsIgnoreCase("NA"))
            goToLogin(0);
        else
            goToMpinLogin(getCustName(), 0);

        // Finishing after navigating keeps this screen out of the back stack.
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131493020);
        activity = this;

        toolbar = (Toolbar) findViewById(2131297108);
        servicesGrid = (GridView) findViewById(2131296604);

        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();

        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayShowTitleEnabled(false);

        serviceNames = Arrays.asList(getResources().getStringArray(2130903060));

        ServiceAdapter mServiceAdapter = new ServiceAdapter(this,
                serviceNames, serviceIconIds);

        servicesGrid.setAdapter(mServiceAdapter);

        // Each cell's start is delayed by 0.2 of the animation per column and per row, so the
        // items appear in a staggered order.
        servicesGrid.setLayoutAnimation(new GridLayoutAnimationController(
                AnimationUtils.loadAnimation(activity, R.anim.grid_item_enter), .2f, .2f));
        servicesGrid.getLayoutAnimation().start();

        mServiceAdapter.notifyDataSetChanged();

        // Item taps go to CallbackItemClickListener with code 4 and this activity.
        servicesGrid.setOnItemClickListener(new CallbackItemClickListener(4, this));

        toolbar.setNavigationOnClickListener(new ActionClickListener(22, this));
    }
}
