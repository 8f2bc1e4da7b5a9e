/*
 * Shows a horizontal row of photo-editing tools and passes each tool action on to a host listener.
 * In onViewCreated the adapter gets this fragment as its listener, so every tool click arrives at
 * one of the EditorActionListener methods below. Each of those methods forwards the same call to
 * the listener given through setListener, and does nothing if none is set. Because setListener
 * returns the fragment, it can be chained onto newInstance.
 */
package com.app.photocollage.fragment.collage.photo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.collage.photoframe.R;
import com.app.photocollage.adapter.EditorToolAdapter;
import com.app.photocollage.adapter.SpacingDecoration;
import com.app.photocollage.listener.EditorActionListener;
import com.app.photocollage.fragment.BaseFragment;

public class BottomMenuEditorFragment extends BaseFragment implements EditorActionListener {

    /**
     * Built in onViewCreated, so it exists only once the view has been created.
     */
    private EditorToolAdapter menuAdapter;

    /**
     * May be null at any time. Every callback checks it before forwarding, so a missing host drops
     * the action instead of crashing.
     */
    private EditorActionListener listener;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;


    public static BottomMenuEditorFragment newInstance() {
        BottomMenuEditorFragment fragment = new BottomMenuEditorFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu_editor, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getView() is the view just returned by onCreateView, so it is not null here.
        recyclerView = (RecyclerView) getView().findViewById(R.id.listEditor);
        menuAdapter = new EditorToolAdapter(activity);
        // Routes the adapter's tool clicks into this fragment's callbacks, which then relay them
        // to the host listener.
        menuAdapter.setListener(this);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingDecoration(35));
        recyclerView.setAdapter(menuAdapter);
    }

    /**
     * Returns -1 when the list view is not in the layout. Before the first layout pass,
     * getHeight() gives 0. getView() must not be null, so call this only while the fragment's view
     * exists.
     */
    public int getListHeight() {
        View v = getView().findViewById(R.id.listEditor);
        return v == null ? -1 : v.getHeight();
    }

    /**
     * Returns this so it can be chained, e.g. newInstance().setListener(host). It can be called
     * before or after the view exists, because nothing reads the field until a tool is clicked.
     */
    public BottomMenuEditorFragment setListener(EditorActionListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Every callback from here to the end has the same shape: a null-checked pass-through of the
     * same method to the host listener, with no work done locally.
     */
    @Override
    public void onMoveUpPhoto() {
        if (this.listener != null) {
            this.listener.onMoveUpPhoto();
        }
    }

    @Override
    public void onChangedPathBorderPhoto() {
        if (this.listener != null) {
            this.listener.onChangedPathBorderPhoto();
        }
    }

    @Override
    public void onMoveDownPhoto() {
        if (this.listener != null) {
            this.listener.onMoveDownPhoto();
        }
    }

    @Override
    public void onMoveLeftPhoto() {
        if (this.listener != null) {
            this.listener.onMoveLeftPhoto();
        }
    }

    @Override
    public void onMoveRightPhoto() {
        if (this.listener != null) {
            this.listener.onMoveRightPhoto();
        }
    }

    @Override
    public void onApplyFilter() {
        if (this.listener != null) {
            this.listener.onApplyFilter();
        }
    }

    @Override
    public void onZoomInPhoto() {
        if (this.listener != null) {
            this.listener.onZoomInPhoto();
        }
    }

    @Override
    public void onZoomOutPhoto() {
        if (this.listener != null) {
            this.listener.onZoomOutPhoto();
        }
    }

    @Override
    public void onRotate90Photo() {
        if (this.listener != null) {
            this.listener.onRotate90Photo();
        }
    }

    @Override
    public void onFlipPhoto() {
        if (this.listener != null) {
            this.listener.onFlipPhoto();
        }
    }

    @Override
    public void onMirror90Photo() {
        if (this.listener != null) {
            this.listener.onMirror90Photo();
        }
    }

    @Override
    public void onReplacePhoto() {
        if (this.listener != null) {
            this.listener.onReplacePhoto();
        }
    }

    @Override
    public void onDeletePhoto() {
        if (this.listener != null) {
            this.listener.onDeletePhoto();
        }
    }
}
