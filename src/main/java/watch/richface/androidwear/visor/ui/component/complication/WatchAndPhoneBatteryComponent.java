/*
 * Draws a battery meter by rotating a hand bitmap and an overlay bitmap around a centre offset
 * from the watch centre. The angle comes from ConfigData's phoneBatteryLevel. initComponent must
 * run first, since it sets the position, the bitmaps and the paints' appearance. In ambient mode,
 * the full interactive rendering is used when fullAmbient is set. Otherwise the rectangle
 * background is drawn with the opposite flag, followed by the same meter. Color changes reach the
 * overlay through a color filter on textPaint.
 */
package watch.richface.androidwear.visor.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import watch.richface.androidwear.visor.model.Position;
import watch.richface.androidwear.visor.model.WatchModel;
import watch.richface.androidwear.visor.ui.component.base.BaseComponent;
import watch.richface.androidwear.visor.util.ColorData;
import watch.richface.androidwear.visor.util.ColorUtil;
import watch.richface.androidwear.visor.util.ComplicationBgRender;
import watch.richface.androidwear.visor.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

/**
 * Complication component that shows the phone battery level as a rotating hand on a round meter
 */
public class WatchAndPhoneBatteryComponent extends BaseComponent {

    private Bitmap componentHand;
    private Bitmap componentOverlay;
    private Paint textPaint;
    private Paint complicationBgPaint;
    /**
     * Paint used to draw the hand bitmap. Its stroke settings are configured in initComponent.
     */
    private Paint circlePaint = new Paint();

    private Position batteryPosition;
    private RectF mRectPosition = new RectF();

    public WatchAndPhoneBatteryComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);

        // Created in the constructor rather than in initComponent, so that initComponent can
        // configure it.
        textPaint = new Paint();
    }

    @Override
    public void initComponent(Position batteryPosition) {
        Typeface primaryTypeface = WatchModel.get().getPrimaryTypeface();

        this.batteryPosition = batteryPosition;

        textPaint.setTypeface(primaryTypeface);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getScaledSize(22));
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setFilterBitmap(true);

        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStrokeWidth(getScaledSize(5));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setAntiAlias(true);

        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setDither(true);
        complicationBgPaint.setFilterBitmap(true);

        componentHand = ImageUtil.get().getBitmap("additional_images", 3);
        componentOverlay = ImageUtil.get().getBitmap("battery_images", 4);

        float padding = getScaledSize(6);
        // Inset rectangle: the circle background size minus a scaled 6-unit padding on each side.
        mRectPosition.set(padding, padding, ComplicationBgRender.get().getCircleBgWidth() - padding, ComplicationBgRender.get().getCircleBgHeight() - padding);
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {

        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, params);
        } else {
            ComplicationBgRender.get().drawRectangleBackground(canvas, batteryPosition, false, complicationPosition);
            drawWatchAndPhoneBatteryData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        ComplicationBgRender.get().drawRectangleBackground(canvas, batteryPosition, true, complicationPosition);
        drawWatchAndPhoneBatteryData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean isAmbient) {
        super.onAmbientModeChange(isAmbient);

        // Only textPaint and complicationBgPaint switch antialiasing here; circlePaint keeps its
        // settings.
        switchAntialias(isAmbient, textPaint, complicationBgPaint);

        onColorChange(isAmbient);
    }

    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);

        ColorData colorData = getColorData(isAmbient);
        // The overlay bitmap is drawn with textPaint, so this hue, saturation and brightness
        // filter from the secondary HSL color is what tints it.
        textPaint.setColorFilter(ColorUtil.adjustColor(colorData.hslColor2.getHueValue(),
                colorData.hslColor2.getSatValue(),
                colorData.hslColor2.getBrightnessValue()));
    }

    private void drawWatchAndPhoneBatteryData(Canvas canvas) {
        // The meter centre is the watch centre plus the scaled position offset.
        float centerX = WatchModel.get().getCenterX() + getScaledSize(batteryPosition.getX());
        float centerY = WatchModel.get().getCenterY() + getScaledSize(batteryPosition.getY());

        // save/restore keeps both rotations local to this meter, so later drawing on the canvas is
        // not rotated.
        canvas.save();
        // Rotation starts at 210 degrees, and the level adds up to 120 more. Example: level 0
        // gives 210, 50 gives 270 and 100 gives 330, so the full range is a 120-degree arc.
        canvas.rotate(210, centerX, centerY);
        canvas.rotate(ConfigData.get().phoneBatteryLevel / 100f * 120, centerX, centerY);
        // The hand and the overlay are each centred on the rotation point. Half-sizes use integer
        // division, so odd sizes round down by half a pixel.
        canvas.drawBitmap(componentHand, centerX - componentHand.getWidth() / 2, centerY - componentHand.getHeight() / 2, circlePaint);
        canvas.drawBitmap(componentOverlay, centerX - componentOverlay.getWidth() / 2, centerY - componentOverlay.getHeight() / 2, textPaint);
        canvas.restore();
    }
}
