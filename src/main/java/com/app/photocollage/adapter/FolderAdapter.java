/*
 * Binds each FolderModel to a row showing its name, photo count and thumbnail, and reports taps to
 * the SelectionListener as positions in the list it was given. The list is held by reference, so a
 * caller that changes it has to notify the adapter before the rows match again.
 */
package com.app.photocollage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.collage.photoframe.R;
import com.app.photocollage.model.FolderModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The gallery drawer's folder list (entry 0 is "all", without a thumbnail); a tap reports the
 * row's position.
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderHolder> {

    private List<FolderModel> folders;
    private SelectionListener listener;

    public FolderAdapter(List<FolderModel> folders) {
        this.folders = folders;
    }

    /**
     * The listener may be set or replaced at any time, and a tap while it is null does nothing.
     */
    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public FolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(FolderHolder holder, final int position) {
        FolderModel folder = folders.get(position);
        holder.name.setText(folder.getName());
        holder.count.setText(String.valueOf(folder.photoCount));
        ImageLoader.getInstance().displayImage(folder.thumbnailPath == null ? null : "file://" + folder.thumbnailPath, holder.thumb);
        // The reported index is the position captured when this row was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onFolderSelected(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the size of the shared list on every call.
        return folders.size();
    }

    public static class FolderHolder extends RecyclerView.ViewHolder {
        ImageView thumb;
        TextView name;
        TextView count;

        public FolderHolder(View itemView) {
            super(itemView);
            thumb = (ImageView) itemView.findViewById(R.id.iv_folder_thumb);
            name = (TextView) itemView.findViewById(R.id.tv_folder_name);
            count = (TextView) itemView.findViewById(R.id.tv_folder_count);
        }
    }

    public interface SelectionListener {
        void onFolderSelected(int position);
    }
}
