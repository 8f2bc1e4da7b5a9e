package com.app.photocollage.ui.editor.border;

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

/**
 * Horizontal toolbar of editor tools. The adapter reports actions to this fragment, which forwards
 * each one to the host listener and drops it while none is set.
 */
public class MenuEditorFragment extends BaseFragment implements EditorActionListener {

    private EditorToolAdapter menuAdapter;

    private EditorActionListener listener;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;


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

        recyclerView = (RecyclerView) getView().findViewById(R.id.listEditor);
        menuAdapter = new EditorToolAdapter(activity);
        // The adapter's listener is this fragment, not the host. That lets setListener attach or
        // replace the host at any time without rebuilding the adapter.
        menuAdapter.setListener(this);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Adds 35 of spacing between toolbar items.
        recyclerView.addItemDecoration(new SpacingDecoration(35));
        recyclerView.setAdapter(menuAdapter);
    }

    /**
     * Returns -1 when the list view is not found and 0 before the first layout pass, since
     * getHeight is 0 until then. This must be called after the view is created, because it uses
     * getView().
     */
    public int getListHeight() {
        View v = getView().findViewById(R.id.listEditor);
        return v == null ? -1 : v.getHeight();
    }

    /**
     * Returns this for chaining. The listener may be set before or after the view is created.
     */
    public MenuEditorFragment setListener(EditorActionListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Every action override below follows the same null-checked forwarding pattern.
     */
    @Override
    public void onLayoutClick() {
        if (this.listener != null) {
            this.listener.onLayoutClick();
        }
    }

    @Override
    public void onBorderClick() {
        if (this.listener != null) {
            this.listener.onBorderClick();
        }
    }

    @Override
    public void onBackgroundClick() {
        if (this.listener != null) {
            this.listener.onBackgroundClick();
        }
    }

    @Override
    public void onStickerClick() {
        if (this.listener != null) {
            this.listener.onStickerClick();
        }
    }

    @Override
    public void onTextClick() {
        if (this.listener != null) {
            this.listener.onTextClick();
        }
    }

    @Override
    public void onFilterClick() {
        if (this.listener != null) {
            this.listener.onFilterClick();
        }
    }

    @Override
    public void onRatioClick() {
        if (this.listener != null) {
            this.listener.onRatioClick();
        }
    }

    @Override
    public void onSwapClick() {
        if (this.listener != null) {
            this.listener.onSwapClick();
        }
    }

    @Override
    public void onRotateClick() {
        if (this.listener != null) {
            this.listener.onRotateClick();
        }
    }

    @Override
    public void onFlipClick() {
        if (this.listener != null) {
            this.listener.onFlipClick();
        }
    }

    @Override
    public void onCropClick() {
        if (this.listener != null) {
            this.listener.onCropClick();
        }
    }

    @Override
    public void onReplaceClick() {
        if (this.listener != null) {
            this.listener.onReplaceClick();
        }
    }

    @Override
    public void onDeleteClick() {
        if (this.listener != null) {
            this.listener.onDeleteClick();
        }
    }
}
