/*
 * A FrameLayout that draws, centred in itself, a white rectangle with a black outline at a given
 * width-to-height ratio. Wide ratios use the full view width and tall ratios use the full height.
 * Nothing is drawn until setRatio stores a value other than -1.
 */
package com.app.photocollage.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MyRatioRectView extends FrameLayout {

  private Paint strokePaint;
  private Paint backgroundPaint;
  private RectF frame;
  /**
   * -1 is the "no ratio yet" marker that makes onDraw draw nothing.
   */
  private float ratio;
  /**
   * The stroke is centred on the frame edge. Because the canvas is clipped to the frame, only the
   * inner half of this width shows.
   */
  private static final float strokeWidth = 5;
  private static final String logTag = MyRatioRectView.class.getSimpleName(); 

  public MyRatioRectView(Context context) {
    super(context);
    ratio = -1;
    frame = new RectF();
    init();
  }

  public MyRatioRectView(Context context, AttributeSet attrs) {
    super(context, attrs);
    ratio = -1;
    frame = new RectF();
    init();
  }

  public MyRatioRectView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    ratio = -1;
    frame = new RectF();
    init();
  }

  private void init() {
    // A ViewGroup skips onDraw unless told otherwise; the frame is drawn there.
    setWillNotDraw(false);
    strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    strokePaint.setColor(Color.BLACK);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setStrokeWidth(strokeWidth);
    backgroundPaint = new Paint();
    backgroundPaint.setColor(Color.WHITE);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // Half sizes come from a right shift, so a view under 2 pixels in either direction gives 0 and
    // skips drawing.
    float cx = (float) (getWidth() >> 1);
    float cy = (float) (getHeight() >> 1);

    if (cx <= 0 || cy <= 0 || Float.compare(ratio, -1) == 0) {
      return;
    }

    float frameWidth = 0;
    float frameHeight = 0;
    // Example: a 400x300 view with ratio 2 gives a 400x200 frame at top 50. Ratio 0.5 gives a
    // 150x300 frame at left 125.
    if (ratio >= 1) {
      frameWidth = getWidth();
      frameHeight = frameWidth / ratio;
    } else {

      frameHeight = getHeight();
      frameWidth = frameHeight * ratio;
    }

    float left = cx - (frameWidth /2);
    float top = cy - (frameHeight /2);
    float right = left + frameWidth;
    float bottom = top + frameHeight;

    frame.set(left, top, right, bottom);

    // The clip comes first so that drawPaint fills only the frame and not the whole view. The same
    // clip then also applies to the stroke.
    canvas.clipRect(frame);
    canvas.drawPaint(backgroundPaint);
    canvas.drawRect(frame, strokePaint);
  }

  /**
   * No invalidate here; the new ratio shows at the next draw.
   */
  public void setRatio(float ratio) {
    this.ratio = ratio;
  }

}
