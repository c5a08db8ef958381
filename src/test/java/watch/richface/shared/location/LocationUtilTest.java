/*
 * Tests LocationUtil's place autocomplete against a local OutsideServers city list, and its
 * location choice against Robolectric's LocationManager shadow. The search helper turns the
 * asynchronous callback into a blocking wait through a queue. It wraps each result in Optional so
 * that a null result, such as after the server stops, can still be queued and told apart from no
 * answer at all. getBestLocation is checked with nothing known, then with a stored location, then
 * with newer provider fixes.
 */
package watch.richface.shared.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Optional;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import server.OutsideServers;
import watch.richface.shared.http.RetrofitHttpUtil;
import watch.richface.shared.preference.PreferencesUtil;

/** Place search and the location the weather is fetched for. */
@RunWith(RobolectricTestRunner.class)
public class LocationUtilTest {

    @Test
    public void autocompleteFindsMatchingPlacesAndNoneForAnEmptyQuery() throws Exception {
        OutsideServers server = new OutsideServers();
        server.addCity("Berlin, Germany", 52.52, 13.405);
        server.addCity("Bern, Switzerland", 46.95, 7.45);
        server.addCity("Oslo, Norway", 59.91, 10.75);
        server.start();
        try {
            PreferencesUtil.savePrefs(RuntimeEnvironment.getApplication(), RetrofitHttpUtil.KEY_PLACES_API_URL,
                    server.getBaseUrl());

            // "bEr" matches Berlin and Bern but not Oslo, so matching ignores case. The results
            // come back with Berlin first and Bern second.
            PlaceResult result = search("bEr");
            assertEquals(2, result.results.size());
            assertEquals("Berlin, Germany", result.results.get(0).title);
            // position holds latitude at index 0 and longitude at index 1.
            assertEquals(52.52, result.results.get(0).position.get(0), 1e-9);
            assertEquals(13.405, result.results.get(0).position.get(1), 1e-9);
            assertEquals("Bern, Switzerland", result.results.get(1).title);
            // Both an empty query and a query with no match give an empty list, not null.
            assertTrue(search("").results.isEmpty());
            assertTrue(search("Paris").results.isEmpty());

            // Once the server is down, the callback receives null. The finally block calls stop a
            // second time, so stop has to tolerate being called twice.
            server.stop();
            assertNull(search("Oslo"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void bestLocationIsTheNewestProviderFixElseTheStoredOne() {
        Context context = RuntimeEnvironment.getApplication();
        // In a fresh app there is no stored location and no provider fix, so the result is null.
        assertNull(LocationUtil.getBestLocation(context));

        // While no provider has a fix, the stored location is what comes back.
        LocationUtil.storeLocation(context, location("fused", 48.14, 11.58, 0));
        assertEquals(48.14, LocationUtil.getBestLocation(context).getLatitude(), 1e-4);
        assertEquals(11.58, LocationUtil.getBestLocation(context).getLongitude(), 1e-4);

        ShadowLocationManager locationManager = shadowOf(context.getSystemService(LocationManager.class));
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        locationManager.setLastKnownLocation(LocationManager.GPS_PROVIDER, location("gps", 50.0, 8.0, 1_000));
        // Both providers are enabled, and the network fix is newer (time 2000 against 1000). Its
        // latitude 51.0 therefore wins over both the GPS fix and the stored location.
        locationManager.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location("network", 51.0, 9.0, 2_000));
        assertEquals(51.0, LocationUtil.getBestLocation(context).getLatitude(), 1e-9);
    }

    private static Location location(String provider, double latitude, double longitude, long time) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(time);
        return location;
    }

    private static PlaceResult search(String query) throws InterruptedException {
        BlockingQueue<Optional<PlaceResult>> answers = new LinkedBlockingQueue<>();
        LocationUtil.findLocationsAutocomplete(query, result -> answers.add(Optional.ofNullable(result)));
        // poll returns null after a 10 s timeout, so the assertion below separates "no callback"
        // from "callback with null".
        Optional<PlaceResult> answer = answers.poll(10, TimeUnit.SECONDS);
        assertTrue("no answer", answer != null);
        return answer.orElse(null);
    }
}
