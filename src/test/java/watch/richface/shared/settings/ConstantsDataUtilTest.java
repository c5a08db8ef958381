/*
 * Tests ConstantsDataUtil, which sends a changed preference key to the ConfigData field of its
 * settings group and applies data that arrives from the other device. setUp clears the preferences
 * and then runs ConfigData.init, so every test starts with defaults in the singleton. Settings are
 * saved to preferences first and then applied by key. DataMaps that carry weather, crypto and Fit
 * JSON are parsed into ConfigData, and a map without the relevant key leaves the existing object
 * in place.
 */
package watch.richface.shared.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.wearable.DataMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.constants.BezelShortcutConstants;
import watch.richface.shared.settings.constants.ColorConstants;
import watch.richface.shared.settings.constants.CommonConstants;
import watch.richface.shared.settings.constants.ComplicationConstants;
import watch.richface.shared.settings.constants.CryptoConstants;
import watch.richface.shared.settings.constants.GoogleFitConstants;
import watch.richface.shared.settings.constants.WatchConstants;
import watch.richface.shared.settings.constants.WeatherConstants;
import watch.richface.shared.weather.model.CurrentWeatherData;

/** Settings routing and the data that arrives from the other device. */
@RunWith(RobolectricTestRunner.class)
public class ConstantsDataUtilTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        PreferencesUtil.getSharedPreferences(context).edit().clear().commit();
        // init must run after the clear, or values from earlier tests would be loaded into the
        // singleton.
        ConfigData.init(context);
    }

    @Test
    public void setConstantsValueUpdatesTheFieldOfTheKeysGroup() {
        PreferencesUtil.savePrefs(context, ColorConstants.KEY_PRESET_AMBIENT_COLOR, 4);
        PreferencesUtil.savePrefs(context, ComplicationConstants.KEY_RIGHT_COMPLICATION, "STEPS");
        PreferencesUtil.savePrefs(context, WatchConstants.KEY_TIME_ZONE_ID, "Europe/Berlin");
        PreferencesUtil.savePrefs(context, WeatherConstants.KEY_WEATHER_LOCATION, "CUSTOM");
        PreferencesUtil.savePrefs(context, GoogleFitConstants.KEY_GOALS_BIKING, 45);
        PreferencesUtil.savePrefs(context, BezelShortcutConstants.KEY_BOTTOM_LEFT_SHORTCUT, "ALARM");
        PreferencesUtil.savePrefs(context, CryptoConstants.KEY_CRYPTO_CURRENCY, "EUR");
        // No group knows this key, so applying it must neither throw nor change any field.
        PreferencesUtil.savePrefs(context, "NOT_A_SETTING", "x");

        // The loop applies one key from each of the seven groups after all saves.
        // setConstantsValue gets only the key and takes the value from preferences, so each save
        // has to come first.
        for (String key : new String[]{ColorConstants.KEY_PRESET_AMBIENT_COLOR, ComplicationConstants.KEY_RIGHT_COMPLICATION,
                WatchConstants.KEY_TIME_ZONE_ID, WeatherConstants.KEY_WEATHER_LOCATION, GoogleFitConstants.KEY_GOALS_BIKING,
                BezelShortcutConstants.KEY_BOTTOM_LEFT_SHORTCUT, CryptoConstants.KEY_CRYPTO_CURRENCY, "NOT_A_SETTING"}) {
            ConstantsDataUtil.setConstantsValue(context, key);
        }

        ConfigData data = ConfigData.get();
        // Key and field names differ, for example KEY_PRESET_AMBIENT_COLOR sets presetAmbientId
        // and KEY_WEATHER_LOCATION sets weatherLocationType.
        assertEquals(4, data.presetAmbientId);
        assertEquals("STEPS", data.rightComplication);
        assertEquals("Europe/Berlin", data.timeZoneId);
        assertEquals("CUSTOM", data.weatherLocationType);
        assertEquals(45, data.goalBiking);
        assertEquals("ALARM", data.bottomLeftBezelShortcut);
        assertEquals("EUR", data.cryptoCurrency);
    }

    @Test
    public void restoreDataOnPhoneWritesEveryDefault() {
        // CELSIUS is saved first so the test can show that restoring overwrites existing values
        // with defaults.
        PreferencesUtil.savePrefs(context, WeatherConstants.KEY_WEATHER_UNIT, "CELSIUS");

        ConstantsDataUtil.restoreDataOnPhone(context);

        Map<String, ?> stored = PreferencesUtil.getSharedPreferences(context).getAll();
        for (CommonConstants group : new CommonConstants[]{ColorConstants.getInstance(), ComplicationConstants.getInstance(),
                WatchConstants.getInstance(), WeatherConstants.getInstance(), GoogleFitConstants.getInstance(),
                BezelShortcutConstants.getInstance(), CryptoConstants.getInstance()}) {
            for (String key : group.getDefaultValueMap().keySet()) {
                // Every key in each group's default map must be stored with exactly its default
                // value. The comparison is by object equality, so the stored type must match too;
                // an Integer and a Long of the same number would differ.
                assertEquals(key, group.getDefaultValueMap().get(key), stored.get(key));
            }
        }
        assertEquals("FAHRENHEIT", stored.get(WeatherConstants.KEY_WEATHER_UNIT));
    }

    @Test
    public void dataMapOfMixedTypesFromTheOtherDeviceIsStoredAndApplied() {
        DataMap dataMap = new DataMap();
        // The map mixes int, boolean, String and long values, so both calls below must handle each
        // type.
        dataMap.putInt(ColorConstants.KEY_TEXT_INTERACTIVE_COLOR, 0xFFABCDEF);
        dataMap.putBoolean(WatchConstants.KEY_VIBRATE_HOUR, false);
        dataMap.putString(WeatherConstants.KEY_WEATHER_UNIT, "CELSIUS");
        dataMap.putLong(WeatherConstants.KEY_LAST_WEATHER_UPDATE_TIME, 1234L);
        dataMap.putBoolean(CommonConstants.KEY_BUY_PREMIUM, true);

        // The first call stores the map in preferences and the second applies it to ConfigData.
        ConstantsDataUtil.saveAllDataToPreference(context, dataMap);
        ConstantsDataUtil.setConstantsValueFromDataMap(context, dataMap);

        assertEquals(0xFFABCDEF, ConfigData.get().textColor);
        assertFalse(ConfigData.get().hourVibrate);
        assertEquals("CELSIUS", ConfigData.get().weatherUnit);
        assertTrue(ConfigData.get().isPremium());
        SharedPreferences preferences = PreferencesUtil.getSharedPreferences(context);
        // getLong needs the value stored as a long; the -1 fallback would show the key missing.
        assertEquals(1234L, preferences.getLong(WeatherConstants.KEY_LAST_WEATHER_UPDATE_TIME, -1L));
    }

    @Test
    public void weatherAndCryptoJsonArriveInConfigDataAndAMissingKeyKeepsThem() {
        DataMap weather = new DataMap();
        // The JSON includes a nested dayForecasts list, which must be parsed into
        // CurrentWeatherData as well.
        weather.putString("WEATHER_DATA", "{\"city\":\"Oslo\",\"symbol\":4,\"unit\":\"C\","
                + "\"dayForecasts\":[{\"max\":9.5,\"min\":1.0,\"symbolIcon\":2,\"timestamp\":1700000000000}]}");
        ConstantsDataUtil.setWeatherData(weather);
        DataMap crypto = new DataMap();
        crypto.putString("CRYPTO_DATA", "{\"cryptoDataOne\":{\"symbol\":\"BTC\",\"currency\":\"USD\",\"lastValue\":43000.5}}");
        ConstantsDataUtil.setCryptoData(crypto);

        CurrentWeatherData weatherData = ConfigData.get().currentWeatherData;
        assertEquals("Oslo", weatherData.city);
        assertEquals(4, weatherData.symbol);
        assertEquals(9.5, weatherData.dayForecasts.get(0).max, 0.001);
        assertEquals("BTC", ConfigData.get().cryptoHolderData.cryptoDataOne.getSymbol());
        // toPlainString gives "43000.5", so lastValue keeps the number as written, with no
        // exponent form.
        assertEquals("43000.5", ConfigData.get().cryptoHolderData.cryptoDataOne.getLastValue().toPlainString());

        // Empty DataMaps lack WEATHER_DATA and CRYPTO_DATA. assertSame proves the existing objects
        // are kept, neither replaced nor set to null.
        Object cryptoBefore = ConfigData.get().cryptoHolderData;
        ConstantsDataUtil.setWeatherData(new DataMap());
        ConstantsDataUtil.setCryptoData(new DataMap());
        assertSame(weatherData, ConfigData.get().currentWeatherData);
        assertSame(cryptoBefore, ConfigData.get().cryptoHolderData);
    }

    @Test
    public void fitDataSetsTodaysTotalsAndResetsMissingActivities() {
        // Setting running to 99 makes the later check for 0 show that an activity missing from the
        // list is reset.
        ConfigData.get().currentRunningDuration = 99;
        ConstantsDataUtil.setFitData(fit("{\"todayDataSummary\":{\"steps\":4200,\"distance\":3100.5,\"calories\":250.0,"
                + "\"duration\":3600000,\"activities\":[{\"type\":\"walking\",\"value\":12.7},{\"type\":\"biking\",\"value\":30}]}}"));

        ConfigData data = ConfigData.get();
        assertTrue(data.loggedFromPhone);
        assertEquals(4200, data.currentSteps);
        assertEquals(3100.5f, data.currentDistance, 0.001f);
        assertEquals(250f, data.currentCalories, 0.001f);
        assertEquals(3600000L, data.currentDuration);
        // Walking's 12.7 becomes 12, so the fractional part is dropped when activity values are
        // stored as long; biking's 30 stays 30.
        assertEquals(12L, data.currentWalkingDuration);
        assertEquals(30L, data.currentBikingDuration);
        assertEquals(0L, data.currentRunningDuration);

        // Without activities the per-activity durations stay; the totals still update.
        ConstantsDataUtil.setFitData(fit("{\"todayDataSummary\":{\"steps\":5000,\"distance\":1,\"calories\":1,\"duration\":1}}"));
        assertEquals(5000, data.currentSteps);
        assertEquals(12L, data.currentWalkingDuration);

        // A summary without today's data zeroes everything.
        ConstantsDataUtil.setFitData(fit("{}"));
        assertEquals(0, data.currentSteps);
        assertEquals(0L, data.currentWalkingDuration);
        assertEquals(0f, data.currentCalories, 0f);

        // A map without the Fit key keeps the summary object left by the "{}" call, and that
        // object is not null.
        Object before = data.fitnessDataSummary;
        ConstantsDataUtil.setFitData(new DataMap());
        assertSame(before, data.fitnessDataSummary);
        assertNotSame(null, before);
    }

    /**
     * Wraps the JSON under KEY_GOOGLE_FIT_DATA, the key setFitData reads.
     */
    private static DataMap fit(String json) {
        DataMap dataMap = new DataMap();
        dataMap.putString(GoogleFitConstants.KEY_GOOGLE_FIT_DATA, json);
        return dataMap;
    }
}
