/*
 * Shows a just-saved photo whose Uri arrives in the arguments under "key_uri_file_save", and
 * offers delete, share, view-in-gallery and back actions on it. newInstance passes the caller's
 * Bundle through unchanged. onViewCreated reads the Uri and loads it into the image view through
 * the shared ImageLoader. The click handler then routes each button to GalleryHelper or to the
 * activity's back handling. photoUri is set in onViewCreated and read by every action, so the
 * actions depend on the view having been created first.
 */
package com.app.photocollage.save;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.app.collage.photoframe.R;
import com.app.photocollage.custom.view.CustomToast;
import com.app.photocollage.fragment.BaseFragment;
import com.app.photocollage.util.AdHelper;
import com.app.photocollage.util.GalleryHelper;
import com.lib.collageview.helpers.CollageLog;

public class SaveFragment extends BaseFragment implements View.OnClickListener {

    private AppCompatImageView imageView;

    private static final String TAG = SaveFragment.class.getSimpleName();
    private Uri photoUri;

    /**
     * The extras Bundle must carry the photo Uri as a Parcelable under "key_uri_file_save",
     * because onViewCreated reads it from there.
     */
    public static SaveFragment newInstance(Bundle extras) {
        final SaveFragment fragment = new SaveFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_save, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.iv_back).setOnClickListener(this);
        view.findViewById(R.id.bt_delete).setOnClickListener(this);
        view.findViewById(R.id.bt_share).setOnClickListener(this);
        view.findViewById(R.id.iv_gallery).setOnClickListener(this);

        photoUri = getArguments().getParcelable("key_uri_file_save");
        CollageLog.log(TAG, "mUriPhoto=" + photoUri.getPath());

        imageView = (AppCompatImageView) getView().findViewById(R.id.save_image);

        if (photoUri != null) {
            // ImageLoader's displayImage takes the image address as a string, so the Uri is passed
            // in its string form.
            ImageLoader.getInstance().displayImage(String.valueOf(photoUri), imageView);
        }

        // Show the interstitial on roughly half of the visits.
        if (System.currentTimeMillis() % 2 == 0) {
            AdHelper.showInterstitial(activity);
        }

    }

    @Override
    public void onClick(View v) {
        // Each of the four listeners registered in onViewCreated lands here; any other id falls
        // through with no action.
        switch (v.getId()) {
            case R.id.bt_delete:
                showDeleteDialog();
                break;

            case R.id.bt_share:
                GalleryHelper.shareUri(activity, photoUri);
                break;

            case R.id.iv_back:
                activity.onBackPressed();
                break;

            case R.id.iv_gallery:
                GalleryHelper.viewImage(activity, photoUri);
                break;
        }
    }

    /**
     * The dialog cannot be cancelled and the negative button only closes it. OK resolves the Uri
     * to a file path, deletes that media file, shows a success toast and leaves the screen through
     * the activity's back handling.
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
                        // deleteMediaFile takes a file path rather than a Uri, so the Uri is
                        // resolved to a path first.
                        String pathMediaFile = GalleryHelper.getRealPathFromUri(activity, photoUri);
                        GalleryHelper.deleteMediaFile(activity, pathMediaFile);
                        CustomToast.showToast(activity, activity, getString(R.string.delete_photo_success));
                        activity.onBackPressed();
                    }
                }).show();

    }

}
