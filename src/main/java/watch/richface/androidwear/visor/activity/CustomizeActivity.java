/*
 * Builds a four-row menu in loadSettingItems, each row a PendingIntentSettingsItem that pairs an
 * icon and title with a PendingIntent from the inherited getIntent helper and an optional
 * preference key. The finished list goes over in a single setSettingsItems call. onCreate only
 * adds an analytics event after the base setup.
 */
package watch.richface.androidwear.visor.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.visor.R;
import watch.richface.androidwear.visor.settings.PendingIntentSettingsItem;
import watch.richface.androidwear.visor.settings.SettingsItem;

/**
 * "Customize" menu: colours, time zone, Google Fit and complications, each opening its own screen.
 */
public class CustomizeActivity extends BaseSettingsWearableActivity {

    private static final String TAG = "CustomizeActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The event name is fixed for this screen and carries no parameters, hence the null
        // Bundle.
        mFirebaseAnalytics.logEvent("WEAR_CUSTOMIZE_ACTIVITY", null);
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_settings_customize);
    }

    @Override
    public void loadSettingItems() {
        // A new list is built on each call and handed over whole at the end, so the rows appear in
        // the order they are added here.
        List<SettingsItem> settingsItems = new ArrayList<>();
        settingsItems.add(new PendingIntentSettingsItem(R.drawable.ic_settings_colors,
                getString(R.string.title_settings_colors),
                getIntent(this, ColorsActivity.class), null));
        // The summary shows the zone id stored under the same key TimeZoneActivity writes.
        settingsItems.add(new PendingIntentSettingsItem(R.drawable.ic_settings_time_zone,
                getString(R.string.title_settings_time_zone),
                getIntent(this, TimeZoneActivity.class), "key_timezone_id"));
        // Like the colours and complications rows, this one passes a null key and so has no stored
        // value attached.
        settingsItems.add(new PendingIntentSettingsItem(R.drawable.ic_settings_google_fit,
                getString(R.string.title_settings_google_fit),
                getIntent(this, WearGoogleFitActivity.class), null));
        settingsItems.add(new PendingIntentSettingsItem(R.drawable.ic_settings_external_complications,
                getString(R.string.title_settings_complications),
                getIntent(this, ComplicationsActivity.class), null));
        // Called once, after all four rows are in the list.
        setSettingsItems(settingsItems);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected boolean loadItemsOnCreateView() {
        return false;
    }
}
