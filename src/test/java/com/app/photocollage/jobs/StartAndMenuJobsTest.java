/*
 * Checks the app's start and main menu. A start whose template assets cannot be opened stays on
 * the splash and shows an error toast. Each main-menu button opens its screen, and back on the
 * main menu shows either the rating prompt or the exit dialog, depending on AppRate's agree flag.
 * The info and cross-promotion buttons on both home screens must come back to the same home. The
 * NoTemplates shadow makes every asset under template/ fail to open while the rest load normally.
 */
package com.app.photocollage.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import com.app.collage.photoframe.R;
import com.app.photocollage.AppDriver;
import com.app.photocollage.activity.MainActivity;
import com.app.photocollage.collage.CollageFragment;
import com.app.photocollage.screens.BackStackFragment;
import com.app.photocollage.screens.FrameListFragment;
import com.app.photocollage.screens.HomeFragment;
import com.app.photocollage.screens.MagazineHomeFragment;
import com.app.photocollage.screens.SplashFragment;
import hotchemi.android.rate.AppRate;
import java.io.FileNotFoundException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start, the main menu, back there, the home screens' buttons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAndMenuJobsTest {

  /** An install whose template assets are missing. */
  @Implements(AssetManager.class)
  public static class NoTemplates extends ShadowArscAssetManager14 {
    @Implementation
    protected static long nativeOpenAsset(long ptr, String name, int mode) throws FileNotFoundException {
      // Only names starting with template/ throw; every other asset goes to the standard shadow.
      if (name.startsWith("template/")) throw new FileNotFoundException(name);
      return ShadowArscAssetManager14.nativeOpenAsset(ptr, name, mode);
    }
  }

  @Test
  @Config(shadows = NoTemplates.class)
  public void failedLoadKeepsSplashAndToasts() throws Exception {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Loading ends after setup, so this waits for the toast; its text must then match exactly.
    AppDriver.waitFor(() -> ShadowToast.getLatestToast() != null);
    assertEquals("Something wrong during loading template", ShadowToast.getTextOfLatestToast());
    assertTrue(AppDriver.shown(activity) instanceof SplashFragment);
    AppDriver.screenshot(activity, "splash_failed_load");
  }

  @Test
  public void mainMenuButtonsOpenTheirScreens() throws Exception {
    FragmentActivity activity = AppDriver.start();
    AppDriver.click(activity, R.id.btn_photo_collage);
    assertTrue(AppDriver.shown(activity) instanceof HomeFragment);
    // The photo-collage home is expected to have three tabs.
    assertEquals(3, ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount());
    AppDriver.screenshot(activity, "home_tabs");
    activity.onBackPressed();
    // Back returns to the main menu; the wait for the next button ensures it is shown before the
    // click.
    AppDriver.waitFor(() -> activity.findViewById(R.id.btn_magazine_collage) != null);
    AppDriver.click(activity, R.id.btn_magazine_collage);
    assertTrue(AppDriver.shown(activity) instanceof MagazineHomeFragment);
    assertTrue(AppDriver.shown(activity, R.id.magazine_holder) instanceof FrameListFragment);
    AppDriver.screenshot(activity, "magazine_list");
    activity.onBackPressed();
    AppDriver.waitFor(() -> activity.findViewById(R.id.btn_text_collage) != null);
    AppDriver.click(activity, R.id.btn_text_collage);
    AppDriver.waitFor(() -> activity.findViewById(R.id.btn_bg_gallery) != null);
    assertTrue(AppDriver.shown(activity) instanceof CollageFragment);
    // The text collage reuses the collage screen, expected here with the text title, both
    // background buttons shown and the template button gone.
    assertEquals(activity.getString(R.string.collage_text), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_bg_gallery).getVisibility());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_bg_editor).getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.btn_template).getVisibility());
    AppDriver.screenshot(activity, "text_collage");
  }

  @Test
  public void backOnMainMenuRatesOrAsksToExit() throws Exception {
    // With the agree flag on, back on the main menu is expected to show the rating prompt, not the
    // exit dialog fragment; its neutral button finishes the activity.
    AppRate.with(RuntimeEnvironment.getApplication()).setAgreeShowDialog(true);
    FragmentActivity activity = AppDriver.start();
    activity.onBackPressed();
    Dialog prompt = ShadowDialog.getLatestDialog();
    assertTrue(prompt.isShowing() && activity.getSupportFragmentManager().findFragmentByTag("crsDialogFragment") == null);
    AppDriver.screenshot(prompt, "rating_prompt");
    AppDriver.click(((android.app.AlertDialog) prompt).getButton(DialogInterface.BUTTON_NEUTRAL));
    assertTrue(activity.isFinishing());

    // With the flag off, a new start's back shows the exit dialog fragment tagged
    // crsDialogFragment instead, and its positive button finishes the activity.
    AppRate.with(activity).setAgreeShowDialog(false);
    FragmentActivity second = AppDriver.start();
    second.onBackPressed();
    AppDriver.waitFor(() -> second.getSupportFragmentManager().findFragmentByTag("crsDialogFragment") != null);
    Dialog exit = ((DialogFragment) second.getSupportFragmentManager().findFragmentByTag("crsDialogFragment")).getDialog();
    AppDriver.screenshot(exit, "exit_dialog");
    AppDriver.click(((android.app.AlertDialog) exit).getButton(DialogInterface.BUTTON_POSITIVE));
    assertTrue(second.isFinishing());
  }

  @Test
  public void homeInfoAndNavigationButtons() throws Exception {
    FragmentActivity activity = AppDriver.start();
    // The same steps run on both home screens. The home class is recorded first so each return can
    // be checked, and the final back reaches the main menu again before the next pass.
    for (int menuButton : new int[] {R.id.btn_photo_collage, R.id.btn_magazine_collage}) {
      AppDriver.click(activity, menuButton);
      Class<?> home = AppDriver.shown(activity).getClass();
      AppDriver.click(AppDriver.shown(activity).getView().findViewById(R.id.btn_info));
      assertTrue(AppDriver.shown(activity) instanceof BackStackFragment);
      AppDriver.screenshot(activity, "info_page");
      AppDriver.click(AppDriver.shown(activity).getView().findViewById(R.id.btn_back));
      assertEquals(home, AppDriver.shown(activity).getClass());
      AppDriver.click(AppDriver.shown(activity).getView().findViewById(R.id.btn_navi));
      // The cross-promotion dialog is found by the tag CrsDialogFragment.
      Dialog crs = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CrsDialogFragment")).getDialog();
      assertTrue(crs.isShowing());
      AppDriver.screenshot(crs, "cross_promotion");
      // Back on the dialog dismisses it; the wait lasts until its fragment is removed.
      crs.onBackPressed();
      AppDriver.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("CrsDialogFragment") == null);
      assertEquals(home, AppDriver.shown(activity).getClass());
      activity.onBackPressed();
      AppDriver.waitFor(() -> activity.findViewById(R.id.btn_text_collage) != null);
    }
  }

  @Test
  public void filterModuleActivityOpensItsLayout() throws Exception {
    AppDriver.start();
    // With the app already started, the filter module's own activity is built alone, and its
    // layout must contain main_container.
    com.filter.gpu.MainActivity filter = Robolectric.buildActivity(com.filter.gpu.MainActivity.class).setup().get();
    assertTrue(filter.findViewById(R.id.main_container) != null);
  }
}
