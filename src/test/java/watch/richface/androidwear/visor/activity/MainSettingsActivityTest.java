/*
 * Checks the main settings menu: which rows it lists and which screen each row starts. Both tests
 * go through the SettingsScreens helpers, which open the activity, read its row titles and tap a
 * row by its title. The first test shows that setting ConfigData's usePremium flag before the menu
 * opens drops the trailing "Premium" row.
 */
package watch.richface.androidwear.visor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static watch.richface.androidwear.visor.activity.SettingsScreens.open;
import static watch.richface.androidwear.visor.activity.SettingsScreens.opened;
import static watch.richface.androidwear.visor.activity.SettingsScreens.rows;
import static watch.richface.androidwear.visor.activity.SettingsScreens.tap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import watch.richface.shared.settings.ConfigData;

/** The watch face's settings menu. */
@RunWith(RobolectricTestRunner.class)
public class MainSettingsActivityTest {

    @Test
    public void premiumRowIsOfferedOnlyWithoutPremium() {
        // With usePremium as the test finds it, the menu ends with the "Premium" row, after the
        // two sections headed "Settings".
        assertEquals(Arrays.asList("Settings", "Customize", "Settings", "More settings on phone",
                "More watch faces", "Premium"), rows(open(MainSettingsActivity.class)));

        // The flag is set before the second open, so the freshly built menu sees premium on.
        ConfigData.get().usePremium = true;
        assertEquals(Arrays.asList("Settings", "Customize", "Settings", "More settings on phone",
                "More watch faces"), rows(open(MainSettingsActivity.class)));
    }

    @Test
    public void eachRowOpensItsScreen() {
        // One menu instance serves every tap, and each opened(...) call checks the activity
        // started by the tap just before it.
        MainSettingsActivity menu = open(MainSettingsActivity.class);
        tap(menu, "Customize");
        opened(CustomizeActivity.class);
        tap(menu, "More settings on phone");
        opened(MoreSettingsOnPhoneActivity.class);
        tap(menu, "More watch faces");
        opened(MarketingActivity.class);
        tap(menu, "Premium");
        opened(PremiumActivity.class);

        // Two rows are titled "Settings": the first is a heading that opens nothing.
        tap(menu, "Settings");
        // A null here means the heading tap queued no activity start on the application.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
