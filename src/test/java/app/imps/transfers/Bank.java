package app.imps.transfers;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import app.imps.Phone;

/**
 * The transfer tests' session: signed in through {@link Phone} with the given TPIN and channel
 * flags, and the requests that screens send held in {@link Phone#held} until a test runs them.
 */
final class Bank {
    /** The own account that pays by IMPS, and the one that pays but not by IMPS ({@link Phone#accounts}). */
    static final String OWN = "001100000001";
    static final String OTHER_OWN = "001100000002";

    private Bank() {
    }

    static void signIn(int isTpinAvailable, boolean isTpinSet, boolean imps, boolean rtgs, int channelSettings)
            throws Exception {
        Phone.signIn(Phone.customer().put("isTpinAvailable", isTpinAvailable).put("isTpinSet", isTpinSet)
                .put("isImpsAvailable", imps).put("isRtgsAvailable", rtgs)
                .put("isChannelSettingsAvailable", channelSettings));
        Phone.hold();
    }

    /** Slides the screen's slide control to the end, as the user does. */
    static void slide(com.ncorti.slidetoact.SlideToActView slider) {
        slider.completeSlider();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
