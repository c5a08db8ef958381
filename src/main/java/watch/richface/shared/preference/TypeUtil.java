package watch.richface.shared.preference;

import android.util.Log;

import com.google.android.gms.wearable.DataMap;

/**
 * Puts values of unknown static type into a DataMap.
 */
public class TypeUtil {
    private static final String TAG = "TypeUtil";

    private TypeUtil() {
    }

    /**
     * Stores the value under the key with the DataMap method of its runtime type (String,
     * Integer, Boolean, Long, Float, Double). A null value or any other type is not stored and
     * only logged.
     *
     * @param dataMap target map
     * @param key     key
     * @param value   value to store
     */
    public static void saveObject(DataMap dataMap, String key, Object value) {
        if (value instanceof String) {
            dataMap.putString(key, (String) value);
        } else if (value instanceof Integer) {
            dataMap.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            dataMap.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            dataMap.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            dataMap.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            dataMap.putDouble(key, (Double) value);
        } else {
            Log.w(TAG, "saveObject: value of key " + key + " not stored: "
                    + (value == null ? "null" : value.getClass().getName()));
        }
    }
}
