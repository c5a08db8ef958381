/*
 * Draws the watch battery level as a row of progress images, a battery bitmap and the percentage
 * number. The value is read from ConfigData's watchBatteryLevel on every draw. The text position
 * comes from a position named "watchBattery", and the background tint follows the theme's
 * background color. In ambient mode, the component draws only when fullAmbient is set; otherwise
 * nothing appears.
 */
package watch.richface.androidwear.visor.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import watch.richface.androidwear.visor.model.Position;
import watch.richface.androidwear.visor.model.WatchModel;
import watch.richface.androidwear.visor.ui.component.base.BaseComponent;
import watch.richface.androidwear.visor.util.ColorData;
import watch.richface.androidwear.visor.util.ColorUtil;
import watch.richface.androidwear.visor.util.ImageUtil;
import watch.richface.androidwear.visor.util.PositionUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

/**
 * Complication component that shows battery level progress image complication with painted text
 */
public class WatchBatteryComponent extends BaseComponent {


    private Paint tPaint, titlePaint, backgroundBatteryPaint;

    private Position batteryPosition;
    /**
     * Reused buffer for the level text, cleared on each frame.
     */
    private final StringBuilder batteryValue = new StringBuilder();

    private Bitmap batteryWatchBitmap;

    public WatchBatteryComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    public void initComponent(Position position) {
        // The position argument is ignored; the layout always comes from the position stored under
        // "watchBattery".
        batteryPosition = PositionUtil.getInstance().getPosition("watchBattery");

        batteryWatchBitmap = ImageUtil.get().getBitmap("battery_images", 2);

        Typeface primaryTypeface = WatchModel.get().getPrimaryTypeface();
        tPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tPaint.setTypeface(primaryTypeface);
        tPaint.setAntiAlias(true);
        tPaint.setTextSize(getScaledSize(28));

        titlePaint = new Paint();
        titlePaint.setTypeface(primaryTypeface);
        titlePaint.setAntiAlias(true);
        // Given the same typeface and size as tPaint, so text width measured with tPaint matches
        // the text drawn with titlePaint.
        titlePaint.setTextSize(getScaledSize(28));

        backgroundBatteryPaint = new Paint();
        backgroundBatteryPaint.setAntiAlias(true);
        backgroundBatteryPaint.setDither(true);
        backgroundBatteryPaint.setFilterBitmap(true);

        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, params);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        drawWatchBatteryData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean isAmbient) {
        super.onAmbientModeChange(isAmbient);

        // Only colors are refreshed on an ambient change. Antialiasing of these paints is not
        // switched.
        onColorChange(isAmbient);
    }

    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);

        ColorData colorData = getColorData(isAmbient);
        // Progress images follow the theme background color in the current mode, while the number
        // is always filtered to white.
        backgroundBatteryPaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorData.bgColor));
        titlePaint.setColorFilter(ColorUtil.getSimpleColorFilter(Color.WHITE));
    }

    private void drawWatchBatteryData(Canvas canvas) {
        int batteryLevel = ConfigData.get().watchBatteryLevel;

        batteryValue.setLength(0);
        batteryValue.append(batteryLevel);
        // The width is measured before drawing so the number can be right-aligned to the
        // position's x. Example: a level of 87 gives "87", which ends exactly at the scaled x
        // coordinate.
        float textLength = getTextLength(tPaint, batteryValue.toString());
        // The level is passed as-is to the shared five-step progress drawing, anchored at negative
        // centre x and zero.
        draw5ProgressImages(canvas, backgroundBatteryPaint, "progress_left",
                -WatchModel.get().getCenterX(), 0,
                batteryLevel);

        drawBitmapNoScale(canvas, batteryWatchBitmap, -WatchModel.get().getCenterX(), 0, tPaint);

        drawText(canvas, titlePaint, batteryValue.toString(), getScaledSize(batteryPosition.getX()) - textLength,
                getScaledSize(batteryPosition.getY()));
    }
}
