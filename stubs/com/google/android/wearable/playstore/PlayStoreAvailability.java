/*
 * Stand-in for PlayStoreAvailability of the Wearable Support Library (com.google.android.support:wearable,
 * not served). Own code written from the project's callers, not recalled from the maker's: the host
 * that bridges watch and phone publishes whether the paired phone has the Play Store as one int in
 * the first row of content://com.google.android.wearable.settings/phone_play_store_availability;
 * without that host (or row) the answer is "unknown", which is not "available".
 */
package com.google.android.wearable.playstore;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

/**
 * Whether the paired phone has the Play Store.
 */
public final class PlayStoreAvailability {
    private static final String TAG = "PlayStoreAvailability";
    private static final Uri PHONE_PLAY_STORE =
            Uri.parse("content://com.google.android.wearable.settings/phone_play_store_availability");
    private static final int UNKNOWN = 0;

    /**
     * The paired phone has the Play Store.
     */
    public static final int PLAY_STORE_ON_PHONE_AVAILABLE = 1;

    private PlayStoreAvailability() {
    }

    /**
     * @param context Android Context
     * @return PLAY_STORE_ON_PHONE_AVAILABLE, another value the host gives, or 0 when unknown
     */
    public static int getPlayStoreAvailabilityOnPhone(Context context) {
        try (Cursor cursor = context.getContentResolver().query(PHONE_PLAY_STORE, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "getPlayStoreAvailabilityOnPhone: " + e);
        }
        Log.d(TAG, "getPlayStoreAvailabilityOnPhone: unknown (no answer from the host)");
        return UNKNOWN;
    }
}
