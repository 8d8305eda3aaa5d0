package app.listeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import models.AppConstants;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Receives the result of the profile picture request: shows and stores the
 * loaded bitmap, or falls back to the default image on errors.
 */
public final class ProfilePictureListener implements C0.r_2, C0.q_2, r2.a {

    /**
     * The hosting navigation activity, used for the fallback image, the image view and file
     * storage.
     */
    public final NavigationActivity activity;

    public ProfilePictureListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(C0.u_2 error) {
        Log.i("error", "" + error.toString());
        if (error instanceof C0.d_2) {
            activity.loadProfileImage();
        } else if (error instanceof C0.k_2) {
            activity.loadProfileImage();
        } else if (error instanceof C0.t_2) {
            activity.loadProfileImage();
        } else if (error instanceof C0.s_2) {
            activity.loadProfileImage();
        } else if (error instanceof C0.i) {
            activity.loadProfileImage();
        } else if (error instanceof C0.l_2) {
            activity.loadProfileImage();
        }
        error.printStackTrace();
    }

    @Override
    public void b(Object response) {
        // A null bitmap falls back to the default image.
        Bitmap bitmap = (Bitmap) response;

        if (bitmap != null) {
            E0.j requestManager = E0.b_2.c(activity).b(activity);
            Context context = requestManager.b;
            E0.b_2 imageLoader = requestManager.a;
            E0.i requestBuilder = new E0.i(imageLoader, requestManager, Bitmap.class, context);
            // The bitmap is shown in the header at half size, with the cache strategy set on the
            // request.
            requestBuilder.a(E0.j.k);
            requestBuilder.q = bitmap;
            requestBuilder.s = true;
            K0.m_2 cacheStrategy = K0.m_2.b;
            requestBuilder.a(new a1.b_2().e(cacheStrategy));
            requestBuilder.f(0.5F);
            requestBuilder.b(activity.profileImage);

            try {
                // The image is also saved to the app's external files directory, which
                // loadSavedProfilePicture reads on later starts.
                final String dirPath = activity.currentActivity.getExternalFilesDir(null).getAbsolutePath()
                        + File.separator + AppConstants.folderName;

                File dir = new File(dirPath);
                if (!dir.exists()) {
                    // mkdir creates only the last folder, so the parent path must already exist.
                    dir.mkdir();
                }
                File imageFile = new File(dirPath, "profilePic.jpg");
                FileOutputStream fileOutputStream = new FileOutputStream(imageFile);

                // JPEG at quality 50 overwrites any earlier profilePic.jpg; the stream stays open
                // if compress throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            activity.loadProfileImage();
        }
    }
}
