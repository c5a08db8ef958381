/*
 * Receives data-layer events on the phone. A changed data item at SETTINGS_DATA_PATH is saved to
 * preferences and announced on EventBus with its keys. A premium event is also posted when the
 * buy-premium flag is true. Other data items are ignored. Messages are dispatched by path to start
 * the weather, Google Fit or crypto update, open MainActivity, or send the phone's battery level.
 * Other paths are only logged.
 */
package watch.richface.androidwear.visor.service;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import watch.richface.androidwear.visor.activity.MainActivity;
import watch.richface.androidwear.visor.event.OnPremiumSetEvent;
import watch.richface.androidwear.visor.event.OnSettingsChangeEvent;
import watch.richface.shared.crypto.service.CryptoUpdateService;
import watch.richface.shared.fit.service.GoogleFitUpdateService;
import watch.richface.shared.settings.ConstantsDataUtil;
import watch.richface.shared.settings.constants.CommonConstants;
import watch.richface.shared.settings.constants.WatchConstants;
import watch.richface.shared.weather.service.UpdateWeatherService;

/**
 * Phone side of the data layer: settings changed on the watch, and the watch's requests for
 * weather, Google Fit, crypto and battery data.
 */
public class PhoneDataListenerService extends WearableListenerService {
    private static final String TAG = "PhoneDataListener";

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        // Each event is handled on its own, so an ignored event does not stop the rest.
        for (DataEvent event : dataEvents) {
            onDataEvent(event);
        }
    }

    /**
     * One changed data item: only settings travel as data items.
     */
    void onDataEvent(DataEvent event) {
        // Deletions and items at any other path are skipped.
        if (event.getType() == DataEvent.TYPE_CHANGED
                && CommonConstants.SETTINGS_DATA_PATH.equals(event.getDataItem().getUri().getPath())) {
            DataMap dataMap = DataMapItem.fromDataItem(event.getDataItem()).getDataMap();
            Log.d(TAG, "onDataChanged: settings " + dataMap.keySet());
            // The preferences are written before the event is posted, so subscribers that read
            // them see the new values.
            ConstantsDataUtil.saveAllDataToPreference(this, dataMap);
            // The keys are copied into a new list that belongs to the event.
            EventBus.getDefault().post(new OnSettingsChangeEvent(new ArrayList<>(dataMap.keySet())));
            // getBoolean gives false when the key is absent, so only a map with the flag set to
            // true posts the premium event.
            if (dataMap.getBoolean(CommonConstants.KEY_BUY_PREMIUM)) {
                EventBus.getDefault().post(new OnPremiumSetEvent());
            }
        }
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        Log.d(TAG, "onMessageReceived: " + messageEvent.getPath());
        // The payload is parsed once, before the switch, because two branches inspect it.
        DataMap dataMap = DataMap.fromByteArray(messageEvent.getData());
        switch (messageEvent.getPath()) {
            case CommonConstants.REQUEST_WEATHER_PATH:
                UpdateWeatherService.startOneTime(true);
                break;
            case CommonConstants.REQUEST_GOOGLE_FIT_PATH:
                GoogleFitUpdateService.startServiceFromPhone();
                break;
            case CommonConstants.CRYPTO_DATA_PATH:
                // Only the watch's request comes without data; the phone's own data is not resent.
                if (!dataMap.containsKey(CommonConstants.KEY_CRYPTO_DATA)) {
                    CryptoUpdateService.startService();
                }
                break;
            case CommonConstants.OPEN_SETTINGS_ON_PHONE_PATH:
                // A service is not an activity, so the activity needs a new task to start.
                startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case CommonConstants.PHONE_BATTERY_PATH:
                // BatteryStatusService sends the level on this same path. Only a message without
                // the level is a request, so a message that carries a level is not answered.
                if (!dataMap.containsKey(WatchConstants.KEY_PHONE_BATTERY_LEVEL)) {
                    BatteryStatusService.sendBatteryLevel(this);
                }
                break;
        }
    }
}
