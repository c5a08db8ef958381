package watch.richface.shared.connection;

import android.content.Context;

import com.google.android.gms.wearable.DataMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test shadow of WearConnectionHelper: records what would go over the Wearable data layer (path
 * and a copy of the DataMap, messages and data items alike) instead of sending it. Use with
 * {@code @Config(shadows = ShadowWearConnectionHelper.class,
 * instrumentedPackages = "watch.richface.shared.connection")}. The record starts empty in every
 * test (ResetSentPlugin).
 */
@Implements(WearConnectionHelper.class)
public class ShadowWearConnectionHelper {
    /** One send: its path and the map it carried. */
    public static final class Sent {
        public final String path;
        public final DataMap dataMap;

        Sent(String path, DataMap dataMap) {
            this.path = path;
            this.dataMap = dataMap;
        }
    }

    /** Every send since the last reset, in call order. */
    public static final List<Sent> sent = new CopyOnWriteArrayList<>();

    @Implementation
    protected void sendMessageAsync(Context context, DataMap dataMap, String path) {
        record(dataMap, path);
    }

    @Implementation
    protected void sendDataMapAsync(Context context, DataMap dataMap, String path) {
        record(dataMap, path);
    }

    private static void record(DataMap dataMap, String path) {
        DataMap copy = new DataMap();
        copy.putAll(dataMap);
        sent.add(new Sent(path, copy));
    }

    /**
     * Waits for the first send on the path (sends often start on a background thread).
     *
     * @return its map, or null when none came within the timeout
     */
    public static DataMap await(String path, long timeoutMillis) throws InterruptedException {
        // Counts its sleeps: in the instrumented package the clock is Robolectric's and stands still.
        for (long waited = 0; waited <= timeoutMillis; waited += 20) {
            for (Sent item : sent) {
                if (item.path.equals(path)) {
                    return item.dataMap;
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    public static void reset() {
        sent.clear();
    }
}
