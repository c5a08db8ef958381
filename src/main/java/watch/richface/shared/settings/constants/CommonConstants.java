/*
 * Base for the settings constant classes, holding shared path, action and text constants plus a
 * per-instance map of default preference values. Subclasses fill the map in loadValues, which the
 * constructor calls. They then read defaults back through getDefaultValue when loading preferences
 * into ConfigData in setConfigValue.
 */
package watch.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

public abstract class CommonConstants {
    /**
     * Data paths are built by suffixing PATH; for example, CRYPTO_DATA_PATH is
     * "/visor_wear_crypto_data", and PHONE_BATTERY_PATH further down spells the same pattern out
     * in full.
     */
    public static final String PATH = "/visor_wear";
    public static final String CRYPTO_DATA_PATH = PATH + "_crypto_data";
    public static final String WEATHER_DATA_PATH = PATH + "_weather_data";
    public static final String GOOGLE_FIT_DATA_PATH= PATH + "_google_fit_data";
    public static final String REQUEST_WEATHER_PATH = PATH + "_request_weather";
    public static final String REQUEST_GOOGLE_FIT_PATH = PATH + "_request_google_fit";
    public static final String SETTINGS_DATA_PATH = PATH + "_settings_data";
    public static final String START_WATCH_FACE_PATH = PATH + "_start_watchface";
    public static final String STOP_WATCH_FACE_PATH = PATH + "_stop_watchface";
    public static final String OPEN_SETTINGS_ON_PHONE_PATH = PATH + "_open_settings_on_phone";


    protected static final String ACTION = "ACTION_";
    /**
     * Resolves to "ACTION_UPDATE_WEATHER"; INTERACTIVE below likewise becomes "EXTRA_INTERACTIVE".
     */
    public static final String ACTION_UPDATE_WEATHER = ACTION + "UPDATE_WEATHER";
    public static final String ACTION_UPDATE_GOOGLE_FIT = ACTION + "UPDATE_GOOGLE_FIT";
    public static final String FIT_DATA_FROM_PHONE = "FIT_DATA_FROM_PHONE";

    protected static final String EXTRA = "EXTRA_";
    public static final String INTERACTIVE = EXTRA + "INTERACTIVE";


    //COMMON VALUES
    public static final String EMPTY = " ";
    public static final String ZERO = "0";
    public static final String PERCENTAGE = "%";
    public static final String DASH = "-";
    public static final String COLON = ":";
    public static final String COMMA = ",";
    public static final String POINT = ".";
    public static final String SLASH = "/";
    public static final String AM = "AM";
    public static final String PM = "PM";
    public static final String STARTED = "started";
    public static final String STOPPED = "stopped";
    public static final String REGISTER_TOKEN = "token";
    public static final String WEAR_2 = "wear2";
    public static final String KEY_CONFIG_DATA = "KEY_CONFIG_DATA";
    public static final String KEY_CRYPTO_DATA = "CRYPTO_DATA";
    public static final String PHONE_BATTERY_PATH = "/visor_wear_phone_battery_data";
    public static final String DEGREE = "°";
    public static final String PREMIUM_SKU = "premium_visor_sku";
    public static final String KEY_BUY_PREMIUM = "BUY_PREMIUM";


    /**
     * The constructor overwrites this with its argument, so the map from the initializer is
     * discarded.
     */
    ArrayMap<String, Object> defaultValueMap = new ArrayMap<>();

    protected CommonConstants(ArrayMap<String, Object> defaultValueMap) {
        this.defaultValueMap = defaultValueMap;
        // Runs inside the base constructor, before any subclass instance fields are initialised,
        // so loadValues may rely only on static values, as every subclass here does.
        loadValues();
    }

    abstract public void setConfigValue(Context context, String key);

    protected abstract void loadValues();

    protected void putKeyValue(String key, Object value) {
        this.defaultValueMap.put(key, value);
    }

    /**
     * T is inferred from the caller's cast, so a mismatched cast fails with ClassCastException at
     * the call site; an unknown key returns null.
     */
    public <T> T getDefaultValue(String key) {
        if (defaultValueMap.containsKey(key)) {
            return (T) defaultValueMap.get(key);
        }
        return null;
    }

    /**
     * Returns the instance's own map rather than a copy, so changes made through it alter later
     * defaults.
     */
    public ArrayMap<String, Object> getDefaultValueMap() {
        return defaultValueMap;
    }
}
