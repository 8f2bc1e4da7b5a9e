/*
 * Shows a short toast whose view is inflated from a custom layout, with the message put in its
 * text view. showToast builds and shows one in a single call.
 */
package com.app.photocollage.custom.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.app.collage.photoframe.R;

public class CustomToast extends Toast{
    public CustomToast(Context context, Activity activity, String message) {
        super(context);
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast, null);

        // The layout must contain a view with id tvToast. Otherwise tv is null and setText throws
        // a NullPointerException.
        TextView tv = (TextView) layout.findViewById(R.id.tvToast);
        tv.setText(message);

        setDuration(Toast.LENGTH_SHORT);
        setView(layout);
    }
    /**
     * Each call builds a new toast. The activity supplies only the inflater, and the context is
     * passed to the Toast itself.
     */
    public static void showToast (Context context, Activity activity,String message) {
        CustomToast  toast = new CustomToast(context, activity, message);
        toast.show();
    }
}
