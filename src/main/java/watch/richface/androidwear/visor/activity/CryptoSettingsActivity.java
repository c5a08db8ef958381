package watch.richface.androidwear.visor.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.visor.R;
import watch.richface.androidwear.visor.settings.PendingIntentSettingsItem;
import watch.richface.androidwear.visor.settings.SettingsItem;
import watch.richface.shared.settings.constants.CryptoConstants;

/**
 * Crypto menu (premium): the two coins shown and the currency of their prices. Each row opens its
 * picker with the key the pick is stored under.
 */
public class CryptoSettingsActivity extends BaseSettingsWearableActivity {

    private static final String TAG = "CryptoSettingsActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics.logEvent("WEAR_CRYPTO_SETTINGS_ACTIVITY", null);
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_settings_crypto);
    }

    @Override
    public void loadSettingItems() {
        List<SettingsItem> settingsItems = new ArrayList<>();
        // The icons show the coins now chosen. The two coin rows open the same picker and differ
        // only in an extra, which PendingIntent matching ignores, so they need their own request
        // codes (0 and 1).
        settingsItems.add(new PendingIntentSettingsItem(CryptoConstants.getCryptoOne(this).getIconId(),
                getString(R.string.title_settings_crypto_1),
                getPickerIntent(0, CryptoPickerActivity.class, CryptoPickerActivity.CRYPTO_POSITION, "CRYPTO_POSITION_1"),
                "CRYPTO_POSITION_1"));
        settingsItems.add(new PendingIntentSettingsItem(CryptoConstants.getCryptoTwo(this).getIconId(),
                getString(R.string.title_settings_crypto_2),
                getPickerIntent(1, CryptoPickerActivity.class, CryptoPickerActivity.CRYPTO_POSITION, "CRYPTO_POSITION_2"),
                "CRYPTO_POSITION_2"));
        settingsItems.add(new PendingIntentSettingsItem(CryptoConstants.getCurrency(this).getIconId(),
                getString(R.string.title_settings_currency),
                getPickerIntent(2, CryptoCurrencyPickerActivity.class, CryptoCurrencyPickerActivity.CRYPTO_CURRENCY, "CRYPTO_CURRENCY"),
                "CRYPTO_CURRENCY"));
        setSettingsItems(settingsItems);
    }

    private PendingIntent getPickerIntent(int requestCode, Class<?> picker, String extra, String prefKey) {
        Intent intent = new Intent(this, picker).putExtra(extra, prefKey);
        return PendingIntent.getActivity(this, requestCode, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }
}
