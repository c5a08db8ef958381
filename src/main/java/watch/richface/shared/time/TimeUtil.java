package watch.richface.shared.time;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Text formatting of times and durations.
 */
public class TimeUtil {

    private TimeUtil() {
    }

    /**
     * @param durationMillis duration in milliseconds
     * @return hours and minutes, e.g. 5,400,000 gives "1:30"
     */
    public static String formatTimeUnit(long durationMillis) {
        long minutes = TimeUnit.MILLISECONDS.toMinutes(Math.max(0, durationMillis));
        return (minutes / 60) + ":" + formatTwoDigitNumber((int) (minutes % 60));
    }

    /**
     * @return the number with a leading zero below 10, e.g. 7 gives "07"
     */
    public static String formatTwoDigitNumber(int number) {
        return number >= 0 && number < 10 ? "0" + number : String.valueOf(number);
    }

    /**
     * Short weekday name of the time, in the calendar's time zone. The calendar itself is not
     * changed.
     *
     * @param timeMillis epoch milliseconds
     * @param calendar   calendar giving time zone and week rules
     * @return e.g. "Mon"
     */
    public static String getWeekName(long timeMillis, Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        day.setTimeInMillis(timeMillis);
        return day.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
    }
}
