/*
 * Lists every time zone the runtime knows as a selectable settings entry, and closes the screen
 * after a choice is made.
 */
package watch.richface.androidwear.visor.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import watch.richface.androidwear.visor.R;
import watch.richface.androidwear.visor.settings.SettingsItem;
import watch.richface.androidwear.visor.settings.StringTitleSettingsItem;

public class TimeZoneActivity extends BaseSettingsWearableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_settings_time_zone);
    }

    @Override
    public void loadSettingItems() {
        List<SettingsItem> settingsItemList = new ArrayList<>();
        // There is one entry per available ID. The title joins the ID and the zone's short
        // daylight-time name with a hyphen; in an English locale, Europe/Berlin and CEST give
        // Europe/Berlin-CEST. The raw ID and the key_timezone_id key are passed to the item as
        // well.
        for (String id : TimeZone.getAvailableIDs()) {
            TimeZone tz = TimeZone.getTimeZone(id);
            settingsItemList.add(new StringTitleSettingsItem(R.drawable.ic_settings_screen_time_default,
                    id + "-" + tz.getDisplayName(true, TimeZone.SHORT),
                    id,
                    "key_timezone_id"));
        }

        setSettingsItems(settingsItemList);
    }

    @Override
    public void onItemClicked(SettingsItem settingsItem) {
        // The base class handles the selection first, and only then is the delayed finish
        // scheduled.
        super.onItemClicked(settingsItem);
        finishWithDelay();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }
}
