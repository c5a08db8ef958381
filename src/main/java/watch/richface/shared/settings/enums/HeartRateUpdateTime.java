/*
 * Offers the heart rate refresh intervals, each with an icon id, a title string id and a period in
 * milliseconds, plus a name lookup for a saved choice.
 */
package watch.richface.shared.settings.enums;

import java.util.concurrent.TimeUnit;

import watch.richface.shared.R;

public enum HeartRateUpdateTime {

    MIN_5(R.drawable.ic_settings_update_5m,R.string.title_setting_5_minutes, TimeUnit.MINUTES.toMillis(5)),
    MIN_10(R.drawable.ic_settings_update_10m,R.string.title_setting_10_minutes,TimeUnit.MINUTES.toMillis(10)),
    MIN_30(R.drawable.ic_settings_update_30m,R.string.title_setting_30_minutes, TimeUnit.MINUTES.toMillis(30)),
    HOUR_1(R.drawable.ic_settings_update_1h,R.string.title_setting_1_hour, TimeUnit.HOURS.toMillis(1));

    private int iconId;
    private int resourceId;
    /**
     * Milliseconds, unlike the seconds kept by GoogleFitUpdateTime; for example, MIN_5 is 5 × 60 ×
     * 1000 = 300000.
     */
    private long time;


    HeartRateUpdateTime(int iconId, int resourceId, long time) {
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
     * Exact, case-sensitive name match. Null or unknown input falls back to MIN_10, the second
     * constant, not the first.
     */
    public static HeartRateUpdateTime getTimeByName(String name){

        for (HeartRateUpdateTime time : values()){
            if (time.toString().equals(name)){
                return time;
            }
        }

        return MIN_10;
    }
}
