/*
 * Launches the app the way the launcher does, follows Splash's hand-off to the screen it starts,
 * builds that screen and lets its main looper run for two seconds. It then prints the screen's
 * class name and the text of its visible text views. It reuses StartTest's device setup and launch
 * helper, and deviceReady must run before start.
 */
package app.imps;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, as an example (not a test): the app launched as Android launches it, run to its
 * first screen, which is printed. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void run() throws Exception {
        StartTest.deviceReady();
        Intent next = StartTest.start();
        // The intent's component names the class to build. asSubclass throws ClassCastException if
        // that class is not an Activity, and setup drives it through create, start and resume.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        // Runs work posted to the main looper within the next two seconds, so text filled in after
        // resume is there to print.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("First screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth first in child order and prints each visible TextView; a view that
     * is invisible or gone is skipped together with all its children.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Text wins over hint. An empty field with hint Password prints (Password), and a
            // field with neither prints nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString() : text.getHint() == null ? "" : "(" + text.getHint() + ")";
            if (!shown.isEmpty()) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
