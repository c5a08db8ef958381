/*
 * Draws a seconds indicator that moves through five progress steps within each 5-second block of
 * the current minute. The same image set is drawn in ambient and interactive mode, at the
 * "secondsIndicator" position. Its paint is tinted with the theme text color through a color
 * filter, which onColorChange refreshes on every mode change.
 */
package watch.richface.androidwear.visor.ui.component.complication;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import watch.richface.androidwear.visor.model.Position;
import watch.richface.androidwear.visor.model.WatchModel;
import watch.richface.androidwear.visor.ui.component.base.BaseComponent;
import watch.richface.androidwear.visor.util.ColorData;
import watch.richface.androidwear.visor.util.ColorUtil;
import watch.richface.androidwear.visor.util.PositionUtil;
import watch.richface.shared.date.DateUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

public class SecondsIndicatorComponent extends BaseComponent {

    private Paint textPaint;
    private final StringBuilder secondsValue = new StringBuilder();
    private Position indicatorPosition;

    public SecondsIndicatorComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    public void initComponent(Position position) {
        // The position argument is ignored in favor of the named entry.
        indicatorPosition = PositionUtil.getInstance().getPosition("secondsIndicator");

        Typeface primaryTypeface = WatchModel.get().getPrimaryTypeface();

        secondsValue.setLength(0);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setTypeface(primaryTypeface);

        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        drawSecondsIndicator(canvas);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        drawSecondsIndicator(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        // Antialiasing is turned on only while in ambient mode and fullAmbient is off; in every
        // other case it is off.
        textPaint.setAntiAlias(!ConfigData.get().fullAmbient && inAmbientMode);

        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean inAmbientMode) {
        super.onColorChange(inAmbientMode);
        ColorData data = getColorData(inAmbientMode);
        textPaint.setColorFilter(ColorUtil.getSimpleColorFilter(data.textColor));
    }

    private void drawSecondsIndicator(Canvas canvas) {
        // Stored as a float so that dividing by 5 keeps the fractional part.
        float seconds = DateUtil.getSeconds(WatchModel.get().getCalendar());
        // progress within the current 5-second step, taken from the fractional digit of seconds / 5
        int value = Integer.parseInt(String.valueOf(seconds / 5f).substring(seconds >= 50 ? 3 : 2)) * 10;
        // value is one of 0, 20, 40, 60 or 80. For example, 12 s gives "2.4", substring(2) gives
        // "4", and the result is 40. From 50 s the quotient has two integer digits, so 53 s gives
        // "10.6", offset 3 gives "6", and the result is 60.
        draw5ProgressImages(canvas, textPaint, "progress_images", getScaledSize(indicatorPosition.getX()), getScaledSize(indicatorPosition.getY()), value);
    }

}
