/*
 * Drives the colour settings in Robolectric with the SettingsScreens helpers: open starts a
 * screen, tap clicks a row by its label, opened takes the activity that the tap started, and rows
 * reads the row labels. The first test walks from Customize to the preset list for each mode. It
 * checks the ConfigData field and the stored preference, and checks that an ambient pick leaves
 * the interactive pick alone. The second test turns presets off, runs the real colour picker and
 * hands its result back by hand, once with a picked swatch and once after a back press.
 */
package watch.richface.androidwear.visor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static watch.richface.androidwear.visor.activity.SettingsScreens.open;
import static watch.richface.androidwear.visor.activity.SettingsScreens.opened;
import static watch.richface.androidwear.visor.activity.SettingsScreens.rows;
import static watch.richface.androidwear.visor.activity.SettingsScreens.tap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import org.jraf.android.androidwearcolorpicker.app.ColorPickActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.PresetColor;

/** Colours: preset colours, or free background and text colours from the colour picker. */
@RunWith(RobolectricTestRunner.class)
public class ColorsActivityTest {
    /**
     * Application context, so getPrefs reads the same preferences the activities write.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void presetsAreListedAndThePickIsStoredPerMode() {
        CustomizeActivity customize = open(CustomizeActivity.class);
        tap(customize, "Colours");
        ColorsActivity colors = opened(ColorsActivity.class);
        assertEquals(Arrays.asList("Interactive", "Ambient"), rows(colors));

        pickPreset(colors, "Interactive", "Lime");
        // Lime is PRESET_COLOR_3, whose ordinal 2 is also the value the next line expects in
        // PRESET_INTERACTIVE_COLOR.
        assertEquals(PresetColor.PRESET_COLOR_3.ordinal(), ConfigData.get().presetId);
        assertEquals(2, PreferencesUtil.getPrefs(context, "PRESET_INTERACTIVE_COLOR", -1));

        // Red is PRESET_COLOR_5, ordinal 4; the last assert shows the interactive pick survives
        // it.
        pickPreset(colors, "Ambient", "Red");
        assertEquals(PresetColor.PRESET_COLOR_5.ordinal(), ConfigData.get().presetAmbientId);
        assertEquals(4, PreferencesUtil.getPrefs(context, "PRESET_AMBIENT_COLOR", -1));
        assertEquals(PresetColor.PRESET_COLOR_3.ordinal(), ConfigData.get().presetId);
    }

    /**
     * Both modes still start at "Background colour: Cyan", even after Interactive got Lime,
     * because each mode keeps its own preset.
     */
    private void pickPreset(ColorsActivity colors, String mode, String preset) {
        tap(colors, mode);
        ColorViewsActivity views = opened(ColorViewsActivity.class);
        assertEquals(Arrays.asList("Background colour: Cyan"), rows(views));
        tap(views, "Background colour");
        ColorListPickerActivity presets = opened(ColorListPickerActivity.class);
        assertEquals(PresetColor.values().length, rows(presets).size());
        tap(presets, preset);
        // The list closes itself after a pick, and the views screen then shows the new preset name
        // in its row.
        assertTrue(presets.isFinishing());
        assertEquals(Arrays.asList("Background colour: " + preset), rows(views));
    }

    @Test
    public void withoutPresetsThePickedColourIsStoredAndACancelledPickKeepsTheOld() {
        // Set on the singleton before the screen is built, so the screen lists the separate
        // background and text rows with no preset name.
        ConfigData.get().usePreset = false;
        // Built directly with EXTRA_INTERACTIVE true, skipping the navigation from Customize.
        ColorViewsActivity views = Robolectric.buildActivity(ColorViewsActivity.class,
                new Intent(context, ColorViewsActivity.class).putExtra("EXTRA_INTERACTIVE", true)).setup().get();
        assertEquals(Arrays.asList("Background colour", "Text colour"), rows(views));

        tap(views, "Background colour");
        ShadowActivity.IntentForResult request = shadowOf(views).getNextStartedActivityForResult();
        ColorPickActivity picker = Robolectric.buildActivity(ColorPickActivity.class, request.intent).setup().get();
        // Relies on the picker's layout: its first content child holds a container whose children
        // are the swatches; index 3 is the fourth swatch.
        ViewGroup swatches = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        swatches = (ViewGroup) swatches.getChildAt(0);
        swatches.getChildAt(3).performClick();
        Intent result = shadowOf(picker).getResultIntent();
        // Robolectric does not return results between activities, so the picker's result is passed
        // to the views screen by hand.
        shadowOf(views).receiveResult(request.intent, shadowOf(picker).getResultCode(), result);
        int picked = ColorPickActivity.getPickedColor(result);
        // Shows that the click changed the colour, since the picked colour is not
        // PRESET_COLOR_1's.
        assertNotEquals(PresetColor.PRESET_COLOR_1.getColorId(), picked);
        assertEquals(picked, PreferencesUtil.getPrefs(context, "BG_INTERACTIVE_COLOR", 0));
        assertEquals(picked, ConfigData.get().backgroundColor);

        tap(views, "Text colour");
        request = shadowOf(views).getNextStartedActivityForResult();
        picker = Robolectric.buildActivity(ColorPickActivity.class, request.intent).setup().get();
        // Back press leaves RESULT_CANCELED, so no TEXT_INTERACTIVE_COLOR preference may be
        // written.
        picker.onBackPressed();
        shadowOf(views).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertFalse(PreferencesUtil.getSharedPreferences(context).contains("TEXT_INTERACTIVE_COLOR"));
    }
}
