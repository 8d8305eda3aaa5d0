package app.callbacks;

/**
 * The two answers to the permission dialog: Deny shows why the permissions are needed, Allow goes
 * on to ask for them.
 */
public interface PermissionCallback {
    void showRationaleDialog();

    void onPermissionDenied();
}
