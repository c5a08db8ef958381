/*
 * Draws the heart-rate complication: an animated heart from a Lottie resource, a "BPM" label, and
 * the current rate read from ConfigData. initComponent builds the paints and the drawable, then
 * applies colors. It has to run before onColorChange or any draw, because those use titlePaint,
 * progressPaint and lottieDrawableUtil, which stay null until then. Ambient mode draws exactly
 * what interactive mode draws. isLeft() picks one of two mirrored layouts. The heart animation
 * starts from the draw path when a reading is in progress, and from onStartAnimation.
 */
package watch.richface.androidwear.visor.ui.component.complication;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.airbnb.lottie.LottieDrawable;

import watch.richface.androidwear.visor.R;
import watch.richface.androidwear.visor.model.Position;
import watch.richface.androidwear.visor.model.WatchModel;
import watch.richface.androidwear.visor.ui.component.base.BaseComponent;
import watch.richface.androidwear.visor.util.ColorData;
import watch.richface.androidwear.visor.util.ColorUtil;
import watch.richface.androidwear.visor.util.LottieDrawableUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

public class HeartRateComponent extends BaseComponent {

    private final Paint valuePaint = new Paint();
    /**
     * Copied from titlePaint. Its color comes only from the color filter set in onColorChange.
     */
    private Paint progressPaint;
    private Paint titlePaint;
    private Position position;
    private LottieDrawableUtil lottieDrawableUtil;
    /**
     * Shared buffer for every string drawn here, so it is cleared before each new value is
     * appended.
     */
    private final StringBuilder sbValue = new StringBuilder();

    public HeartRateComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    public void initComponent(Position position) {
        Typeface primaryTypeface = WatchModel.get().getPrimaryTypeface();
        Typeface secondaryTypeface = WatchModel.get().getSecondaryTypeface();

        this.position = position;

        valuePaint.setTextSize(getScaledSize(WatchModel.get().getPrimaryTextSize()));
        valuePaint.setAntiAlias(true);
        valuePaint.setTypeface(secondaryTypeface);
        valuePaint.setTextSize(getScaledSize(36));

        // Copying valuePaint carries over its antialias setting, then overrides the size and
        // typeface for the smaller label text.
        titlePaint = new Paint(valuePaint);
        titlePaint.setTextSize(getScaledSize(18));
        titlePaint.setTypeface(primaryTypeface);

        progressPaint = new Paint(titlePaint);

        lottieDrawableUtil = new LottieDrawableUtil(context, R.raw.heart_8);
        // The animation is scaled by the same factor as the layout coordinates, so it keeps its
        // size relative to the text on every screen.
        lottieDrawableUtil.getLottieDrawable().setScale(getScaledSize(.9f));

        // Colors are applied last because onColorChange reads every paint and the Lottie helper
        // created above.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        drawInteractiveMode(canvas, params);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        drawHeartRateData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        // Only valuePaint has its antialias toggled here; the label and the animation keep their
        // settings.
        switchAntialias(inAmbientMode, valuePaint);

        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean inAmbientMode) {
        super.onColorChange(inAmbientMode);
        ColorData data = getColorData(inAmbientMode);

        valuePaint.setColor(data.textColor);
        titlePaint.setColor(data.textColor2);
        progressPaint.setColorFilter(ColorUtil.getSimpleColorFilter(data.textColor2));
        lottieDrawableUtil.setLottieDrawableColor(data.textColor2);
    }

    private void drawHeartRateData(Canvas canvas) {
        LottieDrawable lottieDrawable = lottieDrawableUtil.getLottieDrawable();
        // Playback is started here only when it is not already running, so calling playAnimation
        // on every frame does not restart the heart.
        if (ConfigData.get().readingHeartRate && ConfigData.get().useAnimation && !lottieDrawable.isAnimating()) {
            lottieDrawable.playAnimation();
        }

        int value = ConfigData.get().heartRate;
        // Left layout: the heart sits at x-36, "BPM" at x+70, and the number is right-aligned so
        // it ends at x+96. With a scaled x of 100 and a value 40 px wide, the number starts at
        // 156.
        if (isLeft()) {
            sbValue.setLength(0);

            drawLottieDrawable(canvas, lottieDrawable, getScaledSize(position.getX() - 36), getScaledSize(position.getY() - 40));
            drawText(canvas, titlePaint, "BPM", getScaledSize(position.getX() + 70), getScaledSize(position.getY() + 26));

            sbValue.setLength(0);
            sbValue.append(value);
            float valueWidth = getTextLength(valuePaint, sbValue.toString());
            drawText(canvas, valuePaint, sbValue.toString(), getScaledSize(position.getX() + 96) - valueWidth, getScaledSize(position.getY()));
        } else {
            drawLottieDrawable(canvas, lottieDrawable, getScaledSize(position.getX() + 66), getScaledSize(position.getY() - 40));

            sbValue.setLength(0);
            sbValue.append("BPM");
            drawText(canvas, titlePaint, sbValue.toString(), getScaledSize(position.getX() - 20), getScaledSize(position.getY() + 26));

            sbValue.setLength(0);
            sbValue.append(value);
            drawText(canvas, valuePaint, sbValue.toString(), getScaledSize(position.getX() - 20), getScaledSize(position.getY()));
        }
    }

    @Override
    public void onStartAnimation() {
        super.onStartAnimation();
        if (ConfigData.get().useAnimation) {
            lottieDrawableUtil.getLottieDrawable().playAnimation();
        }
    }


    @Override
    public void onStopAnimation() {
        super.onStopAnimation();
        // endAnimation stops playback; onStartAnimation or the next qualifying draw can start it
        // again.
        lottieDrawableUtil.getLottieDrawable().endAnimation();
    }

    /**
     * Clamps bpm to 40–120, then maps it linearly to 0–100. For example, 100 gives (100-40)/80*100
     * = 75.0, 30 gives 0.0 and 150 gives 100.0.
     */
    public static double calculatePercentage(double bpm) {
        double minBPM = 40.0;
        double maxBPM = 120.0;

        if (bpm < minBPM) {
            bpm = minBPM;
        } else if (bpm > maxBPM) {
            bpm = maxBPM;
        }

        return ((bpm - minBPM) / (maxBPM - minBPM)) * 100.0;
    }
}
