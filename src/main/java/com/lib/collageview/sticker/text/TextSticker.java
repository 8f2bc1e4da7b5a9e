/*
 * Lays out and draws multi-line text as sticker content. Every setter that changes the measured
 * box (text, size, padding, typeface, line spacing) goes through updateSize, which turns the bar
 * values into pixels and reports the new content size. Colour, background and alignment change
 * only the drawing, so those setters just invalidate the collage. drawContent repeats the same
 * line split and spacing, so the drawn lines fill exactly the measured box.
 */
package com.lib.collageview.sticker.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.lib.collageview.CollageView;
import com.lib.collageview.sticker.StickerView;

/**
 * A sticker showing lines of text, with size and padding in the text tab's bar units, an
 * alignment, an optional background picture and extra line spacing.
 */
public class TextSticker extends StickerView {
    /** Start value of the size bar (12-50). */
    public static final int DEFAULT_TEXT_SIZE = 30;
    /**
     * One paint holds colour, typeface, alignment and the pixel text size; updateSize measures
     * with it and drawContent draws with it.
     */
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    /**
     * Kept in bar units; updateSize multiplies it by scaledDensity to get pixels.
     */
    private int sizeProgress = DEFAULT_TEXT_SIZE;
    private int paddingProgress;
    private float lineHeight;
    private Bitmap background;

    public TextSticker(CollageView collageView) {
        super(collageView);
        textPaint.setColor(Color.BLACK);
        // Measures at once, so a new sticker has a size before any text is set: empty text is one
        // empty line, giving a height of one font spacing plus padding.
        updateSize();
    }

    public void setText(String text) {
        // The text must not be null, because lines() splits it on every measure and draw.
        this.text = text;
        updateSize();
    }

    public String getText() {
        return text;
    }

    public int getSizeProgress() {
        return sizeProgress;
    }

    public void setTextSize(int progress) {
        sizeProgress = progress;
        updateSize();
    }

    public int getPaddingProgress() {
        return paddingProgress;
    }

    public void setPadding(int progress) {
        paddingProgress = progress;
        updateSize();
    }

    public TextPaint getTextPaint() {
        return textPaint;
    }

    public void setColor(int color) {
        textPaint.setColor(color);
        collageView.invalidate();
    }

    public void setBackground(Bitmap background) {
        this.background = background;
        collageView.invalidate();
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        updateSize();
    }

    /**
     * The alignment buttons call this with 17, 18 or 19: it aligns the lines left, centre or
     * right (it is not an opacity).
     */
    public void setAlignment(int alignment) {
        textPaint.setTextAlign(alignment == 18 ? Paint.Align.CENTER
                : alignment == 19 ? Paint.Align.RIGHT : Paint.Align.LEFT);
        collageView.invalidate();
    }

    /** Extra spacing between lines, in pixels. */
    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        updateSize();
    }

    private float padding() {
        // Bar units times density, e.g. bar 10 on a 2.0-density screen gives 20 px on each side.
        return paddingProgress * collageView.getResources().getDisplayMetrics().density;
    }

    private String[] lines() {
        // The -1 limit keeps trailing empty strings, so "a\n" is two lines and a trailing newline
        // adds a blank line to the height.
        return text.split("\n", -1);
    }

    private void updateSize() {
        textPaint.setTextSize(sizeProgress * collageView.getResources().getDisplayMetrics().scaledDensity);
        float w = 0;
        for (String line : lines()) {
            w = Math.max(w, textPaint.measureText(line));
        }
        int n = lines().length;
        // Example: two lines, font spacing 40, lineHeight 10, padding 20 gives height 2*40 + 1*10
        // + 40 = 130 and width equal to the widest line plus 40.
        setContentSize(w + 2 * padding(), n * textPaint.getFontSpacing() + (n - 1) * lineHeight + 2 * padding());
    }

    @Override
    protected void drawContent(Canvas canvas) {
        if (background != null && !background.isRecycled()) {
            // The background is stretched over the whole content box, padding included, without
            // keeping its aspect ratio.
            canvas.drawBitmap(background, null, new RectF(0, 0, width, height), null);
        }
        Paint.Align align = textPaint.getTextAlign();
        // x is the anchor that Paint.Align measures from: the left edge after padding, the middle,
        // or the right edge before padding.
        float x = align == Paint.Align.LEFT ? padding() : align == Paint.Align.CENTER ? width / 2 : width - padding();
        // ascent is negative, so subtracting it puts the first baseline low enough for the line's
        // top to sit at the padding.
        float y = padding() - textPaint.ascent();
        for (String line : lines()) {
            canvas.drawText(line, x, y, textPaint);
            // Uses the same step as the height formula in updateSize, so the last line ends inside
            // the box.
            y += textPaint.getFontSpacing() + lineHeight;
        }
    }
}
