/*
 * Draws a counter complication: an animated Lottie icon, a title and an integer value placed
 * around a slot position, with subclasses supplying the title, value, type, animation resource and
 * bitmap. The constructor loads the animation from getCounterRawId(), and initComponent must run
 * before drawing because it stores the position and builds the paints. onColorChange is first
 * called at the end of initComponent and again on every ambient switch, and it recolors the text
 * paints and the animation. Ambient and interactive drawing share one layout, and the start and
 * stop hooks play or end the animation.
 */
package watch.richface.androidwear.visor.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.airbnb.lottie.LottieDrawable;

import watch.richface.androidwear.visor.model.Position;
import watch.richface.androidwear.visor.model.WatchModel;
import watch.richface.androidwear.visor.ui.component.base.BaseComponent;
import watch.richface.androidwear.visor.util.ColorData;
import watch.richface.androidwear.visor.util.LottieDrawableUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.ComplicationType;

public abstract class BaseCounterComponent extends BaseComponent {


    /**
     * Owns the Lottie animation for this counter, and subclasses may adjust it after the base
     * constructor runs.
     */
    protected LottieDrawableUtil lottieDrawableUtil;
    private Paint valuePaint;
    private Paint iconPaint;
    private Paint titlePaint;
    /**
     * Reused on each frame: it is cleared and refilled with getValue() before each text draw, so
     * no new builder is made per frame.
     */
    private StringBuilder sbValue = new StringBuilder();
    /**
     * A field initializer, so it calls the subclass's getCounterBitmap() before the subclass
     * constructor body runs; an override must not rely on fields the subclass sets itself.
     */
    private Bitmap counterBitmap = getCounterBitmap();
    private ComplicationPosition complicationPosition;
    private Position position;

    public BaseCounterComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
        this.complicationPosition = complicationPosition;
        // Calls the abstract getCounterRawId() from the constructor, so the subclass's resource id
        // is read before the subclass constructor finishes.
        lottieDrawableUtil = new LottieDrawableUtil(context, getCounterRawId());
        LottieDrawable lottieDrawable = lottieDrawableUtil.getLottieDrawable();
        // Default scale. A subclass constructor runs after this and can replace it, as the coffee
        // counter does with 0.7.
        lottieDrawable.setScale(2f);
    }

    public abstract String getTitle();

    public abstract int getValue();

    public abstract ComplicationType getType();

    protected abstract int getCounterRawId();

    @Override
    public void initComponent(Position position) {
        Typeface primaryTypeface = WatchModel.get().getPrimaryTypeface();
        Typeface secondaryTypeface = WatchModel.get().getSecondaryTypeface();
        this.position = position;

        //text paint
        Paint textPaint = new Paint();
        textPaint.setTypeface(primaryTypeface);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getScaledSize(18));
        textPaint.setAntiAlias(true);

        valuePaint = new Paint(textPaint);
        // The value text takes its size from the watch model's primary text size and uses the
        // secondary typeface, so it differs from the 18-unit title.
        valuePaint.setTextSize(getScaledSize(WatchModel.get().getPrimaryTextSize()));
        valuePaint.setTypeface(secondaryTypeface);
        //icon paint
        iconPaint = new Paint();
        iconPaint.setAntiAlias(true);
        //title paint
        titlePaint = new Paint(textPaint);
        titlePaint.setTextSize(getScaledSize(18));
        titlePaint.setTypeface(primaryTypeface);

        // Applies the non-ambient colors once the paints exist; onColorChange dereferences
        // titlePaint and valuePaint, so it must not run before this method.
        onColorChange(false);
    }

    protected abstract Bitmap getCounterBitmap();

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        // Ambient mode draws the same layout as interactive mode, and only the colors set through
        // onColorChange differ.
        drawInteractiveMode(canvas, params);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        drawCounterData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);

        // Recolors after the base class handles the mode switch, so the paints pick up the ambient
        // or interactive palette.
        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean isInAmbientMode) {
        super.onColorChange(isInAmbientMode);
        ColorData colorData = getColorData(isInAmbientMode);
        titlePaint.setColor(colorData.textColor2);
        valuePaint.setColor(colorData.textColor);

        // The animation is tinted with the secondary text color, the same color as the title.
        lottieDrawableUtil.setLottieDrawableColor(colorData.textColor2);
    }

    private void drawCounterData(Canvas canvas) {

        LottieDrawable lottieDrawable = lottieDrawableUtil.getLottieDrawable();

        // On the left, the icon sits left of the text and the value is right-aligned. For example,
        // if the value is 40 units wide, it starts at scaled(x + 100) − 40 and so ends at scaled(x
        // + 100).
        if (isLeft()) {
            // The coffee animation uses its own offsets, up and left (−54, −60) compared with
            // (−40, −34) for other counters, to fit its 0.7 scale.
            if (getType().equals(ComplicationType.COFFEE_COUNTER)) {
                drawLottieDrawable(canvas, lottieDrawable, getScaledSize(position.getX() - 54), getScaledSize(position.getY() - 60));
            } else {
                drawLottieDrawable(canvas, lottieDrawable, getScaledSize(position.getX() - 40), getScaledSize(position.getY() - 34));
            }

            sbValue.setLength(0);
            sbValue.append(getValue());
            drawText(canvas, titlePaint, getTitle(), getScaledSize(position.getX() + 50), getScaledSize(position.getY() + 26));
            // The width is measured in already scaled pixels, so it is subtracted after scaling
            // the anchor.
            float valueWidth = getTextLength(valuePaint, sbValue.toString());
            drawText(canvas, valuePaint, sbValue.toString(), getScaledSize(position.getX() + 100) - valueWidth, getScaledSize(position.getY()));
        } else {

            // On the right side, the icon moves to the right of the text (x + 70 for coffee, x +
            // 90 otherwise), and both title and value start left-aligned at x − 20.
            if (getType().equals(ComplicationType.COFFEE_COUNTER)) {
                drawLottieDrawable(canvas, lottieDrawable, getScaledSize(position.getX() + 70), getScaledSize(position.getY() - 60));
            } else {
                drawLottieDrawable(canvas, lottieDrawable, getScaledSize(position.getX() + 90), getScaledSize(position.getY() - 34));
            }

            sbValue.setLength(0);
            sbValue.append(getValue());
            drawText(canvas, titlePaint, getTitle(), getScaledSize(position.getX() - 20), getScaledSize(position.getY() + 26));
            drawText(canvas, valuePaint, sbValue.toString(), getScaledSize(position.getX() - 20), getScaledSize(position.getY()));
        }

    }

     private boolean showIcon() {
        return counterBitmap != null;
    }

    @Override
    public void onStartAnimation() {
        super.onStartAnimation();
        // The animation plays only when the shared configuration enables animation, while stopping
        // always ends it.
        if (ConfigData.get().useAnimation) {
            lottieDrawableUtil.getLottieDrawable().playAnimation();
        }
    }

    @Override
    public void onStopAnimation() {
        super.onStopAnimation();
        lottieDrawableUtil.getLottieDrawable().endAnimation();
    }
}
