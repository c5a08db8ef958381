/*
 * Static helpers that put values into a Wearable DataMap and pass them to WearConnectionHelper
 * under fixed path strings. Settings go out as data items through sendDataMapAsync. Commands,
 * requests and payloads such as weather, crypto and Google Fit go out as messages through
 * sendMessageAsync. The request methods send an empty map, so the path alone carries the meaning.
 * The store helper instead launches an activity on each connected node.
 */
package watch.richface.shared.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.wear.remote.interactions.RemoteActivityHelper;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;

import java.util.Set;
import java.util.concurrent.Executors;

import watch.richface.shared.connection.WearConnectionHelper;
import watch.richface.shared.preference.TypeUtil;

public class Sender {
    private Sender() {
    }

    public static void sendDataToPhone(final Context context, String key, Object value) {
        sendData(context, key, value);
    }

    /**
     * Each call sends a one-entry map built by TypeUtil.saveObject; sendDataToPhone only delegates
     * here, so both use the settings path.
     */
    public static void sendData(final Context context, String key, Object value) {
        final DataMap dataMap = new DataMap();
        TypeUtil.saveObject(dataMap, key, value);
        WearConnectionHelper.getInstance(true).sendDataMapAsync(context, dataMap, "/visor_wear_settings_data");
    }

    /**
     * Sends a map built by the caller on the same path as sendData, so several keys can travel in
     * one item.
     */
    public static void sendDataMap(final Context context, final DataMap map) {
        WearConnectionHelper.getInstance(true).sendDataMapAsync(context, map, "/visor_wear_settings_data");
    }

    public static void startWatchFaceActionDataMap(final Context context) {
        DataMap map = new DataMap();
        WearConnectionHelper.getInstance(true).sendMessageAsync(context, map, "/visor_wear_start_watchface");
    }

    public static void stopWatchFaceActionDataMap(final Context context) {
        DataMap map = new DataMap();
        WearConnectionHelper.getInstance(true).sendMessageAsync(context, map, "/visor_wear_stop_watchface");
    }

    public static void sendGoogleFitDataToWear(final Context context, final DataMap dataMap) {
        WearConnectionHelper.getInstance(false).sendMessageAsync(context, dataMap, "/visor_wear_google_fit_data");
    }

    /**
     * The JSON string travels under the WEATHER_DATA key; sendCryptoDataToWear follows the same
     * pattern with CRYPTO_DATA.
     */
    public static void sendWeatherDataToWear(final Context context, final String jsonData) {
        DataMap map = new DataMap();
        TypeUtil.saveObject(map, "WEATHER_DATA", jsonData);
        WearConnectionHelper.getInstance(false).sendMessageAsync(context, map, "/visor_wear_weather_data");
    }

    public static void sendCryptoDataToWear(final Context context, final String jsonData) {
        DataMap map = new DataMap();
        TypeUtil.saveObject(map, "CRYPTO_DATA", jsonData);
        WearConnectionHelper.getInstance(false).sendMessageAsync(context, map, "/visor_wear_crypto_data");
    }

    public static void sendRequestForGoogleFitData(final Context context) {
        DataMap map = new DataMap();
        WearConnectionHelper.getInstance(true).sendMessageAsync(context, map, "/visor_wear_request_google_fit");
    }

    public static void sendRequestForWeatherData(final Context context) {
        WearConnectionHelper.getInstance(true).sendMessageAsync(context, new DataMap(), "/visor_wear_request_weather");
    }

    public static void sendRequestToOpenSettingsInPhone(final Context context) {
        WearConnectionHelper.getInstance(true).sendMessageAsync(context, new DataMap(), "/visor_wear_open_settings_on_phone");
    }

    public static void sendBatteryLevelRequest(final Context context) {
        WearConnectionHelper.getInstance(true).sendMessageAsync(context, new DataMap(), "/visor_wear_phone_battery_data");
    }

    /**
     * Shares its path with sendCryptoDataToWear; the two differ only in that this map is empty,
     * while the payload carries CRYPTO_DATA.
     */
    public static void sendRequestCryptoData(final Context context) {
        WearConnectionHelper.getInstance(true).sendMessageAsync(context, new DataMap(), "/visor_wear_crypto_data");
    }

    public static void sendRequestToOpenWearStore(final Context context) {

        // The node lookup and the remote launch run on a new thread, so the caller returns at
        // once.
        new Thread(() -> {
            Set<Node> connectedNodes = WearConnectionHelper.getInstance(false).getAllNodes(context);

            // The store link is built from the calling app's own package name, so it opens the
            // listing of whichever app runs this code.
            String intentAndroid =
                    "market://details?id=" + context.getPackageName();
            // A null or empty node set launches nothing; otherwise each node gets its own
            // RemoteActivityHelper with a fresh single-thread executor and the same browsable VIEW
            // intent.
            if (connectedNodes != null && !connectedNodes.isEmpty()) {
                Intent intent = new Intent(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE).setData(Uri.parse(intentAndroid));
                for (Node node : connectedNodes) {
                    RemoteActivityHelper remoteActivityHelper;
                    remoteActivityHelper = new RemoteActivityHelper(context, Executors.newSingleThreadExecutor());
                    remoteActivityHelper.startRemoteActivity(intent, node.getId());
                }
            }
        }).start();

    }
}
