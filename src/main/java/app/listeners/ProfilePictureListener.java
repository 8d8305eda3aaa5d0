/*
 * One object plays two roles: it is the Volley callback for the profile picture request made by
 * NavigationActivity, and it handles taps on drawer rows. A bitmap that arrives is shown in the
 * header and written as a JPEG to the same file that loadSavedProfilePicture() reads, so later
 * screens skip the network. A null bitmap or one of the listed Volley errors falls back to
 * loadProfileImage(). A row tap opens that row's screen from DRAWER_SCREENS unless the row is
 * already the current one.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;

import app.imps.activities.AccountSettings;
import app.imps.activities.AccountsSummary;
import app.imps.activities.BeneficiaryOptions;
import app.imps.activities.BillsOptions;
import app.imps.activities.ChequeServices;
import app.imps.activities.ComplaintFeedbackOptions;
import app.imps.activities.CustomerInformation;
import app.imps.activities.Dashboard;
import app.imps.activities.Epassbook;
import app.imps.activities.EstatementSubscription;
import app.imps.activities.FixedDeposit;
import app.imps.activities.MiniStatement;
import app.imps.activities.PositivePayDashboard;
import app.imps.activities.TransferOptions;
import models.AppConstants;
import navigation.NavState;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Receives the result of the profile picture request: shows and stores the
 * loaded bitmap, or falls back to the default image on errors.
 */
public final class ProfilePictureListener implements Response.Listener, Response.ErrorListener, NavigationView.OnNavigationItemSelectedListener {

    public final NavigationActivity activity;

    public ProfilePictureListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Every error is logged and its stack trace printed, but only the six listed error types
        // trigger the fallback image.
        Log.i("error", "" + error.toString());
        if (error instanceof AuthFailureError) {
            activity.loadProfileImage();
        } else if (error instanceof NetworkError) {
            activity.loadProfileImage();
        } else if (error instanceof TimeoutError) {
            activity.loadProfileImage();
        } else if (error instanceof ServerError) {
            activity.loadProfileImage();
        } else if (error instanceof NoConnectionError) {
            activity.loadProfileImage();
        } else if (error instanceof ParseError) {
            activity.loadProfileImage();
        }
        error.printStackTrace();
    }

    @Override
    public void onResponse(Object response) {
        // The cast holds because the ImageRequest built in loadProfileImageFromUrl delivers a
        // Bitmap.
        Bitmap bitmap = (Bitmap) response;

        if (bitmap != null) {
            // The bitmap is shown in the header at half size; loading a bitmap skips the disk
            // cache.
            Glide.with(activity).asBitmap().load(bitmap).thumbnail(0.5F).into(activity.profileImage);

            try {
                final String dirPath = activity.activity.getExternalFilesDir(null).getAbsolutePath()
                        + File.separator + AppConstants.folderName;

                // mkdir creates only the last directory level; getExternalFilesDir supplies its
                // existing parent.
                File dir = new File(dirPath);
                if (!dir.exists()) {
                    dir.mkdir();
                }
                // The file name matches the path that loadSavedProfilePicture() checks, so the
                // saved picture is reused there.
                File imageFile = new File(dirPath, "profilePic.jpg");
                FileOutputStream fileOutputStream = new FileOutputStream(imageFile);

                // Quality 50 of 100 trades detail for a smaller file, and each success overwrites
                // the previous copy.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // A null response takes the same fallback as an error.
            activity.loadProfileImage();
        }
    }

    /**
     * The screens of the drawer's rows, in the order of res/menu/drawer_menu.xml; each drawer
     * screen sets NavState.selectedTab to its own row.
     */
    private static final Class<?>[] DRAWER_SCREENS = {Dashboard.class, CustomerInformation.class,
            AccountsSummary.class, MiniStatement.class, Epassbook.class, EstatementSubscription.class,
            ChequeServices.class, FixedDeposit.class, BeneficiaryOptions.class, TransferOptions.class,
            BillsOptions.class, PositivePayDashboard.class, AccountSettings.class, ComplaintFeedbackOptions.class};

    /**
     * A drawer row opens its screen, as the bottom menus do; the row of the screen on show only
     * closes the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Rows are matched to the tapped item by identity, and a row's position is its
        // DRAWER_SCREENS index. Menu.size() counts hidden rows too, so the indexes stay fixed
        // whatever setupViews() hides, and a row at index 14 or beyond would throw.
        Menu menu = activity.navigationView.getMenu();
        for (int row = 0; row < menu.size(); row++) {
            // With selectedTab 0, tapping row 0 starts nothing, while tapping row 2 opens
            // AccountsSummary.
            if (menu.getItem(row) == item && row != NavState.selectedTab) {
                activity.startActivity(new Intent(activity, DRAWER_SCREENS[row]));
            }
        }
        // The drawer closes in every case, and returning true marks the item as handled so
        // NavigationView shows it as checked.
        activity.drawerLayout.closeDrawers();
        return true;
    }
}
