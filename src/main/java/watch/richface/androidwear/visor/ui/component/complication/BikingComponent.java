/*
 * Shows the current biking duration through the fit layout, formatted as time text next to a small
 * icon. Both draw modes call drawFitData with the configured duration and the goal, which is given
 * in minutes and converted to milliseconds; for example, 30 minutes gives 1,800,000.
 */
package watch.richface.androidwear.visor.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.concurrent.TimeUnit;

import watch.richface.androidwear.visor.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.ComplicationType;
import watch.richface.shared.time.TimeUtil;

public class BikingComponent extends BaseFitComponent {

    public BikingComponent(Context context, ComplicationPosition complicationPosition) {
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
        drawFitData(canvas, ConfigData.get().currentBikingDuration, TimeUnit.MINUTES.toMillis(ConfigData.get().goalBiking));
    }

    @Override
    protected Bitmap getIcon() {
        // Index 21 of the small placeholder image set.
        return ImageUtil.get().getBitmap("placeholder_small_images",21);
    }

    @Override
    protected ComplicationType getType() {
        return ComplicationType.FIT_BIKING;
    }

    @Override
    protected void setValue(float currentData) {
        // Reads the duration straight from the configuration rather than the argument; drawData
        // passes the same field, so the two are equal here.
        sbValue.append(TimeUtil.formatTimeUnit(ConfigData.get().currentBikingDuration));
    }

    @Override
    protected String getTitle() {
        return "BIKING";
    }


}
