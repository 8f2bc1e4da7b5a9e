package com.app.photocollage.jobs;

import static com.app.photocollage.AppDriver.click;
import static com.app.photocollage.AppDriver.shown;
import static com.app.photocollage.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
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
import android.widget.TextView;
import cn.finalteam.galleryfinal.PhotoSelectActivity;
import cn.finalteam.galleryfinal.b.b_2;
import com.app.collage.photoframe.R;
import com.app.photocollage.AppDriver;
import com.app.photocollage.activity.GalleryActivity;
import com.app.photocollage.collage.CollageFragment;
import com.app.photocollage.collage.MenuFragment;
import com.app.photocollage.fragment.collage.photo.BottomMenuEditorFragment;
import com.app.photocollage.model.PhotoModel;
import com.app.photocollage.ui.editor.border.BorderEditorFragment;
import com.filter.gpu.FilterEditFragment;
import com.lib.collageview.CollageView;
import com.lib.collageview.customviews.photo.PhotoView;
import dallavan.hoavt.photoproject.lib_textcollage.customviews.WordView;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoToolsAndTextCollageJobsTest {

  private FragmentActivity app;
  private CollageView collage;

  /** Job 11: the tools of a filled slot change it; a drag swaps two slots. */
  @Test
  public void photoToolsChangeTheSlot() throws Exception {
    String red = AppDriver.addPhoto("DCIM/Camera/", "r.png", Color.RED, 1000);
    String blue = cornered(AppDriver.addPhoto("DCIM/Camera/", "b.png", Color.BLUE, 2000));
    String green = AppDriver.addPhoto("DCIM/Camera/", "g.png", Color.GREEN, 3000);
    app = AppDriver.start();
    click(app, R.id.btn_photo_collage);
    click(item(app.findViewById(R.id.recycle_view), 0).findViewById(R.id.frame_item));
    waitFor(() -> shown(app) instanceof CollageFragment);
    collage = app.findViewById(R.id.collageview);
    touch(0.2f, 0.2f);
    fill(Arrays.asList(red, blue), 0);
    PhotoView first = collage.getPhotoViewList().get(0);
    PhotoView second = collage.getPhotoViewList().get(1);
    touch(0.1f, 0.5f, 0.9f, 0.5f); // drag slot 0 onto slot 1
    assertEquals(Color.BLUE, first.getBitmap().getPixel(39, 29));
    assertEquals(Color.RED, second.getBitmap().getPixel(0, 0));
    touch(0.1f, 0.5f);
    assertTrue(shown(app, R.id.bottom_menu) instanceof BottomMenuEditorFragment);
    AppDriver.screenshot(app, "photo_tools");
    for (int tool : new int[] {4, 5, 6, 7, 8, 9, 10}) { // rotate, moves, zooms
      String before = first.getImageMatrix().toShortString();
      tool(tool);
      assertNotEquals(before, first.getImageMatrix().toShortString());
    }
    tool(3);
    BorderEditorFragment border = (BorderEditorFragment) shown(app, R.id.bottom_menu);
    click(item(border.getView().findViewById(R.id.recycle_view_backgound), 1).findViewById(R.id.iv_hybrid_bg));
    assertNotNull(first.getBorderPaint().getShader());
    click(((ViewGroup) app.findViewById(R.id.color_picker_strip)).getChildAt(10));
    assertNull(first.getBorderPaint().getShader());
    assertNotEquals(Color.BLACK, first.getBorderPaint().getColor());
    AppDriver.screenshot(app, "photo_border");
    click(app, R.id.ivExpand);
    tool(0);
    assertTrue(shown(app) instanceof FilterEditFragment);
    click(app, R.id.btn_rotate_right);
    click(app, R.id.btn_flip_left);
    click(app, R.id.btn_crop);
    click(item(app.findViewById(R.id.list_filter), 49)); // invert
    waitFor(() -> app.findViewById(R.id.container_loading).getVisibility() == View.GONE);
    AppDriver.screenshot(app, "filter_editor");
    click(app, R.id.btn_filter_apply);
    click(app, R.id.btn_edit_save);
    assertTrue(shown(app) instanceof CollageFragment);
    assertEquals(30, first.getBitmap().getWidth()); // turned right, then mirrored: corner stays
    assertEquals(Color.CYAN, first.getBitmap().getPixel(0, 0)); // inverted red
    assertEquals(Color.YELLOW, first.getBitmap().getPixel(29, 39)); // inverted blue
    tool(1);
    fill(Arrays.asList(green, red), 0);
    assertEquals(Color.GREEN, first.getBitmap().getPixel(0, 0));
    tool(2);
    assertNull(first.getBitmap());
    assertTrue(shown(app, R.id.bottom_menu) instanceof MenuFragment);
  }

  /** Job 12: a word through the word screens, a picked background, blurred, then a colour. */
  @Test
  public void textCollageWordAndBackground() throws Exception {
    String photo = cornered(AppDriver.addPhoto("DCIM/Camera/", "w.png", Color.BLUE, 1000));
    app = AppDriver.start();
    click(app, R.id.btn_text_collage);
    waitFor(() -> shown(app) instanceof CollageFragment);
    collage = app.findViewById(R.id.collageview);
    click(app, R.id.btn_text);
    ((EditText) app.findViewById(R.id.ed_input)).setText(" Hi ");
    click(app, R.id.btn_ok);
    assertEquals("Hi", ((TextView) app.findViewById(R.id.tv_word)).getText().toString());
    click(app, R.id.btn_word_next);
    ViewGroup letters = app.findViewById(R.id.ll_word_letters);
    assertEquals(2, letters.getChildCount());
    click(letters.getChildAt(0));
    pick(photo);
    waitFor(() -> letters.getChildAt(0).getBackground() instanceof BitmapDrawable);
    AppDriver.screenshot(app, "word_editor");
    click(app, R.id.btn_word_next);
    assertTrue(shown(app) instanceof CollageFragment);
    assertTrue(collage.getStickerViewList().get(0) instanceof WordView);
    click(app, R.id.btn_bg_gallery);
    pick(photo);
    waitFor(() -> collage.getBgGalleryBmp() != null);
    Bitmap picked = collage.getBgGalleryBmp();
    assertEquals(Color.BLUE, picked.getPixel(picked.getWidth() - 1, picked.getHeight() - 1));
    click(app, R.id.btn_bg_editor);
    View bar = app.findViewById(R.id.discreteRadiusBlur);
    bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, 5, 0));
    bar.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, bar.getWidth() / 2f, 5, 0));
    waitFor(() -> collage.getBgGalleryBmp() != picked);
    assertSame(picked, collage.getOriginBgGalleryBmp());
    assertFalse(collage.getBgGalleryBmp().sameAs(picked));
    AppDriver.screenshot(app, "text_collage_blur");
    app.onBackPressed();
    click(app, R.id.btn_edit);
    ((TabLayout) app.findViewById(R.id.tab_layout_editor)).getTabAt(1).select();
    shadowOf(Looper.getMainLooper()).idle();
    click(((ViewGroup) app.findViewById(R.id.color_picker_strip)).getChildAt(10));
    assertNull(collage.getBgGalleryBmp());
    assertEquals(Color.GREEN, collage.getBackgroundColor());
    AppDriver.screenshot(app, "text_collage_color");
  }

  /** Picks the photo in the picker GalleryPicker started. */
  private void pick(String path) throws Exception {
    Intent started = shadowOf(app).getNextStartedActivity();
    Activity picker = Robolectric.buildActivity(PhotoSelectActivity.class, started).setup().get();
    GridView grid = picker.findViewById(R.id.gv_photo_list);
    assertEquals(path, ((b_2) grid.getItemAtPosition(0)).c());
    grid.performItemClick(grid.getChildAt(0), 0, 0);
    assertTrue(picker.isFinishing());
  }

  /** Gives the photo a red 10x10 top-left corner. */
  private static String cornered(String path) throws Exception {
    Bitmap bitmap = BitmapFactory.decodeFile(path).copy(Bitmap.Config.ARGB_8888, true);
    bitmap.eraseColor(Color.BLUE);
    Paint red = new Paint();
    red.setColor(Color.RED);
    new Canvas(bitmap).drawRect(0, 0, 10, 10, red);
    try (FileOutputStream out = new FileOutputStream(path)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return path;
  }

  /** Answers the gallery the editor started for slot index with these photos. */
  private void fill(java.util.List<String> paths, int index) throws Exception {
    Intent started = shadowOf(app).getNextStartedActivity();
    assertEquals(GalleryActivity.class.getName(), started.getComponent().getClassName());
    assertEquals(index, started.getIntExtra("EXTRA_CURRENT_INDEX_SELECTED", -1));
    ArrayList<PhotoModel> models = new ArrayList<>();
    for (String p : paths) models.add(new PhotoModel(p));
    shadowOf(app).receiveResult(started, Activity.RESULT_OK,
        new Intent().putParcelableArrayListExtra("EXTRA_CHANGED_PHOTOS", models));
    waitFor(() -> !collage.getPhotoViewList().get(index).isEdited()
        && collage.getPhotoViewList().get(index).getBitmap() != null
        && collage.getPhotoViewList().get(1).getBitmap() != null);
  }

  private void tool(int position) {
    click(item(app.findViewById(R.id.listEditor), position));
  }

  private static View item(RecyclerView list, int position) {
    list.scrollToPosition(position);
    shadowOf(Looper.getMainLooper()).idle();
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  /** Touches the collage at fractions of its size: down at the first point, up at the last. */
  private void touch(float... f) {
    int w = collage.getWidth(), h = collage.getHeight();
    for (int i = 0; i < f.length; i += 2) {
      int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
      collage.dispatchTouchEvent(MotionEvent.obtain(0, i, action, f[i] * w, f[i + 1] * h, 0));
    }
    int n = f.length;
    collage.dispatchTouchEvent(MotionEvent.obtain(0, n, MotionEvent.ACTION_UP, f[n - 2] * w, f[n - 1] * h, 0));
    shadowOf(Looper.getMainLooper()).idle();
  }
}
