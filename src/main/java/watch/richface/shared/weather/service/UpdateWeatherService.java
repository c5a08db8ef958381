/*
 * Runs one weather update: startOneTime captures the application context and starts a thread that
 * calls update, so nothing here blocks the caller. update first resolves coordinates, either from
 * the stored custom location or from the best device location, then asks the chosen provider for
 * the weather. The answer is packed into CurrentWeatherData with the user's unit name and
 * serialized once with Gson. The same JSON goes into ConfigData and, when asked, to the watch. Any
 * step that finds no location, gets an HTTP error or gets an incomplete answer logs and returns
 * early, so the stored time, the data and the event change only together.
 */
package watch.richface.shared.weather.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.util.Log;

import com.google.android.gms.wearable.DataMap;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import watch.richface.androidwear.visor.event.OnWeatherChangeEvent;
import watch.richface.shared.R;
import watch.richface.shared.RichFaceApplication;
import watch.richface.shared.http.RetrofitHttpUtil;
import watch.richface.shared.location.LocationUtil;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConstantsDataUtil;
import watch.richface.shared.settings.constants.WeatherConstants;
import watch.richface.shared.settings.enums.WeatherLocation;
import watch.richface.shared.settings.enums.WeatherProviders;
import watch.richface.shared.util.Sender;
import watch.richface.shared.weather.model.CurrentWeatherData;
import watch.richface.shared.weather.model.DayForecast;
import watch.richface.shared.weather.model.OWMCurrentWeather;

/**
 * Fetches the weather of the stored location from the provider chosen in WEATHER_PROVIDER, turns
 * it into CurrentWeatherData and sends it to the watch.
 */
public class UpdateWeatherService {
    /**
     * Serves both as the log tag and as the name of the update thread.
     */
    private static final String TAG = "UpdateWeatherService";
    /**
     * Days asked of the daily forecast: today plus the four days the forecast chart shows.
     */
    private static final int FORECAST_DAYS = 5;

    /**
     * OpenWeatherMap (base URL: preference WEATHER_API_URL, else R.string.weather_api_url).
     * Temperatures are asked in Celsius ("metric").
     */
    interface OpenWeatherMapApi {
        /**
         * Relative path, resolved against the base URL that RetrofitHttpUtil.create is given.
         */
        @GET("data/2.5/weather")
        Call<OWMCurrentWeather> getCurrentWeather(@Query("lat") double lat, @Query("lon") double lon,
                                                  @Query("units") String units, @Query("appid") String appId);

        @GET("data/2.5/forecast/daily")
        Call<DailyForecast> getDailyForecast(@Query("lat") double lat, @Query("lon") double lon,
                                             @Query("cnt") int count, @Query("units") String units,
                                             @Query("appid") String appId);
    }

    /**
     * Daily forecast answer; its entries have the shape of the current weather (dt, temp, weather).
     */
    static class DailyForecast {
        /**
         * Null when the answer has no such list; fetchOpenWeatherMap treats null the same as an
         * empty list.
         */
        List<OWMCurrentWeather> list;
    }

    /**
     * Only static entry points; no instances.
     */
    private UpdateWeatherService() {
    }

    /**
     * Runs one update on a background thread. On success LAST_WEATHER_UPDATE_TIME is stored,
     * ConfigData gets the weather and OnWeatherChangeEvent is posted; a failure is logged and
     * nothing is sent.
     *
     * @param sendToWear also send the weather to the watch
     */
    public static void startOneTime(boolean sendToWear) {
        final Context context = RichFaceApplication.getContext();
        // Each call starts its own thread, so two calls close together run two updates at the same
        // time.
        new Thread(() -> update(context, sendToWear), TAG).start();
    }

    private static void update(Context context, boolean sendToWear) {
        double latitude;
        double longitude;
        String city = null;
        if (WeatherConstants.getLocationType(context) == WeatherLocation.CUSTOM) {
            SharedPreferences preferences = PreferencesUtil.getSharedPreferences(context);
            // Both keys are checked first because getPrefs falls back to 0f, and (0, 0) would
            // otherwise pass as a real coordinate.
            if (!preferences.contains(WeatherConstants.KEY_LATITUDE) || !preferences.contains(WeatherConstants.KEY_LONGITUDE)) {
                Log.e(TAG, "update: no custom location stored");
                return;
            }
            // Coordinates are stored as floats and widened to double here.
            latitude = PreferencesUtil.getPrefs(context, WeatherConstants.KEY_LATITUDE, 0f);
            longitude = PreferencesUtil.getPrefs(context, WeatherConstants.KEY_LONGITUDE, 0f);
            // May stay null; the provider's own city name is then used when the data is built.
            city = PreferencesUtil.getPrefs(context, WeatherConstants.KEY_SELECTED_CITY, (String) null);
        } else {
            Location location = LocationUtil.getBestLocation(context);
            if (location == null) {
                Log.e(TAG, "update: no location");
                return;
            }
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }

        OWMCurrentWeather weather;
        WeatherProviders provider = WeatherConstants.getInstance().getProvider(context);
        try {
            // The default shares the OPEN_WEATHER_MAP branch, so weather is definitely assigned
            // for every provider value, which the compiler needs for its use below.
            switch (provider) {
                case OPEN_WEATHER_MAP:
                default:
                    weather = fetchOpenWeatherMap(context, latitude, longitude);
                    break;
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "update: " + provider + " failed for " + latitude + "," + longitude + ": " + e);
            return;
        }

        // A stored custom city name wins over the provider's city name.
        CurrentWeatherData data = new CurrentWeatherData(weather.getTempC(), weather.getTempF(),
                weather.getTempMinC(), weather.getTempMinF(), weather.getTempMaxC(), weather.getTempMaxF(),
                WeatherConstants.getInstance().getUnit(context).name(), weather.getSymbol(),
                city != null ? city : weather.getCityName(), weather.getDayForecasts(),
                weather.getHourForecasts(), weather.getHumidity());
        // One JSON string serves as the stored data and the watch message, so the two cannot
        // differ.
        String json = new Gson().toJson(data);
        DataMap dataMap = new DataMap();
        dataMap.putString(WeatherConstants.KEY_WEATHER_DATA, json);
        ConstantsDataUtil.setWeatherData(dataMap);
        // Epoch milliseconds, written only after the data is stored.
        PreferencesUtil.savePrefs(context, WeatherConstants.KEY_LAST_WEATHER_UPDATE_TIME, System.currentTimeMillis());
        if (sendToWear) {
            Sender.sendWeatherDataToWear(context, json);
        }
        // Posted last, after the data is stored and sent.
        EventBus.getDefault().post(new OnWeatherChangeEvent());
    }

    /**
     * Current weather plus the daily forecast: the first day (today) gives the min and max, the
     * following days the day forecasts.
     */
    private static OWMCurrentWeather fetchOpenWeatherMap(Context context, double latitude, double longitude)
            throws IOException {
        OpenWeatherMapApi api = RetrofitHttpUtil.create(context, RetrofitHttpUtil.KEY_WEATHER_API_URL,
                R.string.weather_api_url, OpenWeatherMapApi.class);
        // A null value makes Retrofit leave the appid parameter out of the query rather than send
        // it empty.
        String appId = context.getString(R.string.open_weather_map_api_key);
        if (appId.isEmpty()) {
            appId = null;
        }
        // execute() runs the call on the current thread, which is why update runs on its own
        // thread. Both calls go out before the answers are checked.
        OWMCurrentWeather weather = body(api.getCurrentWeather(latitude, longitude, "metric", appId).execute());
        List<OWMCurrentWeather> days = body(api.getDailyForecast(latitude, longitude, FORECAST_DAYS, "metric", appId)
                .execute()).list;
        if (weather.getMain() == null || weather.getWeatherList() == null || weather.getWeatherList().isEmpty()
                || days == null || days.isEmpty()) {
            throw new IOException("incomplete weather answer");
        }
        // days.get(0) is safe because the check above throws on an empty list.
        weather.setMinTempInC((float) days.get(0).getTemp().getMin());
        weather.setMaxTempInC((float) days.get(0).getTemp().getMax());
        List<DayForecast> dayForecasts = new ArrayList<>();
        // With FORECAST_DAYS = 5, entries 1 to 4 become four day forecasts; an answer with a
        // single entry gives an empty list.
        for (OWMCurrentWeather day : days.subList(1, days.size())) {
            DayForecast forecast = new DayForecast();
            forecast.max = day.getTemp().getMax();
            forecast.min = day.getTemp().getMin();
            forecast.symbolIcon = day.getSymbol();
            // dt is in seconds and DayForecast wants milliseconds, e.g. 86,400 gives 86,400,000.
            forecast.timestamp = day.getDt() * 1000;
            dayForecasts.add(forecast);
        }
        weather.setDayForecasts(dayForecasts);
        return weather;
    }

    /**
     * Turns a non-2xx status or an empty body into an IOException, e.g. a 401 gives "HTTP 401", so
     * update handles it like a network failure.
     */
    private static <T> T body(Response<T> response) throws IOException {
        if (!response.isSuccessful() || response.body() == null) {
            throw new IOException("HTTP " + response.code());
        }
        return response.body();
    }
}
