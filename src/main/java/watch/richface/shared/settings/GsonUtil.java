package watch.richface.shared.settings;

import com.google.gson.Gson;

/**
 * JSON conversion of the data models exchanged between phone and watch.
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    /**
     * A null json gives null; malformed json throws JsonSyntaxException.
     *
     * @param json JSON text
     * @param type class to read
     * @return the object read from json
     */
    public static <T> T getObject(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
