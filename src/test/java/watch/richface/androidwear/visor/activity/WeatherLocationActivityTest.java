/*
 * Runs the location search screen against a local server holding two cities, whose base URL is
 * stored in preferences before the activity is built. search types a query and submits it with the
 * done action. It then waits on the main thread until the progress bar hides and lays out the
 * result list so its rows exist as child views. One test picks the single match and checks the
 * stored custom location and coordinates, the weather request recorded by the shadow connection
 * helper and that the screen finishes. The other expects an empty list for a query that matches
 * nothing.
 */
package watch.richface.androidwear.visor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static watch.richface.androidwear.visor.activity.ScreenTestSupport.idleUntil;
import static watch.richface.androidwear.visor.activity.ScreenTestSupport.sentOn;

import android.app.Application;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.OutsideServers;
import watch.richface.androidwear.visor.R;
import watch.richface.shared.connection.ShadowWearConnectionHelper;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.constants.CommonConstants;

/** Location search against the place autocomplete stand-in on a loopback port. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWearConnectionHelper.class, instrumentedPackages = "watch.richface.shared.connection")
public class WeatherLocationActivityTest {
    private final Application application = RuntimeEnvironment.getApplication();
    private final OutsideServers servers = new OutsideServers();
    private WeatherLocationActivity screen;
    private RecyclerView list;
    private View progressBar;

    @Before
    public void setUp() throws Exception {
        // Cleared first, so a weather request found later can only have been sent during this
        // test.
        ShadowWearConnectionHelper.reset();
        servers.addCity("Berlin, Germany", 52.52, 13.405);
        servers.addCity("Lisbon, Portugal", 38.72, -9.14);
        servers.start();
        // Written before the screen is built, so the search it runs goes to this local server's
        // base URL.
        PreferencesUtil.savePrefs(application, "PLACES_API_URL", servers.getBaseUrl());
        screen = Robolectric.buildActivity(WeatherLocationActivity.class).setup().get();
        list = screen.findViewById(R.id.locationRecycleView);
        progressBar = screen.findViewById(R.id.progressBar);
    }

    @After
    public void tearDown() {
        // Each setUp starts a new server, so each test stops its own.
        servers.stop();
    }

    private void search(String query) throws InterruptedException {
        EditText field = screen.findViewById(R.id.locationText);
        field.setText(query);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The progress bar must show as soon as the query is submitted; its hiding again is the
        // signal, polled below, that the result has arrived.
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        idleUntil("the search result", () -> progressBar.getVisibility() == View.GONE);
        // Without a measure and a layout the RecyclerView has no child views to read; 320 x 320 is
        // room enough for the results expected here.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 320);
    }

    @Test
    public void pickingAFoundPlaceStoresItAsTheCustomLocation() throws Exception {
        search("berl");
        // Lower-case "berl" matches Berlin and not Lisbon, so exactly one row is shown.
        assertEquals(1, list.getChildCount());
        TextView row = (TextView) list.getChildAt(0);
        assertEquals("Berlin, Germany", row.getText().toString());

        row.performClick();

        assertEquals("CUSTOM", PreferencesUtil.getPrefs(application, "WEATHER_LOCATION", ""));
        // Only the part before the comma, "Berlin" out of "Berlin, Germany", is stored as the
        // city.
        assertEquals("Berlin", PreferencesUtil.getPrefs(application, "SELECTED_CITY", ""));
        // The coordinates are stored as floats and compared within 0.0001.
        assertEquals(52.52f, PreferencesUtil.getPrefs(application, "LATITUDE", 0f), 0.0001f);
        assertEquals(13.405f, PreferencesUtil.getPrefs(application, "LONGITUDE", 0f), 0.0001f);
        assertNotNull(sentOn(CommonConstants.REQUEST_WEATHER_PATH));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aQueryWithoutMatchShowsAnEmptyList() throws Exception {
        search("Atlantis");
        // Both the adapter count and the laid-out children are checked, so an empty result is told
        // apart from a list that was never laid out.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, list.getChildCount());
    }
}
