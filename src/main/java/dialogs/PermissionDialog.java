package dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import app.callbacks.PermissionCallback;
import app.payload.NamePair;

import java.util.ArrayList;

/**
 * Dialog that lists the permissions the app still needs, each with why it is needed. Allow hands
 * on to the callback's onPermissionDenied, which asks for them; Deny to its showRationaleDialog.
 */
public final class PermissionDialog {
    public static PermissionDialog instance;
    public final int kind;

    public PermissionDialog(int kind) {
        this.kind = kind;
    }

    public static void show(Context context, ArrayList<NamePair> permissions, final PermissionCallback callback) {
        StringBuilder message = new StringBuilder();
        for (NamePair permission : permissions) {
            if (message.length() > 0) {
                message.append("\n\n");
            }
            message.append(permission.firstName).append("\n").append(permission.lastName);
        }
        new AlertDialog.Builder(context)
                .setTitle("Permissions Required")
                .setMessage(message.toString())
                .setCancelable(false)
                .setPositiveButton("Allow", (dialog, which) -> callback.onPermissionDenied())
                .setNegativeButton("Deny", (dialog, which) -> callback.showRationaleDialog())
                .create().show();
    }
}
