package watch.richface.androidwear.visor.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import watch.richface.androidwear.visor.model.Position;
import watch.richface.androidwear.visor.ui.component.base.BaseComponent;
import watch.richface.androidwear.visor.util.ColorUtil;
import watch.richface.androidwear.visor.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.BgHoverTypes;

/**
 * The hour index ring around the dial, in the numbers chosen in the settings (background image 1
 * for Arabic, 2 for Roman numbers), in the second text colour. In ambient mode it shows only with
 * full ambient.
 */
public class IndexBackgroundComponent extends BaseComponent {

    private Paint indexPaint;

    public IndexBackgroundComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {
        indexPaint = new Paint();
        indexPaint.setAntiAlias(true);
        indexPaint.setFilterBitmap(true);

        onColorChange(false);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        drawIndex(canvas);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        if (ConfigData.get().fullAmbient) {
            drawIndex(canvas);
        }
    }

    @Override
    public void onColorChange(boolean isAmbientMode) {
        super.onColorChange(isAmbientMode);
        indexPaint.setColorFilter(ColorUtil.getSimpleColorFilter(getColorData(isAmbientMode).textColor2));
    }

    private void drawIndex(Canvas canvas) {
        // The hover type is read on every frame, so a changed setting shows at once.
        int index = 1 + BgHoverTypes.getNumbersByName(ConfigData.get().bgHoverEnumName).ordinal();
        Bitmap indexBitmap = ImageUtil.get().getBitmap(ImageUtil.BACKGROUND_IMAGES, index);
        if (indexBitmap != null) {
            drawBitmapNoScale(canvas, indexBitmap, -indexBitmap.getWidth() * 0.5f, -indexBitmap.getHeight() * 0.5f, indexPaint);
        }
    }
}
