package app.listeners;

import base.BaseActivity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.imps.activities.CustomerInformation;
import models.AppConstants;
import navigation.NavState;

import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.util.ArrayList;

/**
 * Navigation drawer base class providing toolbar/drawer setup, profile image
 * loading, and common navigation behaviours shared by navigation activities.
 */
public abstract class NavigationActivity extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;
    public Toolbar toolbar;
    public NavigationView navigationView;
    public DrawerLayout drawerLayout;
    public CoordinatorLayout coordinatorLayout;
    public View headerView;
    public ImageView profileImage;
    public TextView nameText;
    public TextView emailText;
    public TextView mobileText;

    // -----------------------------------------------------------------
    //  Setup
    // -----------------------------------------------------------------

    /**
     * Initialises the toolbar, navigation drawer, header views and listeners.
     */
    public final void setupViews() {
        toolbar = findViewById(2131297108);
        w(toolbar);
        // The home button must be shown for the drawer toggle icon to appear; otherwise a warning
        // is logged further down.
        l().C(true);
        l().H();
        l().E();
        drawerLayout = findViewById(2131296492);
        navigationView = findViewById(2131296783);
        ViewGroup headerLayout = navigationView.p.k;
        headerView = headerLayout.getChildAt(0);
        nameText = headerView.findViewById(2131296765);
        emailText = headerView.findViewById(2131296554);
        mobileText = headerView.findViewById(2131296661);
        profileImage = headerView.findViewById(2131296640);
        coordinatorLayout = findViewById(2131296453);

        Menu menu;

        // Only user type 1 gets menu items driven by permissions; other types have four entries
        // hidden and the rest left as the layout defines them.
        if (AppConstants.userType == 1) {
            menu = navigationView.getMenu();
            menu.findItem(2131296775).setVisible(AppConstants.canViewAccounts);
            menu = navigationView.getMenu();
            // Both transfer entries show when either IMPS or NEFT is allowed.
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
        mobileText.setText(getString(2131821328) + ": " + AppConstants.registeredMobile);

        loadProfileImage();

        navigationView.bringToFront();
        // The same listener class handles image results, so it must also implement the menu item
        // callback.
        navigationView.setNavigationItemSelectedListener(new ProfilePictureListener(this));

        DrawerToggleListener toggle = new DrawerToggleListener(this, this, drawerLayout, toolbar);
        // setDrawerListener keeps only one listener, so the slide effect is added to the layout's
        // own list instead of being set here.
        drawerLayout.setDrawerListener(toggle);
        DrawerLayout layout = drawerLayout;
        ContentSlideListener slideListener = new ContentSlideListener(this);
        if (layout.B == null) {
            layout.B = new ArrayList<>();
        }
        layout.B.add(slideListener);

        DrawerLayout toggleLayout = toggle.drawerLayout;
        View drawerView = toggleLayout.d(GravityCompat.START);
        // Matches the icon to the drawer's current state, since it may already be open when the
        // views are rebuilt.
        if (drawerView != null ? DrawerLayout.l(drawerView) : false) {
            toggle.setIndicatorOffset(1.0F);
        } else {
            toggle.setIndicatorOffset(0.0F);
        }
        drawerView = toggleLayout.d(GravityCompat.START);
        int resId = (drawerView != null ? DrawerLayout.l(drawerView) : false)
                ? toggle.closeResId : toggle.openResId;

        if (!toggle.warnedNoIcon && !toggle.delegate.h()) {
            Log.w("ActionBarDrawerToggle",
                    "DrawerToggle may not show up because NavigationIcon"
                            + " is not visible. You may need to call"
                            + " actionbar.setDisplayHomeAsUpEnabled(true);");
            toggle.warnedNoIcon = true;
        }
        // Sets the icon once, with the description that fits the current state.
        toggle.delegate.o(toggle.arrowDrawable, resId);

        menu = navigationView.getMenu();
        // selectedTab must be a valid menu index, or getItem throws.
        menu.getItem(NavState.selectedTab).setChecked(true);
    }

    // -----------------------------------------------------------------
    //  Profile image loading
    // -----------------------------------------------------------------

    public final void loadProfileImageFromUrl() {
        try {
            // Both result and error go to new ProfilePictureListener instances, which show and
            // save the image or fall back to the default.
            ai.api.model.q_2.q(currentActivity)
                    .a(new D0.f_2(AppConstants.profilePicUrl,
                            new ProfilePictureListener(this),
                            ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565,
                            new ProfilePictureListener(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadProfileImage() {
        try {
            // On the customer information screen, its own static image view is reset as well as
            // the header image.
            if (currentActivity instanceof CustomerInformation) {
                E0.j requestManager = E0.b_2.c(this).b(this);
                E0.i requestBuilder = new E0.i(requestManager.a, requestManager, Bitmap.class, requestManager.b);
                requestBuilder.a(E0.j.k);
                requestBuilder.d();
                requestBuilder.f(0.5F);
                requestBuilder.b(CustomerInformation.profileImage);
            }
            E0.j requestManager = E0.b_2.c(this).b(this);
            E0.i requestBuilder = new E0.i(requestManager.a, requestManager, Bitmap.class, requestManager.b);
            requestBuilder.a(E0.j.k);
            requestBuilder.d();
            requestBuilder.f(0.5F);
            requestBuilder.b(profileImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadSavedProfilePicture() {
        try {
            final String filePath = currentActivity.getExternalFilesDir(null).getAbsolutePath()
                    + File.separator + AppConstants.folderName + "/profilePic.jpg";
            File imageFile = new File(filePath);

            // A saved file is used first; the network is tried only when no file exists.
            if (imageFile.exists()) {
                Bitmap bitmap = ai.api.model.q_2.k(imageFile.getPath().toString());
                // An unreadable file does not trigger a download; the header image is just left
                // unchanged.
                if (bitmap != null) {
                    E0.j requestManager = E0.b_2.c(this).b(this);
                    E0.i requestBuilder = new E0.i(requestManager.a, requestManager, Drawable.class, requestManager.b);
                    requestBuilder.q = bitmap;
                    requestBuilder.s = true;
                    K0.m_2 cacheStrategy = K0.m_2.b;
                    requestBuilder.a(new a1.b_2().e(cacheStrategy));
                    requestBuilder.f(0.5F);
                    // shared options, built once on first use
                    if (a1.b_2.A == null) {
                        a1.b_2 options = new a1.b_2();
                        R0.l_2 transformStrategy = R0.l_2.b;
                        a1.b_2 transformedOptions = options.p(new R0.h_2());
                        transformedOptions.b();
                        a1.b_2.A = transformedOptions;
                    }
                    requestBuilder.a(a1.b_2.A);
                    requestBuilder.b(profileImage);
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
        return true;
    }

    // -----------------------------------------------------------------
    //  Back press
    // -----------------------------------------------------------------

    @Override
    public void onBackPressed() {
        // The first back press closes an open drawer; only when the drawer is closed does the
        // activity go back.
        View drawerView = this.drawerLayout.d(GravityCompat.START);
        if (drawerView != null ? DrawerLayout.l(drawerView) : false) {
            this.drawerLayout.c(false);
        } else {
            invalidateOptionsMenu();
            super.onBackPressed();
        }
    }
}
