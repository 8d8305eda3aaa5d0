/*
 * Serves as one listener object for many screens: the integer caseId chosen at construction
 * selects which branch each callback runs, and target holds the host that branch casts to and
 * reads or writes. Search-text changes filter a host's list into its adapter. Bottom-navigation
 * taps start other activities, or on result screens email, share or close the result. Slider
 * completion checks a transfer form and either shows a snackbar and resets the slider, or opens a
 * confirmation dialog. handleResponse and onSuccess ignore caseId and cast target to
 * BeneficiaryOptions and GetFavouriteTransactions respectively, while the static showMessageDialog
 * works without any instance.
 */
package app.imps.listeners;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.FileProvider;

import app.imps.ActivityProcess;
import app.imps.R;
import app.imps.activities.AccountSettings;
import app.imps.activities.BeneficiaryAdd;
import app.imps.activities.BeneficiaryOptions;
import app.imps.activities.ChequeServices;
import app.imps.activities.Dashboard;
import app.imps.activities.Epassbook;
import app.imps.activities.GetFavouriteTransactions;
import app.imps.activities.IfscBankList;
import app.imps.activities.NotificationHistory;
import app.imps.activities.PositivePayDashboard;
import app.imps.activities.QuickTransfer;
import app.imps.activities.SuccessList;
import app.imps.activities.SuccessListImps;
import app.imps.activities.TransactionHistory;
import app.imps.activities.TransferIMPS;
import app.imps.activities.TransferNeft;
import app.imps.activities.TransferOptions;
import app.imps.activities.TransferWithinAccount;
import app.imps.activities.TransferWithinBank;
import app.imps.activities.ViewFDAccounts;

import app.imps.adapters.MultiTypeAdapter;
import app.listeners.DialogDismissListener;
import app.payload.Account;
import models.AppConstants;
import app.payload.BankBranch;
import app.payload.FdAccountDetails;
import models.TransactionDetails2;
import network.ApiRequest;
import network.ResponseListener;
import utils.EditTextUtils;

import base.BaseActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ncorti.slidetoact.SlideToActView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * onQueryTextChange, onNavigationItemSelected and onSlideComplete switch on caseId and cast target
 * to the type their branch expects. A handler therefore needs a caseId and target that agree: a
 * mismatched pair throws ClassCastException on its first callback. An id that a switch does not
 * name runs that switch's default branch rather than being ignored.
 */
public final class ResponseHandler implements OnSuccessListener, ResponseListener, SearchView.OnQueryTextListener, SlideToActView.OnSlideCompleteListener, BottomNavigationView.OnNavigationItemSelectedListener {
   /**
    * Set once in the constructor and read only by the three switching callbacks. Ids named there
    * are 9 and 14 for search; 3, 5, 6, 7, 10 and 12 for navigation; and 11, 15, 16 and 17 for the
    * slider. Any other value runs each switch's default branch.
    */
   public final int caseId;
   /**
    * Host object that the callbacks read and write through, and every branch casts it before use.
    * It is public and not final, so it can be assigned after the one-argument constructor. It must
    * be non-null by the time a callback fires, because each branch dereferences it.
    */
   public Object target;


   /**
    * Fixes caseId at 2 and keeps the ViewGroup's overlay, not the ViewGroup itself, as target.
    */
   public ResponseHandler(ViewGroup view) {
      this.caseId = 2;
      this.target = view.getOverlay();
   }

   /**
    * Leaves target null, so callers must assign the public field before any callback runs.
    */
   public ResponseHandler(int caseId) {
      this.caseId = caseId;
   }

   /**
    * Sets the id and its host in one step. obj must be of the type the matching branches cast to.
    */
   public ResponseHandler(int caseId ,Object obj) {
      this.caseId = caseId;
      this.target = obj;

   }

   /**
    * Shows a modal information box with the title from R.string.info, the given text as its
    * message, and the add_payee_dialog layout as its body. Only the OK button is visible. Each
    * button gets a DialogDismissListener bound to the shown dialog, so tapping OK closes it.
    */
   public static void showMessageDialog(final Context context, String text) {
      View dialogView =  ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.add_payee_dialog, null);

      final Button btnCancel = (Button) dialogView.findViewById(R.id.btnDialogCancel);
      final Button btnOk = (Button) dialogView.findViewById(R.id.btnDialogOk);
      String btnOkText = context.getString(R.string.ok);
      btnOk.setText(btnOkText);
      // Uses INVISIBLE rather than GONE, so the hidden cancel button still takes up its layout
      // space.
      btnCancel.setVisibility(View.INVISIBLE);

      AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder (context);
      alertDialogBuilder.setTitle(context.getString(R.string.info));
      alertDialogBuilder.setMessage(text);

         alertDialogBuilder.setView(dialogView);
         // Not cancelable, so back presses and taps outside do not close the dialog. With cancel
         // hidden, the OK button is the way out.
         alertDialogBuilder.setCancelable(false);

      // show() both displays the dialog and returns it. The listeners below need that returned
      // instance to dismiss it.
      final AlertDialog dialog = alertDialogBuilder.show();

      btnCancel.setOnClickListener(new DialogDismissListener(dialog, 24));
      btnOk.setOnClickListener(new DialogDismissListener(dialog, 25));
  }

   /**
    * Returning false leaves submit handling to the SearchView itself; filtering happens only as
    * the text changes.
    */
   @Override
   public boolean onQueryTextSubmit(String query) {
      return false;
   }

   /**
    * Filters a host's list on every text change. The matches replace the adapter's items and the
    * adapter is told to redraw, while the host's full list is left unchanged, so shortening the
    * query widens the results again. Returns true once handled, and false only when the default
    * branch receives null text.
    */
   @Override
   public boolean onQueryTextChange(String newText) {
      boolean returnVal = true;
      switch (caseId) {

         // Case 9 filters IfscBankList.banks by substring of each branch's ifsc. The query is
         // lowercased before the test, while item.ifsc is used as stored; for example, typing
         // "AB12" tests contains("ab12"). An empty query matches every branch, because
         // contains("") is true.
         case 9: {
            // adding bank list matched by ifsc code
            IfscBankList activity = (IfscBankList) target;
            ArrayList<BankBranch> bank = activity.banks;

            ArrayList<BankBranch> bankmatched = new ArrayList<BankBranch>();

            // Walks indices 0 to size() - 1 in order, so the matches keep the list's order. An
            // empty banks list gives an empty result.
            for (int i =  0; i <= bank.size() - 1; i++) {
               BankBranch item = bank.get(i);

               if (item.ifsc.contains(newText.toLowerCase())) {
                  bankmatched.add(item);
               }
            }
            MultiTypeAdapter adapter = activity.adapter;
            // A new list is assigned each time, so filtering never alters activity.banks itself.
            adapter.items = bankmatched;
            adapter.notifyDataSetChanged();
            return true;
         }

         // Case 14 filters TransactionHistory.transactions the same way into transactionAdapter,
         // keeping the original order.
         case 14: {
            TransactionHistory activity = (TransactionHistory) target;

            ArrayList<TransactionDetails2> allTransactions = activity.transactions;
            ArrayList<TransactionDetails2> matchedTransactions = new ArrayList<>();

            for (TransactionDetails2 item : allTransactions) {
               // This matches against the bank transaction text with the same lowercased query.
               if (item.bankTransaction.contains(newText.toLowerCase())) {
                  matchedTransactions.add(item);
               }
            }

            MultiTypeAdapter adapter = activity.transactionAdapter;
            adapter.items = matchedTransactions;
            adapter.notifyDataSetChanged();
            return true;
         }
         // The default branch filters ViewFDAccounts.accountList by the whole-number part of each
         // account's amount. Null text returns false without touching the adapter.
         default:
            if(newText ==null){
               returnVal = false;
            }else {
               ViewFDAccounts activity = (ViewFDAccounts) target;
               ArrayList<FdAccountDetails> allAccounts = activity.accountList;

               // A null list only logs. An empty list skips the update, so the adapter keeps
               // whatever items it showed before.
               if (allAccounts != null) {
                  if (allAccounts.size() > 0) {
                     ArrayList<FdAccountDetails> matchedAccounts = new ArrayList<FdAccountDetails>();
                     for (FdAccountDetails item : allAccounts) {
                        // Turns the amount into text and keeps what comes before the first point.
                        // Trace: 2500.75 gives "2500.75", the point sits at index 4 and beforedeci
                        // is "2500", so queries "25" or "500" match while "75" does not. Text with
                        // no point gives an empty beforedeci, which only an empty query matches.
                        String amount = item.amount+"";
                        int indexOfdeci = amount.indexOf(".");
                        String beforedeci = indexOfdeci != -1 ? amount.substring(0, indexOfdeci) : "";

                        if (beforedeci.contains(newText)) {
                           matchedAccounts.add(item);
                        }
                     }

                     MultiTypeAdapter adapter = activity.accountAdapter;
                     adapter.items = matchedAccounts;
                     adapter.notifyDataSetChanged();
                  }
               } else {
                  Log.i("result", "no result");
               }
            }
            return returnVal;
      }
   }

  /**
   * Routes bottom-navigation taps. Cases 3 to 10 each cast target to the activity that owns the
   * bar and start another screen, using the host's activity field as the Intent context; a tapped
   * item with no branch there does nothing but still returns true. Case 12 and the default branch
   * serve SuccessList and SuccessListImps with email, share and done actions, and return false for
   * any other item.
   */
  @Override
  public boolean onNavigationItemSelected(MenuItem item) {
      // Stays true unless case 12 or the default branch meets an unknown item. For a
      // BottomNavigationView, returning true marks the tapped item as selected.
      boolean handled = true;
      String destine;
      Uri uri;
      switch (caseId) {

         // AccountSettings host: the notification, dashboard, passbook and cheque items each open
         // their screen, and menu_settings has no branch here.
         case 3:
            if (item.getItemId() == R.id.menu_notification) {
               AccountSettings settings = (AccountSettings) target;
               settings.startActivity(new Intent(settings.activity, NotificationHistory.class));
            } else if (item.getItemId() == R.id.menu_dashboard) {
               AccountSettings settings = (AccountSettings) target;
               settings.startActivity(new Intent(settings.activity, Dashboard.class));
            } else if (item.getItemId() == R.id.menu_passbook) {
               AccountSettings settings = (AccountSettings) target;
               settings.startActivity(new Intent(settings.activity, Epassbook.class));
            } else if (item.getItemId() == R.id.menu_cheque) {
               AccountSettings settings = (AccountSettings) target;
               settings.startActivity(new Intent(settings.activity, ChequeServices.class));
            }
            break;
         // ChequeServices host: the notification, settings, passbook and dashboard items are
         // handled, and menu_cheque has no branch.
         case 5:
            if (item.getItemId() == R.id.menu_notification) {
               ChequeServices cheque = (ChequeServices) target;
               cheque.startActivity(new Intent(cheque.activity, NotificationHistory.class));
            } else if (item.getItemId() == R.id.menu_settings) {
               ChequeServices cheque = (ChequeServices) target;
               cheque.startActivity(new Intent(cheque.activity, AccountSettings.class));
            } else if (item.getItemId() == R.id.menu_passbook) {
               ChequeServices cheque = (ChequeServices) target;
               cheque.startActivity(new Intent(cheque.activity, Epassbook.class));
            }else if (item.getItemId() == R.id.menu_dashboard) {
               ChequeServices cheque = (ChequeServices) target;
               cheque.startActivity(new Intent(cheque.activity, Dashboard.class));
            }
            break;
         // Dashboard host: the notification, settings, passbook and cheque items are handled, and
         // menu_dashboard has no branch.
         case 6:
            if (item.getItemId() == R.id.menu_notification) {
              Dashboard dashboard = (Dashboard) target;
               dashboard.startActivity(new Intent(dashboard.activity, NotificationHistory.class));
            } else if (item.getItemId() == R.id.menu_settings) {
               Dashboard dashboard = (Dashboard) target;
               dashboard.startActivity(new Intent(dashboard.activity, AccountSettings.class));
            } else if (item.getItemId() == R.id.menu_passbook) {
               Dashboard dashboard = (Dashboard) target;
               dashboard.startActivity(new Intent(dashboard.activity, Epassbook.class));
            } else if (item.getItemId() == R.id.menu_cheque) {
               Dashboard dashboard = ((Dashboard) target);
               dashboard.startActivity(new Intent(dashboard.activity, ChequeServices.class));
            }
            break;
         // Epassbook host: the notification, dashboard, settings and cheque items are handled, and
         // menu_passbook has no branch.
         case 7:
            if (item.getItemId() == R.id.menu_notification) {
               Epassbook passbook = (Epassbook) target;
               passbook.startActivity(new Intent(passbook.activity, NotificationHistory.class));
            } else if (item.getItemId() == R.id.menu_dashboard) {
               Epassbook passbook = (Epassbook) target;
               passbook.startActivity(new Intent(passbook.activity, Dashboard.class));
            } else if (item.getItemId() == R.id.menu_settings) {
               Epassbook passbook = (Epassbook) target;
               passbook.startActivity(new Intent(passbook.activity, AccountSettings.class));
            } else if (item.getItemId() == R.id.menu_cheque) {
               Epassbook passbook = (Epassbook) target;
               passbook.startActivity(new Intent(passbook.activity, ChequeServices.class));
            }
            break;
         // PositivePayDashboard host: the notification, dashboard, passbook and cheque items are
         // handled, and menu_settings has no branch.
         case 10:
            if (item.getItemId() == R.id.menu_notification) {
               PositivePayDashboard positivePay = (PositivePayDashboard) target;
               positivePay.startActivity(new Intent(positivePay.activity, NotificationHistory.class));
            } else if (item.getItemId() == R.id.menu_dashboard) {
               PositivePayDashboard positivePay = (PositivePayDashboard) target;
               positivePay.startActivity(new Intent(positivePay.activity, Dashboard.class));
            } else if (item.getItemId() == R.id.menu_passbook) {
               PositivePayDashboard positivePay = (PositivePayDashboard) target;
               positivePay.startActivity(new Intent(positivePay.activity, Epassbook.class));
            } else  if (item.getItemId() == R.id.menu_cheque) {
               PositivePayDashboard positivePay = (PositivePayDashboard) target;
               positivePay.startActivity(new Intent(positivePay.activity, ChequeServices.class));
            }
            break;

         // Case 12 serves SuccessList, and each item branch casts target again on its own.
         case 12:
            SuccessList successList;
            // Email posts emailData under a key read from R.string.sharedkeys and passed through
            // ActivityProcess.decode. The address is built by decoding two parts and joining them.
            // SuccessList itself is the request's response listener.
            if (item.getItemId() == R.id.menu_email) {
               successList = (SuccessList) target;
               final LinkedHashMap params = new LinkedHashMap();
               destine = "";

               // If any decode throws, the exception is dropped. destine stays the empty string
               // set above, params keeps whatever was put before the throw, and the request below
               // is still built and executed.
               try {
                  params.put(ActivityProcess.decode(successList.getResources().getString(R.string.sharedkeys)), successList.emailData);
                  destine = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.decode(successList.getString(R.string.mailurl)));
               } catch (Exception e) {
                  ;
               }

               ApiRequest request = new ApiRequest(successList.activity, destine, "post", params, AppConstants.token, successList);
                request.execute();
            } else if (item.getItemId() == R.id.menu_share) {
               successList = (SuccessList) target;
               // Captures the whole window through the root view's drawing cache. Enabling the
               // cache first is what lets getDrawingCache build the bitmap.
               View rootView = successList.findViewById(16908290).getRootView();
               rootView.setDrawingCacheEnabled(true);
               Bitmap screenshot = rootView.getDrawingCache();
               // The file name is fixed, so every share overwrites the previous screenshot in the
               // app's external files directory. The path is stored on the activity for the
               // FileProvider lookup below.
               successList.exportFile = new File(successList.activity.getExternalFilesDir(null).getAbsolutePath(), "pmb_screenshot.png");

               // PNG is lossless, so the quality argument 100 has no effect. Write errors are only
               // logged, and the share intent below is still sent for the file.
               try (FileOutputStream outputStream = new FileOutputStream(successList.exportFile)) {
                  screenshot.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                  outputStream.flush();
                  outputStream.close();
               } catch (FileNotFoundException e) {
                  Log.e("GREC", e.getMessage(), e);
               } catch (IOException e) {
                  Log.e("GREC", e.getMessage(), e);
               }

               // The share text is R.string.pmb, a space, then the status label's current text.
               // The image is attached as a content URI from FileProvider under
               // successList.authority, and getUriForFile throws if that provider's configured
               // paths do not cover the file.
               destine = successList.statusText.getText().toString();
               uri = FileProvider.getUriForFile(successList.activity, successList.authority, successList.exportFile);
               Intent shareIntent = new Intent("android.intent.action.SEND");
               shareIntent.setType("image/*");
               shareIntent.putExtra("android.intent.extra.TEXT", successList.getString(R.string.pmb) + " " + destine);
               shareIntent.putExtra("android.intent.extra.STREAM", uri);
               successList.startActivity(Intent.createChooser(shareIntent, "Share via"));
            } else if (item.getItemId() == R.id.menu_done) {
               successList = (SuccessList) target;
               if (successList.activityName != null) {
                  // After a beneficiary is added, this opens BeneficiaryOptions with the given
                  // flags and finishes this screen.
                  if (successList.activityName.equalsIgnoreCase("BeneficiaryAdd")) {
                     Intent beneficiaryIntent = new Intent(successList.activity, BeneficiaryOptions.class);
                     beneficiaryIntent.setFlags(335544320);
                     successList.startActivity(beneficiaryIntent);
                     successList.finish();
                  } else if (successList.activityName.equalsIgnoreCase("FUNDS_TRANSFER")) {
                     // For a transfer, an isQuickTransfer value of "1" hands off to
                     // openQuickTransfer without finishing this screen. Otherwise TransferOptions
                     // opens with the extra Activity = "SuccessList" and this screen finishes.
                     if (successList.isQuickTransfer.equalsIgnoreCase("1")) {
                        successList.openQuickTransfer(successList.activity);
                     } else {
                        Intent transferIntent = new Intent(successList.activity, TransferOptions.class);
                        transferIntent.setFlags(335544320);
                        transferIntent.putExtra("Activity", "SuccessList");
                        successList.startActivity(transferIntent);
                        successList.finish();
                     }
                  }
               }
            } else {
               handled = false;
            }
            break;
         // The default branch mirrors case 12 for SuccessListImps, under its own field names:
         // titleText for the share text, providerAuthority for FileProvider, file for the
         // screenshot path and sourceActivity for the done routing.
         default:
            if (item.getItemId() == R.id.menu_email) {
               SuccessListImps successListImps = (SuccessListImps) target;
               final LinkedHashMap params = new LinkedHashMap();
               String mailUrl = "";

               try {
                  params.put(ActivityProcess.decode(successListImps.getResources().getString(R.string.sharedkeys)), successListImps.emailData);
                  mailUrl = ActivityProcess.decode("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.decode(successListImps.getString(R.string.mailurl)));
               } catch (Exception e) {
                  ;
               }

               ApiRequest request = new ApiRequest(successListImps.activity, mailUrl, "post", params, AppConstants.token, successListImps);
                request.execute();
            } else if (item.getItemId() == R.id.menu_share) {
               SuccessListImps successListImps = (SuccessListImps) target;
               View rootView = successListImps.findViewById(16908290).getRootView();
               rootView.setDrawingCacheEnabled(true);
               Bitmap screenshot = rootView.getDrawingCache();
               successListImps.file = new File(successListImps.activity.getExternalFilesDir(null).getAbsolutePath(), "pmb_screenshot.png");

               try (FileOutputStream outputStream = new FileOutputStream(successListImps.file)) {
                  screenshot.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                  outputStream.flush();
                  outputStream.close();
               } catch (FileNotFoundException e) {
                  Log.e("GREC", e.getMessage(), e);
               } catch (IOException e) {
                  Log.e("GREC", e.getMessage(), e);
               }

               // The share text here uses titleText, where case 12 uses statusText.
               String status = successListImps.titleText.getText().toString();
               uri = FileProvider.getUriForFile(successListImps.activity, successListImps.providerAuthority, successListImps.file);
               Intent shareIntent = new Intent("android.intent.action.SEND");
               shareIntent.setType("image/*");
               shareIntent.putExtra("android.intent.extra.TEXT", successListImps.getString(R.string.pmb) + " " + status);
               shareIntent.putExtra("android.intent.extra.STREAM", uri);
               successListImps.startActivity(Intent.createChooser(shareIntent, "Share via"));
            } else if (item.getItemId() == R.id.menu_done) {
               SuccessListImps successListImps = (SuccessListImps) target;
               if (successListImps.sourceActivity != null) {
                  if (successListImps.sourceActivity.equalsIgnoreCase("BeneficiaryAdd")) {
                     Intent beneficiaryIntent = new Intent(successListImps.activity, BeneficiaryOptions.class);
                     beneficiaryIntent.setFlags(335544320);
                     successListImps.startActivity(beneficiaryIntent);
                     successListImps.finish();
                  } else if (successListImps.sourceActivity.equalsIgnoreCase("FUNDS_TRANSFER")) {
                     if (successListImps.isQuickTransfer.equalsIgnoreCase("1")) {
                        successListImps.openQuickTransfer(successListImps.activity);
                     } else {
                        // Unlike case 12, this TransferOptions intent carries no Activity extra.
                        Intent transferIntent = new Intent(successListImps.activity, TransferOptions.class);
                        transferIntent.setFlags(335544320);
                        successListImps.startActivity(transferIntent);
                        successListImps.finish();
                     }
                  }
               }
            } else {
               handled = false;
            }
            break;

      }

      return handled;
   }


   /**
    * Checks the host's transfer form when the slider completes. The checks run in a fixed order,
    * and the first failure shows a snackbar built from the host's string resources. Every failure
    * ends with the slider reset, either at the end of its case or at the early returns in the
    * decimal test. When all checks pass, the slider is reset, showConfirmDialog gets a title, a
    * message, the neft_confirm_label labels and five values paired with them by position, and the
    * method returns.
    */
   @Override
   public void onSlideComplete(SlideToActView view) {

      switch (caseId) {

         // Case 11 checks QuickTransfer. Here the text that is parsed, limited to 5000 and shown
         // second among the confirm values comes from remarksInput. amountInput appears only in
         // the checks that come before the IFSC tests.
         case 11: {
            QuickTransfer activity = (QuickTransfer) target;

            if (EditTextUtils.textEquals(activity.customerNameInput, "")) {
                  BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.vaccounttoname));
            } else if (EditTextUtils.textEquals(activity.amountInput, "")) {
                  BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.vamount));
            } else if (EditTextUtils.textEquals(activity.accountNumberInput, "")) {
                  BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.vaccountnos));
            } else if (!activity.accountNumberInput.getText().toString().equalsIgnoreCase(activity.amountInput.getText().toString())) {
                  BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.vaccounttoname));
            } else if (activity.bankNameInput.getText().toString().equalsIgnoreCase("")) {
                  BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.vbankname));
            } else if (activity.accountTypeSpinner.getSelectedItem().toString().equalsIgnoreCase(activity.getString(R.string.select)) && activity.bankNameInput.getText().toString().equalsIgnoreCase(AppConstants.bankName)) {
                  BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.vbankname));
            } else if (EditTextUtils.textEquals(activity.ifscInput, "")) {
                  BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.vifsccode));
            } else if (EditTextUtils.textLength(activity.ifscInput) < 11 && EditTextUtils.textLength(activity.ifscInput) >= 1) {
                  BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.vifsccode));
            } else if (!EditTextUtils.textEquals(activity.ifscInput, "NA") && !EditTextUtils.textEquals(activity.ifscInput, "N/A")) {
               // Source and destination must differ, so a customerId equal to the typed account
               // number, ignoring case, is refused.
               if (activity.customerId.equalsIgnoreCase(activity.accountNumberInput.getText().toString())) {
                        BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.vsrcdestaccount));
               } else {
                  String string = activity.remarksInput.getText().toString();

                  // a decimal amount needs digits on both sides of the point
                  if (string.contains(".")) {
                     String value = activity.remarksInput.getText().toString().substring(0, activity.remarksInput.getText().toString().indexOf('.'));
                     int index_value = string.indexOf('.');
                     // Trace: "12.50" has its point at index 2, so value is "12" and 5 - 2 - 1 = 2
                     // digits follow, and it passes. "12." leaves 0 digits after the point and
                     // ".5" leaves an empty value; each shows the amount message, resets the
                     // slider and returns at once.
                     int after_value_index_length = (string.length() - index_value) - 1;

                     if (value.length() <= 0) {
                           BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.amount));
                           activity.slideButton.resetSlider();
                           return;
                     }
                     if (after_value_index_length <= 0) {
                           BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.amount));
                           activity.slideButton.resetSlider();
                           return;
                     }
                  }

                  // These are exact text comparisons: "0", ".", "0.0" and "0.00" get the amount
                  // message, while empty text gets the transfer-amount message.
                  if (EditTextUtils.textEquals(activity.remarksInput, "0")) {
                        BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.amount));
                  } else if (EditTextUtils.textEquals(activity.remarksInput, ".")) {
                        BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.amount));
                  } else if (EditTextUtils.textEquals(activity.remarksInput, "0.0")) {
                        BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.amount));
                  } else if (EditTextUtils.textEquals(activity.remarksInput, "0.00")) {
                        BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.amount));
                  } else if (EditTextUtils.textEquals(activity.remarksInput, "")) {
                        BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.vtransferamount));
                  } else {
                        // Reached only by text that passed every check above; the next test
                        // compares this value against the limit.
                        double enterdAmt = Double.valueOf(activity.remarksInput.getText().toString());
                     if (EditTextUtils.textEquals(activity.remarksInput, "0")) {
                        BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.vtransferamount));
                     } else if (enterdAmt > 5000.0D) {
                           BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.vaccounttoname1));
                     } else if (EditTextUtils.textEquals(activity.purposeInput, "")) {
                           BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.vpurpose));
                     } else if (AppConstants.isRtgsAvailable && activity.retryCount == 1
                           && Double.parseDouble(activity.remarksInput.getText().toString()) < 200000.0D) {
                           BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.rtgslimitvalidation));
                     } else if (!activity.checkBox.isChecked()) {
                                 BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.vtransferused));
                     } else if (activity.transferType.equalsIgnoreCase("") && activity.accountTypeSpinner.getSelectedItem().toString().equalsIgnoreCase(activity.getString(R.string.select))) {
                                 BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.vchoosebanktransfer));
                     } else {
                                 // Reset before the dialog opens, so the slider is back at its
                                 // start while the dialog is shown.
                                 activity.slideButton.resetSlider();
                                 Arrays.asList(activity.getResources().getStringArray(R.array.neft_confirm_label));
                                 QuickTransfer transfer = activity.activity;
                                 String title = activity.getString(R.string.confirm_quick_transfer);
                                 String message = activity.getString(R.string.confirmation);
                                 // Labels come from neft_confirm_label and are matched to the
                                 // values by position, so the order of the adds below must follow
                                 // that array.
                                 List labels = Arrays.asList(activity.getResources().getStringArray(R.array.neft_confirm_label));
                                 ArrayList values = null;

                                 try {
                                    // Value order is customer name, amount text, account number,
                                    // customerId, then purpose. An exception partway through
                                    // leaves a shorter list, which is still passed on.
                                    values = new ArrayList();
                                    values.add(activity.customerNameInput.getText().toString());
                                    values.add(activity.remarksInput.getText().toString());
                                    values.add(activity.accountNumberInput.getText().toString());
                                    values.add(activity.customerId);
                                    values.add(activity.purposeInput.getText().toString());
                                 } catch (Exception e) {
                                    e.printStackTrace();
                                 }
                              // This return skips the reset at the end of the case, since the
                              // slider was already reset above.
                              activity.showConfirmDialog(transfer, title, message, labels, values);
                              return;
                     }
                  }
               }
            } else {
                  BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.vifsccode));
            }

            // Shared exit for every check in this case that fails without returning early.
            activity.slideButton.resetSlider();
            return;
         }
         // Case 15 checks TransferIMPS. A transferType equal to bankName is refused as the same
         // account, and the location client must be connected before the amount is examined.
         case 15: {
            TransferIMPS activity = (TransferIMPS) target;

            if (activity.transferType.equalsIgnoreCase(activity.bankName)) {
                  BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.vsrcdestaccount));
            } else if (EditTextUtils.textEquals(activity.amountInput, "")) {
                  BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.vtransferamount));
            } else if (!activity.locationClient.isConnected()) {
                  BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.locationval));
            } else {
                  String string = activity.amountInput.getText().toString();

                  // a decimal amount needs digits on both sides of the point
                  if (string.contains(".")) {
                        String value = activity.amountInput.getText().toString().substring(0, activity.amountInput.getText().toString().indexOf('.'));
                        int index_value = string.indexOf('.');
                        int after_value_index_length = string.length() - index_value - 1;

                        if (value.length() <= 0) {
                           BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.amount));
                           activity.slideButton.resetSlider();
                           return;
                        }
                        if (after_value_index_length <= 0) {
                           BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.amount));
                           activity.slideButton.resetSlider();
                           return;
                        }
                  }

               // Applies the same exact-text zero checks as case 11; after those, remarks must be
               // non-empty and agreeCheckBox must be ticked.
               if (EditTextUtils.textEquals(activity.amountInput, "0")) {
                     BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.amount));
               } else if (EditTextUtils.textEquals(activity.amountInput, ".")) {
                     BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.amount));
               } else if (EditTextUtils.textEquals(activity.amountInput, "0.0")) {
                     BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.amount));
               } else if (EditTextUtils.textEquals(activity.amountInput, "0.00")) {
                     BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.amount));
               } else if (EditTextUtils.textEquals(activity.amountInput, "")) {
                     BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.vtransferamount));
               } else if (EditTextUtils.textEquals(activity.amountInput, "0")) {
                     BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.vtransferamount));
               } else if (EditTextUtils.textEquals(activity.remarksInput, "")) {
                     BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.vpurpose));
               } else if (activity.agreeCheckBox.isChecked()) {
                     activity.slideButton.resetSlider();
                     Arrays.asList(activity.getResources().getStringArray(R.array.neft_confirm_label));
                     TransferIMPS imps = activity.activity;
                     String title = activity.getString(R.string.confirm);
                     String message = activity.getString(R.string.confirmation);
                     List labels = Arrays.asList(activity.getResources().getStringArray(R.array.neft_confirm_label));
                     ArrayList values = null;

                     try {
                        // Value order is account label text, amount, bankName, transferType, then
                        // remarks.
                        values = new ArrayList();
                        values.add(activity.accountLabel.getText().toString());
                        values.add(activity.amountInput.getText().toString());
                        values.add(activity.bankName);
                        values.add(activity.transferType);
                        values.add(activity.remarksInput.getText().toString());
                     } catch (Exception e) {
                        e.printStackTrace();
                     }

                     activity.showConfirmDialog(imps, title, message, labels, values);
                     return;
               } else {
                     BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.vtransferused));
               }
            }

            activity.slideButton.resetSlider();
            return;
         }
         // Case 16 checks TransferNeft. Its slider is activity.slideToAct, so that is the one
         // reset on every exit in this case.
         case 16: {
            TransferNeft activity = (TransferNeft) target;

            // A sourceAccount equal to accountType is refused as the same account.
            if (activity.sourceAccount.equalsIgnoreCase(activity.accountType)) {
                  BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.vsrcdestaccount));
            } else if (EditTextUtils.textEquals(activity.amountInput, "")) {
                  BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.vtransferamount));
            } else {
                  String string = activity.amountInput.getText().toString();

            // a decimal amount needs digits on both sides of the point
            if (string.contains(".")) {
                        String value = activity.amountInput.getText().toString().substring(0, activity.amountInput.getText().toString().indexOf('.'));
                        int index_value = string.indexOf('.');
                        int after_value_index_length = string.length() - index_value - 1;

                  if (value.length() <= 0) {
                           BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.amount));
                           activity.slideToAct.resetSlider();
                           return;
                  }
                  if (after_value_index_length <= 0) {
                           BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.amount));
                           activity.slideToAct.resetSlider();
                           return;
                  }
               }

            if (EditTextUtils.textEquals(activity.amountInput, "0")) {
                     BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.amount));
               } else if (EditTextUtils.textEquals(activity.amountInput, ".")) {
                     BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.amount));
               } else if (EditTextUtils.textEquals(activity.amountInput, "0.0")) {
                     BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.amount));
               } else if (EditTextUtils.textEquals(activity.amountInput, "0.00")) {
                     BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.amount));
               } else if (EditTextUtils.textEquals(activity.amountInput, "")) {
                     BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.vtransferamount));
               } else if (EditTextUtils.textEquals(activity.amountInput, "0")) {
                     BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.vtransferamount));
               } else if (EditTextUtils.textEquals(activity.remarkInput, "")) {
                     BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.vpurpose));
            } else if (!activity.termsCheckBox.isChecked()) {
                     BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.vtransferused));
            } else if (!activity.locationClient.isConnected()) {
                     BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.locationval));
            } else if (activity.statusText.getText().toString().contains("IBKL") && activity.selectedIndex == 1) {
                     BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.beneficiarylimit));
            } else if (!activity.locationClient.isConnected()) {
                     BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.locationval));
            } else if (AppConstants.isRtgsAvailable && activity.selectedIndex == 1
                  && Double.parseDouble(activity.amountInput.getText().toString()) < 200000.0D) {
                     BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.rtgslimitvalidation));
            } else {
                  Log.i("Inside validation", "after rtgs");
                  activity.slideToAct.resetSlider();
                     Arrays.asList(activity.getResources().getStringArray(R.array.neft_confirm_label));
                     TransferNeft neft = activity.activity;
                     String title = activity.getString(R.string.confirm);
                  String message = activity.getString(R.string.confirmation);
                  List labels = Arrays.asList(activity.getResources().getStringArray(R.array.neft_confirm_label));
                  ArrayList values = null;

                  try {
                                    // Value order is amountText's text, the amount input,
                                    // accountType, sourceAccount, then remarks.
                                    values = new ArrayList();
                                    values.add(activity.amountText.getText().toString());
                                    values.add(activity.amountInput.getText().toString());
                                    values.add(activity.accountType);
                                    values.add(activity.sourceAccount);
                                    values.add(activity.remarkInput.getText().toString());
                                 } catch (Exception e) {
                                    e.printStackTrace();
                                 }

                  activity.showConfirmDialog(neft, title, message, labels, values);
                  return;
               }
            }

            activity.slideToAct.resetSlider();
            return;
         }
         // Case 17 checks TransferWithinAccount. A fromAccountId equal to sourceAccount is refused
         // as the same account, and "0" is refused before the decimal test with the
         // transfer-amount message.
         case 17: {
            TransferWithinAccount activity = (TransferWithinAccount) target;

            if (activity.fromAccountId.equalsIgnoreCase(activity.sourceAccount)) {
                  BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.vsrcdestaccount));
            } else if (EditTextUtils.textEquals(activity.amountInput, "")) {
                  BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.vtransferamount));
            } else if (EditTextUtils.textEquals(activity.amountInput, "0")) {
                  BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.vtransferamount));
            } else {
                  String string = activity.amountInput.getText().toString();

            // a decimal amount needs digits on both sides of the point
            if (string.contains(".")) {
                        String value = activity.amountInput.getText().toString().substring(0, activity.amountInput.getText().toString().indexOf('.'));
                        int index_value = string.indexOf('.');
                        int after_value_index_length = string.length() - index_value - 1;

                  if (value.length() <= 0) {
                           BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.amount));
                           activity.slideButton.resetSlider();
                           return;
                  }
                  if (after_value_index_length <= 0) {
                           BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.amount));
                           activity.slideButton.resetSlider();
                           return;
                  }
               }

            if (EditTextUtils.textEquals(activity.amountInput, "0")) {
                     BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.amount));
               } else if (EditTextUtils.textEquals(activity.amountInput, ".")) {
                     BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.amount));
               } else if (EditTextUtils.textEquals(activity.amountInput, "0.0")) {
                     BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.amount));
               } else if (EditTextUtils.textEquals(activity.amountInput, "0.00")) {
                     BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.amount));
               } else if (EditTextUtils.textEquals(activity.amountInput, "")) {
                     BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.vtransferamount));
               } else if (EditTextUtils.textEquals(activity.remarksInput, "")) {
                     BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.vpurpose));
            } else if (!activity.agreeCheckBox.isChecked()) {
                     BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.vtransferused));
            } else {
                  // Location is checked last here, after every field test. A disconnected client
                  // shows the location message and falls through to the reset.
                  if (activity.locationClient.isConnected()) {
                     activity.slideButton.resetSlider();
                     Arrays.asList(activity.getResources().getStringArray(R.array.neft_confirm_label));
                     TransferWithinAccount account = activity.activity;
                     String title = activity.getString(R.string.confirm);
                     String message = activity.getString(R.string.confirmation);
                     List labels = Arrays.asList(activity.getResources().getStringArray(R.array.neft_confirm_label));
                     ArrayList values = null;

                     try {
                        // Value order is balance text, amount, sourceAccount, fromAccountId, then
                        // remarks.
                        values = new ArrayList();
                        values.add(activity.balanceText.getText().toString());
                        values.add(activity.amountInput.getText().toString());
                        values.add(activity.sourceAccount);
                        values.add(activity.fromAccountId);
                        values.add(activity.remarksInput.getText().toString());
                     } catch (Exception e) {
                        e.printStackTrace();
                     }

                     activity.showConfirmDialog(account, title, message, labels, values);
                     return;
                  }else {
                     BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.locationval));
                  }
               }
            }

            activity.slideButton.resetSlider();
            return;
         }
         // Any other id is treated as TransferWithinBank, with the same checks and value order as
         // case 17.
         default: {
            TransferWithinBank activity = (TransferWithinBank) target;

            if (activity.fromAccountId.equalsIgnoreCase(activity.sourceAccount)) {
                  BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.vsrcdestaccount));
            } else if (EditTextUtils.textEquals(activity.amountInput, "")) {
                  BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.vtransferamount));
            } else if (EditTextUtils.textEquals(activity.amountInput, "0")) {
                  BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.vtransferamount));
            } else {
                  String string = activity.amountInput.getText().toString();

            // a decimal amount needs digits on both sides of the point
            if (string.contains(".")) {
                        String value = activity.amountInput.getText().toString().substring(0, activity.amountInput.getText().toString().indexOf('.'));
                        int index_value = string.indexOf('.');
                        int after_value_index_length = string.length() - index_value - 1;

                  if (value.length() <= 0) {
                           BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.amount));
                           activity.slideButton.resetSlider();
                           return;
                  }
                  if (after_value_index_length <= 0) {
                           BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.amount));
                           activity.slideButton.resetSlider();
                           return;
                  }
               }

            if (EditTextUtils.textEquals(activity.amountInput, "0")) {
                     BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.amount));
               } else if (EditTextUtils.textEquals(activity.amountInput, ".")) {
                     BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.amount));
               } else if (EditTextUtils.textEquals(activity.amountInput, "0.0")) {
                     BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.amount));
               } else if (EditTextUtils.textEquals(activity.amountInput, "0.00")) {
                     BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.amount));
               } else if (EditTextUtils.textEquals(activity.amountInput, "")) {
                     BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.vtransferamount));
               } else if (EditTextUtils.textEquals(activity.remarksInput, "")) {
                     BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.vpurpose));
            } else if (!activity.agreeCheckBox.isChecked()) {
                     BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.vtransferused));
            } else {
                  if (activity.locationClient.isConnected()) {
                     activity.slideButton.resetSlider();
                     Arrays.asList(activity.getResources().getStringArray(R.array.neft_confirm_label));
                     TransferWithinBank bank = activity.activity;
                     String title = activity.getString(R.string.confirm);
                     String message = activity.getString(R.string.confirmation);
                     List labels = Arrays.asList(activity.getResources().getStringArray(R.array.neft_confirm_label));
                     ArrayList values = null;

                     try {
                        values = new ArrayList();
                        values.add(activity.balanceText.getText().toString());
                        values.add(activity.amountInput.getText().toString());
                        values.add(activity.sourceAccount);
                        values.add(activity.fromAccountId);
                        values.add(activity.remarksInput.getText().toString());
                     } catch (Exception e) {
                        e.printStackTrace();
                     }

                     activity.showConfirmDialog(bank, title, message, labels, values);
                     return;
                  }else
                     BaseActivity.showSnackbar(activity.coordinatorLayout, activity.getString(R.string.locationval));
               }
            }

            activity.slideButton.resetSlider();
            return;
         }
      }
   }

   /**
    * Handles a reply for which this handler is the listener. caseId is not consulted, and target
    * is always treated as BeneficiaryOptions. Replies with no action key, or whose response_code
    * cannot be read, are dropped before the cast.
    */
   @Override
   public void handleResponse(JSONObject response) {
      boolean failed;
      try {
         Log.i("Scannerjson", "" + response);

         if (!response.has("action")) {
            return;
         }
         // "-1" marks failure and shows response_message in a network-error dialog. "1" goes on to
         // read results, "0" shows response_message as info, and any other code does nothing.
         failed = response.getString("response_code").equalsIgnoreCase("-1");
      } catch (Exception exp) {
         return;
      }

      // The cast happens only after the checks above. From here on, any exception, including one
      // from a missing key, is swallowed and no message is shown.
      BeneficiaryOptions beneficiaryOptions = (BeneficiaryOptions) target;
      try {
                  if (failed) {
                     beneficiaryOptions.showNetworkErrorDialog(beneficiaryOptions.activity, response.getString("response_message"));
                  } else if (response.getString("response_code").equalsIgnoreCase("1")) {
                  // results is read with getString and parsed again, so it can arrive either as a
                  // JSON array or as a string holding one.
                  JSONArray results = new JSONArray(response.getString("results").toString());

                  // An empty results array does nothing visible, and only the first entry is used.
                  if (results.length() > 0) {
                     JSONObject result = new JSONObject(results.getJSONObject(0).toString());
                     // The first entry's bankId, bankName, ifsc and branch keys fill a BankBranch,
                     // which is set on the beneficiary. A missing key throws into the outer catch,
                     // so no screen opens.
                     BankBranch branch = new BankBranch();
                     branch.bankId = result.getString("bankId");
                     branch.bankName = result.getString("bankName");
                     branch.ifsc = result.getString("ifsc");
                     branch.branchName = result.getString("branch");
                     beneficiaryOptions.beneficiary.bankBranch = branch;
                     // BeneficiaryAdd receives the limit value, and the beneficiary under the key
                     // Account.class.getSimpleName(). BeneficiaryOptions then finishes, so Back
                     // does not return to it.
                     Intent intent = new Intent(beneficiaryOptions.activity, BeneficiaryAdd.class).putExtra("beneficiaryLimitValue", beneficiaryOptions.beneficiaryLimitValue).putExtra(Account.class.getSimpleName(), beneficiaryOptions.beneficiary);
                     beneficiaryOptions.activity.startActivity(intent);
                     beneficiaryOptions.finish();
                  }
               } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                     beneficiaryOptions.showInfoDialog(beneficiaryOptions.activity, response.getString("response_message"));
               }
      } catch (Exception exp2) {

      }
   }


   /**
    * Receives a location from a success callback. caseId is ignored and target is cast to
    * GetFavouriteTransactions, and a null result changes nothing.
    */
   @Override
   public void onSuccess(Object result) {

      Location location = (Location)result;
      Log.i("location", "" + location);
      if (location != null) {
         // Stores the latitude and longitude on the activity, then shows both values in a toast.
         Double latitude = location.getLatitude();
         GetFavouriteTransactions activity = (GetFavouriteTransactions)this.target;
         activity.latitude = latitude;
         activity.longitude = location.getLongitude();
         Toast.makeText(activity.activity, "mFusedLocationClient latitude" + location.getLatitude() + ",longitude:" + location.getLongitude(), 1).show();
      }

   }

}
