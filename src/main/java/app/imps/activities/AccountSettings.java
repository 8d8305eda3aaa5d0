/*
 * Shows the account settings menu as a list of entries, each with a title, a description and a key
 * string such as "ChangePassword", and handles logout replies from the server. onCreate binds the
 * views, selects the settings tab, builds the list through loadSettingsItems and then attaches
 * ResponseHandler for bottom-navigation taps. Which entries appear depends on AppConstants flags
 * and on whether fingerprint hardware is detected. Back always goes to Dashboard.
 */
package app.imps.activities;

import navigation.NavState;

import android.app.KeyguardManager;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;

import org.json.JSONObject;

import app.imps.R;
import app.imps.adapters.StatusListAdapter;
import app.imps.listeners.ResponseHandler;
import app.listeners.NavigationActivity;
import models.AppConstants;
import models.MenuItem3;

public class AccountSettings   extends NavigationActivity {
	public BottomNavigationView bottomNav;
	public AccountSettings activity;
    public RecyclerView list;
    public StatusListAdapter adapter;

    @Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);
		activity = this;
		// Any exception in view setup or list building is swallowed, which leaves the screen
		// partly built with no message.
		try {
			setupViews();
			list = (RecyclerView) findViewById(R.id.recylerView);
			bottomNav = (BottomNavigationView) findViewById(R.id.navigation);
			// The tab is selected before the listener is attached at the next steps, so this
			// selection does not reach ResponseHandler.
			bottomNav.setSelectedItemId(R.id.nav_settings);
			loadSettingsItems();

			bottomNav.setOnNavigationItemSelectedListener(new ResponseHandler(3, AccountSettings.this));
			loadSavedProfilePicture();
		} catch (Exception e) {}
	}

	@Override
	public final void onStart() {
		super.onStart();
		// Index 12 into the drawer menu; getItem throws if that menu has fewer than 13 items.
		NavState.selectedTab = 12;
		navigationView.getMenu().getItem(NavState.selectedTab).setChecked(true);
	}

	/**
	 * Rebuilds the entry list from scratch and gives it to a new StatusListAdapter in insertion
	 * order, so calling it again replaces the list rather than appending to it.
	 */
	public final void loadSettingsItems(){
	try {
		ArrayList<MenuItem3> menuItems = new ArrayList<>();

		// Stays false if the fingerprint service is missing or the hardware check throws, and in
		// that case the fingerprint entry is left out at every access level.
		Boolean hasFingerprint = false;
		try {

			KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
			FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);

					 if (fingerprintManager.isHardwareDetected()) {
						 hasFingerprint = true;
					 }
			}
		 catch (Exception e) {
			e.printStackTrace();

		}

		// Access level 1 gets the full menu, with TPIN, the ATM entry and fingerprint shown only
		// when their flags allow; any other level gets password, MPIN and, with a reader, fingerprint.
		if(AppConstants.isFinancial == 1) {
			menuItems.add(new MenuItem3(getString(R.string.changePassword), getString(R.string.changePassword_description), "ChangePassword"));
			menuItems.add(new MenuItem3(getString(R.string.changeMpin), getString(R.string.changeMpin_description), "ChangeMpin"));
			if (AppConstants.isTpinAvailable==1) {
				menuItems.add(new MenuItem3(getString(R.string.changeTpin), getString(R.string.changeTpin_description), "ChangeTpin"));
				// Both TPIN entries depend on the same flag, so they appear together or not at
				// all; the forgot entry reuses the change-TPIN description.
				menuItems.add(new MenuItem3(getString(R.string.forgotTpin), getString(R.string.changeTpin_description), "ForgotTpin"));
			}
			menuItems.add(new MenuItem3(getString(R.string.transactionOnOff), getString(R.string.transactionOnOff_description), "TransactionOnOff"));
			if (AppConstants.isAtmOnOffAvailable==true){
				menuItems.add(new MenuItem3(getString(R.string.buyAirtime), getString(R.string.buyAirtime_description), "AtmTransactionOn"));
			}
			if (hasFingerprint == true) {
				menuItems.add(new MenuItem3(getString(R.string.fingerprintAuthentication), getString(R.string.fingerprintAuthentication_description), "FingerAuthentication"));
			}
			menuItems.add(new MenuItem3(getString(R.string.about), getString(R.string.aboutApp), "AboutApp"));
			menuItems.add(new MenuItem3(getString(R.string.share_mmid), getString(R.string.share_description), "ViewMMID"));
		}
		else{
			menuItems.add(new MenuItem3(getString(R.string.changePassword), getString(R.string.changePassword_description), "ChangePassword"));
			menuItems.add(new MenuItem3(getString(R.string.changeMpin), getString(R.string.changeMpin_description), "ChangeMpin"));
			// At other access levels the fingerprint entry too has the hardware check
			// used for level 1.
			if (hasFingerprint == true) {
				menuItems.add(new MenuItem3(getString(R.string.fingerprintAuthentication), getString(R.string.fingerprintAuthentication_description), "FingerAuthentication"));
			}
		}
		adapter = new StatusListAdapter(activity, menuItems);
		list.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false));
		list.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	} catch (Exception e) {}
	}

    @Override
    public final void onBackPressed() {
		Intent intent = new Intent(activity, Dashboard.class);
		// With CLEAR_TOP, an existing Dashboard in the back stack is brought forward and the
		// activities above it, this one included, are finished; the default back handling is not
		// called.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
    }

	/*---------------------
	Handle Server Response
	----------------------*/
	@Override
	public final void handleResponse(JSONObject response){
		// A missing response_code throws JSONException and is only printed. Replies without
		// "action" are ignored.
		try {
			if (response.has("action")) {
				// Code "-1" is checked before the action, so a network failure shows its dialog
				// whatever the action was.
				if(response.getString("response_code").equalsIgnoreCase("-1")) {
					showNetworkErrorDialog(activity,response.getString("response_message"));
				}

				else if (response.getString("action").equalsIgnoreCase("logout")||response.getString("action").equalsIgnoreCase("/imps/customer/logout")) {
					if(response.getString("response_code").equalsIgnoreCase("1")) {
						// A successful logout is reported through showNetworkErrorDialog with the
						// success text; any code other than "1" or "0" shows nothing.
						showNetworkErrorDialog(activity,getString(R.string.success_logout_message));
					}
					else if(response.getString("response_code").equalsIgnoreCase("0")) {
						showResponseErrorDialog(activity,response.getString("response_message"));

					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
}
