/*
 * Base class for watch-face components that draw onto a Canvas. Most helpers position their output
 * relative to the watch center from WatchModel.get(). They save the canvas, translate by an offset
 * (scaled by WatchModel's scale, or used raw in the NoScale variants), draw, then restore. This
 * leaves the caller's canvas transform unchanged. Progress helpers map a numeric value to a
 * numbered bitmap from ImageUtil, or to an arc or line length. draw() sends each frame to the
 * subclass's interactive or ambient method. Colors come from ConfigData, either through a preset
 * or the user's own values.
 */
package watch.richface.androidwear.visor.ui.component.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.wearable.complications.ComplicationData;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import com.airbnb.lottie.LottieDrawable;

import java.text.DecimalFormat;

import watch.richface.androidwear.visor.animation.RichObjectAnimator;
import watch.richface.androidwear.visor.model.Position;
import watch.richface.androidwear.visor.model.WatchModel;
import watch.richface.androidwear.visor.util.ColorData;
import watch.richface.androidwear.visor.util.ComplicationBgRender;
import watch.richface.androidwear.visor.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.PresetColor;

public abstract class BaseComponent implements Component {

    /**
     * Tag used for the debug logs in fitTextSize.
     */
    private static final String TAG = "BaseComponent";

    protected Context context;
    /**
     * Set up with antialias, dither and bitmap filtering in the one-argument constructor, which
     * both constructors run.
     */
    protected Paint complicationBgPaint;
    protected ComplicationPosition complicationPosition;
    protected Paint complicationOverImagePaint;
    /**
     * Cleared by the first draw() call, so subclasses can tell whether a frame has been drawn yet.
     */
    protected boolean isFirstDraw = true;
    /**
     * Groups thousands, so 12345 formats as "12,345" with the locale's separator.
     */
    protected DecimalFormat decimalFormat = new DecimalFormat("#,###");

    /**
     * Delegates first so the paint setup runs; with the other constructor complicationPosition
     * stays null and every isTop/isBottom/isLeft/isRight returns false.
     */
    public BaseComponent(Context context, ComplicationPosition complicationPosition) {
        this(context);
        this.complicationPosition = complicationPosition;
    }

    public BaseComponent(Context context) {
        this.context = context;
        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setDither(true);
        complicationBgPaint.setFilterBitmap(true);
    }

    /**
     * Scales both offsets, then draws the bitmap's top-left corner at center plus the offset; a
     * null bitmap draws nothing.
     */
    protected void drawBitmap(Canvas canvas, Bitmap bitmap, float x, float y, Paint paint) {
        if(bitmap == null) {
            return;
        }
        canvas.save();
        canvas.translate(getScaledSize(x), getScaledSize(y));
        canvas.drawBitmap(bitmap, WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), paint);
        canvas.restore();
    }

    /**
     * Same placement as drawBitmap, but x and y are used as raw pixels.
     */
    protected void drawBitmapNoScale(Canvas canvas, Bitmap bitmap, float x, float y, Paint paint) {
        if(bitmap == null) {
            return;
        }
        canvas.save();
        canvas.translate(x, y);
        canvas.drawBitmap(bitmap, WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), paint);
        canvas.restore();
    }

    /**
     * Unlike the other helpers this ignores the watch center, so rect and x/y are absolute canvas
     * coordinates.
     */
    protected void drawImage(Canvas canvas, float x, float y, Drawable drawable, Rect rect) {
        drawable.setBounds(rect);
        canvas.save();
        canvas.translate(x, y);
        drawable.draw(canvas);
        canvas.restore();
    }

    /**
     * Offsets are unscaled; the text starts at center + (x, y), and that y is the baseline.
     */
    protected void drawText(Canvas canvas, Paint paint, String text, float x, float y) {
        canvas.save();
        canvas.translate(x, y);
        canvas.drawText(text, WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), paint);
        canvas.restore();
    }

    /**
     * Subtracting half the measured width centers the text on center + scaled x; y is still the
     * baseline.
     */
    protected void drawTextInCenterHorizontal(Canvas canvas, Paint paint, String text, float x, float y) {
        canvas.save();
        canvas.translate(getScaledSize(x), getScaledSize(y));
        canvas.drawText(text, WatchModel.get().getCenterX() - getHalfTextLength(paint, text), WatchModel.get().getCenterY(), paint);
        canvas.restore();
    }

    protected void drawTextInCenterHorizontalNoScale(Canvas canvas, Paint paint, String text, float x, float y) {
        canvas.save();
        canvas.translate(x, y);
        canvas.drawText(text, WatchModel.get().getCenterX() - getHalfTextLength(paint, text), WatchModel.get().getCenterY(), paint);
        canvas.restore();
    }

    /**
     * Text is centered on a circle of the given radius. The sweep is textLength / (2π·radius) ·
     * 360°. Example: radius 100 and text 157 px wide gives a circumference of about 628 and a 90°
     * sweep. The canvas is then rotated by half of that, +45° for CCW or −45° for CW, then by
     * angleOffset. addCircle appends a contour, so pass an empty path.
     */
    protected void rotateTextNoScale(Canvas canvas, Path textPath, float radius, String text, Paint paint, float x, float y, boolean addOffset, int angleOffset) {
        double circumference = 2 * Math.PI * radius;
        double arcLength = getTextLength(paint, text);
        double arcAngleDegrees = (arcLength / circumference) * 360;
        canvas.save();
        canvas.translate(x, y);

        textPath.addCircle(WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), radius, addOffset ? Path.Direction.CCW : Path.Direction.CW);
        // The int cast truncates, so a 45.9° half-sweep becomes 45°.
        int startAtAngle = (int)(arcAngleDegrees / 2);
        if (!addOffset) {
            startAtAngle =  startAtAngle * -1;
        }
        canvas.rotate(startAtAngle - angleOffset,
                WatchModel.get().getCenterX(),
                WatchModel.get().getCenterY());

        // Only the CCW case gets a scaled 10-unit vertical offset from the path; CW text sits on
        // the circle itself.
        canvas.drawTextOnPath(text, textPath, 0, addOffset ? getScaledSize(10f) : 0, paint);
        canvas.restore();
    }

    protected void drawLottieDrawable(Canvas canvas, LottieDrawable lottieDrawable, float x, float y) {
        canvas.save();
        // The offsets are added to the center unscaled, and the drawable keeps whatever bounds it
        // already has.
        canvas.translate(WatchModel.get().getCenterX() + x, WatchModel.get().getCenterY() + y);
        lottieDrawable.draw(canvas);
        canvas.restore();
    }

    protected void drawDrawable(Canvas canvas, Drawable drawable, float x, float y, int width) {
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        float aspectRatio = (float) intrinsicWidth / intrinsicHeight;

        // bounds are square, sized from the scaled width
        int imageSize = (int) (getScaledSize(width) / aspectRatio);

        drawable.setBounds(0, 0, imageSize, imageSize);

        canvas.save();
        canvas.translate(WatchModel.get().getCenterX() + getScaledSize(x), WatchModel.get().getCenterY() + getScaledSize(y));

        drawable.draw(canvas);
        canvas.restore();
    }

    protected float getFontDescent(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent;
    }

    protected TextPaint fitTextSize(TextPaint textPaint, int textWidth, CharSequence textToRender) {
        // Works on a copy, so the caller's paint keeps its size; null or empty text returns the
        // copy unchanged.
        TextPaint paint = new TextPaint(textPaint);
        if(!TextUtils.isEmpty(textToRender)) {
            int textLength =  textToRender.length();
            // shrink the text size until the text fits the input width, down to a minimum of 18
            float textSize = paint.getTextSize();
            Log.d(TAG, "fitTextSize: current text size:"+textSize);
            // Steps down 1 px per pass. Example: size 24 with text still too wide tries 23, 22 and
            // so on, and stops at 18 even if the text still overflows. A starting size at or below
            // 18 gets exactly one decrement before the break.
            while (paint.measureText(textToRender, 0, textLength) > textWidth) {
                textSize -= 1;
                paint.setTextSize(textSize);

                if (textSize <= 18f) {
                    Log.d(TAG, "fitTextSize: "+textSize+" based on "+textWidth+" and text:"+textToRender);
                    break;
                }
            }
        }
        return paint;
    }

    /**
     * Only TYPE_LARGE_IMAGE counts; data must be non-null.
     */
    protected boolean isLargeText(ComplicationData data) {
        return ComplicationData.TYPE_LARGE_IMAGE == data.getType();
    }

    /**
     * Uses the bitmap height for both right and bottom and truncates the padding. Example: height
     * 100 and padding 4.7 give (4, 4, 96, 96).
     */
    protected void setPaddingAndSquaredDimension(Rect rect, Bitmap bitmap, float padding) {
        int integerPadding = (int) padding;
        rect.set(integerPadding, integerPadding, bitmap.getHeight() - integerPadding, bitmap.getHeight() - integerPadding);
    }

    protected void setPaddingAndDimensionF(RectF rectF, Bitmap bitmap, float padding) {
        rectF.set(padding, padding, bitmap.getWidth() - padding, bitmap.getHeight() - padding);
    }

    /**
     * The padding is a fraction of height, so 0.1 on a 120 px bitmap gives 12.
     */
    protected float getPaddingFromBitmap(Bitmap bitmap, float padding) {
        return bitmap.getHeight() * padding;
    }

    protected void drawProgressImages(Canvas canvas, Paint paint, String folderName, float centerX, float centerY, float value) {
        drawImages(canvas, paint, folderName, centerX, centerY, value);
    }

    /**
     * Picks one of 11 images in 10-unit buckets: value ≤ 0 gives index 0, (0,10] gives 1 and so on
     * up to (90,100], which gives 10; 35 picks index 4. Values above 100, or NaN, match no bucket
     * and nothing is drawn.
     */
    protected void drawImages(Canvas canvas, Paint paint, String imageName, float paddingX, float paddingY, float value) {
        Bitmap bitmapImage = null;
        if(value <= 0f) {
            bitmapImage = ImageUtil.get().getBitmap(imageName, 0);
        }
        if(value > 0 && value <= 10) {
            bitmapImage = ImageUtil.get().getBitmap(imageName, 1);
        }
        if(value > 10 && value <= 20) {
            bitmapImage = ImageUtil.get().getBitmap(imageName, 2);
        }
        if(value > 20 && value <= 30) {
            bitmapImage = ImageUtil.get().getBitmap(imageName, 3);
        }
        if(value > 30 && value <= 40) {
            bitmapImage = ImageUtil.get().getBitmap(imageName, 4);
        }
        if(value > 40 && value <= 50) {
            bitmapImage = ImageUtil.get().getBitmap(imageName, 5);
        }
        if(value > 50 && value <= 60) {
            bitmapImage = ImageUtil.get().getBitmap(imageName, 6);
        }
        if(value > 60 && value <= 70) {
            bitmapImage = ImageUtil.get().getBitmap(imageName, 7);
        }
        if(value > 70 && value <= 80) {
            bitmapImage = ImageUtil.get().getBitmap(imageName, 8);
        }
        if(value > 80 && value <= 90) {
            bitmapImage = ImageUtil.get().getBitmap(imageName, 9);
        }

        if(value > 90 && value <= 100) {
            bitmapImage = ImageUtil.get().getBitmap(imageName, 10);
        }

        if(bitmapImage != null) {
            drawBitmapNoScale(canvas, bitmapImage, paddingX, paddingY, paint);
        }
    }

    /**
     * Five 20-unit buckets: anything ≤ 20, negatives included, gives index 0, and 61 gives 3.
     * Values above 100 draw nothing.
     */
    protected void draw5ProgressImages(Canvas canvas, Paint paint, String imageName, float paddingX, float paddingY, float value) {
        Bitmap bitmapImage = null;
        if(value <= 20) {
            bitmapImage = ImageUtil.get().getBitmap(imageName, 0);
        }
        if(value > 20 && value <= 40) {
            bitmapImage = ImageUtil.get().getBitmap(imageName, 1);
        }
        if(value > 40 && value <= 60) {
            bitmapImage = ImageUtil.get().getBitmap(imageName, 2);
        }
        if(value > 60 && value <= 80) {
            bitmapImage = ImageUtil.get().getBitmap(imageName, 3);
        }
        if(value > 80 && value <= 100) {
            bitmapImage = ImageUtil.get().getBitmap(imageName, 4);
        }

        if(bitmapImage != null) {
            drawBitmapNoScale(canvas, bitmapImage, paddingX, paddingY, paint);
        }
    }

    /**
     * Both 0 and 1 map to index 0, and fractions truncate, so 3.7 gives index 2. Negative values
     * draw nothing.
     */
    protected void drawIndicatorImages(Canvas canvas, Paint paint, String imageName, float paddingX, float paddingY, float rawValue) {
        Bitmap bitmapImage = null;
        if(rawValue == 0) {
            bitmapImage = ImageUtil.get().getBitmap(imageName, 0);
        }

        if(rawValue > 0) {
            //image indexes start at 0, so subtract 1
            bitmapImage = ImageUtil.get().getBitmap(imageName, (int)(rawValue-1));
        }

        if(bitmapImage != null) {
            drawBitmapNoScale(canvas, bitmapImage, paddingX, paddingY, paint);
        }
    }

    /**
     * Value 0 still draws index 0 here, unlike drawFitProgressImages.
     */
    protected void drawFitGoalImages(Canvas canvas, Paint paint, float paddingX, float paddingY, float value) {
        Bitmap bitmapImage = getProgressBitmapImage(value, "fitGoalImages");

        if(bitmapImage != null) {
            drawBitmapNoScale(canvas, bitmapImage, paddingX, paddingY, paint);
        }
    }

    protected void drawFitProgressImages(Canvas canvas, Paint paint, float paddingX, float paddingY, float value) {
        // Returning early means the index-0 image is reached only for values in (0,10].
        if(value <= 0) {
           return;
        }

        Bitmap bitmapImage = getProgressBitmapImage(value, "fitProgressImages");

        if(bitmapImage != null) {
            drawBitmapNoScale(canvas, bitmapImage, paddingX, paddingY, paint);
        }
    }

    /**
     * Ten buckets: [0,10] gives 0 and (90,100] gives 9. Negative values or values above 100 return
     * null, and callers then skip drawing.
     */
    private Bitmap getProgressBitmapImage(float value, String imageName) {
        Bitmap bitmapImage = null;
        if(value >= 0 && value <= 10) {
            bitmapImage = ImageUtil.get().getBitmap(imageName, 0);
        }
        if(value > 10 && value <= 20) {
            bitmapImage = ImageUtil.get().getBitmap(imageName, 1);
        }
        if(value > 20 && value <= 30) {
            bitmapImage = ImageUtil.get().getBitmap(imageName, 2);
        }
        if(value > 30 && value <= 40) {
            bitmapImage = ImageUtil.get().getBitmap(imageName, 3);
        }
        if(value > 40 && value <= 50) {
            bitmapImage = ImageUtil.get().getBitmap(imageName, 4);
        }
        if(value > 50 && value <= 60) {
            bitmapImage = ImageUtil.get().getBitmap(imageName, 5);
        }
        if(value > 60 && value <= 70) {
            bitmapImage = ImageUtil.get().getBitmap(imageName, 6);
        }
        if(value > 70 && value <= 80) {
            bitmapImage = ImageUtil.get().getBitmap(imageName, 7);
        }
        if(value > 80 && value <= 90) {
            bitmapImage = ImageUtil.get().getBitmap(imageName, 8);
        }
        if(value > 90 && value <= 100) {
            bitmapImage = ImageUtil.get().getBitmap(imageName, 9);
        }

        return bitmapImage;
    }

    protected void drawArcProgressBar(Canvas canvas, RectF rectF, Paint paint, float x, float y, float progress, float max) {
        // Example: progress 25 of max 100 gives a 90° sweep. Nothing is clamped, so progress above
        // max sweeps past 360°, and max must be nonzero.
        float sweepAngle = progress * 360 / max;
        drawArc(canvas, rectF, paint, x, y, sweepAngle);
    }

    private void drawArc(Canvas canvas, RectF rectF, Paint paint, float x, float y, float sweepAngle) {
        canvas.save();
        //circle background is centered with 0.5f offset
        canvas.translate(x + WatchModel.get().getCenterX() - (ComplicationBgRender.get().getCircleBgWidth() * 0.5f), y + WatchModel.get().getCenterY() - (ComplicationBgRender.get().getCircleBgHeight() * 0.5f));
        // -90° starts at 12 o'clock, and positive sweeps run clockwise; useCenter false draws an
        // open arc rather than a wedge.
        canvas.drawArc(rectF, -90, sweepAngle, false, paint);
        canvas.restore();
    }

    protected void drawProgressAsLine(Canvas canvas, Paint backgroundPaint, Paint progressPaint, Position position, float progress, float max) {
        float centerX = WatchModel.get().getCenterX();
        float centerY = WatchModel.get().getCenterY();

        // The full track is 90 units scaled; at scale 1, progress 30 of max 60 gives a 45 px bar.
        float scaledSize = getScaledSize(90);
        float scaledSizeHalf = scaledSize * 0.5f;

        //check for when value is greater than max to ensure the progress bar does not extend past
        float newProgress = progress >= max ? max : progress;

        //get proportional progress
        float progressLength = (newProgress * scaledSize) / max;

        // The background spans the whole track and is drawn first, so the progress line paints
        // over it; a zero or negative length skips the progress line.
        drawLine(canvas, backgroundPaint, position, centerX, centerY, scaledSize, scaledSizeHalf);

        if(progressLength > 0) {
            drawLine(canvas, progressPaint, position, centerX, centerY, progressLength, scaledSizeHalf);
        }
    }

    private void drawLine(Canvas canvas, Paint paint, Position position, float centerX, float centerY, float length, float halfTrackLength) {
        canvas.save();
        // Both ends share one y, so the line is horizontal. It starts half a track left of center
        // + scaled x and sits 25 units below the position's y.
        float xMin = getScaledSize(position.getX()) + centerX - halfTrackLength;
        float yMin = centerY + getScaledSize(position.getY() + 25f);
        float xMax = centerX + getScaledSize(position.getX()) - halfTrackLength + length;
        float yMax = centerY + getScaledSize(position.getY() + 25f);

        canvas.drawLine(xMin, yMin, xMax, yMax, paint);
        canvas.restore();
    }

    @Override
    public void draw(Canvas canvas, boolean ambient, Object... params) {
        // Cleared before dispatch, so drawInteractiveMode and drawAmbientMode already see false on
        // the first frame.
        isFirstDraw = false;
        if(!ambient) {
            drawInteractiveMode(canvas, params);
        }
        else {
            drawAmbientMode(canvas, params);
        }
    }

    protected abstract void drawInteractiveMode(Canvas canvas, Object... params);

    protected abstract void drawAmbientMode(Canvas canvas, Object... params);

    @Override
    public void onUpdate() {

    }

    @Override
    public void onColorChange(boolean isAmbientMode) {
        //default implementation does nothing
        //override to change paint colors
    }

    @Override
    public void onAmbientModeChange(boolean isAmbientMode) {
        // Routes mode changes through onColorChange, so a subclass only overrides onColorChange to
        // recolor on both triggers.
        onColorChange(isAmbientMode);
    }

    @Override
    public void onComplicationUpdate(int id, ComplicationData complicationData) {

    }

    @Override
    public void onDestroy() {
        // Any later call that needs context gets null.
        context = null;
    }

    public boolean isTop() {
        return ComplicationPosition.TOP.equals(complicationPosition);
    }

    public boolean isBottom() {
        return ComplicationPosition.BOTTOM.equals(complicationPosition);
    }

    public boolean isLeft() {
        return ComplicationPosition.LEFT.equals(complicationPosition);
    }

    public boolean isRight() {
        return ComplicationPosition.RIGHT.equals(complicationPosition);
    }

    protected float getHalfTextLength(Paint paint, String text) {
        return getTextLength(paint, text) / 2f;
    }

    protected float getTextLength(Paint paint, String text) {
        return paint.measureText(text);
    }

    public float getTextHalfHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative. Example: ascent −20 and descent 6 give 7; adding this to a y gives a
        // baseline that centers the glyphs vertically on that y.
        return - (fm.descent + fm.ascent) / 2f;
    }

    /**
     * Example: scale 1.5 turns 90 into 135.
     */
    public float getScaledSize(float raw) {
        return raw * WatchModel.get().getScale();
    }

    protected void switchAntialias(boolean on, Paint... paints) {

    }

    protected PresetColor getPresetColor(boolean isAmbient) {
        // Ambient and interactive modes keep separate preset ids.
        int presetId = isAmbient ? ConfigData.get().presetAmbientId : ConfigData.get().presetId;
        return PresetColor.getPresetColorById(presetId);
    }

    protected ColorData getColorData(boolean isAmbient) {
        // The preset branch fills every color field from the PresetColor. The custom branch sets
        // only bgColor, textColor and textColor2, each picked by mode. Each field is written
        // through ColorData.init(), and a final init() call supplies the returned object.
        if(ConfigData.get().usePreset) {
            PresetColor presetColor = getPresetColor(isAmbient);

            ColorData.init().bgColor = presetColor.getBgColor();
            ColorData.init().textColor = presetColor.getTextColor();
            ColorData.init().textColor2 = presetColor.getTextColor2();
            ColorData.init().additionalColor = presetColor.getAdditionalColor();
            ColorData.init().additionalColor2 = presetColor.getAdditionalColor2();
            ColorData.init().color = presetColor.getColorId();
            ColorData.init().hslColor = presetColor.getHslColor();
            ColorData.init().hslColor2 = presetColor.getHslColor2();
            ColorData.init().hslColor3 = presetColor.getHslColor3();

        }
        else {
            ColorData.init().bgColor = isAmbient ? ConfigData.get().backgroundAmbientColor : ConfigData.get().backgroundColor;
            ColorData.init().textColor = isAmbient ? ConfigData.get().textColorAmbient : ConfigData.get().textColor;
            ColorData.init().textColor2 = isAmbient ? ConfigData.get().textAmbientColor2 : ConfigData.get().textColor2;
        }

        return ColorData.init();
    }

    /**
     * Default has no animators; callers must handle null.
     */
    public RichObjectAnimator[] getAnimator() {
        return null;
    }

    /**
     * Animation hooks do nothing here; subclasses override the ones they use.
     */
    public void reverse(boolean inReverse) {

    }

    public void fadeIn() {

    }

    public void fadeOut() {

    }

    public void onStartAnimation() {

    }

    public void onStopAnimation() {

    }

    public void rotation() {

    }

    public void slideToLeft(boolean isAdd) {

    }

    public void slideToRight(boolean isAdd) {

    }

    public void slideUp() {

    }

    public void slideDown() {

    }

    public void initAnimations() {

    }

    public void endAnimation() {

    }

    /**
     * No-op by default.
     */
    public void setColor(Integer... params) {

    }

}
