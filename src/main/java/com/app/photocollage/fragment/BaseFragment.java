/*
 * Base for the app's fragments; from onAttach on, it keeps the hosting activity in two protected
 * fields.
 */
package com.app.photocollage.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public abstract class BaseFragment extends Fragment {

    private static final String TAG = BaseFragment.class.getSimpleName();

    protected FragmentActivity activity, mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws if the host is not a FragmentActivity. Before attach, both fields are
        // null.
        this.activity = this.mContext = (FragmentActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
