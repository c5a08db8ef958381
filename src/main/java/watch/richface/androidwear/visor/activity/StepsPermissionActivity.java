/*
 * Requests the activity-recognition permission from a plain permission screen. On API level 29 (Q)
 * and above it asks at once. Below that level it finishes immediately, because the permission is
 * not a runtime grant there. The screen closes itself only when exactly one result comes back
 * granted.
 */
package watch.richface.androidwear.visor.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import watch.richface.androidwear.visor.R;

public class StepsPermissionActivity extends Activity {

    private static final String TAG = "BodySensorPermActivity";
    private static final int PERMISSION_REQUEST_ACTIVITY_RECOGNITION = 100001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_face_permission);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACTIVITY_RECOGNITION},
                    PERMISSION_REQUEST_ACTIVITY_RECOGNITION);
        } else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult()");
        // Make sure it's our original ACTIVITY_RECOGNITION request
        if (requestCode != PERMISSION_REQUEST_ACTIVITY_RECOGNITION) return;
        // A denial, or a result array of any other length, leaves the screen open.
        if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            finish();
        }
    }
}
