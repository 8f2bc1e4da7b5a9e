/*
 * Checks two data helpers against the app's assets and Robolectric's MediaStore: StickerData's
 * groups must match the sticker files shipped as stickers/g/i.png, and GalleryHelper must list the
 * photos in the app's save folder grouped by day, newest day first, with a section row before each
 * day. save inserts a MediaStore row and then creates the file named by its DATA path, so both the
 * row and the file exist. GalleryHelper keeps its list in the static photos field, which the
 * second test reloads after a delete.
 */
package com.app.photocollage.util;

import static android.provider.MediaStore.Images.Media.DATA;
import static android.provider.MediaStore.Images.Media.DATE_TAKEN;
import static android.provider.MediaStore.Images.Media.DISPLAY_NAME;
import static android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
import static android.provider.MediaStore.Images.Media.RELATIVE_PATH;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import com.app.photocollage.model.GalleryPhoto;
import com.app.photocollage.model.Sticker;
import com.lib.collageview.helpers.StorageUtils;
import java.io.File;
import java.util.GregorianCalendar;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StudioAndStickerDataTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void stickerGroupsMatchTheShippedFiles() throws Exception {
    StickerData.buildStickerList();
    int groups = StickerData.stickerGroups.size();
    // There are as many sticker lists as groups, and the folder numbered one past the last group
    // must list nothing, so no shipped folder is left without a group.
    assertEquals(groups, StickerData.stickers.size());
    assertEquals(0, app.getAssets().list("stickers/" + groups).length);
    for (int g = 0; g < groups; g++) {
      List<Sticker> group = StickerData.stickerGroups.get(g);
      // Each group must hold exactly as many stickers as its folder holds files.
      assertEquals(app.getAssets().list("stickers/" + g).length, group.size());
      for (int i = 0; i < group.size(); i++) {
        // the path StickerAdapter shows and CollageFragment.addStickerImage(g, i) loads
        String path = StickerData.STICKER_FOLDER + group.get(i).getFolder() + "/" + group.get(i).getFileName();
        assertEquals("stickers/" + g + "/" + i + ".png", path);
        // Opening proves the file exists, since open throws for a missing asset; the stream is
        // closed at once.
        app.getAssets().open(path).close();
      }
    }
  }

  private String save(String folder, String name, long taken) throws Exception {
    ContentValues values = new ContentValues();
    values.put(RELATIVE_PATH, folder);
    values.put(DISPLAY_NAME, name);
    values.put(DATE_TAKEN, taken);
    // The row is inserted and then queried back for DATA, the file path the provider assigned; the
    // file is then created there so that the delete can be checked on disk.
    android.database.Cursor c = app.getContentResolver().query(
        app.getContentResolver().insert(EXTERNAL_CONTENT_URI, values), new String[] {DATA}, null, null, null);
    c.moveToFirst();
    File file = new File(c.getString(0));
    c.close();
    file.getParentFile().mkdirs();
    file.createNewFile();
    return file.getPath();
  }

  @Test
  public void studioGroupsSavedPhotosByDateNewestFirst() throws Exception {
    // GregorianCalendar months are zero-based, so month 4 matches the 05 in the expected date
    // labels.
    long day1 = new GregorianCalendar(2024, 4, 1, 9, 5).getTimeInMillis();
    long day2 = new GregorianCalendar(2024, 4, 2, 18, 30).getTimeInMillis();
    save(StorageUtils.SAVE_FOLDER, "a.jpg", day1);
    // This photo is outside the save folder, so it must not be listed.
    save("DCIM/", "other.jpg", day2);
    String newest = save(StorageUtils.SAVE_FOLDER, "c.jpg", day2);
    save(StorageUtils.SAVE_FOLDER, "b.jpg", day1 + 60000);

    GalleryHelper.loadGalleryPhotos(app.getContentResolver());
    List<GalleryPhoto> photos = GalleryHelper.photos;
    // Five rows: two day sections plus the three photos saved to the app's folder.
    assertEquals(5, photos.size());
    assertTrue(photos.get(0).isSection && photos.get(2).isSection);
    assertEquals("02/05/2024", photos.get(0).date);
    assertEquals("01/05/2024", photos.get(2).date);
    assertEquals(newest, photos.get(1).getPath());
    assertEquals("18:30", photos.get(1).getTime());

    GalleryHelper.selectAllPhotos();
    // Selection counts photos only, so the result is 3, not the 5 rows that include sections.
    assertEquals(3, GalleryHelper.countSelected());
    GalleryHelper.unselectAllPhotos();
    assertEquals(0, GalleryHelper.countSelected());

    // the only photo of 02/05: file and row go, and its section with them
    GalleryHelper.deleteMediaFile(app, newest);
    assertFalse(new File(newest).exists());
    // The row is removed by hand, after which hasPhotoOnDate finds no photo for that day.
    photos.remove(GalleryHelper.indexOfPath(newest));
    assertFalse(GalleryHelper.hasPhotoOnDate("02/05/2024"));
    GalleryHelper.loadGalleryPhotos(app.getContentResolver());
    // A reload from the provider leaves three rows: the remaining day's section and its two
    // photos.
    assertEquals(3, GalleryHelper.photos.size());
    assertEquals("01/05/2024", GalleryHelper.photos.get(0).date);
  }
}
