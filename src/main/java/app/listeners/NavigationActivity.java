/*
 * Shared base for the drawer screens. setupViews() must run after the layout is set, because it
 * looks up the toolbar, drawer, header and content views that the other methods and the drawer
 * listeners read. It hides drawer rows according to the user type and permission flags in
 * AppConstants, fills the header from that same store, and attaches ProfilePictureListener,
 * DrawerToggleListener and ContentSlideListener. The profile picture is taken from a saved file
 * when one exists, otherwise from a Volley request whose result ProfilePictureListener shows and
 * stores. Back closes an open drawer before the screen is left.
 */
package app.listeners;

import base.BaseActivity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.imps.activities.CustomerInformation;
import models.AppConstants;
import navigation.NavState;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.navigation.NavigationView;

import java.io.File;

/**
 * Navigation drawer base class providing toolbar/drawer setup, profile image
 * loading, and common navigation behaviours shared by navigation activities.
 */
public abstract class NavigationActivity extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;
    public Toolbar toolbar;
    public NavigationView navigationView;
    public DrawerLayout drawerLayout;
    /**
     * ContentSlideListener scales and shifts this view while the drawer slides.
     */
    public CoordinatorLayout coordinatorLayout;
    public View headerView;
    public ImageView profileImage;
    public TextView nameText;
    public TextView emailText;
    public TextView mobileText;
    /**
     * The queue is static, so it is created lazily once and reused by every navigation screen
     * instance.
     */
    private static RequestQueue profileQueue;

    // -----------------------------------------------------------------
    //  Setup
    // -----------------------------------------------------------------

    /**
     * Initialises the toolbar, navigation drawer, header views and listeners.
     */
    public final void setupViews() {
        // The toolbar must be installed as the action bar here before the getSupportActionBar()
        // calls on the next lines.
        toolbar = findViewById(2131297108);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        drawerLayout = findViewById(2131296492);
        navigationView = findViewById(2131296783);
        // The header views are looked up inside the NavigationView's first header, not in the
        // activity layout.
        headerView = navigationView.getHeaderView(0);
        nameText = headerView.findViewById(2131296765);
        emailText = headerView.findViewById(2131296554);
        mobileText = headerView.findViewById(2131296661);
        profileImage = headerView.findViewById(2131296640);
        coordinatorLayout = findViewById(2131296453);

        Menu menu;

        // Only user type 1 has rows shown per permission flag, and both transfer rows appear if
        // either IMPS or NEFT is allowed. Other user types have four rows hidden, and the last two
        // rows keep the visibility the menu defines.
        if (AppConstants.userType == 1) {
            menu = navigationView.getMenu();
            menu.findItem(2131296775).setVisible(AppConstants.canViewAccounts);
            menu = navigationView.getMenu();
            menu.findItem(2131296779).setVisible(AppConstants.canTransferImps || AppConstants.canTransferNeft);
            menu = navigationView.getMenu();
            menu.findItem(2131296776).setVisible(AppConstants.canTransferImps || AppConstants.canTransferNeft);
            menu = navigationView.getMenu();
            menu.findItem(2131296768).setVisible(AppConstants.canRequestChequebook);
            menu = navigationView.getMenu();
            menu.findItem(2131296774).setVisible(AppConstants.canEditCustomer);
            menu = navigationView.getMenu();
            menu.findItem(2131296782).setVisible(AppConstants.canUpdateRemarks);
        } else {
            menu = navigationView.getMenu();
            menu.findItem(2131296775).setVisible(false);
            menu = navigationView.getMenu();
            menu.findItem(2131296779).setVisible(false);
            menu = navigationView.getMenu();
            menu.findItem(2131296776).setVisible(false);
            menu = navigationView.getMenu();
            menu.findItem(2131296768).setVisible(false);
        }

        nameText.setText(AppConstants.customerName);
        emailText.setText(AppConstants.reportEmail);
        // The mobile line is a resource label, a colon and then the registered number.
        mobileText.setText(getString(2131821328) + ": " + AppConstants.registeredMobile);

        loadProfileImage();

        // Raising the drawer in its parent's z-order keeps it drawn above the content view, and
        // keeps it taking touches there.
        navigationView.bringToFront();
        navigationView.setNavigationItemSelectedListener(new ProfilePictureListener(this));

        // Both listeners get drawer events: the toggle updates the indicator and the options menu,
        // and the slide listener animates the content.
        DrawerToggleListener toggle = new DrawerToggleListener(this, this, drawerLayout, toolbar);
        drawerLayout.setDrawerListener(toggle);
        DrawerLayout layout = drawerLayout;
        ContentSlideListener slideListener = new ContentSlideListener(this);
        layout.addDrawerListener(slideListener);

        // syncState() matches the toolbar indicator to the drawer's current open or closed state,
        // so it has to follow the toggle's attachment.
        toggle.syncState();

        menu = navigationView.getMenu();
        // NavState.selectedTab is a row index into this menu, and ProfilePictureListener uses the
        // same index to decide whether a tap opens a screen. An index past the last row throws.
        menu.getItem(NavState.selectedTab).setChecked(true);
    }

    // -----------------------------------------------------------------
    //  Profile image loading
    // -----------------------------------------------------------------

    public final void loadProfileImageFromUrl() {
        // Requests AppConstants.profilePicUrl as a bitmap, with ProfilePictureListener as both the
        // success and the error callback. Max width and height of 0 let Volley keep the full
        // decoded size, and RGB_565 uses 2 bytes per pixel instead of 4.
        try {
            // The queue is built from the application context, so the shared static queue does not
            // hold this activity.
            if (profileQueue == null) {
                profileQueue = Volley.newRequestQueue(activity.getApplicationContext());
            }
            profileQueue
                    .add(new ImageRequest(AppConstants.profilePicUrl,
                            new ProfilePictureListener(this), 0, 0,
                            ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565,
                            new ProfilePictureListener(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadProfileImage() {
        try {
            // On CustomerInformation, its static profile image gets the same Glide request as the
            // header image.
            if (activity instanceof CustomerInformation) {
                Glide.with(this).asBitmap().thumbnail(0.5F).into(CustomerInformation.profileImage);
            }
            Glide.with(this).asBitmap().thumbnail(0.5F).into(profileImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefers the copy that ProfilePictureListener saved in AppConstants.folderName under the
     * app's external files directory, and uses the network request only when that file is missing.
     * A file that exists but fails to decode (decodeFile returns null) leaves the header
     * unchanged.
     */
    public final void loadSavedProfilePicture() {
        try {
            // getExternalFilesDir(null) returns null when external storage is unavailable; the
            // exception that follows is caught at the end.
            final String filePath = activity.getExternalFilesDir(null).getAbsolutePath()
                    + File.separator + AppConstants.folderName + "/profilePic.jpg";
            File imageFile = new File(filePath);

            if (imageFile.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getPath().toString());
                if (bitmap != null) {
                    // The circle crop is applied only on this path; ProfilePictureListener shows
                    // network bitmaps uncropped.
                    Glide.with(this).load(bitmap).thumbnail(0.5F)
                            .apply(RequestOptions.circleCropTransform())
                            .into(profileImage);
                }
            } else {
                try {
                    loadProfileImageFromUrl();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // -----------------------------------------------------------------
    //  Menu
    // -----------------------------------------------------------------

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Nothing is inflated, so the toolbar carries no option items, and because the method is
        // final, subclasses cannot add any here.
        return true;
    }

    // -----------------------------------------------------------------
    //  Back press
    // -----------------------------------------------------------------

    @Override
    public void onBackPressed() {
        // With the drawer open, back only closes it and the screen stays; otherwise the menu is
        // refreshed and normal back handling runs.
        if (this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            this.drawerLayout.closeDrawers();
        } else {
            invalidateOptionsMenu();
            super.onBackPressed();
        }
    }
}
