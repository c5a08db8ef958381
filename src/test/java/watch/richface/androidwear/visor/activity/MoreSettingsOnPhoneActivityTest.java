/*
 * Tests the "More settings on phone" screen in three states: no phone app and no Play Store on the
 * phone, no phone app but a store, and a connected phone node. ShadowWearConnectionHelperWithNodes
 * answers the node lookup and records sends. newConnectionHelpers clears that shadow and the
 * cached helper instances both before and after each test. open waits for the informational text
 * that the node check sets, then checks the title button. tapEndsWithTheConfirmation checks the
 * open-on-phone confirmation and that the screen finishes. Each test then checks the one side
 * effect its state should have: a toast, a broadcast carrying a store intent, or a send on the
 * open-settings path.
 */
package watch.richface.androidwear.visor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static watch.richface.androidwear.visor.activity.ScreenTestSupport.idleUntil;
import static watch.richface.androidwear.visor.activity.ScreenTestSupport.sentOn;
import static watch.richface.androidwear.visor.activity.ScreenTestSupport.tap;

import android.app.Application;
import android.content.Intent;
import android.support.wearable.activity.ConfirmationActivity;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import watch.richface.androidwear.visor.R;
import watch.richface.shared.connection.ShadowWearConnectionHelper;
import watch.richface.shared.connection.ShadowWearConnectionHelperWithNodes;
import watch.richface.shared.connection.WearConnectionHelper;
import watch.richface.shared.settings.constants.CommonConstants;

/** "More settings on phone": the phone app is reached through a connected node, else the Play Store. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWearConnectionHelperWithNodes.class, instrumentedPackages = "watch.richface.shared.connection")
public class MoreSettingsOnPhoneActivityTest {
    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * Set by open; tapEndsWithTheConfirmation reads it, so open must run first in every test.
     */
    private MoreSettingsOnPhoneActivity screen;

    /**
     * WearConnectionHelper's instances live as long as the process and keep the shadow they were
     * made with; this test's shadow (which answers the node lookup) needs new ones.
     */
    @Before
    @After
    public void newConnectionHelpers() {
        // Clears the shadow's state so a node connected in one test does not carry into the next.
        ShadowWearConnectionHelperWithNodes.reset();
        // These strings must match WearConnectionHelper's static field names; renaming those
        // fields breaks this reflection only when the tests run.
        ReflectionHelpers.setStaticField(WearConnectionHelper.class, "wearInstance", null);
        ReflectionHelpers.setStaticField(WearConnectionHelper.class, "phoneInstance", null);
    }

    private void open(int expectedInfo, String expectedTitle) throws InterruptedException {
        // The node check finishes after setup returns, which is why the text is polled for instead
        // of read at once.
        screen = Robolectric.buildActivity(MoreSettingsOnPhoneActivity.class).setup().get();
        TextView info = screen.findViewById(R.id.informational_text_view);
        String expected = application.getString(expectedInfo);
        // idleUntil gives up after 250 rounds of about 20 ms each, roughly five seconds.
        idleUntil("the node check", () -> expected.contentEquals(info.getText()));
        assertEquals(expectedTitle, ((TextView) screen.findViewById(R.id.title_button)).getText().toString());
    }

    private void tapEndsWithTheConfirmation(int viewId) {
        tap(screen.findViewById(viewId));
        // The confirmation is queued on the activity's own shadow, not the application's.
        Intent confirmation = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConfirmationActivity.class.getName(), confirmation.getComponent().getClassName());
        // The default of -1 makes an intent that has no animation extra fail instead of matching
        // by chance.
        assertEquals(ConfirmationActivity.OPEN_ON_PHONE_ANIMATION,
                confirmation.getIntExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE, -1));
        // A screen that is still open after the tap fails here even if the confirmation was shown.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutPhoneAppOrStoreItSaysSo() throws Exception {
        // No cursor is set on the content resolver here, unlike the next test, so the screen never
        // learns of a store on the phone.
        open(R.string.title_missing_app, "Install mobile app");
        // Here the tap lands on the whole layout rather than on the button.
        tapEndsWithTheConfirmation(R.id.linearLayout);
        assertEquals("Play Store is not available for a phone device!", ShadowToast.getTextOfLatestToast());
        // An empty broadcast list shows that no remote request reached the phone.
        assertTrue(shadowOf(application).getBroadcastIntents().isEmpty());
    }

    @Test
    public void withoutPhoneAppItOpensTheStoreListingOnThePhone() throws Exception {
        // The watch host's settings answer: the paired phone has the Play Store.
        shadowOf(application.getContentResolver()).setCursor(new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getInt(int column) {
                return 1;
            }

            @Override
            public void close() {
            }
        });
        open(R.string.title_missing_app, "Install mobile app");
        tapEndsWithTheConfirmation(R.id.btn_open_phone);

        // The remote request leaves as a broadcast, and the intent meant for the phone rides in
        // its "intent" extra.
        Intent remote = shadowOf(application).getBroadcastIntents().get(0);
        Intent onPhone = remote.getParcelableExtra("intent");
        assertEquals(Intent.ACTION_VIEW, onPhone.getAction());
        // The listing is built from the app's own package name.
        assertEquals("market://details?id=" + application.getPackageName(), onPhone.getDataString());
        // The store path makes no sends through the connection helper.
        assertTrue(ShadowWearConnectionHelper.sent.isEmpty());
    }

    @Test
    public void withConnectedPhoneItAsksThePhoneToOpenTheSettings() throws Exception {
        // With "phone-1" connected, the node check reports the app as installed on the phone.
        ShadowWearConnectionHelperWithNodes.connect("phone-1");
        open(R.string.title_installed_mobile_app, "Open on phone");
        tapEndsWithTheConfirmation(R.id.btn_open_phone);

        // sentOn returns the first map sent on the path, so a non-null value proves the request
        // went to the phone.
        assertNotNull(sentOn(CommonConstants.OPEN_SETTINGS_ON_PHONE_PATH));
    }
}
