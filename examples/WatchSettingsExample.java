import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.OutsideServers;
import watch.richface.shared.preference.PreferencesUtil;

/**
 * Opens the watch face's settings the way the Wear OS host does (the activity answering the watch
 * face's CONFIG action with the WEARABLE_CONFIGURATION category), inside Robolectric, prints its
 * rows, then taps each row and prints the screen it leads to; from the Customize and Settings
 * screens it also follows the rows that open further screens.
 * Run: mvn -B -q -Pexamples test -Dtest=WatchSettingsExample
 */
@RunWith(RobolectricTestRunner.class)
public class WatchSettingsExample {
    private static final int LIST_ROWS_PRINTED = 8;
    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void openWatchSettings() throws Exception {
        // The catalogue of "More watch faces" comes from the richface API, here on a loopback port.
        OutsideServers server = new OutsideServers();
        server.addWatch("Visor", "This watch face", "http://127.0.0.1/visor.png", "market://details?id=visor");
        server.addWatch("Rotax", "An analog face", "http://127.0.0.1/rotax.png", "market://details?id=rotax");
        server.start();
        PreferencesUtil.savePrefs(application, "RICHFACE_API_URL", server.getBaseUrl());
        try {
            Intent config = new Intent("watch.richface.androidwear.visor.CONFIG")
                    .addCategory("com.google.android.wearable.watchface.category.WEARABLE_CONFIGURATION")
                    .setPackage(application.getPackageName());
            ResolveInfo entry = application.getPackageManager().resolveActivity(config, 0);
            config.setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
            Activity menu = start(config, "");

            List<String> menuRows = rows(menu);
            for (int i = 0; i < menuRows.size(); i++) {
                Activity screen = tap(menu, i, "  ");
                if (screen != null && (menuRows.get(i).equals("Customize") || menuRows.get(i).equals("Settings"))) {
                    List<String> screenRows = rows(screen);
                    for (int j = 0; j < screenRows.size(); j++) {
                        if (screenRows.get(j).matches("(Colours|Time zone|Google Fit|Weather|Screen time)(: .*)?")) {
                            tap(screen, j, "    ");
                        }
                    }
                }
            }
        } finally {
            server.stop();
        }
    }

    /** Taps the row as the user does; prints and returns the screen it opens, if any. */
    private Activity tap(Activity screen, int row, String indent) throws Exception {
        System.out.println(indent + "tap \"" + rows(screen).get(row) + "\"");
        shownRows(screen).get(row).performClick();
        // The main menu acts half a second after the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadowOf(application).getNextStartedActivity();
        if (next == null) {
            System.out.println(indent + "  (opens nothing)");
            return null;
        }
        return start(next, indent);
    }

    /** Starts the activity of the intent as the host does and prints what it shows. */
    private Activity start(Intent intent, String indent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Screens that load from the network or the data layer show their answer a moment later.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println(indent + "== " + type.getSimpleName() + " \"" + activity.getTitle() + "\"");
        List<String> lines = isSettingsScreen(activity) ? rows(activity) : texts(activity);
        for (int i = 0; i < lines.size() && i < LIST_ROWS_PRINTED; i++) {
            System.out.println(indent + "  | " + lines.get(i));
        }
        if (lines.size() > LIST_ROWS_PRINTED) {
            System.out.println(indent + "  | ... (" + lines.size() + " rows)");
        }
        return activity;
    }

    private static boolean isSettingsScreen(Activity activity) {
        return activity.findViewById(watch.richface.androidwear.visor.R.id.settings_list_2) != null;
    }

    /** @return each row of a settings screen as "title" or "title: summary" */
    private static List<String> rows(Activity screen) {
        List<String> rows = new ArrayList<>();
        for (View row : shownRows(screen)) {
            rows.add(String.join(": ", texts(row)));
        }
        return rows;
    }

    /** Lays the settings list out as tall as all its rows and returns them, top to bottom. */
    private static List<View> shownRows(Activity screen) {
        RecyclerView list = screen.findViewById(watch.richface.androidwear.visor.R.id.settings_list_2);
        layOutTall(list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** @return the texts an other screen shows (lists laid out as tall as all their rows) */
    private static List<String> texts(Activity screen) {
        View root = screen.findViewById(android.R.id.content);
        layOutLists(root);
        return texts(root);
    }

    private static void layOutLists(View view) {
        if (view instanceof RecyclerView) {
            layOutTall((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                layOutLists(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void layOutTall(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 100000);
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
