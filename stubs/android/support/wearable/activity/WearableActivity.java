/*
 * Stand-in for WearableActivity of the Wearable Support Library (com.google.android.support:wearable,
 * not served). Own code written from the project's callers, not recalled from the maker's: an
 * Activity whose setAmbientEnabled() keeps it on screen (the window stays awake) instead of handing
 * it to the watch's ambient mode, which no host here has.
 */
package android.support.wearable.activity;

import android.app.Activity;
import android.util.Log;
import android.view.WindowManager;

/**
 * Base activity of the watch screens.
 */
public class WearableActivity extends Activity {
    private static final String TAG = "WearableActivity";

    /**
     * Keeps this screen shown while the watch would otherwise dim it.
     */
    public final void setAmbientEnabled() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Log.d(TAG, "setAmbientEnabled: " + getClass().getSimpleName() + " stays on screen");
    }
}
