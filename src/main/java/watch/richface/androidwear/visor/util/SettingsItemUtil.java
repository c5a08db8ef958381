/*
 * Maps each settings-list item to what its row shows and to what a tap on it does, reading and
 * writing values through PreferencesUtil. loadSettingValues binds a row: it branches on the item's
 * concrete type and, for string and pending-intent items, on its prefKey, turning a stored value
 * plus a default from one of the constants singletons into a localized summary or a circle color.
 * onItemClicked handles a tap on these item types: it toggles or stores a preference, zeroes a
 * counter in the shared ConfigData, or fires the item's PendingIntent. Neither method keeps state
 * of its own; both use the Context to reach preferences and string resources.
 */
package watch.richface.androidwear.visor.util;

import android.app.PendingIntent;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import watch.richface.androidwear.visor.R;
import watch.richface.androidwear.visor.settings.ActionPrefSettingsItem;
import watch.richface.androidwear.visor.settings.BoolPrefSettingsItem;
import watch.richface.androidwear.visor.settings.ColorSettingsItem;
import watch.richface.androidwear.visor.settings.EnumSettingsItem;
import watch.richface.androidwear.visor.settings.NumberValueSettingsItem;
import watch.richface.androidwear.visor.settings.PendingIntentSettingsItem;
import watch.richface.androidwear.visor.settings.SettingsAdapter;
import watch.richface.androidwear.visor.settings.SettingsItem;
import watch.richface.androidwear.visor.settings.StringTitleSettingsItem;
import watch.richface.androidwear.visor.settings.StringValueSettingsItem;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.constants.BezelShortcutConstants;
import watch.richface.shared.settings.constants.ColorConstants;
import watch.richface.shared.settings.constants.ComplicationConstants;
import watch.richface.shared.settings.constants.CryptoConstants;
import watch.richface.shared.settings.constants.GoogleFitConstants;
import watch.richface.shared.settings.constants.WatchConstants;
import watch.richface.shared.settings.constants.WeatherConstants;
import watch.richface.shared.settings.enums.BgHoverTypes;
import watch.richface.shared.settings.enums.ComplicationType;
import watch.richface.shared.settings.enums.DistanceUnit;
import watch.richface.shared.settings.enums.HeartRateUpdateTime;
import watch.richface.shared.settings.enums.PresetColor;
import watch.richface.shared.settings.enums.ScreenTime;
import watch.richface.shared.settings.enums.WatchDateFormat;
import watch.richface.shared.settings.enums.WeatherLocation;
import watch.richface.shared.settings.enums.WeatherProviders;
import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.settings.enums.WeatherUpdateTime;

public class SettingsItemUtil {
    private static final String TAG = "SettingsItemUtil";

    /**
     * Each branch reads the stored value with a default taken from WatchConstants,
     * WeatherConstants, ColorConstants or GoogleFitConstants, and the cast on that default must
     * match the stored type; a missing boolean or int default would be null and fail when unboxed.
     */
    public static void loadSettingValues(Context context, SettingsItem item, SettingsAdapter.ViewHolder holder) {
        // Cleared first because the color branch, and a pending-intent item with an empty prefKey,
        // never set a summary, so without this the holder could keep one from an earlier bind.
        holder.setSummary(null);

        if (item instanceof BoolPrefSettingsItem) {
            BoolPrefSettingsItem widgetItem = (BoolPrefSettingsItem) item;
            boolean defState = (boolean) WatchConstants.getInstance().getDefaultValue(widgetItem.prefKey);
            boolean isEnable = PreferencesUtil.getPrefs(context, widgetItem.prefKey, defState);
            // Example: a stored true selects R.string.on, shown upper-cased.
            int resId = isEnable ? R.string.on : R.string.off;

            holder.setSummary(context.getString(resId).toUpperCase());
        } else if (item instanceof StringValueSettingsItem) {
            // Starts empty so a prefKey that matches no case below still ends with an empty
            // summary rather than null.
            String summary = "";
            StringValueSettingsItem valueItem = (StringValueSettingsItem) item;

            // The string switch would throw on a null key, and isEmpty covers both null and "".
            if (!TextUtils.isEmpty(valueItem.prefKey)) {
                switch (valueItem.prefKey) {
                    case "WEATHER_UNIT":
                        WeatherUnit unit = WeatherUnit.getUnitByName(PreferencesUtil.getPrefs(context, valueItem.prefKey, (String) WeatherConstants.getInstance().getDefaultValue(valueItem.prefKey)));
                        summary = context.getString(unit.getResourceId());
                        break;
                    case "WEATHER_LOCATION":
                        WeatherLocation location = WeatherLocation.getLocationByName(PreferencesUtil.getPrefs(context, valueItem.prefKey, (String) WeatherConstants.getInstance().getDefaultValue(valueItem.prefKey)));

                        // A custom location shows the stored SELECTED_CITY text, read with an
                        // empty-string default, instead of a fixed label.
                        if (WeatherLocation.CUSTOM.equals(location)) {
                            summary = PreferencesUtil.getPrefs(context, "SELECTED_CITY", "");
                        } else {
                            summary = context.getString(location.getResourceId());
                        }
                        break;
                    case "DISTANCE_UNIT":
                        // The unit comes from GoogleFitConstants rather than from a read with a
                        // default here.
                        summary = context.getString(GoogleFitConstants.getDistanceUnit(context).getResourceId());
                        break;
                }
            } else {
                // Reached only with a null or empty prefKey; it reads with that key and the
                // WatchConstants default.
                summary = PreferencesUtil.getPrefs(context, valueItem.prefKey, (String) WatchConstants.getInstance().getDefaultValue(valueItem.prefKey));
            }

            holder.setSummary(summary);
        } else if (item instanceof NumberValueSettingsItem) {
            NumberValueSettingsItem numberItem = (NumberValueSettingsItem) item;
            // The stored int is shown as decimal text, so 42 becomes "42".
            holder.setSummary(String.valueOf(PreferencesUtil.getPrefs(context, numberItem.prefKey, (int) WatchConstants.getInstance().getDefaultValue(numberItem.prefKey))));
        } else if (item instanceof ColorSettingsItem) {
            ColorSettingsItem colorItem = (ColorSettingsItem) item;
            // Color items show their own fixed colorCode on both the icon tint and the circle, not
            // a stored preference.
            holder.setImageTintColor(colorItem.colorCode);
            holder.setCircleBackgroundColor(colorItem.colorCode);
        } else if (item instanceof PendingIntentSettingsItem) {
            PendingIntentSettingsItem pendingItem = (PendingIntentSettingsItem) item;

            // A pending-intent item with no key keeps the null summary set at the top.
            if (!TextUtils.isEmpty(pendingItem.prefKey)) {
                String summary = "";

                switch (pendingItem.prefKey) {
                    case "PRESET_INTERACTIVE_COLOR":
                    case "PRESET_AMBIENT_COLOR":
                        // Preset colors are stored as an int id; the preset supplies both the
                        // label and the circle color.
                        PresetColor preset = PresetColor.getPresetColorById(PreferencesUtil.getPrefs(context, pendingItem.prefKey, (int) ColorConstants.getInstance().getDefaultValue(pendingItem.prefKey)));
                        summary = context.getString(preset.getResourceId());
                        holder.setCircleBackgroundColor(preset.getColorId());
                        break;
                    case "TEXT_INTERACTIVE_COLOR":
                    case "BG_INTERACTIVE_COLOR":
                    case "TEXT_AMBIENT_COLOR":
                    case "BG_AMBIENT_COLOR":
                        // Custom colors only paint the circle, so the summary stays empty.
                        holder.setCircleBackgroundColor(PreferencesUtil.getPrefs(context, pendingItem.prefKey, (int) ColorConstants.getInstance().getDefaultValue(pendingItem.prefKey)));
                        break;
                    case "top_right_shortcut":
                    case "top_left_shortcut":
                    case "bottom_right_shortcut":
                    case "bottom_left_shortcut":
                        // All four bezel corners share one lookup keyed by their prefKey.
                        summary = context.getString(BezelShortcutConstants.getInstance().getBezelShortcutType(context, pendingItem.prefKey).getResourceId());
                        break;
                    // Complication slot keys: for slot "2" with an EXTERNAL type the summary is
                    // the text stored under EXTRA_COMPLICATION_PROVIDER_NAME_2 (empty-string
                    // default), otherwise the label of the selected type.
                    case "0":
                    case "1":
                    case "2":
                    case "3":
                        ComplicationType type = ComplicationType.getComplicationByName(ComplicationConstants.getInstance().getComplicationTypeName(context, pendingItem.prefKey));
                        if (ComplicationType.EXTERNAL.equals(type)) {
                            summary = PreferencesUtil.getPrefs(context, "EXTRA_COMPLICATION_PROVIDER_NAME_" + pendingItem.prefKey, "");
                        } else {
                            summary = context.getString(type.getResourceId());
                        }
                        break;
                    case "WEATHER_PROVIDER":
                        WeatherProviders provider = WeatherProviders.getProviderByName(PreferencesUtil.getPrefs(context, pendingItem.prefKey, (String) WeatherConstants.getInstance().getDefaultValue(pendingItem.prefKey)));
                        summary = context.getString(provider.getResourceId());
                        break;
                    case "WEATHER_UPDATE_TIME":
                        WeatherUpdateTime time = WeatherUpdateTime.getTimeByName(PreferencesUtil.getPrefs(context, pendingItem.prefKey, (String) WeatherConstants.getInstance().getDefaultValue(pendingItem.prefKey)));
                        summary = context.getString(time.getResourceId());
                        break;
                    case "CRYPTO_POSITION_1":
                        summary = context.getString(CryptoConstants.getCryptoOne(context).getResourceId());
                        break;
                    case "CRYPTO_POSITION_2":
                        summary = context.getString(CryptoConstants.getCryptoTwo(context).getResourceId());
                        break;
                    case "CRYPTO_CURRENCY":
                        summary = context.getString(CryptoConstants.getCurrency(context).getResourceId());
                        break;
                    case "KEY_GOOGLE_LOGIN":
                        boolean isGoogleFitEnable = PreferencesUtil.getPrefs(context, pendingItem.prefKey, false);
                        // When isWear2 is false the summary stays empty, so no sign-in state is
                        // shown.
                        if (WearDeviceUtil.isWear2()) {
                            int titleRes = isGoogleFitEnable ? R.string.title_settings_google_signed : R.string.title_settings_google_not_signed;
                            summary = context.getString(titleRes).toUpperCase();
                        }
                        break;
                    case "GOOGLE_UPDATE_TIME":
                        summary = context.getString(GoogleFitConstants.getGoogleUpdateTime(context).getResourceId());
                        break;
                    case "KEY_GOALS_STEPS":
                        // Goal keys render as a number plus a unit label, e.g. 10000 gives "10000
                        // " followed by the steps string.
                        int steps = PreferencesUtil.getPrefs(context, pendingItem.prefKey, (int) GoogleFitConstants.getInstance().getDefaultValue(pendingItem.prefKey));
                        summary = steps + " " + context.getString(R.string.title_steps);
                        break;
                    case "KEY_GOALS_CALORIES":
                        int calories = PreferencesUtil.getPrefs(context, pendingItem.prefKey, (int) GoogleFitConstants.getInstance().getDefaultValue(pendingItem.prefKey));
                        summary = calories + " " + context.getString(R.string.title_calories);
                        break;
                    case "KEY_GOALS_DISTANCE":
                        // The unit label follows ConfigData's distanceUnit, not this preference;
                        // any value other than the KM name, including null, picks miles, so 5 with
                        // "KM" shows "5 " plus the km string.
                        boolean isKmUnit = DistanceUnit.KM.name().equals(ConfigData.get().distanceUnit);
                        int distance = PreferencesUtil.getPrefs(context, pendingItem.prefKey, (int) GoogleFitConstants.getInstance().getDefaultValue(pendingItem.prefKey));
                        summary = distance + " " + context.getString(isKmUnit ? R.string.title_settings_km : R.string.title_settings_miles);
                        break;
                    case "KEY_GOALS_RUNNING":
                        int running = PreferencesUtil.getPrefs(context, pendingItem.prefKey, (int) GoogleFitConstants.getInstance().getDefaultValue(pendingItem.prefKey));
                        summary = running + " " + context.getString(R.string.title_settings_minutes);
                        break;
                    case "KEY_GOALS_WALKING":
                        int walking = PreferencesUtil.getPrefs(context, pendingItem.prefKey, (int) GoogleFitConstants.getInstance().getDefaultValue(pendingItem.prefKey));
                        summary = walking + " " + context.getString(R.string.title_settings_minutes);
                        break;
                    case "KEY_GOALS_BIKING":
                        int biking = PreferencesUtil.getPrefs(context, pendingItem.prefKey, (int) GoogleFitConstants.getInstance().getDefaultValue(pendingItem.prefKey));
                        summary = biking + " " + context.getString(R.string.title_settings_minutes);
                        break;
                    case "DATE_FORMAT":
                        WatchDateFormat format = WatchDateFormat.getFormatByName(PreferencesUtil.getPrefs(context, pendingItem.prefKey, (String) WatchConstants.getInstance().getDefaultValue(pendingItem.prefKey)));
                        summary = context.getString(format.getResourceId());
                        break;
                    case "HEART_RATE_UPDATE_TIME":
                        HeartRateUpdateTime timeVal = HeartRateUpdateTime.getTimeByName(PreferencesUtil.getPrefs(context, pendingItem.prefKey, (String) WatchConstants.getInstance().getDefaultValue(pendingItem.prefKey)));
                        summary = context.getString(timeVal.getResourceId());
                        break;
                    case "SCREEN_TIME":
                        ScreenTime timeValue = ScreenTime.getScreenTimeByName(PreferencesUtil.getPrefs(context, pendingItem.prefKey, (String) ColorConstants.getInstance().getDefaultValue(pendingItem.prefKey)));
                        summary = context.getString(timeValue.getResourceId());
                        break;
                    case "BG_HOVER_NUMBER":
                        BgHoverTypes typeNumber = BgHoverTypes.getNumbersByName(PreferencesUtil.getPrefs(context, pendingItem.prefKey, (String) WatchConstants.getInstance().getDefaultValue(pendingItem.prefKey)));
                        summary = context.getString(typeNumber.getResourceId());
                        break;
                    case "key_timezone_id":
                        // The time zone id is shown as stored, with no resource lookup.
                        summary = PreferencesUtil.getPrefs(context, pendingItem.prefKey, (String) WatchConstants.getInstance().getDefaultValue(pendingItem.prefKey));
                        break;
                }

                // Set even when no case matched, which leaves an empty summary.
                holder.setSummary(summary);
            }
        } else {
            // Item types not matched above get no summary.
            holder.setSummary(null);
        }
    }

    /**
     * Only the types checked below react; any other SettingsItem is logged and otherwise ignored.
     */
    public static void onItemClicked(Context context, SettingsItem item) {
        Log.d(TAG, "onItemClicked() called with: item = [" + item.title + "]");

        if (item instanceof BoolPrefSettingsItem) {
            BoolPrefSettingsItem widgetItem = (BoolPrefSettingsItem) item;
            boolean defState = (boolean)WatchConstants.getInstance().getDefaultValue(widgetItem.prefKey);
            boolean isEnable = PreferencesUtil.getPrefs(context, widgetItem.prefKey, defState);
            // Reads with the same default the row displays and saves the inverse, so a first tap
            // on an unset key whose default is false stores true.
            PreferencesUtil.savePrefs(context, widgetItem.prefKey, !isEnable);
        } else if (item instanceof StringValueSettingsItem) {
            StringValueSettingsItem valueItem = (StringValueSettingsItem) item;
            // Stores the value currently read, falling back to the WatchConstants default, under
            // the same key.
            PreferencesUtil.savePrefs(context, valueItem.prefKey, PreferencesUtil.getPrefs(context, valueItem.prefKey, (String) WatchConstants.getInstance().getDefaultValue(valueItem.prefKey)));
        } else if (item instanceof StringTitleSettingsItem) {
            StringTitleSettingsItem titleItem = (StringTitleSettingsItem) item;
            // The option's value is saved under its prefKey, overwriting whatever another option
            // with that key stored, so options sharing a key act as one choice.
            PreferencesUtil.savePrefs(context, titleItem.prefKey, titleItem.value);
        } else if (item instanceof ColorSettingsItem) {
            ColorSettingsItem colorItem = (ColorSettingsItem) item;
            PreferencesUtil.savePrefs(context, colorItem.prefKey, colorItem.colorCode);
        } else if (item instanceof EnumSettingsItem) {
            EnumSettingsItem enumItem = (EnumSettingsItem) item;
            // The enum is stored as its toString text.
            PreferencesUtil.savePrefs(context, enumItem.prefKey, enumItem.anEnum.toString());
        } else if (item instanceof ActionPrefSettingsItem) {
            ActionPrefSettingsItem actionPrefSettingsItem = (ActionPrefSettingsItem) item;

            // Shown for every action item before its key is checked, including one that matches
            // neither reset case.
            Toast.makeText(context, "Resetting ...", Toast.LENGTH_SHORT).show();

            switch (actionPrefSettingsItem.prefKey) {
                case "RESET_WATER":
                    // Only the in-memory counter in the shared ConfigData is reset; nothing is
                    // written to preferences here.
                    ConfigData.get().currentWater = 0;
                    break;
                case "RESET_COFFEE":
                    ConfigData.get().currentCoffee = 0;
                    break;
            }
        } else if (item instanceof PendingIntentSettingsItem) {
            PendingIntentSettingsItem pendingItem = (PendingIntentSettingsItem) item;

            try {
                // A canceled intent is only printed to the stack trace, so the tap then has no
                // effect.
                pendingItem.intent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
    }
}
