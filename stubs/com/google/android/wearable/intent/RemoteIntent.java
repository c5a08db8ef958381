/*
 * Stand-in for RemoteIntent of the Wearable Support Library (com.google.android.support:wearable,
 * not served). Own code written from the project's callers, not recalled from the maker's: the
 * intent meant for the phone goes out as an ordered broadcast (action REMOTE_INTENT, the intent in
 * extra "intent") to the host that bridges watch and phone; the host answers by setting the
 * broadcast's result code to RESULT_OK. When no host takes it, the result stays RESULT_FAILED.
 * Either way the caller's ResultReceiver gets the code.
 */
package com.google.android.wearable.intent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.util.Log;

/**
 * Starts an activity on the connected phone.
 */
public final class RemoteIntent {
    private static final String TAG = "RemoteIntent";
    private static final String ACTION_REMOTE_INTENT = "com.google.android.wearable.intent.action.REMOTE_INTENT";
    private static final String EXTRA_INTENT = "intent";

    /**
     * The phone opened the intent.
     */
    public static final int RESULT_OK = 0;
    /**
     * Nothing was opened on the phone.
     */
    public static final int RESULT_FAILED = 1;

    private RemoteIntent() {
    }

    /**
     * @param context        Android Context
     * @param intent         the activity intent to start on the phone
     * @param resultReceiver gets RESULT_OK or RESULT_FAILED on the main thread; may be null
     */
    public static void startRemoteActivity(Context context, Intent intent, final ResultReceiver resultReceiver) {
        Intent remote = new Intent(ACTION_REMOTE_INTENT).putExtra(EXTRA_INTENT, intent);
        Log.d(TAG, "startRemoteActivity: " + intent);
        context.sendOrderedBroadcast(remote, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent answered) {
                int result = getResultCode() == RESULT_OK ? RESULT_OK : RESULT_FAILED;
                Log.d(TAG, "startRemoteActivity: result " + result);
                if (resultReceiver != null) {
                    resultReceiver.send(result, null);
                }
            }
        }, new Handler(Looper.getMainLooper()), RESULT_FAILED, null, null);
    }
}
