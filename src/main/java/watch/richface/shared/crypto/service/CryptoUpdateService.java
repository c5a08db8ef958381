/*
 * Gets the prices of the two coins chosen in the crypto settings, in the chosen currency, and
 * passes them on to the watch. startService captures the application context and starts one worker
 * thread. That thread runs update from start to end: it reads the three settings, makes one
 * blocking request, checks the answer, turns the body back into JSON, stores that JSON and then
 * sends the same string to the watch. Any failure ends the run with a log line.
 */
package watch.richface.shared.crypto.service;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.wearable.DataMap;
import com.google.gson.Gson;

import java.io.IOException;

import retrofit2.Response;
import watch.richface.shared.RichFaceApplication;
import watch.richface.shared.crypto.service.model.CryptoHolderData;
import watch.richface.shared.http.RetrofitHttpUtil;
import watch.richface.shared.settings.ConstantsDataUtil;
import watch.richface.shared.settings.constants.CommonConstants;
import watch.richface.shared.settings.constants.CryptoConstants;
import watch.richface.shared.util.Sender;

/**
 * Fetches the prices of the two chosen coins in the chosen currency from the richface API, applies
 * them to ConfigData and sends them to the watch.
 */
public class CryptoUpdateService {
    private static final String TAG = "CryptoUpdateService";

    private CryptoUpdateService() {
    }

    /**
     * Runs one update on a background thread. A failed request is logged and nothing is sent.
     */
    public static void startService() {
        final Context context = RichFaceApplication.getContext();
        new Thread(() -> update(context), TAG).start();
    }

    private static void update(Context context) {
        // name() of each setting enum gives the constant name. That name is the request parameter
        // and also appears in both log messages.
        String symbol1 = CryptoConstants.getCryptoOne(context).name();
        String symbol2 = CryptoConstants.getCryptoTwo(context).name();
        String currency = CryptoConstants.getCurrency(context).name();
        try {
            // execute() blocks until a response arrives or the client times out, which is why
            // update runs only on the worker thread.
            Response<CryptoHolderData> response = RetrofitHttpUtil.getService()
                    .getAllCrypto(symbol1, symbol2, currency).execute();
            // A non-2xx code or an empty body returns before setCryptoData and the send, so
            // neither is called for that run.
            if (!response.isSuccessful() || response.body() == null) {
                Log.e(TAG, "update: " + symbol1 + "/" + symbol2 + " in " + currency + " failed: HTTP " + response.code());
                return;
            }
            // The body is serialized again with Gson, so one JSON string is both stored under
            // KEY_CRYPTO_DATA and sent to the watch.
            String json = new Gson().toJson(response.body());
            DataMap dataMap = new DataMap();
            dataMap.putString(CommonConstants.KEY_CRYPTO_DATA, json);
            ConstantsDataUtil.setCryptoData(dataMap);
            Sender.sendCryptoDataToWear(context, json);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "update: " + symbol1 + "/" + symbol2 + " in " + currency + " failed: " + e);
        }
    }
}
