package watch.richface.androidwear.visor.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import watch.richface.androidwear.visor.R;

/**
 * Asks for BODY_SENSORS (heart rate). The watch face opens it when the permission is missing.
 * BODY_SENSORS is a runtime permission on every supported version, so it is always requested.
 */
public class BodySensorPermissionActivity extends Activity {

    private static final String TAG = "BodySensorPermActivity";
    /**
     * Tags the BODY_SENSORS request and comes back in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_BODY_SENSORS = 100002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_face_permission);
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.BODY_SENSORS},
                PERMISSION_REQUEST_BODY_SENSORS);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult()");
        if (requestCode != PERMISSION_REQUEST_BODY_SENSORS) return;
        // Finishes only on a grant. A denial or an empty result array leaves it open.
        if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            finish();
        }
    }
}
