package com.app.photocollage.custom.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyRatioRectViewTest {

  @Test
  public void ratioTwoInA400x300ViewDrawsA400x200FrameCentredVertically() {
    MyRatioRectView view = new MyRatioRectView(RuntimeEnvironment.getApplication());
    view.setRatio(2);
    // Drawn by its parent, as in a layout, with no background of its own.
    FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
    parent.addView(view);
    parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
    parent.layout(0, 0, 400, 300);
    Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
    parent.draw(new Canvas(bitmap));

    assertEquals(0, bitmap.getPixel(200, 40));              // above the frame: nothing drawn
    assertEquals(Color.BLACK, bitmap.getPixel(200, 51));    // inner half of the stroke at top 50
    assertEquals(Color.WHITE, bitmap.getPixel(200, 150));   // white inside
    assertEquals(Color.BLACK, bitmap.getPixel(200, 248));   // inner half of the stroke at bottom 250
    assertEquals(0, bitmap.getPixel(200, 260));             // below the frame
  }
}
