/*
 * Stand-in for GoogleSignInClient of play-services-auth (not served). Own code written from the
 * project's callers, not recalled from the maker's: it signs in the one local account
 * "user@localhost" and signs it out again; the state lives in GoogleSignIn's SharedPreferences file.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Signs the local account in and out. Both tasks are complete when returned.
 */
public class GoogleSignInClient {
    /**
     * The one account of this device.
     */
    private static final String LOCAL_ACCOUNT_EMAIL = "user@localhost";

    private final Context context;

    GoogleSignInClient(Context context) {
        Context appContext = context.getApplicationContext();
        this.context = appContext != null ? appContext : context;
    }

    /**
     * @return task with the signed-in local account
     */
    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignIn.setSignedInEmail(context, LOCAL_ACCOUNT_EMAIL);
        return Tasks.forResult(GoogleSignIn.getLastSignedInAccount(context));
    }

    /**
     * @return task that is done once the account is signed out
     */
    public Task<Void> signOut() {
        GoogleSignIn.setSignedInEmail(context, null);
        return Tasks.forResult(null);
    }
}
