/*
 * Tests the "Settings" screen through the SettingsScreens helpers, with ShadowWearConnectionHelper
 * recording what goes to the phone. It checks which rows appear with and without ConfigData's
 * usePremium flag, and that each toggle flips both its stored preference and its ON/OFF summary.
 * It also checks that a change reaches ConfigData and a send on SETTINGS_DATA_PATH, that each
 * reset row zeroes only its own counter, and that pickers store a choice, send it once and show it
 * on their row. Tests that need premium rows set usePremium before open, since rows are built when
 * the screen opens.
 */
package watch.richface.androidwear.visor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static watch.richface.androidwear.visor.activity.SettingsScreens.open;
import static watch.richface.androidwear.visor.activity.SettingsScreens.opened;
import static watch.richface.androidwear.visor.activity.SettingsScreens.pause;
import static watch.richface.androidwear.visor.activity.SettingsScreens.resume;
import static watch.richface.androidwear.visor.activity.SettingsScreens.rows;
import static watch.richface.androidwear.visor.activity.SettingsScreens.summary;
import static watch.richface.androidwear.visor.activity.SettingsScreens.tap;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import watch.richface.shared.connection.ShadowWearConnectionHelper;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.constants.CommonConstants;

/** The "Settings" screen and the pickers it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWearConnectionHelper.class, instrumentedPackages = "watch.richface.shared.connection")
public class SettingsActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void premiumRowsAppearOnlyForPremium() {
        // Rows read as "title: summary" when a summary is shown; without premium only these four
        // appear.
        assertEquals(Arrays.asList("Weather", "Screen time: Default", "24-hour digital clock: OFF",
                "Leading zero: ON"), rows(open(SettingsActivity.class)));

        ConfigData.get().usePremium = true;
        // With premium, eleven more rows are added, interleaved with the four above rather than
        // appended.
        assertEquals(Arrays.asList("Weather", "Crypto", "Screen time: Default", "24-hour digital clock: OFF",
                "Leading zero: ON", "Tap indicators: ON", "Full ambient mode: ON", "Colour on tap: ON",
                "Date format: MON, JAN 5", "Automatic heart rate: ON", "Heart rate interval: 10 minutes",
                "Vibrate on the hour: ON", "Beep on the hour: ON", "Reset water counter",
                "Reset coffee counter"), rows(open(SettingsActivity.class)));
    }

    @Test
    public void eachToggleFlipsItsValueAndSummary() {
        ConfigData.get().usePremium = true;
        SettingsActivity settings = open(SettingsActivity.class);
        // LinkedHashMap keeps the rows in on-screen order and maps each row title to its
        // preference key.
        Map<String, String> toggles = new LinkedHashMap<>();
        toggles.put("24-hour digital clock", "24_DIGITAL_CLOCK");
        toggles.put("Leading zero", "LEADING_ZERO");
        toggles.put("Tap indicators", "SHOW_TAP_INDICATOR");
        toggles.put("Full ambient mode", "FULL_AMBIENT");
        toggles.put("Colour on tap", "COLOR_ON_TAP");
        toggles.put("Automatic heart rate", "HEART_RATE_AUTO");
        toggles.put("Vibrate on the hour", "VIBRATE_HOUR");
        toggles.put("Beep on the hour", "BEEP_SOUND");
        for (Map.Entry<String, String> toggle : toggles.entrySet()) {
            // The starting value is read from the summary, not the preferences, so the check holds
            // whatever each toggle starts at: "Leading zero" shows ON, so before is true and the
            // tap must store false.
            boolean before = "ON".equals(summary(settings, toggle.getKey()));
            tap(settings, toggle.getKey());
            // Using before as the default makes an unwritten key fail, so the tap must really
            // store the flipped value.
            assertEquals(toggle.getKey(), !before, PreferencesUtil.getPrefs(context, toggle.getValue(), before));
            assertEquals(before ? "OFF" : "ON", summary(settings, toggle.getKey()));
            // The second tap puts each toggle back, so flipping it twice must restore the first
            // summary.
            tap(settings, toggle.getKey());
            assertEquals(before ? "ON" : "OFF", summary(settings, toggle.getKey()));
        }
    }

    @Test
    public void aChangedPreferenceReachesConfigDataAndIsSentToThePhone() {
        SettingsActivity settings = open(SettingsActivity.class);
        // The ON state matches the "Leading zero: ON" summary seen in the first test.
        assertTrue(ConfigData.get().leadingZero);
        tap(settings, "Leading zero");

        assertFalse(ConfigData.get().leadingZero);
        // A default of true means a sent map that lacks LEADING_ZERO does not count as a match.
        assertTrue(ShadowWearConnectionHelper.sent.stream().anyMatch(sent -> CommonConstants.SETTINGS_DATA_PATH
                .equals(sent.path) && !sent.dataMap.getBoolean("LEADING_ZERO", true)));
    }

    @Test
    public void resetRowsZeroTheCounters() {
        ConfigData.get().usePremium = true;
        // Different non-zero values let the coffee check prove that the water row changed only
        // water.
        ConfigData.get().currentWater = 5;
        ConfigData.get().currentCoffee = 3;
        SettingsActivity settings = open(SettingsActivity.class);

        tap(settings, "Reset water counter");
        assertEquals(0, ConfigData.get().currentWater);
        assertEquals(3, ConfigData.get().currentCoffee);
        tap(settings, "Reset coffee counter");
        assertEquals(0, ConfigData.get().currentCoffee);
    }

    @Test
    public void pickersStoreTheChoiceAndClose() {
        ConfigData.get().usePremium = true;
        SettingsActivity settings = open(SettingsActivity.class);
        pick(settings, "Screen time", ScreenTimeActivity.class, "1 minute", "SCREEN_TIME", "MIN_1");
        // MIN_1 becomes 60000 in ConfigData, one minute in milliseconds.
        assertEquals(60000, ConfigData.get().screenTime);
        pick(settings, "Date format", DateFormatActivity.class, "MON, 5 JAN", "DATE_FORMAT", "TYPE_2");
        pick(settings, "Heart rate interval", HeartRateUpdateActivity.class, "30 minutes",
                "HEART_RATE_UPDATE_TIME", "MIN_30");

        tap(settings, "Weather");
        // The settings screen is paused as it would be once Weather is in front, matching what
        // pick does for its parent.
        pause(settings);
        // The weather screen is itself the parent for two further pickers.
        WeatherActivity weather = opened(WeatherActivity.class);
        pick(weather, "Weather provider", WeatherProvidersActivity.class, "OpenWeatherMap",
                "WEATHER_PROVIDER", "OPEN_WEATHER_MAP");
        pick(weather, "Update time", WeatherUpdateTimeActivity.class, "4 hours", "WEATHER_UPDATE_TIME", "HOUR_4");
        // The weather update choice reaches ConfigData as the same "HOUR_4" string that is stored.
        assertEquals("HOUR_4", ConfigData.get().weatherUpdateTime);
    }

    /**
     * Opens the picker from its row, picks a choice, and finds it stored, sent once (by the screen
     * in front) and shown on the row when the screen behind is back in front.
     */
    private void pick(Activity parent, String row, Class<? extends Activity> picker, String choice,
                      String key, String stored) {
        // Resetting first makes the send count below cover this pick only.
        ShadowWearConnectionHelper.reset();
        tap(parent, row);
        // Pausing the parent before the picker opens lets the later resume refresh its row, as the
        // host would.
        pause(parent);
        Activity screen = opened(picker);
        tap(screen, choice);
        // The empty-string default makes a missing key fail the comparison.
        assertEquals(stored, PreferencesUtil.getPrefs(context, key, ""));
        assertTrue(picker.getSimpleName() + " closes", screen.isFinishing());
        // The count runs before the parent resumes, so only sends made by the picker so far are
        // counted; two sends carrying the key would fail.
        assertEquals(1, ShadowWearConnectionHelper.sent.stream().filter(sent -> sent.dataMap.containsKey(key)).count());
        pause(screen);
        // Pausing the picker and resuming the parent puts the parent back in front, which is when
        // its row summary is read.
        resume(parent);
        assertEquals(choice, summary(parent, row));
    }
}
