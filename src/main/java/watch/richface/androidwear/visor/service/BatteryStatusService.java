package watch.richface.androidwear.visor.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.Log;

import com.google.android.gms.wearable.DataMap;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import watch.richface.shared.connection.WearConnectionHelper;
import watch.richface.shared.settings.constants.CommonConstants;
import watch.richface.shared.settings.constants.WatchConstants;

/**
 * Phone side: sends the phone's battery level (percent) to the watch, now and every 15 minutes.
 */
public class BatteryStatusService {
    private static final String TAG = "BatteryStatusService";
    private static final long PERIOD_MINUTES = 15;

    /**
     * The periodic sends, one schedule per application Context.
     */
    private static ScheduledExecutorService scheduler;
    private static Context scheduledContext;

    private BatteryStatusService() {
    }

    /**
     * Sends the battery level now and then every 15 minutes on a daemon thread. Later calls for
     * the same application do nothing, so repeated calls never stack up schedules; another
     * application Context replaces the schedule.
     *
     * @param context Android Context
     */
    public static synchronized void startPeriodic(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (scheduler != null) {
            if (scheduledContext == appContext) {
                Log.d(TAG, "startPeriodic: already scheduled");
                return;
            }
            scheduler.shutdownNow();
        }
        scheduledContext = appContext;
        scheduler = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, TAG);
            thread.setDaemon(true);
            return thread;
        });
        scheduler.scheduleAtFixedRate(() -> {
            // An exception would cancel every later run.
            try {
                sendBatteryLevel(appContext);
            } catch (RuntimeException e) {
                Log.e(TAG, "startPeriodic: battery level not sent: " + e);
            }
        }, 0, PERIOD_MINUTES, TimeUnit.MINUTES);
    }

    /**
     * Sends the current battery level once, as a message on PHONE_BATTERY_PATH. Nothing is sent
     * while the system has no battery status.
     *
     * @param context Android Context
     */
    public static void sendBatteryLevel(Context context) {
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryStatus == null ? -1 : batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus == null ? -1 : batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level < 0 || scale <= 0) {
            Log.w(TAG, "sendBatteryLevel: no battery status, nothing sent");
            return;
        }
        DataMap dataMap = new DataMap();
        dataMap.putInt(WatchConstants.KEY_PHONE_BATTERY_LEVEL, level * 100 / scale);
        WearConnectionHelper.getInstance(false).sendMessageAsync(context, dataMap, CommonConstants.PHONE_BATTERY_PATH);
    }
}
