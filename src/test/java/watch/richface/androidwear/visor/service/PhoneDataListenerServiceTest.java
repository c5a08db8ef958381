/*
 * Drives PhoneDataListenerService directly with events built by WearEvents and checks three
 * outcomes. Settings are stored in preferences and posted on the default EventBus, a premium flag
 * is posted as its own event, and a battery request is answered through the shadowed connection
 * helper. The test instance subscribes itself to EventBus and collects posted events in its list,
 * while ShadowWearConnectionHelper records replies instead of sending them over the data layer.
 */
package watch.richface.androidwear.visor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.BatteryManager;

import com.google.android.gms.wearable.DataMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.visor.event.OnPremiumSetEvent;
import watch.richface.androidwear.visor.event.OnSettingsChangeEvent;
import watch.richface.shared.connection.ShadowWearConnectionHelper;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.constants.CommonConstants;
import watch.richface.shared.settings.constants.WatchConstants;

/** A settings change made on the watch reaches the phone's listener and its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWearConnectionHelper.class, instrumentedPackages = "watch.richface.shared.connection")
public class PhoneDataListenerServiceTest {
    /**
     * Both subscriber methods fill this in posting order; JUnit makes a fresh instance per test,
     * so it starts empty each time.
     */
    private final List<Object> events = new ArrayList<>();
    private PhoneDataListenerService service;

    @Subscribe
    public void onSettingsChanged(OnSettingsChangeEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onPremiumSet(OnPremiumSetEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        // Registration comes before the service is built and fed events, so nothing posted during
        // the test goes unseen here.
        EventBus.getDefault().register(this);
        service = Robolectric.buildService(PhoneDataListenerService.class).create().get();
    }

    @After
    public void tearDown() {
        // EventBus.getDefault() is a process-wide singleton; without unregistering, this instance
        // would keep receiving events posted in later tests.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void watchSettingsAreStoredAndAnnouncedWithTheirKeys() {
        DataMap settings = new DataMap();
        settings.putString("DATE_FORMAT", "TYPE_3");
        settings.putBoolean("VIBRATE_HOUR", false);

        // Two keys go in, so one change event naming exactly those two keys is expected, and the
        // string value must also be readable from preferences under its own key.
        service.onDataEvent(WearEvents.dataChanged(CommonConstants.SETTINGS_DATA_PATH, settings));

        assertEquals(1, events.size());
        List<String> keys = ((OnSettingsChangeEvent) events.get(0)).getKeys();
        assertEquals(2, keys.size());
        assertTrue(keys.contains("DATE_FORMAT") && keys.contains("VIBRATE_HOUR"));
        assertEquals("TYPE_3", PreferencesUtil.getPrefs(service, "DATE_FORMAT", ""));
    }

    @Test
    public void premiumFromTheWatchIsAnnounced() {
        DataMap settings = new DataMap();
        settings.putBoolean(CommonConstants.KEY_BUY_PREMIUM, true);

        service.onDataEvent(WearEvents.dataChanged(CommonConstants.SETTINGS_DATA_PATH, settings));

        // The premium event is expected second, at index 1, after another event posted for the
        // same map; get(1) throws if fewer than two events arrive.
        assertTrue(events.get(1) instanceof OnPremiumSetEvent);
    }

    @Test
    public void batteryRequestIsAnsweredWithTheLevel() throws Exception {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 37).putExtra(BatteryManager.EXTRA_SCALE, 100);
        // Sent as sticky so the intent stays as the current battery state the service can read
        // when the request comes: level 37 on a scale of 100.
        service.sendStickyBroadcast(battery);

        service.onMessageReceived(WearEvents.message(CommonConstants.PHONE_BATTERY_PATH, new DataMap()));

        // Waits up to 2000 ms because the reply may be sent from a background thread; a null
        // result would make getInt throw.
        DataMap answer = ShadowWearConnectionHelper.await(CommonConstants.PHONE_BATTERY_PATH, 2000);
        assertEquals(37, answer.getInt(WatchConstants.KEY_PHONE_BATTERY_LEVEL));
    }
}
