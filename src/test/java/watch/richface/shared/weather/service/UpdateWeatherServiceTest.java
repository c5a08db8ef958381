/*
 * Runs the phone's weather update against a local fake provider and checks what reaches the watch.
 * Setup points the weather API URL preference at the fake server, stores a custom city, its
 * coordinates, the unit and a last update time of 1234, then registers this test on the default
 * EventBus; ShadowWearConnectionHelper collects the DataMaps that are sent. One test follows a
 * successful fetch to the sent weather JSON, the change event and a newer update time. The other
 * checks that a 404 and an unreachable server send nothing and leave the time at 1234.
 */
package watch.richface.shared.weather.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.wearable.DataMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import server.OutsideServers;
import watch.richface.androidwear.visor.event.OnWeatherChangeEvent;
import watch.richface.shared.connection.ShadowWearConnectionHelper;
import watch.richface.shared.http.RetrofitHttpUtil;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.GsonUtil;
import watch.richface.shared.weather.model.CurrentWeatherData;
import watch.richface.shared.weather.model.WeatherType;

/** "Update weather" on the phone for a city picked by the user (WEATHER_LOCATION CUSTOM). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWearConnectionHelper.class, instrumentedPackages = "watch.richface.shared.connection")
public class UpdateWeatherServiceTest {
    private final OutsideServers server = new OutsideServers();
    /**
     * onWeatherChanged fills this list, possibly from another thread, while the tests poll it.
     */
    private final List<OnWeatherChangeEvent> events = new CopyOnWriteArrayList<>();
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server.start();
        PreferencesUtil.savePrefs(context, RetrofitHttpUtil.KEY_WEATHER_API_URL, server.getBaseUrl());
        PreferencesUtil.savePrefs(context, "WEATHER_LOCATION", "CUSTOM");
        // The data sent carries this stored name rather than the server's city name. The
        // coordinates lie close to the Berlin entry added below and far from the Oslo entry.
        PreferencesUtil.savePrefs(context, "SELECTED_CITY", "Kreuzberg");
        PreferencesUtil.savePrefs(context, "LATITUDE", 52.49f);
        PreferencesUtil.savePrefs(context, "LONGITUDE", 13.42f);
        PreferencesUtil.savePrefs(context, "WEATHER_UNIT", "CELSIUS");
        // A known old value, so the tests can tell whether a successful update wrote a newer time.
        PreferencesUtil.savePrefs(context, "LAST_WEATHER_UPDATE_TIME", 1234L);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps this instance from staying subscribed to the default bus after the
        // test ends.
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onWeatherChanged(OnWeatherChangeEvent event) {
        events.add(event);
    }

    @Test
    public void sendsTheWeatherOfTheStoredCityToTheWatch() throws Exception {
        server.addCity("Oslo, Norway", 59.91, 10.75).current(-4, 80, "13d").day(-6, -2, "13d");
        server.addCity("Berlin, Germany", 52.52, 13.40).current(21.4, 60, "10d")
                .day(12.2, 23.5, "10d").day(11, 19, "01d").day(9, 17, "02n").day(8, 15, "09d").day(7, 14, "50d");

        UpdateWeatherService.startOneTime(true);

        DataMap sent = ShadowWearConnectionHelper.await("/visor_wear_weather_data", 10_000);
        CurrentWeatherData data = GsonUtil.getObject(sent.getString("WEATHER_DATA"), CurrentWeatherData.class);
        assertEquals("Kreuzberg", data.city);
        assertEquals("CELSIUS", data.unit);
        // Rounding goes half up: the current 21.4 gives 21, and today's 12.2 and 23.5 give a
        // minimum of 12 and a maximum of 24.
        assertEquals(21f, data.getCurrentTemp(), 0f);
        assertEquals(WeatherType.RAIN_DAY.ordinal(), data.symbol);
        assertEquals(12f, data.tempMinC, 0f);
        assertEquals(24f, data.tempMaxC, 0f);
        assertEquals(60f, data.humidity, 0f);
        // Today is the current slot; the day forecasts are the four days after it.
        assertEquals(4, data.dayForecasts.size());
        // The first forecast is the second day added (11 to 19, "01d") and the last is the fifth
        // ("50d"). Consecutive forecasts are one day, 86,400,000 ms, apart.
        assertEquals(19, data.dayForecasts.get(0).max, 0);
        assertEquals(11, data.dayForecasts.get(0).min, 0);
        assertEquals(WeatherType.CLEAR_SKY_DAY.ordinal(), data.dayForecasts.get(0).symbolIcon);
        assertEquals(WeatherType.MIST_DAY.ordinal(), data.dayForecasts.get(3).symbolIcon);
        assertEquals(86_400_000L, data.dayForecasts.get(1).timestamp - data.dayForecasts.get(0).timestamp);
        // The change event can arrive after the DataMap, so the test waits for it before checking
        // that the update time rose above 1234.
        waitFor(() -> !events.isEmpty());
        assertTrue(PreferencesUtil.getPrefs(context, "LAST_WEATHER_UPDATE_TIME", -1L) > 1234L);
    }

    @Test
    public void failedFetchSendsNothingAndKeepsTheLastTime() throws Exception {
        // No city held near the location: the provider answers 404.
        UpdateWeatherService.startOneTime(true);
        // One ERROR entry marks the 404 run as finished before the second run starts.
        waitFor(() -> errors() == 1);
        // Provider unreachable.
        server.addCity("Berlin, Germany", 52.52, 13.40).day(12, 23, "01d");
        // The city now exists, so the second error can only come from the stopped server.
        server.stop();
        UpdateWeatherService.startOneTime(true);
        waitFor(() -> errors() == 2);

        assertTrue(ShadowWearConnectionHelper.sent.isEmpty());
        assertTrue(events.isEmpty());
        assertEquals(1234L, PreferencesUtil.getPrefs(context, "LAST_WEATHER_UPDATE_TIME", -1L));
    }

    private static long errors() {
        return ShadowLog.getLogsForTag("UpdateWeatherService").stream().filter(log -> log.type == Log.ERROR).count();
    }

    /**
     * Polls every 20 ms for up to 10 s, then asserts the condition, so a timeout fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
