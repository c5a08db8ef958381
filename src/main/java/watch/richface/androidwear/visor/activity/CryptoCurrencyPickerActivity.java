/*
 * Lists every Currency and saves the tapped one under a preference key supplied by the caller
 * through the CRYPTO_CURRENCY extra. After saving, it starts CryptoUpdateService and closes the
 * screen after a delay.
 */
package watch.richface.androidwear.visor.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.visor.R;
import watch.richface.androidwear.visor.settings.EnumSettingsItem;
import watch.richface.androidwear.visor.settings.SettingsItem;
import watch.richface.shared.crypto.service.CryptoUpdateService;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.enums.Currency;

public class CryptoCurrencyPickerActivity extends BaseSettingsWearableActivity
    implements SharedPreferences.OnSharedPreferenceChangeListener {

  /**
   * The extra's value is a preference key, not a currency; it is kept in prefKey.
   */
  public final static String CRYPTO_CURRENCY = "CRYPTO_CURRENCY";
  /**
   * Read before super.onCreate and copied into every item. It is null if the caller left out the
   * extra.
   */
  String prefKey;

  @Override protected void onCreate(Bundle savedInstanceState) {
    prefKey = getIntent().getStringExtra(CRYPTO_CURRENCY);
    super.onCreate(savedInstanceState);
    mFirebaseAnalytics.logEvent("WEAR_CRYPTO_CURRENCY_PICKER_ACTIVITY", null);
  }

  @Override public String getHeaderTitle() {
    return getString(R.string.title_settings_currency);
  }

  @Override public void loadSettingItems() {
    List<SettingsItem> items = new ArrayList<SettingsItem>();

    EnumSettingsItem enumSettingsItem;
    // One item per Currency in declaration order, all sharing the same preference key.
    for (Currency currency : Currency.values()) {
      enumSettingsItem = new EnumSettingsItem(
          currency.getIconId(),
          getString(currency.getResourceId()),
          currency,
          prefKey
      );
      items.add(enumSettingsItem);
    }

    setSettingsItems(items);
  }

  @Override public void onItemClicked(SettingsItem settingsItem) {
    if (settingsItem instanceof EnumSettingsItem) {
      EnumSettingsItem enumSettingsItem = (EnumSettingsItem) settingsItem;
      Log.d("BaseSettingsWActivity",
          "onItemClicked() called with: settingsItem = [" + enumSettingsItem.prefKey + "]");
      // The enum's toString value is what gets stored, not its ordinal. The write happens before
      // the service starts, so any preference read by the service already sees the new currency.
      PreferencesUtil.savePrefs(
          this,
          enumSettingsItem.prefKey,
          enumSettingsItem.anEnum.toString()
      );
      CryptoUpdateService.startService();

      finishWithDelay();
    }
  }

  @Override public int getLayoutId() {
    return R.layout.activity_settings;
  }
}
