package com.app.photocollage.jobs;

import static com.app.photocollage.AppDriver.click;
import static com.app.photocollage.AppDriver.shown;
import static com.app.photocollage.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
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
    String blue = AppDriver.addPhoto("DCIM/Camera/", "b.png", Color.BLUE, 2000);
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
    assertEquals(Color.BLUE, first.getBitmap().getPixel(0, 0));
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
    click(item(app.findViewById(R.id.list_filter), 34)); // grayscale
    waitFor(() -> app.findViewById(R.id.container_loading).getVisibility() == View.GONE);
    AppDriver.screenshot(app, "filter_editor");
    click(app, R.id.btn_filter_apply);
    click(app, R.id.btn_edit_save);
    assertTrue(shown(app) instanceof CollageFragment);
    int px = first.getBitmap().getPixel(0, 0);
    assertEquals(30, first.getBitmap().getWidth());
    assertTrue(px != Color.BLUE && Color.red(px) == Color.blue(px));
    tool(1);
    fill(Arrays.asList(green, red), 0);
    assertEquals(Color.GREEN, first.getBitmap().getPixel(0, 0));
    tool(2);
    assertNull(first.getBitmap());
    assertTrue(shown(app, R.id.bottom_menu) instanceof MenuFragment);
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
