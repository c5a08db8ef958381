/*
 * Tests the premium screen's purchase flow. setUp clears recorded sends and turns usePremium off.
 * openAndBuy opens the screen, runs the main looper, checks that a false BUY_PREMIUM is stored,
 * and taps a payment view. Without ShadowIapConnector, the first test expects a "not available"
 * toast and nothing changed. The second test adds that shadow in its own @Config and expects the
 * purchase to be stored, sent to the phone on SETTINGS_DATA_PATH, reflected in ConfigData, and the
 * screen closed.
 */
package watch.richface.androidwear.visor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static watch.richface.androidwear.visor.activity.ScreenTestSupport.sentOn;
import static watch.richface.androidwear.visor.activity.ScreenTestSupport.tap;

import android.app.Application;
import android.os.Looper;

import com.google.android.gms.wearable.DataMap;
import com.limurse.iap.ShadowIapConnector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import watch.richface.androidwear.visor.R;
import watch.richface.shared.connection.ShadowWearConnectionHelper;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.constants.CommonConstants;

/** The premium screen over the billing stand-in, which never reports a purchase by itself. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWearConnectionHelper.class, instrumentedPackages = "watch.richface.shared.connection")
public class PremiumActivityTest {
    private final Application application = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowWearConnectionHelper.reset();
        // ConfigData is shared through ConfigData.get(), so the flag is reset before each test
        // rather than left from an earlier one.
        ConfigData.get().usePremium = false;
    }

    private PremiumActivity openAndBuy(int buttonId) {
        PremiumActivity screen = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        // Runs the work the screen posted while starting, so the tap meets a settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        // With a default of true, this passes only when false is actually stored, so opening the
        // screen must write BUY_PREMIUM as false.
        assertFalse(PreferencesUtil.getPrefs(application, "BUY_PREMIUM", true));
        tap(screen.findViewById(buttonId));
        return screen;
    }

    @Test
    public void opensUnpaidAndTheStoreAnswersUnpaid() {
        // The text view here and the icon in the next test are both expected to start a purchase.
        PremiumActivity screen = openAndBuy(R.id.txt_google_payment);

        assertEquals("Purchases are not available on this device", ShadowToast.getTextOfLatestToast());
        assertFalse(PreferencesUtil.getPrefs(application, "BUY_PREMIUM", true));
        assertFalse(ConfigData.get().isPremium());
        assertFalse(screen.isFinishing());
        // A failed purchase must not send anything to the phone.
        assertTrue(ShadowWearConnectionHelper.sent.isEmpty());
    }

    /**
     * Adds ShadowIapConnector and instruments com.limurse.iap so the shadow takes effect for this
     * test alone.
     */
    @Test
    @Config(shadows = {ShadowWearConnectionHelper.class, ShadowIapConnector.class},
            instrumentedPackages = {"watch.richface.shared.connection", "com.limurse.iap"})
    public void aCompletedPurchaseTurnsPremiumOnHereAndOnThePhone() {
        PremiumActivity screen = openAndBuy(R.id.img_payment_icon);

        assertTrue(PreferencesUtil.getPrefs(application, "BUY_PREMIUM", false));
        // The phone learns of the purchase from the first map sent on the settings path.
        DataMap sent = sentOn(CommonConstants.SETTINGS_DATA_PATH);
        assertNotNull(sent);
        assertTrue(sent.getBoolean("BUY_PREMIUM"));
        assertTrue(ConfigData.get().isPremium());
        assertEquals("Successfully purchased Premium. Thank You!", ShadowToast.getTextOfLatestToast());
        // The screen closes only after the purchase succeeds, unlike the first test.
        assertTrue(screen.isFinishing());
    }
}
