/*
 * Hosts FilterEditFragment in a bare FragmentActivity with a 40x30 bitmap whose only set pixel is
 * red at (0,0), and checks flip and rotate, the filter menu, and that a filtered bitmap reaches
 * the save callback, which stores what it receives in saved. Filter results arrive later, so the
 * tests poll the shown image or queue behind AsyncTask's serial executor before they assert. The
 * image loader is initialised before each fragment is created and destroyed after each test.
 */
package com.filter.gpu;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterEditFragmentTest {
  private FragmentActivity activity;
  private Bitmap original;
  private Bitmap saved;
  private FilterEditFragment fragment;

  @Before
  public void setUp() {
    activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    FilterEditFragment.initImageLoader(activity.getApplicationContext());
    original = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
    original.setPixel(0, 0, Color.RED);
    fragment = FilterEditFragment.newInstance(new Bundle(), original, edited -> saved = edited);
    activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
  }

  @After
  public void tearDown() {
    // ImageLoader is a singleton, so it is destroyed here and the next test's init starts from a
    // fresh instance.
    ImageLoader.getInstance().destroy();
  }

  private void click(int id) {
    activity.findViewById(id).performClick();
    // Each click is followed by 500 ms of simulated looper time.
    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
  }

  private Bitmap shown() {
    ImageView image = activity.findViewById(R.id.img_filter);
    return ((BitmapDrawable) image.getDrawable()).getBitmap();
  }

  @Test
  public void flipHorizontalMirrorsAndRotateRightSwapsSize() {
    click(R.id.btn_flip_left);
    // A horizontal flip moves the red pixel from x 0 to x 39, the last column of 40, and leaves
    // (0,0) transparent, which reads as 0.
    assertEquals(Color.RED, shown().getPixel(39, 0));
    assertEquals(0, shown().getPixel(0, 0));

    // Rotating turns the 40x30 image into 30x40.
    click(R.id.btn_rotate_right);
    assertEquals(30, shown().getWidth());
    assertEquals(40, shown().getHeight());
  }

  @Test
  public void menuListsAllFiltersAndCancelBringsTheTopBarBack() {
    // The crop button opens the filter list and hides the top bar.
    click(R.id.btn_crop);
    RecyclerView list = activity.findViewById(R.id.list_filter);
    assertEquals(52, list.getAdapter().getItemCount());
    assertEquals(View.GONE, activity.findViewById(R.id.topbar).getVisibility());

    click(R.id.btn_filter_cancel);
    assertEquals(View.VISIBLE, activity.findViewById(R.id.topbar).getVisibility());
    // Cancel must leave no fragment on the back stack.
    assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
  }

  @Test
  public void filterFromMenuShowsNewBitmapAndSaveHandsItOn() throws Exception {
    click(R.id.btn_crop);
    RecyclerView list = activity.findViewById(R.id.list_filter);
    list.findViewHolderForAdapterPosition(1).itemView.performClick();
    // Polls up to 2000 times with 5 ms of real sleep each, about 10 s, idling the looper so the
    // background result can post, and stops once the shown bitmap is no longer the original.
    for (int n = 0; n < 2000 && shown() == original; n++) {
      Thread.sleep(5);
      shadowOf(getMainLooper()).idle();
    }
    Bitmap filtered = shown();
    assertNotSame(original, filtered);

    click(R.id.btn_filter_apply);
    click(R.id.btn_edit_save);
    // The save callback must receive the very bitmap that was shown after the filter was applied.
    assertSame(filtered, saved);
  }

  @Test
  public void overlayFilterPickedJustBeforeLeavingStillRenders() throws Exception {
    click(R.id.btn_crop);
    CountDownLatch earlierRender = new CountDownLatch(1);
    // A task queued first blocks the serial executor until the latch opens, so the render for row
    // 2 has to wait behind it while the fragment is removed.
    AsyncTask.SERIAL_EXECUTOR.execute(() -> {
      try {
        earlierRender.await(10, TimeUnit.SECONDS);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    });
    View loading = activity.findViewById(R.id.container_loading);
    try {
      RecyclerView list = activity.findViewById(R.id.list_filter);
      list.findViewHolderForAdapterPosition(2).itemView.performClick();
      activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
    } finally {
      // Releasing in finally unblocks the executor even if the click or the removal throws, so
      // later tasks are not left waiting.
      earlierRender.countDown();
    }
    CountDownLatch rendered = new CountDownLatch(1);
    // The executor is serial, so this task runs only after the pending render, and waiting for it
    // means the render has finished.
    AsyncTask.SERIAL_EXECUTOR.execute(rendered::countDown);
    assertTrue(rendered.await(10, TimeUnit.SECONDS));
    // Idling runs what the render posted to the main thread, after which the loading view must be
    // hidden.
    shadowOf(getMainLooper()).idle();
    assertEquals(View.GONE, loading.getVisibility());
  }
}
