/*
 * Builds the watch's weather settings list and handles its two toggle entries in place. Which
 * entries appear depends on the premium flag, and for the location entry also on the device being
 * Wear 2, so a non-premium user sees only the unit toggle. A tap on the unit or location entry
 * reads the stored value, falls back to WeatherConstants' default, writes the next value and
 * rebuilds the list. Other entries go to the base class. Picking a specific place happens in
 * WeatherLocationActivity, which this screen opens.
 */
package watch.richface.androidwear.visor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.visor.R;
import watch.richface.androidwear.visor.settings.PendingIntentSettingsItem;
import watch.richface.androidwear.visor.settings.SettingsItem;
import watch.richface.androidwear.visor.settings.StringValueSettingsItem;
import watch.richface.androidwear.visor.util.WearDeviceUtil;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.constants.WeatherConstants;
import watch.richface.shared.settings.enums.WeatherLocation;
import watch.richface.shared.settings.enums.WeatherUnit;

public class WeatherActivity extends BaseSettingsWearableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics.logEvent("WEAR_WEATHER_ACTIVITY", null);
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_settings_weather);
    }

    @Override
    public void loadSettingItems() {
        List<SettingsItem> weatherSettings = new ArrayList<>();
        // The list order is providers, location, update time, then units. Each of the first three
        // appears only when its premium condition holds.
        if (ConfigData.get().isPremium()) {
            weatherSettings.add(new PendingIntentSettingsItem(R.drawable.ic_settings_providers,
                    getString(R.string.title_weather_providers),
                    getIntent(this, WeatherProvidersActivity.class),
                    "WEATHER_PROVIDER"));
        }
        if (WearDeviceUtil.isWear2() && ConfigData.get().isPremium()) {
            weatherSettings.add(new StringValueSettingsItem(R.drawable.ic_settings_weather_location_type,
                    getString(R.string.title_weather_location),
                    "WEATHER_LOCATION"));
        }
        if (ConfigData.get().isPremium()) {
            weatherSettings.add(new PendingIntentSettingsItem(R.drawable.ic_settings_weather_updatetime,
                    getString(R.string.title_settings_update_time),
                    getIntent(this, WeatherUpdateTimeActivity.class),
                    "WEATHER_UPDATE_TIME"));

        }

        // This entry is added in every case, so the list is never empty.
        weatherSettings.add(new StringValueSettingsItem(R.drawable.ic_settings_weather_units,
                getString(R.string.title_settings_weather_units),
                "WEATHER_UNIT"));

        setSettingsItems(weatherSettings);
    }

    @Override
    public void onItemClicked(SettingsItem settingsItem) {
        if (settingsItem instanceof StringValueSettingsItem) {
            StringValueSettingsItem item = ((StringValueSettingsItem) settingsItem);
            if (!TextUtils.isEmpty(item.prefKey)) {
                WeatherLocation location;
                WeatherUnit unit;
                // These case labels must match the keys given to the value items in
                // loadSettingItems.
                switch (item.prefKey) {
                    case "WEATHER_UNIT":
                        unit = WeatherUnit.getUnitByName(PreferencesUtil.getPrefs(this,
                                item.prefKey,
                                (String) WeatherConstants.getInstance().getDefaultValue(item.prefKey)));
                        // CELSIUS switches to FAHRENHEIT, and any other unit switches to CELSIUS.
                        WeatherUnit unitToSwitch = WeatherUnit.CELSIUS.equals(unit) ?
                                WeatherUnit.FAHRENHEIT
                                :
                                WeatherUnit.CELSIUS;
                        PreferencesUtil.savePrefs(this, item.prefKey, unitToSwitch.toString());
                        break;
                    case "WEATHER_LOCATION":
                        location = WeatherLocation
                                .getLocationByName(PreferencesUtil.getPrefs(this,
                                        item.prefKey,
                                        (String) WeatherConstants.getInstance().getDefaultValue(item.prefKey)));
                        // From AUTOMATIC, nothing is written here; the picker screen saves CUSTOM
                        // only once a place is chosen, so backing out keeps AUTOMATIC. From any
                        // other value, the setting goes back to AUTOMATIC at once.
                        if (WeatherLocation.AUTOMATIC.equals(location)) {
                            Intent intent = new Intent(WeatherActivity.this, WeatherLocationActivity.class);
                            startActivity(intent);
                        } else {
                            PreferencesUtil.savePrefs(this, item.prefKey, WeatherLocation.AUTOMATIC.toString());
                        }
                        break;
                }
                // This runs for any non-empty key so the list shows the changed value. It runs
                // before an opened picker returns, so a place chosen there is not reflected by
                // this call.
                loadSettingItems();
            }
        } else {
            super.onItemClicked(settingsItem);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected boolean loadItemsOnCreateView() {
        return true;
    }
}
