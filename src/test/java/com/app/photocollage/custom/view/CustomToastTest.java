/*
 * Shows the custom toast from a plain, fully set-up Activity, then reads the latest toast
 * Robolectric recorded and checks that the message sits in the TextView with id tvToast inside the
 * toast's own view.
 */
package com.app.photocollage.custom.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;
import com.app.collage.photoframe.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomToastTest {

  @Test
  public void showToastShowsItsMessageInTvToast() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    CustomToast.showToast(activity, activity, "Saved");

    TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.tvToast);
    assertEquals("Saved", text.getText().toString());
  }
}
