/*
 * Shows the app's version name, read from PackageManager, and a build number set in code, each
 * with a short text prefix.
 */
package app.imps.payments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class VersionFragment
        extends Fragment {
    public String versionName = "";
    public int buildNumber;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131492997, container, false);
        TextView versionText = view.findViewById(2131296970);
        TextView buildText = view.findViewById(2131297084);
        try {
            // getPackageInfo with flags 0 looks up this app's own package. If the lookup throws,
            // buildNumber is never assigned, so the screen shows "Version. " with an empty name
            // and "Build. 0".
            this.versionName = this.getActivity().getPackageManager().getPackageInfo(this.getActivity().getPackageName(), 0).versionName;
            buildNumber = 3;
        } catch (Exception e) {
            e.printStackTrace();
        }
        versionText.setText("Version. " + versionName);
        buildText.setText("Build. " + buildNumber);
        return view;
    }
}
