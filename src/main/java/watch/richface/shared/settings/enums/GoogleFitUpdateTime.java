/*
 * Offers the intervals for refreshing fitness data, each with an icon id, a title string id and a
 * period in seconds. A name lookup defaults to MIN_5.
 */
package watch.richface.shared.settings.enums;

import java.util.concurrent.TimeUnit;

import watch.richface.shared.R;

public enum GoogleFitUpdateTime{
   MIN_5(R.drawable.ic_settings_update_5m,R.string.title_setting_5_minutes, TimeUnit.MINUTES.toSeconds(5)),
   MIN_30(R.drawable.ic_settings_update_30m,R.string.title_setting_30_minutes,TimeUnit.MINUTES.toSeconds(30)),
   HOUR_1(R.drawable.ic_settings_update_1h,R.string.title_setting_1_hour, TimeUnit.HOURS.toSeconds(1)),
   HOUR_4(R.drawable.ic_settings_update_4h,R.string.title_setting_4_hours, TimeUnit.HOURS.toSeconds(4)),
   HOUR_12(R.drawable.ic_settings_update_12h,R.string.title_setting_12_hours, TimeUnit.HOURS.toSeconds(12));

    private int iconId;
    private int resourceId;
    /**
     * Period in seconds, not milliseconds; for example, HOUR_4 stores 4 × 3600 = 14400.
     */
    private long time;

    GoogleFitUpdateTime(int iconId, int resourceId, long time) {
        this.iconId = iconId;
        this.resourceId = resourceId;
        this.time = time;
    }

    public int getIconId() {
        return iconId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public long getTime() {
        return time;
    }

    /**
     * Case-sensitive match on the constant name. Null or unknown names give MIN_5, the shortest
     * interval.
     */
    public static GoogleFitUpdateTime getTimeByName(String name){

        for (GoogleFitUpdateTime time : values()){
            if (time.toString().equals(name)){
                return time;
            }
        }


        return MIN_5;
    }
}
