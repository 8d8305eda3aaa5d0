package app.imps.settings;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.imps.Phone;
import app.imps.R;
import app.imps.StartTest;
import app.imps.activities.AboutApp;

/** About app shows the installed version and the build number, with a dot per page. */
@RunWith(RobolectricTestRunner.class)
public class AboutAppTest {

    @Test
    public void versionAndBuildAreShown() throws Exception {
        StartTest.deviceReady();
        AboutApp screen = Robolectric.buildActivity(AboutApp.class).setup().get();
        Phone.idle();
        String version = screen.getPackageManager().getPackageInfo(screen.getPackageName(), 0).versionName;
        assertEquals("Version. " + version, ((TextView) screen.findViewById(R.id.text_detail)).getText().toString());
        assertEquals("Build. 3", ((TextView) screen.findViewById(R.id.text_version_build)).getText().toString());
        // This build's package gets the version page and one blank page.
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(2, screen.dotsLayout.getChildCount());
    }
}
