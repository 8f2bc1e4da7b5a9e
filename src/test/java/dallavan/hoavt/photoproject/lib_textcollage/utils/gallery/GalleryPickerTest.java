package dallavan.hoavt.photoproject.lib_textcollage.utils.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.AdapterView;
import cn.finalteam.galleryfinal.PhotoSelectActivity;
import cn.finalteam.galleryfinal.R;
import cn.finalteam.galleryfinal.b.a_2;
import cn.finalteam.galleryfinal.b.b_2;
import cn.finalteam.galleryfinal.d_2;
import java.io.File;
import java.io.FileOutputStream;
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

  /** The media provider. */
  public static class Media extends ContentProvider {
    private SQLiteDatabase db;

    @Override public boolean onCreate() {
      db = SQLiteDatabase.create(null);
      db.execSQL("CREATE TABLE images (_data TEXT,"
          + " bucket_display_name TEXT, date_added INTEGER)");
      return true;
    }
    @Override public Cursor query(Uri u, String[] p, String s, String[] a, String order) {
      return db.query("images", p, s, a, null, null, order);
    }
    @Override public Uri insert(Uri u, ContentValues v) {
      return ContentUris.withAppendedId(u, db.insert("images", null, v));
    }
    @Override public String getType(Uri u) { return null; }
    @Override public int delete(Uri u, String s, String[] a) { return 0; }
    @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
  }

  private static String addImage(Activity host, String bucket, int added) throws Exception {
    File file = new File(host.getCacheDir(), bucket + ".png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    ContentValues v = new ContentValues();
    v.put(MediaStore.Images.Media.DATA, file.getPath());
    v.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
    v.put(MediaStore.Images.Media.DATE_ADDED, added);
    host.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
    return file.getPath();
  }

  @Test
  public void pickerListsFoldersAndDeliversTappedPhoto() throws Exception {
    Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    String camera = addImage(host, "Camera", 2);
    addImage(host, "Download", 1);
    List<String> picked = new ArrayList<>();
    GalleryPicker.open(host, false, new d_2.a_2() {
      @Override public void a(int code, List<b_2> list) {
        for (b_2 photo : list) picked.add(photo.c());
      }
      @Override public void a(int code, String msg) { picked.add(msg); }
    });
    PhotoSelectActivity picker = Robolectric.buildActivity(PhotoSelectActivity.class,
        shadowOf(host).getNextStartedActivity()).setup().get();

    AdapterView<?> folders = picker.findViewById(R.id.lv_folder_list);
    AdapterView<?> photos = picker.findViewById(R.id.gv_photo_list);
    assertEquals(3, folders.getCount());
    assertEquals("Camera", ((a_2) folders.getItemAtPosition(1)).b());
    assertEquals(2, photos.getCount());

    picker.findViewById(R.id.tv_folder_title).performClick();
    folders.performItemClick(null, 1, 1);
    assertEquals(1, photos.getCount());
    photos.performItemClick(null, 0, 0);
    assertEquals(List.of(camera), picked);
    assertTrue(picker.isFinishing());
  }
}
