/*
 * Checks the profile screen's section list and the path a new profile picture takes. A gallery
 * result starts a crop activity for a result. The test writes a small JPEG where the crop intent's
 * output extra points and delivers that back as the crop's result. It then expects the picture
 * saved under the app's external files folder and one request held.
 */
package app.imps.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import app.imps.Phone;
import app.imps.R;
import app.imps.activities.CustomerInformation;
import models.AppConstants;

/** The profile's sections, and a new profile picture cropped, saved and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class CustomerInformationTest {

    @Test
    public void sectionsAndPictureUpload() throws Exception {
        Phone.hold();
        CustomerInformation screen = Phone.open(CustomerInformation.class,
                new Intent(Phone.signIn(), CustomerInformation.class));
        // Six sections, with the customer information title at index 0 and the commitment
        // information title last, at index 5.
        assertEquals(6, screen.recyclerView.getAdapter().getItemCount());
        assertEquals(screen.getString(R.string.customer_information), Phone.rowText(screen.recyclerView, 0, R.id.title));
        assertEquals(screen.getString(R.string.commitment_information), Phone.rowText(screen.recyclerView, 5, R.id.title));

        // A picture picked from the gallery goes to the crop screen first.
        screen.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.soundcloud.android.crop.CropImageActivity", crop.getComponent().getClassName());
        Uri cropped = crop.getParcelableExtra("output");

        // The crop screen writes the square picture and hands its address back.
        try (FileOutputStream out = new FileOutputStream(cropped.getPath())) {
            // An 8 by 8 bitmap is enough to put a real file at the output path.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("output", cropped));

        File saved = new File(screen.getExternalFilesDir(null), AppConstants.folderName + "/profilePic.jpg");
        assertTrue(saved.exists());
        // Saving the picture queued exactly one held request.
        assertEquals(1, Phone.held.size());
    }
}
