/*
 * Sends the open-settings message to PhoneDataListenerService and checks, through Robolectric's
 * application shadow, that MainActivity is started in a new task.
 */
package watch.richface.androidwear.visor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.android.gms.wearable.DataMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import watch.richface.androidwear.visor.activity.MainActivity;
import watch.richface.shared.settings.constants.CommonConstants;

/** The watch's "more settings on the phone" request opens the phone companion. */
@RunWith(RobolectricTestRunner.class)
public class PhoneOpenSettingsTest {
    @Test
    public void theWatchsRequestOpensMainActivity() {
        Application application = RuntimeEnvironment.getApplication();
        PhoneDataListenerService service = Robolectric.buildService(PhoneDataListenerService.class).create().get();

        // The message carries an empty DataMap, so the path alone has to trigger the activity.
        service.onMessageReceived(WearEvents.message(CommonConstants.OPEN_SETTINGS_ON_PHONE_PATH, new DataMap()));

        // This is null if no activity was started, and the next line would then throw a
        // NullPointerException.
        Intent started = shadowOf(application).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
        // context such as a service.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
