package watch.richface.shared.settings.enums;

import java.util.concurrent.TimeUnit;

import watch.richface.shared.R;

/**
 * Intervals are in milliseconds, e.g. HOUR_1 = 3600000, like HeartRateUpdateTime.
 * WeatherUpdateTime stores seconds instead.
 */
public enum CryptoUpdateTime {
    MIN_30(R.string.title_setting_30_minutes, TimeUnit.MINUTES.toMillis(30)),
    HOUR_1(R.string.title_setting_1_hour, TimeUnit.HOURS.toMillis(1)),
    HOUR_4(R.string.title_setting_4_hours, TimeUnit.HOURS.toMillis(4));

    private final int resourceId;
    private final long time;

    CryptoUpdateTime(int resourceId, long time) {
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
     * A null or unknown name falls back to HOUR_1, the CryptoConstants default.
     */
    public static CryptoUpdateTime getTimeByName(String name){

        for (CryptoUpdateTime time : values()){
            if (time.toString().equals(name)){
                return time;
            }
        }

        return HOUR_1;
    }
}
