/*
 * Drives the "More watch faces" screen against a local OutsideServers instance. Its base URL is
 * saved under RetrofitHttpUtil.KEY_RICHFACE_API_URL before the screen opens. One test fills the
 * server with two watches, then checks the second row's name and the store link its click starts.
 * The other test points the screen at a server that has already stopped and waits for the failure
 * to be logged. Loading does not finish within setup, so both tests poll with
 * SettingsScreens.waitFor instead of asserting straight after the screen opens.
 */
package watch.richface.androidwear.visor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import server.OutsideServers;
import watch.richface.androidwear.visor.R;
import watch.richface.shared.http.RetrofitHttpUtil;
import watch.richface.shared.preference.PreferencesUtil;

/** "More watch faces": the catalogue of the richface API. */
@RunWith(RobolectricTestRunner.class)
public class MarketingActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Each test instance gets its own server, and tearDown stops it even when the test fails
     * partway.
     */
    private final OutsideServers server = new OutsideServers();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theCatalogueIsListed() throws Exception {
        server.addWatch("Visor", "The visor watch face", "http://127.0.0.1/visor.png", "market://details?id=visor");
        server.addWatch("Rotax", "An analog one", "http://127.0.0.1/rotax.png", "market://details?id=rotax");
        server.start();
        // The URL is saved before openList so the screen reads it when it starts its request.
        PreferencesUtil.savePrefs(context, RetrofitHttpUtil.KEY_RICHFACE_API_URL, server.getBaseUrl());

        RecyclerView list = openList();
        // The count of two matches the two watches added to the server above.
        SettingsScreens.waitFor("the catalogue", () -> list.getAdapter().getItemCount() == 2);
        // Position 1 should hold the second watch added, so the assertion also checks that the
        // server's order is kept.
        RecyclerView.ViewHolder row = bind(list, 1);
        assertEquals("Rotax", ((TextView) row.itemView.findViewById(R.id.watch_face_name)).getText().toString());

        row.itemView.performClick();
        // The row click starts the store intent, which the application shadow queues for this
        // lookup.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=rotax", store.getDataString());
    }

    @Test
    public void anUnreachableServerLeavesTheListEmpty() throws Exception {
        server.start();
        // Starting and then stopping the server yields a base URL at which nothing listens, so the
        // screen's request must fail.
        String url = server.getBaseUrl();
        server.stop();
        PreferencesUtil.savePrefs(context, RetrofitHttpUtil.KEY_RICHFACE_API_URL, url);

        RecyclerView list = openList();
        // The failure shows no error on screen, so the log line under the "MarketingActivity" tag
        // is the signal that the request has ended.
        SettingsScreens.waitFor("the failed request", () -> ShadowLog.getLogsForTag("MarketingActivity").stream()
                .anyMatch(log -> log.msg.startsWith("getWatchfaces: failed")));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    private static RecyclerView openList() {
        // setup() takes the activity through create, start and resume, which is when the screen
        // issues its request.
        MarketingActivity screen = Robolectric.buildActivity(MarketingActivity.class).setup().get();
        return screen.findViewById(R.id.watch_faces_list);
    }

    private static RecyclerView.ViewHolder bind(RecyclerView list, int position) {
        // Creating and binding a holder by hand gives the row for any position, without depending
        // on which rows the RecyclerView has laid out.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder;
    }
}
