package watch.richface.shared.testing;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import watch.richface.shared.connection.ShadowWearConnectionHelper;

/**
 * Empties ShadowWearConnectionHelper's record before every Robolectric test (Robolectric runs the
 * {@code @Resetter} of a test's own shadow only through its annotation processor, which the build
 * does not run). Registered in META-INF/services; kept outside the instrumented package
 * watch.richface.shared.connection, which Robolectric could not instrument this early.
 */
public class ResetSentPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        ShadowWearConnectionHelper.reset();
    }
}
