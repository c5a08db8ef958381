package watch.richface.androidwear.visor.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import watch.richface.androidwear.visor.R;
import watch.richface.androidwear.visor.job.WeatherUpdateJobManager;
import watch.richface.shared.location.LocationUtil;

/**
 * The watch face permission activity.
 */
public class PermissionActivity extends WearableActivity {

    /**
     * Log tag.
     */
    private static final String TAG = "PermissionActivity";

    /**
     * The permission request ID.
     */
    private static final int PERMISSION_REQUEST_READ_LOCATION = 1;

    /**
     * Assigned after the permission request starts. The result callback arrives after onCreate
     * returns, so the client is set by then.
     */
    private FusedLocationProviderClient fusedLocationClient;

    /**
     * Sets up the UI and ambient mode.
     *
     * @param savedInstanceState unused.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_face_permission);
        // The request fires as soon as the screen opens. The view argument is unused, so null is
        // passed.
        onClickEnablePermission(null);
        setAmbientEnabled();

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
    }

    /**
     * Requests the location permissions, and on Android Q and later also the activity
     * recognition and body sensor permissions.
     *
     * @param view unused view.
     */
    public void onClickEnablePermission(View view) {
        Log.d(TAG, "onClickEnablePermission()");
        // ACTIVITY_RECOGNITION is a runtime permission only from Q (API 29), so older devices ask
        // for location alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACTIVITY_RECOGNITION,
                            Manifest.permission.BODY_SENSORS
                    },
                    PERMISSION_REQUEST_READ_LOCATION);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    },
                    PERMISSION_REQUEST_READ_LOCATION);
        }
    }

    /**
     * Callback for the result from requesting permissions. This method is invoked for every call on
     * {@link #requestPermissions(String[], int)}.
     * <p>
     * <strong>Note:</strong> It is possible that the permissions request interaction
     * with the user is interrupted. In this case you will receive empty permissions
     * and results arrays which should be treated as a cancellation.
     * </p>
     *
     * @param requestCode  The request code passed in {@link #requestPermissions(String[], int)}.
     * @param permissions  The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions
     *                     which is either {PackageManager#PERMISSION_GRANTED}
     *                     or {PackageManager#PERMISSION_DENIED}. Never null.
     * @see #requestPermissions(String[], int)
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult()");
        if (requestCode == PERMISSION_REQUEST_READ_LOCATION) {
            // Only the first entry, fine location, decides. Empty arrays from a cancelled dialog,
            // or a denial, leave the screen open.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                fusedLocationClient.getLastLocation()
                    .addOnSuccessListener(this, location -> {
                        // The last known location can be null. Only a real fix is stored.
                        if (location != null) {
                            Log.d(TAG, "onRequestPermissionsResult: Got location from fused location provider: " + location);
                            LocationUtil.storeLocation(this, location);
                        }

                        // if there is no location, send user to no location info activity
                        if (LocationUtil.getBestLocation(this) == null) {
                            Intent intent = new Intent(this, NoFoundLocationInfoActivity.class);
                            startActivity(intent);
                        } else {
                            WeatherUpdateJobManager.startJobNow(this);
                        }

                        // Closed once the answer is in, whichever screen or job was started.
                        finish();
                    });
            }
        }
    }
}
