/*
 * Shows today's distance as a fitness complication, converted to kilometres or miles by the
 * distanceUnit setting. Drawing is passed to BaseFitComponent.drawFitData together with the
 * configured distance goal, and ambient mode draws exactly what interactive mode does.
 */
package watch.richface.androidwear.visor.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import watch.richface.androidwear.visor.util.ImageUtil;
import watch.richface.shared.fit.DistanceUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.ComplicationType;
import watch.richface.shared.settings.enums.DistanceUnit;

public class DistanceComponent extends BaseFitComponent {
    public DistanceComponent(Context context, ComplicationPosition position) {
        super(context, position);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... data) {
        // Ambient mode has no separate styling here and reuses the interactive path.
        drawInteractiveMode(canvas, data);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... data) {
        drawData(canvas);
    }

    private void drawData(Canvas canvas) {

        // The unit string is compared with the KM enum name, so any other value, including null,
        // converts to miles.
        drawFitData(canvas,
                DistanceUnit.KM.name().equals(ConfigData.get().distanceUnit) ?
                        DistanceUtil.convertDistanceInKm(ConfigData.get().currentDistance) :
                        DistanceUtil.convertDistanceInMiles(ConfigData.get().currentDistance),
                ConfigData.get().goalDistance);
    }

    @Override
    protected Bitmap getIcon() {
        return ImageUtil.get().getBitmap("placeholder_small_images", 17);
    }

    @Override
    protected ComplicationType getType() {
        return ComplicationType.FIT_DISTANCE;
    }

    @Override
    protected void setValue(float value) {
        float currentValue;
        if (DistanceUnit.KM.name().equals(ConfigData.get().distanceUnit)) {
            currentValue = DistanceUtil.convertDistanceInKm(ConfigData.get().currentDistance);
        } else {
            currentValue = DistanceUtil.convertDistanceInMiles(ConfigData.get().currentDistance);
        }
        // Appends the distance recomputed from ConfigData in the chosen unit, using Java's default
        // float-to-text form.
        sbValue.append(currentValue);
    }

    @Override
    protected String getTitle() {
        return "DISTANCE";
    }
}
