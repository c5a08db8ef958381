/*
 * Draws a fitness complication as an icon plus a formatted value at a slot position, with
 * subclasses supplying the type, title, icon and value text. initComponent stores the position and
 * builds the paints, and it must run before drawing or a color change. Subclasses call drawFitData
 * each frame. drawFitData clears the shared builders and asks the subclass to append its text
 * through setValue, then picks one of two layouts by complication type.
 */
package watch.richface.androidwear.visor.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import watch.richface.androidwear.visor.model.Position;
import watch.richface.androidwear.visor.model.WatchModel;
import watch.richface.androidwear.visor.ui.component.base.BaseComponent;
import watch.richface.androidwear.visor.util.ColorData;
import watch.richface.androidwear.visor.util.ColorUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.ComplicationType;

public abstract class BaseFitComponent extends BaseComponent {

    /**
     * Integer constants naming range view styles, and the empty annotation below is kept only in
     * source.
     */
    public final static int LINE = 0;
    public final static int IMAGE = 1;
    public final static int ARC = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface RangeViewType {
    }

    /**
     * Subclasses fill this in setValue, and drawFitData empties it first, so an override should
     * only append.
     */
    protected StringBuilder sbValue = new StringBuilder();
    protected StringBuilder sbValueGoal = new StringBuilder();
    private Paint textPaint;
    private Paint goalPaint;
    private Paint textTitlePaint;
    private Paint textValuePaint;
    private Paint iconPaint;
    private Paint basePaint;

    private Position position;
    private int currentType = ARC;

    protected abstract ComplicationType getType();

    protected abstract void setValue(float value);

    public BaseFitComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    public void initComponent(Position position) {
        Typeface primaryTypeface = WatchModel.get().getPrimaryTypeface();
        Typeface thirdTypeface = WatchModel.get().getThirdTypeface();

        this.position = position;

        textPaint = new Paint();
        textPaint.setTypeface(primaryTypeface);
        textPaint.setTextSize(getScaledSize(20));
        textPaint.setAntiAlias(true);

        goalPaint = new Paint(textPaint);
        goalPaint.setTextSize(getScaledSize(15));

        textValuePaint = new Paint(textPaint);
        // The value text is the largest at 60 units and uses the third typeface, separate from the
        // 20-unit base text.
        textValuePaint.setTextSize(getScaledSize(60));
        textValuePaint.setTypeface(thirdTypeface);

        textTitlePaint = new Paint(textPaint);
        textTitlePaint.setTextSize(getScaledSize(18));

        iconPaint = new Paint();
        iconPaint.setAntiAlias(true);
        iconPaint.setDither(true);
        iconPaint.setFilterBitmap(true);

        basePaint = new Paint();
        basePaint.setAntiAlias(true);


        onColorChange(false);
    }

    
    @Override
    public void onAmbientModeChange(boolean ambientMode) {
        super.onAmbientModeChange(ambientMode);

        // Ambient switching changes anti-aliasing only on textPaint and the inherited complication
        // background paint. The value, title and icon paints keep theirs.
        switchAntialias(ambientMode, textPaint, complicationBgPaint);

        onColorChange(ambientMode);
    }

    protected abstract String getTitle();

    @Override
    public void onColorChange(boolean isInAmbientMode) {
        super.onColorChange(isInAmbientMode);

        ColorData colorData = getColorData(isInAmbientMode);

        textValuePaint.setColor(colorData.textColor);
        textTitlePaint.setColor(colorData.textColor2);

        // The icon is tinted through a color filter with the primary text color, so a bitmap of
        // any color draws in the theme color.
        iconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorData.textColor));
    }

    protected abstract Bitmap getIcon();

    protected void drawFitData(Canvas canvas, float currentData, float goal) {

        sbValueGoal.setLength(0);

        sbValue.setLength(0);
        // The subclass appends its formatted text to sbValue here. The builders were just cleared,
        // so nothing from the previous frame remains.
        setValue(currentData);

        // Activity types (walking, biking, running, distance) draw the icon higher (y − 64) and
        // left-align the value at x. Other types center the value horizontally.
        if (getType().equals(ComplicationType.FIT_WALKING) ||
                getType().equals(ComplicationType.FIT_BIKING) ||
                getType().equals(ComplicationType.FIT_RUNNING) ||
                getType().equals(ComplicationType.FIT_DISTANCE)
        ) {//DrawImage

            drawBitmapNoScale(canvas, getIcon(), getScaledSize(position.getX()), getScaledSize(position.getY() - 64), iconPaint);

            drawText(canvas, textValuePaint, sbValue.toString(), getScaledSize(position.getX()), getScaledSize(position.getY() + 20));

            // Only distance adds the configured unit string below the value, at y + 26.
            if (getType().equals(ComplicationType.FIT_DISTANCE))
                drawText(canvas, textTitlePaint, ConfigData.get().distanceUnit, getScaledSize(position.getX()), getScaledSize(position.getY() + 26));

        } else {
            //Icon

            if (getType().equals(ComplicationType.FIT_CALORIES))
                drawBitmapNoScale(canvas, getIcon(), getScaledSize(position.getX()), getScaledSize(position.getY() - 56), iconPaint);
            else {
                drawBitmapNoScale(canvas, getIcon(), getScaledSize(position.getX()), getScaledSize(position.getY() - 54), iconPaint);
            }

            // Unlike the other draw calls here, the coordinates go in without getScaledSize.
            drawTextInCenterHorizontal(canvas, textValuePaint, sbValue.toString(), position.getX(), position.getY() + 20);
        }
    }


}
