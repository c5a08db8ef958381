package watch.richface.androidwear.visor.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;

import watch.richface.androidwear.visor.model.Position;
import watch.richface.androidwear.visor.model.WatchModel;
import watch.richface.androidwear.visor.ui.component.base.BaseComponent;
import watch.richface.shared.settings.ConfigData;

/**
 * A shortcut title written along the bezel circle. getRadius() is the circle's radius in thirds of
 * a design pixel (690 gives 230 of the 480 px grid, the outer edge of the letters) and getDegree()
 * the angle of the title's middle, counter-clockwise from 3 o'clock (45 is 1:30, -45 is 4:30). The
 * letters stand on the circle, or hang from it when isTextDirectionFlipped() (lower shortcuts, so
 * that they read left to right). Drawn in the second additional colour while shortcuts are shown.
 */
public abstract class BaseRoundShortcutsComponent extends BaseComponent {

    private final Path textPath = new Path();
    private Paint textPaint;

    public BaseRoundShortcutsComponent(Context context) {
        super(context);
    }

    public abstract String getTitle();

    public abstract int getRadius();

    public abstract int getDegree();

    public abstract boolean isTextDirectionFlipped();

    public abstract int getTextSize();

    @Override
    public void initComponent(Position position) {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(WatchModel.get().getPrimaryTypeface());
        textPaint.setTextSize(getScaledSize(getTextSize()));

        onColorChange(false);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        if (!ConfigData.get().showShortcuts || TextUtils.isEmpty(getTitle())) {
            return;
        }
        // The baseline lies one text size inside the outer edge.
        float radius = getScaledSize(getRadius() / 3f - getTextSize());
        textPath.reset();
        rotateTextNoScale(canvas, textPath, radius, getTitle(), textPaint, 0, 0, isTextDirectionFlipped(), getDegree());
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, params);
        }
    }

    @Override
    public void onColorChange(boolean isAmbientMode) {
        super.onColorChange(isAmbientMode);
        textPaint.setColor(getColorData(isAmbientMode).additionalColor2);
    }
}
