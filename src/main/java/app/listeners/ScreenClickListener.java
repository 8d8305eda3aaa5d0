/*
 * One click handler for several screens; the action code fixes both what target is and what a tap
 * does. Codes 0 and 1 leave a transfer success screen for the screen that began the flow, 2 routes
 * out of the no-auth success screen by its header, 3, 5 and 6 go back, and 4 dismisses a dialog.
 * Code 7 checks a DTH recharge and shows a confirmation dialog, and any other code closes the app
 * through AppController. The target is cast without a check, so pairing an action with the wrong
 * object throws ClassCastException on the first tap.
 */
package app.listeners;

import app.imps.R;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import models.AppConstants;
import androidx.appcompat.app.AlertDialog;
import app.imps.activities.BeneficiaryOptions;
import app.imps.activities.BillsOptions;
import app.imps.activities.Dashboard;
import app.imps.activities.FixedDeposit;
import app.imps.activities.Login;
import app.imps.activities.MpinLogin;
import app.imps.activities.Recharge;
import app.imps.activities.SuccessList;
import app.imps.activities.SuccessListImps;
import app.imps.activities.SuccessNoAuth;
import app.imps.activities.TpinAuthentication;
import app.imps.activities.TransactionHistory;
import app.imps.activities.ViewFDAccounts;
import app.imps.activities.ViewMMID;
import app.imps.adapters.PairListAdapter;
import app.imps.network.volley.AppController;
import app.imps.payments.DatacardRechargeFragment;
import app.imps.payments.DthRechargeFragment;
import app.imps.payments.RechargeFormFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import utils.EditTextUtils;

import java.util.ArrayList;

public final class ScreenClickListener implements View.OnClickListener {
   /**
    * Chooses both the branch and the runtime type that target must have.
    */
   public final int action;
   /**
    * Held as Object and cast per action, so the listener keeps a reference to that screen,
    * fragment, dialog or controller for as long as the view holds the listener.
    */
   public final Object target;

   public ScreenClickListener(final int action, Object obj) {
      this.action = action;
      this.target = obj;
   }

   @Override
   public final void onClick(View view) {

		          switch (action) {

		          case 0: {
		        	  SuccessList screen = (SuccessList)this.target;
		              // The try covers the whole routing, so a null successModel, a null
		              // activityName in the FdBooking test, or a failing startActivity is only
		              // printed, and the screen stays open.
		              try {
		                 String name = screen.activityName;
		                 // A non-null name that matches none of the three groups does nothing. The
		                 // FdBooking test runs only when the name is null.
		                 if(name != null) {
		                    if(name.equals("BeneficiaryAdd")) {
		                       Intent intent = new Intent(screen.activity, BeneficiaryOptions.class);
		                       // 335544320: FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
		                       intent.setFlags(335544320);
		                       screen.startActivity(intent);
		                       // finish follows startActivity, so the success screen is removed
		                       // and back from the next screen does not return to it.
		                       screen.finish();
		                    } else if(screen.activityName.equals("TransactionHistory")) {
		                       Intent intent = new Intent(screen.activity, TransactionHistory.class);
		                       intent.setFlags(335544320);
		                       screen.startActivity(intent);
		                       screen.finish();
		                    } else if(screen.activityName.equals("BillsInstaPayConfirm") || screen.activityName.equals(RechargeFormFragment.class.getSimpleName()) || screen.activityName.equals(DthRechargeFragment.class.getSimpleName()) || screen.activityName.equals(DatacardRechargeFragment.class.getSimpleName())) {
		                       Intent intent = new Intent(screen.activity, BillsOptions.class);
		                       intent.setFlags(335544320);
		                       screen.startActivity(intent);
		                       screen.finish();
		                    }
		                 } else if(screen.successModel.activityName.equalsIgnoreCase("FdBooking")) {
		                    Intent intent = new Intent(screen.activity, FixedDeposit.class);
		                    intent.setFlags(335544320);
		                    screen.startActivity(intent);
		                    screen.finish();
		                 }
		              } catch (Exception e) {
		                 e.printStackTrace();
		              }
		        	  break;
		          }
		        case 1: {
		        	// Same routing as action 0, but reads the sourceActivity field of the IMPS success
		        	// screen.
		        	SuccessListImps screen = (SuccessListImps)this.target;
		              try {
		                 String source = screen.sourceActivity;
		                 if(source != null) {
		                    if(source.equals("BeneficiaryAdd")) {
		                       Intent intent = new Intent(screen.activity, BeneficiaryOptions.class);
		                       intent.setFlags(335544320);
		                       screen.startActivity(intent);
		                       screen.finish();
		                    } else if(screen.sourceActivity.equals("TransactionHistory")) {
		                       Intent intent = new Intent(screen.activity, TransactionHistory.class);
		                       intent.setFlags(335544320);
		                       screen.startActivity(intent);
		                       screen.finish();
		                    } else if(screen.sourceActivity.equals("BillsInstaPayConfirm") || screen.sourceActivity.equals(RechargeFormFragment.class.getSimpleName()) || screen.sourceActivity.equals(DthRechargeFragment.class.getSimpleName()) || screen.sourceActivity.equals(DatacardRechargeFragment.class.getSimpleName())) {
		                       Intent intent = new Intent(screen.activity, BillsOptions.class);
		                       intent.setFlags(335544320);
		                       screen.startActivity(intent);
		                       screen.finish();
		                    }
		                 } else if(screen.successModel.activityName.equalsIgnoreCase("FdBooking")) {
		                    Intent intent = new Intent(screen.activity, FixedDeposit.class);
		                    intent.setFlags(335544320);
		                    screen.startActivity(intent);
		                    screen.finish();
		                 }
		              } catch (Exception e) {
		                 e.printStackTrace();
		              }
		        	  break;
		        }
		        case 2: {
		        	SuccessNoAuth screen = (SuccessNoAuth)this.target;
		              // The branch depends on pageHeader holding exactly the text of one of three
		              // string resources. A header matching none of them falls to the
		              // customer-name test at the end.
		              if(screen.pageHeader.equals(screen.getString(2131821541))) {
		                 if(screen.responseCode == 1) {
		                    screen.startActivity(new Intent(screen.activity, Dashboard.class));
		                    // Called right after startActivity, so the slide animation applies to
		                    // that transition.
		                    screen.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		                    screen.finish();
		                    // When no usable customer name is stored, the first word of
		                    // AppConstants.customerName is saved under custName. This still runs
		                    // after finish, which only marks the activity to close.
		                    if(screen.getCustName().equals("NA") || screen.getCustName() == null || screen.getCustName().equals("")) {
		                       // Mode 0 is Context.MODE_PRIVATE.
		                       SharedPreferences.Editor editor = screen.activity.getSharedPreferences("CustNameSharedPref", 0).edit();
		                       String[] nameParts = AppConstants.customerName.split(" ");
		                       Log.i("name", "" + nameParts);
		                       // split always returns at least one element, so index 0 exists even
		                       // with no space. A full name "X Y" stores "X", and an empty
		                       // customerName stores an empty string.
		                       editor.putString("custName", nameParts[0]);
		                       editor.apply();
		                    }
		                 } else {
		                    // Any response code other than 1 logs the session out instead
		                    // of leaving the screen.
		                    screen.logout();
		                 }
		              } else if(screen.pageHeader.equals(screen.getString(2131821354))) {
		                 // The stored customer name is cleared before returning to Login.
		                 screen.clearCustName();
		                 screen.startActivity(new Intent(screen.activity, Login.class));
		                 screen.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		                 screen.finish();
		              } else if(screen.pageHeader.equals(screen.getString(2131821111))) {
		                 // On this header, only responseCode 1 leads to MpinLogin; any other code
		                 // clears the stored name and goes to Login.
		                 if(screen.responseCode == 1) {
		                    screen.startActivity(new Intent(screen.activity, MpinLogin.class));
		                    screen.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		                    screen.finish();
		                 } else {
		                    screen.clearCustName();
		                    screen.startActivity(new Intent(screen.activity, Login.class));
		                    screen.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		                    screen.finish();
		                 }
		              } else if(screen.getCustName().equalsIgnoreCase("NA")) {
		                 screen.goToLogin(0);
		              } else {
		                 screen.goToMpinLogin(screen.getCustName(), 0);
		              }
		        	  break;
		        }
		        case 3:
		              ((TpinAuthentication)this.target).onBackPressed();
		        	  break;
		        case 4:
		        	((AlertDialog)this.target).dismiss();
		        	break;
		        case 5:
		              ((ViewFDAccounts)this.target).onBackPressed();
		        	break;
		    case 6:
		              ((ViewMMID)this.target).onBackPressed();
		        	break;
		    case 7: {
		    	DthRechargeFragment fragment = (DthRechargeFragment)this.target;
			       // The number is first tested for emptiness, then against the regex in
			       // userProfile.ref1FieldValidation. String.matches needs the whole text to
			       // match, and both failures show the profile's own message.
			       if(EditTextUtils.textEquals(fragment.numberField, "")) {
			           ((Recharge)fragment.getActivity()).showSnackbar(fragment.userProfile.ref1FieldMessage);
			       } else if(!fragment.numberField.getText().toString().matches(fragment.userProfile.ref1FieldValidation)) {
			           ((Recharge)fragment.getActivity()).showSnackbar(fragment.userProfile.ref1FieldMessage);
			       } else if(!EditTextUtils.textEquals(fragment.amountField, "") && !EditTextUtils.textEquals(fragment.amountField, "0")) {
			           // labels and values are parallel lists passed to PairListAdapter, so each
			           // label must sit at the same position as its value.
			           ArrayList labels = new ArrayList<>();
			           labels.add("Operator Name");
			           labels.add(fragment.userProfile.ref1FieldName);
			           labels.add("Account Number");
			           labels.add("Amount");
			           AppCompatActivity host = (AppCompatActivity) fragment.getActivity();
			           String title = fragment.getString(2131820936);
			           String message = fragment.getString(2131820937);
			           ArrayList values = new ArrayList<>();
			           values.add(fragment.userProfile.name);
			           values.add(fragment.numberField.getText().toString());
			           // operatorSpinner is read as a static field of DthRechargeFragment, not
			           // through this fragment instance.
			           values.add(DthRechargeFragment.operatorSpinner.getSelectedItem().toString());
			           values.add(fragment.amountField.getText().toString());
			           // Inflated without a parent; the builder attaches the view through setView
			           // below.
			           View dialogView = ((LayoutInflater)fragment.getActivity().getSystemService("layout_inflater"))
			                   .inflate(2131492952, null);
			           RecyclerView recyclerView = (RecyclerView)dialogView.findViewById(2131296825);
			           View cancelButton = (Button)dialogView.findViewById(2131296392);
			           Button confirmButton = (Button)dialogView.findViewById(2131296404);
			           confirmButton.setText(fragment.getString(2131820929));
			           RecyclerView.Adapter adapter = new PairListAdapter(host, labels, values);
			           // The list is vertical, the default orientation.
			           recyclerView.setLayoutManager(new LinearLayoutManager(host));
			           DividerItemDecoration divider = new DividerItemDecoration(host, DividerItemDecoration.VERTICAL);
			           divider.setDrawable(ContextCompat.getDrawable(host, 2131230920));
			           recyclerView.addItemDecoration(divider);
			           recyclerView.setAdapter(adapter);
			           adapter.notifyDataSetChanged();
			           AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(fragment.getActivity());
			           alertDialogBuilder.setTitle(title);
			           alertDialogBuilder.setMessage(message);
			           alertDialogBuilder.setView(dialogView);
			           // With setCancelable(false), back press and outside touches do not close
			           // the dialog, so it ends only through its two buttons' listeners.
			           alertDialogBuilder.setCancelable(false);
			           AlertDialog dialog = alertDialogBuilder.show();
			           // The listeners are attached after show so they can refer to the dialog.
			           cancelButton.setOnClickListener(new DialogDismissListener(dialog, 15));
			           confirmButton.setOnClickListener(new NavigationClickListener(fragment, 9, dialog));
			       } else {
			           ((Recharge)fragment.getActivity()).showSnackbar(fragment.getString(2131821602));
			       }
		        break;
		    }
		        default: {
		            // The default branch expects the AppController as target. Its dialog is
		            // dismissed first, then the current activity, when set, is closed with every
		            // activity below it in its task.
		            AppController controller = (AppController)this.target;
		        controller.dialog.dismiss();
		        Activity current = controller.currentActivity;
		        // When currentActivity is null, only the dialog closes.
		        if(current != null) {
		           current.finishAffinity();
		        }
		        }
		}
	}

}
