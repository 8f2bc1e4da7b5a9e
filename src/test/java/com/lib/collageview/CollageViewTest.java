/*
 * Robolectric tests that drive a CollageView built from SVG templates through real measure, layout
 * and touch events, checking slot bounds, selection, photo swapping, template changes, photo
 * loading and saving. Each test goes through view(), which records every listener callback into
 * calls and clears that list after setup, so assertions see only the callbacks the test itself
 * causes. Native graphics mode lets bitmaps be created, compressed and decoded for real.
 * Background work is awaited with waitFor, which idles the main looper so that posted results
 * reach the listener.
 */
package com.lib.collageview;

import static android.view.MotionEvent.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Looper;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import com.lib.collageview.customviews.list.PhotoViewList;
import com.lib.collageview.helpers.StorageUtils;
import com.lib.collageview.helpers.svg.SVGItem;
import com.lib.collageview.helpers.svg.SVGParser;
import com.lib.collageview.listener.CollageViewListener;
import com.lib.collageview.sticker.image.ImageSticker;
import com.lib.collageview.sticker.text.TextSticker;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageViewTest {
  /**
   * Three-slot template on a 100 by 50 canvas, with the height written with a px suffix: a
   * top-left rectangle, the right half, and a curved bottom-left piece whose outline spans x 0 to
   * 50 and y 25 to 50. On a 200 by 100 view both axes scale by 2, so the right half becomes (100,
   * 0, 200, 100) and the curved piece becomes (0, 50, 100, 100), as the first test asserts.
   */
  static final String THREE = "<svg width=\"100\" height=\"50px\"><path d=\"M0 0 H50 V25 H0 Z\"/>"
      + "<path d=\"m50 0 h50 v50 h-50 z\"/><path d=\"M0 25 L50 25 Q50 50 25 50 C10 50 0 40 0 25 Z\"/></svg>";
  /**
   * Four unit squares on a 2 by 2 canvas; on a 200 by 200 view each becomes a 100-pixel quarter,
   * and index 3 is the bottom-right one.
   */
  static final String FOUR = "<svg width=\"2\" height=\"2\"><path d=\"M0 0H1V1H0Z\"/><path d=\"M1 0H2V1H1Z\"/>"
      + "<path d=\"M0 1H1V2H0Z\"/><path d=\"M1 1H2V2H1Z\"/></svg>";
  /**
   * JUnit makes a new instance for each test, so every test gets its own activity and an empty
   * calls list.
   */
  final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  final List<String> calls = new ArrayList<>();

  /**
   * The listener is a dynamic proxy that logs each call as the method name followed by
   * Arrays.toString of its arguments, or as the bare name when there are none, and it returns null
   * because the ternary yields null either way. It is set before the template and initCollage so
   * that setup callbacks are caught, and calls is cleared last so they don't show in assertions.
   * Exact measure specs followed by layout give the view the pixel size that the slot bounds are
   * scaled to.
   */
  CollageView view(SVGItem svg, int w, int h) throws Exception {
    CollageView v = new CollageView(activity);
    v.setCollageListener((CollageViewListener) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {CollageViewListener.class}, (proxy, method, args) -> calls.add(method.getName()
            + (args == null ? "" : Arrays.toString(args))) ? null : null));
    v.setLayoutStyle(svg);
    v.initCollage();
    v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
    v.layout(0, 0, w, h);
    calls.clear();
    return v;
  }

  static Bitmap bmp(int size) {
    return Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
  }

  static SVGItem svg(String svg) throws Exception {
    return SVGParser.parse(new ByteArrayInputStream(svg.getBytes()));
  }

  /**
   * Down time, event time and meta state are all 0, and the same obtain call serves every action,
   * so a drag is just DOWN, MOVE and UP at chosen points.
   */
  void touch(CollageView v, int action, float x, float y) {
    v.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
  }

  /**
   * Polls at most 500 times with 10 ms sleeps, about 5 seconds, and idles the main looper each
   * round so results posted from worker threads are delivered. On timeout it returns quietly, so
   * the next assertion is the one that fails.
   */
  void waitFor(java.util.function.BooleanSupplier done) throws Exception {
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  @Test
  public void svgSlotsAreMappedToTheViewAndSurviveParcelling() throws Exception {
    SVGItem item = svg(THREE);
    Parcel parcel = Parcel.obtain();
    item.writeToParcel(parcel, 0);
    // Rewinds before reading back; without this, createFromParcel would start at the end of the
    // written data.
    parcel.setDataPosition(0);
    SVGItem copy = SVGItem.CREATOR.createFromParcel(parcel);
    CollageView v = view(copy, 200, 100);
    assertEquals(3, v.getPhotoViewList().size());
    assertEquals(new RectF(100, 0, 200, 100), v.getPhotoViewList().get(1).getBounds());
    assertEquals(new RectF(0, 50, 100, 100), v.getPhotoViewList().get(2).getBounds());
  }

  @Test
  public void tapsFocusSlotsAndStickers() throws Exception {
    CollageView v = view(svg(THREE), 200, 100);
    // A first tap on slot 1 while it holds no bitmap.
    touch(v, ACTION_DOWN, 150, 50);
    touch(v, ACTION_UP, 150, 50);
    v.getPhotoViewList().get(1).setBitmap(bmp(10));
    // With a bitmap set, a DOWN in the right half is expected to make slot 1 the selected one.
    touch(v, ACTION_DOWN, 150, 50);
    assertEquals(1, v.getPhotoViewList().getSelectedIndex());
    TextSticker text = new TextSticker(v);
    v.addSticker(text);
    text.setText("Hello World");
    ImageSticker sticker = new ImageSticker(v);
    sticker.setBitmap(bmp(40));
    v.addSticker(sticker);
    touch(v, ACTION_DOWN, 100, 50);
    touch(v, ACTION_DOWN, 60, 50);
    touch(v, ACTION_DOWN, 60, 50);
    touch(v, ACTION_UP, 60, 50);
    // The expected list pins the exact focus callbacks of all these taps in order, and it ends
    // with onInputTextSticker for index 0.
    assertEquals(Arrays.asList("onFocusedView[306]", "onFocusedView[290]", "onFocusedView[258]",
        "onFocusedView[274]", "onInputTextSticker[0]"), calls);
  }

  @Test
  public void draggingAPhotoOntoAnotherSlotSwapsThem() throws Exception {
    CollageView v = view(svg(THREE), 200, 100);
    Bitmap photo = bmp(10);
    v.getPhotoViewList().get(0).setBitmap(photo);
    // (50, 25) lies inside slot 0's pixel rectangle (0, 0, 100, 50), and (150, 50) is the middle
    // of slot 1, so this drags the only photo from slot 0 onto the empty slot 1.
    touch(v, ACTION_DOWN, 50, 25);
    touch(v, ACTION_MOVE, 150, 50);
    touch(v, ACTION_UP, 150, 50);
    // Swapping with an empty slot leaves slot 0 without a bitmap; the expected callbacks are
    // focus, then the swap with both indices, then the editor menu.
    assertNull(v.getPhotoViewList().get(0).getBitmap());
    assertEquals(photo, v.getPhotoViewList().get(1).getBitmap());
    assertEquals(Arrays.asList("onFocusedView[290]", "onSwapPhotos[0, 1]", "openPhotoEditorMenu"), calls);
  }

  @Test
  public void templateChangeToFewerSlotsAndBackRestoresPhotosInOrder() throws Exception {
    CollageView v = view(svg(FOUR), 200, 200);
    PhotoViewList photos = v.getPhotoViewList();
    // Snapshot of the four slot objects, compared later with List equals, element by element and
    // in order.
    List<Object> before = new ArrayList<>(photos);
    for (int i = 0; i < 4; i++) {
      photos.get(i).setBitmap(bmp(10));
    }
    // A two-slot template of the same width. The list is expected to shrink to two, and going back
    // to FOUR must return the same four slot objects in their old order, with bounds laid out
    // again for the new template.
    v.setChangedLayout(svg("<svg width=\"2\" height=\"1\"><path d=\"M0 0H1V1H0Z\"/><path d=\"M1 0H2V1H1Z\"/></svg>"));
    assertEquals(2, photos.size());
    v.setChangedLayout(svg(FOUR));
    assertEquals(before, new ArrayList<Object>(photos));
    assertEquals(new RectF(100, 100, 200, 200), photos.get(3).getBounds());
  }

  @Test
  public void updatePhotosFillsTheSlotOrReportsAFailedLoad() throws Exception {
    CollageView v = view(svg(THREE), 200, 100);
    // A 30 by 20 PNG in the cache dir. The same path with an x appended names no file, so slot 2's
    // load fails.
    File file = new File(activity.getCacheDir(), "p.png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    v.updatePhotos(new ArrayList<>(Arrays.asList(0, 2)),
        new ArrayList<>(Arrays.asList(file.getPath(), file.getPath() + "x")));
    // Both conditions are awaited because the two loads finish in no fixed order. The failure is
    // expected as onOutOfMemory with slot index 2, with no callback for the successful load.
    waitFor(() -> calls.size() > 0 && v.getPhotoViewList().get(0).getBitmap() != null);
    assertEquals(30, v.getPhotoViewList().get(0).getBitmap().getWidth());
    assertEquals(Arrays.asList("onOutOfMemory[2]"), calls);
  }

  @Test
  public void saveCollageWritesAJpegOfTheViewRatioOrReportsFailure() throws Exception {
    CollageView v = view(svg(THREE), 200, 100);
    // Asked for 400 by 400 from a 200 by 100 view, the saved image is expected at 400 by 200: the
    // width is kept and the height follows the view's 2:1 ratio. The callback argument is expected
    // to be a content URI.
    v.saveCollage(400, 400);
    waitFor(() -> calls.size() > 0);
    assertTrue(calls.get(0).startsWith("onSaveComplete[content:"));
    BitmapFactory.Options opts = new BitmapFactory.Options();
    opts.inJustDecodeBounds = true;
    // A bounds-only decode reads the size and MIME type without loading pixels. It takes the first
    // file in the save directory, so that directory is expected to hold only this save.
    BitmapFactory.decodeFile(new File(StorageUtils.getSaveDirectory()).listFiles()[0].getPath(), opts);
    assertEquals(Arrays.asList(400, 200, "image/jpeg"), Arrays.asList(opts.outWidth, opts.outHeight, opts.outMimeType));
    // A view with no template and zero size. view() clears the log, and there is no wait before
    // the assertion, so the failure is expected to be reported during saveCollage itself.
    view(null, 0, 0).saveCollage(400, 400);
    assertEquals(Arrays.asList("onSaveFailed"), calls);
  }
}
