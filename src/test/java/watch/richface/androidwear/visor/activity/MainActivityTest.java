/*
 * Runs the phone companion's MainActivity in Robolectric against a local OutsideServers instance,
 * whose base URL is written into the three API URL preferences before every test. Tests seed
 * preferences with save, build the activity with open, and drive spinners, switches, text fields
 * and dialogs. They then check the views, the stored preferences, and the settings messages merged
 * from ShadowWearConnectionHelper's static record. Spinner callbacks and posted work run only when
 * the paused main looper is advanced, so steps are followed by settle or an idleUntil poll.
 * tearDown takes any built activity through destroy and then stops the server.
 */
package watch.richface.androidwear.visor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static watch.richface.androidwear.visor.activity.ScreenTestSupport.idleUntil;
import static watch.richface.androidwear.visor.activity.ScreenTestSupport.tap;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.wearable.DataMap;
import com.limurse.iap.ShadowIapConnector;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import server.OutsideServers;
import watch.richface.androidwear.visor.R;
import watch.richface.androidwear.visor.event.OnSettingsChangeEvent;
import watch.richface.shared.connection.ShadowWearConnectionHelper;
import watch.richface.shared.http.RetrofitHttpUtil;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.constants.CommonConstants;
import watch.richface.shared.settings.enums.BezelShortcutType;
import watch.richface.shared.settings.enums.DistanceUnit;
import watch.richface.shared.settings.enums.WatchDateFormat;
import watch.richface.shared.settings.enums.WeatherUnit;

/**
 * The phone companion as the phone's launcher starts it: MainActivity with MainFragment (every
 * watch setting) and the marketing tab. What goes to the watch is read from the data-layer record.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWearConnectionHelper.class, instrumentedPackages = "watch.richface.shared.connection")
public class MainActivityTest {
    /**
     * Opaque ARGB colour used both as a stored setting and as the swatch to pick out in the colour
     * dialog.
     */
    private static final int BLUE = 0xFF2196F3;

    private final Application application = RuntimeEnvironment.getApplication();
    private final OutsideServers server = new OutsideServers();
    /**
     * Kept so that tearDown and the tests can drive the activity's lifecycle; it stays null when a
     * test never calls open.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // The server starts and its URL is stored under all three API keys before the activity
        // exists, so requests made while it is created already reach the server.
        server.start();
        PreferencesUtil.savePrefs(application, RetrofitHttpUtil.KEY_RICHFACE_API_URL, server.getBaseUrl());
        PreferencesUtil.savePrefs(application, RetrofitHttpUtil.KEY_WEATHER_API_URL, server.getBaseUrl());
        PreferencesUtil.savePrefs(application, RetrofitHttpUtil.KEY_PLACES_API_URL, server.getBaseUrl());
    }

    @After
    public void tearDown() {
        // Stopping the screen also takes the fragment off the EventBus.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    private void open() {
        // setup() takes the activity through create, start, resume and visible; settle then runs
        // the work that posts.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private void save(String key, Object value) {
        PreferencesUtil.savePrefs(application, key, value);
    }

    /** Runs the main thread, including the layout pass that reports a spinner's selection. */
    private static void settle() {
        // Advances the main looper's clock by 50 ms, running every task due within that window.
        // Longer delays, such as the location search's, need their own idleFor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The user picks a spinner's choice. */
    private void pick(int spinnerId, int position) {
        ((Spinner) view(spinnerId)).setSelection(position);
        settle();
    }

    /** Every settings value sent to the watch since the last reset of the record. */
    private static DataMap settingsSent() {
        // Merges the messages on the settings path in send order, so a key sent twice reports its
        // latest value and an empty map means no settings message went out.
        DataMap all = new DataMap();
        for (ShadowWearConnectionHelper.Sent sent : ShadowWearConnectionHelper.sent) {
            if (sent.path.equals(CommonConstants.SETTINGS_DATA_PATH)) {
                all.putAll(sent.dataMap);
            }
        }
        return all;
    }

    private static int colorOf(View circleButton) {
        // Reads the colour from the CircleButton's drawable, which is cast to GradientDrawable and
        // read as its default colour.
        return ((GradientDrawable) ((CircleButton) circleButton).getDrawable()).getColor().getDefaultColor();
    }

    private static int position(Spinner spinner) {
        return spinner.getSelectedItemPosition();
    }

    @Test
    public void storedSettingsAppearInTheViewsWithoutBeingSentBack() {
        // Seeds values for many kinds of control before the activity exists, so what follows
        // checks only restoration from storage.
        save("WEATHER_UNIT", "CELSIUS");
        // Complication slots are keyed by number. Key "1" drives the right spinner, and HEART_RATE
        // is expected at its position 1.
        save("1", "HEART_RATE");
        save("PRESET_INTERACTIVE_COLOR", 2);
        save("bottom_left_shortcut", BezelShortcutType.values()[3].name());
        save("LEADING_ZERO", false);
        save("DATE_FORMAT", WatchDateFormat.TYPE_4.name());
        save("KEY_GOALS_STEPS", 8000);
        save("DISTANCE_UNIT", "KM");
        save("TEXT_INTERACTIVE_COLOR", BLUE);
        save("WEATHER_LOCATION", "CUSTOM");
        save("SELECTED_CITY", "Oslo");
        // The expected text is formatted with the default locale and time zone, as the screen
        // does, rather than hard-coded.
        save("LAST_WEATHER_UPDATE_TIME", 1_700_000_000_000L);
        save("KEY_GOOGLE_FIT_LOGGED_IN_ON_PHONE", true);

        open();

        Spinner weatherUnit = view(R.id.weatherUnitSpinner);
        // Spinner positions follow enum order, so ordinal() gives the expected position.
        assertEquals(WeatherUnit.CELSIUS.ordinal(), position(weatherUnit));
        // Each enum constant is shown by its string resource.
        assertEquals(application.getString(WeatherUnit.CELSIUS.getResourceId()),
                ((TextView) weatherUnit.getSelectedView()).getText().toString());
        assertEquals(1, position(view(R.id.complicationRightSpinner)));
        assertEquals(2, position(view(R.id.backgroundInteractiveColorSpinner)));
        assertEquals(3, position(view(R.id.bezelShortcutBottomLeftSpinner)));
        assertEquals(WatchDateFormat.TYPE_4.ordinal(), position(view(R.id.dateFormatsSpinner)));
        assertFalse(((Switch) view(R.id.leadingZero)).isChecked());
        // showHands was not seeded and is expected to be checked.
        assertTrue(((Switch) view(R.id.showHands)).isChecked());
        assertEquals("8000", ((EditText) view(R.id.goalSteps)).getText().toString());
        // The distance-goal label shows the short code of the stored DISTANCE_UNIT.
        assertEquals(DistanceUnit.KM.getShortCode(), ((TextView) view(R.id.goalDistanceValueLbl)).getText().toString());
        assertEquals(BLUE, colorOf(view(R.id.textColor)));
        assertEquals("Oslo", ((TextView) view(R.id.textViewLocation)).getText().toString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(1_700_000_000_000L)),
                ((TextView) view(R.id.lastUpdateWeatherTime)).getText().toString());
        // A stored true for KEY_GOOGLE_FIT_LOGGED_IN_ON_PHONE shows as Connected.
        assertEquals("Connected", ((TextView) view(R.id.textViewGoogleFit)).getText().toString());
        // Restoring the views is no user change: nothing goes back to the watch.
        assertTrue(settingsSent().isEmpty());
    }

    @Test
    @Config(shadows = {ShadowWearConnectionHelper.class, ShadowIapConnector.class},
            instrumentedPackages = {"watch.richface.shared.connection", "com.limurse.iap"})
    public void premiumControlsStayLockedUntilAPurchaseUnlocksThem() {
        // Without BUY_PREMIUM the premium button shows and the premium controls are disabled,
        // while the weather unit spinner stays enabled.
        open();
        assertEquals(View.VISIBLE, view(R.id.btnPremium2).getVisibility());
        assertFalse(view(R.id.complicationTopSpinner).isEnabled());
        assertFalse(view(R.id.goalSteps).isEnabled());
        assertFalse(view(R.id.textViewLocation).isEnabled());
        assertTrue(view(R.id.weatherUnitSpinner).isEnabled());

        // The store (a test shadow) completes the purchase started from the fragment.
        tap(view(R.id.btnPremium2));

        // The completed purchase is stored and sent to the watch. It also hides the button and
        // enables the locked controls without reopening the screen.
        assertTrue(PreferencesUtil.getPrefs(application, "BUY_PREMIUM", false));
        assertTrue(settingsSent().getBoolean("BUY_PREMIUM"));
        assertEquals(View.INVISIBLE, view(R.id.btnPremium2).getVisibility());
        assertTrue(view(R.id.complicationTopSpinner).isEnabled());
        assertTrue(view(R.id.goalSteps).isEnabled());
        assertTrue(view(R.id.textViewLocation).isEnabled());
    }

    @Test
    public void eachKindOfChangeIsSentUnderItsKey() {
        save("BUY_PREMIUM", true);
        open();
        // Clears the record after opening, so only the changes below are counted.
        ShadowWearConnectionHelper.reset();

        pick(R.id.weatherUnitSpinner, WeatherUnit.CELSIUS.ordinal());
        pick(R.id.backgroundInteractiveColorSpinner, 3);
        // The left complication is keyed "3"; its position 4 is sent as CRYPTO.
        pick(R.id.complicationLeftSpinner, 4);
        // Tapping a switch flips it. Leading zero and animation are both expected to start
        // checked, so each is sent as false.
        tap(view(R.id.leadingZero));
        pick(R.id.dateFormatsSpinner, WatchDateFormat.TYPE_2.ordinal());
        tap(view(R.id.useAnimation));
        ((EditText) view(R.id.goalSteps)).setText("12000");

        DataMap sent = settingsSent();
        assertEquals("CELSIUS", sent.getString("WEATHER_UNIT"));
        assertEquals(3, sent.getInt("PRESET_INTERACTIVE_COLOR"));
        assertEquals("CRYPTO", sent.getString("3"));
        assertFalse(sent.getBoolean("LEADING_ZERO", true));
        assertEquals("TYPE_2", sent.getString("DATE_FORMAT"));
        assertFalse(sent.getBoolean("USE_ANIMATION", true));
        // Typing into a goal field sends the parsed integer at once, with no separate save step.
        assertEquals(12000, sent.getInt("KEY_GOALS_STEPS"));

        ShadowWearConnectionHelper.reset();
        ((EditText) view(R.id.goalWalking)).setText("");
        ((EditText) view(R.id.goalWalking)).setText("4x");
        // Text that is empty or not a number must not produce any settings message.
        assertTrue(settingsSent().isEmpty());
    }

    @Test
    public void aTextColourPickedInTheDialogIsStoredShownAndSent() {
        open();

        // The swatches are found by walking the dialog's view tree with collect and matching the
        // drawable colour, not by id.
        tap(view(R.id.textColor));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<View> swatches = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), CircleButton.class, swatches);
        View blue = swatches.stream().filter(swatch -> colorOf(swatch) == BLUE).findFirst().get();
        tap(blue);

        // One tap on a swatch closes the dialog, stores the colour, sends it and repaints the text
        // colour button.
        assertFalse(dialog.isShowing());
        assertEquals(BLUE, PreferencesUtil.getPrefs(application, "TEXT_INTERACTIVE_COLOR", 0));
        assertEquals(BLUE, settingsSent().getInt("TEXT_INTERACTIVE_COLOR"));
        assertEquals(BLUE, colorOf(view(R.id.textColor)));
    }

    @Test
    public void theLocationDialogSearchesAfterTheDelayAndStoresTheChoice() throws Exception {
        // Both cities match the prefix Ber, so a count of 2 shows the search returned results.
        server.addCity("Berlin, Germany", 52.52, 13.40);
        server.addCity("Bern, Switzerland", 46.95, 7.45);
        save("BUY_PREMIUM", true);
        save("WEATHER_LOCATION", "CUSTOM");
        open();

        tap(view(R.id.textViewLocation));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.getCustomView().findViewById(R.id.location_query)).setText("Ber");
        ListView list = dialog.getCustomView().findViewById(android.R.id.list);
        // After 400 ms of looper time, 300 ms of real time and another idle, the list must still
        // be empty. Only after a further 100 ms advance does the search go out, so the delay runs
        // on looper time and lies above 400 ms and at most 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // idleUntil polls until both results are in the adapter, since the request finishes after
        // the looper advance.
        idleUntil("places", () -> list.getAdapter().getCount() == 2);

        View berlin = list.getAdapter().getView(0, null, list);
        assertEquals("Berlin, Germany", ((TextView) berlin).getText().toString());
        // Choosing "Berlin, Germany" stores only "Berlin" as the city, with its coordinates, and
        // sends the same four values.
        tap(berlin);

        assertFalse(dialog.isShowing());
        assertEquals("CUSTOM", PreferencesUtil.getPrefs(application, "WEATHER_LOCATION", ""));
        assertEquals("Berlin", PreferencesUtil.getPrefs(application, "SELECTED_CITY", ""));
        // Coordinates are stored as floats, so the expected values are float literals compared
        // with zero tolerance.
        assertEquals(52.52f, PreferencesUtil.getPrefs(application, "LATITUDE", 0f), 0f);
        assertEquals(13.40f, PreferencesUtil.getPrefs(application, "LONGITUDE", 0f), 0f);
        DataMap sent = settingsSent();
        assertEquals("CUSTOM", sent.getString("WEATHER_LOCATION"));
        assertEquals("Berlin", sent.getString("SELECTED_CITY"));
        assertEquals(52.52f, sent.getFloat("LATITUDE"), 0f);
        assertEquals(13.40f, sent.getFloat("LONGITUDE"), 0f);
        assertEquals("Berlin", ((TextView) view(R.id.textViewLocation)).getText().toString());

        // Automatic is saved and closes the dialog at once.
        tap(view(R.id.textViewLocation));
        MaterialDialog second = (MaterialDialog) ShadowDialog.getLatestDialog();
        tap(second.getCustomView().findViewById(R.id.automaticRadioBtn));
        assertFalse(second.isShowing());
        assertEquals("AUTOMATIC", PreferencesUtil.getPrefs(application, "WEATHER_LOCATION", ""));
        // The location row then shows Automatic instead of a city name.
        assertEquals("Automatic", ((TextView) view(R.id.textViewLocation)).getText().toString());
    }

    @Test
    public void resetRestoresAndSendsTheDefaultsOnlyAfterOk() {
        save("WEATHER_UNIT", "CELSIUS");
        save("LEADING_ZERO", false);
        save("KEY_GOALS_STEPS", 8000);
        open();

        tap(view(R.id.btnReset));
        tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE));
        // Negative closes the dialog and leaves storage, the spinner and the watch untouched.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("CELSIUS", PreferencesUtil.getPrefs(application, "WEATHER_UNIT", ""));
        assertEquals(WeatherUnit.CELSIUS.ordinal(), position(view(R.id.weatherUnitSpinner)));
        assertTrue(settingsSent().isEmpty());

        tap(view(R.id.btnReset));
        tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        // After OK, settle lets the spinner callbacks run. The defaults FAHRENHEIT, leading zero
        // on and 6000 steps are then stored, shown and sent.
        settle();
        assertEquals("FAHRENHEIT", PreferencesUtil.getPrefs(application, "WEATHER_UNIT", ""));
        assertTrue(PreferencesUtil.getPrefs(application, "LEADING_ZERO", false));
        assertEquals(WeatherUnit.FAHRENHEIT.ordinal(), position(view(R.id.weatherUnitSpinner)));
        assertTrue(((Switch) view(R.id.leadingZero)).isChecked());
        assertEquals("6000", ((EditText) view(R.id.goalSteps)).getText().toString());
        DataMap sent = settingsSent();
        assertEquals("FAHRENHEIT", sent.getString("WEATHER_UNIT"));
        assertTrue(sent.getBoolean("LEADING_ZERO"));
        assertEquals(6000, sent.getInt("KEY_GOALS_STEPS"));
    }

    @Test
    public void weatherNowAndGoogleFitSyncSendFreshDataToTheWatch() throws Exception {
        // Berlin is seeded with current conditions and two forecast days, and the stored custom
        // location uses its coordinates.
        server.addCity("Berlin, Germany", 52.52, 13.40).current(18, 55, "01d").day(10, 20, "01d").day(9, 19, "02d");
        save("BUY_PREMIUM", true);
        save("WEATHER_LOCATION", "CUSTOM");
        save("SELECTED_CITY", "Berlin");
        save("LATITUDE", 52.52f);
        save("LONGITUDE", 13.40f);
        // A silent Google sign-in is started before opening, ahead of the Fit sync.
        GoogleSignIn.getClient(application, GoogleSignInOptions.DEFAULT_SIGN_IN).silentSignIn();
        open();

        tap(view(R.id.btnUpdateWeather));
        // await waits up to 10 000 ms for a message on the weather path, and the assertions
        // require that one arrived and names Berlin.
        DataMap weather = ShadowWearConnectionHelper.await(CommonConstants.WEATHER_DATA_PATH, 10_000);
        assertNotNull(weather);
        assertTrue(weather.getString("WEATHER_DATA").contains("Berlin"));

        tap(view(R.id.btnGoogleFitSync));
        assertNotNull(ShadowWearConnectionHelper.await(CommonConstants.GOOGLE_FIT_DATA_PATH, 10_000));
    }

    @Test
    public void helpRemoteInstallAndAnUnpaidPurchaseDoWhatTheyShould() {
        open();

        tap(view(R.id.help_btn));
        // The help button starts HelpActivity by explicit component; the test launches it from
        // that intent to check its text.
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        HelpActivity helpScreen = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
        assertEquals(application.getString(R.string.phone_help_text),
                ((TextView) helpScreen.findViewById(R.id.help_text)).getText().toString());

        tap(view(R.id.btnRemoteInstall));
        assertEquals("Sent a request to install app on the Wear Store. Please, check a wearable",
                ShadowToast.getTextOfLatestToast());

        // This test's Config lacks ShadowIapConnector, and the premium button is expected to show
        // the toast and change nothing.
        tap(view(R.id.btnPremium1));
        assertEquals("Purchases are not available on this device", ShadowToast.getTextOfLatestToast());
        assertFalse(PreferencesUtil.getPrefs(application, "BUY_PREMIUM", false));
        assertEquals(View.VISIBLE, view(R.id.btnPremium1).getVisibility());
    }

    @Test
    public void theGoogleFitScreenConnectsAndDisconnectsThePhone() {
        save("BUY_PREMIUM", true);
        open();
        assertEquals("Not connected: tap to connect", ((TextView) view(R.id.textViewGoogleFit)).getText().toString());

        // The Google Fit row starts GoogleFitActivity, which is built from that intent; its
        // connect button toggles the phone's connection.
        tap(view(R.id.textViewGoogleFit));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoogleFitActivity.class.getName(), intent.getComponent().getClassName());
        GoogleFitActivity fit = Robolectric.buildActivity(GoogleFitActivity.class, intent).setup().get();
        tap(fit.findViewById(R.id.google_fit_connect));

        assertTrue(PreferencesUtil.getPrefs(application, "KEY_GOOGLE_FIT_LOGGED_IN_ON_PHONE", false));
        assertTrue(settingsSent().getBoolean("KEY_GOOGLE_FIT_LOGGED_IN_ON_PHONE"));
        assertNotNull(GoogleSignIn.getLastSignedInAccount(application));
        assertEquals("Connected", ((TextView) fit.findViewById(R.id.google_fit_status)).getText().toString());
        // Pausing and resuming MainActivity is what brings its Google Fit row up to date with the
        // connection.
        controller.pause().resume();
        assertEquals("Connected", ((TextView) view(R.id.textViewGoogleFit)).getText().toString());

        // A second tap disconnects: the preference and the sent value become false and no
        // signed-in account remains.
        tap(fit.findViewById(R.id.google_fit_connect));
        assertFalse(PreferencesUtil.getPrefs(application, "KEY_GOOGLE_FIT_LOGGED_IN_ON_PHONE", true));
        assertFalse(settingsSent().getBoolean("KEY_GOOGLE_FIT_LOGGED_IN_ON_PHONE", true));
        assertEquals(null, GoogleSignIn.getLastSignedInAccount(application));
    }

    @Test
    public void theMarketingTabShowsTheCatalogueOrTheEmptyCard() throws Exception {
        server.addWatch("Aurora", "A dial of northern lights", "aurora.png", "https://store.example/aurora");
        server.addWatch("Tide", "Tides and moon", "tide.png", "https://store.example/tide");
        open();
        RecyclerView list = view(R.id.recyclerView);
        // The marketing list starts hidden while the settings scroll view shows.
        assertFalse(list.isShown());

        tap(view(R.id.btnMore));
        assertTrue(list.isShown());
        assertFalse(view(R.id.scrollView).isShown());
        idleUntil("catalogue", () -> list.getAdapter().getItemCount() == 2);
        assertFalse(view(R.id.card_view_empty).isShown());

        // The second half rebuilds the activity with the server stopped, so the catalogue never
        // arrives and the empty card shows with zero items.
        controller.pause().stop().destroy();
        server.stop();
        open();
        // This time the marketing tab is opened through tab_marketing rather than btnMore.
        tap(view(R.id.tab_marketing));
        idleUntil("empty card", () -> view(R.id.card_view_empty).isShown());
        assertEquals(0, ((RecyclerView) view(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void settingsFromTheWatchRefreshExactlyTheirKeys() {
        // Storage is changed after opening, behind the activity, so only the event below can bring
        // those values into the views.
        open();
        save("WEATHER_UNIT", "CELSIUS");
        save("0", "CRYPTO");
        save("LEADING_ZERO", false);
        save("ENABLE_NOTIFICATION", true);
        long before = System.currentTimeMillis();

        // Only the listed keys are reloaded. LAST_WEATHER_UPDATE_TIME is listed without being
        // seeded, and a timestamp no earlier than before is expected to be stored and shown.
        EventBus.getDefault().post(new OnSettingsChangeEvent(
                Arrays.asList("WEATHER_UNIT", "0", "ENABLE_NOTIFICATION", "LAST_WEATHER_UPDATE_TIME")));
        settle();

        assertEquals(WeatherUnit.CELSIUS.ordinal(), position(view(R.id.weatherUnitSpinner)));
        // Key "0" drives the top complication spinner, and CRYPTO shows at position 4.
        assertEquals(4, position(view(R.id.complicationTopSpinner)));
        // Not among the keys: left as it was.
        assertTrue(((Switch) view(R.id.leadingZero)).isChecked());
        assertTrue(((Switch) view(R.id.enableNotification)).isChecked());
        long stored = PreferencesUtil.getPrefs(application, "LAST_WEATHER_UPDATE_TIME", -1L);
        assertTrue(stored >= before);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(stored)),
                ((TextView) view(R.id.lastUpdateWeatherTime)).getText().toString());
        // The watch's own values are not echoed back.
        DataMap sent = settingsSent();
        assertFalse(sent.containsKey("WEATHER_UNIT"));
        assertFalse(sent.containsKey("0"));
    }

    /**
     * Depth-first walk that adds every view of the given type, the root included, in tree order.
     */
    private static void collect(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }
}
