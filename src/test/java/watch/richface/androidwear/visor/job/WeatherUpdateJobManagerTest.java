/*
 * Calls the weather job's static entry points directly and waits on the shadow connection helper
 * for the data maps they send. startJobNow must send the location settings stored on the watch on
 * the settings path and then a weather request. retrieveDataFromWearDevice must send only the
 * request, one message in all.
 */
package watch.richface.androidwear.visor.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.google.android.gms.wearable.DataMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import watch.richface.shared.connection.ShadowWearConnectionHelper;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.constants.CommonConstants;

/** The watch asks the phone for weather, handing it the location stored on the watch first. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWearConnectionHelper.class, instrumentedPackages = "watch.richface.shared.connection")
public class WeatherUpdateJobManagerTest {

    @Test
    public void startJobNowSendsTheStoredLocationAndTheRequest() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferencesUtil.savePrefs(context, "WEATHER_LOCATION", "CUSTOM");
        PreferencesUtil.savePrefs(context, "SELECTED_CITY", "Lisbon");
        // Only latitude is saved, so the sent map must lack a longitude key: a preference never
        // stored is left out rather than sent with a default.
        PreferencesUtil.savePrefs(context, "LATITUDE", 38.72);

        WeatherUpdateJobManager.startJobNow(context);

        DataMap location = ShadowWearConnectionHelper.await(CommonConstants.SETTINGS_DATA_PATH, 1000);
        assertEquals("Lisbon", location.getString("SELECTED_CITY"));
        // Saved as a double but read back from the map as a float, hence the 0.001 tolerance.
        assertEquals(38.72f, location.getFloat("LATITUDE"), 0.001f);
        assertFalse(location.containsKey("LONGITUDE"));
        assertNotNull(ShadowWearConnectionHelper.await(CommonConstants.REQUEST_WEATHER_PATH, 1000));
    }

    @Test
    public void retrieveDataFromWearDeviceOnlyAsks() throws Exception {
        WeatherUpdateJobManager.retrieveDataFromWearDevice();

        assertNotNull(ShadowWearConnectionHelper.await(CommonConstants.REQUEST_WEATHER_PATH, 1000));
        // Exactly one message, the request, with no settings map before it.
        assertEquals(1, ShadowWearConnectionHelper.sent.size());
    }
}
