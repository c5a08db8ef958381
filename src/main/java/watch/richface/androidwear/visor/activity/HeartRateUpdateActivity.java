/*
 * Builds one EnumSettingsItem per HeartRateUpdateTime constant, in declaration order, taking each
 * row's icon and title from the constant and giving every row the same key. A tap goes to the base
 * handler and then to finishWithDelay.
 */
package watch.richface.androidwear.visor.activity;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.visor.R;
import watch.richface.androidwear.visor.settings.EnumSettingsItem;
import watch.richface.androidwear.visor.settings.SettingsItem;
import watch.richface.shared.settings.enums.HeartRateUpdateTime;

/**
 * Lists every HeartRateUpdateTime, how often the heart rate is read. The pick is stored under
 * "HEART_RATE_UPDATE_TIME" and the screen closes.
 */
public class HeartRateUpdateActivity extends BaseSettingsWearableActivity {

    private static final String TAG = "HeartRateUpdateActivity";

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_google_heart_rate_update_interval);
    }

    @Override
    public void loadSettingItems() {
        List<SettingsItem> settingsItems = new ArrayList<>();
        for (HeartRateUpdateTime value : HeartRateUpdateTime.values()) {
            // The icon and text come from the enum, so each new constant needs its own drawable
            // and string resource, and no change here.
            settingsItems.add(new EnumSettingsItem(value.getIconId(), getString(value.getResourceId()), value, "HEART_RATE_UPDATE_TIME"));
        }

        setSettingsItems(settingsItems);
    }

    @Override
    public void onItemClicked(SettingsItem settingsItem) {
        Log.d(TAG, "onItemClicked() called with: settingsItem = [" + settingsItem.title + "]");
        // The base handler runs first, and only then is the delayed close requested.
        super.onItemClicked(settingsItem);
        finishWithDelay();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }
}
