/*
 * Lists the right and left complication slots. Each entry holds a PendingIntent that opens
 * ComplicationPickerActivity with that slot's preference key, its ComplicationPosition ordinal and
 * the data types it accepts. getPendingIntent packs these into extras, and the picker reads them
 * back in its onCreate.
 */
package watch.richface.androidwear.visor.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.complications.ComplicationData;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.visor.R;
import watch.richface.androidwear.visor.settings.PendingIntentSettingsItem;
import watch.richface.androidwear.visor.settings.SettingsItem;
import watch.richface.shared.settings.enums.ComplicationPosition;

public class ComplicationsActivity extends BaseSettingsWearableActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mFirebaseAnalytics.logEvent("WEAR_COMPLICATION_ACTIVITY", null);
  }

  @Override public String getHeaderTitle() {
    return getString(R.string.title_settings_complications);
  }

  /**
   * Right uses request code and key 1, left uses 3. The codes must differ because the two intents
   * match apart from their extras, and FLAG_CANCEL_CURRENT would otherwise cancel the first one.
   */
  @Override public void loadSettingItems() {
    List<SettingsItem> items = new ArrayList<SettingsItem>();

    PendingIntentSettingsItem rightComplicationPendingIntentSettingsItem =
        new PendingIntentSettingsItem(
            R.drawable.ic_settings_right_complication,
            getString(R.string.title_settings_right_complication),
            getPendingIntent(
                1,
                "1",
                ComplicationPosition.RIGHT.ordinal(),
                getSupportedTypesLeftRightPosition()
            ),
            "1"
        );
    items.add(rightComplicationPendingIntentSettingsItem);

    PendingIntentSettingsItem leftComplicationPendingIntentSettingsItem =
        new PendingIntentSettingsItem(
            R.drawable.ic_settings_left_complication,
            getString(R.string.title_settings_left_complication),
            getPendingIntent(
                3,
                "3",
                ComplicationPosition.LEFT.ordinal(),
                getSupportedTypesLeftRightPosition()
            ),
            "3"
        );
    items.add(leftComplicationPendingIntentSettingsItem);

    setSettingsItems(items);
  }

  private int[] getAllSupportedTypes() {
    return new int[] {
        ComplicationData.TYPE_RANGED_VALUE,
        ComplicationData.TYPE_LONG_TEXT,
        ComplicationData.TYPE_SHORT_TEXT,
        ComplicationData.TYPE_SMALL_IMAGE,
        ComplicationData.TYPE_ICON,
        ComplicationData.TYPE_EMPTY
    };
  }

  /**
   * Both side slots accept short text, icon, small image and empty data. The picker passes this
   * list through to the provider chooser.
   */
  private int[] getSupportedTypesLeftRightPosition() {
    return new int[] {
        ComplicationData.TYPE_SHORT_TEXT,
        ComplicationData.TYPE_ICON,
        ComplicationData.TYPE_SMALL_IMAGE,
        ComplicationData.TYPE_EMPTY
    };
  }

  /**
   * requestCode must be unique per slot, since extras do not count when Android matches
   * PendingIntents. With FLAG_CANCEL_CURRENT, a repeated code would cancel the earlier entry's
   * intent.
   */
  private PendingIntent getPendingIntent(int requestCode, String keyForComplication,
      int positionComplicationId, int[] supportedTypes) {
    final Intent intent = new Intent(this, ComplicationPickerActivity.class)
        .putExtra("EXTRA_COMPLICATION_POSITION_PREF", keyForComplication)
        .putExtra("EXTRA_COMPLICATION_POSITION_ID", positionComplicationId)
        .putExtra("EXTRA_COMPLICATION_SUPPORTED_TYPES", supportedTypes);

    return PendingIntent.getActivity(
        this,
        requestCode,
        intent,
        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE
    );
  }

  @Override public int getLayoutId() {
    return R.layout.activity_settings;
  }

  @Override protected boolean loadItemsOnCreateView() {
    return false;
  }
}
