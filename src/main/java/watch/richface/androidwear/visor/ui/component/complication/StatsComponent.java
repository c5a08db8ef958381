/*
 * Draws a statistics tile: a rectangular background from ComplicationBgRender, with a fixed icon
 * drawn over it. The icon is tinted with the theme text color, and onColorChange refreshes that
 * tint on every mode change. Ambient mode draws the same output as interactive mode.
 */
package watch.richface.androidwear.visor.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import watch.richface.androidwear.visor.model.Position;
import watch.richface.androidwear.visor.ui.component.base.BaseComponent;
import watch.richface.androidwear.visor.util.ColorData;
import watch.richface.androidwear.visor.util.ColorUtil;
import watch.richface.androidwear.visor.util.ComplicationBgRender;
import watch.richface.androidwear.visor.util.ImageUtil;
import watch.richface.shared.settings.enums.ComplicationPosition;

public class StatsComponent extends BaseComponent {

    /**
     * Because this field is declared in this class, the name here refers to this paint rather than
     * the inherited one.
     */
    private Paint complicationBgPaint;
    private Position statsPosition;
    private Bitmap componentIcon;

    public StatsComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    public void initComponent(Position statsPosition) {
        this.statsPosition = statsPosition;

        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setDither(true);
        complicationBgPaint.setFilterBitmap(true);

        // The icon bitmap is loaded once and reused on every draw.
        componentIcon = ImageUtil.get().getBitmap("fit_statistic_images", 4);

        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        drawInteractiveMode(canvas, params);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        // The background is drawn before the icon so that the icon appears on top.
        ComplicationBgRender.get().drawRectangleBackground(canvas, statsPosition, false, complicationPosition);

        // The position is scaled but the bitmap height is not; subtracting half the height centers
        // the icon on y-10. For a 40 px icon, the top edge is 20 px above that point.
        drawBitmapNoScale(canvas, componentIcon,
                getScaledSize(statsPosition.getX()), getScaledSize(statsPosition.getY() - 10) - (componentIcon.getHeight() * .5f), complicationBgPaint);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        switchAntialias(inAmbientMode, complicationBgPaint);

        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean inAmbientMode) {
        super.onColorChange(inAmbientMode);
        ColorData data = getColorData(inAmbientMode);
        // The color filter tints the bitmap; the plain color is set as well.
        complicationBgPaint.setColor(data.textColor);
        complicationBgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(data.textColor));
    }

}
