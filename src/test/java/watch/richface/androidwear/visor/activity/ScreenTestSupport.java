package watch.richface.androidwear.visor.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.android.gms.wearable.DataMap;

import watch.richface.shared.connection.ShadowWearConnectionHelper;

import java.util.function.BooleanSupplier;

/** Taps as the host does, and waits for work that ends on the main thread. */
final class ScreenTestSupport {
    private ScreenTestSupport() {
    }

    /**
     * Taps the view and runs the main thread after it (ButterKnife's click debouncing takes new
     * taps again only then).
     */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * @return the map of the first send on the path (the shadow records sends as they are made),
     * or null
     */
    static DataMap sentOn(String path) {
        for (ShadowWearConnectionHelper.Sent sent : ShadowWearConnectionHelper.sent) {
            if (sent.path.equals(path)) {
                return sent.dataMap;
            }
        }
        return null;
    }

    /** Runs the main thread until the condition holds (background work posts its result there). */
    static void idleUntil(String what, BooleanSupplier condition) throws InterruptedException {
        for (int tries = 0; tries < 250; tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }
}
