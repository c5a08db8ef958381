/*
 * Loads the three bitmaps once in initComponent, each paired with its own Paint, and draws them
 * centred on the canvas origin in the order band, lower line, upper line, so each later image lies
 * over the earlier ones. The tint lives only in the paints' colour filters, which onColorChange
 * rewrites. initComponent must run before any draw or colour change, because the paints are
 * created there.
 */
package watch.richface.androidwear.visor.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import watch.richface.androidwear.visor.model.Position;
import watch.richface.androidwear.visor.ui.component.base.BaseComponent;
import watch.richface.androidwear.visor.util.ColorData;
import watch.richface.androidwear.visor.util.ColorUtil;
import watch.richface.androidwear.visor.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;

/**
 * The decoration of the dial, centred on it: the visor band behind the date (additional
 * image 0, in the text colour) and the lines below and above it (images 1 and 2, in the two
 * additional colours). In ambient mode it shows only with full ambient.
 */
public class AdditionalComponent extends BaseComponent {

    private Bitmap bandBitmap;
    private Bitmap lowerLineBitmap;
    private Bitmap upperLineBitmap;
    private Paint bandPaint;
    private Paint lowerLinePaint;
    private Paint upperLinePaint;

    public AdditionalComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {
        bandBitmap = ImageUtil.get().getBitmap(ImageUtil.ADDITIONAL_IMAGES, 0);
        lowerLineBitmap = ImageUtil.get().getBitmap(ImageUtil.ADDITIONAL_IMAGES, 1);
        upperLineBitmap = ImageUtil.get().getBitmap(ImageUtil.ADDITIONAL_IMAGES, 2);

        bandPaint = new Paint();
        bandPaint.setAntiAlias(true);
        bandPaint.setFilterBitmap(true);
        // The copies take bandPaint's anti-alias and filter flags but get their own colour filter,
        // so setting one tint never changes another.
        lowerLinePaint = new Paint(bandPaint);
        upperLinePaint = new Paint(bandPaint);

        // Applies the interactive colours at once, so the paints have a filter before the first
        // frame.
        onColorChange(false);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        drawCentred(canvas, bandBitmap, bandPaint);
        drawCentred(canvas, lowerLineBitmap, lowerLinePaint);
        drawCentred(canvas, upperLineBitmap, upperLinePaint);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        if (ConfigData.get().fullAmbient) {
            // Reuses the interactive pass; the paints keep whatever colours the last onColorChange
            // call set.
            drawInteractiveMode(canvas, params);
        }
    }

    @Override
    public void onColorChange(boolean isAmbientMode) {
        super.onColorChange(isAmbientMode);
        ColorData colorData = getColorData(isAmbientMode);
        bandPaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorData.textColor));
        lowerLinePaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorData.additionalColor));
        upperLinePaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorData.additionalColor2));
    }

    private void drawCentred(Canvas canvas, Bitmap bitmap, Paint paint) {
        if (bitmap != null) {
            // Subtracting half the size puts the bitmap's centre on the origin; for example, a 200
            // x 40 band is drawn from (-100, -20). A missing image is skipped without error.
            drawBitmapNoScale(canvas, bitmap, -bitmap.getWidth() * 0.5f, -bitmap.getHeight() * 0.5f, paint);
        }
    }
}
