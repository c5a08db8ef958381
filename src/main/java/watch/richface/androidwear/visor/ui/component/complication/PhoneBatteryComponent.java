/*
 * Draws the phone battery complication: a five-step progress graphic tinted with the theme
 * background color, a battery icon, and the phone battery level as white text. The level comes
 * from ConfigData on every draw. The icon and the text position are fixed when initComponent runs.
 * Ambient mode draws the same output as interactive mode.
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

public class PhoneBatteryComponent extends BaseComponent {

    /**
     * tPaint is used only to draw the icon bitmap; titlePaint draws the number;
     * backgroundBatteryPaint draws the progress images.
     */
    private Paint tPaint, titlePaint, backgroundBatteryPaint;
    private Bitmap batteryIconBitmap;
    private final StringBuilder batteryValue = new StringBuilder();

    private Position position;

    public PhoneBatteryComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    public void initComponent(Position position) {
        Typeface primaryTypeface = WatchModel.get().getPrimaryTypeface();

        // The position argument is ignored; the text is placed using the "phoneBattery" entry.
        this.position = PositionUtil.getInstance().getPosition("phoneBattery");

        tPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        tPaint.setTypeface(primaryTypeface);
        tPaint.setTextSize(getScaledSize(32));

        titlePaint = new Paint();
        titlePaint.setTypeface(primaryTypeface);
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(getScaledSize(30));

        backgroundBatteryPaint = new Paint();
        backgroundBatteryPaint.setAntiAlias(true);
        backgroundBatteryPaint.setDither(true);
        backgroundBatteryPaint.setFilterBitmap(true);

        // The icon is loaded once here and reused on every frame.
        batteryIconBitmap = ImageUtil.get().getBitmap("battery_images", 3);

        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        drawInteractiveMode(canvas, params);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        drawPhoneBatteryData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        // complicationBgPaint is inherited from BaseComponent and is switched together with this
        // class's own paints.
        switchAntialias(inAmbientMode, tPaint, complicationBgPaint, titlePaint);

        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean inAmbientMode) {
        super.onColorChange(inAmbientMode);
        ColorData data = getColorData(inAmbientMode);

        backgroundBatteryPaint.setColorFilter(ColorUtil.getSimpleColorFilter(data.bgColor));

        // The text is made white through a color filter, not through setColor, so it stays white
        // whatever the theme.
        titlePaint.setColorFilter(ColorUtil.getSimpleColorFilter(Color.WHITE));
    }

    private void drawPhoneBatteryData(Canvas canvas) {
        int value = ConfigData.get().phoneBatteryLevel;
        batteryValue.setLength(0);
        batteryValue.append(value);

        // The progress images are drawn first, then the icon and the text on top. The raw battery
        // level is passed as the progress value.
        draw5ProgressImages(canvas, backgroundBatteryPaint, "progress_right", 0, 0, value);
        drawBitmap(canvas, batteryIconBitmap, 0, 0, tPaint);

        // The level text starts 40 units to the left of the configured position.
        drawText(canvas, titlePaint, batteryValue.toString(), getScaledSize(position.getX() - 40), getScaledSize(position.getY()));
    }
}
