/*
 * Top-level color settings screen with two entries. Each one opens ColorViewsActivity, one for
 * interactive mode and one for ambient mode. The entries differ only in the EXTRA_INTERACTIVE flag
 * and in the request code of their PendingIntent.
 */
package watch.richface.androidwear.visor.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.visor.R;
import watch.richface.androidwear.visor.settings.PendingIntentSettingsItem;
import watch.richface.androidwear.visor.settings.SettingsItem;

public class ColorsActivity extends BaseSettingsWearableActivity {

  private static final String TAG = "ColorsActivity";

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mFirebaseAnalytics.logEvent("WEAR_COLOR_ACTIVITY", null);
  }

  @Override public String getHeaderTitle() {
    return getString(R.string.title_settings_colors);
  }

  /**
   * Both intents target the same activity and differ only in extras. Android ignores extras when
   * it matches PendingIntents, so only the request code keeps the two apart.
   */
  @Override public void loadSettingItems() {
    List<SettingsItem> items = new ArrayList<SettingsItem>();

    final Intent interactiveColorsIntent =
        new Intent(this, ColorViewsActivity.class)
            .putExtra("EXTRA_INTERACTIVE", true);

    final Intent ambientColorsIntent =
        new Intent(this, ColorViewsActivity.class)
            .putExtra("EXTRA_INTERACTIVE", false);

    // Uses request code 0. With FLAG_CANCEL_CURRENT, sharing a code with the ambient entry would
    // cancel this PendingIntent when that one is created.
    PendingIntentSettingsItem interactivePendingIntentSettingsItem = new PendingIntentSettingsItem(
        R.drawable.ic_settings_interactive,
        getString(R.string.title_settings_interactive),
        PendingIntent.getActivity(this, 0, interactiveColorsIntent,
            PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE),
        "KEY_INTERACTIVE");
    items.add(interactivePendingIntentSettingsItem);

    // Uses request code 1, distinct from the interactive entry's 0, so both PendingIntents stay
    // valid with their own extras.
    PendingIntentSettingsItem ambientPendingIntentSettingsItem = new PendingIntentSettingsItem(
        R.drawable.ic_settings_ambient,
        getString(R.string.title_settings_ambient),
        PendingIntent.getActivity(this, 1, ambientColorsIntent,
            PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE),
        "KEY_AMBIENT");
    items.add(ambientPendingIntentSettingsItem);

    setSettingsItems(items);
  }

  @Override public int getLayoutId() {
    return R.layout.activity_settings;
  }

  @Override protected boolean loadItemsOnCreateView() {
    return false;
  }
}
