package watch.richface.androidwear.visor.util;

import android.util.Log;

import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.PresetColor;

public class ColorPalletUtil {
    private static final String TAG = "ColorPalletUtil";

    public static void setColorPallet() {
        // Advances the preset id by one, and the last preset's id (or any past it) wraps to
        // PRESET_COLOR_1's ordinal. With 5 presets: 3→4, 4→0.
        if (ConfigData.get().presetId >= PresetColor.values().length - 1)
            ConfigData.get().presetId = (PresetColor.PRESET_COLOR_1.ordinal());
        else
            ConfigData.get().presetId++;
        Log.d(TAG, "Selected color preset: " + ConfigData.get().presetId);
    }
}
