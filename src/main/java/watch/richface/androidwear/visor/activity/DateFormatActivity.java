/*
 * Builds one EnumSettingsItem per enum constant, each with the same icon and the same key, so the
 * rows differ only in their title and value. A tap is passed to the base handler first, and only
 * then is finishWithDelay requested.
 */
package watch.richface.androidwear.visor.activity;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.visor.R;
import watch.richface.androidwear.visor.settings.EnumSettingsItem;
import watch.richface.androidwear.visor.settings.SettingsItem;
import watch.richface.shared.settings.enums.WatchDateFormat;

/**
 * Lists every WatchDateFormat. The pick is stored under "DATE_FORMAT" and the screen closes.
 */
public class DateFormatActivity extends BaseSettingsWearableActivity {

    private static final String TAG = "DateFormatActivity";

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_date_format);
    }

    @Override
    public void loadSettingItems() {
        List<SettingsItem> settingsItems = new ArrayList<>();
        // values() returns the constants in declaration order, so the rows follow the enum, and a
        // new constant adds a row with no change here.
        for (WatchDateFormat value : WatchDateFormat.values()) {
            settingsItems.add(new EnumSettingsItem(R.drawable.ic_settings_date, getString(value.getResourceId()), value, "DATE_FORMAT"));
        }

        setSettingsItems(settingsItems);
    }

    @Override
    public void onItemClicked(SettingsItem settingsItem) {
        Log.d(TAG, "onItemClicked() called with: settingsItem = [" + settingsItem.title + "]");
        // The base handler runs before finishWithDelay is called, so the screen only starts
        // closing after the pick has been handled.
        super.onItemClicked(settingsItem);
        finishWithDelay();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }
}
