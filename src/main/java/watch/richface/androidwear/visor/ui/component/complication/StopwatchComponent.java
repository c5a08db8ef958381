/*
 * Draws a stopwatch complication: a start or pause icon on a pill background, followed by elapsed
 * time as "MM:SS:hh". Running state lives in the shared ConfigData flag isStopWatchRunning, which
 * stopOrPlay, stop, pause, play and resetStopWatch toggle. The elapsed time is recomputed only
 * while drawing. Time from earlier runs is carried in timeSwap, and the current run is measured
 * from startTime. initComponent must run before any drawing, because it creates the paint, bitmaps
 * and position.
 */
package watch.richface.androidwear.visor.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import watch.richface.androidwear.visor.model.Position;
import watch.richface.androidwear.visor.model.WatchModel;
import watch.richface.androidwear.visor.ui.component.base.BaseComponent;
import watch.richface.androidwear.visor.util.ComplicationBgRender;
import watch.richface.androidwear.visor.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

public class StopwatchComponent extends BaseComponent {

    /**
     * Wall-clock time of the latest play(). The current run's elapsed time is now minus this
     * value.
     */
    private long startTime = System.currentTimeMillis();
    private long timeInMillis = 0L;
    /**
     * Milliseconds carried over from earlier runs. stop() adds the current run to it, so the next
     * play() continues from that total, while pause() and resetStopWatch() clear it.
     */
    private long timeSwap = 0L;
    private long finalTime = 0L;

    /**
     * Display fields are recomputed only while running, so a stopped stopwatch keeps showing the
     * last values calculated.
     */
    private int seconds = 0;
    private int minutes = 0;
    private int hundredths = 0;

    private Paint stopwatchPaint;
    private Position stopwatchPosition;

    private Bitmap startBitmap;
    private Bitmap pauseBitmap;
    /**
     * Reused text buffer, cleared at the start of every frame instead of allocating a new one.
     */
    StringBuilder sbValue = new StringBuilder();

    public StopwatchComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    public void initComponent(Position stopwatchPosition) {
        this.stopwatchPosition = stopwatchPosition;
        Typeface primaryTypeface = WatchModel.get().getPrimaryTypeface();

        startBitmap = ImageUtil.get().getBitmap("stopwatch_images", 0);
        pauseBitmap = ImageUtil.get().getBitmap("stopwatch_images", 1);

        stopwatchPaint = new Paint();
        stopwatchPaint.setTypeface(primaryTypeface);
        stopwatchPaint.setColor(Color.WHITE);
        stopwatchPaint.setAntiAlias(true);
        stopwatchPaint.setTextSize(44 * WatchModel.get().getScale());

        // Applies the interactive text color straight away, since initialization always starts
        // outside ambient mode.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        drawInteractiveMode(canvas, params);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        ComplicationBgRender.get().drawPillBackground(canvas, stopwatchPosition, true, complicationPosition);
        drawStopwatchData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean isAmbient) {
        super.onAmbientModeChange(isAmbient);

        switchAntialias(isAmbient, stopwatchPaint);
        onColorChange(isAmbient);
    }

    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);

        if (isAmbient) {
            stopwatchPaint.setColor(ConfigData.get().textColorAmbient);
        } else {
            stopwatchPaint.setColor(ConfigData.get().textColor);
        }
    }

    private void drawStopwatchData(Canvas canvas) {
        // The icon reflects what a tap would do next: the pause image while running, the start
        // image while stopped.
        Bitmap sBitmap = ConfigData.get().isStopWatchRunning ? pauseBitmap : startBitmap;
        // Places the icon 44% of the pill width left of the scaled centre, and raises it by half
        // the bitmap's width to centre it vertically.
        drawBitmapNoScale(canvas, sBitmap,
                getScaledSize(stopwatchPosition.getX()) - (ComplicationBgRender.get().getPillBgWidth() * 0.44f),
                getScaledSize(stopwatchPosition.getY()) - (sBitmap.getWidth() * 0.5f),
                stopwatchPaint);

        sbValue.setLength(0);
        if (ConfigData.get().isStopWatchRunning) {
            // Example: with timeSwap 60,000 and 23,456 ms since play(), finalTime is 83,456. That
            // gives seconds 83, so minutes 1 and seconds 23, and hundredths 8345 % 100 = 45, which
            // displays as "01:23:45".
            timeInMillis = System.currentTimeMillis() - startTime;
            finalTime = timeSwap + timeInMillis;
            seconds = (int) (finalTime / 1000);
            minutes = seconds / 60;
            seconds = seconds % 60;
            hundredths = (int) (finalTime / 10) % 100;
        }

        // Each field is zero-padded to two digits. Minutes are not capped, so 100 or more minutes
        // prints three digits.
        if (minutes < 10) {
            sbValue.append("0").append(minutes);
        } else {
            sbValue.append(minutes);
        }

        if (seconds < 10) {
            sbValue.append(":").append("0").append(seconds);
        } else {
            sbValue.append(":").append(seconds);
        }


        if (hundredths < 10) {
            sbValue.append(":").append("0").append(hundredths);
        } else {
            sbValue.append(":").append(hundredths);
        }

        drawTextInCenterHorizontal(canvas, stopwatchPaint, sbValue.toString(),
                getScaledSize(25), stopwatchPosition.getY() + getTextHalfHeight(stopwatchPaint));

    }

    public void stopOrPlay() {
        if (ConfigData.get().isStopWatchRunning) {
            stop();
        } else {
            play();
        }
    }


    /**
     * Folds the current run into timeSwap, so the displayed total is kept and a later play()
     * resumes from it.
     */
    public void stop() {
        ConfigData.get().isStopWatchRunning = false;
        timeSwap += timeInMillis;
    }

    public void pause() {
        ConfigData.get().isStopWatchRunning = false;
        // Clears the carried-over time but leaves the displayed digits as they are, so the next
        // play() counts from zero.
        timeSwap = 0L;
    }

    public void play() {
        // Only the start instant is reset here; the carried-over timeSwap is added back during
        // each draw.
        startTime = System.currentTimeMillis();
        ConfigData.get().isStopWatchRunning = true;
    }

    /**
     * Zeroes every counter and display field and marks the stopwatch stopped, so the next frame
     * shows "00:00:00".
     */
    public void resetStopWatch() {
        timeInMillis = 0L;
        timeSwap = 0L;
        finalTime = 0L;
        startTime = 0L;
        seconds = 0;
        minutes = 0;
        hundredths = 0;
        ConfigData.get().isStopWatchRunning = false;
    }
}
