package watch.richface.androidwear.visor.job;

import android.content.Context;

import com.google.android.gms.wearable.DataMap;

import java.util.Map;

import watch.richface.shared.RichFaceApplication;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.preference.TypeUtil;
import watch.richface.shared.util.Sender;

/**
 * The watch gets its weather from the phone: these ask the phone for it.
 */
public class WeatherUpdateJobManager {
    private static final String[] LOCATION_KEYS = {"WEATHER_LOCATION", "SELECTED_CITY", "LATITUDE", "LONGITUDE"};

    private WeatherUpdateJobManager() {
    }

    /**
     * Hands the location stored on the watch to the phone, then asks for its weather.
     */
    public static void startJobNow(Context context) {
        Map<String, ?> stored = PreferencesUtil.getSharedPreferences(context).getAll();
        DataMap location = new DataMap();
        for (String key : LOCATION_KEYS) {
            if (stored.containsKey(key)) {
                TypeUtil.saveObject(location, key, stored.get(key));
            }
        }
        if (!location.isEmpty()) {
            Sender.sendDataMap(context, location);
        }
        Sender.sendRequestForWeatherData(context);
    }

    public static void retrieveDataFromWearDevice() {
        Sender.sendRequestForWeatherData(RichFaceApplication.getContext());
    }
}
