/*
 * Relays editor option events the way TextEventFragment does, but with no expand button or
 * self-positioning. onViewCreated creates the adapter and makes this fragment its listener, so
 * nothing is relayed until the view exists. The outside listener is read on each event, so
 * setListener may be called before or after that. newInstance attaches an empty arguments bundle.
 */
package com.app.photocollage.fragment.collage.sticker;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.collage.photoframe.R;
import com.app.photocollage.adapter.EditorOptionAdapter;
import com.app.photocollage.adapter.SpacingDecoration;
import com.app.photocollage.fragment.BaseFragment;
import com.app.photocollage.listener.EditorListener;

/**
 * Shows the editor options as a horizontal list and passes each option event from the adapter on to
 * the listener set through setListener. Events that arrive before a listener is set are dropped.
 */
public class MenuEditorFragment extends BaseFragment implements EditorListener {
    private RecyclerView listEditor;
    /**
     * Null until onViewCreated builds it.
     */
    private EditorOptionAdapter adapter = null;
    private EditorListener listener;

    public static MenuEditorFragment newInstance() {
        MenuEditorFragment fragment = new MenuEditorFragment();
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

        //items
        adapter = new EditorOptionAdapter(activity);
        // The adapter calls this fragment's EditorListener methods, which relay to listener.
        adapter.setListener(this);

        //recyclerview
        listEditor = (RecyclerView) getView().findViewById(R.id.listEditor);
        listEditor.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        listEditor.setAdapter(adapter);
        // Added on each newly inflated list, so spacing does not stack across view recreation.
        listEditor.addItemDecoration(new SpacingDecoration(35));

    }

    /**
     * Returns this so it can be chained onto newInstance().
     */
    public MenuEditorFragment setListener(EditorListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Every option method follows the same rule: forward the event if a listener is set,
     * otherwise do nothing.
     */
    @Override
    public void openOpacityFragment() {
        if (listener != null) {
            listener.openOpacityFragment();
        }
    }


    /**
     * Rotation, move and flip events carry no arguments; which sticker they affect is left to the
     * listener.
     */
    @Override
    public void onRotateStickerRight() {
        if (listener != null) {
            listener.onRotateStickerRight();
        }
    }

    @Override
    public void onRotateStickerLeft() {
        if (listener != null) {
            listener.onRotateStickerLeft();
        }
    }


    @Override
    public void onMoveStickerUp() {
        if (listener != null) {
            listener.onMoveStickerUp();
        }
    }

    @Override
    public void onMoveStickerDown() {
        if (listener != null) {
            listener.onMoveStickerDown();
        }
    }


    @Override
    public void onMoveStickerLeft() {
        if (listener != null) {
            listener.onMoveStickerLeft();
        }
    }


    @Override
    public void onMoveStickerRight() {
        if (listener != null) {
            listener.onMoveStickerRight();
        }
    }


    @Override
    public void onFlipStickerHorizontal() {
        if (listener != null) {
            listener.onFlipStickerHorizontal();
        }
    }


    @Override
    public void onFlipStickerVertical() {
        if (listener != null) {
            listener.onFlipStickerVertical();
        }
    }

}
