package watch.richface.shared.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Runtime permission checks.
 */
public class PermissionUtil {

    private PermissionUtil() {
    }

    /**
     * @param context    Android Context
     * @param permission permission name, e.g. Manifest.permission.ACCESS_FINE_LOCATION
     * @return true when the permission is granted
     */
    public static boolean permissionEnabled(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
