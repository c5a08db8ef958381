package watch.richface.androidwear.visor.util;

import android.content.Context;
import android.util.ArrayMap;

import watch.richface.shared.settings.constants.CommonConstants;

/**
 * Settings of the phone companion itself. They have no place in the watch's ConfigData.
 */
public class PhoneConstants extends CommonConstants {

    public static final String KEY_ENABLE_NOTIFICATION = "ENABLE_NOTIFICATION";

    /**
     * Off, as the switch starts: MainFragment loads this key only when it arrives from the watch.
     */
    public static final boolean DEFAULT_VALUE_ENABLE_NOTIFICATION = false;

    private static PhoneConstants instance;

    protected PhoneConstants(ArrayMap<String, Object> map) {
        super(map);
    }

    @Override
    protected void loadValues() {
        putKeyValue(KEY_ENABLE_NOTIFICATION, DEFAULT_VALUE_ENABLE_NOTIFICATION);
    }

    /**
     * Phone settings are read from the preferences where they are used; nothing goes to
     * ConfigData.
     */
    @Override
    public void setConfigValue(Context context, String key) {
    }

    public static PhoneConstants getInstance() {
        if (instance == null) {
            instance = new PhoneConstants(new ArrayMap<String, Object>());
        }
        return instance;
    }
}
