package com.app.photocollage.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import com.app.collage.photoframe.R;
import com.app.photocollage.AppDriver;
import com.app.photocollage.collage.CollageFragment;
import com.app.photocollage.collage.MenuFragment;
import com.app.photocollage.collage.OpacityFragment;
import com.app.photocollage.editor.text.TextEventFragment;
import com.app.photocollage.editor.text.TextFontFragment;
import com.app.photocollage.editor.text.TextInputFragment;
import com.app.photocollage.editor.text.TextSizeFragment;
import com.app.photocollage.editor.text.TextTabsFragment;
import com.app.photocollage.editor.text.TextTintFragment;
import com.lib.collageview.CollageView;
import com.lib.collageview.sticker.StickerView;
import com.lib.collageview.sticker.text.TextSticker;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Issue 9 jobs 8-10: text sticker, image sticker and edit panel, from the photo collage editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerAndEditJobsTest {

  private FragmentActivity a;
  private CollageView cv;

  @Test
  public void textStickerIsAddedStyledAndRetyped() throws Exception {
    openEditor();
    type(R.id.btn_text, "Hi");
    TextSticker t = (TextSticker) cv.getStickerViewList().get(0);
    assertEquals("Hi", t.getText());
    tap(a.findViewById(R.id.main_collage_view), 1, 1);
    assertTrue(AppDriver.shown(a, R.id.bottom_menu) instanceof MenuFragment);
    tapCentre(t);
    assertTrue(AppDriver.shown(a, R.id.bottom_menu) instanceof TextTabsFragment);
    assertTrue(AppDriver.shown(a) instanceof TextFontFragment);
    AppDriver.screenshot(a, "text_font");
    click(item(R.id.recycle_view_text_font, 1));
    assertNotSame(android.graphics.Typeface.DEFAULT, t.getTextPaint().getTypeface());
    tab(R.id.tab_layout_text, 1);
    assertTrue(AppDriver.shown(a) instanceof TextTintFragment);
    AppDriver.screenshot(a, "text_tint");
    View cell = ((ViewGroup) a.findViewById(R.id.color_picker_strip)).getChildAt(8);
    click(cell);
    assertEquals((int) (Integer) cell.getTag(), t.getTextPaint().getColor());
    Bitmap before = render();
    click(item(R.id.recycle_view_backgound, 0).findViewById(R.id.iv_hybrid_bg));
    assertFalse(before.sameAs(render()));
    tab(R.id.tab_layout_text, 2);
    assertTrue(AppDriver.shown(a) instanceof TextSizeFragment);
    AppDriver.screenshot(a, "text_size");
    assertEquals(slide(R.id.sb_size_text, 0.9f), t.getSizeProgress());
    assertEquals(slide(R.id.sb_padding_text, 0.5f), t.getPaddingProgress());
    AppDriver.click(a, R.id.ic_right_alignment);
    assertEquals(Paint.Align.RIGHT, t.getTextPaint().getTextAlign());
    tab(R.id.tab_layout_text, 3);
    assertTrue(AppDriver.shown(a) instanceof TextEventFragment);
    AppDriver.screenshot(a, "text_options");
    options(R.id.listTextEditor, t);
    tapCentre(t);
    assertTrue(AppDriver.shown(a) instanceof TextInputFragment);
    assertEquals("Hi", ((EditText) a.findViewById(R.id.ed_input)).getText().toString());
    ((EditText) a.findViewById(R.id.ed_input)).setText("Yo");
    AppDriver.click(a, R.id.btn_ok);
    assertEquals("Yo", t.getText());
    tap(a.findViewById(R.id.main_collage_view), 1, 1);
    type(R.id.btn_text, " ");
    assertEquals(1, cv.getStickerViewList().size());
    assertTrue(AppDriver.shown(a) instanceof CollageFragment);
  }

  /** Opacity panel, then rotate, move and flip each change the sticker. */
  private void options(int listId, StickerView s) throws Exception {
    click(item(listId, 0));
    assertTrue(AppDriver.shown(a, R.id.bottom_menu) instanceof OpacityFragment);
    assertEquals(255, s.getOpacity());
    assertEquals(slide(R.id.sb_opacity_sticker, 0.5f), s.getOpacity());
    assertNotEquals(255, s.getOpacity());
    for (int i = 1; i <= 8; i++) {
      Matrix m = new Matrix(s.getMatrix());
      click(item(listId, i));
      assertNotEquals("option " + i, m, s.getMatrix());
    }
  }

  private void openEditor() throws Exception {
    a = AppDriver.start();
    AppDriver.click(a, R.id.btn_photo_collage);
    click(item(R.id.recycle_view, 0).findViewById(R.id.frame_item));
    assertTrue(AppDriver.shown(a) instanceof CollageFragment);
    cv = a.findViewById(R.id.collageview);
  }

  private void type(int button, String text) {
    AppDriver.click(a, button);
    ((EditText) a.findViewById(R.id.ed_input)).setText(text);
    AppDriver.click(a, R.id.btn_ok);
  }

  private void settle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
  }

  private void click(View v) {
    v.performClick();
    settle();
  }

  private View item(int listId, int pos) throws Exception {
    settle();
    RecyclerView list = a.findViewById(listId);
    list.scrollToPosition(pos);
    settle();
    return list.findViewHolderForAdapterPosition(pos).itemView;
  }

  private void tab(int tabsId, int pos) {
    TabLayout tabs = a.findViewById(tabsId);
    click(((ViewGroup) tabs.getChildAt(0)).getChildAt(pos));
  }

  /** Drags the bar's thumb to that fraction of its width; the value it shows. */
  private int slide(int barId, float f) {
    View bar = a.findViewById(barId);
    tap(bar, bar.getWidth() * f, bar.getHeight() / 2f);
    int value = ((org.adw.library.widgets.discreteseekbar.DiscreteSeekBar) bar).getProgress();
    return value;
  }

  private void tap(View v, float x, float y) {
    long t = SystemClock.uptimeMillis();
    v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
    settle();
  }

  private void tapCentre(StickerView s) {
    float[] p = s.getCorners();
    tap(cv, (p[0] + p[4]) / 2, (p[1] + p[5]) / 2);
  }

  private Bitmap render() {
    Bitmap b = Bitmap.createBitmap(cv.getWidth(), cv.getHeight(), Bitmap.Config.ARGB_8888);
    cv.draw(new Canvas(b));
    return b;
  }
}
