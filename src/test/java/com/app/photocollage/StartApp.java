/*
 * Starts the app through the shared AppDriver helper, checks that the main-menu fragment is the
 * one shown, and saves a screenshot of it; native graphics mode lets that screenshot be drawn with
 * real pixels.
 */
package com.app.photocollage;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import com.app.photocollage.screens.MainFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** README's start: MyApplication, then the launcher MainActivity, up to the main menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

  @Test
  public void startReachesTheMainMenu() throws Exception {
    FragmentActivity activity = AppDriver.start();
    assertTrue(AppDriver.shown(activity) instanceof MainFragment);
    AppDriver.screenshot(activity, "main_menu");
  }
}
