/*
 * Builds a settings screen with one row per update-interval constant and reacts when a row is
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
import watch.richface.shared.settings.enums.WeatherUpdateTime;

/**
 * Lists every WeatherUpdateTime, how often the weather is fetched. The pick is stored under
 * "WEATHER_UPDATE_TIME" and the screen closes.
 */
public class WeatherUpdateTimeActivity extends BaseSettingsWearableActivity {

    private static final String TAG = "WeatherUpdateTimeActivity";

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_settings_update_time);
    }

    @Override
    public void loadSettingItems() {
        List<SettingsItem> settingsItems = new ArrayList<>();
        // values() returns the constants in declaration order, so the rows keep that order.
        for (WeatherUpdateTime value : WeatherUpdateTime.values()) {
            // The label comes from the constant's string resource, so each new constant needs a
            // valid getResourceId(). Every row shares one icon and one preference key.
            settingsItems.add(new EnumSettingsItem(R.drawable.ic_settings_weather_updatetime, getString(value.getResourceId()), value, "WEATHER_UPDATE_TIME"));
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
