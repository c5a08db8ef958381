/*
 * Decides, per data source, whether a periodic request is due by comparing the wall-clock time
 * with the last request time stored in one shared instance. Each shouldTrigger method stamps its
 * own timestamp when it returns true, so repeated polling yields true at most once per interval,
 * and the setLast...Now methods let callers restart an interval from outside. Weather, heart-rate
 * and crypto intervals come from ConfigData names mapped to enum values, cached until the
 * configured name changes. Google Fit and battery use fixed intervals, and weather adds a retry
 * mode with its own spacing.
 */
package watch.richface.shared.util;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.CryptoUpdateTime;
import watch.richface.shared.settings.enums.HeartRateUpdateTime;
import watch.richface.shared.settings.enums.WeatherUpdateTime;

public final class JobTrigger {
    private static final String TAG = "JobTrigger";
    /**
     * Minutes, not milliseconds like the two constants below; shouldTriggerGoogleFitRequest
     * converts it before comparing.
     */
    private static final long UPDATE_FIT_DELAY_IN_MIN = 10;
    private static final long UPDATE_WEATHER_DELAY = TimeUnit.MINUTES.toMillis(20);
    private static final long UPDATE_BATTERY_DELAY = TimeUnit.MINUTES.toMillis(5);
    /**
     * Caps the weather retry mode: once the counter passes this value, the trigger falls back to
     * the configured interval.
     */
    private static final int MAX_DELAY_COUNT_REQUESTS = 3;
    private HeartRateUpdateTime heartRateUpdateTime;
    private CryptoUpdateTime cryptoUpdateTime;
    /**
     * Timestamps are epoch milliseconds and 0 means never, so the first check after construction
     * or init returns true.
     */
    private long lastGoogleFitRequestTime;
    private long lastAutoHeartRateTime;
    private long lastCryptoUpdateTime;
    private long lastWeatherRequestTime;
    private long lastBatteryRequestTime;
    private WeatherUpdateTime weatherUpdateTime;

    /**
     * At 0, weather follows the configured interval; above 0, weather is in retry mode with
     * 20-minute spacing, and the value counts the requests since the last reset.
     */
    private int delayCountRequests = 0;

    private static JobTrigger instance = new JobTrigger();

    private JobTrigger() {
    }

    /**
     * Clears the weather, Google Fit and crypto state so those checks fire on their next call; the
     * battery and heart-rate timestamps keep their values.
     */
    public void init() {
        lastWeatherRequestTime = 0L;
        lastGoogleFitRequestTime = 0L;
        lastCryptoUpdateTime = 0L;
        delayCountRequests = 0;
    }

    public boolean shouldTriggerWeatherRequest() {
        // Re-resolves the cached enum only when the configured name differs from the cached one,
        // e.g. after the setting changes.
        if (weatherUpdateTime == null || !weatherUpdateTime.name().equals(ConfigData.get().weatherUpdateTime)) {
            weatherUpdateTime = WeatherUpdateTime.getTimeByName(ConfigData.get().weatherUpdateTime);
        }
        boolean shouldUpdate = false;
        // Retry mode, traced from 0: the normal trigger sets the count to 1, and retries 20
        // minutes apart raise it to 2, 3 and 4. At 4, setLastWeatherUpdateTimeNow resets it to 0,
        // so at most three retries follow one normal trigger unless a caller resets sooner.
        if (delayCountRequests > 0) {
            shouldUpdate = (System.currentTimeMillis() - lastWeatherRequestTime) > UPDATE_WEATHER_DELAY;
            if (shouldUpdate) {
                lastWeatherRequestTime = System.currentTimeMillis();
                delayCountRequests++;
                if (delayCountRequests > MAX_DELAY_COUNT_REQUESTS) {
                    setLastWeatherUpdateTimeNow();
                }
                Log.d(TAG, "next REQUEST for trigger for weather data: " + UPDATE_WEATHER_DELAY + ",  request count is: " + delayCountRequests);
            }
        } else {
            // The weather enum's getTime() is taken as seconds here, while the heart-rate and
            // crypto checks compare getTime() directly with a millisecond difference.
            shouldUpdate = System.currentTimeMillis() - lastWeatherRequestTime > TimeUnit.SECONDS.toMillis(weatherUpdateTime.getTime());
            if (shouldUpdate) {
                // Counting from 1 right after a normal trigger switches the next checks to the
                // 20-minute spacing until setLastWeatherUpdateTimeNow is called.
                delayCountRequests++;
                lastWeatherRequestTime = System.currentTimeMillis();

                Log.d(TAG, "next trigger for weather data: " + ConfigData.get().weatherUpdateTime);
            }
        }
        Log.d(TAG, "Should trigger weather update now: " + shouldUpdate);
        return shouldUpdate;
    }

    public boolean shouldTriggerGoogleFitRequest() {
        // Only the fixed 10-minute constant decides; the configured Google Fit value appears in
        // the log line alone.
        boolean shouldUpdate = (System.currentTimeMillis() - lastGoogleFitRequestTime) > TimeUnit.MINUTES.toMillis(UPDATE_FIT_DELAY_IN_MIN);
        if (shouldUpdate) {
            lastGoogleFitRequestTime = System.currentTimeMillis();

            Log.d(TAG, "next trigger for google fit: " + ConfigData.get().googleFitUpdateTime);
        }
        Log.d(TAG, "Should trigger Google Fit update now: " + shouldUpdate);
        return shouldUpdate;
    }

    public boolean shouldTriggerBatteryRequest() {
        boolean shouldUpdate = (System.currentTimeMillis() - lastBatteryRequestTime) > UPDATE_BATTERY_DELAY;
        if (shouldUpdate) {
            lastBatteryRequestTime = System.currentTimeMillis();
            Log.d(TAG, "next trigger for battery level: " + TimeUnit.MILLISECONDS.toMinutes( UPDATE_BATTERY_DELAY));
        }
        Log.d(TAG, "Should trigger Battery update now: " + shouldUpdate);
        return shouldUpdate;
    }

    public boolean shouldTriggerAutoHeartRateRequest() {
        if (heartRateUpdateTime == null || !heartRateUpdateTime.name().equals(ConfigData.get().heartRateUpdateTime)) {
            heartRateUpdateTime = HeartRateUpdateTime.getTimeByName(ConfigData.get().heartRateUpdateTime);
        }
        boolean shouldUpdate = (System.currentTimeMillis() - lastAutoHeartRateTime) > heartRateUpdateTime.getTime();
        if (shouldUpdate) {
            lastAutoHeartRateTime = System.currentTimeMillis();

            Log.d(TAG, "next trigger for HR data: " + ConfigData.get().heartRateUpdateTime);
        }
        Log.d(TAG, "Should trigger HeartRate update now: " + shouldUpdate);
        return shouldUpdate;
    }

    public boolean shouldTriggerCryptoRequest() {
        if (cryptoUpdateTime == null || !cryptoUpdateTime.name().equals(ConfigData.get().cryptoUpdateTime)) {
            cryptoUpdateTime = CryptoUpdateTime.getTimeByName(ConfigData.get().cryptoUpdateTime);
        }
        boolean shouldUpdate = (System.currentTimeMillis() - lastCryptoUpdateTime) > cryptoUpdateTime.getTime();
        if (shouldUpdate) {
            lastCryptoUpdateTime = System.currentTimeMillis();
            Log.d(TAG, "next trigger for Crypto data: " + ConfigData.get().cryptoUpdateTime);
        }
        Log.d(TAG, "Should trigger Crypto update now: " + shouldUpdate);
        return shouldUpdate;
    }

    public void setLastGoogleFitUpdateTimeNow() {
        lastGoogleFitRequestTime = System.currentTimeMillis();
    }

    public void setLastCryptoUpdateTimeNow() {
        lastCryptoUpdateTime = System.currentTimeMillis();
    }

    /**
     * Besides stamping the time, this leaves retry mode, so the next weather request waits the
     * full configured interval.
     */
    public void setLastWeatherUpdateTimeNow() {
        Log.d(TAG, "setLastWeatherUpdateTimeNow:");
        lastWeatherRequestTime = System.currentTimeMillis();
        delayCountRequests = 0;
    }

    public void setLastBatteryUpdateTimeNow() {
        lastBatteryRequestTime = System.currentTimeMillis();
    }

    public void setLastHeartRateUpdateTimeNow() {
        lastAutoHeartRateTime = System.currentTimeMillis();
    }

    /**
     * Recreates the instance after onDestroy cleared it; the new instance starts with zeroed
     * timestamps, so every check fires once again.
     */
    public static JobTrigger get() {
        if (instance == null) {
            instance = new JobTrigger();
        }
        return instance;
    }

    public void onDestroy() {
        instance = null;
    }
}
