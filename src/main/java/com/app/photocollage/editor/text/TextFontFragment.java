/*
 * Builds and shows the font-picker panel of the text editor. On view creation it fills one list in
 * a fixed order: a "Default" entry, then stored fonts whose files still exist, then the bundled
 * asset fonts. It hands that list to a FontAdapter in a vertical RecyclerView. After layout it
 * slides the panel so it sits above the tab strip and reports that offset. Font picks from the
 * adapter come back through onFontSelected and go on to the FontTabListener, if one is set.
 */
package com.app.photocollage.editor.text;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.collage.photoframe.R;
import com.app.photocollage.adapter.FontAdapter;
import com.app.photocollage.model.FontItem;
import com.app.photocollage.util.FontRepository;
import com.lib.collageview.helpers.CollageLog;
import com.lib.collageview.helpers.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TextFontFragment extends TextTabFragment implements FontAdapter.FontListener{
    private static final String TAG = TextFontFragment.class.getSimpleName();
    /**
     * Labels for the bundled asset fonts. Entry k labels the file font/f(k+1).ttf, and the array
     * length is also the loop bound in loadCustomFonts and the count passed to FontAdapter.
     */
    private static final String[] FONT_NAMES = {
            "Coiny-regular",
            "Champagne & limousines",
            "Digs my hart"
    };
    private RecyclerView recyclerView = null;
    private FontAdapter adapter = null;
    /**
     * Rebuilt from empty on every onViewCreated, so entries do not pile up when the view is
     * recreated.
     */
    private List<FontItem> fontItems = null;
    /**
     * Receives typeface picks and the computed panel offset; each callback is skipped while this
     * is null.
     */
    private FontTabListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CollageLog.log("TESTINFO","onCreateView: text format");
        return inflater.inflate(R.layout.fragment_tab_font_text, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CollageLog.log("TESTINFO","onViewCreated: vao text font");

        fontItems = new ArrayList<>();

        CollageLog.log(TAG,"size 1="+fontItems.size());
        loadDownloadedFonts();
        CollageLog.log(TAG,"size 2="+fontItems.size());
        loadCustomFonts();
        CollageLog.log(TAG,"size 3="+fontItems.size());

        setupRecyclerView();

        view.findViewById(R.id.ivExpand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expandListener != null) {
                    expandListener.onExpand(TextTabFragment.ALIGN_LEFT);
                }
            }
        });
        // Runs after the view has been laid out, so view.getHeight() holds the measured panel
        // height rather than 0.
        view.post(new Runnable() {
            @Override
            public void run() {
                CollageLog.log(TAG,"screenHeight="+getResources().getDisplayMetrics().heightPixels+"_viewHeight="+view.getHeight());
                // place the panel directly above the tab layout
                float height = ScreenUtils.getScreenHeight(getContext())
                        - view.getHeight()
                        - getArguments().getFloat("EXTRA_TAB_LAYOUT_HEIGHT")
                        -ScreenUtils.getStatusBarHeight(getContext());
                // For example, screen 1920, panel 600, tab layout 150 and status bar 75 give
                // 1920-600-150-75 = 1095, so the panel is shifted down 1095 px. The tab layout
                // height comes from the "EXTRA_TAB_LAYOUT_HEIGHT" argument that
                // TextTabsFragment.showTabFragment puts before adding this fragment.
                view.setTranslationY(height);


                CollageLog.log(TAG,"Utils.getScreenHeight(getContext())="+ScreenUtils.getScreenHeight(getContext()));
                CollageLog.log(TAG,"getArguments().getFloat(Statistic.EXTRA_TAB_LAYOUT_HEIGHT)="+getArguments().getFloat("EXTRA_TAB_LAYOUT_HEIGHT"));
                CollageLog.log(TAG,"Utils.getStatusBarHeight(getContext())="+ScreenUtils.getStatusBarHeight(getContext()));
                CollageLog.log(TAG,"height="+height);


                if (listener != null) {
                    listener.onHeightChanged(height);
                }
            }
        });
        // The empty listener makes the root view clickable, so taps on the panel background are
        // consumed and do not reach views behind it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    //for custom font in project
    private void loadCustomFonts() {
        String path;
        String name;
        // The loop is 1-based so the number fits the file name, and FONT_NAMES is read at i - 1.
        for (int i = 1; i <= FONT_NAMES.length; i++) {
            // Pads to two digits: i = 1 gives "font/f01.ttf" and i = 10 gives "font/f10.ttf".
            path = "font/f" + (i < 10 ? "0" : "") + i + ".ttf";
            name = FONT_NAMES[i - 1];
            FontItem item = new FontItem(name, path);
            CollageLog.log("tabtext","setCustomFonts: "+path);
            fontItems.add(item);
        }
    }

    // "Default" entry, then the stored fonts whose files exist
    private void loadDownloadedFonts() {

        // Stored fonts are read through FontRepository, and each is added only if its file path
        // still exists on disk.
        List<FontRepository.DownloadedFont> downloadedFonts = FontRepository.getDownloadedFonts();

        // Always the first entry, with an empty path.
        FontItem item = new FontItem("Default", "");
        fontItems.add(item);
        int fontSize = downloadedFonts.size();
        CollageLog.log(TAG,"LOCAL fontSize="+fontSize);
        for(int i=0;i<fontSize;i++){
            String path = downloadedFonts.get(i).path;
            String name = downloadedFonts.get(i).name;
            CollageLog.log(TAG,i+"="+name);
            item = new FontItem(name, path);
            // Stale records whose files were deleted are skipped silently, so the list can hold
            // fewer entries than downloadedFonts.
            if (!new File(item.getPath()).exists()) {
                continue;
            }
            fontItems.add(item);
        }
    }

    private void setupRecyclerView() {
        // Must run after both load methods, because the adapter gets the filled list. getView() is
        // already set while onViewCreated runs, so findViewById works here.
        adapter = new FontAdapter(getContext(), fontItems, FONT_NAMES.length);
        adapter.setListener(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView = (RecyclerView) getView().findViewById(R.id.recycle_view_text_font);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Called by FontAdapter. The typeface goes straight to the listener; in TextTabsFragment that
     * listener forwards it again to its own TextTabsListener.
     */
    @Override
    public void onFontSelected(Typeface typeface) {
        if (listener != null) {
            listener.onTypefaceChanged(typeface);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public TextFontFragment setListener(FontTabListener listener) {
        this.listener = listener;
        return this;
    }

    public interface FontTabListener {
        void onTypefaceChanged(Typeface typeface);

        void onHeightChanged(float height);
    }
}
