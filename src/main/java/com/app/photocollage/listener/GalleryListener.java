package com.app.photocollage.listener;

import android.view.View;

import com.app.photocollage.model.PhotoModel;

import java.util.List;

/**
 * Gallery picker events: the MediaStore scan finished, or a photo of the grid was tapped.
 */
public interface GalleryListener {
    void onPhotosChanged(List<String> changed);

    void onPhotoClicked(PhotoModel photoModel, View targetPreview);
}
