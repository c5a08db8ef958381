/*
 * Clears the whole canvas to black on every frame, interactive or ambient, and then draws the
 * tinted plate centred on the origin. Because of the black fill, anything drawn earlier in the
 * same frame is covered. The plate's colour lives only in platePaint's filter, which onColorChange
 * sets from the interactive or ambient palette.
 */
package watch.richface.androidwear.visor.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import watch.richface.androidwear.visor.model.Position;
import watch.richface.androidwear.visor.ui.component.base.BaseComponent;
import watch.richface.androidwear.visor.util.ColorUtil;
import watch.richface.androidwear.visor.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;

/**
 * The dial: black, with the background plate (background image 0) in the background colour on
 * it. In ambient mode the plate shows only with full ambient.
 */
public class BackgroundComponent extends BaseComponent {

    private Bitmap plateBitmap;
    private Paint platePaint;

    public BackgroundComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {
        plateBitmap = ImageUtil.get().getBitmap(ImageUtil.BACKGROUND_IMAGES, 0);

        platePaint = new Paint();
        platePaint.setAntiAlias(true);
        platePaint.setFilterBitmap(true);

        onColorChange(false);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        canvas.drawColor(Color.BLACK);
        drawPlate(canvas);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        // The black fill runs even without full ambient, so the ambient screen stays dark beneath
        // the other components.
        canvas.drawColor(Color.BLACK);
        if (ConfigData.get().fullAmbient) {
            drawPlate(canvas);
        }
    }

    @Override
    public void onColorChange(boolean isAmbientMode) {
        super.onColorChange(isAmbientMode);
        // The flag chooses which palette's bgColor is used; initComponent applies the interactive
        // one first.
        platePaint.setColorFilter(ColorUtil.getSimpleColorFilter(getColorData(isAmbientMode).bgColor));
    }

    private void drawPlate(Canvas canvas) {
        if (plateBitmap != null) {
            // Centred on the face centre.
            drawBitmapNoScale(canvas, plateBitmap, -plateBitmap.getWidth() * 0.5f, -plateBitmap.getHeight() * 0.5f, platePaint);
        }
    }
}
