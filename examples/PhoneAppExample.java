/*
 * Runs the phone companion's launcher activity under Robolectric against a local OutsideServers
 * instance and prints what two of its tabs show. The test seeds two watches, points three API URL
 * preferences at the server, launches MainActivity with a MAIN/LAUNCHER intent and prints the
 * settings tab. It then clicks the marketing tab and polls until the catalogue is ready before
 * printing again. print walks the decor view through collect, which turns each shown widget into
 * one line.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.OutsideServers;
import watch.richface.androidwear.visor.R;
import watch.richface.androidwear.visor.activity.MainActivity;
import watch.richface.shared.http.RetrofitHttpUtil;
import watch.richface.shared.preference.PreferencesUtil;

/**
 * Starts the phone companion the way the phone's launcher does (MainActivity, MAIN/LAUNCHER)
 * inside Robolectric, with the outside servers on a loopback port, and prints what the settings
 * tab shows, then what the watch-faces tab shows.
 * Run: mvn -B -q -Pexamples test -Dtest=PhoneAppExample
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneAppExample {

    @Test
    public void startPhoneApp() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        OutsideServers server = new OutsideServers();
        server.start();
        try {
            server.addWatch("Aurora", "Northern lights behind the hands", "aurora.png", "https://store.example/aurora");
            server.addWatch("Tide", "Tides, moon and sunrise", "tide.png", "https://store.example/tide");
            // All three endpoints share the one loopback base URL, so the APIs these keys name are
            // answered by the local server.
            for (String key : new String[]{RetrofitHttpUtil.KEY_RICHFACE_API_URL, RetrofitHttpUtil.KEY_WEATHER_API_URL,
                    RetrofitHttpUtil.KEY_PLACES_API_URL}) {
                PreferencesUtil.savePrefs(application, key, server.getBaseUrl());
            }

            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setComponent(new ComponentName(application, MainActivity.class));
            // setup() drives the activity through create, start, resume and visible before get()
            // returns it.
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
            // Runs main-looper tasks due within the next 100 ms of Robolectric's clock, so delayed
            // UI posts land before printing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            print("settings tab", activity.getWindow().getDecorView());

            activity.findViewById(R.id.tab_marketing).performClick();
            RecyclerView catalogue = activity.findViewById(R.id.recyclerView);
            // The loop ends on the first of three events: the adapter has rows, the empty-state
            // card is shown, or 10 s of real time pass. The real sleep gives background work time,
            // and idleFor runs what that work posted to the main looper.
            long end = System.currentTimeMillis() + 10_000;
            while (catalogue.getAdapter().getItemCount() == 0 && !activity.findViewById(R.id.card_view_empty).isShown()
                    && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            // One last idle lets work posted by the final answer settle before the tab is printed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            print("watch-faces tab", activity.getWindow().getDecorView());
        } finally {
            // Stops the server even when a step above throws.
            server.stop();
        }
    }

    /**
     * Prints a header naming the tab, then each collected line indented by two spaces.
     */
    private static void print(String title, View root) {
        List<String> lines = new ArrayList<>();
        collect(root, lines);
        System.out.println("== MainActivity, " + title);
        System.out.println("  " + String.join("\n  ", lines));
    }

    /** The visible texts; a spinner's choice, a switch's state and a colour button's colour too. */
    private static void collect(View view, List<String> lines) {
        // Prunes the whole subtree, since isShown is false when this view or any ancestor is not
        // visible.
        if (!view.isShown()) {
            return;
        }
        // The selected view alone stands for the spinner, and its children are not visited; a
        // selected view that is not a TextView gives an empty bracket.
        if (view instanceof Spinner) {
            Object item = ((Spinner) view).getSelectedView();
            lines.add("  [" + (item instanceof TextView ? ((TextView) item).getText() : "") + " v"
                    + (view.isEnabled() ? "" : ", locked") + "]");
            return;
        }
        if (view instanceof CompoundButton) {
            CompoundButton button = (CompoundButton) view;
            // For example, a checked, disabled switch labelled "Units" prints "Units [on,
            // locked]".
            lines.add(button.getText() + " [" + (button.isChecked() ? "on" : "off")
                    + (button.isEnabled() ? "" : ", locked") + "]");
        } else if (view instanceof EditText) {
            lines.add("  [" + ((EditText) view).getText() + (view.isEnabled() ? "" : ", locked") + "]");
        } else if (view instanceof CircleButton) {
            // The cast requires the button's drawable to be a GradientDrawable.
            int color = ((GradientDrawable) ((CircleButton) view).getDrawable()).getColor().getDefaultColor();
            // The mask drops the alpha byte, so 0xFF3366CC prints as "#3366CC".
            lines.add("  [colour #" + String.format("%06X", color & 0xFFFFFF) + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            lines.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), lines);
            }
        }
    }
}
