/*
 * Builds the watch's main settings list. Some entries open other settings screens, some toggle a
 * stored boolean under a key, and two trigger reset actions. Four entries are always shown. Eleven
 * more are added only when ConfigData reports premium at load time, giving fifteen for premium
 * users. The list is built fresh in loadSettingItems and handed to the base class through
 * setSettingsItems.
 */
package watch.richface.androidwear.visor.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.visor.R;
import watch.richface.androidwear.visor.settings.ActionPrefSettingsItem;
import watch.richface.androidwear.visor.settings.BoolPrefSettingsItem;
import watch.richface.androidwear.visor.settings.PendingIntentSettingsItem;
import watch.richface.androidwear.visor.settings.SettingsItem;
import watch.richface.shared.settings.ConfigData;

public class SettingsActivity extends BaseSettingsWearableActivity {

    @Override
    protected boolean loadItemsOnCreateView() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadItemsOnCreateView();

        // Records the "WEAR_SETTINGS_ACTIVITY" analytics event each time the screen is created.
        mFirebaseAnalytics.logEvent("WEAR_SETTINGS_ACTIVITY", null);
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_settings);
    }

    @Override
    public void loadSettingItems() {
        List<SettingsItem> settingsItems = new ArrayList<>();

        // The order of the adds is the display order. Weather always comes first, and its last
        // argument is null, unlike the screen-time entry, which passes "SCREEN_TIME".
        settingsItems.add(new PendingIntentSettingsItem(R.drawable.ic_settings_weather, getString(R.string.title_settings_weather),
                getIntent(this, WeatherActivity.class), null));

        // Crypto is inserted between weather and screen time only for premium users, so the
        // position of every later entry depends on the premium flag.
        if (ConfigData.get().isPremium()) {
            settingsItems.add(new PendingIntentSettingsItem(R.drawable.ic_settings_crypto, getString(R.string.title_settings_crypto),
                    getIntent(this, CryptoSettingsActivity.class), null));
        }

        settingsItems.add(new PendingIntentSettingsItem(R.drawable.ic_settings_screen_time_default, getString(R.string.title_screen_time),
                getIntent(this, ScreenTimeActivity.class), "SCREEN_TIME"));

        // ALL
        settingsItems.add(new BoolPrefSettingsItem(R.drawable.ic_settings_digital_am_12, getString(R.string.title_settings_digital_clock),
                    "24_DIGITAL_CLOCK"));

        // Like the 24-hour clock toggle, this is always shown. The string is the preference key
        // that the item reads and writes.
        settingsItems.add(new BoolPrefSettingsItem(R.drawable.ic_settings_leading_zero, getString(R.string.title_settings_leading_zero),
                    "LEADING_ZERO"));

        // The premium flag is read again here. The ten entries in this block, toggles, screen
        // links and resets, appear only when it is true.
        if (ConfigData.get().isPremium()) {
            settingsItems.add(new BoolPrefSettingsItem(R.drawable.ic_settings_tap_indicators, getString(R.string.title_settings_show_tap_indicator),
                        "SHOW_TAP_INDICATOR"));

            settingsItems.add(new BoolPrefSettingsItem(R.drawable.ic_settings_full_ambient, getString(R.string.title_settings_ambient_mode),
                        "FULL_AMBIENT"));

            settingsItems.add(new BoolPrefSettingsItem(R.drawable.ic_settings_color_on_tap, getString(R.string.title_settings_tap_color),
                        "COLOR_ON_TAP"));

            settingsItems.add(new PendingIntentSettingsItem(R.drawable.ic_settings_date, getString(R.string.title_date_format),
                    getIntent(this, DateFormatActivity.class), "DATE_FORMAT"));

            settingsItems.add(new BoolPrefSettingsItem(R.drawable.ic_settings_heart_rate, getString(R.string.title_settings_auto_on_heart_rate),
                        "HEART_RATE_AUTO"));

            // Opens HeartRateUpdateActivity and carries the "HEART_RATE_UPDATE_TIME" key, placed
            // right after the automatic heart-rate toggle.
            settingsItems.add(new PendingIntentSettingsItem(R.drawable.ic_heart_interval, getString(R.string.title_google_heart_rate_update_interval),
                    getIntent(this, HeartRateUpdateActivity.class), "HEART_RATE_UPDATE_TIME"));

            settingsItems.add(new BoolPrefSettingsItem(R.drawable.ic_settings_vibrate_on_hour, getString(R.string.title_settings_vibrate_on_hour),
                        "VIBRATE_HOUR"));

            settingsItems.add(new BoolPrefSettingsItem(R.drawable.ic_settings_beep_sound, getString(R.string.title_settings_beep_on_hour),
                        "BEEP_SOUND"));

            // Action entries for resetting the water and coffee counters, keyed "RESET_WATER" and
            // "RESET_COFFEE".
            settingsItems.add(new ActionPrefSettingsItem(R.drawable.ic_settings_water_counter, getString(R.string.title_settings_reset_water_counter),
                        "RESET_WATER"));

            settingsItems.add(new ActionPrefSettingsItem(R.drawable.ic_settings_coffee_counter, getString(R.string.title_settings_reset_coffee_counter),
                        "RESET_COFFEE"));
        }

        // Hands over the finished list. Eleven entries are premium-only, so a non-premium user
        // gets four.
        setSettingsItems(settingsItems);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

}
