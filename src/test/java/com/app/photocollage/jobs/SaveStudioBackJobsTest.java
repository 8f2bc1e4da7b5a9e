/*
 * Drives saving a collage, the studio of saved pictures, rotation, leaving the app mid-load and
 * back navigation. Small helpers chain the screens: home opens the photo-collage list, openEditor
 * its first template, save the save screen, and studio the saved-pictures list. started clicks a
 * button and returns the intent it launched, unwrapping a chooser, and ok presses the latest
 * alert's positive button. The Wallpaper shadow stands in for WallpaperManager, so a bitmap set as
 * wallpaper can be read back from its static field.
 */
package com.app.photocollage.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import com.app.collage.photoframe.R;
import com.app.photocollage.AppDriver;
import com.app.photocollage.collage.MenuFragment;
import com.app.photocollage.save.SaveFragment;
import com.app.photocollage.screens.MainFragment;
import com.app.photocollage.screens.HomeFragment;
import com.app.photocollage.studio.ItemDetailFragment;
import com.app.photocollage.util.GalleryHelper;
import com.app.photocollage.studio.StudioFragment;
import com.app.photocollage.ui.editor.template.TemplateFragment;
import com.lib.collageview.helpers.StorageUtils;
import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Saving a collage, the studio, back navigation. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = SaveStudioBackJobsTest.Wallpaper.class)
public class SaveStudioBackJobsTest {

  /** The device's wallpaper service (Robolectric 4.18.1's own shadow of it can't load on SDK 35). */
  @Implements(WallpaperManager.class)
  public static class Wallpaper {
    /**
     * Holds the last bitmap passed to setBitmap, which the studio test reads.
     */
    static Bitmap set;

    @Implementation
    protected static WallpaperManager getInstance(Context context) {
      // Each call builds a WallpaperManager without a constructor; its calls then land in this
      // shadow.
      return Shadow.newInstanceOf(WallpaperManager.class);
    }

    @Implementation
    protected void setBitmap(Bitmap bitmap) {
      set = bitmap;
    }
  }

  /**
   * Milliseconds in a day: 24 x 60 x 60 x 1000 = 86,400,000.
   */
  private static final long DAY = 86400000L;

  /** Main menu -> the photo collage list. */
  private static FragmentActivity home() throws Exception {
    FragmentActivity activity = AppDriver.start();
    AppDriver.click(activity, R.id.btn_photo_collage);
    return activity;
  }

  /** The list shown -> its first template in the editor. */
  private static void openEditor(FragmentActivity activity) throws Exception {
    RecyclerView list = AppDriver.shown(activity).getView().findViewById(R.id.recycle_view);
    // The list fills in after it is shown, so this waits for the first holder before clicking it.
    AppDriver.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
    AppDriver.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.frame_item));
    AppDriver.waitFor(() -> AppDriver.shown(activity, R.id.bottom_menu) instanceof MenuFragment);
  }

  private static void save(FragmentActivity activity) throws Exception {
    AppDriver.click(activity, R.id.btn_save);
    AppDriver.waitFor(() -> AppDriver.shown(activity) instanceof SaveFragment);
  }

  /**
   * A missing or unreadable folder gives an empty array instead of null, so callers can count or
   * index it. saved()[0] still throws when nothing was saved.
   */
  private static File[] saved() {
    File[] files = new File(StorageUtils.getSaveDirectory()).listFiles();
    return files == null ? new File[0] : files;
  }

  private static Intent started(FragmentActivity activity, int button) {
    AppDriver.click(activity, button);
    Intent intent = shadowOf(activity).getNextStartedActivity();
    // Share buttons may wrap their intent in a chooser. Returning the inner one lets a share
    // intent be compared with a plain view intent.
    return Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
  }

  private static void ok() {
    // The latest dialog must be a support AlertDialog, or the cast throws.
    AppDriver.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
  }

  @Test
  public void saveWritesJpegAndSaveScreenActs() throws Exception {
    FragmentActivity activity = home();
    openEditor(activity);
    save(activity);
    File jpeg = saved()[0];
    BitmapFactory.Options options = new BitmapFactory.Options();
    // Only the header is read: the MIME type and size come without decoding pixels.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(jpeg.getPath(), options);
    assertEquals("image/jpeg", options.outMimeType);
    ImageView preview = activity.findViewById(R.id.save_image);
    // The preview counts as loaded once its bitmap has the saved file's width.
    AppDriver.waitFor(() -> preview.getDrawable() instanceof BitmapDrawable
        && ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth() == options.outWidth);
    AppDriver.screenshot(activity, "save_screen");
    Uri uri = started(activity, R.id.bt_share).getParcelableExtra(Intent.EXTRA_STREAM);
    // Sharing and opening in the gallery must point at the same URI, and that URI must resolve to
    // the saved file's path.
    assertEquals(uri, started(activity, R.id.iv_gallery).getData());
    assertEquals(jpeg.getPath(), GalleryHelper.getRealPathFromUri(activity, uri));
    AppDriver.click(activity, R.id.bt_delete);
    ok();
    // After the delete is confirmed, the URI no longer resolves, the file is gone and the app is
    // back on the home screen.
    assertEquals(null, GalleryHelper.getRealPathFromUri(activity, uri));
    assertFalse(jpeg.exists());
    assertTrue(AppDriver.shown(activity) instanceof HomeFragment);

    String dir = StorageUtils.getSaveDirectory();
    // The folder's file count is taken before the failing save, to prove that save writes nothing.
    int before = new File(dir).list().length;
    FragmentActivity full = home();
    openEditor(full);
    // Storage is pointed at a missing path only after the editor is open, so just the save click
    // runs against it. The save must show a dialog and stay in the editor.
    ShadowEnvironment.setExternalStorageDirectory(Paths.get("/nonexistent-storage"));
    AppDriver.click(full, R.id.btn_save);
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    AppDriver.screenshot(full, "storage_full");
    assertTrue(AppDriver.shown(full, R.id.bottom_menu) instanceof MenuFragment);
    assertEquals(before, new File(dir).list().length);
  }

  private static FragmentActivity openStudio() throws Exception {
    String folder = StorageUtils.SAVE_FOLDER;
    long now = System.currentTimeMillis();
    // Three photos: two from now, a second apart, and one three days older. The colours tell them
    // apart; row 1 is expected to be a.jpg, as the wallpaper check shows.
    AppDriver.addPhoto(folder, "a.jpg", 0xffff0000, now);
    AppDriver.addPhoto(folder, "b.jpg", 0xff00ff00, now - 1000);
    AppDriver.addPhoto(folder, "c.jpg", 0xff0000ff, now - 3 * DAY);
    FragmentActivity activity = home();
    studio(activity);
    return activity;
  }

  private static void studio(FragmentActivity activity) throws Exception {
    AppDriver.click(activity, R.id.btn_folder);
    StudioFragment studio = (StudioFragment) AppDriver.shown(activity);
    // The studio list is filled after the screen shows, so this waits for its adapter.
    AppDriver.waitFor(() -> studio.getListFragment().getAdapter() != null);
  }

  private static View row(FragmentActivity activity, int position) throws Exception {
    RecyclerView list = activity.findViewById(R.id.recycle_view);
    // Waits for the row at this position to be laid out, or the holder below would be null.
    AppDriver.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  @Test
  public void studioListsSelectsDeletesSharesAndOpensPager() throws Exception {
    FragmentActivity activity = openStudio();
    RecyclerView list = activity.findViewById(R.id.recycle_view);
    // Five rows are expected for three photos, with a section title at row 3.
    assertEquals(5, list.getAdapter().getItemCount());
    assertNotNull(row(activity, 3).findViewById(R.id.section_title));
    AppDriver.screenshot(activity, "studio_list");

    AppDriver.click(row(activity, 1).findViewById(R.id.llItemStudio));
    assertTrue(AppDriver.shown(activity) instanceof ItemDetailFragment);
    AppDriver.screenshot(activity, "studio_pager");
    AppDriver.click(activity, R.id.ivWallPapper);
    // The wallpaper set from the pager must be the red a.jpg opened from row 1.
    assertEquals(0xffff0000, Wallpaper.set.getPixel(0, 0));
    Uri uri = started(activity, R.id.ivSharePreview).getParcelableExtra(Intent.EXTRA_STREAM);
    assertEquals(uri, started(activity, R.id.ivGalleryPreview).getData());
    AppDriver.click(activity, R.id.ivDelPreview);
    ok();
    // Here the shared URI's path is used directly as the file's path.
    assertFalse(new File(uri.getPath()).exists());
    assertTrue(AppDriver.shown(activity) instanceof StudioFragment);
    // One photo fewer leaves four rows.
    assertEquals(4, activity.<RecyclerView>findViewById(R.id.recycle_view).getAdapter().getItemCount());

    // A long press enters selection mode and shows the option bar; select all then shares the two
    // remaining photos.
    row(activity, 1).findViewById(R.id.llItemStudio).performLongClick();
    assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_option).getVisibility());
    AppDriver.click(activity, R.id.ivSelectAll);
    ArrayList<Uri> shared = started(activity, R.id.ivShareStudio).getParcelableArrayListExtra(Intent.EXTRA_STREAM);
    assertEquals(2, shared.size());
    AppDriver.click(activity, R.id.ivDelete);
    ok();
    assertEquals(0, saved().length);
    // Deleting every photo empties both the save folder and the list, its section titles included.
    assertEquals(0, activity.<RecyclerView>findViewById(R.id.recycle_view).getAdapter().getItemCount());
  }

  /** The system re-creates the activity (a rotation): it starts over at the main menu, from any screen. */
  @Test
  public void rotationStartsOverAtTheMainMenu() throws Exception {
    FragmentActivity activity = openStudio();
    AppDriver.click(row(activity, 1).findViewById(R.id.llItemStudio));
    assertTrue(AppDriver.shown(activity) instanceof ItemDetailFragment);
    // AppDriver.rotate returns the activity built to replace the old one, whatever screen was open
    // before.
    FragmentActivity rotated = AppDriver.rotate();
    AppDriver.waitFor(() -> AppDriver.shown(rotated) instanceof MainFragment);

    AppDriver.click(rotated, R.id.btn_photo_collage);
    openEditor(rotated);
    AppDriver.click(rotated, R.id.btn_template);
    assertTrue(AppDriver.shown(rotated, R.id.bottom_menu) instanceof TemplateFragment);
    FragmentActivity again = AppDriver.rotate();
    AppDriver.waitFor(() -> AppDriver.shown(again) instanceof MainFragment);
  }

  /** Leaving the app while the studio still loads (first open): the load ends quietly after the windows close. */
  @Test
  public void leavingWhileTheStudioLoadsEndsQuietly() throws Exception {
    // Clears the cached gallery data, so opening the studio has to load it again.
    GalleryHelper.clearGalleryData();
    FragmentActivity activity = home();
    CountDownLatch slow = new CountDownLatch(1);
    // A task that blocks the serial executor for up to 10 seconds, so work queued behind it cannot
    // finish while the loading dialog is checked and the windows are closed.
    AsyncTask.SERIAL_EXECUTOR.execute(() -> await(slow));
    try {
      AppDriver.click(activity, R.id.btn_folder);
      assertTrue(ShadowDialog.getLatestDialog().isShowing());
      AppDriver.destroy();
    } finally {
      // Released in finally, so the executor is freed even if an assertion above fails.
      slow.countDown();
    }
    CountDownLatch loaded = new CountDownLatch(1);
    // The serial executor runs tasks in order, so this countdown runs only after everything queued
    // before it. Idling the main looper then delivers what that work posted back, and the test
    // passes if nothing throws.
    AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown);
    assertTrue(loaded.await(10, TimeUnit.SECONDS));
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void await(CountDownLatch latch) {
    try {
      // The wait times out after 10 seconds, so the blocker cannot hang the executor for good; an
      // interrupt turns into a test failure.
      latch.await(10, TimeUnit.SECONDS);
    } catch (InterruptedException e) {
      throw new AssertionError(e);
    }
  }

  @Test
  public void backFollowsMainActivityRules() throws Exception {
    FragmentActivity activity = home();
    openEditor(activity);
    AppDriver.click(activity, R.id.btn_template);
    assertTrue(AppDriver.shown(activity, R.id.bottom_menu) instanceof TemplateFragment);
    // Back from the template tool returns to the collage menu. A second back asks for
    // confirmation, and ok leads home.
    activity.onBackPressed();
    AppDriver.waitFor(() -> AppDriver.shown(activity, R.id.bottom_menu) instanceof MenuFragment);
    activity.onBackPressed();
    ok();
    assertTrue(AppDriver.shown(activity) instanceof HomeFragment);

    FragmentActivity again = home();
    openEditor(again);
    save(again);
    // Back on the save screen leads straight home, with no dialog.
    again.onBackPressed();
    AppDriver.waitFor(() -> AppDriver.shown(again) instanceof HomeFragment);

    studio(again);
    row(again, 1).findViewById(R.id.llItemStudio).performLongClick();
    assertEquals(View.VISIBLE, again.findViewById(R.id.rl_option).getVisibility());
    // In selection mode, the first back only hides the option bar and stays on the studio; the
    // second leaves for home.
    again.onBackPressed();
    assertTrue(AppDriver.shown(again) instanceof StudioFragment);
    assertEquals(View.INVISIBLE, again.findViewById(R.id.rl_option).getVisibility());
    again.onBackPressed();
    AppDriver.waitFor(() -> AppDriver.shown(again) instanceof HomeFragment);
  }
}
