/*
 * Robolectric tests for two background tasks. BlurTask is expected to return a blurred copy of a
 * striped bitmap at full size without changing the input, and LoadBitmapTask to decode a PNG file
 * or report a missing one. Each test waits with get() for the background work, then idles the main
 * looper so that the result delivered through it reaches the listener.
 */
package dallavan.hoavt.photoproject.lib_textcollage.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Looper;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TasksTest {

  /**
   * Sums the red-channel jumps between neighbouring pixels along row 10. The 8-wide black and
   * white stripes give 7 jumps of 255 across 64 pixels, a total of 1785, and blurring softens the
   * edges and lowers the sum.
   */
  private static int roughness(Bitmap b) {
    int sum = 0;
    for (int x = 1; x < b.getWidth(); x++) {
      sum += Math.abs(Color.red(b.getPixel(x, 10)) - Color.red(b.getPixel(x - 1, 10)));
    }
    return sum;
  }

  @Test
  public void blurTaskBlursACopyOfTheSameSizeAndKeepsTheInput() throws Exception {
    Bitmap stripes = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
    for (int x = 0; x < 64; x++) {
      for (int y = 0; y < 32; y++) {
        // x % 16 < 8 makes columns 0 to 7 black and columns 8 to 15 white, repeating every 16
        // columns.
        stripes.setPixel(x, y, x % 16 < 8 ? Color.BLACK : Color.WHITE);
      }
    }
    Bitmap[] out = new Bitmap[1];
    BlurTask task = new BlurTask(RuntimeEnvironment.getApplication());
    // execute runs on AsyncTask's default executor, and get() blocks until the background result
    // is ready.
    task.setRadius(1).setSampling(4).setListener(b -> out[0] = b).execute(stripes);
    task.get();
    shadowOf(Looper.getMainLooper()).idle();

    assertNotSame(stripes, out[0]);
    assertEquals(64, out[0].getWidth());
    assertEquals(32, out[0].getHeight());
    assertFalse(stripes.isRecycled());
    // Column 8 is the first white one, so this checks that the input's pixels are unchanged.
    assertEquals(Color.WHITE, stripes.getPixel(8, 10));
    // The blurred row must score less than half of the stripes' 1785.
    assertTrue(roughness(out[0]) * 2 < roughness(stripes));
  }

  /**
   * Runs one LoadBitmapTask with a path and 40, and returns what the listener got: the position,
   * the bitmap and the out-of-memory flag, in that order.
   */
  private static Object[] load(Activity activity, String path) throws Exception {
    Object[] out = new Object[3];
    LoadBitmapTask task = new LoadBitmapTask(activity, 3, 1000).setListener((pos, bmp, oom) -> {
      out[0] = pos;
      out[1] = bmp;
      out[2] = oom;
    });
    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path, 40);
    task.get();
    shadowOf(Looper.getMainLooper()).idle();
    return out;
  }

  @Test
  public void loadBitmapTaskDecodesAFileAndReportsAMissingOneAsNull() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    File file = new File(activity.getCacheDir(), "photo.png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }

    Object[] found = load(activity, file.getPath());
    // The 3 given to the constructor comes back as the position.
    assertEquals(3, found[0]);
    assertEquals(40, ((Bitmap) found[1]).getWidth());
    assertEquals(20, ((Bitmap) found[1]).getHeight());

    Object[] missing = load(activity, new File(activity.getCacheDir(), "none.png").getPath());
    assertEquals(3, missing[0]);
    assertNull(missing[1]);
    // A missing file gives a null bitmap, with the out-of-memory flag false.
    assertEquals(false, missing[2]);
  }
}
