/*
 * Holds the watch face's settings and latest synced data in one process-wide mutable instance,
 * whose public fields other code reads and writes directly. init swaps in the copy that
 * PreferencesUtil.getConfigData returns, or a new object when that is null. It then runs
 * ConstantsDataUtil.refreshConfigData so per-key values are applied after the swap.
 * ConstantsDataUtil also replaces the weather, fitness and crypto objects from incoming DataMaps.
 * onDestroy clears the instance, so get returns null until init runs again.
 */
package watch.richface.shared.settings;

import android.content.Context;

import java.util.ArrayList;

import watch.richface.shared.crypto.service.model.CryptoHolderData;
import watch.richface.shared.fit.FitnessDataSummary;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.enums.WatchOption;
import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.weather.model.CurrentWeatherData;

public class ConfigData {
    /**
     * Created eagerly, so get returns an object even before init; init and onDestroy reassign it.
     */
    private static ConfigData instance = new ConfigData();

    /**
     * Returns whatever the field holds, with no lazy creation, so after onDestroy this is null
     * until init runs.
     */
    public static ConfigData get() {
        return instance;
    }

    // Complication
    public String topComplication, rightComplication, bottomComplication, leftComplication;

    // Colors
    public int backgroundColor;
    public int backgroundAmbientColor;
    public int textColor;
    public int textAmbientColor2;
    public int textColor2;
    public int textColorAmbient;
    public int borderColor;
    public int borderColorAmbient;
    public String bgHoverEnumName;

    public String watchHands;
    public int watchBatteryLevel = 0;
    public int phoneBatteryLevel = 0;
    public long screenTime;
    public int dateFormatSpinner, presetId, presetAmbientId;
    public int weatherTemp;

    public boolean use24hFormat, fullAmbient, useAnimation, useWeather, okCenter;
    /**
     * Only usePreset has an initializer here and starts true; the other four flags on this line
     * start false.
     */
    public boolean translucentCard, smallCard, useInteractive, locked, usePreset = true;
    /**
     * Initializers bind to each variable on its own: showShortcuts, showTapIndicator, showHands
     * and leadingZero start true, while useGmt and useNetworkOnWatch start false.
     */
    public boolean useGmt, showShortcuts = true, showTapIndicator = true, showHands = true, useNetworkOnWatch, leadingZero = true;
    public String dateFormat;
    public int hueColor, satColor, brightnessColor;
    public int hueAmbientColor, satAmbientColor, brightnessAmbientColor;

    public boolean hourVibrate = true;
    public boolean beepSound = false;
    public String cryptoUpdateTime;
    public String heartRateUpdateTime;

    public String topLeftBezelShortcut, topRightBezelShortcut, bottomLeftBezelShortcut, bottomRightBezelShortcut;

    public String timeZoneId;
    public int heartRate;
    public boolean colorOnTap, smoothSeconds;
    /**
     * Defaults to CLOCK with FORECAST above and CLOCK below; resetData restores only viewOption,
     * not the two sub-view options.
     */
    public WatchOption viewOption = WatchOption.CLOCK, subViewTopOption = WatchOption.FORECAST, subViewBottomOption = WatchOption.CLOCK;
    // Google Fit data
    public String distanceUnit;
    public float currentDistance;
    public String googleFitUpdateTime;
    public boolean loggedFromPhone = false;
    /**
     * goalSteps is the only variable on this line with an initializer (6000); the step counters
     * start at 0.
     */
    public int currentSteps, builtInSteps, previousSteps, goalSteps = 6000;
    public long currentDuration, currentWalkingDuration, currentRunningDuration, currentBikingDuration;
    public float currentCalories;
    /**
     * Default goals: 30 each for walking, running and biking, 4000 for calories and 2 for
     * distance.
     */
    public int goalWalking = 30, goalRunning = 30, goalBiking = 30, goalCalories = 4000, goalDistance = 2;
    /**
     * Marked transient, so serializers that honor the keyword, such as Java serialization and Gson
     * by default, leave it out.
     */
    transient public boolean isStopWatchRunning = false;
    // Crypto Data
    public String crypto1, crypto2, cryptoCurrency;
    // Weather data
    public String weatherProvider;
    /**
     * Stored as the enum constant's name string rather than the enum value; compare it against
     * WeatherUnit names.
     */
    public String weatherUnit = WeatherUnit.FAHRENHEIT.name();
    public String weatherUpdateTime, weatherLocationType;
    public boolean showForecast = false;
    public float longitude, latitude;
    public String selectedCity;
    /**
     * readAutoHeartRate starts true; readingHeartRate has no initializer and starts false.
     */
    public boolean readAutoHeartRate = true, readingHeartRate;
    public int currentWater, currentCoffee;
    public boolean waterAnimate;
    public float weatherHumidity;

    public FitnessDataSummary fitnessDataSummary;
    /**
     * Starts as a placeholder of zero values and an empty list, so readers get an object before
     * any weather arrives; ConstantsDataUtil.setWeatherData replaces it.
     */
    public CurrentWeatherData currentWeatherData = new CurrentWeatherData(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, "C", 0,
            "", new ArrayList<>(), null, 0.0F);

    /**
     * Empty holder until ConstantsDataUtil.setCryptoData replaces it with data parsed from a
     * CRYPTO_DATA entry.
     */
    public CryptoHolderData cryptoHolderData = new CryptoHolderData();

    /**
     * Returns the usePremium field directly, with no further check.
     */
    public boolean isPremium() {
        return usePremium;
    }

    public boolean usePremium;

    /**
     * The stored config is looked up for the null check and again for the value. The refresh runs
     * only after the instance is replaced, so whatever it applies through get lands on the new
     * object.
     */
    public static void init(Context context) {
        if (PreferencesUtil.getConfigData(context) == null) {
            instance = new ConfigData();
        } else {
            instance = PreferencesUtil.getConfigData(context);
        }
        ConstantsDataUtil.refreshConfigData(context);
    }

    @Override
    public String toString() {
        // Prints only part of the fields. For example, textColor2, bgHoverEnumName, the crypto
        // fields and heartRate are left out, and presetId appears under the label colorPreset.
        return "ConfigData{" +
                "topComplication='" + topComplication + '\'' +
                ", rightComplication='" + rightComplication + '\'' +
                ", bottomComplication='" + bottomComplication + '\'' +
                ", leftComplication='" + leftComplication + '\'' +
                ", backgroundColor=" + backgroundColor +
                ", backgroundAmbientColor=" + backgroundAmbientColor +
                ", textColor=" + textColor +
                ", textColorAmbient=" + textColorAmbient +
                ", borderColor=" + borderColor +
                ", borderColorAmbient=" + borderColorAmbient +
                ", watchHands='" + watchHands + '\'' +
                ", watchBatteryLevel=" + watchBatteryLevel +
                ", phoneBatteryLevel=" + phoneBatteryLevel +
                ", screenTime=" + screenTime +
                ", dateFormatSpinner=" + dateFormatSpinner +
                ", colorPreset=" + presetId +
                ", weatherTemp=" + weatherTemp +
                ", smoothSeconds=" + smoothSeconds +
                ", use24hFormat=" + use24hFormat +
                ", fullAmbient=" + fullAmbient +
                ", useAnimation=" + useAnimation +
                ", translucentCard=" + translucentCard +
                ", okCenter=" + okCenter +
                ", smallCard=" + smallCard +
                ", useWeather=" + useWeather +
                ", useInteractive=" + useInteractive +
                ", colorOnTap=" + colorOnTap +
                ", locked=" + locked +
                ", leadingZero=" + leadingZero +
                ", usePremium=" + usePremium +
                ", showShortcuts=" + showShortcuts +
                ", showTapIndicator=" + showTapIndicator +
                ", timeZoneId='" + timeZoneId + '\'' +
                ", viewOption=" + viewOption +
                ", subViewTopOption=" + subViewTopOption +
                ", subViewBottomOption=" + subViewBottomOption +
                ", distanceUnit='" + distanceUnit + '\'' +
                ", googleFitUpdateTime='" + googleFitUpdateTime + '\'' +
                ", loggedFromPhone=" + loggedFromPhone +
                ", currentSteps=" + currentSteps +
                ", currentDistance=" + currentDistance +
                ", currentDuration=" + currentDuration +
                ", currentCalories=" + currentCalories +
                ", currentWalkingDuration=" + currentWalkingDuration +
                ", currentRunningDuration=" + currentRunningDuration +
                ", currentBikingDuration=" + currentBikingDuration +
                ", isStopWatchRunning=" + isStopWatchRunning +
                ", weatherProvider='" + weatherProvider + '\'' +
                ", weatherUnit='" + weatherUnit + '\'' +
                ", weatherUpdateTime='" + weatherUpdateTime + '\'' +
                ", weatherLocationType='" + weatherLocationType + '\'' +
                ", showForecast=" + showForecast +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", selectedCity='" + selectedCity + '\'' +
                ", useNetworkOnWatch=" + useNetworkOnWatch +
                ", currentWeatherData=" + currentWeatherData +
                ", fitnessDataSummary=" + fitnessDataSummary +
                ", weatherHumidity='" + weatherHumidity + '\'' +
                '}';
    }

    /**
     * Clears only the lock flag and the main view option; every other setting, including the
     * sub-view options, is kept.
     */
    public void resetData() {
        this.locked = false;
        this.viewOption = WatchOption.CLOCK;
    }

    /**
     * Drops the shared instance. After this, get returns null, and callers that dereference it
     * fail until init is called again.
     */
    public void onDestroy() {
        instance = null;
    }
}
