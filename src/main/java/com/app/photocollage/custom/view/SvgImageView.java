/*
 * An ImageView that, after its normal image, draws a preview of an SVGItem centred in the view.
 * The item's paths are scaled so that item.width maps to a target width and item.height to that
 * width times viewRatio, then stroked. In magazine mode an asset bitmap is drawn in that area
 * instead. An outline 5 pixels outside the area is drawn in both modes. setItem must be called
 * before setMagazineBmp, which returns early without an item and also sets viewRatio from the
 * image's height over width.
 */
package com.app.photocollage.custom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.app.collage.photoframe.R;
import com.lib.collageview.helpers.CollageLog;
import com.lib.collageview.helpers.bitmap.BitmapRecycler;
import com.lib.collageview.helpers.svg.SVGItem;

import java.io.IOException;
import java.io.InputStream;

@SuppressLint("AppCompatCustomView")
public class SvgImageView extends ImageView {

    private static final String logTag = SvgImageView.class.getSimpleName();
    private Paint outlinePaint = null;
    private Matrix matrix = null;
    private SVGItem item = null;
    /**
     * Target preview width in pixels, kept 10 less than the value given. It starts from
     * icon_size_standard, and setWidth(90) stores 80, for example.
     */
    private int width = 0;
    /**
     * Recomputed on every draw from width and viewRatio.
     */
    private int height = 0;
    private Bitmap magazineBitmap;
    /**
     * Height over width of the preview. The default of 1 gives a square.
     */
    private float viewRatio = 1;
    private boolean isMagazine;
    private Paint borderPaint;

    public SvgImageView(Context context) {
        super(context);
        init();
    }

    public SvgImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SvgImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        this.outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.outlinePaint.setColor(ContextCompat.getColor(getContext(), R.color.black));

        this.outlinePaint.setStyle(Paint.Style.STROKE);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(ContextCompat.getColor(getContext(), R.color.black));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(getContext().getResources().getDimension(R.dimen.small_width_border_template));
        this.matrix = new Matrix();
        this.width = getResources().getDimensionPixelSize(R.dimen.icon_size_standard);
        width -= 10;

        // Only on API levels 11 to 17 is the view switched to a software layer; other versions
        // keep the default layer type.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            CollageLog.log("hardware acceleration");
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Takes effect at the next draw, since nothing here invalidates the view.
     */
    public void setWidth(int width) {
        this.width = width;
        this.width -= 10;
    }

    /**
     * This affects only the outline rectangle. The path strokes use borderPaint.
     */
    public void setStrokeWidthPaint(float strokeWidth) {
        this.outlinePaint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (this.item == null || this.width <= 0) {
            return;
        }
        // Example: width 80 and viewRatio 1.5 give height 120.
        height = (int) (width * viewRatio);

        // The subtraction and halving are done in int before the result becomes a float. Example:
        // 101-80=21 gives 10, not 10.5.
        float offsetX = (getWidth() - width) / 2;
        float offsetY = (getHeight() - height) / 2;

        // Scales item.width onto the drawn width and item.height onto the drawn height.
        float sx = width / item.width;
        float sy = height / item.height;

        this.matrix.setScale(sx, sy);
        // postTranslate is applied after the scale, so the offsets are in view pixels, not item
        // units.
        this.matrix.postTranslate(offsetX, offsetY);

        // The matrix is already set by now. When item.paths is null nothing is drawn, not even the
        // outline.
        if (item.paths == null) {
            return;
        }
        if (!isMagazine) {
            for (int i = 0; i < item.paths.size(); ++i) {
                Path p = item.paths.get(i);
                // Each path is copied before transforming, so the item's paths stay in item units
                // for the next draw.
                Path r = new Path(p);
                r.transform(matrix);
                canvas.drawPath(r, borderPaint);
            }
        }
        if (isMagazine && magazineBitmap != null) {
            // The bitmap is stretched over the same rectangle as the outline, 5 pixels outside the
            // preview on each side. In magazine mode with no bitmap, only the outline is drawn.
            RectF rectF = new RectF(offsetX - 5, offsetY - 5, offsetX + width + 5, offsetY + height + 5);
            canvas.drawBitmap(magazineBitmap, null, rectF, null);
        }
        // Drawn last, so the outline sits on top of the magazine bitmap.
        canvas.drawRect(offsetX - 5, offsetY - 5, offsetX + width + 5, offsetY + height + 5, outlinePaint);
    }

    public void setItem(SVGItem item) {
        this.item = item;
    }

    public void setIsMagazine(boolean isMagazine) {
        this.isMagazine = isMagazine;
    }

    public void setViewRatio(float viewRatio) {
        this.viewRatio = viewRatio;
    }

    /**
     * The asset is opened twice. The first pass reads only its size to get the ratio, and the
     * second decodes it at 1/8 per side. Example: a 1200x1800 asset gives ratio 1.5 and a bitmap
     * of about 150x225. An IOException is caught and printed, and no redraw is requested here.
     */
    public void setMagazineBmp(String pathAssets) {
        if (item == null) {
            return;
        }
        CollageLog.log(logTag, "setMagazineBmp: pathAssets=" + pathAssets);
        CollageLog.log(logTag, "item: w=" + item.width + "_h=" + item.height);
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getResources().getAssets().open(pathAssets)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            // Height over width, matching viewRatio, so the preview takes the image's shape.
            float ratio = options.outHeight * 1.0f / options.outWidth;
            options.inSampleSize = 8;
            CollageLog.log(logTag, "ratio=" + ratio);
            CollageLog.log(logTag, "inSampleSize=" + options.inSampleSize);
            setViewRatio(ratio);
            options.inJustDecodeBounds = false;
            // The previous bitmap is handed to BitmapRecycler before the new decode replaces it.
            magazineBitmap = BitmapRecycler.recycle(magazineBitmap);
            try (InputStream in = getResources().getAssets().open(pathAssets)) {
                magazineBitmap = BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
