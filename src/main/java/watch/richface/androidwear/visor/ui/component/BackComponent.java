/*
 * Stores the position and loads the arrow bitmap in initComponent, then draws it on each
 * interactive frame. The position is scaled by getScaledSize, while the bitmap is drawn at its own
 * size. The paint is tinted white once, and there is no onColorChange override, so colour changes
 * leave the arrow white.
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

/**
 * The white back arrow (menu image 0) of the views other than the clock, centred on its position,
 * where a tap returns to the clock. Nothing is drawn in ambient mode.
 */
public class BackComponent extends BaseComponent {

    private Position position;
    private Bitmap backBitmap;
    private Paint backPaint;

    public BackComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {
        this.position = position;
        backBitmap = ImageUtil.get().getBitmap(ImageUtil.MENU_EXIT_BACK_IMAGES, 0);

        backPaint = new Paint();
        backPaint.setAntiAlias(true);
        backPaint.setFilterBitmap(true);
        backPaint.setColorFilter(ColorUtil.getSimpleColorFilter(Color.WHITE));
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        if (backBitmap != null) {
            // The scaled position is the arrow's centre; for example, a 40 px arrow at a scaled
            // (240, 400) is drawn from (220, 380).
            drawBitmapNoScale(canvas, backBitmap,
                    getScaledSize(position.getX()) - backBitmap.getWidth() * 0.5f,
                    getScaledSize(position.getY()) - backBitmap.getHeight() * 0.5f, backPaint);
        }
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
    }
}
