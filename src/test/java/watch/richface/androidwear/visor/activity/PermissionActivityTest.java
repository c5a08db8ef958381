/*
 * Covers the location permission screen. setUp opens it, keeps the permission request it made, and
 * consumes the system dialog start, so later getNextStartedActivity calls see only the screen's
 * own starts. fusedProviderAnswers swaps the screen's fusedLocationClient for a proxy that answers
 * getLastLocation. answer feeds one result for every permission into onRequestPermissionsResult
 * and then runs the main looper. The outcomes checked are: a known location is saved and weather
 * is requested; no location leads through NoFoundLocationInfoActivity to WeatherLocationActivity;
 * a denial leaves everything as it was.
 */
package watch.richface.androidwear.visor.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static watch.richface.androidwear.visor.activity.ScreenTestSupport.sentOn;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.Tasks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import watch.richface.androidwear.visor.R;
import watch.richface.shared.connection.ShadowWearConnectionHelper;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.constants.CommonConstants;

/** The location permission screen and, when no location is known, the screen it leads to. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWearConnectionHelper.class, instrumentedPackages = "watch.richface.shared.connection")
public class PermissionActivityTest {
    private final Application application = RuntimeEnvironment.getApplication();
    private PermissionActivity screen;
    /**
     * Captured in setUp; answer reuses its request code and permission list so the screen
     * recognises the reply.
     */
    private PermissionsRequest request;

    @Before
    public void setUp() {
        // Clears sends recorded by earlier tests, so sentOn and the empty check see only this
        // test's sends.
        ShadowWearConnectionHelper.reset();
        screen = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        request = shadowOf(screen).getLastRequestedPermission();
        // Consumes the dialog start so later lookups return the screen's own next activity.
        shadowOf(screen).getNextStartedActivity(); // the system's permission dialog
    }

    /**
     * The fused location provider needs Google Play services; the test gives the screen the
     * provider's answer (its last location, or none) as the host would.
     */
    private void fusedProviderAnswers(Location lastLocation) {
        // Only the no-argument getLastLocation is answered; any other call throws, so new use of
        // the client shows up as a failing test.
        Object client = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{FusedLocationProviderClient.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getLastLocation") && args == null) {
                        // Tasks.forResult hands back a task that has already completed with the
                        // given location, or with null.
                        return Tasks.forResult(lastLocation);
                    }
                    throw new UnsupportedOperationException(method.getName());
                });
        // The string must match the screen's field name, and the swap must come before answer,
        // because answer triggers the lookup.
        ReflectionHelpers.setField(screen, "fusedLocationClient", client);
    }

    private void answer(int result) {
        // Every requested permission gets the same result; with the four permissions requested and
        // a grant, the array is {0, 0, 0, 0}.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Granting in the application shadow too keeps direct permission checks in agreement
            // with the results array.
            shadowOf(application).grantPermissions(request.requestedPermissions);
        }
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // Idling runs the work the screen posted while handling the result, so the assertions see
        // its outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void grantedStoresTheLocationAndAsksForWeather() {
        // assertArrayEquals is order-sensitive, so the screen must request the permissions in
        // exactly this order.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.BODY_SENSORS}, request.requestedPermissions);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.8566);
        fix.setLongitude(2.3522);
        fix.setTime(System.currentTimeMillis());
        // First launch: only the fused provider knows where the watch is.
        fusedProviderAnswers(fix);

        answer(PackageManager.PERMISSION_GRANTED);

        // The coordinates are stored as floats, which cannot hold 48.8566 exactly, hence the
        // 0.0001 tolerance.
        assertEquals(48.8566f, PreferencesUtil.getPrefs(application, "LATITUDE", 0f), 0.0001f);
        assertEquals(2.3522f, PreferencesUtil.getPrefs(application, "LONGITUDE", 0f), 0.0001f);
        assertNotNull(sentOn(CommonConstants.REQUEST_WEATHER_PATH));
        // A known location means no further screen is started, only the finish.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void grantedWithoutAnyLocationLeadsToManualLocationEntry() {
        // A null last location stands for a watch whose position is not known.
        fusedProviderAnswers(null);

        answer(PackageManager.PERMISSION_GRANTED);

        Intent noLocation = shadowOf(screen).getNextStartedActivity();
        assertEquals(NoFoundLocationInfoActivity.class.getName(), noLocation.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // Nothing is saved under LATITUDE when no location was found.
        assertFalse(PreferencesUtil.getSharedPreferences(application).contains("LATITUDE"));

        // The received intent is passed on so the info screen starts exactly as the permission
        // screen asked.
        NoFoundLocationInfoActivity info = Robolectric.buildActivity(NoFoundLocationInfoActivity.class, noLocation).setup().get();
        info.findViewById(R.id.lbl_set_location_manually).performClick();
        assertEquals(WeatherLocationActivity.class.getName(),
                shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertTrue(info.isFinishing());
    }

    @Test
    public void deniedStays() {
        // On denial nothing is granted in the shadow, and the screen must neither finish, start a
        // screen nor send.
        answer(PackageManager.PERMISSION_DENIED);

        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(ShadowWearConnectionHelper.sent.isEmpty());
    }
}
