/*
 * Checks how ConfigData.init fills the shared ConfigData singleton. setUp wipes the shared
 * preferences, so each test starts with nothing stored. A test then saves preferences, or a JSON
 * copy under KEY_CONFIG_DATA, before calling init and reads the result through ConfigData.get().
 * The third test shows the order init keeps: the stored copy is loaded first, then the
 * preference-backed fields are refreshed over it.
 */
package watch.richface.shared.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.constants.BezelShortcutConstants;
import watch.richface.shared.settings.constants.ColorConstants;
import watch.richface.shared.settings.constants.CommonConstants;
import watch.richface.shared.settings.constants.ComplicationConstants;
import watch.richface.shared.settings.constants.CryptoConstants;
import watch.richface.shared.settings.constants.GoogleFitConstants;
import watch.richface.shared.settings.constants.WatchConstants;
import watch.richface.shared.settings.constants.WeatherConstants;
import watch.richface.shared.settings.enums.PresetColor;

/** Settings load: ConfigData.init from nothing, from stored preferences and from a stored copy. */
@RunWith(RobolectricTestRunner.class)
public class ConfigDataTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the clearing has finished before any test calls init.
        PreferencesUtil.getSharedPreferences(context).edit().clear().commit();
    }

    @Test
    public void initWithNothingStoredYieldsEveryGroupsDefaults() {
        ConfigData.init(context);
        ConfigData data = ConfigData.get();

        // One field from each settings group (colors, complications, watch, weather, fit, bezel
        // shortcuts, crypto) is checked, along with premium being off by default.
        assertEquals(PresetColor.PRESET_COLOR_1.getColorId(), data.backgroundColor);
        assertEquals(PresetColor.PRESET_COLOR_1.getTextColor(), data.textColorAmbient);
        assertEquals(ComplicationConstants.KEY_DEFAULT_VALUE_TOP_COMPLICATION, data.topComplication);
        assertEquals(ComplicationConstants.KEY_DEFAULT_VALUE_LEFT_COMPLICATION, data.leftComplication);
        assertEquals(WatchConstants.DEFAULT_DATE_FORMAT, data.dateFormat);
        assertEquals(WatchConstants.DEFAULT_VALUE_FULL_AMBIENT, data.fullAmbient);
        assertEquals("FAHRENHEIT", data.weatherUnit);
        assertEquals("AUTOMATIC", data.weatherLocationType);
        assertEquals(GoogleFitConstants.DEFAULT_VALUE_DISTANCE_UNIT, data.distanceUnit);
        assertEquals(GoogleFitConstants.DEFAULT_VALUE_GOALS_STEPS, data.goalSteps);
        assertEquals(BezelShortcutConstants.KEY_DEFAULT_VALUE_TOP_RIGHT_SHORTCUT, data.topRightBezelShortcut);
        assertEquals("BTC", data.crypto1);
        assertEquals(CryptoConstants.DEFAULT_CRYPTO_CURRENCY, data.cryptoCurrency);
        assertFalse(data.isPremium());
    }

    @Test
    public void initReadsStoredPreferences() {
        PreferencesUtil.savePrefs(context, ColorConstants.KEY_BG_INTERACTIVE_COLOR, 0xFF112233);
        // CELSIUS differs from the default FAHRENHEIT checked above, so passing proves the stored
        // preference is read rather than the default.
        PreferencesUtil.savePrefs(context, WeatherConstants.KEY_WEATHER_UNIT, "CELSIUS");
        PreferencesUtil.savePrefs(context, WatchConstants.KEY_FULL_AMBIENT, false);
        PreferencesUtil.savePrefs(context, CryptoConstants.KEY_CRYPTO_POSITION_2, "BTC");

        ConfigData.init(context);

        assertEquals(0xFF112233, ConfigData.get().backgroundColor);
        assertEquals("CELSIUS", ConfigData.get().weatherUnit);
        assertFalse(ConfigData.get().fullAmbient);
        assertEquals("BTC", ConfigData.get().crypto2);
    }

    @Test
    public void storedCopyKeepsItsOwnFieldsButPreferencesWin() {
        PreferencesUtil.savePrefs(context, CommonConstants.KEY_CONFIG_DATA,
                "{\"heartRate\":72,\"currentWater\":3,\"weatherUnit\":\"CELSIUS\",\"isStopWatchRunning\":true}");

        ConfigData.init(context);

        // heartRate and currentWater exist only in the copy, with no preference behind them, so
        // they keep 72 and 3.
        assertEquals(72, ConfigData.get().heartRate);
        assertEquals(3, ConfigData.get().currentWater);
        // The refresh after loading writes the stored preference (here its default) over the copy.
        assertEquals("FAHRENHEIT", ConfigData.get().weatherUnit);
        // The copy's true for isStopWatchRunning comes back false, so init does not restore a
        // running stopwatch. showHands is absent from the JSON yet comes back true, not Java's
        // default false.
        assertFalse(ConfigData.get().isStopWatchRunning);
        assertTrue(ConfigData.get().showHands);
    }
}
