package watch.richface.shared.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.JsonSyntaxException;

import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.GsonUtil;
import watch.richface.shared.settings.constants.CommonConstants;

/**
 * Key/value store shared by every settings group. All values live in the app's default shared
 * preferences file ("&lt;package&gt;_preferences"), so the settings screens, the constant groups and
 * tests read the same data.
 */
public class PreferencesUtil {
    private static final String TAG = "PreferencesUtil";

    private PreferencesUtil() {
    }

    /**
     * @param context Android Context
     * @return the default shared preferences of the app
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Stores the value by its runtime type: String, Integer, Boolean, Long and Float as they are,
     * Double as float (coordinates arrive as Double but ConfigData holds them as float). A null
     * value removes the key; any other type is not stored and only logged.
     *
     * @param context Android Context
     * @param key     preference key
     * @param value   value to store
     */
    public static void savePrefs(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            editor.putFloat(key, ((Double) value).floatValue());
        } else {
            Log.w(TAG, "savePrefs: unsupported type " + value.getClass().getName() + " for key " + key);
            return;
        }
        editor.apply();
    }

    public static int getPrefs(Context context, String key, int defaultValue) {
        return getSharedPreferences(context).getInt(key, defaultValue);
    }

    public static long getPrefs(Context context, String key, long defaultValue) {
        return getSharedPreferences(context).getLong(key, defaultValue);
    }

    public static float getPrefs(Context context, String key, float defaultValue) {
        return getSharedPreferences(context).getFloat(key, defaultValue);
    }

    public static boolean getPrefs(Context context, String key, boolean defaultValue) {
        return getSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static String getPrefs(Context context, String key, String defaultValue) {
        return getSharedPreferences(context).getString(key, defaultValue);
    }

    /**
     * Reads the ConfigData stored as JSON under {@link CommonConstants#KEY_CONFIG_DATA}.
     *
     * @param context Android Context
     * @return the stored ConfigData, or null when none is stored or it cannot be read
     */
    public static ConfigData getConfigData(Context context) {
        try {
            String json = getSharedPreferences(context).getString(CommonConstants.KEY_CONFIG_DATA, null);
            if (json == null) {
                return null;
            }
            return GsonUtil.getObject(json, ConfigData.class);
        } catch (ClassCastException | JsonSyntaxException e) {
            Log.e(TAG, "getConfigData: ", e);
            return null;
        }
    }
}
