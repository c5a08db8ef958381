package watch.richface.shared.settings.enums;

import java.util.concurrent.TimeUnit;

import watch.richface.shared.R;

/**
 * How long the screen stays interactive before ambient mode. Times are in milliseconds; DEFAULT
 * is 0, which means the system's own timeout is kept.
 */
public enum ScreenTime {
    DEFAULT(R.drawable.ic_screen_time_default, R.string.title_screen_time_default, 0L),
    SEC_30(R.drawable.ic_screen_time_30s, R.string.title_setting_30_seconds, TimeUnit.SECONDS.toMillis(30)),
    MIN_1(R.drawable.ic_screen_time_1m, R.string.title_setting_1_minute, TimeUnit.MINUTES.toMillis(1)),
    MIN_5(R.drawable.ic_screen_time_5m, R.string.title_setting_5_minutes, TimeUnit.MINUTES.toMillis(5));

    private final int iconId;
    private final int resourceId;
    private final long time;

    ScreenTime(int iconId, int resourceId, long time) {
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
     * Case-sensitive name match. A null or unknown name gives DEFAULT.
     */
    public static ScreenTime getScreenTimeByName(String name){

        for (ScreenTime screenTime : values()){
            if (screenTime.toString().equals(name)){
                return screenTime;
            }
        }

        return DEFAULT;
    }
}
