package watch.richface.androidwear.visor.activity;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.visor.R;
import watch.richface.androidwear.visor.settings.PendingIntentSettingsItem;
import watch.richface.androidwear.visor.settings.SettingsItem;

/**
 * The daily Google Fit goals, each row showing its stored goal. Goals are set on the phone, so a
 * tap on any row leads to "more settings on phone".
 */
public class GoogleFitGoalsActivity extends BaseSettingsWearableActivity {

    private static final String TAG = "GoogleFitGoalsActivity";

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_settings_google_fit_goals);
    }

    @Override
    public void loadSettingItems() {
        List<SettingsItem> settingsItems = new ArrayList<>();
        // The rows carry no PendingIntent: onItemClicked opens the phone screen for all of them.
        settingsItems.add(new PendingIntentSettingsItem(R.drawable.ic_settings_steps,
                getString(R.string.title_goal_steps), null, "KEY_GOALS_STEPS"));
        settingsItems.add(new PendingIntentSettingsItem(R.drawable.ic_settings_distance,
                getString(R.string.title_goal_distance), null, "KEY_GOALS_DISTANCE"));
        settingsItems.add(new PendingIntentSettingsItem(R.drawable.ic_settings_calories,
                getString(R.string.title_goal_calories), null, "KEY_GOALS_CALORIES"));
        settingsItems.add(new PendingIntentSettingsItem(R.drawable.ic_settings_walking,
                getString(R.string.title_goal_walking), null, "KEY_GOALS_WALKING"));
        settingsItems.add(new PendingIntentSettingsItem(R.drawable.ic_settings_running,
                getString(R.string.title_goal_running), null, "KEY_GOALS_RUNNING"));
        settingsItems.add(new PendingIntentSettingsItem(R.drawable.ic_settings_biking,
                getString(R.string.title_goal_biking), null, "KEY_GOALS_BIKING"));
        setSettingsItems(settingsItems);
    }

    @Override
    public void onItemClicked(SettingsItem settingsItem) {
        startActivity(new Intent(this, MoreSettingsOnPhoneActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }
}
