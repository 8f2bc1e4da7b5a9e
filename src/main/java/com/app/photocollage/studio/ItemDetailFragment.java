/*
 * Shows the studio photos in a full-screen pager, opened at one photo, with wallpaper, delete,
 * share and gallery actions for whichever page is showing. newInstance stores the starting path in
 * the arguments and onCreate reads it back. onViewCreated fetches the list from
 * GalleryHelper.getUnselectedPhotos and turns the path into a start index before building the
 * pager. The position field is the shared cursor: it is set from the path first, replaced on every
 * page change, and read by each action through photos.get(position). Deleting also edits the list
 * held by the StudioListFragment in the studio container.
 */
package com.app.photocollage.studio;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.collage.photoframe.R;
import com.app.photocollage.custom.view.CustomToast;
import com.app.photocollage.custom.view.photoview.HackyViewPager;
import com.app.photocollage.fragment.BaseFragment;
import com.app.photocollage.model.GalleryPhoto;
import com.app.photocollage.util.GalleryHelper;
import com.bumptech.glide.Glide;
import com.lib.collageview.helpers.CollageLog;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * Shows the studio photos in a swipeable pager with wallpaper, delete,
 * share and gallery actions for the current photo.
 */
public class ItemDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Path of the photo to open first. newInstance puts it in the arguments and onCreate reads it
     * back; onViewCreated matches it against photos to pick the starting page.
     */
    private String photoPath;
    private HackyViewPager pager;
    /**
     * Filled in onViewCreated, then cleared and set to null in onDestroyView, so it only holds
     * photos while the view exists.
     */
    private ArrayList<GalleryPhoto> photos = new ArrayList<>();
    /**
     * Index into photos of the page on screen; the click actions and the delete dialog all read
     * it.
     */
    private int position;

    private AppCompatImageView backButton, wallpaperButton, deleteButton, shareButton, galleryButton;

    public ItemDetailFragment() {
    }

    /**
     * The path travels in the arguments Bundle under "EXTRA_PHOTO_PATH" so that onCreate can read
     * it back.
     */
    public static ItemDetailFragment newInstance(String path) {
        ItemDetailFragment fragment = new ItemDetailFragment();
        Bundle args = new Bundle();
        args.putString("EXTRA_PHOTO_PATH", path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both lookups run before setupPager, because the adapter's getCount and the starting page
        // depend on them.
        photos = GalleryHelper.getUnselectedPhotos();
        position = GalleryHelper.indexOfPath(photos, photoPath);

        pager = (HackyViewPager) getView().findViewById(R.id.view_pager);
        backButton = (AppCompatImageView) getView().findViewById(R.id.btn_back);
        wallpaperButton = (AppCompatImageView) getView().findViewById(R.id.ivWallPapper);
        deleteButton = (AppCompatImageView) getView().findViewById(R.id.ivDelPreview);
        shareButton = (AppCompatImageView) getView().findViewById(R.id.ivSharePreview);
        galleryButton = (AppCompatImageView) getView().findViewById(R.id.ivGalleryPreview);

        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        wallpaperButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);

        setupPager();
    }

    /**
     * The adapter is set first because setCurrentItem needs the adapter's page count to select a
     * page.
     */
    private void setupPager() {
        pager.setAdapter(new PhotoPagerAdapter());
        // The starting page is set before the listener is added. position already holds the value
        // from indexOfPath, so missing that first callback changes nothing.
        pager.setCurrentItem(position);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                CollageLog.log("OnPage0SELLE " + position);
                // The outer field is named explicitly because the callback parameter of the same
                // name shadows it.
                ItemDetailFragment.this.position = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds one PhotoView per page on demand and removes it when the pager drops that page. The
     * object handed back to ViewPager is the view itself, which is why isViewFromObject compares
     * by identity.
     */
    private class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPhotoView(container, position);
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        public View createPhotoView(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            // Glide is bound to the host activity, so each load follows the activity's lifecycle
            // rather than this fragment's.
            Glide.with(activity).load(photos.get(position).getPath()).into(photoView);
            // The adapter has to add the view to the container itself; ViewPager does not attach
            // the object returned from instantiateItem.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent only when the fragment is built without newInstance, and photoPath
        // then stays null.
        if (getArguments() != null) {
            photoPath = getArguments().getString("EXTRA_PHOTO_PATH");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_studio_item_detail, container, false);
    }

    @Override
    public void onClick(View v) {
        // Share and gallery wrap the current photo's path in a file Uri, while wallpaper passes
        // the path string as it is.
        switch (v.getId()) {
            case R.id.btn_back:
                activity.onBackPressed();
                break;

            case R.id.ivWallPapper:
                GalleryHelper.setAsWallpaper(activity, activity, photos.get(position).getPath());
                break;

            case R.id.ivDelPreview:
                showDeleteDialog();
                break;

            case R.id.ivSharePreview:
                GalleryHelper.shareUri(activity, Uri.fromFile(new File(photos.get(position).getPath())));
                break;

            case R.id.ivGalleryPreview:
                GalleryHelper.viewImage(activity, Uri.fromFile(new File(photos.get(position).getPath())));
                break;
        }
    }

    /**
     * The dialog cannot be cancelled, and only the OK button changes anything.
     */
    public void showDeleteDialog() {
        new AlertDialog.Builder(activity, R.style.AlertDialogCustom).setCancelable(false).setMessage(R.string.dialog_message)
                .setNegativeButton(R.string.keep_editing, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                    }
                }).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        // Deletion runs only when the fragment in studio_container is a
                        // StudioListFragment. For any other fragment, or none, OK just closes the
                        // dialog and no file is removed.
                        Fragment current = activity.getSupportFragmentManager().findFragmentById(R.id.studio_container);
                        if (current instanceof StudioListFragment) {
                            StudioListFragment listFrag = (StudioListFragment) current;
                            GalleryPhoto photo = photos.get(position);
                            // The one-argument indexOfPath is used here instead of position in
                            // photos, and its result indexes into the list fragment's getPhotos.
                            int index = GalleryHelper.indexOfPath(photo.getPath());
                            GalleryHelper.deleteMediaFile(activity, photo.getPath());
                            // getPhotos returns GalleryHelper.photos, so this changes the shared
                            // list directly. For example, removing index 4 when no photo is left
                            // on that date also removes the entry now at index 3.
                            listFrag.getPhotos().remove(index);
                            // When hasPhotoOnDate is false for the photo's date, the entry just
                            // before the removed photo is dropped too.
                            if (!GalleryHelper.hasPhotoOnDate(photo.date)) {
                                listFrag.getPhotos().remove(index - 1);
                            }
                            // notifyDataSetChanged redraws the whole list, so it covers both the
                            // one-removal and the two-removal cases without tracking item
                            // positions.
                            listFrag.getAdapter().notifyDataSetChanged();
                            CustomToast.showToast(activity, activity, getString(R.string.delete_photo_success));
                            activity.onBackPressed();
                        }
                    }
                }).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After this the fragment holds no photo list until onViewCreated fetches a new one.
        if (photos != null) {
            photos.clear();
            photos = null;
        }
    }
}
