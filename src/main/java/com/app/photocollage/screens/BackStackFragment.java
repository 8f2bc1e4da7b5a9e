package com.app.photocollage.screens;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.collage.photoframe.R;
import com.app.photocollage.BuildConfig;
import com.app.photocollage.fragment.BaseFragment;

/**
 * The info page: app name and version. It is added over the current screen on the back stack, so
 * back (the button or the key) pops it.
 */
public class BackStackFragment extends BaseFragment implements View.OnClickListener {

    public static BackStackFragment newInstance() {
        return new BackStackFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_back_stack, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_version)).setText(BuildConfig.VERSION_NAME);
        view.findViewById(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
