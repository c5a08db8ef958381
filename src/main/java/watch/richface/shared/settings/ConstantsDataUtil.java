/*
 * Moves settings between stored preferences, the shared ConfigData instance and Wearable DataMap
 * messages. Seven constants groups (color, complication, watch, weather, Google Fit, bezel
 * shortcut, crypto) each hold a map of default values keyed by preference key. Methods here route
 * one key to the group that owns it, walk every key of every group, or write the defaults back to
 * preferences. A received DataMap has two handlers: saveAllDataToPreference stores its entries,
 * and setConstantsValueFromDataMap applies its keys. Weather, fitness and crypto data arrive as
 * JSON strings under fixed keys and are parsed with GsonUtil straight into ConfigData.
 */
package watch.richface.shared.settings;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.wearable.DataMap;

import java.util.Map;

import watch.richface.shared.crypto.service.model.CryptoHolderData;
import watch.richface.shared.fit.ActivitiesData;
import watch.richface.shared.fit.FitnessDataSummary;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.preference.TypeUtil;
import watch.richface.shared.settings.constants.BezelShortcutConstants;
import watch.richface.shared.settings.constants.ColorConstants;
import watch.richface.shared.settings.constants.ComplicationConstants;
import watch.richface.shared.settings.constants.CryptoConstants;
import watch.richface.shared.settings.constants.GoogleFitConstants;
import watch.richface.shared.settings.constants.WatchConstants;
import watch.richface.shared.settings.constants.WeatherConstants;
import watch.richface.shared.util.Sender;
import watch.richface.shared.weather.model.CurrentWeatherData;

public class ConstantsDataUtil {
    private static final String TAG = "ConstantsDataUtil";

    /**
     * Checks the groups in a fixed order and hands the key to the first group whose default map
     * contains it. A key present in two groups is applied only by the earlier one, for example by
     * WatchConstants over WeatherConstants. A key found in no group is ignored without error.
     */
    public static void setConstantsValue(Context context, String key) {
        Log.d(TAG, "setConstantsValue() called with: key = [" + key + "]");
        if (ColorConstants.getInstance().getDefaultValueMap().containsKey(key)) {
            ColorConstants.getInstance().setConfigValue(context, key);
        } else if (ComplicationConstants.getInstance().getDefaultValueMap().containsKey(key)) {
            ComplicationConstants.getInstance().setConfigValue(context, key);
        } else if (WatchConstants.getInstance().getDefaultValueMap().containsKey(key)) {
            WatchConstants.getInstance().setConfigValue(context, key);
        } else if (WeatherConstants.getInstance().getDefaultValueMap().containsKey(key)) {
            WeatherConstants.getInstance().setConfigValue(context, key);
        } else if (GoogleFitConstants.getInstance().getDefaultValueMap().containsKey(key)) {
            GoogleFitConstants.getInstance().setConfigValue(context, key);
        } else if (BezelShortcutConstants.getInstance().getDefaultValueMap().containsKey(key)) {
            BezelShortcutConstants.getInstance().setConfigValue(context, key);
        } else if (CryptoConstants.getInstance().getDefaultValueMap().containsKey(key)) {
            CryptoConstants.getInstance().setConfigValue(context, key);
        }
    }

    /**
     * Applies every default-map key of all seven groups, in the same group order as
     * setConstantsValue. Unlike that method, a key that sits in two groups is applied by both, and
     * the later group's call runs last.
     */
    public static void refreshConfigData(Context context) {
        Log.d(TAG, "refreshConfigData: ");
        for (String key : ColorConstants.getInstance().getDefaultValueMap().keySet()) {
            ColorConstants.getInstance().setConfigValue(context, key);
        }
        for (String key : ComplicationConstants.getInstance().getDefaultValueMap().keySet()) {
            ComplicationConstants.getInstance().setConfigValue(context, key);
        }
        for (String key : WatchConstants.getInstance().getDefaultValueMap().keySet()) {
            WatchConstants.getInstance().setConfigValue(context, key);
        }
        for (String key : WeatherConstants.getInstance().getDefaultValueMap().keySet()) {
            WeatherConstants.getInstance().setConfigValue(context, key);
        }
        for (String key : GoogleFitConstants.getInstance().getDefaultValueMap().keySet()) {
            GoogleFitConstants.getInstance().setConfigValue(context, key);
        }
        for (String key : BezelShortcutConstants.getInstance().getDefaultValueMap().keySet()) {
            BezelShortcutConstants.getInstance().setConfigValue(context, key);
        }
        for (String key : CryptoConstants.getInstance().getDefaultValueMap().keySet()) {
            CryptoConstants.getInstance().setConfigValue(context, key);
        }
    }

    /**
     * Overwrites each group's keys in preferences with their default values. The group order here
     * puts Google Fit before weather, so for a key shared by groups, the last group's default is
     * the one kept. Stored keys that belong to no group are left untouched.
     */
    public static void restoreDataOnPhone(Context context) {
        Log.d(TAG, "restoreDataOnPhone: ");
        for (String key : ColorConstants.getInstance().getDefaultValueMap().keySet()) {
            PreferencesUtil.savePrefs(context, key, ColorConstants.getInstance().getDefaultValue(key));
        }
        for (String key : ComplicationConstants.getInstance().getDefaultValueMap().keySet()) {
            PreferencesUtil.savePrefs(context, key, ComplicationConstants.getInstance().getDefaultValue(key));
        }
        for (String key : WatchConstants.getInstance().getDefaultValueMap().keySet()) {
            PreferencesUtil.savePrefs(context, key, WatchConstants.getInstance().getDefaultValue(key));
        }
        for (String key : GoogleFitConstants.getInstance().getDefaultValueMap().keySet()) {
            PreferencesUtil.savePrefs(context, key, GoogleFitConstants.getInstance().getDefaultValue(key));
        }
        for (String key : WeatherConstants.getInstance().getDefaultValueMap().keySet()) {
            PreferencesUtil.savePrefs(context, key, WeatherConstants.getInstance().getDefaultValue(key));
        }
        for (String key : BezelShortcutConstants.getInstance().getDefaultValueMap().keySet()) {
            PreferencesUtil.savePrefs(context, key, BezelShortcutConstants.getInstance().getDefaultValue(key));
        }
        for (String key : CryptoConstants.getInstance().getDefaultValueMap().keySet()) {
            PreferencesUtil.savePrefs(context, key, CryptoConstants.getInstance().getDefaultValue(key));
        }
    }

    /**
     * Reads every stored preference entry and passes each one to TypeUtil.saveObject for the
     * type-specific put. The whole set then goes out in a single Sender.sendDataMap call, not just
     * the entries that changed.
     */
    public static void sendAllPreferencesDataToWatch(Context context) {
        Log.d(TAG, "sendAllPreferencesDataToWatch: ");
        Map<String, ?> sharedPreferences = PreferencesUtil.getSharedPreferences(context).getAll();
        DataMap dataMap = new DataMap();
        for (String key : sharedPreferences.keySet()) {
            TypeUtil.saveObject(dataMap, key, sharedPreferences.get(key));
        }
        Sender.sendDataMap(context, dataMap);
    }

    /**
     * Uses only the keys of the received map. Each key goes through setConstantsValue, and the
     * values in the map are not read here.
     */
    public static void setConstantsValueFromDataMap(Context context, DataMap dataMap) {
        Log.d(TAG, "setConstantsValueFromDataMap: ");
        for (String key : dataMap.keySet()) {
            setConstantsValue(context, key);
        }
    }

    /**
     * Passes each raw typed value from DataMap.get to savePrefs under its own key, so the stored
     * type follows the sent type.
     */
    public static void saveAllDataToPreference(Context context, DataMap dataMap) {
        Log.d(TAG, "saveAllDataToPreference() called with: dataMap = [" + dataMap + "]");
        for (String key : dataMap.keySet()) {
            PreferencesUtil.savePrefs(context, key, dataMap.get(key));
        }
    }

    /**
     * Replaces the weather object only when the WEATHER_DATA key is present; without it, the
     * previous weather data stays in place.
     */
    public static void setWeatherData(DataMap dataMap) {
        Log.d(TAG, "setWeatherData: ");
        if (dataMap.containsKey("WEATHER_DATA")) {
            String jsonData = dataMap.getString("WEATHER_DATA");
            // Only a NullPointerException is caught and logged; any other exception from parsing
            // reaches the caller.
            try {
                ConfigData.get().currentWeatherData = GsonUtil.getObject(jsonData, CurrentWeatherData.class);
            } catch (NullPointerException e) {
                Log.e(TAG, "setWeatherData: ", e);
            }
        }
    }

    /**
     * Acts only on a GOOGLE_FIT_DATA entry: it parses the summary, sets loggedFromPhone and
     * recomputes today's totals. If parsing yields null, loggedFromPhone is still set and
     * parseFitData leaves the totals as they were.
     */
    public static void setFitData(DataMap dataMap) {
        Log.d(TAG, "setFitData: " + dataMap);
        if (dataMap.containsKey("GOOGLE_FIT_DATA")) {
            try {
                String jsonData = dataMap.getString("GOOGLE_FIT_DATA");
                ConfigData.get().fitnessDataSummary = GsonUtil.getObject(jsonData, FitnessDataSummary.class);
                ConfigData.get().loggedFromPhone = true;
                parseFitData();
            } catch (NullPointerException e) {
                Log.d(TAG, "setFitData: ", e);
            }
        }
    }

    /**
     * Derives the current-day totals from ConfigData.fitnessDataSummary. With no summary it
     * changes nothing. With a summary that lacks today's data, it sets all seven totals to 0.
     */
    public static void parseFitData() {
        FitnessDataSummary fitnessDataSummary = ConfigData.get().fitnessDataSummary;
        if (fitnessDataSummary != null) {
            if (fitnessDataSummary.hasTodayData()) {
                if (fitnessDataSummary.getTodayDataSummary().getActivities() != null) {
                    // The found flags make an activity type missing from today's list reset its
                    // duration to 0, instead of keeping the value from an earlier call.
                    boolean bikingFound = false, walkingFound = false, runningFound = false;
                    // Types match exact, case-sensitive strings, other types are skipped, and a
                    // repeated type keeps its last entry. For example, entries walking 1200 and
                    // running 300 give walking 1200, running 300 and biking 0.
                    for (ActivitiesData activitiesData : fitnessDataSummary.getTodayDataSummary().getActivities()) {
                        if ("biking".equals(activitiesData.getType())) {
                            ConfigData.get().currentBikingDuration = (long) activitiesData.getValue();
                            bikingFound = true;
                        } else if ("walking".equals(activitiesData.getType())) {
                            ConfigData.get().currentWalkingDuration = (long) activitiesData.getValue();
                            walkingFound = true;
                        } else if ("running".equals(activitiesData.getType())) {
                            ConfigData.get().currentRunningDuration = (long) activitiesData.getValue();
                            runningFound = true;
                        }
                    }
                    if (!bikingFound) {
                        ConfigData.get().currentBikingDuration = 0;
                    }
                    if (!walkingFound) {
                        ConfigData.get().currentWalkingDuration = 0;
                    }
                    if (!runningFound) {
                        ConfigData.get().currentRunningDuration = 0;
                    }
                }
                // These four totals are copied even when the activities list is null; in that case
                // the three per-activity durations keep their earlier values.
                ConfigData.get().currentDuration = fitnessDataSummary.getTodayDataSummary().getDuration();
                ConfigData.get().currentDistance = fitnessDataSummary.getTodayDataSummary().getDistance();
                ConfigData.get().currentCalories = fitnessDataSummary.getTodayDataSummary().getCalories();
                ConfigData.get().currentSteps = fitnessDataSummary.getTodayDataSummary().getSteps();
            } else {
                ConfigData.get().currentDuration = 0;
                ConfigData.get().currentRunningDuration = 0;
                ConfigData.get().currentBikingDuration = 0;
                ConfigData.get().currentWalkingDuration = 0;
                ConfigData.get().currentCalories = 0;
                ConfigData.get().currentDistance = 0;
                ConfigData.get().currentSteps = 0;
            }
        }
    }

    /**
     * Follows the same pattern as setWeatherData. It replaces cryptoHolderData only when
     * CRYPTO_DATA is present, and it catches and logs only a NullPointerException.
     */
    public static void setCryptoData(DataMap dataMap) {
        Log.d(TAG, "setCryptoData: ");
        if (dataMap.containsKey("CRYPTO_DATA")) {
            String jsonData = dataMap.getString("CRYPTO_DATA");
            try {
                ConfigData.get().cryptoHolderData = GsonUtil.getObject(jsonData, CryptoHolderData.class);
            } catch (NullPointerException e) {
                Log.e(TAG, "setCryptoData: ", e);
            }
        }
    }
}
