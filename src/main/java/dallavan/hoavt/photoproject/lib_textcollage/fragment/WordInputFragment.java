/*
 * First step of word entry. It splits the word argument into one Layer per character, indexed by
 * position, and shows the joined word. On Next it hands the same LayerList and listener to a new
 * WordEditorFragment, which it adds in its own container.
 */
package dallavan.hoavt.photoproject.lib_textcollage.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dallavan.hoavt.photoproject.lib_textcollage.R;
import dallavan.hoavt.photoproject.lib_textcollage.listener.WordListener;
import dallavan.hoavt.photoproject.lib_textcollage.model.Layer;
import dallavan.hoavt.photoproject.lib_textcollage.model.LayerList;

/**
 * Shows the word from EXTRA_WORD_INPUT, one layer per character (spaces included). Next swaps
 * this screen for WordEditorFragment in the same container.
 */
public class WordInputFragment extends Fragment implements View.OnClickListener {
    private WordListener listener;
    /**
     * Created once per fragment and cleared before each rebuild.
     */
    private LayerList layerList = new LayerList();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_word_input, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be set; a missing key gives an empty word and so an editor with no cells.
        String word = getArguments().getString("EXTRA_WORD_INPUT", "");
        // onViewCreated runs again whenever the view is recreated, and clearing first keeps the
        // letters from doubling.
        layerList.clear();
        for (int i = 0; i < word.length(); i++) {
            Layer layer = new Layer();
            layer.setIndex(i);
            // charAt works per UTF-16 unit, so a character outside the basic plane becomes two
            // layers.
            layer.setText(String.valueOf(word.charAt(i)));
            layerList.add(layer);
        }
        ((TextView) view.findViewById(R.id.tv_word)).setText(layerList.getWord());
        view.findViewById(R.id.btn_word_back).setOnClickListener(this);
        view.findViewById(R.id.btn_word_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_word_back) {
            getActivity().onBackPressed();
        } else if (v.getId() == R.id.btn_word_next) {
            // The editor receives the same list object, so photos picked there are stored on these
            // layers.
            WordEditorFragment editor = new WordEditorFragment().setLayerList(layerList).setListener(listener);
            // Pops the top back-stack entry before the editor is added under its own entry.
            getFragmentManager().popBackStack();
            // getId() is this fragment's container id, so the editor appears where this screen
            // was.
            getFragmentManager().beginTransaction()
                    .add(getId(), editor, WordEditorFragment.class.getSimpleName())
                    .addToBackStack(WordEditorFragment.class.getSimpleName())
                    .commit();
        }
    }

    public WordInputFragment setListener(WordListener listener) {
        this.listener = listener;
        return this;
    }
}
