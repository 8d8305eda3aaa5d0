/*
 * Shows a dialog fragment whose view plays the preloader Lottie animation in a loop, with the
 * window widened to the whole screen in onStart once the dialog exists. onCreate picks the style,
 * onCreateView inflates the layout and starts playback, and the playing view is kept in the public
 * loaderAnimation field.
 */
package app.imps.payments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;

// Full-screen dialog showing the preloader animation.
public class LoaderDialogFragment extends DialogFragment {
    public LottieAnimationView loaderAnimation;

    public LoaderDialogFragment() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL; the second argument is a theme resource.
        setStyle(0, 2131886336);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View inflate = inflater.inflate(2131492982, container, false);
        this.loaderAnimation = (LottieAnimationView) inflate.findViewById(2131296353);
        // Bitmaps that the animation JSON refers to are looked up under the images/ asset folder.
        this.loaderAnimation.setImageAssetsFolder("images/");
        this.loaderAnimation.setAnimation("images/preloader.json");
        this.loaderAnimation.loop(true);
        this.loaderAnimation.playAnimation();
        return inflate;
    }

    // Stretches the dialog window to the full screen.
    @Override
    public final void onStart() {
        super.onStart();
        try {
            Dialog dialog = getDialog();
            if (dialog != null) {
                // -1 is MATCH_PARENT for both width and height.
                dialog.getWindow().setLayout(-1, -1);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public LoaderDialogFragment(int i) {
    }
}
