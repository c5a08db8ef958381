/*
 * Checks two single-permission screens with one shared routine. Each screen is opened and must
 * request exactly its own permission. It must stay open after a denial and finish after a grant,
 * with both answers sent through onRequestPermissionsResult using the request's own code.
 */
package watch.richface.androidwear.visor.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

/** The steps (activity recognition) and heart rate (body sensors) permission screens. */
@RunWith(RobolectricTestRunner.class)
public class SensorPermissionActivitiesTest {

    /** Asks for the one permission; a denial keeps the screen, a grant closes it. */
    private static void deniedStaysGrantedCloses(Class<? extends Activity> screenClass, String permission) {
        Activity screen = Robolectric.buildActivity(screenClass).setup().get();
        PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // The screen must ask for this one permission alone; a second entry would fail the
        // comparison.
        assertArrayEquals(new String[]{permission}, request.requestedPermissions);

        // The denial goes first, because after a grant the screen would already be finishing and
        // the check that follows would prove nothing.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(screen.isFinishing());

        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The grant is answered on the same screen instance that just stayed open after the
        // denial.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void stepsPermission() {
        // The steps screen maps to ACTIVITY_RECOGNITION.
        deniedStaysGrantedCloses(StepsPermissionActivity.class, Manifest.permission.ACTIVITY_RECOGNITION);
    }

    @Test
    public void bodySensorPermission() {
        // The heart rate screen maps to BODY_SENSORS.
        deniedStaysGrantedCloses(BodySensorPermissionActivity.class, Manifest.permission.BODY_SENSORS);
    }
}
