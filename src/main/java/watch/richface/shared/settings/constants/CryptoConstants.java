/*
 * Holds defaults for the two displayed cryptocurrencies, the quote currency and the refresh
 * interval, and reads the saved choices from preferences. All four are stored as enum names
 * produced by toString. Instance methods follow the common pattern: the lazily created singleton
 * fills its default map through loadValues, and setConfigValue copies one stored string into
 * ConfigData. The static getters bypass ConfigData and turn the stored name directly into a
 * CryptoCurrency, Currency or CryptoUpdateTime value.
 */
package watch.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.CryptoCurrency;
import watch.richface.shared.settings.enums.CryptoUpdateTime;
import watch.richface.shared.settings.enums.Currency;

public class CryptoConstants extends CommonConstants {

    /**
     * =============================== CONFIG VALUES =================================
     **/

    public static final String KEY_CRYPTO_POSITION_1 = "CRYPTO_POSITION_1";
    public static final String KEY_CRYPTO_POSITION_2 = "CRYPTO_POSITION_2";
    public static final String KEY_CRYPTO_CURRENCY = "CRYPTO_CURRENCY";
    public static final String KEY_CRYPTO_UPDATE_TIME = "CRYPTO_UPDATE_TIME";

    /**
     * Public, so the static getters below can pass these as fallbacks directly.
     */
    public static final String DEFAULT_CRYPTO_POSITION_1 = CryptoCurrency.BTC.toString();
    public static final String DEFAULT_CRYPTO_POSITION_2 = CryptoCurrency.ETH.toString();
    public static final String DEFAULT_CRYPTO_CURRENCY = Currency.USD.toString();
    public static final String DEFAULT_VALUE_CRYPTO_UPDATE_TIME = CryptoUpdateTime.HOUR_1.toString();

    private static CryptoConstants instance;

    protected CryptoConstants(ArrayMap<String, Object> defaultValueMap) {
        super(defaultValueMap);
    }

    @Override
    protected void loadValues() {
        this.putKeyValue(KEY_CRYPTO_POSITION_1, DEFAULT_CRYPTO_POSITION_1);
        this.putKeyValue(KEY_CRYPTO_POSITION_2, DEFAULT_CRYPTO_POSITION_2);
        this.putKeyValue(KEY_CRYPTO_CURRENCY, DEFAULT_CRYPTO_CURRENCY);
        this.putKeyValue(KEY_CRYPTO_UPDATE_TIME, DEFAULT_VALUE_CRYPTO_UPDATE_TIME);
    }

    /**
     * An unmatched key changes nothing; getInstance() here returns this same singleton, so each
     * default comes from its map.
     */
    @Override
    public void setConfigValue(Context context, String key) {
        ConfigData configData = ConfigData.get();
        switch (key) {
            case KEY_CRYPTO_POSITION_1:
                configData.crypto1 = PreferencesUtil.getPrefs(context, KEY_CRYPTO_POSITION_1, (String) getInstance().getDefaultValue(KEY_CRYPTO_POSITION_1));
                break;
            case KEY_CRYPTO_POSITION_2:
                configData.crypto2 = PreferencesUtil.getPrefs(context, KEY_CRYPTO_POSITION_2, (String) getInstance().getDefaultValue(KEY_CRYPTO_POSITION_2));
                break;
            case KEY_CRYPTO_UPDATE_TIME:
                configData.cryptoUpdateTime = PreferencesUtil.getPrefs(context, KEY_CRYPTO_UPDATE_TIME, (String) getInstance().getDefaultValue(KEY_CRYPTO_UPDATE_TIME));
                break;
            case KEY_CRYPTO_CURRENCY:
                configData.cryptoCurrency = PreferencesUtil.getPrefs(context, KEY_CRYPTO_CURRENCY, (String) getInstance().getDefaultValue(KEY_CRYPTO_CURRENCY));
                break;
            default:
                break;
        }
    }


    /**
     * The first call creates the instance; later calls return that same object.
     */
    public static CryptoConstants getInstance() {
        if (instance == null) {
            ArrayMap<String, Object> defaultValueMap = new ArrayMap<>();
            instance = new CryptoConstants(defaultValueMap);
        }
        return instance;
    }

    /**
     * Method used for get the first crypto currency from config
     *
     * @param context Context is required for providing data
     * @return crypto currency stored at position 1
     */
    public static CryptoCurrency getCryptoOne(Context context) {
        // Example: with nothing stored under CRYPTO_POSITION_1, getPrefs returns BTC's name and
        // getCryptoByName resolves it.
        return getCrypto(context, KEY_CRYPTO_POSITION_1, DEFAULT_CRYPTO_POSITION_1);
    }

    public static CryptoCurrency getCryptoTwo(Context context) {
        return getCrypto(context, KEY_CRYPTO_POSITION_2, DEFAULT_CRYPTO_POSITION_2);
    }

    /**
     * Uses the given default directly instead of the default map, so it works with any key and
     * never touches the singleton.
     */
    public static CryptoCurrency getCrypto(Context context, String key, String defaultCrypto) {
        return CryptoCurrency.getCryptoByName(PreferencesUtil.getPrefs(context, key, defaultCrypto));
    }


    public static Currency getCurrency(Context context) {
        // Unlike getCrypto, this reads its default from the map, so the first call creates the
        // singleton.
        return Currency.getCurrencyByName(PreferencesUtil.getPrefs(context, KEY_CRYPTO_CURRENCY, (String) CryptoConstants.getInstance().getDefaultValue(KEY_CRYPTO_CURRENCY)));
    }

    public static CryptoUpdateTime getUpdateTime(Context context) {
        // Example: with nothing saved, HOUR_1's name is what getTimeByName receives.
        return CryptoUpdateTime.getTimeByName(PreferencesUtil.getPrefs(context, KEY_CRYPTO_UPDATE_TIME, (String) CryptoConstants.getInstance().getDefaultValue(KEY_CRYPTO_UPDATE_TIME)));
    }
}
