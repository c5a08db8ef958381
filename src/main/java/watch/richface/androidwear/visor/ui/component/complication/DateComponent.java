/*
 * Renders the current date as one line of text, centered horizontally, in the format chosen by the
 * ConfigData.dateFormat setting. initComponent loads an interactive position and an ambient
 * position from PositionUtil and builds the paints. Each draw rebuilds a reused StringBuilder from
 * the WatchModel calendar through one of five format cases. Ambient drawing uses the ambient
 * position unless full ambient is enabled. onColorChange always sets the text to white, whatever
 * the mode or color data.
 */
package watch.richface.androidwear.visor.ui.component.complication;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.Calendar;

import watch.richface.androidwear.visor.model.Position;
import watch.richface.androidwear.visor.model.WatchModel;
import watch.richface.androidwear.visor.ui.component.base.BaseComponent;
import watch.richface.androidwear.visor.util.PositionUtil;
import watch.richface.shared.date.DateUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

public class DateComponent extends BaseComponent {

    /**
     * Reused for every frame and cleared at the start of drawDate.
     */
    private final StringBuilder dateSbValue = new StringBuilder();
    private final StringBuilder dayOfMonthSbValue = new StringBuilder();
    private Paint basePaint;
    private Paint dayOfWeekPaint;
    private Paint dayOfMonthPaint;
    private Position dateAmbientPosition;
    private Position datePosition;

    public DateComponent(Context context, ComplicationPosition position) {
        super(context, position);
    }

    @Override
    public void initComponent(Position position) {

        Typeface primaryTypeface = WatchModel.get().getPrimaryTypeface();
        Typeface fourthTypeface = WatchModel.get().getFourthTypeface();

        // Positions are looked up by string key once, at init, and reused for every draw.
        datePosition = PositionUtil.getInstance().getPosition("dayPosition");
        dateAmbientPosition = PositionUtil.getInstance().getPosition("dateAmbientPosition");

        basePaint = new Paint();
        basePaint.setAntiAlias(true);
        basePaint.setDither(true);
        basePaint.setFilterBitmap(true);

        dayOfWeekPaint = new Paint();
        dayOfWeekPaint.setTypeface(primaryTypeface);
        dayOfWeekPaint.setAntiAlias(true);
        dayOfWeekPaint.setTextSize(getScaledSize(40f));

        // This copy takes dayOfWeekPaint's current settings: primary typeface, anti-alias and size
        // 40. The next line then changes only dayOfWeekPaint's typeface to the fourth one, so
        // dayOfMonthPaint keeps the primary typeface.
        dayOfMonthPaint = new Paint(dayOfWeekPaint);
        dayOfWeekPaint.setTypeface(fourthTypeface);
        dayOfMonthPaint.setTextSize(getScaledSize(40f));

        // Initial interactive coloring; the paints must exist before this call.
        onColorChange(false);
    }


    @Override
    protected void drawAmbientMode(Canvas canvas, Object... data) {
        drawDate(canvas, true);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... data) {
        drawDate(canvas, false);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);

        switchAntialias(inAmbientMode, dayOfWeekPaint);
        switchAntialias(inAmbientMode, dayOfMonthPaint);

        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean inAmbientMode) {
        super.onColorChange(inAmbientMode);

        // Both paints are fixed to white, so ambient mode and theme color data do not change the
        // date color here.
        dayOfMonthPaint.setColor(Color.WHITE);
        dayOfWeekPaint.setColor(Color.WHITE);
    }

    private void drawDate(Canvas canvas, boolean ambientMode) {

        // Cleared first so text from the previous frame is not appended to.
        dateSbValue.setLength(0);

        Calendar cal = WatchModel.get().getCalendar();
        String dayOfWeek = DateUtil.getDayOfWeekShort(cal);

        int curYear = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives 1 for January through 12 for December.
        int curMonth = cal.get(Calendar.MONTH) + 1;
        String dayOfMonthString = DateUtil.getDayOfMonthAsString(WatchModel.get().getCalendar());
        String monthName = DateUtil.getMonthShort(WatchModel.get().getCalendar());

        // fill dateSbValue String buffer with desired date format
        switch (ConfigData.get().dateFormat) {
            // Day of week, a comma, then month name and day. Both names are upper-cased, so "Mon"
            // and "Jan" become "MON, JAN " followed by the day string.
            case "TYPE_1":
                dateSbValue.append(dayOfWeek.toUpperCase())
                        .append(",")
                        .append(" ")
                        .append(monthName.toUpperCase())
                        .append(" ")
                        .append(dayOfMonthString);
                break;
            // Same as TYPE_1 but with the day before the month name.
            case "TYPE_2":
                dateSbValue.append(dayOfWeek.toUpperCase())
                        .append(",")
                        .append(" ")
                        .append(dayOfMonthString)
                        .append(" ")
                        .append(monthName.toUpperCase());
                break;
            // Numeric month/day/two-digit year: March 5, 2024 gives "03/05/24", with month and day
            // zero-padded by %02d and the year as curYear minus 2000.
            case "TYPE_3":
                dateSbValue.append(dayOfWeek.toUpperCase())
                        .append(",")
                        .append(" ")
                        .append(String.format("%02d", curMonth))
                        .append("/")
                        .append(String.format("%02d", DateUtil.getDayOfMonth(cal)))
                        .append("/")
                        .append(curYear - 2000);
                break;
            // Zero-padded day, upper-cased month name and year minus 2000, joined by dashes, such
            // as "05-MAR-24".
            case "TYPE_4":
                dateSbValue.append(dayOfWeek.toUpperCase())
                        .append(",")
                        .append(" ")
                        .append(String.format("%02d", DateUtil.getDayOfMonth(cal)))
                        .append("-")
                        .append(monthName.toUpperCase())
                        .append("-")
                        .append(curYear - 2000);
                break;
            // Day.month.full year with zero padding, such as "05.03.2024".
            case "TYPE_5":
                dateSbValue.append(dayOfWeek.toUpperCase())
                        .append(",")
                        .append(" ")
                        .append(String.format("%02d", DateUtil.getDayOfMonth(cal)))
                        .append(".")
                        .append(String.format("%02d", curMonth))
                        .append(".")
                        .append(curYear);
                // A dateFormat value that matches no case leaves the builder empty, so an empty
                // string is drawn.
                break;
        }

        // Only the combination of ambient mode and fullAmbient off selects the ambient position.
        // Both branches scale the stored coordinates and draw with dayOfWeekPaint.
        if (ambientMode && !ConfigData.get().fullAmbient) {
            drawTextInCenterHorizontalNoScale(canvas, dayOfWeekPaint, dateSbValue.toString(), getScaledSize(dateAmbientPosition.getX()), getScaledSize(dateAmbientPosition.getY()));
        } else {
            drawTextInCenterHorizontalNoScale(canvas, dayOfWeekPaint, dateSbValue.toString(), getScaledSize(datePosition.getX()), getScaledSize(datePosition.getY()));
        }

    }

}
