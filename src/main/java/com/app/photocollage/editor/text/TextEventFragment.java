/*
 * Shows the editor options in a horizontal list and relays each option event from its adapter to
 * an outside EditorListener, dropping events while none is set. The expand icon reports
 * ALIGN_JUSTIFY to the inherited expand listener. Once laid out, the panel shifts itself down by a
 * translation computed from the screen height, its own height, the tab layout height passed in the
 * arguments and the status bar height.
 */
package com.app.photocollage.editor.text;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.collage.photoframe.R;
import com.app.photocollage.adapter.EditorOptionAdapter;
import com.app.photocollage.adapter.SpacingDecoration;
import com.app.photocollage.listener.EditorListener;
import com.lib.collageview.helpers.ScreenUtils;

public class TextEventFragment extends TextTabFragment implements EditorListener {

    private EditorListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_event_text, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //recycler view
        RecyclerView listTextEditor;
        EditorOptionAdapter adapterTextEditor;
        //items
        adapterTextEditor = new EditorOptionAdapter(activity);
        // The adapter calls back into this fragment, which relays each event through listener.
        adapterTextEditor.setListener(this);
        listTextEditor = (RecyclerView) getView().findViewById(R.id.listTextEditor);
        listTextEditor.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        listTextEditor.setAdapter(adapterTextEditor);

        listTextEditor.addItemDecoration(new SpacingDecoration(35));

        view.findViewById(R.id.ivExpand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expandListener != null) {
                    // ALIGN_JUSTIFY (3) is passed as the tab index, so the expand listener
                    // identifies this tab by that value.
                    expandListener.onExpand(TextTabFragment.ALIGN_JUSTIFY);
                }
            }
        });
        // Posted so it runs after layout; before that view.getHeight() would still be 0.
        view.post(new Runnable() {
            @Override
            public void run() {
                // Example: screen 1920, view 400, tab layout 150, status bar 60 gives 1920 - 400 -
                // 150 - 60 = 1310 px down. Arguments must be set; a missing
                // EXTRA_TAB_LAYOUT_HEIGHT reads as 0.
                float height = ScreenUtils.getScreenHeight(getContext()) - view.getHeight()
                        - getArguments().getFloat("EXTRA_TAB_LAYOUT_HEIGHT") - ScreenUtils.getStatusBarHeight(getContext());
                view.setTranslationY(height);
            }
        });

        // An empty click listener makes the panel clickable, so taps on it are consumed and do not
        // reach views underneath.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * Each option method is forwarded only when a listener is set. Otherwise the event is
     * dropped.
     */
    @Override
    public void openOpacityFragment() {
        if (listener != null) {
            listener.openOpacityFragment();
        }
    }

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

    /**
     * The field is read on every event, so this can be called before or after the view is created.
     */
    public TextEventFragment setListener(EditorListener listener) {
        this.listener = listener;
        return this;
    }
}
