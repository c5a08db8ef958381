/*
 * Runs the crypto update service end to end against a local OutsideServers instance that serves
 * preset prices. The service reads the two chosen coins and the currency from preferences, fetches
 * their prices, stores them in ConfigData and sends them on "/visor_wear_crypto_data", where the
 * shadowed connection helper records them. setUp points the API base URL preference at the local
 * server, so no real endpoint is reached. The success test waits on the recorded send; the failure
 * test waits for an error log instead, because nothing is sent then.
 */
package watch.richface.shared.crypto.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.wearable.DataMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.math.BigDecimal;

import server.OutsideServers;
import watch.richface.shared.connection.ShadowWearConnectionHelper;
import watch.richface.shared.crypto.service.model.CryptoHolderData;
import watch.richface.shared.http.RetrofitHttpUtil;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.GsonUtil;

/** Crypto update: prices of the two chosen coins in the chosen currency. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWearConnectionHelper.class, instrumentedPackages = "watch.richface.shared.connection")
public class CryptoUpdateServiceTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own server and its own
     * price table.
     */
    private final OutsideServers server = new OutsideServers();
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Only BTC prices are preset here. With the default pair of BTC and ETH in USD, ETH has no
        // price, which the second test relies on.
        server.setPrice("BTC", "USD", new BigDecimal("43000.10"));
        server.setPrice("BTC", "EUR", new BigDecimal("40123.45"));
        server.start();
        // Saved after start so that the service's HTTP client targets the running local server.
        PreferencesUtil.savePrefs(context, RetrofitHttpUtil.KEY_RICHFACE_API_URL, server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pricesOfBothCoinsReachConfigDataAndTheWatch() throws Exception {
        server.setPrice("ETH", "EUR", new BigDecimal("2100.5"));
        // ETH is first and BTC second, so the checks below also prove the order is kept. BTC must
        // come back at its EUR price 40123.45, not the USD 43000.10.
        PreferencesUtil.savePrefs(context, "CRYPTO_POSITION_1", "ETH");
        PreferencesUtil.savePrefs(context, "CRYPTO_POSITION_2", "BTC");
        PreferencesUtil.savePrefs(context, "CRYPTO_CURRENCY", "EUR");

        CryptoUpdateService.startService();

        // The service works asynchronously, so await blocks for up to 10 000 ms until a DataMap is
        // recorded on this path.
        DataMap sent = ShadowWearConnectionHelper.await("/visor_wear_crypto_data", 10_000);
        CryptoHolderData holder = ConfigData.get().cryptoHolderData;
        assertEquals("ETH", holder.cryptoDataOne.getSymbol());
        assertEquals("EUR", holder.cryptoDataOne.getCurrency());
        // compareTo is used because BigDecimal.equals also compares scale, so 2100.5 and 2100.50
        // would not be equal.
        assertEquals(0, new BigDecimal("2100.5").compareTo(holder.cryptoDataOne.getLastValue()));
        assertEquals("BTC", holder.cryptoDataTwo.getSymbol());
        assertEquals(0, new BigDecimal("40123.45").compareTo(holder.cryptoDataTwo.getLastValue()));
        // The watch copy travels as JSON under CRYPTO_DATA and is parsed back to check it matches
        // ConfigData.
        CryptoHolderData sentHolder = GsonUtil.getObject(sent.getString("CRYPTO_DATA"), CryptoHolderData.class);
        assertEquals("ETH", sentHolder.cryptoDataOne.getSymbol());
        assertEquals(0, new BigDecimal("40123.45").compareTo(sentHolder.cryptoDataTwo.getLastValue()));
    }

    @Test
    public void aCoinWithoutPriceSendsNothing() throws Exception {
        // Defaults: BTC and ETH in USD; the server has no ETH price.
        CryptoUpdateService.startService();

        // A failed fetch sends nothing to await, so the test polls every 20 ms for up to 10 s
        // until an error is logged.
        long end = System.currentTimeMillis() + 10_000;
        while (!failed() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(failed());
        assertTrue(ShadowWearConnectionHelper.sent.isEmpty());
        // cryptoDataOne is BTC by default, and BTC has a price, so this shows that one missing
        // price keeps the other coin from being stored as well.
        assertNull(ConfigData.get().cryptoHolderData.cryptoDataOne);
    }

    private static boolean failed() {
        // Any ERROR entry under the service's tag in Robolectric's ShadowLog counts as a failure.
        return ShadowLog.getLogsForTag("CryptoUpdateService").stream().anyMatch(log -> log.type == Log.ERROR);
    }
}
