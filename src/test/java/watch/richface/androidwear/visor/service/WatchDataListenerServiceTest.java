/*
 * Feeds WatchDataListenerService with phone-side data events and messages built by WearEvents. The
 * results are checked in the ConfigData singleton and in shared preferences. Each test starts from
 * cleared preferences and a freshly initialised ConfigData. Settings then arrive as a data item,
 * and weather, fit, crypto and battery payloads arrive as messages. The second test also checks
 * that empty messages on the crypto and battery paths leave the earlier values in place.
 */
package watch.richface.androidwear.visor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.wearable.DataMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.constants.CommonConstants;
import watch.richface.shared.settings.constants.WatchConstants;

/** What the phone sends reaches the watch's ConfigData through the watch's listener. */
@RunWith(RobolectricTestRunner.class)
public class WatchDataListenerServiceTest {
    private WatchDataListenerService service;

    @Before
    public void setUp() {
        // commit() writes synchronously, so the preferences are empty before ConfigData.init reads
        // them and values from an earlier test cannot carry over.
        PreferencesUtil.getSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        // This runs before the service is created and before any assertion calls ConfigData.get().
        ConfigData.init(RuntimeEnvironment.getApplication());
        service = Robolectric.buildService(WatchDataListenerService.class).create().get();
    }

    @Test
    public void settingsFromThePhoneChangeConfigData() {
        DataMap settings = new DataMap();
        settings.putString("WEATHER_UNIT", "CELSIUS");
        settings.putInt("PRESET_INTERACTIVE_COLOR", 5);
        settings.putBoolean(CommonConstants.KEY_BUY_PREMIUM, true);

        // String, int and boolean values arrive together. The weather unit is expected in
        // weatherUnit, the value 5 in presetId, the premium flag in isPremium(), and the unit also
        // in preferences.
        service.onDataEvent(WearEvents.dataChanged(CommonConstants.SETTINGS_DATA_PATH, settings));

        assertEquals("CELSIUS", ConfigData.get().weatherUnit);
        assertEquals(5, ConfigData.get().presetId);
        assertTrue(ConfigData.get().isPremium());
        assertEquals("CELSIUS", PreferencesUtil.getPrefs(service, "WEATHER_UNIT", ""));
    }

    @Test
    public void weatherFitCryptoAndBatteryMessagesEndInConfigData() {
        DataMap weather = new DataMap();
        weather.putString("WEATHER_DATA", "{\"city\":\"Oslo\",\"symbol\":3}");
        // Each payload is a JSON string stored in the DataMap under its own key. The assertions
        // read back one value from each: city Oslo, 812 steps, 90 calories, symbol ETH and battery
        // level 64.
        service.onMessageReceived(WearEvents.message(CommonConstants.WEATHER_DATA_PATH, weather));
        DataMap fit = new DataMap();
        fit.putString("GOOGLE_FIT_DATA", "{\"todayDataSummary\":{\"steps\":812,\"calories\":90}}");
        service.onMessageReceived(WearEvents.message(CommonConstants.GOOGLE_FIT_DATA_PATH, fit));
        DataMap crypto = new DataMap();
        crypto.putString(CommonConstants.KEY_CRYPTO_DATA, "{\"cryptoDataOne\":{\"symbol\":\"ETH\",\"lastValue\":2000}}");
        service.onMessageReceived(WearEvents.message(CommonConstants.CRYPTO_DATA_PATH, crypto));
        DataMap battery = new DataMap();
        battery.putInt(WatchConstants.KEY_PHONE_BATTERY_LEVEL, 64);
        service.onMessageReceived(WearEvents.message(CommonConstants.PHONE_BATTERY_PATH, battery));

        ConfigData data = ConfigData.get();
        assertEquals("Oslo", data.currentWeatherData.city);
        assertEquals(812, data.currentSteps);
        assertEquals(90f, data.currentCalories, 0f);
        assertEquals("ETH", data.cryptoHolderData.cryptoDataOne.getSymbol());
        assertEquals(64, data.phoneBatteryLevel);

        // The watch's own requests on the same paths carry no data and change nothing.
        Object cryptoBefore = data.cryptoHolderData;
        service.onMessageReceived(WearEvents.message(CommonConstants.CRYPTO_DATA_PATH, new DataMap()));
        service.onMessageReceived(WearEvents.message(CommonConstants.PHONE_BATTERY_PATH, new DataMap()));
        // assertSame checks identity, so any replacement of cryptoHolderData fails even if its
        // content is equal; the battery level must also still be 64.
        assertSame(cryptoBefore, data.cryptoHolderData);
        assertEquals(64, data.phoneBatteryLevel);
    }
}
