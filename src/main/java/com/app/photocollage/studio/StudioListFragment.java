/*
 * Shows GalleryHelper's shared photo list in a vertical RecyclerView and passes selection changes
 * from its StudioAdapter up to a SelectionListener. On view creation it either runs a CleanupTask,
 * whose completion callback builds the adapter, or clears the selection and builds the adapter at
 * once. The photo data stays in GalleryHelper.photos, which this fragment hands out through
 * getPhotos and the detail screen edits. The fragment itself owns only the adapter, the
 * empty-state text and the running task.
 */
package com.app.photocollage.studio;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.collage.photoframe.R;
import com.app.photocollage.adapter.StudioAdapter;
import com.app.photocollage.custom.view.MyTextView;
import com.app.photocollage.fragment.BaseFragment;
import com.app.photocollage.model.GalleryPhoto;
import com.app.photocollage.task.CleanupTask;
import com.app.photocollage.util.GalleryHelper;
import com.lib.collageview.helpers.CollageLog;

import java.util.ArrayList;

/**
 * Lists the studio photos and reports selection changes to a
 * {@link SelectionListener}.
 */
public class StudioListFragment extends BaseFragment implements StudioAdapter.StudioListener, CleanupTask.CompletionCallback {

    /**
     * Null until refreshList runs, which may wait for CleanupTask, so getAdapter can return null
     * before then.
     */
    private StudioAdapter adapter;
    private CleanupTask cleanupTask;
    private MyTextView emptyView;
    /**
     * Set by the hosting StudioFragment. While it is null, selection changes are only logged and
     * the empty view is not refreshed.
     */
    private SelectionListener listener;

    public StudioListFragment() {
    }

    public static StudioListFragment newInstance() {
        return new StudioListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_studio_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        emptyView = (MyTextView) view.findViewById(R.id.tvNoPicture);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        // Makes sure the shared list exists before size() is read below and in updateEmptyView.
        if (GalleryHelper.photos == null) {
            GalleryHelper.photos = new ArrayList<>();
        }
        // This reduces to "list empty or savedSinceLastScan set". In either case the flag is cleared and
        // CleanupTask runs, and its onComplete builds the adapter. Otherwise the selection is
        // cleared and the adapter is built right away.
        if ((GalleryHelper.photos.size() == 0 && !GalleryHelper.savedSinceLastScan) || GalleryHelper.savedSinceLastScan) {
            if (GalleryHelper.savedSinceLastScan) {
                GalleryHelper.savedSinceLastScan = false;
            }
            // The task gets this fragment as its CompletionCallback, so onComplete builds the
            // adapter.
            cleanupTask = new CleanupTask(activity, this);
            cleanupTask.execute();
        } else {
            // Reusing the cached list starts with no photo selected.
            GalleryHelper.unselectAllPhotos();
            refreshList();
        }
    }

    @Override
    public void onSelectionChanged(boolean selected, int count) {
        CollageLog.log("onSelectPhotoStudio " + selected + " " + count);
        if (listener != null) {
            listener.onSelectionChanged(selected, count);
            updateEmptyView();
        }
    }

    /**
     * Returns the shared list itself, so removals by callers such as ItemDetailFragment's delete
     * change GalleryHelper.photos for every reader.
     */
    public ArrayList<GalleryPhoto> getPhotos() {
        return GalleryHelper.photos;
    }

    private RecyclerView recyclerView = null;

    /**
     * Builds a fresh adapter on every call, registers this fragment as its listener again, then
     * updates the empty view from the current list size.
     */
    private void refreshList() {
        adapter = new StudioAdapter(activity, activity.getSupportFragmentManager());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        updateEmptyView();
    }

    /**
     * For example, with 0 photos the text is shown; with 1 or more it is hidden but keeps its
     * space.
     */
    private void updateEmptyView() {
        if (GalleryHelper.photos.size() > 0)
            emptyView.setVisibility(View.INVISIBLE);
        else
            emptyView.setVisibility(View.VISIBLE);
    }

    public StudioAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onComplete() {
        refreshList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The task exists only when onViewCreated took the cleanup branch; otherwise there is
        // nothing to stop.
        if (cleanupTask != null) {
            cleanupTask.stop();
        }
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public interface SelectionListener {
        void onSelectionChanged(boolean selected, int count);
    }
}
