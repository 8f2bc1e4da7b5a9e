/*
 * Draws a collage in one view: photo slots from an SVG template's paths scaled to the view, over a
 * gallery picture, tiled pattern or colour, then a magazine overlay, an edge frame and stickers.
 * The photo and sticker lists hold the selection, which the methods here keep to one item at most.
 * A touch picks a sticker before a photo slot and drags the touched item; on release it swaps two
 * photos or reports the action to the listener. The listener must be set before initCollage or any
 * touch, and pictures arrive asynchronously through onImageLoaded, by slot index.
 */
package com.lib.collageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.lib.collageview.customviews.list.PhotoViewList;
import com.lib.collageview.customviews.list.StickerViewList;
import com.lib.collageview.customviews.photo.PhotoView;
import com.lib.collageview.helpers.StorageUtils;
import com.lib.collageview.helpers.bitmap.BitmapRecycler;
import com.lib.collageview.helpers.svg.SVGItem;
import com.lib.collageview.listener.CollageViewListener;
import com.lib.collageview.sticker.StickerView;
import com.lib.collageview.sticker.text.TextSticker;
import com.lib.collageview.task.ImageLoadTask;
import com.lib.collageview.task.SaveBitmapTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The collage: photo slots of an SVG template, background, magazine picture, frame and stickers,
 * drawn in one view. Focus codes reported to the listener: 258 sticker, 274 text sticker, 290 photo
 * slot with a picture, 306 empty photo slot, -1 nothing.
 */
public class CollageView extends View implements ImageLoadTask.LoadListener {
    /**
     * Focus codes are passed to listener.onFocusedView. TYPE_TEXT_COLLAGE is a setTypeCollage
     * value, not a focus code, and it makes initCollage build no photo views.
     */
    public static final int TYPE_STICKER = 258;
    public static final int TYPE_TEXT = 274;
    public static final int TYPE_PHOTO = 290;
    public static final int TYPE_EMPTY = 306;
    public static final int TYPE_TEXT_COLLAGE = 19;
    /** Returned as colour while a pattern or picture is shown instead of a plain colour. */
    public static final int NO_COLOR = 30212;

    private final PhotoViewList photos = new PhotoViewList();
    private final StickerViewList stickers = new StickerViewList();
    /** Photo views trimmed off by a template with fewer slots, restored by one with more. */
    private final List<PhotoView> removed = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CollageViewListener listener;
    private SVGItem item;
    /**
     * canvasWidth and canvasHeight only set the requested load size in updatePhotos;
     * focusedViewType is -1 when nothing is focused.
     */
    private int canvasWidth, canvasHeight, typeCollage, focusedViewType = -1;
    /**
     * ratio is width over height for onMeasure. margin and radius are in view pixels and are
     * recomputed from slider values by applyMargin and applyRound.
     */
    private float ratio = 1, margin, radius;
    private int backgroundColor = Color.WHITE, frameColor = Color.TRANSPARENT;
    private Bitmap backgroundPattern, bgGallery, originBgGallery, framePattern, magazine;
    private float lastX, lastY, downX, downY;
    /**
     * These are the indices of the item dragged in the current gesture, -1 when there is none; an
     * empty photo slot is never dragged.
     */
    private int touchedPhoto = -1, touchedSticker = -1;
    /**
     * moved turns true once the finger leaves the touch slop; secondTapOnText marks a down on the
     * text sticker that was already selected.
     */
    private boolean moved, secondTapOnText;

    public CollageView(Context context) {
        this(context, null);
    }

    public CollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanvasSize(int w, int h) {
        canvasWidth = w;
        canvasHeight = h;
    }

    public void setTypeCollage(int type) {
        typeCollage = type;
    }

    public void setCollageListener(CollageViewListener listener) {
        this.listener = listener;
    }

    /** Stores the template the next initCollage builds. */
    public void setLayoutStyle(SVGItem item) {
        this.item = item;
    }

    /** Builds one empty photo view per slot of the template (none for text collages). */
    public void initCollage() {
        // Clearing removed as well drops any photos stashed by earlier template switches, so a new
        // collage has nothing to restore.
        photos.clear();
        removed.clear();
        removeAllFocused();
        if (item != null && typeCollage != TYPE_TEXT_COLLAGE) {
            for (int i = 0; i < item.paths.size(); i++) {
                photos.add(new PhotoView());
            }
        }
        mapSlots();
        invalidate();
        // The listener is called without a null check, so setCollageListener must come first.
        listener.openMenuFragment();
    }

    public void setMagazine(Bitmap picture) {
        // The old picture is recycled only when a different bitmap replaces it, so passing the
        // same bitmap again keeps it usable.
        if (magazine != picture) {
            BitmapRecycler.recycle(magazine);
        }
        magazine = picture;
        invalidate();
    }

    /** Width / height ratio of the collage. */
    public void setCollageViewRatio(float ratio) {
        this.ratio = ratio;
        // requestLayout re-runs onMeasure with the new ratio; if the size changes, onSizeChanged
        // remaps the slots.
        requestLayout();
    }

    /** Stretches the current slots to a new ratio, keeping the photos. */
    public void setChangedRatioLayout(float ratio) {
        setCollageViewRatio(ratio);
    }

    /** Switches to another template keeping the photos, in step with the fragment's photo list. */
    public void setChangedLayout(SVGItem item) {
        // The list is resized before the template is replaced, so mapSlots pairs each kept photo
        // with a path of the new template.
        resizePhotoList(item.paths.size());
        this.item = item;
        removeAllFocused();
        mapSlots();
        invalidate();
    }

    /** Takes the slot shapes of the same template drawn for another ratio. */
    public void applyRatioLayout(SVGItem item, float ratio) {
        // The template change comes first so the slots are remapped. The ratio change then
        // re-measures, and onSizeChanged maps the slots again at the new size.
        setChangedLayout(item);
        setCollageViewRatio(ratio);
    }

    private void resizePhotoList(int count) {
        int n = photos.size();
        if (n > count) {
            List<Integer> empty = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                if (photos.get(i).getBitmap() == null) {
                    empty.add(i);
                }
            }
            // Only as many empty slots as the excess are dropped, taking the highest-indexed ones,
            // and removal runs from the highest index down so lower indices stay valid. For
            // example, with 5 photos, slots 1 and 3 empty and count 2, keep = max(0, 2 - 3) = 0.
            // Both empty slots go, and one filled photo still moves from the end into removed.
            int keep = Math.max(0, empty.size() - (n - count));
            for (int i = empty.size() - 1; i >= keep; i--) {
                photos.remove((int) empty.get(i));
            }
            while (photos.size() > count) {
                removed.add(photos.remove(photos.size() - 1));
            }
        } else if (n < count) {
            // Stashed photos come back most recently trimmed first, then the list is padded with
            // empty views; whatever is left in removed is forgotten.
            for (int i = removed.size() - 1; i >= 0 && photos.size() < count; i--) {
                photos.add(removed.get(i));
            }
            while (photos.size() < count) {
                photos.add(new PhotoView());
            }
            removed.clear();
        }
    }

    /** Maps the template's slot paths to the view size, each shrunk by the margin. */
    private void mapSlots() {
        // This is skipped before the first layout, when the width is 0; onSizeChanged calls it
        // again once the view has a size.
        if (item == null || getWidth() == 0) {
            return;
        }
        Matrix m = new Matrix();
        RectF bounds = new RectF();
        for (int i = 0; i < photos.size() && i < item.paths.size(); i++) {
            Path path = new Path(item.paths.get(i));
            // The first scale maps template units to view pixels; for example, a 300-wide template
            // in a 900 px view scales x by 3.
            m.setScale(getWidth() / item.width, getHeight() / item.height);
            path.transform(m);
            path.computeBounds(bounds, true);
            // The second scale shrinks each slot about its own centre by margin on each side: a
            // 200 px wide slot with margin 10 becomes 180 px and keeps its centre.
            m.setScale((bounds.width() - 2 * margin) / bounds.width(), (bounds.height() - 2 * margin) / bounds.height(),
                    bounds.centerX(), bounds.centerY());
            path.transform(m);
            photos.get(i).setPath(path);
        }
    }

    public void updatePhotos(ArrayList<Integer> indexes, ArrayList<String> paths) {
        // indexes and paths are parallel lists. A null path empties that slot; any other path
        // starts an asynchronous load sized to the longer canvas side, and the result arrives in
        // onImageLoaded.
        int reqSize = Math.max(canvasWidth, canvasHeight);
        for (int k = 0; k < indexes.size(); k++) {
            int i = indexes.get(k);
            if (paths.get(k) == null) {
                photos.get(i).reset();
            } else {
                new ImageLoadTask(getContext(), i, reqSize).setListener(this).execute(paths.get(k), reqSize);
            }
        }
        invalidate();
    }

    @Override
    public void onImageLoaded(int index, Bitmap bitmap, boolean outOfMemoryError) {
        // This guards against a load that finishes after the slot list has shrunk.
        if (index < 0 || index >= photos.size()) {
            return;
        }
        // A failed or out-of-memory load leaves the slot unchanged and lets the listener react.
        if (outOfMemoryError || bitmap == null) {
            listener.onOutOfMemory(index);
        } else {
            photos.get(index).setBitmap(bitmap);
            photos.get(index).setEdited(false);
            invalidate();
        }
    }

    /** Saves the collage, at the largest size of its ratio within w x h, into the save folder. */
    public void saveCollage(int w, int h) {
        try {
            // A uniform scale keeps the view's aspect: a 1000x500 view saved within 2000x2000 gets
            // scale min(2, 4) = 2, giving a 2000x1000 bitmap.
            float scale = Math.min(w / (float) getWidth(), h / (float) getHeight());
            Bitmap bitmap = Bitmap.createBitmap(Math.round(getWidth() * scale), Math.round(getHeight() * scale),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.scale(scale, scale);
            // drawCollage is used instead of onDraw, so the selection outlines and the delete dot
            // are not saved. The file is written in SaveBitmapTask, and onSaved passes its Uri on
            // to the listener.
            drawCollage(canvas);
            new SaveBitmapTask(getContext()).setListener(new SaveBitmapTask.SaveListener() {
                @Override
                public void onSaved(Uri uri) {
                    listener.onSaveComplete(uri);
                }
            }).execute(bitmap, StorageUtils.getSaveDirectory());
        } catch (Exception | OutOfMemoryError e) {
            // This covers failures while the bitmap is built, including out-of-memory, and nothing
            // that happens later inside the task.
            listener.onSaveFailed();
        }
    }

    public PhotoViewList getPhotoViewList() {
        return photos;
    }

    public StickerViewList getStickerViewList() {
        return stickers;
    }

    public StickerView getCurrentSticker() {
        int i = stickers.getSelectedIndex();
        // Returns null when nothing is selected (index -1) or when the index no longer fits the
        // list.
        return i >= 0 && i < stickers.size() ? stickers.get(i) : null;
    }

    /** Adds the sticker on top, centred and fitted in the view, and selects it silently. */
    public void addSticker(StickerView sticker) {
        sticker.placeIn(getWidth(), getHeight());
        stickers.add(sticker);
        stickers.setSelectedIndex(stickers.size() - 1);
        // The photo selection is cleared so that only the new sticker is selected.
        photos.setSelectedIndex(-1);
        invalidate();
    }

    public void removeSticker(int index) {
        if (index < 0 || index >= stickers.size()) {
            return;
        }
        stickers.remove(index);
        int sel = stickers.getSelectedIndex();
        // The selection stays on the same sticker after the shift. Removing index 1 while index 3
        // is selected moves the selection to 2; removing the selected sticker clears the
        // selection.
        stickers.setSelectedIndex(sel == index ? -1 : sel > index ? sel - 1 : sel);
        invalidate();
    }

    public void removeAllFocused() {
        photos.setSelectedIndex(-1);
        stickers.setSelectedIndex(-1);
    }

    public void setFocusedViewtype(int type) {
        focusedViewType = type;
    }

    public void mirror90() {
        transformPhoto(1, -1, 0, 0, 0);
    }

    public void rotate90() {
        transformPhoto(1, 1, 90, 0, 0);
    }

    public void flip() {
        transformPhoto(-1, 1, 0, 0, 0);
    }

    public void moveUp() {
        transformPhoto(1, 1, 0, 0, -getWidth() / 50f);
    }

    public void moveDown() {
        transformPhoto(1, 1, 0, 0, getWidth() / 50f);
    }

    public void moveLeft() {
        transformPhoto(1, 1, 0, -getWidth() / 50f, 0);
    }

    public void moveRight() {
        transformPhoto(1, 1, 0, getWidth() / 50f, 0);
    }

    public void zoomIn() {
        transformPhoto(1.1f, 1.1f, 0, 0, 0);
    }

    public void zoomOut() {
        transformPhoto(1 / 1.1f, 1 / 1.1f, 0, 0, 0);
    }

    /** Scales, rotates (about the slot centre) and moves the selected slot's picture. */
    private void transformPhoto(float sx, float sy, float degrees, float dx, float dy) {
        // Only the selected slot is affected, and only when it holds a picture. The operations are
        // post-applied, so each call composes on top of earlier drags and transforms.
        int i = photos.getSelectedIndex();
        if (i < 0 || i >= photos.size() || photos.get(i).getBitmap() == null) {
            return;
        }
        RectF bounds = photos.get(i).getBounds();
        Matrix m = photos.get(i).getImageMatrix();
        // mirror90 negates y and flip negates x about the slot centre. Move steps are 1/50 of the
        // width (18 px in a 900 px view), and each zoom call multiplies or divides the scale by
        // 1.1.
        m.postScale(sx, sy, bounds.centerX(), bounds.centerY());
        m.postRotate(degrees, bounds.centerX(), bounds.centerY());
        m.postTranslate(dx, dy);
        invalidate();
    }

    /** value grows with the gap; the largest gap is 1/20 of the shorter side. */
    public void applyMargin(int value, int min, int max) {
        // The margin is linear in value. With min 0, max 100, value 50 and a 600 px shorter side,
        // margin = 600 / 20 * 50 / 100 = 15 px per side. min and max must differ.
        margin = Math.min(getWidth(), getHeight()) / 20f * (value - min) / (max - min);
        mapSlots();
        invalidate();
    }

    /** The largest corner radius is 1/10 of the shorter side. */
    public void applyRound(int value, int min, int max) {
        // With the same inputs, 600 / 10 * 50 / 100 gives a radius of 30 px.
        radius = Math.min(getWidth(), getHeight()) / 10f * (value - min) / (max - min);
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        // Clearing both the pattern and the gallery picture hands drawing back to the plain
        // colour.
        backgroundPattern = null;
        bgGallery = null;
        invalidate();
    }

    /** The plain background colour, or 30212 while a pattern or picture is shown. */
    public int getBackgroundColor() {
        return backgroundPattern != null || bgGallery != null ? NO_COLOR : backgroundColor;
    }

    public void setBackgroundPattern(Bitmap pattern) {
        backgroundPattern = pattern;
        bgGallery = null;
        invalidate();
    }

    public void setBgGallery(Bitmap bitmap) {
        // backgroundPattern stays set; in drawCollage the gallery picture takes precedence while
        // both exist.
        bgGallery = bitmap;
        invalidate();
    }

    public Bitmap getBgGalleryBmp() {
        return bgGallery;
    }

    /** The unblurred gallery background, kept so blurring restarts from it; not drawn. */
    public void setOriginBgGalleryBmp(Bitmap bitmap) {
        originBgGallery = bitmap;
    }

    public Bitmap getOriginBgGalleryBmp() {
        return originBgGallery;
    }

    /** Colour of the frame along the view's edges; TRANSPARENT = no frame. */
    public void setFrameColor(int color) {
        frameColor = color;
        framePattern = null;
        invalidate();
    }

    public void setFramePattern(Bitmap pattern) {
        // In drawCollage the pattern takes precedence over frameColor; setFrameColor clears it.
        framePattern = pattern;
        invalidate();
    }

    /** The plain frame colour, or 30212 while a pattern is shown. */
    public int getFrameBorderColor() {
        return framePattern != null ? NO_COLOR : frameColor;
    }

    /** Recycles the owned bitmaps, clears both lists and drops the listener. */
    public void release() {
        for (PhotoView photo : photos) {
            photo.reset();
        }
        // Photos stashed in removed are reset too, since they can still hold pictures from before
        // a template switch.
        for (PhotoView photo : removed) {
            photo.reset();
        }
        for (StickerView sticker : stickers) {
            sticker.release();
        }
        photos.clear();
        removed.clear();
        stickers.clear();
        magazine = BitmapRecycler.recycle(magazine);
        backgroundPattern = BitmapRecycler.recycle(backgroundPattern);
        bgGallery = BitmapRecycler.recycle(bgGallery);
        originBgGallery = BitmapRecycler.recycle(originBgGallery);
        framePattern = BitmapRecycler.recycle(framePattern);
        listener = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // Fits the largest box of the ratio inside the offered size. An offer of 1080x1500 gives
        // 1080x1080 at ratio 1 and 1080x540 at ratio 2; an offer of 1080x500 at ratio 1 gives
        // 500x500.
        if (w > h * ratio) {
            w = Math.round(h * ratio);
        } else {
            h = Math.round(w / ratio);
        }
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mapSlots();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawCollage(canvas);
        // Outlines the selected slot's bounding rectangle, then the selected sticker's four
        // corners, with a red dot on the first corner that touchDown uses as the delete target.
        int i = photos.getSelectedIndex();
        if (i >= 0 && i < photos.size()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6);
            paint.setColor(Color.CYAN);
            canvas.drawRect(photos.get(i).getBounds(), paint);
        }
        StickerView sticker = getCurrentSticker();
        if (sticker != null) {
            float[] corners = sticker.getCorners();
            Path outline = new Path();
            outline.moveTo(corners[0], corners[1]);
            // corners holds four x,y pairs. The path starts at corner 1, k = 2, 4 and 6 add
            // corners 2 to 4, and close returns to corner 1.
            for (int k = 2; k < 8; k += 2) {
                outline.lineTo(corners[k], corners[k + 1]);
            }
            outline.close();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            paint.setColor(Color.CYAN);
            canvas.drawPath(outline, paint);
            // delete corner
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            canvas.drawCircle(corners[0], corners[1], deleteRadius(), paint);
        }
    }

    private float deleteRadius() {
        // This is 12 dp in pixels. It is used both to draw the delete dot and to hit-test it, so
        // the two always match.
        return 12 * getResources().getDisplayMetrics().density;
    }

    /** Everything but the focus decorations (also what is saved). */
    private void drawCollage(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(null);
        paint.setColor(Color.BLACK);
        // The order of precedence is gallery picture, then tiled pattern, then plain colour; a
        // recycled bitmap falls through to the next.
        if (bgGallery != null && !bgGallery.isRecycled()) {
            // The gallery picture is centre-cropped: it is scaled by the larger ratio so it covers
            // the view, then centred. A 500x500 image in a 1000x600 view scales by max(2, 1.2) = 2
            // to 1000x1000 and shifts up by 200.
            float scale = Math.max(w / (float) bgGallery.getWidth(), h / (float) bgGallery.getHeight());
            Matrix m = new Matrix();
            m.setScale(scale, scale);
            m.postTranslate((w - bgGallery.getWidth() * scale) / 2, (h - bgGallery.getHeight() * scale) / 2);
            canvas.drawBitmap(bgGallery, m, paint);
        } else if (backgroundPattern != null && !backgroundPattern.isRecycled()) {
            paint.setShader(new BitmapShader(backgroundPattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            canvas.drawRect(0, 0, w, h, paint);
        } else {
            canvas.drawColor(backgroundColor);
        }
        for (PhotoView photo : photos) {
            photo.draw(canvas, radius);
        }
        paint.setShader(null);
        if (magazine != null && !magazine.isRecycled()) {
            // The magazine overlay is stretched over the whole view, above the photos and below
            // the frame and stickers.
            canvas.drawBitmap(magazine, null, new RectF(0, 0, w, h), paint);
        }
        if (framePattern != null && !framePattern.isRecycled()) {
            paint.setShader(new BitmapShader(framePattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        } else {
            paint.setColor(frameColor);
        }
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is centred on the view's edge, so only half its width shows: on a 600 px
        // shorter side the stroke is 36 px and 18 px of it is visible.
        paint.setStrokeWidth(Math.min(w, h) * 0.06f);
        canvas.drawRect(0, 0, w, h, paint);
        paint.setShader(null);
        for (StickerView sticker : stickers) {
            sticker.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(x, y);
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // moved stays true for the rest of the gesture once the finger has gone farther
                // than the touch slop from the down point. Drags follow the change since the
                // previous event, not since the down point.
                moved |= Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (touchedSticker >= 0) {
                    stickers.get(touchedSticker).getMatrix().postTranslate(x - lastX, y - lastY);
                } else if (touchedPhoto >= 0) {
                    photos.get(touchedPhoto).getImageMatrix().postTranslate(x - lastX, y - lastY);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                touchUp(x, y);
                break;
        }
        // lastX and lastY are updated for every event, including the down, so the first move's
        // change is measured from the down point.
        lastX = x;
        lastY = y;
        return true;
    }

    private void touchDown(float x, float y) {
        moved = false;
        secondTapOnText = false;
        touchedPhoto = -1;
        touchedSticker = -1;
        StickerView current = getCurrentSticker();
        // The selected sticker's delete dot is checked before any hit test, so it works even where
        // it overlaps another item.
        if (current != null) {
            float[] corners = current.getCorners();
            if (Math.hypot(x - corners[0], y - corners[1]) <= deleteRadius()) {
                current.onDelete();
                focus(-1);
                return;
            }
        }
        // Stickers are tested from the top (the last drawn) downward, and a sticker hit takes
        // priority over any photo slot.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                boolean text = stickers.get(i) instanceof TextSticker;
                // A down on the text sticker that was already selected counts as a second tap. The
                // focus is not reported again, and touchUp opens text input if the finger did not
                // move.
                secondTapOnText = text && stickers.getSelectedIndex() == i;
                removeAllFocused();
                stickers.setSelectedIndex(i);
                touchedSticker = i;
                if (!secondTapOnText) {
                    focus(text ? TYPE_TEXT : TYPE_STICKER);
                }
                return;
            }
        }
        for (int i = 0; i < photos.size(); i++) {
            if (photos.get(i).contains(x, y)) {
                removeAllFocused();
                photos.setSelectedIndex(i);
                boolean filled = photos.get(i).getBitmap() != null;
                // An empty slot is selected and reported but not dragged, because only a filled
                // slot becomes touchedPhoto.
                touchedPhoto = filled ? i : -1;
                focus(filled ? TYPE_PHOTO : TYPE_EMPTY);
                return;
            }
        }
        removeAllFocused();
        focus(-1);
    }

    private void focus(int type) {
        focusedViewType = type;
        invalidate();
        listener.onFocusedView(type);
    }

    private void touchUp(float x, float y) {
        if (touchedSticker >= 0) {
            boolean text = stickers.get(touchedSticker) instanceof TextSticker;
            // A dragged text sticker reports onTextAction, a dragged sticker of any other kind
            // reports onEmptyAction, and an unmoved second tap on text reports onInputTextSticker;
            // an unmoved first tap adds nothing here.
            if (moved && text) {
                listener.onTextAction(touchedSticker);
            } else if (moved) {
                listener.onEmptyAction(touchedSticker);
            } else if (secondTapOnText) {
                listener.onInputTextSticker(touchedSticker);
            }
        } else if (touchedPhoto >= 0) {
            for (int j = 0; j < photos.size(); j++) {
                // Dropping a dragged picture on another slot swaps the two and moves the selection
                // to the target. Releasing elsewhere, or without moving, reports an edit of the
                // touched slot.
                if (j != touchedPhoto && moved && photos.get(j).contains(x, y)) {
                    photos.get(touchedPhoto).swap(photos.get(j));
                    photos.setSelectedIndex(j);
                    invalidate();
                    listener.onSwapPhotos(touchedPhoto, j);
                    listener.openPhotoEditorMenu();
                    return;
                }
            }
            listener.onPhotoViewEdited(touchedPhoto);
        }
    }
}
