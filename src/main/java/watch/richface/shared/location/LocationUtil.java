package watch.richface.shared.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import watch.richface.shared.R;
import watch.richface.shared.RichFaceApplication;
import watch.richface.shared.http.RetrofitHttpUtil;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.constants.WeatherConstants;

/**
 * The device location for the weather, and the place search used to pick a city.
 */
public class LocationUtil {
    private static final String TAG = "LocationUtil";

    /**
     * Receives the place search result on a background thread; null when the search failed.
     */
    public interface PlacesCallback {
        void onResult(PlaceResult result);
    }

    /**
     * Place autocomplete server (base URL: preference PLACES_API_URL, else R.string.places_api_url).
     */
    interface PlacesApi {
        @GET("autosuggest")
        Call<PlaceResult> autosuggest(@Query("q") String query);
    }

    private LocationUtil() {
    }

    /**
     * Stores the location as the LATITUDE/LONGITUDE preferences (floats).
     */
    public static void storeLocation(Context context, Location location) {
        PreferencesUtil.savePrefs(context, WeatherConstants.KEY_LATITUDE, (float) location.getLatitude());
        PreferencesUtil.savePrefs(context, WeatherConstants.KEY_LONGITUDE, (float) location.getLongitude());
    }

    /**
     * @return the newest last-known location of the enabled providers, else the stored
     * LATITUDE/LONGITUDE, else null
     */
    public static Location getBestLocation(Context context) {
        Location best = null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            for (String provider : manager.getProviders(true)) {
                try {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (best == null || location.getTime() > best.getTime())) {
                        best = location;
                    }
                } catch (SecurityException e) {
                    Log.w(TAG, "getBestLocation: no permission for " + provider);
                }
            }
        }
        if (best != null) {
            return best;
        }
        SharedPreferences preferences = PreferencesUtil.getSharedPreferences(context);
        if (preferences.contains(WeatherConstants.KEY_LATITUDE) && preferences.contains(WeatherConstants.KEY_LONGITUDE)) {
            Location stored = new Location("stored");
            stored.setLatitude(PreferencesUtil.getPrefs(context, WeatherConstants.KEY_LATITUDE, 0f));
            stored.setLongitude(PreferencesUtil.getPrefs(context, WeatherConstants.KEY_LONGITUDE, 0f));
            return stored;
        }
        return null;
    }

    /**
     * Searches places whose title matches the query, on a background thread.
     *
     * @param query    typed text
     * @param callback gets the result (results never null), or null when the search failed
     */
    public static void findLocationsAutocomplete(String query, PlacesCallback callback) {
        final Context context = RichFaceApplication.getContext();
        new Thread(() -> {
            PlaceResult result = null;
            try {
                Response<PlaceResult> response = RetrofitHttpUtil
                        .create(context, RetrofitHttpUtil.KEY_PLACES_API_URL, R.string.places_api_url, PlacesApi.class)
                        .autosuggest(query)
                        .execute();
                if (response.isSuccessful() && response.body() != null) {
                    result = response.body();
                    if (result.results == null) {
                        result.results = new ArrayList<>();
                    }
                } else {
                    Log.e(TAG, "findLocationsAutocomplete: HTTP " + response.code());
                }
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "findLocationsAutocomplete: " + e);
            }
            callback.onResult(result);
        }, TAG).start();
    }
}
