package watch.richface.shared.http;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import watch.richface.shared.R;
import watch.richface.shared.RichFaceApplication;
import watch.richface.shared.preference.PreferencesUtil;

/**
 * Builds the Retrofit services of the outside servers. Each base URL is a setting: the preference
 * named by its key, else the string resource (see res/values/strings_servers.xml).
 */
public class RetrofitHttpUtil {
    public static final String KEY_RICHFACE_API_URL = "RICHFACE_API_URL";
    public static final String KEY_WEATHER_API_URL = "WEATHER_API_URL";
    public static final String KEY_PLACES_API_URL = "PLACES_API_URL";

    /**
     * One client for all services, so they share its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    private RetrofitHttpUtil() {
    }

    /**
     * @return the richface API (watch-face catalogue, crypto prices)
     */
    public static RichfaceService getService() {
        return create(RichFaceApplication.getContext(), KEY_RICHFACE_API_URL, R.string.richface_api_url,
                RichfaceService.class);
    }

    /**
     * @param context      Android Context
     * @param urlKey       preference holding the base URL
     * @param defaultUrlId string resource of the base URL when the preference is not set
     * @param service      Retrofit interface
     * @return the service on that base URL, with Gson for the bodies
     */
    public static <T> T create(Context context, String urlKey, int defaultUrlId, Class<T> service) {
        String baseUrl = PreferencesUtil.getPrefs(context, urlKey, context.getString(defaultUrlId));
        // Retrofit accepts only base URLs that end in "/".
        if (!baseUrl.endsWith("/")) {
            baseUrl += "/";
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }
}
