/*
 * Drives the collage editor under Robolectric with native graphics and checks each job by what the
 * views and the CollageView report back: a text sticker is added, styled and retyped; an image
 * sticker is chosen from a two-level list; and the edit panel's frame, background, ratio and
 * margin tabs are used. Each test first calls openEditor, which sets the shared fields a and cv
 * that the helpers read. Helpers click, tap or slide a view and then settle the main looper, so
 * every assertion sees the state after posted work has run. Colours and slider values are read
 * from the widgets themselves and compared with what the sticker or collage stores.
 */
package com.app.photocollage.jobs;

import static com.app.photocollage.AppDriver.screenshot;
import static com.app.photocollage.AppDriver.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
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
import com.app.photocollage.editor.option.FrameFragment;
import com.app.photocollage.editor.text.TextEventFragment;
import com.app.photocollage.editor.text.TextFontFragment;
import com.app.photocollage.editor.text.TextInputFragment;
import com.app.photocollage.editor.text.TextSizeFragment;
import com.app.photocollage.editor.text.TextTabsFragment;
import com.app.photocollage.editor.text.TextTintFragment;
import com.app.photocollage.fragment.collage.sticker.MenuEditorFragment;
import com.lib.collageview.CollageView;
import com.lib.collageview.sticker.StickerView;
import com.lib.collageview.sticker.image.ImageSticker;
import com.lib.collageview.sticker.text.TextSticker;
import java.time.Duration;
import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** In the photo collage editor: text sticker, image sticker, edit panel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerAndEditJobsTest {

  /**
   * Activity and collage of the running test; null until openEditor sets them.
   */
  private FragmentActivity a;
  private CollageView cv;

  @Test
  public void textStickerIsAddedStyledAndRetyped() throws Exception {
    openEditor();
    type(R.id.btn_text, "Hi");
    // Index 0 is taken as the sticker just typed; the size check near the end confirms there is
    // only one.
    TextSticker t = (TextSticker) cv.getStickerViewList().get(0);
    assertEquals("Hi", t.getText());
    // Tapping the collage at (1,1), away from the sticker, deselects it and brings back the main
    // bottom menu.
    tap(a.findViewById(R.id.main_collage_view), 1, 1);
    shows(R.id.bottom_menu, MenuFragment.class);
    // Tapping the sticker's centre selects it and swaps the bottom menu for the text tabs, which
    // open on the font page.
    tapCentre(t);
    shows(R.id.bottom_menu, TextTabsFragment.class);
    shows(TextFontFragment.class);
    screenshot(a, "text_font");
    // Font row 1 is used instead of row 0 so that the typeface must move off the default.
    click(item(R.id.recycle_view_text_font, 1));
    Typeface font = t.getTextPaint().getTypeface();
    assertTrue(font != null && font != Typeface.DEFAULT);
    tab(R.id.tab_layout_text, 1);
    shows(TextTintFragment.class);
    // The selected tab shows its blue icon while the other tabs keep their plain one.
    assertEquals(R.drawable.ic_btn_bg_blue, icon(R.id.tab_layout_text, 1));
    assertEquals(R.drawable.ic_font_text, icon(R.id.tab_layout_text, 0));
    // pick taps colour cell 8 and returns that cell's tagged colour, which the text paint must
    // then carry.
    assertEquals(pick(8), t.getTextPaint().getColor());
    Bitmap before = render();
    // The background choice has no getter here, so the check is that a fresh render differs from
    // the one taken before.
    click(item(R.id.recycle_view_backgound, 0), R.id.iv_hybrid_bg);
    assertFalse(before.sameAs(render()));
    tab(R.id.tab_layout_text, 2);
    shows(TextSizeFragment.class);
    // slide returns the progress the bar shows after the tap; the sticker must store the same
    // value.
    assertEquals(slide(R.id.sb_size_text, 0.9f), t.getSizeProgress());
    assertEquals(slide(R.id.sb_padding_text, 0.5f), t.getPaddingProgress());
    click(R.id.ic_right_alignment);
    assertEquals(Paint.Align.RIGHT, t.getTextPaint().getTextAlign());
    tab(R.id.tab_layout_text, 3);
    shows(TextEventFragment.class);
    screenshot(a, "text_options");
    options(R.id.listTextEditor, t);
    // With the sticker already selected, a second tap opens the text input prefilled with the
    // current text.
    tapCentre(t);
    shows(TextInputFragment.class);
    assertEquals("Hi", input().getText().toString());
    input().setText("Yo");
    click(R.id.btn_ok);
    assertEquals("Yo", t.getText());
    tap(a.findViewById(R.id.main_collage_view), 1, 1);
    // A blank text must not add a sticker, so the count stays at 1 and the collage screen remains
    // in the main container.
    type(R.id.btn_text, " ");
    assertEquals(1, cv.getStickerViewList().size());
    shows(CollageFragment.class);
  }

  @Test
  public void imageStickerIsChosenAndChanged() throws Exception {
    openEditor();
    click(R.id.btn_sticker);
    // Main list row 1 picks a sticker group; the sub list then holds that group's three images,
    // and row 2 of it adds the image sticker.
    click(item(R.id.main_list, 1), R.id.item_sticker_img);
    assertEquals(3, ((RecyclerView) a.findViewById(R.id.sub_list)).getAdapter().getItemCount());
    click(item(R.id.sub_list, 2), R.id.item_sticker_img);
    screenshot(a, "sticker_panel");
    StickerView s = cv.getStickerViewList().get(0);
    assertTrue(s instanceof ImageSticker);
    // The sticker's own asset is decoded so that its pixel at (24,24) can be compared with the
    // rendered collage pixel under the sticker's centre.
    Bitmap art = BitmapFactory.decodeStream(a.getAssets().open("stickers/1/2.png"));
    float[] c = centre(s);
    assertEquals(art.getPixel(24, 24), render().getPixel((int) c[0], (int) c[1]));
    tapCentre(s);
    // Image stickers get their own editor menu, and the same options check runs on its list.
    shows(R.id.bottom_menu, MenuEditorFragment.class);
    screenshot(a, "sticker_options");
    options(R.id.listEditor, s);
  }

  @Test
  public void editPanelChangesFrameBackgroundRatioAndMargin() throws Exception {
    openEditor();
    // The edit button shows the frame tab first, in fl_editor instead of the bottom menu.
    click(R.id.btn_edit);
    shows(R.id.fl_editor, FrameFragment.class);
    screenshot(a, "edit_frame");
    assertEquals(pick(8), cv.getFrameBorderColor());
    // Frame pattern 2 replaces the picked border colour with the value 30212 that the test
    // expects.
    click(item(R.id.listFramePattern, 2), R.id.iv_hybrid_bg);
    assertEquals(30212, cv.getFrameBorderColor());
    tab(R.id.tab_layout_editor, 1);
    // The background tab has its own picker; cell 10 sets the collage background colour.
    assertEquals(pick(10), cv.getBackgroundColor());
    click(item(R.id.listBackgroundEditor, 3), R.id.iv_hybrid_bg);
    assertEquals(30212, cv.getBackgroundColor());
    tab(R.id.tab_layout_editor, 2);
    assertEquals(R.drawable.ic_btn_ratio_blue, icon(R.id.tab_layout_editor, 2));
    assertEquals(R.drawable.ic_btn_bg, icon(R.id.tab_layout_editor, 1));
    // Each call passes the ratio row, the width/height it must give, and slot 0's width as a
    // fraction of the collage width: row 3 gives 0.75 with slot 0 spanning the full width.
    ratio(3, 0.75f, 1f);
    screenshot(a, "edit_ratio");
    ratio(5, 0.8f, 0.5f);
    ratio(0, 1f, 0.6f);
    tab(R.id.tab_layout_editor, 3);
    // The width is read before the margin slider moves, so a larger margin must shrink slot 0.
    float width = cv.getPhotoViewList().get(0).getBounds().width();
    slide(R.id.discreteMargin, 0.2f);
    assertTrue(cv.getPhotoViewList().get(0).getBounds().width() < width);
    Bitmap before = render();
    // Rounded corners change only the drawing, so two renders are compared.
    slide(R.id.discreteRoundConner, 0.8f);
    assertFalse(before.sameAs(render()));
  }

  /** Taps a ratio: the card and collage take it, slot 0 the width its ratio's own file gives. */
  private void ratio(int pos, float ratio, float slotWidth) {
    click(item(R.id.rv_ratios, pos), R.id.parent_ratio_view);
    View card = a.findViewById(R.id.parent_collageview);
    // The card is held to 0.03 and the collage to 0.01; for ratio(5, 0.8f, 0.5f) the collage's
    // width/height must fall within 0.79 to 0.81 and slot 0 must be half its width.
    assertEquals(ratio, card.getWidth() / (float) card.getHeight(), 0.03f);
    assertEquals(ratio, cv.getWidth() / (float) cv.getHeight(), 0.01f);
    assertEquals(slotWidth, cv.getPhotoViewList().get(0).getBounds().width() / cv.getWidth(), 0.01f);
  }

  /** Taps the colour picker's cell i; its colour. */
  private int pick(int i) {
    // Cells are the strip's children in order, each tagged with its colour as an Integer; unboxing
    // throws if a cell has no tag.
    View cell = ((ViewGroup) a.findViewById(R.id.color_picker_strip)).getChildAt(i);
    click(cell);
    return (Integer) cell.getTag();
  }

  /** Rotate, move and flip each change the sticker; the opacity panel starts at its opacity and sets it. */
  private void options(int listId, StickerView s) {
    // Options 1 to 8 must each change the sticker matrix; a copy taken before each click is
    // compared by value with the matrix after it.
    for (int i = 1; i <= 8; i++) {
      Matrix m = new Matrix(s.getMatrix());
      click(item(listId, i));
      assertNotEquals("option " + i, m, s.getMatrix());
    }
    // Option 0 opens the opacity panel; the sticker reads 255 at first, and a tap at half the
    // slider's width sets the value the bar then shows.
    click(item(listId, 0));
    shows(R.id.bottom_menu, OpacityFragment.class);
    assertEquals(255, s.getOpacity());
    assertEquals(slide(R.id.sb_opacity_sticker, 0.5f), s.getOpacity());
  }

  private void openEditor() throws Exception {
    a = AppDriver.start();
    click(R.id.btn_photo_collage);
    // Template 0 of the list opens the editor, whose collage view is then kept in cv.
    click(item(R.id.recycle_view, 0), R.id.frame_item);
    shows(CollageFragment.class);
    cv = a.findViewById(R.id.collageview);
  }

  private void type(int button, String text) {
    click(button);
    input().setText(text);
    click(R.id.btn_ok);
  }

  private void shows(Class<?> screen) {
    shows(R.id.main_container, screen);
  }

  private void shows(int container, Class<?> screen) {
    assertEquals(screen, shown(a, container).getClass());
  }

  private EditText input() {
    return a.findViewById(R.id.ed_input);
  }

  private void settle() {
    // Advances the paused main looper by 100 ms of simulated time, running every task that falls
    // due within it.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
  }

  private void click(int id) {
    click(a.findViewById(id));
  }

  private void click(View item, int id) {
    click(item.findViewById(id));
  }

  private void click(View v) {
    v.performClick();
    settle();
  }

  private View item(int listId, int pos) {
    RecyclerView list = a.findViewById(listId);
    // The row is scrolled to and laid out before its holder is looked up, since a position without
    // a bound holder gives null and the itemView access would throw.
    list.scrollToPosition(pos);
    settle();
    return list.findViewHolderForAdapterPosition(pos).itemView;
  }

  private void tab(int tabsId, int pos) {
    // A TabLayout's first child is the strip that holds one view per tab, so its child pos is the
    // tab to click.
    click(((ViewGroup) ((ViewGroup) a.findViewById(tabsId)).getChildAt(0)).getChildAt(pos));
  }

  /** The drawable a tab's own view shows as its icon. */
  private int icon(int tabsId, int pos) {
    TabLayout tabs = a.findViewById(tabsId);
    // The custom view's background is the icon; Robolectric's shadow reports the resource it was
    // created from, so the result compares directly with R.drawable ids.
    return shadowOf(tabs.getTabAt(pos).getCustomView().getBackground()).getCreatedFromResId();
  }

  /** Drags the bar's thumb to that fraction of its width; the value it shows. */
  private int slide(int barId, float f) {
    View bar = a.findViewById(barId);
    // Taps at fraction f of the width and at mid height; for example, f = 0.5 on a 400 px bar taps
    // x = 200.
    tap(bar, bar.getWidth() * f, bar.getHeight() / 2f);
    return ((DiscreteSeekBar) bar).getProgress();
  }

  private void tap(View v, float x, float y) {
    long t = SystemClock.uptimeMillis();
    // Down and up share one down time and are 20 ms apart, so the pair reads as a quick tap.
    v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
    settle();
  }

  private float[] centre(StickerView s) {
    float[] p = s.getCorners();
    // Corners come as flat x,y pairs; points 0 and 2 (indices 0–1 and 4–5) are taken as opposite
    // corners, so their midpoint is the centre even when the sticker is rotated.
    return new float[] {(p[0] + p[4]) / 2, (p[1] + p[5]) / 2};
  }

  private void tapCentre(StickerView s) {
    tap(cv, centre(s)[0], centre(s)[1]);
  }

  private Bitmap render() {
    // Draws the collage into an off-screen ARGB bitmap of its own size, so pixels can be read or
    // two renders compared with sameAs.
    Bitmap b = Bitmap.createBitmap(cv.getWidth(), cv.getHeight(), Bitmap.Config.ARGB_8888);
    cv.draw(new Canvas(b));
    return b;
  }
}
