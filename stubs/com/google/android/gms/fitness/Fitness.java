/*
 * Stand-in for the entry point of Google Fit (com.google.android.gms.fitness.Fitness of
 * play-services-fitness, which is not served). Own code written from the project's callers, not
 * recalled from the maker's: it hands out the local history of HistoryClient.
 */
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.Objects;

/**
 * Clients of the local fitness store.
 */
public final class Fitness {
    private Fitness() {
    }

    /**
     * @param context Android Context
     * @param account signed-in account; must not be null
     * @return client of the fitness history kept on this device
     */
    public static HistoryClient getHistoryClient(Context context, GoogleSignInAccount account) {
        Objects.requireNonNull(account, "account");
        return new HistoryClient(context);
    }
}
