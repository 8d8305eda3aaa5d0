/*
 * Profile screen: lists six information sections and shows the user's picture from profilePic.jpg
 * under the app's external files folder, and lets the user crop a chosen image and upload it. The
 * picture flow is onActivityResult, then startCrop, then onActivityResult with request 6709, then
 * handleCropResult, which writes profilePic.jpg and starts an upload request. In handleResponse,
 * an upload or download success reloads the picture from that same file. labels and documentKeys
 * are parallel lists given together to MultiTypeAdapter, so entry i of one pairs with entry i of
 * the other.
 */
package app.imps.activities;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import androidx.core.content.ContextCompat;

import navigation.NavState;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.imps.ActivityProcess;
import app.imps.R;

import app.listeners.NavigationActivity;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.soundcloud.android.crop.CropImageActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.imps.adapters.MultiTypeAdapter;

import network.ApiRequest;

import models.AppConstants;

public class CustomerInformation extends NavigationActivity
{

    public CustomerInformation activity;
    public RecyclerView recyclerView;
    public MultiTypeAdapter adapter;
    public final ArrayList<String> labels = new ArrayList<>();
    public final ArrayList<String> documentKeys = new ArrayList<>();
    /**
     * Static, so every instance shares one reference; each onCreate replaces it with its own
     * ImageView.
     */
    public static ImageView profileImage;
    /**
     * Set in handleCropResult and sent to the upload request as "imagename".
     */
    public String profilePicPath;

    public CollapsingToolbarLayout toolbarLayout;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_information);

        activity=this;
        setupViews();

        profileImage=findViewById(R.id.profile_image);
        recyclerView = findViewById(R.id.recyclerView);
        toolbarLayout = findViewById(R.id.toolbar_layout);
        toolbarLayout.setTitle(getString(R.string.my_profile));
        toolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.white));
        toolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBarWhiteText);
        loadProfileImage();


        // The order here must match documentKeys below; swapping one list without the other pairs
        // a title with the wrong key.
        this.labels.add(activity.getString(R.string.customer_information));
        this.labels.add(activity.getString(R.string.employment_information));
        this.labels.add(activity.getString(R.string.nominee_information));
        this.labels.add(activity.getString(R.string.document_information));
        this.labels.add(activity.getString(R.string.family_information));
        this.labels.add(activity.getString(R.string.commitment_information));


        documentKeys.add(AppConstants.customerInfoKey);
        documentKeys.add(AppConstants.employmentInfoKey);
        documentKeys.add(AppConstants.nomineeInfoKey);
        documentKeys.add(AppConstants.documentInfoKey);
        documentKeys.add(AppConstants.familyInfoKey);
        documentKeys.add(AppConstants.commitmentInfoKey);

        // The adapter gets both lists together and pairs them by index.
        adapter=new MultiTypeAdapter(activity,labels,documentKeys);

        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.divide));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        loadProfilePic();
        loadSavedProfilePicture();
    }

    @Override
    public void handleResponse(JSONObject jsonObject) {
        try {
            // Branch order: a response_code of "-1" wins over any action. For upload_document,
            // only response_message "Success" reloads the picture. For profilepic_download, code
            // "1" with message "Image Downloaded" reloads it from the file, and code "0" falls
            // back to loadProfileImage.
            if (jsonObject.has("action")) {
                if (jsonObject.getString("response_code").equalsIgnoreCase("-1")) {
                    showNetworkErrorDialog(CustomerInformation.this, jsonObject.getString("response_message"));
                } else if (jsonObject.getString("action").equalsIgnoreCase("logout") || jsonObject.getString("action").equalsIgnoreCase("/imps/customer/logout")) {
                    if (jsonObject.getString("response_code").equalsIgnoreCase("1")) {
                        showNetworkErrorDialog(CustomerInformation.this, getString(R.string.err_logout_success));
                    } else if (jsonObject.getString("response_code").equalsIgnoreCase("0")) {
                        showResponseErrorDialog(CustomerInformation.this, jsonObject.getString("response_message"));
                    }
                } else if (jsonObject.getString("action").equalsIgnoreCase("upload_document")) {
                    if (jsonObject.getString("response_message").equalsIgnoreCase("Success")) {
                        JSONArray array = new JSONArray(jsonObject.getString("results"));
                        loadProfilePic();
                        loadSavedProfilePicture();
                    }
                } else if (jsonObject.getString("action").equalsIgnoreCase("profilepic_download")) {
                    if (jsonObject.getString("response_code").equalsIgnoreCase("1")) {
                        if (jsonObject.getString("response_message").equalsIgnoreCase("Image Downloaded")) {
                            loadProfilePic();
                            loadSavedProfilePicture();
                        }
                    } else if (jsonObject.getString("response_code").equalsIgnoreCase("0")) {
                        loadProfileImage();
                    }
                }
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Shows the picture only when the file exists and decodes. If it exists but BitmapFactory
     * returns null, the view is left as it was. If it is missing, loadProfileImage is called
     * instead. getExternalFilesDir can return null when storage is unavailable; the resulting
     * exception is caught and printed.
     */
    public void loadProfilePic(){
        try
        {
            // get user profile pic from storage
            File file = new File(activity.getExternalFilesDir(null).getAbsolutePath() + File.separator + AppConstants.folderName+"/profilePic.jpg");

            Bitmap imageBitmap=null;
            if (file.exists())
            {
                imageBitmap = BitmapFactory.decodeFile(file.getPath().toString());
                if(imageBitmap!=null){
                    // Glide draws the decoded bitmap with a circular crop into the shared
                    // profileImage.
                    Glide.with(this).load(imageBitmap).thumbnail(1.0F)
                            .apply(RequestOptions.circleCropTransform()).into(profileImage);
                }
            }
            else
            {
                loadProfileImage();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        try
        {
            if ((requestCode == 1) && (resultCode == RESULT_OK))
            {
                Uri imageUri = null;
                startCrop(imageUri);
            }
            else if (requestCode == 2 && resultCode == RESULT_OK)
            {
                // Request 2 with RESULT_OK carries the picked image's Uri in data, which is then
                // sent to the crop screen.
                Uri selectedImage=data.getData();
                startCrop(selectedImage);
            }
            else if (requestCode == 6709)
            {
                handleCropResult(resultCode, data);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The destination is a fixed file named "cropped" in the cache dir, so each crop overwrites
     * the last. The "output", "aspect_x" and "aspect_y" extras ask CropImageActivity for a square
     * 1:1 crop. The request code 6709 matches the branch in onActivityResult.
     */
    public void startCrop(Uri source) {
        // Destination Uri for cropped image
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Intent intent = new Intent();
        intent.setData(source);
        intent.putExtra("output", destination);
        intent.putExtra("aspect_x", 1); // Aspect ratio X
        intent.putExtra("aspect_y", 1); // Aspect ratio Y
        intent.setClass(this, CropImageActivity.class);
        startActivityForResult(intent, 6709); // Use the provided request code for Crop Activity Result
    }

    /**
     * On RESULT_OK, reads the cropped image and compresses it to JPEG at quality 50. It shows the
     * result, overwrites profilePic.jpg with the same bytes and, if the file exists, starts an
     * upload. Any exception reloads the previous picture from the file and shows a toast. Result
     * 404 shows the crop error's message, and any other code, such as a cancel, does nothing.
     */
    public void handleCropResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            Uri croppedUri = data.getParcelableExtra("output"); // Get the cropped image URI
            try {
                // Convert cropped image Uri to Bitmap
                InputStream inputStream = getContentResolver().openInputStream(croppedUri);
                // decodeStream returns null for data it cannot decode; the null check below then
                // skips the display, save and upload.
                Bitmap croppedImage = BitmapFactory.decodeStream(inputStream);
                inputStream.close();

                if (croppedImage != null) {
                    // Compress the cropped image
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();

                    // Quality ranges from 0 to 100, so 50 trades image detail for a smaller
                    // upload.
                    croppedImage.compress(Bitmap.CompressFormat.JPEG, 50 /* quality */, baos);

                    // The displayed bitmap is decoded back from the compressed bytes, so the
                    // screen shows what will be saved and uploaded, not the uncompressed crop.
                    byte[] byteArray = baos.toByteArray();
                    // Convert byte array to Bitmap
                    Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(byteArray));

                    // Display the cropped and compressed image
                    profileImage.setImageBitmap(bitmap);

                    byte[] newImageBytes = baos.toByteArray();
                    // mkdirs creates the folder if it is missing; its false return when the folder
                    // already exists is ignored.
                    File folder = new File(getExternalFilesDir(null).getAbsolutePath() + File.separator + AppConstants.folderName + "/");
                    folder.mkdirs();
                    File file = new File(folder, "profilePic.jpg");
                    // FileOutputStream truncates any existing profilePic.jpg, so the new bytes
                    // fully replace the old picture.
                    FileOutputStream outputStream = new FileOutputStream(file);
                    outputStream.write(newImageBytes);
                    outputStream.close();
                    profilePicPath=getExternalFilesDir(null).getAbsolutePath() + File.separator + AppConstants.folderName + "/profilePic.jpg";
                    if (file.exists())
                    {
                        // doctype "S" is the only query parameter sent with the upload.
                        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
                        params.put("doctype","S");

                        String url = "";
                        // The url joins the result of ActivityProcess.b on a fixed string with its
                        // result on the upload endpoint resource.
                        url =  ActivityProcess.b("A4964E2AE6350B4B679EA12E36293381BB58430F0E23B244516758860C0D04B295B72E8457ADD73F2F7FC55E74705FE3").concat(ActivityProcess.b(getString(R.string.endpt_upload_document)));
                        // Build service parameters
                        JSONObject serviceParams = new JSONObject();
                        try {
                            // serviceParams carries the url, the local file path to send and the
                            // progress text, serialised to a string for ApiRequest.
                            serviceParams.put("url", url);
                            serviceParams.put("imagename", profilePicPath);
                            serviceParams.put("message", "Uploading...");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The "uploadImage" mode with the saved path; this activity is passed in
                        // as well, and handleResponse handles upload_document replies.
                        new ApiRequest(activity, url, "uploadImage", params, AppConstants.token, serviceParams.toString(),this).execute();

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                loadProfilePic();
                Toast.makeText(this, "Could not update profile picture", Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == 404) {
            // crop failed
            Throwable error = (Throwable) data.getSerializableExtra("error");
            Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Tab 1 marks the profile item as selected in the navigation menu.
        NavState.selectedTab=1;
        // Index 1 must exist in the menu, or getItem throws.
        navigationView.getMenu().getItem(NavState.selectedTab).setChecked(true);
    }

    @Override
    public void onBackPressed() {
        // As in the other screens, back opens Dashboard with FLAG_ACTIVITY_CLEAR_TOP instead of
        // calling super, so it never simply closes this screen.
        Intent dashboard_activity = new Intent(activity, Dashboard.class);
        // to clear the existing activities in the stack
        dashboard_activity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(dashboard_activity);
    }
}
