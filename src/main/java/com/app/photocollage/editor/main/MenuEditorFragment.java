package com.app.photocollage.editor.main;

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
 * Shows the editor options as a horizontal list and passes each relayEvent from the adapter on to
 * the listener set through setListener. Events that arrive before a listener is set are dropped.
 */
public class MenuEditorFragment extends BaseFragment implements EditorListener {
    private RecyclerView listEditor;
    private EditorOptionAdapter adapter = null;
    private EditorListener listener;

    /**
     * The arguments bundle is empty, and this class never reads it.
     */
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
        // The adapter reports to this fragment rather than to the outer listener, so the outer
        // listener can be set or replaced at any time before a click.
        adapter.setListener(this);

        //recyclerview
        listEditor = (RecyclerView) getView().findViewById(R.id.listEditor);
        listEditor.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        listEditor.setAdapter(adapter);
        // The spacing value 35 is the same one TextEventFragment uses, so both option strips keep
        // matching gaps.
        listEditor.addItemDecoration(new SpacingDecoration(35));

    }

    /**
     * Returns this so it can be chained after newInstance(). The listener is only read when an
     * event arrives, so it may be set before or after the view exists.
     */
    public MenuEditorFragment setListener(EditorListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Every relayEvent method follows the same rule: forward the event if a listener is set,
     * otherwise do nothing.
     */
    @Override
    public void relayEvent1() {
        if (listener != null) {
            listener.relayEvent1();
        }
    }


    @Override
    public void relayEvent2() {
        if (listener != null) {
            listener.relayEvent2();
        }
    }

    @Override
    public void relayEvent3() {
        if (listener != null) {
            listener.relayEvent3();
        }
    }


    @Override
    public void relayEvent4() {
        if (listener != null) {
            listener.relayEvent4();
        }
    }

    @Override
    public void relayEvent5() {
        if (listener != null) {
            listener.relayEvent5();
        }
    }


    @Override
    public void relayEvent6() {
        if (listener != null) {
            listener.relayEvent6();
        }
    }


    @Override
    public void relayEvent7() {
        if (listener != null) {
            listener.relayEvent7();
        }
    }


    @Override
    public void relayEvent8() {
        if (listener != null) {
            listener.relayEvent8();
        }
    }


    @Override
    public void relayEvent9() {
        if (listener != null) {
            listener.relayEvent9();
        }
    }

}
