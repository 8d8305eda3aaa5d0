/*
 * Offers a beneficiary menu and turns a QR code, from the camera or a gallery image, into a new
 * beneficiary. onCreate builds a four-entry list and requests the beneficiary limit. Server
 * answers reach handleResponse, which routes on the "action" and "response_code" fields. A QR
 * result in onActivityResult fills the beneficiary field and starts an IFSC lookup; when bank
 * details arrive, handleResponse attaches them and opens BeneficiaryAdd with the beneficiary and
 * the stored limit. Both the limit and the beneficiary are shared fields, so the add screen gets
 * whatever limit has arrived by then.
 */
package app.imps.activities;

import androidx.core.content.ContextCompat;

import navigation.NavState;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.imps.ActivityProcess;
import app.imps.R;

import app.imps.listeners.ResponseHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import androidx.recyclerview.widget.DividerItemDecoration;

import org.json.JSONArray;
import org.json.JSONObject;

import app.listeners.NavigationActivity;

import app.imps.adapters.StatusListAdapter;

import app.payload.Account;
import models.AppConstants;
import app.payload.BankBranch;
import models.MenuItem3;

import network.ApiRequest;

import com.google.zxing.integration.android.IntentResult;
import com.google.zxing.integration.android.IntentIntegrator;

import utils.FieldValidator;

public class BeneficiaryOptions extends NavigationActivity {

    /**
     * Set to this instance at the start of onCreate and passed wherever a context or a callback
     * object is needed.
     */
    public BeneficiaryOptions activity;
    public RecyclerView recyclerView;
    public StatusListAdapter adapter;
    /**
     * Rebuilt from each QR payload that contains "ifsc"; the getBankDetailFromIfsc branch of
     * handleResponse writes bankBranch into it, so it must already be set when that response is
     * handled.
     */
    public Account beneficiary;
    /**
     * Holds the "value" of the first getBeneficiaryLimit result and stays null until that response
     * is handled.
     */
    public String beneficiaryLimitValue;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modal_bottom_sheet_content);
        activity = this;
        // Any exception in these steps jumps to the catch and skips the rest, so a failure while
        // building the list also skips the limit request and the profile picture.
        try {
            // setupViews is not declared here, so it comes from the parent class. The recycler
            // view must be looked up before setupMenuList, which configures it.
            setupViews();
            recyclerView = findViewById(R.id.recycler_view);
            setupMenuList();

            // Drops any "spinnerSelectedChoice" left in the "SharedPref" file by an earlier visit;
            // apply writes the change asynchronously.
            SharedPreferences sp = activity.getSharedPreferences("SharedPref", Context.MODE_PRIVATE);
            if (sp != null) {
                sp.edit().remove("spinnerSelectedChoice").apply();
            }

            loadBeneficiaryLimit();
            loadSavedProfilePicture();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Checks the navigation menu item at index 8, the ninth item, each time the screen becomes
        // visible, including on return from another screen.
        NavState.selectedTab = 8;
        navigationView.getMenu().getItem(NavState.selectedTab).setChecked(true);
    }

    public final void loadBeneficiaryLimit() {

        LinkedHashMap<String, String> parameters = new LinkedHashMap<>();
        // The only parameter is the limit key beneficiary_limit_active_all.
        parameters.put("key", "beneficiary_limit_active_all");
        String url = "";
        try {
            url = ActivityProcess.b("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.b(activity.getString(R.string.URL_GET_BENEFICIARY_LIMIT)));
        } catch (Exception ignored) {
        }
        // Passes this activity as the callback argument, together with AppConstants.token.
        ApiRequest request = new ApiRequest(activity, url, "get", parameters, AppConstants.token, this);
        request.execute();
    }

    public final void setupMenuList() {
        // Each entry takes a title, a description and a tag string; the fourth entry's tag is this
        // class's own name.
        ArrayList<MenuItem3> data = new ArrayList<>();
        data.add(new MenuItem3(activity.getString(R.string.modal_beneficiary_list_title), activity.getString(R.string.modal_beneficiary_list_desc), "BeneficiaryList"));
        data.add(new MenuItem3(activity.getString(R.string.modal_beneficiary_manual_add_title), activity.getString(R.string.modal_beneficiary_manual_add_desc), "BeneficiaryAdd"));
        data.add(new MenuItem3(activity.getString(R.string.modal_scan_qr_title), activity.getString(R.string.modal_scan_qr_desc), "ScannerQr"));
        data.add(new MenuItem3(activity.getString(R.string.modal_beneficiary_fund_transfer_title), activity.getString(R.string.modal_beneficiary_fund_transfer_desc), "BeneficiaryOptions"));
        adapter = new StatusListAdapter(activity, data);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));

        // Rows are separated by a vertical divider drawn with the line_divider drawable.
        DividerItemDecoration divider = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.line_divider);
        divider.setDrawable(drawable);
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onBackPressed() {
        // super is not called, so Back does not simply finish; it starts Dashboard with
        // FLAG_ACTIVITY_CLEAR_TOP, which closes every activity above an existing Dashboard in the
        // task, this one included.
        Intent intent = new Intent(activity, Dashboard.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public final void handleResponse(JSONObject response) {
        Log.d("JsonObject", response.toString());
        try {
            Log.d("jsonObject", response.toString());
            // Responses without "action" are ignored. A code of "-1" shows the network-error
            // dialog whatever the action. Otherwise "1" means success and "0" shows the server's
            // message; any other code is ignored.
            if (response.has("action")) {
                if (response.getString("response_code").equalsIgnoreCase("-1")) {
                    showNetworkErrorDialog(activity, response.getString("response_message"));
                } else {
                    if (response.getString("action").equals("getBeneficiaryLimit")) {
                        if (response.getString("response_code").equalsIgnoreCase("1")) {
                            // "results" arrives as a string holding a JSON array. Only the first
                            // element's "value" is kept, and an empty array throws into the catch,
                            // leaving the previous limit in place.
                            JSONArray jsonArray = new JSONArray(response.getString("results"));
                            beneficiaryLimitValue = jsonArray.getJSONObject(0).getString("value");
                        } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                            showResponseErrorDialog(activity, response.getString("response_message"));
                        }
                    } else if (response.getString("action").equals("getBankDetailFromIfsc")) {
                        if (response.getString("response_code").equalsIgnoreCase("1")) {
                            JSONArray jsonArray = new JSONArray(response.getString("results").toString());
                            // An empty result array does nothing: no dialog and no navigation.
                            if (jsonArray.length() > 0) {
                                JSONObject data = new JSONObject(jsonArray.getJSONObject(0).toString());

                                BankBranch bankBranch = new BankBranch();
                                bankBranch.bankId = data.getString("bankId");
                                bankBranch.bankName = data.getString("bankName");
                                bankBranch.ifsc = data.getString("ifsc");
                                bankBranch.branchName = data.getString("branch");

                                // The intent carries beneficiary under Account's simple class
                                // name, plus the limit, which is still null if its response has
                                // not been handled. finish removes this screen, so Back from the
                                // add screen does not return here.
                                beneficiary.bankBranch = bankBranch;
                                activity.startActivity(new Intent(activity, BeneficiaryAdd.class).putExtra("beneficiaryLimitValue", beneficiaryLimitValue).putExtra(Account.class.getSimpleName(), beneficiary));
                                finish();
                            }
                        } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                            showResponseErrorDialog(activity, response.getString("response_message"));
                        }
                    } else if (response.getString("action").equalsIgnoreCase("logout") || response.getString("action").equalsIgnoreCase("/imps/customer/logout")) {
                        if (response.getString("response_code").equalsIgnoreCase("1")) {
                            showNetworkErrorDialog(activity, getString(R.string.alert_session_expire));
                        } else if (response.getString("response_code").equalsIgnoreCase("0")) {
                            showResponseErrorDialog(activity, response.getString("response_message"));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A missing key or a malformed array lands here and is only logged; the user sees
            // nothing.
            e.printStackTrace();
        }
    }

    public final void requestBankDetailsByIfsc(String ifsc) {
        try {
            LinkedHashMap<String, String> parameters = new LinkedHashMap<>();
            // The IFSC is sent under a parameter name read from resources. Unlike
            // loadBeneficiaryLimit, the callback is wrapped in a ResponseHandler with code 4. A
            // failure while building the request is only logged, so no lookup is made.
            parameters.put(ActivityProcess.b(getResources().getString(R.string.URL_PARAM_IFSC)), ifsc);
            String url = ActivityProcess.b("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.b(getString(R.string.URL_IFSC_DETAILS)));
            ApiRequest request = new ApiRequest(activity, url, "get", parameters, AppConstants.token, new ResponseHandler(4, this));
            request.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles two results: a camera scan, which IntentIntegrator recognises, and an image picked
     * from the gallery, which is decoded for a QR code here.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String scanContent;
        // IntentIntegrator returns null for results that did not come from its scanner, which
        // sends control to the gallery branch below.
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanningResult != null) {
            scanContent = scanningResult.getContents();
            if (scanContent == null) {
                // Handle case where no data was scanned
                Toast toast = Toast.makeText(getBaseContext(), "Cancelled", Toast.LENGTH_SHORT);
                toast.show();
            } else {
                //we have a result
                try {

                    // The scanned text passes through FieldValidator.decodePayload before JSON
                    // parsing; text that is not JSON after that throws and is only logged.
                    JSONObject jsonObject = new JSONObject(FieldValidator.decodePayload(scanContent));
                    // A payload without "ifsc" is ignored silently. accno, fullName, mobile, mmid
                    // and ifsc must all be present; if one is missing, the code throws before the
                    // lookup and leaves beneficiary as a partly filled Account.
                    if (jsonObject.has("ifsc")) {
                        beneficiary = new Account();
                        beneficiary.accountNumber = jsonObject.getString("accno");
                        beneficiary.name = jsonObject.getString("fullName");
                        beneficiary.mobile = jsonObject.getString("mobile");
                        // mmid must be present in the payload but is not stored
                        jsonObject.getString("mmid");
                        beneficiary.ifsc = jsonObject.getString("ifsc");
                        // The getBankDetailFromIfsc branch of handleResponse relies on the
                        // beneficiary built just above.
                        requestBankDetailsByIfsc(beneficiary.ifsc);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (resultCode == Activity.RESULT_OK && (data != null && data.getData() != null)) {
            // Reached only for a non-scanner result that is RESULT_OK and carries a URI.
            try {
                //we have a result
                Uri selectedImage = data.getData();
                String filePath = null;
                // The file path is read from the MediaStore DATA column of the picked URI, using
                // the first row only.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(
                        selectedImage, filePathColumn, null, null,
                        null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                filePath = cursor.getString(columnIndex);
                cursor.close();

                // The path is returned as "qrPath" with RESULT_OK before decoding, so the result
                // stays OK even when no QR code is read. The outer catch switches it to
                // RESULT_CANCELED only for failures before the inner try.
                Intent intent = new Intent();
                intent.putExtra("qrPath", filePath);
                setResult(Activity.RESULT_OK, intent);

                File selectedImageFile = new File(filePath);
                Bitmap scanBitmap = BitmapFactory.decodeFile(selectedImageFile.getAbsolutePath());

                // The bitmap is compressed to PNG at quality 100 in memory and decoded again, and
                // readQrCode scans that copy.
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                scanBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                InputStream in = new ByteArrayInputStream(bos.toByteArray());
                Bitmap decoded = BitmapFactory.decodeStream(in);

                String scanData = FieldValidator.readQrCode(decoded);

                // Both bitmaps are recycled once the QR text is read, so neither may be used after
                // this point.
                scanBitmap.recycle();
                decoded.recycle();


                try {
                    //we have a result
                    scanContent = scanData.toString();

                    JSONObject jsonObject = new JSONObject(FieldValidator.decodePayload(scanContent));
                    if (jsonObject.has("ifsc")) {
                        beneficiary = new Account();
                        beneficiary.accountNumber = jsonObject.getString("accno");
                        beneficiary.name = jsonObject.getString("fullName");
                        beneficiary.mobile = jsonObject.getString("mobile");
                        // mmid must be present in the payload but is not stored
                        jsonObject.getString("mmid");
                        beneficiary.ifsc = jsonObject.getString("ifsc");
                        requestBankDetailsByIfsc(beneficiary.ifsc);
                    }
                } catch (Exception e) {
                    Toast.makeText(this, "Please Select Correct Image", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
                setResult(Activity.RESULT_CANCELED, new Intent());
            }

        } else {
            // Any other result, such as a cancelled gallery pick, is reported as RESULT_CANCELED
            // with an empty intent.
            setResult(Activity.RESULT_CANCELED, new Intent());
        }
    }
}
