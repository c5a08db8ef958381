package watch.richface.shared.settings.enums;

/**
 * What the watch face shows in its main area. CLOCK is the normal dial; the others are the
 * screens opened from complication taps.
 */
public enum WatchOption {
    CLOCK,
    FORECAST,
    STEPS,
    DISTANCE,
    CALORIES,
    ACTIVITY_WALKING,
    ACTIVITY_RUNNING,
    ACTIVITY_BIKING,
    TODAY_VIEW,
    WEEK_VIEW,
    MONTH_VIEW
}
