package app.imps.payments;

import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

import java.util.Map;

import app.callbacks.PermissionCallback;

/**
 * Storage permission flow of the passbook statement button. Allow in the explanation dialog asks
 * for the permission and marks the check as pending, so onResume checks again once the system
 * dialog has closed and then opens the filter dialog; Deny leaves the filter dialog closed.
 */
public final class PassbookPermissionHandler implements ActivityResultCallback<Map<String, Boolean>>, PermissionCallback {
    public final PassbookFragment fragment;

    public PassbookPermissionHandler(PassbookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Map<String, Boolean> result) {
        Log.i("permissions", "" + result);
    }

    @Override
    public final void onPermissionDenied() {
        fragment.pendingPermissionCheck = true;
        fragment.permissionLauncher.launch(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
    }

    @Override
    public final void showRationaleDialog() {
        Log.i("permissions", "storage permission refused");
    }
}
