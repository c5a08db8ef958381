package watch.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.WeatherLocation;
import watch.richface.shared.settings.enums.WeatherProviders;
import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.settings.enums.WeatherUpdateTime;

/**
 * List of constants for Weather configurations to save them.
 */
public class WeatherConstants extends CommonConstants {

    //
    // Constants list
    //
    public static final String KEY_WEATHER_DATA = "WEATHER_DATA";
    public static final String KEY_SELECTED_CITY = "SELECTED_CITY";
    public static final String KEY_WEATHER_UPDATE_TIME = "WEATHER_UPDATE_TIME";
    /**
     * Has a Long default but no case in setConfigValue, so it is not copied into ConfigData.
     */
    public static final String KEY_LAST_WEATHER_UPDATE_TIME = "LAST_WEATHER_UPDATE_TIME";
    /**
     * Latitude, longitude, selected city and weather data get no default in loadValues and no case
     * in setConfigValue.
     */
    public static final String KEY_LATITUDE = "LATITUDE";
    public static final String KEY_LONGITUDE = "LONGITUDE";
    public static final String KEY_WEATHER_PROVIDER = "WEATHER_PROVIDER";
    public static final String KEY_WEATHER_LOCATION = "WEATHER_LOCATION";
    public static final String KEY_WEATHER_UNIT = "WEATHER_UNIT";
    /**
     * Default value of weather location.
     */
    public static final String DEFAULT_WEATHER_LOCATION = WeatherLocation.AUTOMATIC.toString();

    /**
     * Default weather provider
     */
    public static final String DEFAULT_WEATHER_PROVIDER = WeatherProviders.OPEN_WEATHER_MAP.toString();

    /**
     * Default value of update time
     */
    public static final String DEFAULT_VALUE_WEATHER_UPDATE_TIME = WeatherUpdateTime.HOUR_1.toString();

    /**
     * Option Enums of measurement system
     */
    public static final String DEFAULT_VALUE_WEATHER_UNIT = WeatherUnit.FAHRENHEIT.toString();

    /**
     * Instance of this class to save values.
     */
    private static WeatherConstants instance;

    /**
     * Standard constructor.
     *
     * @param map ArrayMap
     */
    protected WeatherConstants(ArrayMap<String, Object> map) {
        super(map);
    }

    /**
     * Init all default values.
     */
    @Override
    public void loadValues() {
        putKeyValue(KEY_WEATHER_PROVIDER, DEFAULT_WEATHER_PROVIDER);
        putKeyValue(KEY_WEATHER_UPDATE_TIME, DEFAULT_VALUE_WEATHER_UPDATE_TIME);
        putKeyValue(KEY_WEATHER_UNIT, DEFAULT_VALUE_WEATHER_UNIT);
        putKeyValue(KEY_WEATHER_LOCATION, DEFAULT_WEATHER_LOCATION);
        // The cast makes the boxed default a Long rather than an Integer, so readers must request
        // it as Long.
        putKeyValue(KEY_LAST_WEATHER_UPDATE_TIME, (long) -1);
    }

    /**
     * Method to get values of configs stored in SharedPref and update in configs
     *
     * @param context Android Context
     * @param key     String Key
     */
    @Override
    public void setConfigValue(Context context, String key) {
        // A null key throws NullPointerException in a String switch. Keys without a case are
        // ignored.
        switch (key) {
            case KEY_WEATHER_PROVIDER:
                ConfigData.get().weatherProvider = PreferencesUtil
                        .getPrefs(context, key, getInstance().<String>getDefaultValue(key));
                break;
            case KEY_WEATHER_UPDATE_TIME:
                ConfigData.get().weatherUpdateTime = PreferencesUtil
                        .getPrefs(context, key, getInstance().<String>getDefaultValue(key));
                break;
            case KEY_WEATHER_UNIT:
                ConfigData.get().weatherUnit = PreferencesUtil
                        .getPrefs(context, key, getInstance().<String>getDefaultValue(key));
                break;
            case KEY_WEATHER_LOCATION:
                ConfigData.get().weatherLocationType = PreferencesUtil
                        .getPrefs(context, key, getInstance().<String>getDefaultValue(key));
                break;
        }
    }

    /**
     * @return Single instance
     */
    public static WeatherConstants getInstance() {
        if (instance == null) {
            instance = new WeatherConstants(new ArrayMap<String, Object>());
            // Defaults are loaded right after construction, so the entries added by loadValues
            // exist before the first getDefaultValue call through this instance.
            instance.loadValues();
        }
        return instance;
    }

    /**
     * Get weather provider
     *
     * @param context Context
     * @return weather Provider
     */
    public WeatherProviders getProvider(Context context) {
        // The stored text is mapped back to the enum. The default is the toString text of
        // OPEN_WEATHER_MAP, so that naming and getProviderByName must stay matched.
        return WeatherProviders.getProviderByName(PreferencesUtil
                .getPrefs(context,
                        KEY_WEATHER_PROVIDER,
                        getInstance().<String>getDefaultValue(KEY_WEATHER_PROVIDER)));
    }

    /**
     * Get current location type from settings
     *
     * @param context Context
     * @return current location type
     */
    public static WeatherLocation getLocationType(Context context) {
        // Static unlike the other getters here, so it can be called without an instance. It still
        // goes through getInstance for the default.
        return WeatherLocation.getLocationByName(PreferencesUtil
                .getPrefs(context, KEY_WEATHER_LOCATION,
                        getInstance().<String>getDefaultValue(KEY_WEATHER_LOCATION)));
    }

    /**
     * Get weather unit
     *
     * @param context Context
     * @return weather Unit
     */
    public WeatherUnit getUnit(Context context) {
        return WeatherUnit.getUnitByName(PreferencesUtil
                .getPrefs(context,
                        KEY_WEATHER_UNIT,
                        getInstance().<String>getDefaultValue(KEY_WEATHER_UNIT)));
    }

    /**
     * Get weather update time
     *
     * @param context Context
     * @return weather Update Time
     */
    public WeatherUpdateTime getUpdateTime(Context context) {
        return WeatherUpdateTime.getTimeByName(PreferencesUtil
                .getPrefs(context,
                        KEY_WEATHER_UPDATE_TIME,
                        getInstance().<String>getDefaultValue(KEY_WEATHER_UPDATE_TIME)));
    }
}
