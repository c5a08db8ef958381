/*
 * Draws the digital time: hours and minutes centered on one line, seconds beside them only in
 * interactive mode, and an AM/PM marker when the 12-hour format is on. initComponent looks up
 * three fixed positions by key and derives the seconds and AM/PM paints from the hour paint, so
 * all three share one typeface and shadow. Each draw reads hour, minute and second from the same
 * WatchModel calendar and builds the text in reused StringBuilders. All text is white in every
 * mode.
 */
package watch.richface.androidwear.visor.ui.component.complication;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.Locale;

import watch.richface.androidwear.visor.model.Position;
import watch.richface.androidwear.visor.model.WatchModel;
import watch.richface.androidwear.visor.ui.component.base.BaseComponent;
import watch.richface.androidwear.visor.util.PositionUtil;
import watch.richface.shared.date.DateUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.time.TimeUtil;

public class HourDigitalComponent extends BaseComponent {

    /**
     * secondsPaint and formatAmPmPaint are copies of hourMinutePaint. They differ only in text
     * size.
     */
    private Paint hourMinutePaint, formatAmPmPaint, secondsPaint;
    private final StringBuilder hourSbValue = new StringBuilder();
    private final StringBuilder minuteSbValue = new StringBuilder();
    private final StringBuilder secondsSbValue = new StringBuilder();
    private final StringBuilder amPmValue = new StringBuilder();
    private Position positionDigitalHour;
    private Position amPmPosition;
    private Position positionDigitalSeconds;

    public HourDigitalComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    public void initComponent(Position position) {
        Typeface primaryTypeface = WatchModel.get().getPrimaryTypeface();

        // The position passed to initComponent is ignored; the layout comes entirely from these
        // three named entries.
        positionDigitalHour = PositionUtil.getInstance().getPosition("hourDigitalHour");
        positionDigitalSeconds = PositionUtil.getInstance().getPosition("hourDigitalSecond");
        amPmPosition = PositionUtil.getInstance().getPosition("hourDigitalFormat");

        hourMinutePaint = new Paint();
        hourMinutePaint.setTypeface(primaryTypeface);
        hourMinutePaint.setAntiAlias(true);
        hourMinutePaint.setTextSize(getScaledSize(76));
        // The black drop shadow (radius 5.5, offset 6,6) is set before the copies are made, so the
        // seconds and AM/PM paints inherit it.
        hourMinutePaint.setShadowLayer(5.5f, 6f, 6f, Color.BLACK);

        secondsPaint = new Paint(hourMinutePaint);
        secondsPaint.setTextSize(getScaledSize(30));

        formatAmPmPaint = new Paint(hourMinutePaint);
        formatAmPmPaint.setTextSize(getScaledSize(30));

        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        drawHourAndMinutesAndSeconds(canvas, true);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        drawHourAndMinutesAndSeconds(canvas, false);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        // Only the hour/minute paint has its antialias toggled; the smaller paints keep antialias
        // on.
        switchAntialias(inAmbientMode, hourMinutePaint);

        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean inAmbientMode) {
        super.onColorChange(inAmbientMode);

        // The colors are fixed to white and do not use ColorData, so theme changes have no effect
        // on this component.
        formatAmPmPaint.setColor(Color.WHITE);
        hourMinutePaint.setColor(Color.WHITE);
        secondsPaint.setColor(Color.WHITE);
    }

    private void drawHourAndMinutesAndSeconds(Canvas canvas, boolean isAmbient) {
        int hour = DateUtil.getHoursForDigital(WatchModel.get().getCalendar(), ConfigData.get().use24hFormat);
        int minute = DateUtil.getMinutes(WatchModel.get().getCalendar());
        int second = DateUtil.getSeconds(WatchModel.get().getCalendar());

        hourSbValue.setLength(0);
        secondsSbValue.setLength(0);
        amPmValue.setLength(0);

        // In 24-hour mode, or with leadingZero on, single-digit hours get a "0", so 7 becomes
        // "07". Otherwise they get a space, giving " 7", which keeps the width close to two
        // digits.
        if (ConfigData.get().use24hFormat || ConfigData.get().leadingZero) {
            if (hour < 10) {
                hourSbValue.append("0").append(hour);
            } else {
                hourSbValue.append(hour);
            }
        } else {
            if (hour < 10) {
                hourSbValue.append(" ").append(hour);
            } else {
                hourSbValue.append(hour);
            }
        }

        hourSbValue.append(":");

        // Minutes below 10 go through TimeUtil.formatTwoDigitNumber; 10 and above are appended as
        // is.
        if (minute < 10) {
            hourSbValue.append(TimeUtil.formatTwoDigitNumber(minute));
        } else {
            hourSbValue.append(minute);
        }

        if (!isAmbient) {
            // The seconds buffer stays empty in ambient mode; %02d turns 7 into "07".
            secondsSbValue.append(String.format(Locale.getDefault(), "%02d", second));
        }

        if (isAmbient && !ConfigData.get().fullAmbient) {
            // Drawn without horizontal scaling, centered on the screen; only the y coordinate
            // comes from the position.
            drawTextInCenterHorizontalNoScale(canvas, hourMinutePaint, hourSbValue.toString(), 0, getScaledSize(positionDigitalHour.getY()));
        } else {
            drawTextInCenterHorizontalNoScale(canvas, hourMinutePaint, hourSbValue.toString(), 0, getScaledSize(positionDigitalHour.getY()));

            if (!isAmbient) {
                // Seconds are drawn only outside ambient mode, where secondsSbValue was filled.
                drawText(canvas, secondsPaint, secondsSbValue.toString(), getScaledSize(positionDigitalSeconds.getX()), getScaledSize(positionDigitalSeconds.getY()));
            }
        }

        // draw display format
        if (!ConfigData.get().use24hFormat) {
            // This flag is true when getHourFormat returns "AM" for the WatchModel calendar used above.
            boolean isAm = DateUtil.getHourFormat(WatchModel.get().getCalendar(), ConfigData.get().use24hFormat).equals("AM");
            // The hour buffer is reused for the marker, which is safe only because the time text
            // has already been drawn above.
            hourSbValue.setLength(0);
            hourSbValue.append(isAm ? "AM" : "PM");

            drawText(canvas, formatAmPmPaint,
                    hourSbValue.toString(), getScaledSize(amPmPosition.getX()), getScaledSize(amPmPosition.getY()));

            amPmValue.setLength(0);
        }
    }
}
