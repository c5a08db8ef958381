/*
 * Shows a list of preset colors and saves the one tapped as the preset for either interactive or
 * ambient mode. The EXTRA_INTERACTIVE intent flag picks the mode once in onCreate.
 * loadSettingItems builds one item per PresetColor and tags each with the matching preference key.
 * onItemClicked writes the chosen preset's ordinal both to the shared ConfigData instance and to
 * preferences, then closes the screen.
 */
package watch.richface.androidwear.visor.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.visor.R;
import watch.richface.androidwear.visor.settings.ColorSettingsItem;
import watch.richface.androidwear.visor.settings.SettingsItem;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.PresetColor;

public class ColorListPickerActivity extends BaseSettingsWearableActivity
    implements SharedPreferences.OnSharedPreferenceChangeListener {

  /**
   * Chooses the target for every write: true means the interactive preset, false (also the default
   * when the extra is missing) means the ambient preset.
   */
  boolean interactiveColors;

  @Override protected void onCreate(Bundle savedInstanceState) {
    // Read before super.onCreate, so the flag is already set if the base class builds the list
    // during its own creation.
    interactiveColors = getIntent().getBooleanExtra("EXTRA_INTERACTIVE", false);
    super.onCreate(savedInstanceState);
    mFirebaseAnalytics.logEvent("WEAR_COLOR_PICKER_ACTIVITY", null);
  }

  @Override public String getHeaderTitle() {
    return getString(R.string.title_settings_background_colors);
  }

  @Override public void loadSettingItems() {
    List<SettingsItem> items = new ArrayList<SettingsItem>();
    ColorSettingsItem colorSettingsItem;
    for (PresetColor presetColor : PresetColor.values()) {
      // The preference key depends only on the mode, so every item in one list shares it. The
      // preset's ordinal goes in as the last argument.
      colorSettingsItem = new ColorSettingsItem(
          R.drawable.ic_none,
          getString(presetColor.getResourceId()),
          interactiveColors ? "PRESET_INTERACTIVE_COLOR" : "PRESET_AMBIENT_COLOR",
          presetColor.getColorId(),
          presetColor.getResourceId(),
          presetColor.ordinal()
      );
      items.add(colorSettingsItem);
    }

    setSettingsItems(items);
  }

  @Override public void onItemClicked(SettingsItem settingsItem) {
    if (settingsItem instanceof ColorSettingsItem) {
      ColorSettingsItem colorSettingsItem = (ColorSettingsItem) settingsItem;
      // The ordinal, not the enum's name, is what gets stored in both ConfigData and preferences.
      final PresetColor presetColor = PresetColor.getPresetColorById(colorSettingsItem.enumOrderId);
      if (interactiveColors) {
        ConfigData.get().presetId = presetColor.ordinal();
      } else {
        ConfigData.get().presetAmbientId = presetColor.ordinal();
      }

      // prefKey is the key chosen in loadSettingItems, so this write targets the same slot as the
      // ConfigData field set above.
      PreferencesUtil.savePrefs(this, colorSettingsItem.prefKey, presetColor.ordinal());
      finishWithDelay();
    }
  }

  @Override public int getLayoutId() {
    return R.layout.activity_settings;
  }
}
