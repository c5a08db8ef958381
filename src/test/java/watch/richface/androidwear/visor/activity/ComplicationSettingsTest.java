/*
 * Drives the complications settings through Robolectric. Each test goes from Customize to the
 * Complications screen, then to the left slot's picker. It then checks what the picker writes to
 * shared preferences and what the rows of the still-open complications screen summarise
 * afterwards. In the External case the picker starts the complication helper activity for a
 * result. The test builds that activity from the captured intent, clicks a provider row, and
 * passes the chooser's result back to the picker with receiveResult. The package manager shadow
 * and the application's shared preferences are the state these steps share.
 */
package watch.richface.androidwear.visor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static watch.richface.androidwear.visor.activity.SettingsScreens.open;
import static watch.richface.androidwear.visor.activity.SettingsScreens.opened;
import static watch.richface.androidwear.visor.activity.SettingsScreens.summary;
import static watch.richface.androidwear.visor.activity.SettingsScreens.tap;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.support.wearable.complications.ComplicationHelperActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import watch.richface.shared.preference.PreferencesUtil;

/**
 * Complications settings: Customize, the two slots, each slot's picker and the provider chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplicationSettingsTest {
    /**
     * Preference key under which the left slot's chosen provider name is expected. The same slot's
     * complication type is read under key "3".
     */
    private static final String PROVIDER_NAME_LEFT = "EXTRA_COMPLICATION_PROVIDER_NAME_3";
    /**
     * Application context shared with the activities, so the preferences read here are the ones
     * the screens wrote.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reaches the complications screen through Customize, as a user would. The returned activity
     * stays open under the picker, so its summaries can be checked after the picker finishes.
     */
    private static ComplicationsActivity openComplications() {
        CustomizeActivity customize = open(CustomizeActivity.class);
        tap(customize, "Complications");
        return opened(ComplicationsActivity.class);
    }

    /** A complication provider app on the watch, as the package manager lists it. */
    private void installProvider(String label) {
        // Registers one package and one service labelled with the given text in Robolectric's
        // package manager shadow.
        String packageName = "com.example.sunrise";
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        shadowOf(context.getPackageManager()).installPackage(packageInfo);
        ServiceInfo service = new ServiceInfo();
        service.packageName = packageName;
        service.name = packageName + ".SunriseProviderService";
        service.nonLocalizedLabel = label;
        service.applicationInfo = packageInfo.applicationInfo;
        shadowOf(context.getPackageManager()).addOrUpdateService(service);
        // The intent filter for the complication update-request action lets the helper activity's
        // provider query find the service. Without it, the chooser sees no provider, as in the
        // cancelled test.
        shadowOf(context.getPackageManager()).addIntentFilterForService(new ComponentName(packageName, service.name),
                new IntentFilter("android.support.wearable.complications.ACTION_COMPLICATION_UPDATE_REQUEST"));
    }

    /** Opens the chooser the picker asked for, as the system starts it. */
    private static Activity openChooser(ShadowActivity.IntentForResult request) {
        // Checks that the picker's request targets the helper activity, so the activity built next
        // is the one the picker asked for.
        assertEquals(ComplicationHelperActivity.class.getName(), request.intent.getComponent().getClassName());
        // setup() takes the chooser through create, start and resume, using the picker's own
        // intent.
        return Robolectric.buildActivity(ComplicationHelperActivity.class, request.intent).setup().get();
    }

    @Test
    public void aSlotPickerStoresTheChosenType() {
        ComplicationsActivity complications = openComplications();
        // Before any pick, the left slot shows its default. After the pick, only the left summary
        // changes and the right row keeps its own default.
        assertEquals("Built-in steps", summary(complications, "Left complication"));

        tap(complications, "Left complication");
        ComplicationPickerActivity picker = opened(ComplicationPickerActivity.class);
        tap(picker, "Heart rate");

        // The pick writes the type name HEART_RATE under key "3". The picker then finishes, and
        // the complications screen beneath it shows the new summary.
        assertEquals("HEART_RATE", PreferencesUtil.getPrefs(context, "3", ""));
        assertTrue(picker.isFinishing());
        assertEquals("Heart rate", summary(complications, "Left complication"));
        assertEquals("Crypto", summary(complications, "Right complication"));
    }

    @Test
    public void externalOpensTheProviderChooserAndStoresThePickedProvider() {
        installProvider("Sunrise");
        ComplicationsActivity complications = openComplications();
        tap(complications, "Left complication");
        ComplicationPickerActivity picker = opened(ComplicationPickerActivity.class);

        tap(picker, "External");
        // The type is stored as soon as External is tapped, before any provider is chosen. The
        // cancelled test relies on this.
        assertEquals("EXTERNAL", PreferencesUtil.getPrefs(context, "3", ""));
        // The captured request holds both the intent and the request code, which are needed later
        // to deliver the chooser's answer.
        ShadowActivity.IntentForResult request = shadowOf(picker).getNextStartedActivityForResult();
        Activity chooser = openChooser(request);
        // Walks the chooser's content view: its first child is taken as the provider list, and the
        // first row's first child as the label text view.
        ViewGroup providers = (ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        View sunrise = ((ViewGroup) providers.getChildAt(0)).getChildAt(0);
        assertEquals("Sunrise", ((TextView) sunrise).getText().toString());
        sunrise.performClick();

        // The click is expected to finish the chooser with RESULT_OK. That code and its data are
        // then handed to the picker's result handling through receiveResult.
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        shadowOf(picker).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // The provider's label ends up under the left-slot provider key, and it replaces the type
        // label as the row summary.
        assertEquals("Sunrise", PreferencesUtil.getPrefs(context, PROVIDER_NAME_LEFT, ""));
        assertTrue(picker.isFinishing());
        assertEquals("Sunrise", summary(complications, "Left complication"));
    }

    @Test
    public void aCancelledChooserStoresNothingMore() {
        ComplicationsActivity complications = openComplications();
        tap(complications, "Left complication");
        ComplicationPickerActivity picker = opened(ComplicationPickerActivity.class);
        tap(picker, "External");
        ShadowActivity.IntentForResult request = shadowOf(picker).getNextStartedActivityForResult();

        // No provider on the watch: the chooser closes at once, cancelled.
        Activity chooser = openChooser(request);
        // With no provider installed, the chooser finishes straight away with RESULT_CANCELED.
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(chooser).getResultCode());
        // A cancelled result with null data is delivered to the picker.
        shadowOf(picker).receiveResult(request.intent, Activity.RESULT_CANCELED, null);

        // EXTERNAL, written at tap time, stays and no provider name is added. The picker stays
        // open so another choice can be made.
        assertEquals("EXTERNAL", PreferencesUtil.getPrefs(context, "3", ""));
        assertFalse(PreferencesUtil.getSharedPreferences(context).contains(PROVIDER_NAME_LEFT));
        assertFalse(picker.isFinishing());
    }
}
