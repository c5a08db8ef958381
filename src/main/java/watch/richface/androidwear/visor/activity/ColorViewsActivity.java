/*
 * Edits the background and text colors for one display mode, either interactive or ambient, chosen
 * by the EXTRA_INTERACTIVE flag. When ConfigData says presets are in use, the list holds a single
 * entry that opens ColorListPickerActivity for the same mode. Otherwise the list holds background
 * and text entries that show the colors now saved, and a tap opens the external ColorPickActivity
 * for a result. onActivityResult maps the request code back to background or text. It then stores
 * the picked color under the key for the current mode.
 */
package watch.richface.androidwear.visor.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.jraf.android.androidwearcolorpicker.app.ColorPickActivity;

import watch.richface.androidwear.visor.R;
import watch.richface.androidwear.visor.settings.ColorSettingsItem;
import watch.richface.androidwear.visor.settings.PendingIntentSettingsItem;
import watch.richface.androidwear.visor.settings.SettingsItem;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.constants.ColorConstants;

public class ColorViewsActivity extends BaseSettingsWearableActivity {

  private static final String TAG = "ColorViewsActivity";
  /**
   * Request codes let onActivityResult tell which of the two colors the picker result belongs to.
   */
  private static final int RESULT_BG_CODE = 100;
  private static final int RESULT_TEXT_CODE = 101;

  /**
   * Selects between the INTERACTIVE and AMBIENT preference keys in every read and write below.
   */
  boolean interactiveColors;

  @Override protected void onCreate(Bundle savedInstanceState) {
    interactiveColors = getIntent().getBooleanExtra("EXTRA_INTERACTIVE", false);
    super.onCreate(savedInstanceState);
    mFirebaseAnalytics.logEvent("WEAR_COLOR_VIEW_ACTIVITY", null);
  }

  @Override public String getHeaderTitle() {
    return getString(interactiveColors ? R.string.title_settings_interactive : R.string.title_settings_ambient);
  }

  @Override public void loadSettingItems() {
    List<SettingsItem> items = new ArrayList<SettingsItem>();

    // In preset mode, free color editing is replaced by a single entry that forwards the mode flag
    // to the preset list.
    if (ConfigData.get().usePreset) {
      final Intent colorListPickerActivityIntent = new Intent(this, ColorListPickerActivity.class);
      colorListPickerActivityIntent.putExtra("EXTRA_INTERACTIVE", interactiveColors);
      // The list entry carries the same preset key that ColorListPickerActivity writes to.
      PendingIntentSettingsItem bgColorItem = new PendingIntentSettingsItem(
          R.drawable.ic_none,
          getString(R.string.title_settings_bg_color),
          PendingIntent.getActivity(this, 0, colorListPickerActivityIntent,
              PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE),
          interactiveColors ? "PRESET_INTERACTIVE_COLOR" : "PRESET_AMBIENT_COLOR"
      );
      items.add(bgColorItem);
    } else {
      final Intent colorPickActivityIntent =
          new Intent(this, ColorPickActivity.class)
              .putExtra("EXTRA_INTERACTIVE", interactiveColors);
      // The prefKey "BG_COLOR_TYPE" only tells onItemClicked which request code to use. The shown
      // color is the saved value, or the ColorConstants default for that key if nothing is saved
      // yet.
      ColorSettingsItem bgColorItem = new ColorSettingsItem(
          R.drawable.ic_none,
          getString(R.string.title_settings_bg_color),
          "BG_COLOR_TYPE",
          PreferencesUtil.getPrefs(this, interactiveColors ?
              "BG_INTERACTIVE_COLOR" :
              "BG_AMBIENT_COLOR", ColorConstants.getInstance()
              .getColorByKey(this, interactiveColors ? "BG_INTERACTIVE_COLOR" : "BG_AMBIENT_COLOR")),
          R.string.title_settings_bg_color,
          0
      );
      items.add(bgColorItem);

      // Same as the background entry but for text. "TEXT_COLOR_TYPE" maps to RESULT_TEXT_CODE on
      // click.
      ColorSettingsItem textColorItem = new ColorSettingsItem(
          R.drawable.ic_none,
          getString(R.string.title_settings_text_color),
          "TEXT_COLOR_TYPE",
          PreferencesUtil.getPrefs(this, interactiveColors ?
              "TEXT_INTERACTIVE_COLOR" :
              "TEXT_AMBIENT_COLOR", ColorConstants.getInstance()
              .getColorByKey(this, interactiveColors ? "TEXT_INTERACTIVE_COLOR" : "TEXT_AMBIENT_COLOR")),
          R.string.title_settings_text_color,
          0
      );
      items.add(textColorItem);
    }

    setSettingsItems(items);
  }

  @Override public void onItemClicked(SettingsItem settingsItem) {
    if (settingsItem instanceof ColorSettingsItem) {
      ColorSettingsItem colorSettingsItem = (ColorSettingsItem) settingsItem;
      // Starts as the background code, so a prefKey matching neither case falls back to editing
      // the background.
      int requestCode = RESULT_BG_CODE;
      switch (colorSettingsItem.prefKey) {
        case "BG_COLOR_TYPE":
          requestCode = RESULT_BG_CODE;
          break;
        case "TEXT_COLOR_TYPE":
          requestCode = RESULT_TEXT_CODE;
          break;
      }

      // The current color is passed as oldColor so the picker opens with the color now in use.
      ColorPickActivity.IntentBuilder intentBuilder = new ColorPickActivity.IntentBuilder()
          .oldColor(colorSettingsItem.colorCode);
      startActivityForResult(intentBuilder.build(this), requestCode);
    } else if (settingsItem instanceof PendingIntentSettingsItem) {
      PendingIntentSettingsItem pendingIntentSettingsItem = (PendingIntentSettingsItem) settingsItem;
      try {
        // Launches the preset list built in loadSettingItems. A cancelled PendingIntent only
        // prints a stack trace.
        pendingIntentSettingsItem.intent.send();
      } catch (PendingIntent.CanceledException e) {
        e.printStackTrace();
      }
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    Log.d(TAG, "onActivityResult() called with: requestCode = ["
        + requestCode
        + "], resultCode = ["
        + resultCode
        + "], data = ["
        + data
        + "]");
    // A result code other than RESULT_CANCELED is treated as a pick. For example, in ambient mode
    // a RESULT_TEXT_CODE result is saved under "TEXT_AMBIENT_COLOR". Unknown request codes are
    // ignored.
    switch (requestCode) {
      case RESULT_BG_CODE:
        // Returns before reading data, so backing out of the picker leaves the saved color
        // unchanged.
        if (RESULT_CANCELED == resultCode) {
          return;
        }

        int pickedColor = ColorPickActivity.getPickedColor(data);

        PreferencesUtil.savePrefs(
            this,
            interactiveColors ? "BG_INTERACTIVE_COLOR" : "BG_AMBIENT_COLOR",
            pickedColor);

        Log.d(TAG, "pickedColor="
            + Integer.toHexString(pickedColor)
        );

        break;
      case RESULT_TEXT_CODE:
        if (RESULT_CANCELED == resultCode) {
          return;
        }

        pickedColor = ColorPickActivity.getPickedColor(data);
        PreferencesUtil.savePrefs(
            this,
            interactiveColors ? "TEXT_INTERACTIVE_COLOR" : "TEXT_AMBIENT_COLOR",
            pickedColor);

        Log.d(TAG, "pickedColor="
            + Integer.toHexString(pickedColor)
        );

        break;
    }
  }

  @Override public int getLayoutId() {
    return R.layout.activity_settings;
  }

  @Override protected boolean loadItemsOnCreateView() {
    return false;
  }
}
