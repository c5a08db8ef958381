/*
 * Lists one selectable entry for each ScreenTime value, all stored under the "SCREEN_TIME" key. A
 * click is handled by the base class first, then the screen closes after a delay.
 */
package watch.richface.androidwear.visor.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.visor.R;
import watch.richface.androidwear.visor.settings.EnumSettingsItem;
import watch.richface.androidwear.visor.settings.SettingsItem;
import watch.richface.shared.settings.enums.ScreenTime;

public class ScreenTimeActivity extends BaseSettingsWearableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_weather_screen_time);
    }

    @Override
    public void loadSettingItems() {
        List<SettingsItem> settingsItems = new ArrayList<>();
        // Entries follow the declaration order of ScreenTime.values(). Each one uses that value's
        // own icon and label resource.
        for (ScreenTime screenTime : ScreenTime.values()) {
            settingsItems.add(new EnumSettingsItem(screenTime.getIconId(), getString(screenTime.getResourceId()), screenTime, "SCREEN_TIME"));
        }

        setSettingsItems(settingsItems);
    }

    @Override
    public void onItemClicked(SettingsItem settingsItem) {
        super.onItemClicked(settingsItem);
        // Runs after the base handling, so the chosen entry is processed before the screen is
        // closed.
        finishWithDelay();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

}
