/*
 * Holds the default shortcut for each of the four bezel corners and reads the chosen shortcut back
 * from preferences. One shared instance is built on first use. Its constructor hands an empty map
 * to CommonConstants, which calls loadValues to fill it with the four corner keys, each mapped to
 * a BezelShortcutType name. setConfigValue copies one corner's stored name, or its default, into
 * the matching ConfigData field. getBezelShortcutType turns a stored name into a
 * BezelShortcutType.
 */
package watch.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.BezelShortcutType;

public class BezelShortcutConstants extends CommonConstants {

    /**
     * =============================== CONFIG VALUES =================================
     **/
    public static final String KEY_TOP_RIGHT_SHORTCUT = "top_right_shortcut";
    public static final String KEY_BOTTOM_RIGHT_SHORTCUT = "bottom_right_shortcut";
    public static final String KEY_TOP_LEFT_SHORTCUT = "top_left_shortcut";
    public static final String KEY_BOTTOM_LEFT_SHORTCUT = "bottom_left_shortcut";
    /**
     * Defaults are stored as enum names produced by toString, so these preferences hold strings;
     * both bottom corners default to SETTINGS, which is fine because their keys differ.
     */
    public static final String KEY_DEFAULT_VALUE_TOP_RIGHT_SHORTCUT = BezelShortcutType.STOPWATCH.toString();
    public static final String KEY_DEFAULT_VALUE_BOTTOM_RIGHT_SHORTCUT = BezelShortcutType.SETTINGS.toString();
    public static final String KEY_DEFAULT_VALUE_TOP_LEFT_SHORTCUT = BezelShortcutType.ALARM.toString();
    public static final String KEY_DEFAULT_VALUE_BOTTOM_LEFT_SHORTCUT = BezelShortcutType.SETTINGS.toString();

    private static BezelShortcutConstants instance;

    /**
     * Private, so getInstance is the only creator; by the time this returns, the base constructor
     * has already run loadValues and filled the map.
     */
    private BezelShortcutConstants(ArrayMap<String, Object> defaultValueMap) {
        super(defaultValueMap);
    }

    @Override
    protected void loadValues() {
        this.putKeyValue(KEY_TOP_RIGHT_SHORTCUT, KEY_DEFAULT_VALUE_TOP_RIGHT_SHORTCUT);
        this.putKeyValue(KEY_BOTTOM_RIGHT_SHORTCUT, KEY_DEFAULT_VALUE_BOTTOM_RIGHT_SHORTCUT);
        this.putKeyValue(KEY_TOP_LEFT_SHORTCUT, KEY_DEFAULT_VALUE_TOP_LEFT_SHORTCUT);
        this.putKeyValue(KEY_BOTTOM_LEFT_SHORTCUT, KEY_DEFAULT_VALUE_BOTTOM_LEFT_SHORTCUT);
    }

    /**
     * Writes exactly one ConfigData field per matching key; an unmatched key falls to default and
     * changes nothing, and a null key throws NullPointerException because a String switch calls
     * hashCode.
     */
    @Override
    public void setConfigValue(Context context, String key) {
        ConfigData configData = ConfigData.get();
        switch (key) {
            case KEY_TOP_RIGHT_SHORTCUT:
                configData.topRightBezelShortcut = PreferencesUtil.getPrefs(context, KEY_TOP_RIGHT_SHORTCUT, (String) getDefaultValue(KEY_TOP_RIGHT_SHORTCUT));
                break;
            case KEY_BOTTOM_RIGHT_SHORTCUT:
                configData.bottomRightBezelShortcut = PreferencesUtil.getPrefs(context, KEY_BOTTOM_RIGHT_SHORTCUT, (String) getDefaultValue(KEY_BOTTOM_RIGHT_SHORTCUT));
                break;
            case KEY_TOP_LEFT_SHORTCUT:
                configData.topLeftBezelShortcut = PreferencesUtil.getPrefs(context, KEY_TOP_LEFT_SHORTCUT, (String) getDefaultValue(KEY_TOP_LEFT_SHORTCUT));
                break;
            case KEY_BOTTOM_LEFT_SHORTCUT:
                configData.bottomLeftBezelShortcut = PreferencesUtil.getPrefs(context, KEY_BOTTOM_LEFT_SHORTCUT, (String) getDefaultValue(KEY_BOTTOM_LEFT_SHORTCUT));
                break;
            default:
                break;
        }
    }

    public String getBezelShortcutTypeName(Context context, String configKey) {
        // Accepts any key; for a key with no registered default, getDefaultValue returns null and
        // that null is passed as the fallback.
        return PreferencesUtil.getPrefs(context, configKey, (String) getDefaultValue(configKey));
    }

    /**
     * Example: with nothing stored under top_right_shortcut, the name read back is STOPWATCH's
     * toString, which getShortcutByName then resolves.
     */
    public BezelShortcutType getBezelShortcutType(Context context, String configKey) {
        String shortcutName = getBezelShortcutTypeName(context, configKey);
        return BezelShortcutType.getShortcutByName(shortcutName);
    }

    public static BezelShortcutConstants getInstance() {
        // The first call creates the instance with a fresh map; later calls return the same
        // object, so all callers share one default map.
        if (instance == null) {
            ArrayMap<String, Object> defaultValueMap = new ArrayMap<>();
            instance = new BezelShortcutConstants(defaultValueMap);
        }
        return instance;
    }
}
