/*
 * Draws the built-in step count as an icon, a fixed "Steps" title and a number formatted with the
 * inherited decimalFormat, laid out for the left or right side of the face. initComponent must run
 * first because it stores the position, builds the paints, loads the icon and applies the
 * non-ambient colors. Ambient changes switch anti-aliasing on the title paint and then recolor.
 * Both draw modes share drawSteps.
 */
package watch.richface.androidwear.visor.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import watch.richface.androidwear.visor.model.Position;
import watch.richface.androidwear.visor.model.WatchModel;
import watch.richface.androidwear.visor.ui.component.base.BaseComponent;
import watch.richface.androidwear.visor.util.ColorData;
import watch.richface.androidwear.visor.util.ColorUtil;
import watch.richface.androidwear.visor.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

public class BuiltInStepsComponent extends BaseComponent {

    private Paint titlePaint;
    private Paint valuePaint;
    private Paint iconPaint;

    private Bitmap stepsIcon;

    private Position position;

    /**
     * Reused each frame: it is cleared and refilled before measuring and drawing, so no new string
     * builder is made per frame.
     */
    private final StringBuilder value = new StringBuilder();

    public BuiltInStepsComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }


    @Override
    public void initComponent(Position position) {
        Typeface primaryTypeface = WatchModel.get().getPrimaryTypeface();
        Typeface secondaryTypeface = WatchModel.get().getSecondaryTypeface();

        this.position = position;

        titlePaint = new Paint();
        titlePaint.setTypeface(primaryTypeface);
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(getScaledSize(18));

        valuePaint = new Paint(titlePaint);
        valuePaint.setTextSize(getScaledSize(WatchModel.get().getPrimaryTextSize()));
        valuePaint.setTypeface(secondaryTypeface);

        // The icon paint copies the title paint's settings, and onColorChange then gives it a
        // color filter.
        iconPaint = new Paint(titlePaint);

        // Index 3 of the fit statistic image set, loaded once here rather than on each frame.
        stepsIcon = ImageUtil.get().getBitmap("fit_statistic_images", 3);

        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        drawSteps(canvas);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        drawSteps(canvas);
    }


    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);

        // Only the title paint changes anti-aliasing here; the value and icon paints keep theirs.
        switchAntialias(inAmbientMode, titlePaint);

        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean isInAmbientMode) {
        super.onColorChange(isInAmbientMode);
        ColorData colorData = getColorData(isInAmbientMode);

        valuePaint.setColor(colorData.textColor);
        titlePaint.setColor(colorData.textColor2);
        // The icon is filtered with the secondary text color, so it matches the title rather than
        // the value.
        iconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorData.textColor2));
    }

    private void drawSteps(Canvas canvas) {

        value.setLength(0);
        value.append(decimalFormat.format(ConfigData.get().builtInSteps));

        // On the left, the value is right-aligned to scaled(x + 112) by subtracting its measured
        // width. For example, a width of 50 puts its start at scaled(x + 112) − 50. On the right,
        // the icon moves to x + 78 and both texts start at x − 20.
        if (isLeft()) {
            drawBitmapNoScale(canvas, stepsIcon, getScaledSize(position.getX() - 38), getScaledSize(position.getY() - 34), iconPaint);

            drawText(canvas, titlePaint, "Steps", getScaledSize(position.getX() + 56), getScaledSize(position.getY() + 26));
            float valueTextWidth = getTextLength(valuePaint, value.toString());
            drawText(canvas, valuePaint, value.toString(), getScaledSize(position.getX() + 112) - valueTextWidth, getScaledSize(position.getY()));
        } else {
            drawBitmapNoScale(canvas, stepsIcon, getScaledSize(position.getX() + 78), getScaledSize(position.getY() - 34), iconPaint);

            drawText(canvas, titlePaint, "Steps", getScaledSize(position.getX() - 20), getScaledSize(position.getY() + 26));
            drawText(canvas, valuePaint, value.toString(), getScaledSize(position.getX() - 20), getScaledSize(position.getY()));
        }
    }
}
