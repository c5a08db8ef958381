/*
 * Enumerates the complication kinds a slot can show, each carrying a drawable icon id and a title
 * string id. A name lookup restores a stored choice, and NONE is the catch-all for an empty slot
 * or an unrecognised name.
 */
package watch.richface.shared.settings.enums;

import watch.richface.shared.R;

public enum  ComplicationType {
    EXTERNAL(R.drawable.ic_settings_external_complications, R.string.title_complication_external),
    WEATHER(R.drawable.ic_settings_weather,R.string.title_complication_weather),
    PHONE_BATTERY(R.drawable.ic_settings_phone_battery,R.string.title_complication_phone_battery),
    FIT_STEPS(R.drawable.ic_settings_steps,R.string.title_complication_steps),
    FIT_DISTANCE(R.drawable.ic_settings_distance,R.string.title_complication_distance),
    FIT_WALKING(R.drawable.ic_settings_walking,R.string.title_complication_walking),
    FIT_RUNNING(R.drawable.ic_settings_running,R.string.title_complication_running),
    FIT_BIKING(R.drawable.ic_settings_biking,R.string.title_complication_biking),
    FIT_CALORIES(R.drawable.ic_settings_calories,R.string.title_complication_calories),
    FIT_STATS(R.drawable.ic_settings_stats,R.string.title_complication_stats),
    STOPWATCH(R.drawable.ic_settings_stopwatch,R.string.title_complication_stopwatch),
    COFFEE_COUNTER(R.drawable.ic_settings_coffee_counter,R.string.title_complication_coffee_counter),
    WATER_COUNTER(R.drawable.ic_settings_water_counter,R.string.title_complication_water_counter),
    HEART_RATE(R.drawable.ic_settings_heart_rate,R.string.title_complication_heart_rate),
    /**
     * Reuses the FIT_STEPS icon, so only the title string tells the two step entries apart.
     */
    BUILT_IN_STEPS(R.drawable.ic_settings_steps,R.string.title_complication_built_in_steps),
    CRYPTO(R.drawable.ic_settings_crypto,R.string.title_complication_crypto),
    NONE(R.drawable.ic_none, R.string.title_complication_none);


    /**
     * These fields are not final, but nothing in this type writes them after construction.
     */
    private int iconId;
    private int resourceId;

    ComplicationType(int iconId, int resourceId) {
        this.iconId = iconId;
        this.resourceId = resourceId;
    }


    public int getResourceId() {
        return resourceId;
    }

    public int getIconId() {
        return iconId;
    }

    /**
     * Compares name case-sensitively with each constant's toString(), which is the declared name
     * such as "FIT_STEPS". Null or unmatched input returns NONE instead of null, so callers always
     * get a usable constant.
     */
    public static ComplicationType getComplicationByName(String name){

        for (ComplicationType type : values()){
            if (type.toString().equals(name)){
                return type;
            }
        }

        return NONE;
    }
}
