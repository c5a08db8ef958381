/*
 * Checks, under Robolectric and without Google Play services, that Sender turns settings and
 * weather into Wearable data requests and that a failed put or a missing node only produces a log
 * entry. A shadow of PutDataMapRequest records each request when it is converted for the data
 * client and then runs the real conversion, so the sends carry on as usual. The tests poll
 * ShadowLog under the tag WearConnectionHelper until the expected entries appear or 10 seconds
 * pass, then check the recorded requests.
 */
package watch.richface.shared.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Sender builds the DataMap under the key and hands it to the Wearable data client. Without Google
 * Play services (as here) the client fails, which is logged and nothing crashes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SenderTest.ShadowPutDataMapRequest.class,
        instrumentedPackages = "com.google.android.gms.wearable.PutDataMapRequest")
public class SenderTest {
    /**
     * Written by the shadow and read by the tests, possibly from different threads, hence the
     * copy-on-write list. It is static because the shadow holds no reference to the test instance.
     */
    static final List<PutDataMapRequest> requests = new CopyOnWriteArrayList<>();

    /** Records each request as it is turned into the data item that the data client puts. */
    @Implements(PutDataMapRequest.class)
    public static class ShadowPutDataMapRequest {
        @RealObject
        private PutDataMapRequest realObject;

        /**
         * The request is added before delegating, so the list keeps the order of conversion. The
         * Direct reflector call runs the unshadowed method rather than re-entering this shadow.
         */
        @Implementation
        protected PutDataRequest asPutDataRequest() {
            requests.add(realObject);
            return reflector(RequestReflector.class, realObject).asPutDataRequest();
        }
    }

    @ForType(PutDataMapRequest.class)
    interface RequestReflector {
        @Direct
        PutDataRequest asPutDataRequest();
    }

    @Before
    public void setUp() {
        // The list is static, so without this, requests from an earlier test would still be
        // counted in the next one.
        requests.clear();
    }

    @Test
    public void settingReachesTheDataClientUnderItsKeyAndAFailureIsOnlyLogged() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

        Sender.sendDataToPhone(context, "WEATHER_UNIT", "CELSIUS");
        DataMap map = new DataMap();
        map.putInt("PRESET_INTERACTIVE_COLOR", 3);
        map.putLong("LAST_WEATHER_UPDATE_TIME", 99L);
        Sender.sendDataMap(context, map);

        // Polls every 50 ms for the two error entries and gives up after 10 s; on a timeout,
        // control falls through to the asserts, which then show what was missing.
        long end = System.currentTimeMillis() + 10_000;
        while (failures() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        // Index 0 is the single setting sent first and index 1 is the DataMap sent second; only
        // the first request's path is checked.
        assertEquals(2, requests.size());
        assertEquals("/visor_wear_settings_data", requests.get(0).getUri().getPath());
        assertEquals("CELSIUS", requests.get(0).getDataMap().getString("WEATHER_UNIT"));
        assertEquals(3, requests.get(1).getDataMap().getInt("PRESET_INTERACTIVE_COLOR"));
        assertEquals(99L, requests.get(1).getDataMap().getLong("LAST_WEATHER_UPDATE_TIME"));
        assertEquals(2, failures());
    }

    @Test
    public void messageWithoutConnectedNodesIsDroppedWithALog() throws Exception {
        Sender.sendWeatherDataToWear(RuntimeEnvironment.getApplication(), "{\"city\":\"Oslo\"}");

        long end = System.currentTimeMillis() + 10_000;
        // Waits for the log line that names the weather path; the assert below fails if it has not
        // appeared within 10 s.
        while (!logged("no node for /visor_wear_weather_data") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(logged("no node for /visor_wear_weather_data"));
    }

    /**
     * Counts only ERROR entries containing "not sent", so other lines under the same tag don't
     * change the expected count of 2.
     */
    private static long failures() {
        return ShadowLog.getLogsForTag("WearConnectionHelper").stream()
                .filter(log -> log.type == Log.ERROR && log.msg.contains("not sent")).count();
    }

    /**
     * Unlike failures(), this matches entries of any log level.
     */
    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag("WearConnectionHelper").stream().anyMatch(log -> log.msg.contains(text));
    }
}
