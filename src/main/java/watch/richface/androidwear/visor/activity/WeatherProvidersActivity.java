/*
 * Builds a settings screen with one row per weather-provider constant and reacts when a row is
 * tapped. The overrides give the base activity its layout, header title and rows. The tap handler
 * passes the row to the base class first and only then calls finishWithDelay.
 */
package watch.richface.androidwear.visor.activity;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.visor.R;
import watch.richface.androidwear.visor.settings.EnumSettingsItem;
import watch.richface.androidwear.visor.settings.SettingsItem;
import watch.richface.shared.settings.enums.WeatherProviders;

/**
 * Lists every WeatherProviders constant, the sources of the weather. The pick is stored under
 * "WEATHER_PROVIDER" and the screen closes.
 */
public class WeatherProvidersActivity extends BaseSettingsWearableActivity {

    private static final String TAG = "WeatherProvidersActivity";

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_weather_providers);
    }

    @Override
    public void loadSettingItems() {
        List<SettingsItem> settingsItems = new ArrayList<>();
        // values() returns the constants in declaration order, so the rows keep that order.
        for (WeatherProviders value : WeatherProviders.values()) {
            // The label comes from the constant's string resource, so each new constant needs a
            // valid getResourceId(). Every row shares one icon and one preference key.
            settingsItems.add(new EnumSettingsItem(R.drawable.ic_settings_providers, getString(value.getResourceId()), value, "WEATHER_PROVIDER"));
        }

        setSettingsItems(settingsItems);
    }

    @Override
    public void onItemClicked(SettingsItem settingsItem) {
        Log.d(TAG, "onItemClicked() called with: settingsItem = [" + settingsItem.title + "]");
        // The base class handles the chosen item before the screen is asked to close.
        super.onItemClicked(settingsItem);
        finishWithDelay();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }
}
