/*
 * Step-count fitness complication built on BaseFitComponent. It passes the current steps and the
 * goal steps to drawFitData, and supplies the icon, the type, the title and the value text.
 * Ambient mode draws the same content as interactive mode.
 */
package watch.richface.androidwear.visor.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import watch.richface.androidwear.visor.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.ComplicationType;

public class StepsComponent extends BaseFitComponent {

    public StepsComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        drawInteractiveMode(canvas, params);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        drawData(canvas);
    }

    private void drawData(Canvas canvas) {
        int currentSteps = ConfigData.get().currentSteps;
        int goalSteps = ConfigData.get().goalSteps;

        // Both counts are plain integers from ConfigData, passed with no unit conversion.
        drawFitData(canvas, currentSteps, goalSteps);
    }

    @Override
    protected Bitmap getIcon() {
        return ImageUtil.get().getBitmap("placeholder_small_images", 18);
    }

    @Override
    protected ComplicationType getType() {
        return ComplicationType.FIT_STEPS;
    }

    @Override
    protected void setValue(float value) {
        // The cast drops the fraction, so 1234.9 is shown as "1234".
        sbValue.append((int) value);
    }

    @Override
    protected String getTitle() {
        return "Steps";
    }

}
