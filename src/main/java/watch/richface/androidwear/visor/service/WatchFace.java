package watch.richface.androidwear.visor.service;

import static android.Manifest.permission.ACTIVITY_RECOGNITION;
import static android.Manifest.permission.BODY_SENSORS;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.AlarmClock;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import watch.richface.androidwear.visor.model.WatchModel;
import watch.richface.androidwear.visor.ui.component.base.Component;
import watch.richface.androidwear.visor.ui.component.complication.ComplicationComponent;
import watch.richface.androidwear.visor.util.ComplicationBgRender;
import watch.richface.androidwear.visor.util.ComplicationDataUtil;
import watch.richface.androidwear.visor.util.ImageUtil;
import watch.richface.androidwear.visor.util.PositionUtil;
import watch.richface.shared.permission.PermissionUtil;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.ConstantsDataUtil;
import watch.richface.shared.settings.constants.ColorConstants;
import watch.richface.shared.settings.constants.WatchConstants;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.WatchOption;
import watch.richface.shared.util.JobTrigger;
import watch.richface.shared.util.Sender;

/**
 * Base of the watch face: its Engine hands drawing, taps, ambient changes and complication data to
 * the subclass and its components, keeps the time, the watch battery, the step counter and the
 * heart rate in ConfigData, follows the settings, and asks the phone for its data on the minute
 * ticks.
 */
public abstract class WatchFace extends CanvasWatchFaceService {
    private static final String TAG = "WatchFace";
    private static final long INTERACTIVE_UPDATE_MILLIS = 1000;
    private static final long HOUR_VIBRATION_MILLIS = 300;
    private static final int HOUR_BEEP_MILLIS = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private WatchFaceEngine engine;
    private boolean componentsCreated;
    private boolean componentsInitialised;

    private final SensorEventListener heartRateListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            int bpm = Math.round(event.values[0]);
            // 0 comes while the sensor has no skin contact yet; the reading goes on.
            if (bpm <= 0) {
                return;
            }
            ConfigData.get().heartRate = bpm;
            stopHeartRate();
            invalidate();
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * @return the components the face draws, in the order addComponent added them
     */
    protected abstract List<Component> getComponents();

    /**
     * Adds the components (addComponent); runs once, when the first engine is created.
     */
    protected void onCreateComponents() {
    }

    /**
     * Gives every component its position, the entry of the positions JSON named after its class
     * (the face centre when there is none); runs once, when the surface size is first known, after
     * the images and positions are loaded.
     */
    public void onInitComponents() {
        for (Component component : getComponents()) {
            component.initComponent(PositionUtil.getInstance().getPosition(component.getClass().getSimpleName()));
        }
    }

    /**
     * Draws one frame.
     */
    protected abstract void onDraw(Canvas canvas, Rect bounds, boolean ambient);

    /**
     * A touch; tapType is one of the TAP_TYPE_ values.
     */
    protected abstract void onTapCommand(int tapType, int x, int y, long eventTime);

    protected void addComponent(Component component) {
        getComponents().add(component);
    }

    protected boolean isAmbient() {
        return engine != null && engine.isInAmbientMode();
    }

    /**
     * Draws a new frame.
     */
    protected void invalidate() {
        if (engine != null) {
            engine.invalidate();
        }
    }

    /**
     * Switches what the face shows (clock, forecast, a fitness view).
     */
    protected void setOptionView(WatchOption watchOption) {
        ConfigData.get().viewOption = watchOption;
        invalidate();
    }

    /**
     * Starts the tap action the provider gave with the complication's data; without data or tap
     * action the tap does nothing.
     */
    protected void onComplicationTap(int complicationId) {
        ComplicationData complicationData = ComplicationDataUtil.get().getComplicationData(complicationId);
        if (complicationData == null || complicationData.getTapAction() == null) {
            Log.d(TAG, "onComplicationTap: no tap action for complication " + complicationId);
            return;
        }
        try {
            complicationData.getTapAction().send();
        } catch (PendingIntent.CanceledException e) {
            Log.w(TAG, "onComplicationTap: tap action of complication " + complicationId + " was cancelled", e);
        }
    }

    /**
     * Reads the heart rate once: readingHeartRate stays true until the sensor gives a value, which
     * ends in ConfigData.heartRate. Without a heart rate sensor nothing happens.
     */
    protected void startHeartRate() {
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_HEART_RATE);
        if (sensor == null) {
            Log.w(TAG, "startHeartRate: the watch has no heart rate sensor");
            return;
        }
        ConfigData.get().readingHeartRate = true;
        sensorManager.registerListener(heartRateListener, sensor, SensorManager.SENSOR_DELAY_FASTEST);
        invalidate();
    }

    private void stopHeartRate() {
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensorManager.unregisterListener(heartRateListener);
        }
        ConfigData.get().readingHeartRate = false;
    }

    /**
     * The colour preset changed: it is stored, sent to the phone, and every component takes it.
     */
    protected void onColorChange() {
        int presetId = ConfigData.get().presetId;
        PreferencesUtil.savePrefs(this, ColorConstants.KEY_PRESET_INTERACTIVE_COLOR, presetId);
        Sender.sendData(this, ColorConstants.KEY_PRESET_INTERACTIVE_COLOR, presetId);
        recolorComponents();
        invalidate();
    }

    private void recolorComponents() {
        if (!componentsInitialised) {
            return;
        }
        for (Component component : getComponents()) {
            component.onColorChange(isAmbient());
        }
    }

    /**
     * Opens the watch's alarms; without an alarm app only a log line is written.
     */
    protected void openAlarm() {
        Intent intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "openAlarm: no alarm app", e);
        }
    }

    @Override
    public Engine onCreateEngine() {
        engine = new WatchFaceEngine();
        return engine;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        stopHeartRate();
        for (Component component : getComponents()) {
            component.onDestroy();
        }
        ComplicationBgRender.get().onDestroy();
        ImageUtil.get().onDestroy();
        ComplicationDataUtil.get().resetData();
        JobTrigger.get().onDestroy();
        super.onDestroy();
    }

    /**
     * A setting was stored (on the watch, or by the phone through the data layer): ConfigData takes
     * it, a changed complication type rebuilds that slot's component, and every component updates.
     */
    private void onSettingChanged(String key) {
        if (key == null) {
            return;
        }
        ConstantsDataUtil.setConstantsValue(this, key);
        if (!componentsInitialised) {
            return;
        }
        for (ComplicationPosition position : ComplicationPosition.values()) {
            if (position.getKeyValue().equals(key)) {
                int complicationId = position.ordinal();
                ComplicationData complicationData = ComplicationDataUtil.get().getComplicationData(complicationId);
                for (Component component : getComponents()) {
                    component.onComplicationUpdate(complicationId, complicationData);
                }
            }
        }
        for (Component component : getComponents()) {
            component.onUpdate();
        }
        recolorComponents();
        invalidate();
    }

    private int[] getComplicationIds() {
        List<Integer> ids = new ArrayList<>();
        for (Component component : getComponents()) {
            if (component instanceof ComplicationComponent) {
                ids.add(((ComplicationComponent) component).getComplicationPosition().ordinal());
            }
        }
        int[] complicationIds = new int[ids.size()];
        for (int i = 0; i < complicationIds.length; i++) {
            complicationIds[i] = ids.get(i);
        }
        return complicationIds;
    }

    private class WatchFaceEngine extends CanvasWatchFaceService.Engine {
        private SensorManager sensorManager;
        private boolean stepCounterRegistered;

        private final SharedPreferences.OnSharedPreferenceChangeListener settingsListener =
                (sharedPreferences, key) -> onSettingChanged(key);

        private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateWatchBattery(intent);
            }
        };

        private final SensorEventListener stepListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // The counter counts from the watch's start; previousSteps is the count at the
                // start of the day. A smaller count means the watch restarted.
                int total = (int) event.values[0];
                ConfigData config = ConfigData.get();
                if (total < config.previousSteps) {
                    config.previousSteps = 0;
                }
                config.builtInSteps = total - config.previousSteps;
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };

        private final Runnable interactiveUpdate = new Runnable() {
            @Override
            public void run() {
                invalidate();
                handler.postDelayed(this, INTERACTIVE_UPDATE_MILLIS - System.currentTimeMillis() % INTERACTIVE_UPDATE_MILLIS);
            }
        };

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            WatchModel.get().setTypefaces(Typeface.createFromAsset(getAssets(), WatchConstants.PRIMARY_FONT),
                    Typeface.createFromAsset(getAssets(), WatchConstants.SECONDARY_FONT));
            if (!componentsCreated) {
                componentsCreated = true;
                onCreateComponents();
            }
            setActiveComplications(getComplicationIds());
            updateWatchBattery(registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED),
                    Context.RECEIVER_NOT_EXPORTED));
            PreferencesUtil.getSharedPreferences(WatchFace.this).registerOnSharedPreferenceChangeListener(settingsListener);
            registerStepCounter();
        }

        @Override
        public void onDestroy() {
            handler.removeCallbacks(interactiveUpdate);
            unregisterReceiver(batteryReceiver);
            PreferencesUtil.getSharedPreferences(WatchFace.this).unregisterOnSharedPreferenceChangeListener(settingsListener);
            if (sensorManager != null) {
                sensorManager.unregisterListener(stepListener);
            }
            super.onDestroy();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            WatchModel.get().setSurfaceSize(width, height);
            if (!componentsInitialised) {
                ImageUtil.get().initImages(getResources());
                ImageUtil.get().scaleImages(WatchModel.get().getScale());
                PositionUtil.getInstance().initPositions(getResources());
                updateTime();
                onInitComponents();
                componentsInitialised = true;
            }
            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onApplyWindowInsets(WindowInsets insets) {
            super.onApplyWindowInsets(insets);
            // A round screen with a flat bottom edge reports the cut-off part as a bottom inset.
            WatchModel.get().setHasChin(insets.getSystemWindowInsetBottom() > 0);
        }

        @Override
        public void onDraw(Canvas canvas, Rect bounds) {
            if (!componentsInitialised) {
                return;
            }
            updateTime();
            WatchFace.this.onDraw(canvas, bounds, isInAmbientMode());
        }

        @Override
        public void onTapCommand(int tapType, int x, int y, long eventTime) {
            if (!componentsInitialised) {
                return;
            }
            WatchFace.this.onTapCommand(tapType, x, y, eventTime);
        }

        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);
            if (componentsInitialised) {
                for (Component component : getComponents()) {
                    component.onAmbientModeChange(inAmbientMode);
                }
            }
            updateInteractiveUpdates();
            invalidate();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            updateInteractiveUpdates();
            if (visible) {
                invalidate();
            }
        }

        @Override
        public void onComplicationDataUpdate(int complicationId, ComplicationData complicationData) {
            ComplicationDataUtil.get().onComplicationDataUpdate(complicationId, complicationData);
            if (componentsInitialised) {
                for (Component component : getComponents()) {
                    component.onComplicationUpdate(complicationId, complicationData);
                }
            }
            invalidate();
        }

        @Override
        public void onTimeTick() {
            updateTime();
            Calendar calendar = WatchModel.get().getCalendar();
            if (calendar.get(Calendar.MINUTE) == 0) {
                onHour(calendar.get(Calendar.HOUR_OF_DAY));
            }
            requestPhoneData();
            registerStepCounter();
            super.onTimeTick();
        }

        /**
         * Seconds move only while the face is shown and interactive: then a frame is drawn on
         * every full second.
         */
        private void updateInteractiveUpdates() {
            handler.removeCallbacks(interactiveUpdate);
            if (isVisible() && !isInAmbientMode()) {
                handler.post(interactiveUpdate);
            }
        }

        private void updateTime() {
            ConfigData config = ConfigData.get();
            WatchModel.get().setTimeZone(config.useGmt && config.timeZoneId != null
                    ? TimeZone.getTimeZone(config.timeZoneId) : TimeZone.getDefault());
            WatchModel.get().setNow(System.currentTimeMillis());
        }

        private void onHour(int hourOfDay) {
            ConfigData config = ConfigData.get();
            if (config.hourVibrate) {
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null && vibrator.hasVibrator()) {
                    vibrator.vibrate(VibrationEffect.createOneShot(HOUR_VIBRATION_MILLIS, VibrationEffect.DEFAULT_AMPLITUDE));
                }
            }
            if (config.beepSound) {
                ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
                toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, HOUR_BEEP_MILLIS);
                handler.postDelayed(toneGenerator::release, HOUR_BEEP_MILLIS * 2L);
            }
            // A new day: the built-in steps count from zero again.
            if (hourOfDay == 0) {
                config.previousSteps += config.builtInSteps;
                config.builtInSteps = 0;
            }
        }

        /**
         * Asks the phone for the data whose interval JobTrigger says is over, and starts an automatic
         * heart rate reading when it is on and allowed.
         */
        private void requestPhoneData() {
            JobTrigger jobTrigger = JobTrigger.get();
            if (jobTrigger.shouldTriggerWeatherRequest()) {
                Sender.sendRequestForWeatherData(WatchFace.this);
            }
            if (jobTrigger.shouldTriggerGoogleFitRequest()) {
                Sender.sendRequestForGoogleFitData(WatchFace.this);
            }
            if (jobTrigger.shouldTriggerBatteryRequest()) {
                Sender.sendBatteryLevelRequest(WatchFace.this);
            }
            if (jobTrigger.shouldTriggerCryptoRequest()) {
                Sender.sendRequestCryptoData(WatchFace.this);
            }
            if (ConfigData.get().readAutoHeartRate && PermissionUtil.permissionEnabled(WatchFace.this, BODY_SENSORS)
                    && jobTrigger.shouldTriggerAutoHeartRateRequest()) {
                startHeartRate();
            }
        }

        private void updateWatchBattery(Intent batteryStatus) {
            if (batteryStatus == null) {
                return;
            }
            int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            if (level >= 0 && scale > 0) {
                ConfigData.get().watchBatteryLevel = level * 100 / scale;
            }
        }

        /**
         * The step counter needs the activity permission (from Android 10); until it is granted
         * this is tried again on every minute tick.
         */
        private void registerStepCounter() {
            if (stepCounterRegistered || sensorManager == null) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !PermissionUtil.permissionEnabled(WatchFace.this, ACTIVITY_RECOGNITION)) {
                return;
            }
            Sensor stepCounter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            if (stepCounter != null) {
                stepCounterRegistered = sensorManager.registerListener(stepListener, stepCounter, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }
}
