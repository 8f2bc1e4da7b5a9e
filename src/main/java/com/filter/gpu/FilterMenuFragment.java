/*
 * Shows the filter thumbnails in a horizontal list with cancel and apply buttons, sending
 * thumbnail taps to the item listener and button taps to the menu listener. Both listeners are set
 * only by newInstance and held in plain fields, so the fragment has to be built through
 * newInstance before it is shown.
 */
package com.filter.gpu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The filter list shown in FilterEditFragment's bottombar. Cancel drops the preview and closes the
 * menu; apply keeps the preview (the menu listener closes the menu).
 */
public class FilterMenuFragment extends Fragment implements View.OnClickListener {

    public interface OnMenuListener {
        void onBitmapChanged();

        void onBitmapSaved();
    }

    private FilterAdapter.OnItemListener itemListener;
    private OnMenuListener menuListener;

    /**
     * args holds the asset names under "SUBFILER"; the listeners live only in this instance.
     */
    public static FilterMenuFragment newInstance(Bundle args, FilterAdapter.OnItemListener itemListener, OnMenuListener menuListener) {
        FilterMenuFragment fragment = new FilterMenuFragment();
        fragment.itemListener = itemListener;
        fragment.menuListener = menuListener;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_menu, container, false);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.list_filter);
        list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The names come from the "SUBFILER" string list in the arguments, which are read here, so
        // the args passed to newInstance must not be null.
        list.setAdapter(new FilterAdapter(getArguments().getStringArrayList("SUBFILER"), itemListener));
        view.findViewById(R.id.btn_filter_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_filter_apply).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the cancel and apply buttons get this listener, so any click other than cancel
        // counts as apply. Cancel notifies the listener first and then pops the back stack.
        if (v.getId() == R.id.btn_filter_cancel) {
            menuListener.onBitmapChanged();
            getActivity().getSupportFragmentManager().popBackStack();
        } else {
            menuListener.onBitmapSaved();
        }
    }
}
