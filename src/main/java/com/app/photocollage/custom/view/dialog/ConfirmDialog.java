package com.app.photocollage.custom.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.app.collage.photoframe.R;

/**
 * A message with OK, which runs the given listener, and keep editing, which only closes it.
 */
public class ConfirmDialog {

    public static void show(Context context, String message, DialogInterface.OnClickListener onOk) {
        new AlertDialog.Builder(context, R.style.AlertDialogCustom)
                .setCancelable(false)
                .setMessage(message)
                .setNegativeButton(R.string.keep_editing, null)
                .setPositiveButton(R.string.ok, onOk)
                .show();
    }
}
