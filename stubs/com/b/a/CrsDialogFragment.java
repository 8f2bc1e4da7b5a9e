// Plain stand-in for the exit / cross-promotion dialog of the ad service (not to be had):
// an exit confirmation whose positive button calls onExitConfirmed() on the host; with no host
// callback (the navigation button) the cross-promotion list, empty here.
package com.b.a;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.app.collage.photoframe.R;

public class CrsDialogFragment extends DialogFragment {

    /** The host's callback when the user confirms the exit. */
    public interface ExitListener {
        void onExitConfirmed();
    }

    private ExitListener listener;

    /** The service warmed up here; there is nothing to load. */
    public static void init(Context context) {
    }

    public CrsDialogFragment setExitListener(ExitListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(listener != null ? R.string.crs_exit_message : R.string.crs_more_apps)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onExitConfirmed();
                        }
                    }
                })
                .create();
    }
}
