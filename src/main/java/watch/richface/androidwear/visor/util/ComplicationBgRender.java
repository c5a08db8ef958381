/*
 * Draws one background bitmap for complications, centered on a position that is scaled by the
 * watch model's scale, and reports fixed scaled sizes. A singleton loads the bitmap once in its
 * constructor. The public draw methods forward to private ones that work out the top-left offset
 * and then call drawBitmap, which translates the canvas and restores it afterwards. onDestroy
 * releases the bitmap and clears the instance, so the next get() builds a new renderer.
 */
package watch.richface.androidwear.visor.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import watch.richface.androidwear.visor.model.Position;
import watch.richface.androidwear.visor.model.WatchModel;
import watch.richface.shared.bitmap.BitmapUtil;
import watch.richface.shared.settings.enums.ComplicationPosition;

public class ComplicationBgRender {
    private Paint bgdPaint;
    private Bitmap bgBitmap;
    /**
     * Created when the class loads. get() only builds a replacement after onDestroy has set this
     * to null.
     */
    private static ComplicationBgRender instance = new ComplicationBgRender();

    /**
     * Private, so instances come only from this class's static field and get().
     */
    private ComplicationBgRender() {
        bgBitmap = ImageUtil.get().getBitmap("complication_images", 0);
        bgdPaint = new Paint();
        bgdPaint.setAntiAlias(true);
        onColorChange(false);

    }

    public static ComplicationBgRender get() {
        if (instance == null) {
            instance = new ComplicationBgRender();
        }
        return instance;
    }

    public void drawPillBackground(Canvas canvas, Position position, boolean isFit, ComplicationPosition complicationPosition) {
    }

    public void drawRectangleBackground(Canvas canvas, Position position, boolean isFit, ComplicationPosition complicationPosition) {
        drawComplicationBackground(canvas, position, false, isFit, complicationPosition);
    }

    /**
     * This draws with the paint passed in, not the renderer's own anti-aliased paint, and the
     * isFit and complicationPosition arguments do not change where it draws.
     */
    public void drawExternalRectangleBackground(Canvas canvas, Position position, boolean isFit, ComplicationPosition complicationPosition, Paint bgdPaint) {
        drawExternalComplicationBackground(canvas, position, false, isFit, complicationPosition, bgdPaint);
    }

    public void drawBackgroundFit(Canvas canvas, Position position, ComplicationPosition complicationPosition, Paint bgdPaint) {
        drawComplicationBackgroundFit(canvas, position, complicationPosition, bgdPaint);
    }

    public void drawSmallCounter(Canvas canvas, Position position, ComplicationPosition complicationPosition, Paint bgdPaint) {
        drawSmallBackground(canvas, position, complicationPosition, bgdPaint);
    }

    public void drawSmallComplication(Canvas canvas, Position position, ComplicationPosition complicationPosition, Paint bgdPaint) {
        drawComplicationSmall(canvas, position, complicationPosition, bgdPaint);
    }

    private void drawComplicationBackground(Canvas canvas, Position position, boolean isPill, boolean isFit, ComplicationPosition complicationPosition) {
        // TODO:implement
    }

    private void drawExternalComplicationBackground(Canvas canvas, Position position, boolean isPill, boolean isFit, ComplicationPosition complicationPosition, Paint bgdPaint) {

        Bitmap bitmap = bgBitmap;

        // Subtracting half the bitmap size centers it on the scaled point. For example, at scale
        // 1.5 with x 40 and a 60-pixel-wide bitmap, the offset is 60 - 30 = 30.
        drawBitmap(canvas, bitmap, getScaledSize(position.getX()) - bitmap.getWidth() * 0.5f,
                getScaledSize(position.getY()) - bitmap.getHeight() * 0.5f, bgdPaint);

    }

    private void drawComplicationBackgroundFit(Canvas canvas, Position position, ComplicationPosition complicationPosition, Paint bgdPaint) {
        // Every position except BOTTOM draws with the renderer's own anti-aliased paint. BOTTOM
        // draws with the caller's paint and shifts the point right.
        if (complicationPosition != ComplicationPosition.BOTTOM) {

            Bitmap bitmap = bgBitmap;
            drawBitmap(canvas, bitmap, getScaledSize(position.getX()) - bitmap.getWidth() * 0.5f,
                    getScaledSize(position.getY()) - bitmap.getHeight() * 0.5f, this.bgdPaint);


        } else {
            Bitmap bitmap = bgBitmap;

            // The 2 is added before scaling, so at scale 1.5 the bitmap moves 3 pixels right.
            drawBitmap(canvas, bitmap, getScaledSize(position.getX() + 2) - bitmap.getWidth() * 0.5f,
                    getScaledSize(position.getY()) - bitmap.getHeight() * 0.5f, bgdPaint);
        }
    }

    /**
     * Same placement and paint choice as drawComplicationBackgroundFit.
     */
    private void drawSmallBackground(Canvas canvas, Position position, ComplicationPosition complicationPosition, Paint bgdPaint) {
        if (complicationPosition != ComplicationPosition.BOTTOM) {
            Bitmap bitmap = bgBitmap;

            drawBitmap(canvas, bitmap, getScaledSize(position.getX()) - bitmap.getWidth() * 0.5f,
                    getScaledSize(position.getY()) - bitmap.getHeight() * 0.5f, this.bgdPaint);
        } else {
            Bitmap bitmap = bgBitmap;

            drawBitmap(canvas, bitmap, getScaledSize(position.getX() + 2) - bitmap.getWidth() * 0.5f,
                    getScaledSize(position.getY()) - bitmap.getHeight() * 0.5f, bgdPaint);
        }
    }

    /**
     * Same placement and paint choice as drawComplicationBackgroundFit.
     */
    private void drawComplicationSmall(Canvas canvas, Position position, ComplicationPosition complicationPosition, Paint bgdPaint) {
        if (complicationPosition != ComplicationPosition.BOTTOM) {
            Bitmap bitmap = bgBitmap;

            drawBitmap(canvas, bitmap, getScaledSize(position.getX()) - bitmap.getWidth() * 0.5f,
                    getScaledSize(position.getY()) - bitmap.getHeight() * 0.5f, this.bgdPaint);
        } else {
            Bitmap bitmap = bgBitmap;

            drawBitmap(canvas, bitmap, getScaledSize(position.getX() + 2) - bitmap.getWidth() * 0.5f,
                    getScaledSize(position.getY()) - bitmap.getHeight() * 0.5f, bgdPaint);
        }
    }

    /**
     * save and restore keep the translation from affecting later draws on the same canvas. Because
     * the bitmap is drawn at the watch center after translating, x and y act as offsets from that
     * center, not as absolute coordinates.
     */
    private void drawBitmap(Canvas canvas, Bitmap bitmap, float x, float y, Paint bgdPaint) {
        if (bitmap == null)
            return;
        canvas.save();
        canvas.translate(x, y);


        canvas.drawBitmap(bitmap, WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), bgdPaint);

        canvas.restore();
    }

    /**
     * Converts design units to pixels by multiplying by the watch model's current scale.
     */
    private float getScaledSize(float defaultSize) {
        return (WatchModel.get().getScale() * defaultSize);
    }

    /**
     * All four size getters return 30 units times the scale, for example 45 at scale 1.5.
     */
    public float getPillBgWidth() {
        return getScaledSize(30);
    }

    public float getPillBgHeight() {
        return getScaledSize(30);
    }

    public float getCircleBgHeight() {
        return getScaledSize(30);
    }

    public float getCircleBgWidth() {
        return getScaledSize(30);
    }


    public void onColorChange(boolean bgBlack) {
        //TODO:implement
    }

    /**
     * Both image getters return the same bitmap whatever the flag is.
     */
    public Bitmap getCircleComplicationImage(boolean isSmallCircle) {
        return bgBitmap;
    }

    public Bitmap getPillComplicationImage(boolean isSmallCircle) {
        return bgBitmap;
    }

    /**
     * Hands the bitmap to BitmapUtil.recycleBitmaps and nulls the instance, so the next get()
     * constructs a new renderer and loads the bitmap again.
     */
    public void onDestroy() {
        BitmapUtil.recycleBitmaps(bgBitmap);
        instance = null;
    }
}
