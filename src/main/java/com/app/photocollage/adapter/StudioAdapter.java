/*
 * Shows the photos in GalleryHelper.photos as a RecyclerView with two row kinds: date section
 * headers and photo rows with thumbnail, name, time and size. The adapter keeps no list of its
 * own, and every count, view type and bind reads the shared static list, so other code that
 * changes it must notify this adapter. Photo rows toggle a selected flag on long press, on a tap
 * of the icon, or on a tap while GalleryHelper.isSelectionMode is true, and each toggle reports
 * the new state and the selected count to the StudioListener. A plain tap outside selection mode
 * opens the photo's detail fragment. confirmDelete asks first, then deleteSelected removes
 * selected files and date headers left without photos.
 */
package com.app.photocollage.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.app.collage.photoframe.R;
import com.app.photocollage.MyApplication;
import com.app.photocollage.custom.view.CustomToast;
import com.app.photocollage.custom.view.helper.StudioImageHelper;
import com.app.photocollage.studio.ItemDetailFragment;
import com.app.photocollage.model.GalleryPhoto;
import com.app.photocollage.util.GalleryHelper;

import de.hdodenhof.circleimageview.CircleImageView;

public class StudioAdapter extends RecyclerView.Adapter<StudioAdapter.StudioHolder> {

    /**
     * View types from getItemViewType; onCreateViewHolder inflates the section layout for
     * TYPE_SECTION and the photo layout for anything else.
     */
    private static final int TYPE_SECTION = 1;
    private static final int TYPE_ITEM = 2;

    private Context context;
    private FragmentManager fragmentManager;
    private StudioListener listener;
    private DisplayImageOptions imageOptions;

    public StudioAdapter(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        imageOptions = MyApplication.buildDisplayOptions();
    }

    @Override
    public StudioAdapter.StudioHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StudioHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_SECTION) {
            View v = inflater.inflate(R.layout.item_studio_section, parent, false);
            // The flag tells the holder which views to look up; section holders leave every photo
            // field null, so they must never reach bindItem.
            holder = new StudioHolder(v, true);
        } else {
            View v = inflater.inflate(R.layout.item_studio, parent, false);
            holder = new StudioHolder(v, false);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final StudioHolder holder, int position) {
        // headers
        final GalleryPhoto photo = GalleryHelper.photos.get(position);
        // isSection decides both here and in getItemViewType, so while the list is unchanged a
        // row's holder kind and binding branch agree.
        if (photo.isSection) {
            holder.sectionTitle.setText(photo.date);
        } else {
            bindItem(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return GalleryHelper.photos.size();
    }

    @Override
    public int getItemViewType(int position) {
        return (GalleryHelper.photos.get(position).isSection) ? TYPE_SECTION : TYPE_ITEM;
    }

    private void bindItem(final StudioHolder holder, final int position){
        // item
        final GalleryPhoto photo = GalleryHelper.photos.get(position);

     ImageLoader.getInstance().displayImage(String.valueOf("file:///" + photo.getPath()), holder.photoImage, imageOptions);
        // Sets the row's look from the selected flag without animation, because a recycled holder
        // may carry another row's state; a selected row hides the photo and shows the select icon.
        if (!photo.isSelected()) {
            holder.selectIcon.setAlpha(0f);
            holder.photoImage.setAlpha(1f);
            holder.itemView.setBackgroundColor(Color.WHITE);
        } else {
            holder.selectIcon.setAlpha(1f);
            holder.photoImage.setAlpha(0f);
            // Clears any Y rotation left on the icon by an earlier selection animation.
            resetRotation(holder.selectIcon);
            holder.itemView.setBackgroundResource(R.drawable.background_percentages_blue);
        }
        holder.sizeText.setText(photo.getSize());
        holder.timeText.setText(photo.getTime());
        holder.nameText.setText(photo.getName());

        // Tapping the icon toggles selection in either mode.
        holder.iconContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleItem(holder, photo, position);
            }
        });

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While GalleryHelper.isSelectionMode is false, a tap opens the photo. Once it is true,
                // a tap toggles selection instead.
                if (!GalleryHelper.isSelectionMode) {
                    openDetail(position);
                } else {
                    toggleItem(holder, photo, position);
                }
            }
        });

        // Long press toggles selection even outside selection mode; returning true consumes the
        // event.
        holder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                toggleItem(holder, photo, position);
                return true;
            }
        });
    }

    /**
     * Flips the flag on the photo object, restyles this holder with animation, then reports the
     * new flag and GalleryHelper's count of selected photos. position is the bind-time one, so it
     * must still index the same photo.
     */
    private void toggleItem(StudioHolder holder, GalleryPhoto photo, int position) {
        photo.setSelected(!photo.isSelected());
        updateSelection(holder, position);
        if (listener != null) {
            listener.onSelectionChanged(photo.isSelected(), GalleryHelper.countSelected());
        }
    }

    /**
     * Reads the flag back from the list at position rather than from the photo object, then
     * animates between icon and photo through StudioImageHelper.
     */
    private void updateSelection(StudioHolder holder, int position) {
        if (GalleryHelper.photos.get(position).isSelected()) {
            resetRotation(holder.selectIcon);
            holder.selectIcon.setAlpha(1f);
            holder.itemView.setBackgroundResource(R.drawable.background_percentages_blue);
            StudioImageHelper.animateSelection(context, holder.selectIcon, holder.photoImage, true);
        } else {
            resetRotation(holder.photoImage);
            holder.photoImage.setAlpha(1f);
            holder.itemView.setBackgroundColor(Color.WHITE);
            StudioImageHelper.animateSelection(context, holder.selectIcon, holder.photoImage, false);
        }
    }

    /**
     * Writes the rotation only when it is not already zero.
     */
    private void resetRotation(View view) {
        if (view.getRotationY() != 0) {
            view.setRotationY(0);
        }
    }

    private void openDetail(int position) {
        // Replaces the content of main_container with the photo's detail screen and adds it to the
        // back stack, so Back returns to this list.
        ItemDetailFragment fragment = ItemDetailFragment.newInstance(GalleryHelper.photos.get(position).getPath());
        fragmentManager.beginTransaction()
                .replace(R.id.main_container, fragment)
                .addToBackStack(ItemDetailFragment.class.getSimpleName())
                .commit();
    }

    public void confirmDelete() {
        // The dialog closes only through a button: keep editing does nothing, while OK deletes,
        // reports the remaining selected count and shows a toast. The toast casts context to
        // Activity, so the adapter must be built with an Activity.
        new AlertDialog.Builder(this.context, R.style.AlertDialogCustom)
                .setCancelable(false)
                .setMessage(R.string.dialog_message)
                .setNegativeButton(R.string.keep_editing, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {}
                }).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                deleteSelected();
                listener.onSelectionChanged(false, GalleryHelper.countSelected());
              CustomToast.showToast(context,(Activity)context,context.getString(R.string.delete_photo_success));
            }
        }).show();
    }

    /**
     * Deletes each selected photo's file, then its row. It also removes every section header whose
     * date no longer has a photo.
     */
    public void deleteSelected() {
        // After any removal i becomes -1 and the increment restarts the scan at 0. With a header
        // followed by one selected photo, the photo goes first; the rescan then drops the header
        // if hasPhotoOnDate finds no photo left on its date.
        int i = 0, len = GalleryHelper.photos.size();
        GalleryPhoto photo;
        while (i < len) {
            photo = GalleryHelper.photos.get(i);
            if (photo.isSelected()) {
                GalleryHelper.deleteMediaFile(context, photo.getPath());
                GalleryHelper.photos.remove(i);
                // The adapter is notified after each single removal, so a delete of several rows
                // refreshes the list once per row.
                notifyDataSetChanged();
                len = GalleryHelper.photos.size();
                i = -1;
            } else if (photo.isSection && !GalleryHelper.hasPhotoOnDate(photo.date)) {
                GalleryHelper.photos.remove(i);
                notifyDataSetChanged();
                len = GalleryHelper.photos.size();
                i = -1;
            }
            i++;
        }
    }

    /**
     * Only one listener is kept; toggles made before it is set are not reported.
     */
    public void setListener(StudioListener listener) {
        this.listener = listener;

    }

    public class StudioHolder extends RecyclerView.ViewHolder {

        private TextView sectionTitle;
        public LinearLayoutCompat container;
        public CircleImageView photoImage;
        public AppCompatImageView selectIcon;
        private TextView nameText;
        private TextView timeText;
        private TextView sizeText;
        private View iconContainer;

        /**
         * Each holder looks up only the views of its own layout, so the other kind's fields stay
         * null.
         */
        public StudioHolder(View itemView, boolean isSection) {
            super(itemView);
            if (isSection) {
                sectionTitle = (TextView) itemView.findViewById(R.id.section_title);
            } else {
                photoImage = (CircleImageView) itemView.findViewById(R.id.ivItemStudio);
                selectIcon = (AppCompatImageView) itemView.findViewById(R.id.ivItemStudioSelect);
                nameText = (TextView) itemView.findViewById(R.id.tvNameImageStudio);
                timeText = (TextView) itemView.findViewById(R.id.tvTimeStudio);
                sizeText = (TextView) itemView.findViewById(R.id.tvSize);
                container = (LinearLayoutCompat) itemView.findViewById(R.id.llItemStudio);
                iconContainer = itemView.findViewById(R.id.icon_container);
            }
        }
    }

    public interface StudioListener {
        /**
         * numOfSelected is the count from GalleryHelper.countSelected after the change.
         */
        void onSelectionChanged(boolean isSelected, int numOfSelected);
    }
}
