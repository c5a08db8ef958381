/*
 * Launches the splash screen through Robolectric's activity controller and advances the main
 * looper to exact moments after launch, checking what the screen has done at each boundary. The
 * first test marks a first use without location permission. It expects the first-use flag cleared
 * at once, nothing started at 1999 ms, and the permission screen started in a new task, with the
 * splash finishing, at 2000 ms. The second test grants location and expects the splash only to
 * finish at 5000 ms, not before, and to start nothing. Each test records the launch time before
 * building the activity, so runUntil measures from that moment.
 */
package watch.richface.androidwear.visor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;

/** The watch app's launcher. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * Uptime in ms, read just before the activity is built; runUntil counts its offsets from here,
     * so each test must set it first.
     */
    private long launched;

    /** Runs the main thread up to that long after the launch (drawing the splash moves the clock too). */
    private void runUntil(long millisAfterLaunch) {
        // The idle length is the target time minus the uptime now, so time already spent drawing
        // is not counted twice: launched at 1000 and now at 1040, a target of 2000 idles 1960 ms
        // more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(launched + millisAfterLaunch - SystemClock.uptimeMillis()));
    }

    @Test
    public void firstLaunchWithoutLocationPermissionOpensThePermissionScreenAfterTwoSeconds() {
        PreferencesUtil.savePrefs(application, "FIRST_USE", true);
        launched = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertFalse(PreferencesUtil.getPrefs(application, "FIRST_USE", true));
        // Stopping 1 ms short of the two-second mark checks the boundary from below before the
        // next step checks it from above.
        runUntil(1999);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        // The billing restore has run by now, through the stand-in: nothing owned.
        assertFalse(ConfigData.get().isPremium());

        runUntil(2000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withLocationPermissionItClosesAfterFiveSeconds() {
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        launched = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        runUntil(4999);
        assertFalse(splash.isFinishing());
        runUntil(5000);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
