/*
 * Puts a sticky battery broadcast in place, calls the service's static entry points and watches
 * the shadow connection helper for what reaches the phone-battery path. The first test starts
 * periodic sending twice and expects a single message carrying the level as a percent. The second
 * sends with no battery broadcast present and expects nothing to be sent.
 */
package watch.richface.androidwear.visor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.google.android.gms.wearable.DataMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import watch.richface.shared.connection.ShadowWearConnectionHelper;
import watch.richface.shared.settings.constants.CommonConstants;
import watch.richface.shared.settings.constants.WatchConstants;

/**
 * The phone sends its battery level, read from the system's sticky battery broadcast, to the watch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWearConnectionHelper.class, instrumentedPackages = "watch.richface.shared.connection")
public class BatteryStatusServiceTest {

    @Test
    public void batteryLevelIsSentAtOnceAndScheduledOnlyOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Level 150 on a scale of 200 must arrive as 75, so the level is sent as a percent, not as
        // the raw value.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 150).putExtra(BatteryManager.EXTRA_SCALE, 200));

        BatteryStatusService.startPeriodic(context);
        // A second start must neither add a second schedule nor send a second time.
        BatteryStatusService.startPeriodic(context);

        DataMap sent = ShadowWearConnectionHelper.await(CommonConstants.PHONE_BATTERY_PATH, 10_000);
        assertNotNull(sent);
        assertEquals(75, sent.getInt(WatchConstants.KEY_PHONE_BATTERY_LEVEL));
        // The 300 ms pause gives any duplicate send time to show up before the message count is
        // checked.
        Thread.sleep(300);
        assertEquals(1, ShadowWearConnectionHelper.sent.size());
    }

    @Test
    public void nothingIsSentWithoutBatteryStatus() {
        BatteryStatusService.sendBatteryLevel(RuntimeEnvironment.getApplication());

        assertTrue(ShadowWearConnectionHelper.sent.isEmpty());
    }
}
