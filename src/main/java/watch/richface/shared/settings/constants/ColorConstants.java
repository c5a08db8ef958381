/*
 * Keeps default background, text and preset colours for the interactive and ambient modes and
 * reads the saved values from preferences. All values are ints. The four colour keys default to
 * colour values taken from PRESET_COLOR_1, and the two preset keys default to PRESET_COLOR_1's
 * ordinal. As in the sibling classes, the lazily created singleton fills its default map through
 * loadValues. setConfigValue then pushes one stored value into the matching ConfigData field, and
 * the getters return either the raw int or a PresetColor looked up from it.
 */
package watch.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.PresetColor;

public class ColorConstants extends CommonConstants {

    /**
     * An ordinal, not a colour value: the preset keys store a preset's position, while the colour
     * keys below store colour ints.
     */
    private static final int DEFAULT_PRESET_INTERACTIVE_COLOR = PresetColor.PRESET_COLOR_1.ordinal();
    private static final int DEFAULT_PRESET_AMBIENT_COLOR = PresetColor.PRESET_COLOR_1.ordinal();

    /**
     * =============================== CONFIG VALUES =================================
     **/
    public static final String KEY_BG_INTERACTIVE_COLOR = "BG_INTERACTIVE_COLOR";
    public static final String KEY_BG_AMBIENT_COLOR = "BG_AMBIENT_COLOR";
    public static final String KEY_TEXT_INTERACTIVE_COLOR = "TEXT_INTERACTIVE_COLOR";
    public static final String KEY_TEXT_AMBIENT_COLOR = "TEXT_AMBIENT_COLOR";

    public static final String KEY_PRESET_INTERACTIVE_COLOR = "PRESET_INTERACTIVE_COLOR";
    public static final String KEY_PRESET_AMBIENT_COLOR = "PRESET_AMBIENT_COLOR";


    /**
     * Interactive and ambient defaults are identical, so the two modes differ only when
     * preferences hold different values.
     */
    private static final int DEFAULT_VALUE_BG_INTERACTIVE_COLOR = PresetColor.PRESET_COLOR_1.getColorId();
    private static final int DEFAULT_VALUE_BG_AMBIENT_COLOR = PresetColor.PRESET_COLOR_1.getColorId();
    private static final int DEFAULT_VALUE_TEXT_INTERACTIVE_COLOR = PresetColor.PRESET_COLOR_1.getTextColor();
    private static final int DEFAULT_VALUE_TEXT_AMBIENT_COLOR = PresetColor.PRESET_COLOR_1.getTextColor();

    private static ColorConstants instance;

    /**
     * Protected, unlike the private constructors of BezelShortcutConstants and
     * ComplicationConstants, so a subclass can supply its own map.
     */
    protected ColorConstants(ArrayMap<String, Object> keyValue) {
        super(keyValue);
    }

    @Override
    public void loadValues() {
        this.putKeyValue(KEY_BG_INTERACTIVE_COLOR, DEFAULT_VALUE_BG_INTERACTIVE_COLOR);
        this.putKeyValue(KEY_BG_AMBIENT_COLOR, DEFAULT_VALUE_BG_AMBIENT_COLOR);
        this.putKeyValue(KEY_TEXT_INTERACTIVE_COLOR, DEFAULT_VALUE_TEXT_INTERACTIVE_COLOR);
        this.putKeyValue(KEY_TEXT_AMBIENT_COLOR, DEFAULT_VALUE_TEXT_AMBIENT_COLOR);

        this.putKeyValue(KEY_PRESET_INTERACTIVE_COLOR, DEFAULT_PRESET_INTERACTIVE_COLOR);
        this.putKeyValue(KEY_PRESET_AMBIENT_COLOR, DEFAULT_PRESET_AMBIENT_COLOR);
    }

    /**
     * Has no default branch, so an unmatched key changes nothing; getInstance() here returns this
     * same singleton, so each default comes from the map filled in loadValues.
     */
    @Override
    public void setConfigValue(Context context, String key) {
        ConfigData configData = ConfigData.get();
        switch (key) {
            case KEY_BG_INTERACTIVE_COLOR:
                configData.backgroundColor = PreferencesUtil.getPrefs(context, KEY_BG_INTERACTIVE_COLOR, (int) getInstance().getDefaultValue(KEY_BG_INTERACTIVE_COLOR));
                break;
            case KEY_BG_AMBIENT_COLOR:
                configData.backgroundAmbientColor = PreferencesUtil.getPrefs(context, KEY_BG_AMBIENT_COLOR, (int) getInstance().getDefaultValue(KEY_BG_AMBIENT_COLOR));
                break;
            case KEY_TEXT_INTERACTIVE_COLOR:
                configData.textColor = PreferencesUtil.getPrefs(context, KEY_TEXT_INTERACTIVE_COLOR, (int) getInstance().getDefaultValue(KEY_TEXT_INTERACTIVE_COLOR));
                break;
            case KEY_TEXT_AMBIENT_COLOR:
                configData.textColorAmbient = PreferencesUtil.getPrefs(context, KEY_TEXT_AMBIENT_COLOR, (int) getInstance().getDefaultValue(KEY_TEXT_AMBIENT_COLOR));
                break;

            case KEY_PRESET_INTERACTIVE_COLOR:
                configData.presetId = PreferencesUtil.getPrefs(context, KEY_PRESET_INTERACTIVE_COLOR, (int) getInstance().getDefaultValue(KEY_PRESET_INTERACTIVE_COLOR));
                break;
            case KEY_PRESET_AMBIENT_COLOR:
                configData.presetAmbientId = PreferencesUtil.getPrefs(context, KEY_PRESET_AMBIENT_COLOR, (int) getInstance().getDefaultValue(KEY_PRESET_AMBIENT_COLOR));
                break;
        }

    }

    public static ColorConstants getInstance() {
        // Lazily creates the single instance; later calls return the same object and its map.
        if (instance == null) {
            ArrayMap<String, Object> defaultValueMap = new ArrayMap<>();
            instance = new ColorConstants(defaultValueMap);
        }
        return instance;
    }

    /**
     * Used for get a stored color value
     *
     * @param context Context is required for providing data
     * @param key     color preference key
     * @return stored value, or the key's default
     */
    public int getColorByKey(Context context, String key) {
        // Works for any of the six keys because every registered default is an int; a key with no
        // default makes the (int) cast unbox null and throw NullPointerException.
        return PreferencesUtil.getPrefs(context, key, (int) getInstance().getDefaultValue(key));
    }

    /**
     * Method used for get preset color config object
     */
    public PresetColor getColorBgHueSatByKey(Context context, String key) {
        // Passes the stored int to getPresetColorById. With nothing saved under a preset key, that
        // int is PRESET_COLOR_1's ordinal; given a colour key, the lookup would receive a colour
        // int instead.
        return PresetColor.getPresetColorById(PreferencesUtil.getPrefs(context, key, (int) getInstance().getDefaultValue(key)));
    }
}
