/*
 * Turns what the phone sends over the Wear data layer into watch state. Settings arrive as changed
 * data items on the settings path; they are written to preferences and applied to the shared
 * constants. Weather, fitness, crypto and phone battery data arrive as messages whose payload is a
 * serialized DataMap. Each is stored, and its last-update time is stamped in JobTrigger.
 */
package watch.richface.androidwear.visor.service;

import android.util.Log;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConstantsDataUtil;
import watch.richface.shared.settings.constants.CommonConstants;
import watch.richface.shared.settings.constants.WatchConstants;
import watch.richface.shared.util.JobTrigger;

/**
 * Watch side of the data layer: settings from the phone, and the weather, Google Fit, crypto and
 * phone battery data the phone sends back on the watch's requests.
 */
public class WatchDataListenerService extends WearableListenerService {
    private static final String TAG = "WatchDataListener";

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        // A buffer can hold several events, and each one is handled on its own.
        for (DataEvent event : dataEvents) {
            onDataEvent(event);
        }
    }

    /**
     * One changed data item: only settings travel as data items.
     */
    void onDataEvent(DataEvent event) {
        // Deleted items and items on any other path are skipped.
        if (event.getType() == DataEvent.TYPE_CHANGED
                && CommonConstants.SETTINGS_DATA_PATH.equals(event.getDataItem().getUri().getPath())) {
            DataMap dataMap = DataMapItem.fromDataItem(event.getDataItem()).getDataMap();
            Log.d(TAG, "onDataChanged: settings " + dataMap.keySet());
            ConstantsDataUtil.saveAllDataToPreference(this, dataMap);
            ConstantsDataUtil.setConstantsValueFromDataMap(this, dataMap);
        }
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        Log.d(TAG, "onMessageReceived: " + messageEvent.getPath());
        // The payload is read as a DataMap before the path is checked, so every case below gets a
        // map.
        DataMap dataMap = DataMap.fromByteArray(messageEvent.getData());
        // Messages on paths not listed here are logged and otherwise ignored.
        switch (messageEvent.getPath()) {
            case CommonConstants.WEATHER_DATA_PATH:
                // The weather and fitness cases trust the map to carry their data and do not check
                // for a key.
                ConstantsDataUtil.setWeatherData(dataMap);
                JobTrigger.get().setLastWeatherUpdateTimeNow();
                break;
            case CommonConstants.GOOGLE_FIT_DATA_PATH:
                ConstantsDataUtil.setFitData(dataMap);
                JobTrigger.get().setLastGoogleFitUpdateTimeNow();
                break;
            case CommonConstants.CRYPTO_DATA_PATH:
                // The watch's own request uses this path too, without the data key.
                if (dataMap.containsKey(CommonConstants.KEY_CRYPTO_DATA)) {
                    ConstantsDataUtil.setCryptoData(dataMap);
                    JobTrigger.get().setLastCryptoUpdateTimeNow();
                }
                break;
            case CommonConstants.PHONE_BATTERY_PATH:
                // A battery message without the level key changes nothing and leaves the update
                // time as it was.
                if (dataMap.containsKey(WatchConstants.KEY_PHONE_BATTERY_LEVEL)) {
                    PreferencesUtil.savePrefs(this, WatchConstants.KEY_PHONE_BATTERY_LEVEL,
                            dataMap.getInt(WatchConstants.KEY_PHONE_BATTERY_LEVEL));
                    // Only the key is passed here; the level was saved to preferences just above.
                    ConstantsDataUtil.setConstantsValue(this, WatchConstants.KEY_PHONE_BATTERY_LEVEL);
                    JobTrigger.get().setLastBatteryUpdateTimeNow();
                }
                break;
        }
    }
}
