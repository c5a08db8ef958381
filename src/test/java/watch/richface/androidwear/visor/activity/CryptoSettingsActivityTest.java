/*
 * Checks the premium crypto settings screen: its three rows, the picker each row opens, and that a
 * pick both stores the choice and triggers a price update sent to the watch. The second test
 * points the API base URL preference at a local OutsideServers instance seeded with prices. It
 * then reads what was sent from ShadowWearConnectionHelper's static record, which the class's
 * Config installs for the connection package. That record is shared static state, so it is reset
 * between the two picks to keep the second check on the second update.
 */
package watch.richface.androidwear.visor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static watch.richface.androidwear.visor.activity.SettingsScreens.open;
import static watch.richface.androidwear.visor.activity.SettingsScreens.opened;
import static watch.richface.androidwear.visor.activity.SettingsScreens.rows;
import static watch.richface.androidwear.visor.activity.SettingsScreens.tap;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.Arrays;

import server.OutsideServers;
import watch.richface.shared.connection.ShadowWearConnectionHelper;
import watch.richface.shared.http.RetrofitHttpUtil;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.constants.CommonConstants;

/** The crypto settings (premium) and their pickers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWearConnectionHelper.class, instrumentedPackages = "watch.richface.shared.connection")
public class CryptoSettingsActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Started only by the test that needs prices; tearDown stops it after each test.
     */
    private final OutsideServers server = new OutsideServers();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eachRowOpensItsPickerWithItsKey() {
        // Sets the premium flag on the ConfigData singleton before Settings is opened, so the
        // screens are built with premium on.
        ConfigData.get().usePremium = true;
        SettingsActivity settings = open(SettingsActivity.class);
        tap(settings, "Crypto");
        CryptoSettingsActivity crypto = opened(CryptoSettingsActivity.class);
        // Rows read as "label: value", with the defaults BTC, ETH and USD.
        assertEquals(Arrays.asList("First coin: Bitcoin (BTC)", "Second coin: Ethereum (ETH)",
                "Currency: US dollar (USD)"), rows(crypto));

        tap(crypto, "First coin");
        // Each picker receives the preference key it edits. The two coin rows share one picker
        // class and differ only in that key.
        assertEquals("CRYPTO_POSITION_1", opened(CryptoPickerActivity.class).cryptoPosition);
        tap(crypto, "Second coin");
        assertEquals("CRYPTO_POSITION_2", opened(CryptoPickerActivity.class).cryptoPosition);
        tap(crypto, "Currency");
        assertEquals("CRYPTO_CURRENCY", opened(CryptoCurrencyPickerActivity.class).prefKey);
    }

    @Test
    public void aPickStoresTheNameAndStartsTheCryptoUpdate() throws Exception {
        // Prices are seeded per coin and currency pair, and only EUR pairs are given because the
        // currency is switched to EUR first.
        server.setPrice("ETH", "EUR", new BigDecimal("2100.5"));
        server.setPrice("BTC", "EUR", new BigDecimal("40123.45"));
        server.start();
        // Redirects the app's API base URL to the local server before the screen opens, so the
        // update it triggers reaches the seeded prices.
        PreferencesUtil.savePrefs(context, RetrofitHttpUtil.KEY_RICHFACE_API_URL, server.getBaseUrl());
        CryptoSettingsActivity crypto = open(CryptoSettingsActivity.class);

        tap(crypto, "Currency");
        CryptoCurrencyPickerActivity currencies = opened(CryptoCurrencyPickerActivity.class);
        tap(currencies, "Euro (EUR)");
        assertEquals("EUR", PreferencesUtil.getPrefs(context, "CRYPTO_CURRENCY", ""));
        assertTrue(currencies.isFinishing());
        // After EUR is chosen the first coin is still BTC, so the sent crypto data carries the
        // seeded BTC/EUR price 40123.45.
        assertTrue(pricesSent().contains("40123.45"));

        // Clears the record so that pricesSent returns the update triggered by the coin pick
        // rather than the one from the currency pick.
        ShadowWearConnectionHelper.reset();
        tap(crypto, "First coin");
        CryptoPickerActivity coins = opened(CryptoPickerActivity.class);
        tap(coins, "Ethereum (ETH)");
        assertEquals("ETH", PreferencesUtil.getPrefs(context, "CRYPTO_POSITION_1", ""));
        assertTrue(coins.isFinishing());
        // The crypto screen, still open beneath the finished picker, shows the new first coin in
        // its first row.
        assertEquals("First coin: Ethereum (ETH)", rows(crypto).get(0));
        assertTrue(pricesSent().contains("2100.5"));
    }

    /** @return the prices the crypto update sent to the watch */
    private static String pricesSent() throws InterruptedException {
        // waitFor polls until some message on the crypto data path has been recorded, since the
        // update is not complete when the tap returns.
        SettingsScreens.waitFor("the crypto update", () -> ShadowWearConnectionHelper.sent.stream()
                .anyMatch(sent -> CommonConstants.CRYPTO_DATA_PATH.equals(sent.path)));
        // Returns the crypto data string of the first matching message, which after a reset is the
        // earliest sent since.
        return ShadowWearConnectionHelper.sent.stream().filter(sent -> CommonConstants.CRYPTO_DATA_PATH.equals(sent.path))
                .findFirst().get().dataMap.getString(CommonConstants.KEY_CRYPTO_DATA);
    }
}
