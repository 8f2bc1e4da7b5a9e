/*
 * Walks from the template list into the editor, from a slot into the gallery and back, and through
 * the template panel, checking slot counts, the intent sent to the gallery and the bitmaps placed
 * in slots. The app does not start the gallery here: openGallery builds it from the intent that
 * the slot tap recorded, and returnTo hands its result back to the editor by hand. Photos are
 * seeded through AppDriver.addPhoto before the app starts, and waitFor polls for work that the app
 * finishes later. The helpers are static and take the activity they act on.
 */
package com.app.photocollage.jobs;

import static com.app.photocollage.AppDriver.click;
import static com.app.photocollage.AppDriver.shown;
import static com.app.photocollage.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.app.collage.photoframe.R;
import com.app.photocollage.AppDriver;
import com.app.photocollage.activity.GalleryActivity;
import com.app.photocollage.collage.CollageFragment;
import com.app.photocollage.data.AppCache;
import com.app.photocollage.model.PhotoModel;
import com.app.photocollage.ui.editor.template.TemplateFragment;
import com.lib.collageview.CollageView;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Template list -> editor slots -> gallery -> photos in slots -> template panel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateAndGalleryJobsTest {

  @Test
  public void templateOpensEditorWithEmptySlotsAndASlotOpensTheGallery() throws Exception {
    FragmentActivity main = AppDriver.start();
    CollageView collage = openTemplate(main, 1); // second template of the first tab: 3 slots
    assertEquals(3, collage.getPhotoViewList().size());
    assertNull(collage.getPhotoViewList().get(1).getBitmap());
    AppDriver.screenshot(main, "editor_empty");
    // Tapping slot 1 starts the gallery with the tapped index and a photo list that has one entry
    // per slot.
    Intent intent = tapSlot(main, collage, 1);
    assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());
    assertEquals(1, intent.getIntExtra("EXTRA_CURRENT_INDEX_SELECTED", -1));
    assertEquals(3, intent.getParcelableArrayListExtra("EXTRA_PHOTO_MODEL_LIST").size());
  }

  @Test
  public void galleryFiltersByFolderAndReturnsPickedPhotosIntoTheSlots() throws Exception {
    AppDriver.addPhoto("DCIM/", "a.png", Color.RED, 1000);
    AppDriver.addPhoto("Pictures/", "b.png", Color.BLUE, 2000);
    // The green photo's path is kept so the grid order can be matched to colours later.
    String green = AppDriver.addPhoto("Pictures/", "c.png", Color.GREEN, 3000);
    FragmentActivity main = AppDriver.start();
    CollageView collage = openTemplate(main, 1);
    GalleryActivity gallery = openGallery(main, collage, 0);
    RecyclerView folders = gallery.findViewById(R.id.nav_view);
    DrawerLayout drawer = gallery.findViewById(R.id.drawer_layout);
    drawer.openDrawer(GravityCompat.START);
    // The folder list fills in later, so the test waits for its three rows: All, DCIM and
    // Pictures.
    waitFor(() -> folders.getAdapter() != null && folders.getAdapter().getItemCount() == 3);
    // Frames are drawn so that the drawer finishes sliding open before the screenshot and row
    // reads.
    settle(gallery);
    AppDriver.screenshot(gallery, "gallery_drawer");
    // Each row reads as name then count, so the three rows together give All 3, DCIM 1, Pictures
    // 2.
    assertEquals("All 3 DCIM 1 Pictures 2", rowText(folders, 0) + " " + rowText(folders, 1) + " " + rowText(folders, 2));
    // Choosing Pictures filters the grid to its two photos, closes the drawer and puts the folder
    // name in the toolbar title.
    click(row(folders, 2));
    settle(gallery);
    RecyclerView grid = gallery.findViewById(R.id.recycle_view);
    assertEquals(2, grid.getAdapter().getItemCount());
    assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    assertEquals("Pictures", ((Toolbar) gallery.findViewById(R.id.toolbar)).getTitle().toString());
    AppDriver.screenshot(gallery, "gallery_folder");
    // The grid order is taken from AppCache.displayedPhotos, so the expected first colour is read
    // from it instead of assumed.
    int first = AppCache.displayedPhotos.get(0).path.equals(green) ? Color.GREEN : Color.BLUE;
    // The two rows are picked in order, which fills slots 0 and 1.
    click(row(grid, 0));
    click(row(grid, 1));
    returnTo(main, gallery);
    waitFor(() -> collage.getPhotoViewList().get(1).getBitmap() != null);
    assertEquals(first, centre(collage.getPhotoViewList().get(0).getBitmap()));
    // GREEN + BLUE - first gives whichever of the two colours was not first; the int sum
    // overflows, but the subtraction wraps it back to the exact value.
    assertEquals(Color.GREEN + Color.BLUE - first, centre(collage.getPhotoViewList().get(1).getBitmap()));
    // Only two photos were picked, so slot 2 stays empty.
    assertNull(collage.getPhotoViewList().get(2).getBitmap());
    AppDriver.screenshot(main, "editor_filled");
  }

  @Test
  public void templatePanelListsVariantsAndAVariantKeepsThePhotos() throws Exception {
    AppDriver.addPhoto("DCIM/", "a.png", Color.RED, 1000);
    FragmentActivity main = AppDriver.start();
    CollageView collage = openTemplate(main, 0); // two variants of 2 slots
    GalleryActivity gallery = openGallery(main, collage, 0);
    // With one seeded photo, the grid is ready once it holds a single item.
    waitFor(() -> ((RecyclerView) gallery.findViewById(R.id.recycle_view)).getAdapter().getItemCount() == 1);
    click(row(gallery.findViewById(R.id.recycle_view), 0));
    returnTo(main, gallery);
    waitFor(() -> collage.getPhotoViewList().get(0).getBitmap() != null);
    Bitmap photo = collage.getPhotoViewList().get(0).getBitmap();
    // The template button puts TemplateFragment in the bottom menu.
    click(main, R.id.btn_template);
    assertEquals(TemplateFragment.class, shown(main, R.id.bottom_menu).getClass());
    RecyclerView mainList = main.findViewById(R.id.main_list);
    RecyclerView subList = main.findViewById(R.id.sub_list);
    assertEquals(3, mainList.getAdapter().getItemCount()); // the tab's three templates
    assertEquals(2, subList.getAdapter().getItemCount());
    click(row(mainList, 1).findViewById(R.id.frame_item)); // the sub list takes its variants
    AppDriver.screenshot(main, "template_panel");
    // A copy is kept so that the later comparison is against the old values and not against
    // whatever object getBounds returns afterwards.
    RectF before = new RectF(collage.getPhotoViewList().get(0).getBounds());
    click(row(subList, 1).findViewById(R.id.frame_item)); // its second variant, 3 slots
    assertEquals(3, collage.getPhotoViewList().size());
    assertNotEquals(before, collage.getPhotoViewList().get(0).getBounds());
    // assertSame requires the variant to keep the very same bitmap object, not a reloaded copy.
    assertSame(photo, collage.getPhotoViewList().get(0).getBitmap());
    assertNull(collage.getPhotoViewList().get(2).getBitmap());
    Intent intent = tapSlot(main, collage, 2);
    ArrayList<PhotoModel> slots = intent.getParcelableArrayListExtra("EXTRA_PHOTO_MODEL_LIST");
    assertEquals(3, slots.size());
    // The new third slot is sent to the gallery as a null entry in the photo list.
    assertNull(slots.get(2));
  }

  /** Photo collage, then the template at that position of the first tab; the editor's collage. */
  private static CollageView openTemplate(FragmentActivity main, int position) throws Exception {
    click(main, R.id.btn_photo_collage);
    RecyclerView list = main.findViewById(R.id.recycle_view);
    // Waits until the template row is bound, so row() has a holder to read.
    waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
    click(row(list, position).findViewById(R.id.frame_item));
    // Waits until CollageFragment is the screen shown before the collage view is looked up.
    waitFor(() -> shown(main) instanceof CollageFragment);
    return main.findViewById(R.id.collageview);
  }

  private static Intent tapSlot(Activity main, CollageView collage, int slot) {
    RectF b = collage.getPhotoViewList().get(slot).getBounds();
    // Down then up at the slot's centre; idling afterwards runs the click, and the shadow returns
    // the next started intent, or null if nothing was started.
    for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
      long t = SystemClock.uptimeMillis();
      collage.dispatchTouchEvent(MotionEvent.obtain(t, t, action, b.centerX(), b.centerY(), 0));
    }
    shadowOf(Looper.getMainLooper()).idle();
    return shadowOf(main).getNextStartedActivity();
  }

  private static GalleryActivity openGallery(Activity main, CollageView collage, int slot) throws Exception {
    Intent intent = tapSlot(main, collage, slot);
    // The gallery is built from that intent and taken through its lifecycle to resumed, and then
    // the test waits for its folder adapter.
    GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
    waitFor(() -> ((RecyclerView) gallery.findViewById(R.id.nav_view)).getAdapter() != null);
    return gallery;
  }

  /** Next, then the result delivered back to the editor as Android routes it. */
  private static void returnTo(Activity main, GalleryActivity gallery) {
    click(gallery, R.id.next_btn);
    // The gallery's own start intent is passed as the request, so Robolectric can match it to the
    // editor's pending request and call its result handler.
    shadowOf(main).receiveResult(gallery.getIntent(), shadowOf(gallery).getResultCode(),
        shadowOf(gallery).getResultIntent());
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Lets the drawer slide: frames are drawn as on a device (Robolectric's looper draws none). */
  private static void settle(Activity activity) {
    View root = activity.getWindow().getDecorView();
    Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
    // Runs 40 frames of 16 ms, about 640 ms, and draws after each one so the drawer animation
    // moves forward; a final idle runs whatever remains.
    for (int i = 0; i < 40; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
      root.draw(canvas);
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static View row(RecyclerView list, int position) {
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  private static String rowText(RecyclerView list, int position) {
    View row = row(list, position);
    // Joins the folder name and count with a space, for example "DCIM 1".
    return ((TextView) row.findViewById(R.id.tv_folder_name)).getText() + " "
        + ((TextView) row.findViewById(R.id.tv_folder_count)).getText();
  }

  private static int centre(Bitmap bitmap) {
    // Integer division chooses the middle pixel for odd sizes and the lower-right of the four
    // middle pixels for even sizes; a 4x4 bitmap reads (2,2).
    return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
  }
}
