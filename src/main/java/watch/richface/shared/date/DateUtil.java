package watch.richface.shared.date;

import java.util.Calendar;
import java.util.Locale;

import watch.richface.shared.settings.constants.CommonConstants;

/**
 * Reads the parts of a Calendar that the watch face draws. Nothing here changes the Calendar.
 */
public class DateUtil {

    private DateUtil() {
    }

    /**
     * @return hour on the 12-hour dial, 0 to 11
     */
    public static int getHours(Calendar calendar) {
        return calendar.get(Calendar.HOUR);
    }

    public static int getMinutes(Calendar calendar) {
        return calendar.get(Calendar.MINUTE);
    }

    public static int getSeconds(Calendar calendar) {
        return calendar.get(Calendar.SECOND);
    }

    /**
     * @return 0 to 23 with use24h, otherwise 1 to 12 (midnight and noon are 12)
     */
    public static int getHoursForDigital(Calendar calendar, boolean use24h) {
        if (use24h) {
            return calendar.get(Calendar.HOUR_OF_DAY);
        }
        int hour = calendar.get(Calendar.HOUR);
        return hour == 0 ? 12 : hour;
    }

    /**
     * @return "AM" or "PM"; an empty string with use24h
     */
    public static String getHourFormat(Calendar calendar, boolean use24h) {
        if (use24h) {
            return "";
        }
        return calendar.get(Calendar.AM_PM) == Calendar.AM ? CommonConstants.AM : CommonConstants.PM;
    }

    /**
     * @return short weekday name in the default locale, e.g. "Mon"
     */
    public static String getDayOfWeekShort(Calendar calendar) {
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
    }

    /**
     * @return short month name in the default locale, e.g. "Jan"
     */
    public static String getMonthShort(Calendar calendar) {
        return calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
    }

    public static int getDayOfMonth(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * @return day of month without padding, e.g. "7"
     */
    public static String getDayOfMonthAsString(Calendar calendar) {
        return String.valueOf(getDayOfMonth(calendar));
    }
}
