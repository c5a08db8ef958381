/*
 * Running-time fitness complication built on BaseFitComponent. It supplies the current running
 * duration and the goal to drawFitData, and provides the icon, the type, the title and the value
 * text that the base class asks for. Ambient mode draws the same content as interactive mode.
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

public class RunningComponent extends BaseFitComponent {

    public RunningComponent(Context context, ComplicationPosition complicationPosition) {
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
        long currentRunningDuration = ConfigData.get().currentRunningDuration;
        // The goal is stored in minutes and converted to milliseconds for drawFitData, so a
        // 30-minute goal becomes 1,800,000.
        long goalRunning = TimeUnit.MINUTES.toMillis(ConfigData.get().goalRunning);

        drawFitData(canvas, currentRunningDuration, goalRunning);
    }

    @Override
    protected Bitmap getIcon() {
        return ImageUtil.get().getBitmap("placeholder_small_images", 20);
    }

    @Override
    protected ComplicationType getType() {
        return ComplicationType.FIT_RUNNING;
    }

    @Override
    protected void setValue(float value) {
        // The value argument is ignored; the text is the configured running duration formatted by
        // TimeUtil.formatTimeUnit, appended to the inherited sbValue.
        sbValue.append(TimeUtil.formatTimeUnit(ConfigData.get().currentRunningDuration));
    }

    @Override
    protected String getTitle() {
        return "RUNNING";
    }

}
