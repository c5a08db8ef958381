/*
 * Tests JobTrigger's rate limits by moving Robolectric's clock: SystemClock.setCurrentTimeMillis
 * sets the time the instrumented package reads from System.currentTimeMillis. setUp starts the
 * clock one day in and, in ConfigData, sets weather and crypto to hourly and heart rate to ten
 * minutes before getting the trigger. A shouldTrigger call that passes blocks the same check until
 * its interval has run out. Weather adds a retry rule: it passes again every 20 minutes until an
 * update is stamped, for up to three retries.
 */
package watch.richface.shared.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import watch.richface.shared.settings.ConfigData;

/** JobTrigger's throttles, on Robolectric's clock (System.currentTimeMillis is intercepted). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "watch.richface.shared.util")
public class JobTriggerTest {
    private JobTrigger trigger;
    private long now = Duration.ofDays(1).toMillis();

    @Before
    public void setUp() {
        // The clock and intervals are set before get(), so the trigger sees them from its first
        // check.
        SystemClock.setCurrentTimeMillis(now);
        ConfigData.get().weatherUpdateTime = "HOUR_1";
        ConfigData.get().cryptoUpdateTime = "HOUR_1";
        ConfigData.get().heartRateUpdateTime = "MIN_10";
        trigger = JobTrigger.get();
    }

    @After
    public void tearDown() {
        trigger.onDestroy();
    }

    private void advance(Duration duration) {
        // now mirrors the fake clock; each advance adds to it and sets the clock again.
        now += duration.toMillis();
        SystemClock.setCurrentTimeMillis(now);
    }

    @Test
    public void eachThrottlePassesOncePerInterval() {
        assertTrue(trigger.shouldTriggerGoogleFitRequest());
        assertTrue(trigger.shouldTriggerBatteryRequest());
        assertTrue(trigger.shouldTriggerCryptoRequest());
        assertTrue(trigger.shouldTriggerAutoHeartRateRequest());
        assertFalse(trigger.shouldTriggerGoogleFitRequest());
        assertFalse(trigger.shouldTriggerBatteryRequest());
        assertFalse(trigger.shouldTriggerCryptoRequest());
        assertFalse(trigger.shouldTriggerAutoHeartRateRequest());

        // After 11 minutes, Fit, battery and the 10-minute heart rate check pass again, but the
        // hourly crypto check does not. A further 50 minutes makes 61, and then crypto passes.
        advance(Duration.ofMinutes(11));
        assertTrue(trigger.shouldTriggerGoogleFitRequest());
        assertTrue(trigger.shouldTriggerBatteryRequest());
        assertTrue(trigger.shouldTriggerAutoHeartRateRequest());
        assertFalse(trigger.shouldTriggerCryptoRequest());
        advance(Duration.ofMinutes(50));
        assertTrue(trigger.shouldTriggerCryptoRequest());

        // Heart rate: a reading stamped now holds the next check back.
        trigger.setLastHeartRateUpdateTimeNow();
        assertFalse(trigger.shouldTriggerAutoHeartRateRequest());
        // Stamping Fit now and then moving 9 minutes keeps Fit blocked, so its interval is longer
        // than 9 minutes.
        trigger.setLastGoogleFitUpdateTimeNow();
        advance(Duration.ofMinutes(9));
        assertFalse(trigger.shouldTriggerGoogleFitRequest());
    }

    @Test
    public void weatherRetriesEveryTwentyMinutesUntilAnUpdateArrives() {
        assertTrue(trigger.shouldTriggerWeatherRequest());
        // 19 minutes after the first pass is still blocked, and 21 minutes passes: with no update,
        // weather retries after 20 minutes instead of the hour.
        advance(Duration.ofMinutes(19));
        assertFalse(trigger.shouldTriggerWeatherRequest());
        advance(Duration.ofMinutes(2));
        assertTrue(trigger.shouldTriggerWeatherRequest());

        // An update resets the retries: the configured hour applies again.
        trigger.setLastWeatherUpdateTimeNow();
        // After an update is stamped, 21 minutes is blocked and 61 minutes passes, so the hourly
        // setting applies again.
        advance(Duration.ofMinutes(21));
        assertFalse(trigger.shouldTriggerWeatherRequest());
        advance(Duration.ofMinutes(40));
        assertTrue(trigger.shouldTriggerWeatherRequest());
    }

    @Test
    public void weatherGivesUpRetryingAfterThreeRetries() {
        assertTrue(trigger.shouldTriggerWeatherRequest());
        // The first pass at 0 plus three retries at 21, 42 and 63 minutes all pass. The fourth, at
        // 84 minutes, is refused. At 124 minutes, 61 since the last pass, the hourly interval lets
        // weather through again.
        for (int retry = 0; retry < 3; retry++) {
            advance(Duration.ofMinutes(21));
            assertTrue(trigger.shouldTriggerWeatherRequest());
        }
        advance(Duration.ofMinutes(21));
        assertFalse(trigger.shouldTriggerWeatherRequest());
        advance(Duration.ofMinutes(40));
        assertTrue(trigger.shouldTriggerWeatherRequest());
    }
}
