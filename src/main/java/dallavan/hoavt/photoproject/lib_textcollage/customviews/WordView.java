package dallavan.hoavt.photoproject.lib_textcollage.customviews;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;

import com.lib.collageview.CollageView;
import com.lib.collageview.sticker.StickerView;

import dallavan.hoavt.photoproject.lib_textcollage.listener.ValueListener;
import dallavan.hoavt.photoproject.lib_textcollage.model.Layer;
import dallavan.hoavt.photoproject.lib_textcollage.model.LayerList;

/**
 * A word sticker: the letters on one line, each filled with the photo picked for it (a letter
 * without photo is drawn black). It does not remove itself: its deletion is reported through
 * ValueListener.onDeleteWordView with its index in the collage's sticker list.
 */
public class WordView extends StickerView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueListener listener;
    private LayerList word = new LayerList();

    public WordView(CollageView collageView) {
        super(collageView);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public WordView setListener(ValueListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The text size is a third of the collage height; a line wider than the collage is reported
     * through onPairValue and shrunk to fit.
     */
    public void setWord(LayerList word) {
        this.word = word;
        paint.setTextSize(collageView.getHeight() / 3f);
        float lineWidth = measureLine();
        if (lineWidth > collageView.getWidth()) {
            listener.onPairValue((int) lineWidth, (int) paint.getFontSpacing());
            paint.setTextSize(paint.getTextSize() * collageView.getWidth() / lineWidth);
            lineWidth = measureLine();
        }
        setContentSize(lineWidth, paint.descent() - paint.ascent());
    }

    private float measureLine() {
        float w = 0;
        for (Layer layer : word) {
            w += paint.measureText(layer.getText());
        }
        return w;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        float x = 0, h = paint.descent() - paint.ascent();
        for (Layer layer : word) {
            float w = paint.measureText(layer.getText());
            Bitmap bmp = layer.getBitmap();
            if (bmp != null && !bmp.isRecycled()) {
                // centre-crop the photo into the letter's cell
                float scale = Math.max(w / bmp.getWidth(), h / bmp.getHeight());
                Matrix m = new Matrix();
                m.setScale(scale, scale);
                m.postTranslate(x + (w - bmp.getWidth() * scale) / 2, (h - bmp.getHeight() * scale) / 2);
                BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                shader.setLocalMatrix(m);
                paint.setShader(shader);
            } else {
                paint.setShader(null);
                paint.setColor(Color.BLACK);
            }
            canvas.drawText(layer.getText(), x, -paint.ascent(), paint);
            x += w;
        }
    }

    @Override
    public void onDelete() {
        listener.onDeleteWordView(collageView.getStickerViewList().indexOf(this));
    }
}
