/*
 * Shows walking activity as a fit complication. The shared drawFitData gets the current walking
 * duration and the walking goal, both in milliseconds. The icon, type, title and value text come
 * from the overrides here. Ambient mode draws exactly as interactive mode does.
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

public class WalkingComponent extends BaseFitComponent {

    public WalkingComponent(Context context, ComplicationPosition complicationPosition) {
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
        // The goal is stored in minutes and converted to milliseconds to match the duration. For
        // example, a goal of 30 becomes 1,800,000.
        drawFitData(canvas, ConfigData.get().currentWalkingDuration, TimeUnit.MINUTES.toMillis(ConfigData.get().goalWalking));
    }

    @Override
    protected Bitmap getIcon() {
        return ImageUtil.get().getBitmap("placeholder_small_images", 19);
    }

    @Override
    protected ComplicationType getType() {
        return ComplicationType.FIT_WALKING;
    }

    /**
     * The incoming value is ignored. The text is always the formatted current walking duration,
     * appended to the inherited buffer.
     */
    @Override
    protected void setValue(float value) {
        sbValue.append(TimeUtil.formatTimeUnit(ConfigData.get().currentWalkingDuration));
    }

    @Override
    protected String getTitle() {
        return "WALKING";
    }
}
