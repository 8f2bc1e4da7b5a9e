/*
 * Checks that the image loader the application sets up at start can show a local photo file. The
 * test writes a 64x40 all-red PNG into the cache directory and has the shared loader display its
 * file URI in a new ImageView with the app's display options. It pumps the main looper until the
 * view holds a 64-wide bitmap, then checks the height and the colour.
 */
package com.app.photocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

  @After
  public void tearDown() {
    // The loader is a process-wide singleton, so it is torn down after each test instead of
    // staying configured.
    ImageLoader.getInstance().destroy();
  }

  @Test
  public void imageLoaderSetUpByTheAppShowsAFilePhoto() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    assertTrue(app instanceof MyApplication);
    BufferedImage img = new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB);
    // TYPE_INT_RGB has no alpha, so the red 0xFF0000 written here reads back as opaque 0xFFFF0000
    // in the last assertion.
    for (int x = 0; x < 64; x++) for (int y = 0; y < 40; y++) img.setRGB(x, y, 0xFF0000);
    File f = new File(app.getCacheDir(), "photo.png");
    ImageIO.write(img, "png", f);

    ImageView view = new ImageView(app);
    ImageLoader.getInstance().displayImage(Uri.fromFile(f).toString(), view, MyApplication.buildDisplayOptions());
    long deadline = System.currentTimeMillis() + 10_000;
    // Each pass sleeps, then idles the main looper so display work posted there can run. No
    // drawable, or any bitmap not 64 wide, keeps the wait going, and after 10 seconds the
    // assertion inside fails.
    while (bitmapOf(view) == null || bitmapOf(view).getWidth() != 64) {
      assertTrue("photo not shown", System.currentTimeMillis() < deadline);
      Thread.sleep(5);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals(40, bitmapOf(view).getHeight());
    assertEquals(0xFFFF0000, bitmapOf(view).getPixel(1, 1));
  }

  /**
   * Gives null for no drawable or a non-bitmap one, which the polling loop reads as not shown yet.
   */
  private static Bitmap bitmapOf(ImageView view) {
    Drawable d = view.getDrawable();
    return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
  }
}
