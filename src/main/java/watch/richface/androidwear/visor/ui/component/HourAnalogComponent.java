/*
 * Draws the analog hour, minute and seconds hands from pre-rendered bitmaps, each drawn in three
 * layers: shadow, then colour-tinted fill, then hand. Every bitmap is drawn centred on the watch
 * centre and rotated about it, except the shadow, whose pivot is shifted 3 scaled pixels to the
 * right so it sits offset from the hand. Interactive mode draws all three hands only when hands
 * are enabled and the clock view is selected. Ambient mode draws only hour, minute and the centre
 * dot, and only when full ambient is on. An ambient-mode change re-applies the fill tint through
 * onColorChange.
 */
package watch.richface.androidwear.visor.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import watch.richface.androidwear.visor.model.Position;
import watch.richface.androidwear.visor.model.WatchModel;
import watch.richface.androidwear.visor.ui.component.base.BaseComponent;
import watch.richface.androidwear.visor.util.ColorUtil;
import watch.richface.androidwear.visor.util.ImageUtil;
import watch.richface.shared.date.DateUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.PresetColor;
import watch.richface.shared.settings.enums.WatchOption;

public class HourAnalogComponent extends BaseComponent {

    /**
     * For each hand, image index 0 is the hand, 1 its shadow and 2 its fill; index 3 is the
     * seconds centre dot.
     */
    private Bitmap hourBitmap;
    private Bitmap hourFillBitmap;
    private Bitmap hourShadowBitmap;
    private Bitmap minuteBitmap;
    private Bitmap minuteFillBitmap;
    private Bitmap minuteShadowBitmap;
    private Bitmap secondsBitmap;
    private Bitmap secondsShadowBitmap;
    private Bitmap secondsFillBitmap;
    private Bitmap secondsDotBitmap;

    private Paint hourPaint;
    private Paint secondsPaint;
    private Paint shadowPaint;
    private Paint fillPaint;

    public HourAnalogComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {
        hourBitmap = ImageUtil.get().getBitmap("hour_images", 0);
        hourShadowBitmap = ImageUtil.get().getBitmap("hour_images", 1);
        hourFillBitmap = ImageUtil.get().getBitmap("hour_images", 2);

        minuteBitmap = ImageUtil.get().getBitmap("minutes_images", 0);
        minuteShadowBitmap = ImageUtil.get().getBitmap("minutes_images", 1);
        minuteFillBitmap = ImageUtil.get().getBitmap("minutes_images", 2);

        secondsBitmap = ImageUtil.get().getBitmap("seconds_images", 0);
        secondsShadowBitmap = ImageUtil.get().getBitmap("seconds_images", 1);
        secondsFillBitmap = ImageUtil.get().getBitmap("seconds_images", 2);
        secondsDotBitmap = ImageUtil.get().getBitmap("seconds_images", 3);

        Paint basePaint = new Paint();
        basePaint.setAntiAlias(true);
        basePaint.setDither(true);
        basePaint.setFilterBitmap(true);

        // Each layer gets its own copy of the shared anti-alias, dither and bitmap-filter
        // settings, so the colour filter set on fillPaint affects only fill layers.
        hourPaint = new Paint(basePaint);
        secondsPaint = new Paint(basePaint);
        shadowPaint = new Paint(basePaint);
        fillPaint = new Paint(basePaint);
    }

    @Override
    public void drawAmbientMode(Canvas canvas, Object... params) {
        // Hidden hands skip both the hands and the centre dot.
        if (!ConfigData.get().showHands) return;

        if (ConfigData.get().fullAmbient) {
            // This path reads the calendar without calling setNow, so it draws whatever time the
            // model last held.
            drawHourAndMinutes(canvas, DateUtil.getHours(WatchModel.get().getCalendar()), DateUtil.getMinutes(WatchModel.get().getCalendar()), true);

            canvas.save();
            // The dot is centred on the watch centre and not rotated, drawn above the hour and
            // minute hands.
            canvas.drawBitmap(secondsDotBitmap, WatchModel.get().getCenterX() - secondsDotBitmap.getWidth() / 2,
                    WatchModel.get().getCenterY() - secondsDotBitmap.getHeight() / 2, secondsPaint);
            canvas.restore();
        }
    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... params) {
        if (!ConfigData.get().showHands) return;

        // Hands are drawn only in the CLOCK view; any other view option leaves the hands undrawn.
        if (!WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
            return;
        }

        // The model time is set once before hour, minute and second are read, so all three come
        // from the same instant.
        WatchModel.get().setNow(System.currentTimeMillis());
        int hour = DateUtil.getHours(WatchModel.get().getCalendar());
        int minute = DateUtil.getMinutes(WatchModel.get().getCalendar());
        float second;

        // Smooth seconds add the fraction of the current second
        if (ConfigData.get().smoothSeconds) {
            // Example: a millisecond remainder of 250 adds 0.25, so second 30 becomes 30.25 and
            // drawSeconds turns it into 181.5 degrees instead of 180.
            float delta = (System.currentTimeMillis() % 1000) / 1000f;
            second = DateUtil.getSeconds(WatchModel.get().getCalendar()) + delta;
        } else {
            second = DateUtil.getSeconds(WatchModel.get().getCalendar());
        }
        drawHourAndMinutes(canvas, hour, minute, false);
        drawSeconds(canvas, second);
    }

    /**
     * The angle is a fraction of a full turn, e.g. 15 seconds gives 90 degrees. The three layers
     * are drawn shadow, fill, hand, so the hand image ends up on top.
     */
    private void drawSeconds(Canvas canvas, float seconds) {
        float angle = (seconds / 60) * 360;
        canvas.save();
        // This rotation pivots 3 scaled pixels right of the centre, which moves the shadow off the
        // hand in a direction that changes as the hand turns.
        canvas.rotate(angle, WatchModel.get().getCenterX() + getScaledSize(3f), WatchModel.get().getCenterY());
        canvas.drawBitmap(secondsShadowBitmap, WatchModel.get().getCenterX() - secondsShadowBitmap.getWidth() / 2,
                WatchModel.get().getCenterY() - secondsShadowBitmap.getHeight() / 2, shadowPaint);
        canvas.restore();

        canvas.save();
        canvas.rotate(angle, WatchModel.get().getCenterX(), WatchModel.get().getCenterY());
        canvas.drawBitmap(secondsFillBitmap, WatchModel.get().getCenterX() - secondsFillBitmap.getWidth() / 2,
                WatchModel.get().getCenterY() - secondsFillBitmap.getHeight() / 2, fillPaint);
        canvas.restore();

        canvas.save();
        canvas.rotate(angle, WatchModel.get().getCenterX(), WatchModel.get().getCenterY());
        canvas.drawBitmap(secondsBitmap, WatchModel.get().getCenterX() - secondsBitmap.getWidth() / 2,
                WatchModel.get().getCenterY() - secondsBitmap.getHeight() / 2, secondsPaint);
        canvas.restore();
    }


    private void drawHourAndMinutes(Canvas canvas, int hours, int minutes, boolean ambient) {
        float minutePercent = minutes / 60f;
        float hoursPercent = hours / 12f;
        // The hour hand also advances by the minute fraction divided by 12. Example: 3:30 gives
        // (0.25 + 0.5/12) * 360 = 105 degrees, while the minute hand is at 180. An hour of 15
        // would give 450 degrees, the same as 90, so 12- and 24-hour values land alike.
        float hourRotation = (hoursPercent + minutePercent / 12f) * 360f;
        float minuteRotation = minutePercent * 360f;

        canvas.save();
        canvas.rotate(hourRotation, WatchModel.get().getCenterX() + getScaledSize(3f), WatchModel.get().getCenterY());
        canvas.drawBitmap(hourShadowBitmap, WatchModel.get().getCenterX() - hourShadowBitmap.getWidth() / 2,
                WatchModel.get().getCenterY() - hourShadowBitmap.getHeight() / 2, shadowPaint);
        canvas.restore();

        canvas.save();
        canvas.rotate(hourRotation, WatchModel.get().getCenterX(), WatchModel.get().getCenterY());
        canvas.drawBitmap(hourFillBitmap, WatchModel.get().getCenterX() - hourFillBitmap.getWidth() / 2,
                WatchModel.get().getCenterY() - hourFillBitmap.getHeight() / 2, fillPaint);
        canvas.restore();

        canvas.save();
        canvas.rotate(hourRotation, WatchModel.get().getCenterX(), WatchModel.get().getCenterY());
        canvas.drawBitmap(hourBitmap, WatchModel.get().getCenterX() - hourBitmap.getWidth() / 2,
                WatchModel.get().getCenterY() - hourBitmap.getHeight() / 2, hourPaint);
        canvas.restore();

        // The minute layers are drawn after the hour layers, so the minute shadow falls over the
        // hour hand.
        canvas.save();
        canvas.rotate(minuteRotation, WatchModel.get().getCenterX() + getScaledSize(3f), WatchModel.get().getCenterY());
        canvas.drawBitmap(minuteShadowBitmap, WatchModel.get().getCenterX() - minuteShadowBitmap.getWidth() / 2,
                WatchModel.get().getCenterY() - minuteShadowBitmap.getHeight() / 2, shadowPaint);
        canvas.restore();

        canvas.save();
        canvas.rotate(minuteRotation, WatchModel.get().getCenterX(), WatchModel.get().getCenterY());
        canvas.drawBitmap(minuteFillBitmap, WatchModel.get().getCenterX() - minuteFillBitmap.getWidth() / 2,
                WatchModel.get().getCenterY() - minuteFillBitmap.getHeight() / 2, fillPaint);
        canvas.restore();

        canvas.save();
        canvas.rotate(minuteRotation, WatchModel.get().getCenterX(), WatchModel.get().getCenterY());
        // The minute hand shares hourPaint, so any change to that paint affects both hands.
        canvas.drawBitmap(minuteBitmap, WatchModel.get().getCenterX() - minuteBitmap.getWidth() / 2,
                WatchModel.get().getCenterY() - minuteBitmap.getHeight() / 2, hourPaint);
        canvas.restore();
    }

    @Override
    public void onAmbientModeChange(boolean ambientMode) {
        super.onAmbientModeChange(ambientMode);
        onColorChange(ambientMode);
    }

    @Override
    public void onColorChange(boolean ambientMode) {
        super.onColorChange(ambientMode);
        PresetColor color = getPresetColor(ambientMode);
        // Only the fill layers are tinted with the preset colour, in both ambient and interactive
        // mode. Hand and shadow bitmaps keep their own colours.
        fillPaint.setColorFilter(ColorUtil.getSimpleColorFilter(color.getBgColor()));
    }

}
