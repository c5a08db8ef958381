import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the watch app the way the watch's launcher does (the package's MAIN/LAUNCHER activity),
 * inside Robolectric, lets the clock run and prints what each screen shows and which one follows.
 * Run: mvn -B -q -Pexamples test -Dtest=WatchLauncherExample
 */
@RunWith(RobolectricTestRunner.class)
public class WatchLauncherExample {

    @Test
    public void startWatchLauncher() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Activity screen = start(launch);

        // The host runs the app's main thread; the launcher decides what comes next.
        Intent next = null;
        long waited = 0;
        while (next == null && !screen.isFinishing() && waited < 10_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            waited += 100;
            next = nextScreen(screen);
        }
        System.out.println("after " + waited / 1000.0 + " s: " + screenName(screen)
                + (screen.isFinishing() ? " closes" : " stays"));
        if (next != null) {
            System.out.println("next screen: " + next.getComponent().getShortClassName());
            start(next);
        }
    }

    /** Starts the activity of the intent as the host does and prints what it shows. */
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        collectVisibleTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + screenName(activity));
        System.out.println(texts.isEmpty() ? "  (no text: the splash screen)" : "  " + String.join("\n  ", texts));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            System.out.println("  system dialog asks for: " + Arrays.toString(request.requestedPermissions));
        }
        return activity;
    }

    /** The next started screen, leaving out the system's permission dialog. */
    private static Intent nextScreen(Activity activity) {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(activity.getPackageName())) {
                return intent;
            }
        }
        return null;
    }

    private static String screenName(Activity activity) {
        return activity.getClass().getSimpleName();
    }

    private static void collectVisibleTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectVisibleTexts(group.getChildAt(i), texts);
            }
        }
    }
}
