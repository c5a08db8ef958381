package watch.richface.shared.settings.enums;

import java.util.concurrent.TimeUnit;

import watch.richface.shared.R;

/**
 * Intervals are in seconds, e.g. HOUR_1 = 3600, like GoogleFitUpdateTime. JobTrigger converts
 * them to milliseconds.
 */
public enum WeatherUpdateTime {
    MIN_30(R.string.title_setting_30_minutes, TimeUnit.MINUTES.toSeconds(30)),
    HOUR_1(R.string.title_setting_1_hour, TimeUnit.HOURS.toSeconds(1)),
    HOUR_4(R.string.title_setting_4_hours, TimeUnit.HOURS.toSeconds(4));

    private final int resourceId;
    private final long time;

    WeatherUpdateTime(int resourceId, long time) {
        this.resourceId = resourceId;
        this.time = time;
    }

    public int getResourceId() {
        return resourceId;
    }

    public long getTime() {
        return time;
    }

    /**
     * A null or unknown name falls back to HOUR_1, the WeatherConstants default.
     */
    public static WeatherUpdateTime getTimeByName(String name){

        for (WeatherUpdateTime time : values()){
            if (time.toString().equals(name)){
                return time;
            }
        }

        return HOUR_1;
    }
}
