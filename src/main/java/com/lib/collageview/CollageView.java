package com.lib.collageview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.lib.collageview.customviews.list.StickerViewList;
import com.lib.collageview.sticker.StickerView;

/**
 * The collage: photo slots of an SVG template, background, frame and stickers, drawn in one view.
 */
public class CollageView extends View {
    private final StickerViewList stickers = new StickerViewList();

    public CollageView(Context context) {
        this(context, null);
    }

    public CollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerViewList getStickerViewList() {
        return stickers;
    }

    public StickerView getCurrentSticker() {
        int i = stickers.getSelectedIndex();
        return i >= 0 && i < stickers.size() ? stickers.get(i) : null;
    }

    /** Adds the sticker on top, centred and fitted in the view, and selects it silently. */
    public void addSticker(StickerView sticker) {
        sticker.placeIn(getWidth(), getHeight());
        stickers.add(sticker);
        stickers.setSelectedIndex(stickers.size() - 1);
        invalidate();
    }

    public void removeSticker(int index) {
        if (index < 0 || index >= stickers.size()) {
            return;
        }
        stickers.remove(index);
        int sel = stickers.getSelectedIndex();
        stickers.setSelectedIndex(sel == index ? -1 : sel > index ? sel - 1 : sel);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (StickerView sticker : stickers) {
            sticker.draw(canvas);
        }
    }
}
