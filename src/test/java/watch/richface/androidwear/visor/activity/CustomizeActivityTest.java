/*
 * Covers the Customize branch of the watch settings: the time zone picker, the Google Fit screen's
 * distance-unit toggle and sign-in row, and the goals list. Each test opens a screen with the
 * SettingsScreens helpers and taps rows by their label. It then asserts on shared preferences, on
 * the ConfigData singleton, and on the summaries of screens left open beneath a finished picker.
 */
package watch.richface.androidwear.visor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static watch.richface.androidwear.visor.activity.SettingsScreens.open;
import static watch.richface.androidwear.visor.activity.SettingsScreens.opened;
import static watch.richface.androidwear.visor.activity.SettingsScreens.rows;
import static watch.richface.androidwear.visor.activity.SettingsScreens.summary;
import static watch.richface.androidwear.visor.activity.SettingsScreens.tap;

import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.TimeZone;

import watch.richface.androidwear.visor.R;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;

/** Customize: time zone and Google Fit (colours: ColorsActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class CustomizeActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aPickedTimeZoneIsStored() {
        CustomizeActivity customize = open(CustomizeActivity.class);
        tap(customize, "Time zone");
        TimeZoneActivity zones = opened(TimeZoneActivity.class);
        // Time zone rows are labelled with the ID, a hyphen and the zone's short daylight display
        // name. The label is built the same way here because the short name comes from the
        // runtime's zone data.
        tap(zones, "Asia/Tokyo-" + TimeZone.getTimeZone("Asia/Tokyo").getDisplayName(true, TimeZone.SHORT));

        // The pick reaches both the stored preference and the in-memory ConfigData, and the
        // Customize summary shows the raw ID.
        assertEquals("Asia/Tokyo", PreferencesUtil.getPrefs(context, "key_timezone_id", ""));
        assertEquals("Asia/Tokyo", ConfigData.get().timeZoneId);
        assertTrue(zones.isFinishing());
        assertEquals("Asia/Tokyo", summary(customize, "Time zone"));
    }

    @Test
    public void distanceUnitsToggleBetweenKilometresAndMiles() {
        WearGoogleFitActivity fit = open(WearGoogleFitActivity.class);
        // Miles is the starting value and each tap flips the unit; after the first flip the
        // in-memory unit is KM.
        assertEquals("Miles", summary(fit, "Distance units"));
        tap(fit, "Distance units");
        assertEquals("Kilometers", summary(fit, "Distance units"));
        assertEquals("KM", ConfigData.get().distanceUnit);
        tap(fit, "Distance units");
        assertEquals("Miles", summary(fit, "Distance units"));
    }

    @Test
    public void signInRowFollowsTheStoredSignIn() {
        CustomizeActivity customize = open(CustomizeActivity.class);
        tap(customize, "Google Fit");
        WearGoogleFitActivity fit = opened(WearGoogleFitActivity.class);
        // The row summary follows the KEY_GOOGLE_LOGIN preference. One button toggles between
        // signing in and out, and the Fit screen beneath refreshes after each toggle.
        assertEquals("NOT SIGNED IN", summary(fit, "Google account"));

        tap(fit, "Google account");
        GoogleSignInActivity signIn = opened(GoogleSignInActivity.class);
        TextView button = signIn.findViewById(R.id.txt_google_sign_inout);
        assertEquals("Sign in with Google", button.getText().toString());
        // SettingsScreens.click is used on the button view found by id, since it is not a labelled
        // row.
        SettingsScreens.click(signIn.findViewById(R.id.google_sign_in_button));
        assertTrue(PreferencesUtil.getPrefs(context, "KEY_GOOGLE_LOGIN", false));
        assertEquals("Sign out from Google", button.getText().toString());
        assertEquals("SIGNED IN", summary(fit, "Google account"));

        SettingsScreens.click(signIn.findViewById(R.id.google_sign_in_button));
        assertEquals("Sign in with Google", button.getText().toString());
        assertEquals("NOT SIGNED IN", summary(fit, "Google account"));
    }

    @Test
    public void goalRowsShowTheStoredGoals() {
        // Only steps and distance are seeded, so those two rows show 8000 and 5 and the other four
        // keep their defaults. Distance appears in mi, matching the default unit.
        PreferencesUtil.savePrefs(context, "KEY_GOALS_STEPS", 8000);
        PreferencesUtil.savePrefs(context, "KEY_GOALS_DISTANCE", 5);
        WearGoogleFitActivity fit = open(WearGoogleFitActivity.class);
        tap(fit, "Goals");
        GoogleFitGoalsActivity goals = opened(GoogleFitGoalsActivity.class);

        assertEquals(Arrays.asList("Steps goal: 8000 steps", "Distance goal: 5 mi", "Calories goal: 2000 kcal",
                "Walking goal: 30 min", "Running goal: 30 min", "Biking goal: 30 min"), rows(goals));
        // Tapping a goal row opens MoreSettingsOnPhoneActivity, not an editor on this screen.
        tap(goals, "Steps goal");
        opened(MoreSettingsOnPhoneActivity.class);
    }
}
