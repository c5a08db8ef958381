/*
 * Static checks for Play Store availability on the paired phone, the platform level and the
 * manufacturer.
 */
package watch.richface.androidwear.visor.util;

import android.content.Context;
import android.os.Build;

import com.google.android.wearable.playstore.PlayStoreAvailability;

public class WearDeviceUtil {

    public static boolean isPlayStoreOnPhone(Context context) {
        return PlayStoreAvailability.getPlayStoreAvailabilityOnPhone(context) == PlayStoreAvailability.PLAY_STORE_ON_PHONE_AVAILABLE;
    }

    public static boolean isWear2() {
        // Strictly above M (API 23), so true from API 24.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.M;
    }

    public static boolean isSamsungWear() {
        // Exact, case-sensitive match; any other capitalization returns false.
        return Build.MANUFACTURER.equals("samsung");
    }
}
