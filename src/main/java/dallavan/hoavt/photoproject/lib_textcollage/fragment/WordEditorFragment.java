/*
 * Lets the user attach a photo to each letter of a word before it becomes a sticker. onViewCreated
 * builds one square cell per layer, tagged with its index. A cell tap records the selected index,
 * opens the gallery picker and decodes the chosen photo on the thread pool with LoadBitmapTask.
 * onBitmapLoaded then stores the bitmap in the matching layer and shows it as the cell background.
 * setLayerList must be called before the view is created, because onViewCreated reads the list.
 */
package dallavan.hoavt.photoproject.lib_textcollage.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import dallavan.hoavt.photoproject.lib_textcollage.R;
import dallavan.hoavt.photoproject.lib_textcollage.listener.WordListener;
import dallavan.hoavt.photoproject.lib_textcollage.model.LayerList;
import dallavan.hoavt.photoproject.lib_textcollage.task.LoadBitmapTask;
import dallavan.hoavt.photoproject.lib_textcollage.utils.ConfigUtil;
import dallavan.hoavt.photoproject.lib_textcollage.utils.gallery.GalleryPicker;

/**
 * One cell per letter; tapping a cell picks a photo for that letter. Next hands the layers to
 * the WordListener, which adds the word to the collage and pops this screen. The layer bitmaps
 * are not recycled here: the word sticker owns them afterwards.
 */
public class WordEditorFragment extends Fragment implements View.OnClickListener, LoadBitmapTask.OnBitmapLoadedListener {
    /**
     * The same list object that WordInputFragment built; a layer's position in it matches its
     * cell's tag.
     */
    private LayerList layerList;
    private WordListener listener;
    private LinearLayout lettersLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_word_editor, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_word_back).setOnClickListener(this);
        view.findViewById(R.id.btn_word_next).setOnClickListener(this);
        lettersLayout = (LinearLayout) view.findViewById(R.id.ll_word_letters);
        // Cells are 80 dp squares, e.g. 160 px at density 2.0.
        int size = (int) (80 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < layerList.size(); i++) {
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(40);
            cell.setBackgroundColor(0xFFDDDDDD);
            cell.setText(layerList.get(i).getText());
            // The tag holds the layer index, so onClick can tell a cell apart after it has checked
            // the two button ids.
            cell.setTag(i);
            cell.setOnClickListener(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Margins are raw pixels, not dp.
            params.setMargins(4, 4, 4, 4);
            lettersLayout.addView(cell, params);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_word_back) {
            getActivity().onBackPressed();
        } else if (v.getId() == R.id.btn_word_next) {
            // Without a listener, Next does nothing.
            if (listener != null) {
                listener.onWordsChanged(layerList);
            }
        } else {
            // The index is captured here so the picker callback still knows which letter was
            // tapped when it fires later.
            final int index = (int) v.getTag();
            layerList.setSelectedIndex(index);
            GalleryPicker.open(getActivity(), false, new GalleryFinal.OnHandlerResultCallback() {
                @Override
                public void onHandlerSuccess(int requestCode, List<PhotoInfo> resultList) {
                    // The task returns the index as position, so the result lands on the tapped
                    // letter; only the first picked photo is used, decoded up to ConfigUtil's
                    // maximum, with half the screen width as the second argument.
                    new LoadBitmapTask(getContext(), index, ConfigUtil.getMaxSize())
                            .setListener(WordEditorFragment.this)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, resultList.get(0).getPhotoPath(),
                                    getResources().getDisplayMetrics().widthPixels / 2);
                }

                @Override
                public void onHandlerFailure(int requestCode, String msg) {
                    // Concatenating with "" turns a null message into the text "null".
                    Toast.makeText(getContext(), "" + msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * The layer recycles its old bitmap, so the cell gets the new one in the same call.
     */
    @Override
    public void onBitmapLoaded(int position, Bitmap bmp, boolean outOfMemory) {
        // On out of memory the layer and its cell keep their earlier state.
        if (outOfMemory) {
            Toast.makeText(getContext(), R.string.word_out_of_memory, Toast.LENGTH_SHORT).show();
        } else if (bmp != null) {
            layerList.get(position).setBitmap(bmp);
            // Relies on the cell for a position being the layout's child at that position, since
            // cells were added in layer order.
            lettersLayout.getChildAt(position).setBackgroundDrawable(new BitmapDrawable(getResources(), bmp));
        }
    }

    public WordEditorFragment setLayerList(LayerList layerList) {
        this.layerList = layerList;
        return this;
    }

    public WordEditorFragment setListener(WordListener listener) {
        this.listener = listener;
        return this;
    }
}
