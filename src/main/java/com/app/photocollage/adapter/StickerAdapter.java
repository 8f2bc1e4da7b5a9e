/*
 * Drives a sticker RecyclerView in one of two modes fixed at construction. MODE_STICKER lists the
 * shared StickerData.stickers entries and highlights the selected one, while MODE_GROUP lists the
 * stickers of the group at selectedIndex in StickerData.stickerGroups. Both modes build an asset
 * path from the sticker's folder and file name and load it through Universal Image Loader. Taps in
 * sticker mode go to the StickerClickListener and move the highlight, and taps in group mode go to
 * the StickerScrollListener.
 */
package com.app.photocollage.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.app.collage.photoframe.R;
import com.app.photocollage.MyApplication;
import com.app.photocollage.listener.StickerClickListener;
import com.app.photocollage.listener.StickerScrollListener;
import com.app.photocollage.model.Sticker;
import com.app.photocollage.util.StickerData;
import com.lib.collageview.helpers.CollageLog;

import java.util.ArrayList;
import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerHolder> {

    public static final int MODE_STICKER = 1;
    public static final int MODE_GROUP = 0;

    /**
     * Refers to the StickerData lists themselves, so selection flags set here are seen by other
     * code reading StickerData.
     */
    private ArrayList<Sticker> stickers;
    private ArrayList<List<Sticker>> stickerGroups;
    private int mode;
    /**
     * getItemCount also reads this in group mode, so a change through setSelectedIndex needs a
     * data-set change notification before the row count follows it.
     */
    private int selectedIndex = 0; //index of the sticker group shown
    private StickerScrollListener selectListener;
    private StickerClickListener clickListener;
    private Context context;
    private DisplayImageOptions imageOptions;

    public StickerAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
        stickers = StickerData.stickers;
        stickerGroups = StickerData.stickerGroups;
        // Marks the first sticker as selected so sticker mode opens with it highlighted; with an
        // empty list nothing is marked.
        selectItem(0);
        CollageLog.log( "STICKERADAPTER ");
        imageOptions = MyApplication.buildDisplayOptions();
    }

    @Override
    public StickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycle_sticker, parent, false);
        return new StickerHolder(view);
    }

    @Override
    public void onBindViewHolder(StickerHolder holder, final int position) {

        if (mode == MODE_GROUP) {
            String imagePath = StickerData.STICKER_FOLDER + stickerGroups.get(selectedIndex).get(position).getFolder() + "/" + //folder
                    stickerGroups.get(selectedIndex).get(position).getFileName();                         //file name
            Log.i("onBindViewHolderSticker","onBindViewHolder: "+imagePath);
            ImageLoader.getInstance().displayImage(String.valueOf("assets://" + Uri.parse(imagePath)), holder.imageView);
            // Group rows get a 10 pixel inset around the image and never have a selection
            // background set, while sticker rows have no inset.
            holder.selectionView.setPadding(10, 10, 10, 10);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectListener.onSubItemSelected(
                            stickerGroups.get(selectedIndex).get(position).getFolder(),    //name of the folder containing the sticker
                            position);                      //the position of the sticker within the group
                }
            });
        } else if (mode == MODE_STICKER) {
            String imagePath = StickerData.STICKER_FOLDER + stickers.get(position).getFolder() + "/" +  //folder
                    stickers.get(position).getFileName();                         //file name
            Log.i("onBindViewHolderSti","onBindViewHolder: "+imagePath);
            ImageLoader.getInstance().displayImage(String.valueOf("assets://" + Uri.parse(imagePath)), holder.imageView,imageOptions);
            holder.selectionView.setPadding(0, 0, 0, 0);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (stickers != null) {
                        clickListener.onMainItemSelected(position);
                    }
                    // Leaves the tapped sticker as the only selected one and rebinds every row so
                    // the highlight moves; tapping position 4 clears the flag on 0 and sets it on
                    // 4.
                    selectItem(position);
                    notifyDataSetChanged();
                }
            });

            //Change view color to show item if it is selected
            if (stickers.get(position).isSelected()) {
                holder.selectionView.setBackgroundResource(R.color.light_green);
            } else {
                holder.selectionView.setBackgroundResource(R.color.white);
            }
        }

    }

    @Override
    public int getItemCount() {
        if (mode == MODE_STICKER) {
            return stickers.size();
        } else {
            // In group mode the count comes from the group at selectedIndex, so it changes
            // whenever selectedIndex does.
            return stickerGroups.get(selectedIndex).size();
        }
    }

    public class StickerHolder extends RecyclerView.ViewHolder{
        public ImageView imageView;
        public View selectionView;

        public StickerHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.item_sticker_img);
            selectionView = view.findViewById(R.id.llItemSticker);
        }

    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Sets the flag only on the entry at position and clears it on every other; a position outside
     * the list clears them all.
     */
    public void selectItem(int position) {
        int size = stickers.size();
        for (int i = 0; i < size; i++) {
            if (i == position) {
                stickers.get(i).setSelected(true);
            } else {
                stickers.get(i).setSelected(false);
            }
        }
    }

    public void setSelectListener(StickerScrollListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setClickListener(StickerClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
