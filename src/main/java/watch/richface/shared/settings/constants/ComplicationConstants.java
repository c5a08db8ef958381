/*
 * Holds the default complication type for each of four watch-face positions and reads the chosen
 * types back from preferences. The position keys are the strings "0" to "3"; they serve directly
 * as preference keys and are mapped in the default map to ComplicationType names. setConfigValue
 * loads one position into its ConfigData field, and getComplicationType resolves a stored name to
 * a ComplicationType. The class also defines extra keys for position and supported-type data, and
 * these have no defaults.
 */
package watch.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationType;

public class ComplicationConstants extends CommonConstants {

    /**
     * Private, so getInstance is the only creator; the base constructor fills the map through
     * loadValues before this returns.
     */
    private ComplicationConstants(ArrayMap<String, Object> defaultValueMap) {
        super(defaultValueMap);
    }

    /**
     * Used for save/get preference value of complication names.
     */
    public static final String PREFIX_PLACEHOLDER = "placeHolder_";

    /**
     * Position values for saving
     */
    public static final String KEY_TOP_COMPLICATION = "0";
    /**
     * Position keys are used as-is both as preference keys and as default-map keys, so the value
     * stored under "2" is the bottom complication's type name.
     */
    public static final String KEY_RIGHT_COMPLICATION = "1";
    public static final String KEY_BOTTOM_COMPLICATION = "2";
    public static final String KEY_LEFT_COMPLICATION = "3";

    /**
     * Default values for placeholder data item type
     */
    public static final String KEY_DEFAULT_VALUE_TOP_COMPLICATION = ComplicationType.WEATHER.toString();
    /**
     * Example: with nothing stored under "1", setConfigValue puts CRYPTO's toString into
     * rightComplication.
     */
    public static final String KEY_DEFAULT_VALUE_RIGHT_COMPLICATION = ComplicationType.CRYPTO.toString();
    public static final String KEY_DEFAULT_VALUE_BOTTOM_COMPLICATION = ComplicationType.HEART_RATE.toString();
    public static final String KEY_DEFAULT_VALUE_LEFT_COMPLICATION = ComplicationType.BUILT_IN_STEPS.toString();


    /**
     * Key of side complications provider
     */
    public static final String KEY_COMPLICATION_PROVIDER_NAME = EXTRA + "COMPLICATION_PROVIDER_NAME_";


    /**
     * Data around complications
     */
    public static final String EXTRA_COMPLICATION_POSITION_PREF = EXTRA + "COMPLICATION_POSITION_PREF";
    /**
     * These keys get no entry in the default map, so getDefaultValue returns null for them.
     */
    public static final String EXTRA_COMPLICATION_POSITION_ID = EXTRA + "COMPLICATION_POSITION_ID";
    public static final String EXTRA_COMPLICATION_SUPPORTED_TYPES = EXTRA + "COMPLICATION_SUPPORTED_TYPES";

    private static ComplicationConstants instance;

    @Override
    public void loadValues() {
        this.putKeyValue(KEY_TOP_COMPLICATION, KEY_DEFAULT_VALUE_TOP_COMPLICATION);
        this.putKeyValue(KEY_RIGHT_COMPLICATION, KEY_DEFAULT_VALUE_RIGHT_COMPLICATION);
        this.putKeyValue(KEY_BOTTOM_COMPLICATION, KEY_DEFAULT_VALUE_BOTTOM_COMPLICATION);
        this.putKeyValue(KEY_LEFT_COMPLICATION, KEY_DEFAULT_VALUE_LEFT_COMPLICATION);
    }

    /**
     * One ConfigData field is set per position key; any other key reaches default and changes
     * nothing.
     */
    @Override
    public void setConfigValue(Context context, String key) {
        ConfigData configData = ConfigData.get();
        switch (key) {
            case KEY_TOP_COMPLICATION:
                configData.topComplication = PreferencesUtil.getPrefs(context, KEY_TOP_COMPLICATION, (String) getDefaultValue(KEY_TOP_COMPLICATION));
                break;
            case KEY_RIGHT_COMPLICATION:
                configData.rightComplication = PreferencesUtil.getPrefs(context, KEY_RIGHT_COMPLICATION, (String) getDefaultValue(KEY_RIGHT_COMPLICATION));
                break;
            case KEY_BOTTOM_COMPLICATION:
                configData.bottomComplication = PreferencesUtil.getPrefs(context, KEY_BOTTOM_COMPLICATION, (String) getDefaultValue(KEY_BOTTOM_COMPLICATION));
                break;
            case KEY_LEFT_COMPLICATION:
                configData.leftComplication = PreferencesUtil.getPrefs(context, KEY_LEFT_COMPLICATION, (String) getDefaultValue(KEY_LEFT_COMPLICATION));
                break;
            default:
                break;
        }

    }

    public String getComplicationTypeName(Context context, String configKey) {
        // Accepts any key; a key outside the four positions has a null default.
        return PreferencesUtil.getPrefs(context, configKey, (String) getDefaultValue(configKey));
    }

    /**
     * The defaults are toString names, the same form that is handed to getComplicationByName here.
     */
    public ComplicationType getComplicationType(Context context, String configKey) {
        String complicationName = getComplicationTypeName(context, configKey);
        return ComplicationType.getComplicationByName(complicationName);
    }

    public static ComplicationConstants getInstance() {
        // The first call creates the instance; later calls return that same object.
        if (instance == null) {
            ArrayMap<String, Object> defaultValueMap = new ArrayMap<>();
            instance = new ComplicationConstants(defaultValueMap);
        }
        return instance;
    }
}
