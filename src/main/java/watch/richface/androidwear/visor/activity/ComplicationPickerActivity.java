/*
 * Lets the user pick what one complication slot shows, from a fixed list of complication types.
 * The slot is given by three intent extras: the preference key, the position id, and the
 * complication data types the slot accepts. Tapping a type saves its name under the slot's
 * preference key. The EXTERNAL type also opens the system provider chooser for that slot. Its
 * result is handled in onActivityResult, which saves the chosen provider's name under a key
 * suffixed with the position id, then closes the screen. Other types close the screen after a
 * delay.
 */
package watch.richface.androidwear.visor.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.complications.ComplicationHelperActivity;
import android.support.wearable.complications.ComplicationProviderInfo;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.visor.R;
import watch.richface.androidwear.visor.service.CoreWatchFace;
import watch.richface.androidwear.visor.settings.EnumSettingsItem;
import watch.richface.androidwear.visor.settings.SettingsItem;
import watch.richface.androidwear.visor.util.WearDeviceUtil;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.ComplicationType;

public class ComplicationPickerActivity extends BaseSettingsWearableActivity {

  /**
   * Matched in onActivityResult to recognise the provider chooser's reply.
   */
  private static final int PROVIDER_CHOOSER_REQUEST_CODE = 1000;
  /**
   * Maps a ComplicationPosition ordinal to the types offered for that slot. It is filled in
   * onCreate before any lookup.
   */
  private final SparseArray<ComplicationType[]> complicationTypeArray =
      new SparseArray<ComplicationType[]>();
  private String complicationPositionPref;
  /**
   * Used both as the SparseArray key and as the complication id given to the provider chooser. It
   * is -1 when the extra is missing.
   */
  private int complicationPositionId;
  private int[] supportedTypes;

  public void loadComplicationTypes() {
    complicationTypeArray.put(ComplicationPosition.LEFT.ordinal(),
        getComplicationTypes(ComplicationPosition.LEFT));
    complicationTypeArray.put(ComplicationPosition.RIGHT.ordinal(),
        getComplicationTypes(ComplicationPosition.RIGHT));
  }

  private ComplicationType[] getComplicationTypes(ComplicationPosition complicationPosition) {
    ComplicationType[] typesToLoad;
    // Both branches return the Wear 2.0 list, so LEFT and RIGHT offer the same seven types.
    if (complicationPosition.ordinal() == 0) {
      typesToLoad = getComplicationTypesForWear20();
    } else {
      typesToLoad = getComplicationTypesForWear20();
    }

    return typesToLoad;
  }

  /**
   * A new array on each call. The order here is the order shown on screen, and NONE comes last.
   */
  private ComplicationType[] getComplicationTypesForWear20() {
    return new ComplicationType[] {
        ComplicationType.EXTERNAL,
        ComplicationType.BUILT_IN_STEPS,
        ComplicationType.HEART_RATE,
        ComplicationType.WATER_COUNTER,
        ComplicationType.COFFEE_COUNTER,
        ComplicationType.CRYPTO,
        ComplicationType.NONE
    };
  }

  private ComplicationType[] getComplicationTypesForWearTop20() {
    return new ComplicationType[] {
        ComplicationType.EXTERNAL,
        ComplicationType.WEATHER,
        ComplicationType.PHONE_BATTERY,
        ComplicationType.BUILT_IN_STEPS,
        ComplicationType.HEART_RATE,
        ComplicationType.WATER_COUNTER,
        ComplicationType.COFFEE_COUNTER,
        ComplicationType.CRYPTO,
        ComplicationType.NONE
    };
  }

  /**
   * The types and extras are loaded before super.onCreate, so they are ready if the base class
   * builds the list during creation.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    loadComplicationTypes();
    complicationPositionPref = getIntent().getStringExtra("EXTRA_COMPLICATION_POSITION_PREF");
    complicationPositionId = getIntent().getIntExtra("EXTRA_COMPLICATION_POSITION_ID", -1);
    supportedTypes = getIntent().getIntArrayExtra("EXTRA_COMPLICATION_SUPPORTED_TYPES");
    super.onCreate(savedInstanceState);
    mFirebaseAnalytics.logEvent("WEAR_COMPLICATION_PICK_ACTIVITY", null);
  }

  @Override public String getHeaderTitle() {
    return getString(R.string.title_settings_complication_choose);
  }

  @Override public void loadSettingItems() {
    List<SettingsItem> items = new ArrayList<SettingsItem>();

    // ComplicationsActivity sends ComplicationPosition ordinals as the position id, which matches
    // the keys used in loadComplicationTypes.
    ComplicationType[] types = complicationTypeArray.get(complicationPositionId);
    for (ComplicationType complicationType : types) {
      // Hide Wear2.0 provider option for non wear2 devices
      if (ComplicationType.EXTERNAL.equals(complicationType)) {
        if (!WearDeviceUtil.isWear2()) {
          continue;
        }
      }
      // Every item carries the slot's preference key, so whichever type is tapped overwrites the
      // same preference.
      EnumSettingsItem enumSettingsItem = new EnumSettingsItem(
          complicationType.getIconId(),
          getString(complicationType.getResourceId()),
          complicationType,
          complicationPositionPref
      );
      items.add(enumSettingsItem);
    }

    setSettingsItems(items);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Other request codes and any non-OK result are ignored, and the screen stays open.
    if (requestCode == PROVIDER_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {
      final ComplicationProviderInfo complicationProviderInfo =
          data.getParcelableExtra("android.support.wearable.complications.EXTRA_PROVIDER_INFO");
      Log.d("BaseSettingsWActivity", "Selected Provider: " + complicationProviderInfo);
      Log.d("BaseSettingsWActivity", "complicationPositionId: " + complicationPositionId);

      // A null provider stores the NONE type's label, so the saved name always holds some text.
      if (complicationProviderInfo != null) {
        PreferencesUtil.savePrefs(
            this,
            "EXTRA_COMPLICATION_PROVIDER_NAME_" + complicationPositionId,
            complicationProviderInfo.providerName);
      } else {
        PreferencesUtil.savePrefs(
            this,
            "EXTRA_COMPLICATION_PROVIDER_NAME_" + complicationPositionId,
            getString(ComplicationType.NONE.getResourceId()));
      }
      finish();
    }
  }

  @Override public void onItemClicked(SettingsItem settingsItem) {
    if (settingsItem instanceof EnumSettingsItem) {
      EnumSettingsItem enumSettingsItem = (EnumSettingsItem) settingsItem;
      Log.d("BaseSettingsWActivity",
          "onItemClicked() called with: settingsItem = [" + enumSettingsItem.prefKey + "]");
      // The type's name is saved before branching, so choosing EXTERNAL is recorded even if the
      // chooser is then cancelled.
      PreferencesUtil.savePrefs(
          this,
          enumSettingsItem.prefKey,
          enumSettingsItem.anEnum.toString()
      );

      if (enumSettingsItem.anEnum instanceof ComplicationType) {
        ComplicationType complicationType = (ComplicationType) enumSettingsItem.anEnum;
        if (ComplicationType.EXTERNAL.equals(complicationType)) {
          ComponentName watchFace =
              new ComponentName(getApplicationContext(), CoreWatchFace.class);
          // The chooser is bound to CoreWatchFace, uses the position id as the complication id,
          // and is limited to the supported types passed in by the caller.
          Intent helperIntent =
              ComplicationHelperActivity.createProviderChooserHelperIntent(getApplicationContext(),
                  watchFace, complicationPositionId, supportedTypes);
          // This path does not finish here; onActivityResult finishes after an OK result.
          startActivityForResult(helperIntent, PROVIDER_CHOOSER_REQUEST_CODE);
        } else {
          finishWithDelay();
        }
      }
    }
  }

  @Override public int getLayoutId() {
    return R.layout.activity_settings;
  }
}
