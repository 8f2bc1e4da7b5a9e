/*
 * Seeds the media store with three images in two folders, two in Pictures and one in DCIM. It then
 * loads the gallery through AppCache with a listener and pumps the main looper until the listener
 * reports. Finally it checks AppCache's static fields: the sorted folder list, every photo, the
 * per-folder map, and the displayed list for currentFolder.
 */
package com.app.photocollage.data;

import static android.provider.MediaStore.Images.Media.DISPLAY_NAME;
import static android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
import static android.provider.MediaStore.Images.Media.RELATIVE_PATH;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.os.Looper;
import android.view.View;
import com.app.photocollage.listener.GalleryListener;
import com.app.photocollage.model.PhotoModel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppCacheTest {

  @Test
  public void loadGalleryFillsTheListsByFolder() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // Pictures/ appears twice with the same file name, and both rows are expected to count: three
    // photos in all, two of them under Pictures.
    for (String folder : new String[] {"Pictures/", "DCIM/", "Pictures/"}) {
      ContentValues values = new ContentValues();
      values.put(RELATIVE_PATH, folder);
      values.put(DISPLAY_NAME, "p.jpg");
      app.getContentResolver().insert(EXTERNAL_CONTENT_URI, values);
    }
    final List<List<String>> reported = new ArrayList<>();
    // This is set before loading, so the displayed list is expected to be the Pictures entry of
    // the map, as the last assertion checks.
    AppCache.currentFolder = "Pictures";

    AppCache.loadGallery(app, new GalleryListener() {
      @Override
      public void onPhotosChanged(List<String> changed) {
        reported.add(changed);
      }

      @Override
      public void onPhotoClicked(PhotoModel photoModel, View targetPreview) {}
    });
    // The wait lasts up to 5 seconds, idling the main looper so a callback posted there is
    // delivered. If none comes, reported.get(0) below throws instead of the assertion failing.
    for (long end = System.currentTimeMillis() + 5000; reported.isEmpty() && System.currentTimeMillis() < end; ) {
      Thread.sleep(5);
      shadowOf(Looper.getMainLooper()).idle();
    }

    // The reported folders have no trailing slash and come sorted, DCIM before Pictures. They are
    // also the same list the cache keeps in sortedFolders.
    assertEquals(Arrays.asList("DCIM", "Pictures"), reported.get(0));
    assertEquals(AppCache.sortedFolders, reported.get(0));
    assertEquals(3, AppCache.allPhotos.size());
    assertEquals(2, AppCache.photoMap.get("Pictures").size());
    assertEquals(1, AppCache.photoMap.get("DCIM").size());
    assertEquals(AppCache.photoMap.get("Pictures"), AppCache.displayedPhotos);
  }
}
