/*
 * Each public constructor fixes a mode and delegates to the private one, which stores every value.
 * onClick always dismisses the dialog first and then acts on the mode. context is cast to Activity
 * in modes 0 and 4, so it must be an activity there.
 */
package compat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import app.imps.activities.AccountsSummary;
import base.BaseActivity;

/**
 * OK button of BaseActivity's dialogs. Mode 0 (showActionDialog) confirms leaving the screen that
 * the tag names; mode 4 (showConfirmDialog) leaves a transfer and deactivates the beneficiary whose
 * id is the tag; mode 5 (showQrCodeDialog) shares the QR code of the account given as tag.
 */
public final class DialogConfirmListener implements View.OnClickListener {
    public final int mode;
    public final BaseActivity activity;
    public final AlertDialog dialog;
    public final String tag;
    public final Context context;
    /**
     * Set only by the mode-5 constructor and null otherwise; only case 5 reads it.
     */
    public final ImageView imageView;

    public DialogConfirmListener(BaseActivity activity, AlertDialog dialog, String tag, Context context) {
        this(activity, dialog, tag, context, 0, null);
    }

    /**
     * Any mode other than 4 or 5 falls to the default branch and behaves as mode 0.
     */
    public DialogConfirmListener(BaseActivity activity, AlertDialog dialog, String tag, BaseActivity context, int mode) {
        this(activity, dialog, tag, context, mode, null);
    }

    public DialogConfirmListener(BaseActivity activity, AlertDialog dialog, String tag, AccountsSummary context, ImageView imageView) {
        this(activity, dialog, tag, context, 5, imageView);
    }

    private DialogConfirmListener(BaseActivity activity, AlertDialog dialog, String tag, Context context, int mode, ImageView imageView) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
        this.tag = tag;
        this.context = context;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        switch (mode) {
            case 4:
                // The tag is the beneficiary id here, and the screen is finished after this call
                // returns.
                activity.deactivateBeneficiary(tag);
                ((Activity) context).finish();
                break;
            case 5:
                // The view's drawable must be a BitmapDrawable, or this cast throws
                // ClassCastException.
                Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                // Saves the QR bitmap to the device's image store with the tag as title and
                // description, and returns the stored image's URI as a string for the share
                // intent.
                String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, tag, tag);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                context.startActivity(Intent.createChooser(intent, tag));
                break;
            default:
                ((Activity) context).finish();
                break;
        }
    }
}
