/*
 * Turns a beneficiary QR code into a prefilled beneficiary form. onCreate launches the camera
 * scanner straight away. onActivityResult either uses the scanned text directly, or, for a picked
 * gallery image, decodes and decrypts the QR payload into an Account held in beneficiaryData.
 * Either path can end in callIfscApi, whose asynchronous reply comes back through handleResponse.
 * That method attaches the bank branch to beneficiaryData and opens BeneficiaryAdd. The
 * beneficiary limit received from the caller is passed along unchanged.
 */
package app.imps.activities;

import watchers.ActionClickListener;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.imps.ActivityProcess;
import app.imps.R;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import utils.FieldValidator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import base.BaseActivity;

import app.payload.Account;
import models.AppConstants;
import app.payload.BankBranch;

import network.ApiRequest;

public class ScannerQr extends BaseActivity {

    public Toolbar toolbar;
    /**
     * Holds this activity; it is the context for the request, the dialogs and the intents.
     */
    public ScannerQr activity;
    public TextView page_title;
    /**
     * Filled only by the gallery-image path in onActivityResult; handleResponse adds the branch to
     * it before handing it to BeneficiaryAdd.
     */
    public Account beneficiaryData;
    /**
     * Copied from the beneficiaryLimitValue extra in onCreate and forwarded under the same key;
     * stays null when the caller sent none.
     */
    public String beneficiaryLimit;

    /**
     * Sends the IFSC as a GET parameter; the reply arrives in handleResponse. If building the URL
     * fails, the request still goes out with an empty URL.
     */
    public final void callIfscApi(String ifsc) {
        try {
            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
            // The single query parameter carries the IFSC; its key comes from a resource string
            // passed through ActivityProcess.b.
            params.put(ActivityProcess.b(getResources().getString(2131820656)), ifsc);

            String server_url = "";
            try {
                // The base URL and the endpoint path are each run through ActivityProcess.b and
                // then joined.
                server_url = ActivityProcess.b("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3")
                        .concat(ActivityProcess.b(getString(2131820838)));
            } catch (Exception e) {
                Log.i("Crypto", e.toString());
            }
            // The response is delivered to this activity, so handleResponse must handle the IFSC
            // lookup reply.
            new ApiRequest(activity, server_url, "get", params, AppConstants.token, this).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void handleResponse(JSONObject response) {
        try {
            Log.i("Scannerjson",""+response);
            // Replies without an action field are ignored; for those with one, only codes -1, 1
            // and 0 are acted on, and any other code is dropped silently.
            if (response.has("action")) {
                // If Network Error (-1)
                if (response.getString("response_code").equalsIgnoreCase("-1")) {
                    showNetworkErrorDialog(activity, response.getString("response_message"));
                }
                else if (response.getString("response_code").equalsIgnoreCase("1")) {
                    // Only the first entry of results is used; an empty array leaves the screen as
                    // it is. A missing branch field throws, the catch below swallows it, and no
                    // navigation happens.
                    JSONArray resultArr = new JSONArray(response.getString("results").toString());
                    if (resultArr.length() > 0) {
                        JSONObject ifscData = new JSONObject(resultArr.getJSONObject(0).toString());
                        BankBranch bankBranch = new BankBranch();
                        bankBranch.bankId = ifscData.getString("bankId");
                        bankBranch.bankName = ifscData.getString("bankName");
                        bankBranch.ifsc = ifscData.getString("ifsc");
                        bankBranch.branchName = ifscData.getString("branch");
                        beneficiaryData.bankBranch = bankBranch;
                        // BeneficiaryAdd receives the limit and the Account with its bankBranch
                        // set, and finish removes the scanner screen from the back stack.
                        activity.startActivity(new Intent(activity, BeneficiaryAdd.class).putExtra("beneficiaryLimitValue", beneficiaryLimit).putExtra(Account.class.getSimpleName(), beneficiaryData));
                        finish();
                    }
                }
                else if (response.getString("response_code").equalsIgnoreCase("0")) {
                    showResponseErrorDialog(activity, response.getString("response_message"));
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The ZXing helper returns null for any request code other than its own scan request, so a
        // result from another request, such as an image pick, falls to the branches below.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            String qr_result = (String) result.getContents();
            // Null contents mean the user left the scanner without reading a code.
            if (qr_result == null) {
                Toast.makeText(getBaseContext(), "Cancelled", Toast.LENGTH_SHORT).show();
            } else {
                // The raw scanned text is sent as the IFSC; this path does not fill
                // beneficiaryData.
                callIfscApi(qr_result);
            }
        }  else if (resultCode == RESULT_OK) {
            String filePath = null;
            // With no data URI there is no image to read, so the screen reports a cancelled result
            // (0 is RESULT_CANCELED).
            if (intent == null || intent.getData() == null) {
                setResult(0, new Intent());
            } else {
                try {
                    Uri selectedImage = intent.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    // The file path is looked up through the MediaStore DATA column of the picked
                    // URI. An empty or null cursor makes the next calls throw, and the outer catch
                    // turns that into a cancelled result.
                    Cursor cursor = getContentResolver()
                            .query(selectedImage, filePathColumn, null, null, null);

                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    filePath = cursor.getString(columnIndex);
                    cursor.close();
                    Intent in = new Intent();
                    in.putExtra("qrPath", filePath);
                    // A successful result carrying qrPath is set before decoding; if a later step
                    // throws into the outer catch, it is replaced by a cancelled result.
                    setResult(RESULT_OK, in);

                    final File imgFile = new File(filePath);
                    Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // The bitmap is written to PNG bytes and decoded again, and decodeQr reads
                    // that second copy; PNG is lossless, so the quality value has no effect. Both
                    // bitmaps are recycled straight after decoding and must not be used
                    // afterwards.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byteArray = stream.toByteArray();
                    Bitmap decodedBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(byteArray));
                    String qr_value = FieldValidator.decodeQr(decodedBitmap);
                    bitmap.recycle();
                    decodedBitmap.recycle();
                    try {
                        // The QR text must decrypt to JSON. A decryption or parse failure, or a
                        // missing accno, fullName, mobile, mmid or ifsc key, shows the Select
                        // Correct Image toast, while JSON without an ifsc key does nothing at all.
                        JSONObject dataObject = new JSONObject(FieldValidator.decryptResponse(qr_value.toString()));
                        if (dataObject.has("ifsc")) {
                            beneficiaryData = new Account();
                            beneficiaryData.accountNumber = dataObject.getString("accno");
                            beneficiaryData.name = dataObject.getString("fullName");
                            beneficiaryData.mobile = dataObject.getString("mobile");
                            // The MMID must be present but is not stored
                            dataObject.getString("mmid");
                            beneficiaryData.ifsc = dataObject.getString("ifsc");
                            callIfscApi(beneficiaryData.ifsc);
                        }
                    } catch (Exception e) {
                        Toast.makeText(this, "Please Select Correct Image", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setResult(0, new Intent());
                }
            }
        } else {
            // A non-OK result from any other request is reported back as cancelled.
            setResult(0, new Intent());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492914);
        // activity must be set before anything that uses it, including the requests started later
        // from onActivityResult.
        activity = this;
        try {
            //All UI's Define
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            page_title = (TextView) findViewById(R.id.page_title);
            toolbar.setNavigationOnClickListener(new ActionClickListener(27,this));

            if(getIntent().hasExtra("fromActivity")) {
                // The title changes only when the caller is TransferOptions, compared
                // case-insensitively; otherwise the layout's own title stays.
                if (getIntent().getStringExtra("fromActivity").equalsIgnoreCase("TransferOptions")) {
                    page_title.setText(getString(2131821468));
                }
            }

            if(getIntent().hasExtra("beneficiaryLimitValue"))
            {
                beneficiaryLimit = getIntent().getStringExtra("beneficiaryLimitValue");

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The scan is started outside the try block, so it still runs if toolbar setup threw; its
        // result comes back through onActivityResult.
        IntentIntegrator qr = new IntentIntegrator(this);
        qr.addExtra("PROMPT_MESSAGE", "Scan a barcode or QR Code");
        qr.addExtra("SCAN_ORIENTATION_LOCKED", true);
        qr.initiateScan();
    }
}
