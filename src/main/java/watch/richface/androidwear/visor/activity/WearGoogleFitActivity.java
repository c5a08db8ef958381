/*
 * Offers the Google Fit settings on the watch: a sign-in entry, a distance-unit toggle and a link
 * to the goals screen. loadSettingItems builds the three entries and hands them to the base class.
 * onItemClicked handles the distance toggle itself and passes every non-value item to the base
 * class. onCreate also logs an analytics event when the screen opens.
 */
package watch.richface.androidwear.visor.activity;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.visor.R;
import watch.richface.androidwear.visor.settings.PendingIntentSettingsItem;
import watch.richface.androidwear.visor.settings.SettingsItem;
import watch.richface.androidwear.visor.settings.StringValueSettingsItem;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.constants.GoogleFitConstants;
import watch.richface.shared.settings.enums.DistanceUnit;

public class WearGoogleFitActivity extends BaseSettingsWearableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics.logEvent("WEAR_GOOGLE_FIT_ACTIVITY", null);
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_settings_google_fit);
    }

    @Override
    public void loadSettingItems() {
        List<SettingsItem> settings = new ArrayList<>();
        // This entry is tagged KEY_GOOGLE_LOGIN, while the goals entry below carries no key.
        settings.add(new PendingIntentSettingsItem(R.drawable.google_standard_color_22,
                getString(R.string.title_settings_google_sign_in),
                getIntent(this, GoogleSignInActivity.class),
                "KEY_GOOGLE_LOGIN"));
        // onItemClicked switches on this DISTANCE_UNIT key, so the two strings must stay equal.
        settings.add(new StringValueSettingsItem(R.drawable.ic_settings_distance_units,
                getString(R.string.title_settings_distance_units),
                "DISTANCE_UNIT"));
        settings.add(new PendingIntentSettingsItem(R.drawable.ic_settings_goals_flag,
                getString(R.string.title_settings_google_fit_goals),
                getIntent(this, GoogleFitGoalsActivity.class),
                null));
        setSettingsItems(settings);
    }

    @Override
    public void onItemClicked(SettingsItem settingsItem) {
        // Value items stop here and never reach the base class. An empty key, or any key other
        // than DISTANCE_UNIT, has no effect.
        if (settingsItem instanceof StringValueSettingsItem) {
            StringValueSettingsItem item = ((StringValueSettingsItem) settingsItem);
            if (!TextUtils.isEmpty(item.prefKey)) {
                switch (item.prefKey) {
                    case "DISTANCE_UNIT":
                        DistanceUnit distanceUnit = GoogleFitConstants.getDistanceUnit(this);
                        // This is a two-way toggle: KM becomes MILES, and MILES or any other
                        // stored unit becomes KM. The new unit is saved in its string form.
                        DistanceUnit toSwitch = DistanceUnit.KM.equals(distanceUnit) ?
                                DistanceUnit.MILES
                                :
                                DistanceUnit.KM;
                        PreferencesUtil.savePrefs(this, item.prefKey, toSwitch.toString());
                        break;
                }
            }
        } else {
            super.onItemClicked(settingsItem);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    /**
     * Reports false to the base class, where WeatherActivity reports true.
     */
    @Override
    protected boolean loadItemsOnCreateView() {
        return false;
    }
}
