/*
 * Drives two user flows end to end: editing a filled photo-collage slot with each editor tool, and
 * building a text collage from a word and a picked background. The helpers share the fields app
 * and collage, which each test sets after starting. fill and pick answer the activities the app
 * started, touch sends gestures at fractions of a view's size, and item scrolls a list so its
 * holder exists before a click. cornered writes a blue photo with a red top-left corner, so turns
 * and mirrors can be checked by pixel.
 */
package com.app.photocollage.jobs;

import static com.app.photocollage.AppDriver.click;
import static com.app.photocollage.AppDriver.screenshot;
import static com.app.photocollage.AppDriver.shown;
import static com.app.photocollage.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import cn.finalteam.galleryfinal.PhotoSelectActivity;
import com.app.collage.photoframe.R;
import com.app.photocollage.AppDriver;
import com.app.photocollage.activity.GalleryActivity;
import com.app.photocollage.collage.CollageFragment;
import com.app.photocollage.collage.MenuFragment;
import com.app.photocollage.fragment.collage.photo.BottomMenuEditorFragment;
import com.app.photocollage.model.PhotoModel;
import com.lib.collageview.CollageView;
import com.lib.collageview.customviews.photo.PhotoView;
import dallavan.hoavt.photoproject.lib_textcollage.customviews.WordView;
import java.io.FileOutputStream;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoToolsAndTextCollageJobsTest {

  /**
   * Set by each test right after the app starts; pick, fill and tool read it, so they only work
   * after that.
   */
  private FragmentActivity app;
  /**
   * Set once the collage editor is shown; fill reads its photo views.
   */
  private CollageView collage;

  /** Each tool of a filled slot changes it; a drag swaps two slots. */
  @Test
  public void photoToolsChangeTheSlot() throws Exception {
    String red = AppDriver.addPhoto("DCIM/", "r.png", Color.RED, 1000);
    String blue = cornered("b.png");
    String green = AppDriver.addPhoto("DCIM/", "g.png", Color.GREEN, 3000);
    app = AppDriver.start();
    click(app, R.id.btn_photo_collage);
    // Opens the first template in the photo-collage list.
    click(item(app.findViewById(R.id.recycle_view), 0).findViewById(R.id.frame_item));
    waitFor(() -> shown(app) instanceof CollageFragment);
    collage = app.findViewById(R.id.collageview);
    // A tap near the top-left is expected to hit slot 0, whose gallery request fill then checks
    // and answers.
    touch(collage, 0.2f, 0.2f);
    // Red goes to slot 0 and the cornered blue photo to slot 1, in that order.
    fill(red, blue);
    // The same PhotoView object is kept across the drag, so the checks below show that the
    // pictures moved between slots while the views stayed put.
    PhotoView first = collage.getPhotoViewList().get(0);
    touch(collage, 0.1f, 0.5f, 0.9f, 0.5f); // drag slot 0 onto slot 1
    // (39, 29) is the bottom-right pixel of the 40x30 cornered photo, which is blue; slot 1 now
    // shows the plain red photo.
    assertEquals(Color.BLUE, first.getBitmap().getPixel(39, 29));
    assertEquals(Color.RED, collage.getPhotoViewList().get(1).getBitmap().getPixel(0, 0));
    // A single pair of values makes touch send a down and an up at one point: a tap on slot 0.
    touch(collage, 0.1f, 0.5f);
    assertTrue(shown(app, R.id.bottom_menu) instanceof BottomMenuEditorFragment);
    screenshot(app, "photo_tools");
    // For each tool, the matrix's short string is compared before and after, so any change to the
    // photo's transform passes.
    for (int tool = 4; tool <= 10; tool++) { // rotate, moves, zooms
      String before = first.getImageMatrix().toShortString();
      tool(tool);
      assertNotEquals(before, first.getImageMatrix().toShortString());
    }
    tool(3);
    // Hybrid-background item 1 is expected to give the border a shader; a plain colour picked next
    // must clear it.
    click(item(app.findViewById(R.id.recycle_view_backgound), 1).findViewById(R.id.iv_hybrid_bg));
    assertTrue(first.getBorderPaint().getShader() != null);
    // The strip's eleventh swatch is the one the next assertion expects to be green.
    click(((ViewGroup) app.findViewById(R.id.color_picker_strip)).getChildAt(10));
    assertNull(first.getBorderPaint().getShader());
    assertEquals(Color.GREEN, first.getBorderPaint().getColor());
    screenshot(app, "photo_border");
    click(app, R.id.ivExpand);
    tool(0);
    click(app, R.id.btn_crop);
    click(item(app.findViewById(R.id.list_filter), 49)); // invert
    // Waits for the loading overlay to go away, so the filter preview has finished before the
    // screenshot.
    waitFor(() -> app.findViewById(R.id.container_loading).getVisibility() == View.GONE);
    screenshot(app, "filter_editor");
    click(app, R.id.btn_filter_apply);
    click(app, R.id.btn_rotate_right);
    click(app, R.id.btn_flip_left);
    click(app, R.id.btn_crop); // the menu again, applied with no new filter: the turn and mirror stay
    click(app, R.id.btn_filter_apply);
    click(app, R.id.btn_edit_save);
    // The 40x30 photo turned right becomes 30 wide and 40 high. The turn carries the red corner
    // from top-left to top-right, and the mirror carries it back to top-left.
    assertEquals(30, first.getBitmap().getWidth()); // turned right, then mirrored: corner stays
    // The invert filter turns the red corner into cyan and the blue body into yellow; (29, 39) is
    // the bottom-right pixel of the 30x40 result.
    assertEquals(Color.CYAN, first.getBitmap().getPixel(0, 0));
    assertEquals(Color.YELLOW, first.getBitmap().getPixel(29, 39));
    // Tool 1 asks the gallery for slot 0 again, and fill puts green there.
    tool(1);
    fill(green, red);
    assertEquals(Color.GREEN, first.getBitmap().getPixel(0, 0));
    // Tool 2 empties the slot, which also closes the editor menu back to the collage menu.
    tool(2);
    assertNull(first.getBitmap());
    assertTrue(shown(app, R.id.bottom_menu) instanceof MenuFragment);
  }

  /** A word through the word screens, a picked background, blurred, then a colour. */
  @Test
  public void textCollageWordAndBackground() throws Exception {
    // The only seeded photo, so each picker opened below lists it first and its red corner shows
    // at (0, 0).
    cornered("w.png");
    app = AppDriver.start();
    click(app, R.id.btn_text_collage);
    waitFor(() -> shown(app) instanceof CollageFragment);
    collage = app.findViewById(R.id.collageview);
    click(app, R.id.btn_text);
    ((EditText) app.findViewById(R.id.ed_input)).setText(" Hi ");
    click(app, R.id.btn_ok);
    click(app, R.id.btn_word_next);
    ViewGroup letters = app.findViewById(R.id.ll_word_letters);
    // The text entered above is " Hi ", which is expected to give two letter views: the
    // surrounding spaces make none.
    assertEquals(2, letters.getChildCount());
    // Tapping a letter opens the photo picker, which pick answers; the letter then gets a bitmap
    // background.
    click(letters.getChildAt(0));
    pick();
    waitFor(() -> letters.getChildAt(0).getBackground() instanceof BitmapDrawable);
    screenshot(app, "word_editor");
    click(app, R.id.btn_word_next);
    assertTrue(collage.getStickerViewList().get(0) instanceof WordView);
    click(app, R.id.btn_bg_gallery);
    pick();
    waitFor(() -> collage.getBgGalleryBmp() != null);
    Bitmap picked = collage.getBgGalleryBmp();
    assertEquals(Color.RED, picked.getPixel(0, 0));
    click(app, R.id.btn_bg_editor);
    // A tap in the middle of the blur slider. The wait ends once the background bitmap is a new
    // object, and its pixels must then differ from the picked photo.
    touch(app.findViewById(R.id.discreteRadiusBlur), 0.5f, 0.5f);
    waitFor(() -> collage.getBgGalleryBmp() != picked);
    assertFalse(collage.getBgGalleryBmp().sameAs(picked));
    screenshot(app, "text_collage_blur");
    // Back closes the background editor so the edit button can be reached.
    app.onBackPressed();
    click(app, R.id.btn_edit);
    ((TabLayout) app.findViewById(R.id.tab_layout_editor)).getTabAt(1).select();
    // Lets the selected tab's content lay out before its colour strip is used.
    shadowOf(Looper.getMainLooper()).idle();
    click(((ViewGroup) app.findViewById(R.id.color_picker_strip)).getChildAt(10));
    // Picking a plain colour drops the gallery background entirely.
    assertNull(collage.getBgGalleryBmp());
    assertEquals(Color.GREEN, collage.getBackgroundColor());
    screenshot(app, "text_collage_color");
  }

  /** Picks the first photo in the picker GalleryPicker started. */
  private void pick() {
    // Takes the intent of the activity most recently started by the app, so pick must follow the
    // click that opened the picker. It builds the real picker with that intent and clicks the
    // first grid cell.
    Intent started = shadowOf(app).getNextStartedActivity();
    Activity picker = Robolectric.buildActivity(PhotoSelectActivity.class, started).setup().get();
    GridView grid = picker.findViewById(R.id.gv_photo_list);
    grid.performItemClick(grid.getChildAt(0), 0, 0);
  }

  /** A blue 40x30 photo with a red 10x10 top-left corner. */
  private static String cornered(String name) throws Exception {
    // addPhoto registers the file in the gallery and returns its path; the same path is then
    // rewritten with the cornered picture.
    String path = AppDriver.addPhoto("DCIM/", name, Color.BLUE, 2000);
    Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(Color.BLUE);
    Canvas corner = new Canvas(bitmap);
    // The clip limits the red fill to the 10x10 top-left square.
    corner.clipRect(0, 0, 10, 10);
    corner.drawColor(Color.RED);
    try (FileOutputStream out = new FileOutputStream(path)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return path;
  }

  /** Answers the gallery the editor started for slot 0 with these photos. */
  private void fill(String... paths) throws Exception {
    // Consumes the next started activity and expects it to be the gallery, asked for slot index 0.
    // The result returned lists one PhotoModel per path under EXTRA_CHANGED_PHOTOS.
    Intent started = shadowOf(app).getNextStartedActivity();
    assertEquals(GalleryActivity.class.getName(), started.getComponent().getClassName());
    assertEquals(0, started.getIntExtra("EXTRA_CURRENT_INDEX_SELECTED", -1));
    ArrayList<PhotoModel> models = new ArrayList<>();
    for (String p : paths) models.add(new PhotoModel(p));
    shadowOf(app).receiveResult(started, Activity.RESULT_OK,
        new Intent().putParcelableArrayListExtra("EXTRA_CHANGED_PHOTOS", models));
    PhotoView first = collage.getPhotoViewList().get(0);
    // Waits until slot 0 is not marked edited and both slots 0 and 1 hold bitmaps, so the result
    // has been applied.
    waitFor(() -> !first.isEdited() && first.getBitmap() != null
        && collage.getPhotoViewList().get(1).getBitmap() != null);
  }

  private void tool(int position) {
    // Clicks the editor tool at this position in the tool list.
    click(item(app.findViewById(R.id.listEditor), position));
  }

  private static View item(RecyclerView list, int position) {
    // Scrolls, then idles so the holder is laid out; without that,
    // findViewHolderForAdapterPosition could return null and the click would throw.
    list.scrollToPosition(position);
    shadowOf(Looper.getMainLooper()).idle();
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  /** Touches the view at fractions of its size: down at the first point, up at the last. */
  private static void touch(View view, float... f) {
    // Values come in x, y pairs. The first pair sends down, middle pairs send move, and one extra
    // step repeats the last pair as up. Example with {0.1, 0.5, 0.9, 0.5}, n = 4: i=0 is down at
    // (0.1, 0.5), i=2 is move at (0.9, 0.5), i=4 gives j = 2 and so up at (0.9, 0.5). With a
    // single pair, down and up land on one point.
    for (int i = 0, n = f.length; i <= n; i += 2) {
      int j = Math.min(i, n - 2);
      int action = i == 0 ? MotionEvent.ACTION_DOWN : i < n ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
      // The event time is the loop index, so the times increase through the gesture.
      view.dispatchTouchEvent(MotionEvent.obtain(0, i, action, f[j] * view.getWidth(), f[j + 1] * view.getHeight(), 0));
    }
    shadowOf(Looper.getMainLooper()).idle();
  }
}
