package watch.richface.androidwear.visor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import watch.richface.androidwear.visor.R;

/**
 * Reads and taps the rows of a settings screen as its list shows them, and follows the screen a
 * tap opens.
 */
final class SettingsScreens {
    private static final Map<Activity, ActivityController<?>> controllers = new WeakHashMap<>();

    private SettingsScreens() {
    }

    static <T extends Activity> T open(Class<T> screen) {
        return started(Robolectric.buildActivity(screen).setup());
    }

    private static <T extends Activity> T started(ActivityController<T> controller) {
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** Another screen comes in front of this one. */
    static void pause(Activity screen) {
        controllers.get(screen).pause();
    }

    /** The screen is in front again. */
    static void resume(Activity screen) {
        controllers.get(screen).resume();
    }

    /** @return "title" or "title: summary" per row */
    static List<String> rows(Activity screen) {
        List<String> rows = new ArrayList<>();
        for (View row : shownRows(screen)) {
            TextView summary = row.findViewById(R.id.settings_item_summary);
            String title = ((TextView) row.findViewById(R.id.settings_item_title)).getText().toString();
            rows.add(summary.getVisibility() == View.VISIBLE ? title + ": " + summary.getText() : title);
        }
        return rows;
    }

    /** @return the summary of the row with this title */
    static String summary(Activity screen, String title) {
        for (String row : rows(screen)) {
            if (row.startsWith(title + ": ")) {
                return row.substring(title.length() + 2);
            }
        }
        throw new AssertionError("no row with a summary titled " + title + " in " + rows(screen));
    }

    /** Taps the row with this title and runs the main thread (the main menu acts 500 ms later). */
    static void tap(Activity screen, String title) {
        List<String> rows = rows(screen);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).equals(title) || rows.get(i).startsWith(title + ": ")) {
                shownRows(screen).get(i).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return;
            }
        }
        fail("no row " + title + " in " + rows);
    }

    /** Clicks a view that is no settings row, and runs the main thread. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** @return the screen the last tap started, created from the Intent it was started with */
    static <T extends Activity> T opened(Class<T> screen) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return started(Robolectric.buildActivity(screen, next).setup());
    }

    /**
     * Runs the main thread until the condition holds, for at most 5 s of real time (counted in
     * sleeps: the sandbox's clock stands still).
     */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Lays the list out as tall as all its rows (the list rebinds only rows whose data it was told
     * changed), and returns the rows it shows, top to bottom.
     */
    private static List<View> shownRows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.settings_list_2);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 100000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        assertEquals("all rows shown", list.getAdapter().getItemCount(), rows.size());
        return rows;
    }
}
