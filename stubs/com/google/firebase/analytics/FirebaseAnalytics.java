/*
 * Stand-in for FirebaseAnalytics of Firebase Analytics (com.google.firebase:firebase-analytics, not
 * served). Own code written from the project's callers, not recalled from the maker's: events are
 * written to the log instead of being sent anywhere.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Logs the app's analytics events.
 */
public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    /**
     * @param context Android Context (not needed to log)
     * @return the one instance of the process
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * @param name   event name
     * @param params event parameters, or null
     */
    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "logEvent: " + name + (params == null ? "" : " " + params));
    }
}
