/*
 * Drives the weather settings screen through SettingsScreens, reading row summaries and tapping
 * rows. Each check covers both the text the row shows and the value kept in ConfigData or in
 * stored preferences. Premium is switched on before each test.
 */
package watch.richface.androidwear.visor.activity;

import static org.junit.Assert.assertEquals;
import static watch.richface.androidwear.visor.activity.SettingsScreens.open;
import static watch.richface.androidwear.visor.activity.SettingsScreens.opened;
import static watch.richface.androidwear.visor.activity.SettingsScreens.summary;
import static watch.richface.androidwear.visor.activity.SettingsScreens.tap;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;

/** The weather settings screen. */
@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Set before any screen is opened, so every screen here is created with premium already
        // on.
        ConfigData.get().usePremium = true;
    }

    @Test
    public void unitsToggleBetweenCelsiusAndFahrenheit() {
        WeatherActivity weather = open(WeatherActivity.class);
        assertEquals("Fahrenheit", summary(weather, "Units"));

        // Each tap flips the unit, so two taps from Fahrenheit come back to it; the first result
        // is checked in ConfigData, the second in stored preferences.
        tap(weather, "Units");
        assertEquals("Celsius", summary(weather, "Units"));
        assertEquals("CELSIUS", ConfigData.get().weatherUnit);
        tap(weather, "Units");
        assertEquals("Fahrenheit", summary(weather, "Units"));
        assertEquals("FAHRENHEIT", PreferencesUtil.getPrefs(context, "WEATHER_UNIT", ""));
    }

    @Test
    public void automaticLocationOpensTheSearchAndCustomGoesBackToAutomatic() {
        WeatherActivity weather = open(WeatherActivity.class);
        assertEquals("Automatic", summary(weather, "Location"));
        tap(weather, "Location");
        opened(WeatherLocationActivity.class);

        // Written straight to preferences while the screen stays open; the summary read next must
        // show this city without the screen being reopened.
        PreferencesUtil.savePrefs(context, "WEATHER_LOCATION", "CUSTOM");
        PreferencesUtil.savePrefs(context, "SELECTED_CITY", "Lisbon");
        assertEquals("Lisbon", summary(weather, "Location"));
        // With a custom location, the tap switches back to automatic instead of opening the search
        // screen.
        tap(weather, "Location");
        assertEquals("AUTOMATIC", PreferencesUtil.getPrefs(context, "WEATHER_LOCATION", ""));
        assertEquals("Automatic", summary(weather, "Location"));
    }
}
