/*
 * Shows the current calorie count through the fit layout as a whole number beside a small icon.
 * Both draw modes pass the configured current and goal calories to drawFitData.
 */
package watch.richface.androidwear.visor.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import watch.richface.androidwear.visor.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.ComplicationType;

public class CaloriesComponent extends BaseFitComponent {

    public CaloriesComponent(Context context, ComplicationPosition complicationPosition) {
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
        drawFitData(canvas, ConfigData.get().currentCalories, ConfigData.get().goalCalories);
    }

    @Override
    protected Bitmap getIcon() {
        // Index 23 of the small placeholder image set.
        return ImageUtil.get().getBitmap("placeholder_small_images", 23);
    }

    @Override
    protected ComplicationType getType() {
        return ComplicationType.FIT_CALORIES;
    }

    @Override
    protected void setValue(float currentData) {
        // intValue() truncates toward zero, so 152.8 calories shows as "152". The value comes from
        // the configuration rather than the argument, but drawData passes the same field.
        sbValue.append(Float.valueOf(ConfigData.get().currentCalories).intValue());
    }

    @Override
    protected String getTitle() {
        return "CALORIES";
    }

}
