/*
 * Stand-in for the Google sign-in service of Google Play services (GoogleSignIn of
 * play-services-auth, which is not served). Own code written from the project's callers, not
 * recalled from the maker's: one local account, kept in this stand-in's own SharedPreferences file,
 * is signed in by GoogleSignInClient.silentSignIn and signed out by GoogleSignInClient.signOut.
 * GoogleSignInAccount and GoogleSignInOptions are the real classes of play-services-base.
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Entry point of the local sign-in.
 */
public final class GoogleSignIn {
    private static final String PREFS_NAME = "google_sign_in_stand_in";
    private static final String KEY_EMAIL = "signed_in_email";
    private static final String ACCOUNT_TYPE = "com.google";

    private GoogleSignIn() {
    }

    /**
     * @param context Android Context
     * @return the signed-in account, or null when no account is signed in
     */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String email = prefs(context).getString(KEY_EMAIL, null);
        return email == null ? null : GoogleSignInAccount.fromAccount(new Account(email, ACCOUNT_TYPE));
    }

    /**
     * @param context Android Context
     * @param options sign-in options; the local account needs none of them
     * @return a client that signs the local account in and out
     */
    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context);
    }

    static void setSignedInEmail(Context context, String email) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (email == null) {
            editor.remove(KEY_EMAIL);
        } else {
            editor.putString(KEY_EMAIL, email);
        }
        editor.commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
