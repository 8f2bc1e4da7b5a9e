/*
 * Robolectric test of the photo picker flow. Two photos are added in different folders, and
 * GalleryPicker.open starts the picker screen. The test checks the folder and photo lists,
 * switches to the Camera folder and taps its photo, then expects exactly that path back and the
 * screen finishing. Robolectric records started activities instead of launching them, so the
 * picker is built from the recorded intent.
 */
package dallavan.hoavt.photoproject.lib_textcollage.utils.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.AdapterView;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.PhotoSelectActivity;
import cn.finalteam.galleryfinal.R;
import cn.finalteam.galleryfinal.model.PhotoFolderInfo;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import com.app.photocollage.AppDriver;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryPickerTest {

  @Test
  public void pickerListsFoldersAndDeliversTappedPhoto() throws Exception {
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    String camera = AppDriver.addPhoto("Camera/", "a.png", 0xffff0000, 2000);
    AppDriver.addPhoto("Download/", "b.png", 0xff0000ff, 1000);
    List<String> picked = new ArrayList<>();
    GalleryPicker.open(host, false, new GalleryFinal.OnHandlerResultCallback() {
      @Override public void onHandlerSuccess(int code, List<PhotoInfo> list) {
        for (PhotoInfo photo : list) picked.add(photo.getPhotoPath());
      }
      @Override public void onHandlerFailure(int code, String msg) { picked.add(msg); }
    });
    PhotoSelectActivity picker = Robolectric.buildActivity(PhotoSelectActivity.class,
        shadowOf(host).getNextStartedActivity()).setup().get();

    AdapterView<?> folders = picker.findViewById(R.id.lv_folder_list);
    AdapterView<?> photos = picker.findViewById(R.id.gv_photo_list);
    // An all-photos entry comes first, followed by one entry per folder.
    assertEquals(3, folders.getCount());
    // The store stamps each photo with the second it is added in, so the two folders may come in
    // either order after the all-photos one.
    List<String> names = new ArrayList<>();
    for (int i = 1; i < folders.getCount(); i++) {
      names.add(((PhotoFolderInfo) folders.getItemAtPosition(i)).getFolderName());
    }
    assertTrue(names.containsAll(List.of("Camera", "Download")));
    int cameraRow = 1 + names.indexOf("Camera");
    // The all-photos entry is shown first and holds both photos.
    assertEquals(2, photos.getCount());

    // Tapping the title shows the folder list; a folder click hides it again and shows that
    // folder's photos.
    picker.findViewById(R.id.tv_folder_title).performClick();
    // The row index serves as both the position and the id.
    folders.performItemClick(null, cameraRow, cameraRow);
    assertEquals(1, photos.getCount());
    // A single tap is expected to deliver the photo and finish, so the picker runs without multi
    // select here.
    photos.performItemClick(null, 0, 0);
    assertEquals(List.of(camera), picked);
    assertTrue(picker.isFinishing());
  }
}
