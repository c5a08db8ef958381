/*
 * Works like the phone's Google Fit screen but uses a WearGoogleSignInButton. onCreate builds the
 * client and sets the button from the stored flag, a click branches on that flag, and setSignedIn
 * saves the new flag and updates the button. Unlike the phone screen, nothing is sent to the other
 * device here; the state lives only in this device's preferences.
 */
package watch.richface.androidwear.visor.activity;

import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import watch.richface.androidwear.visor.R;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.constants.GoogleFitConstants;

/**
 * Google sign-in for Google Fit: one button that signs in when signed out and signs out when
 * signed in. The state is stored under KEY_GOOGLE_LOGIN, which the Google Fit screen shows.
 */
public class GoogleSignInActivity extends WearableActivity {

    private static final String TAG = "GoogleSignInActivity";

    private WearGoogleSignInButton signInButton;
    private GoogleSignInClient signInClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_sign_in);

        signInClient = GoogleSignIn.getClient(this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build());
        signInButton = findViewById(R.id.google_sign_in_button);
        signInButton.setOnClickListener(view -> onSignInOutClicked());
        // The button starts in the signed-out state when the key was never saved, because false is
        // the default.
        signInButton.setSignInOut(isSignedIn());
    }

    private boolean isSignedIn() {
        return PreferencesUtil.getPrefs(this, GoogleFitConstants.KEY_GOOGLE_LOGIN, false);
    }

    private void onSignInOutClicked() {
        if (isSignedIn()) {
            // The stored state becomes signed-out even if signOut fails; the error is only logged.
            signInClient.signOut().addOnCompleteListener(this, task -> {
                Log.d(TAG, "signOut: " + (task.isSuccessful() ? "done" : task.getException()));
                setSignedIn(false);
            });
        } else {
            signInClient.silentSignIn().addOnCompleteListener(this, task -> {
                // A failed sign-in leaves the stored state as it was.
                if (task.isSuccessful()) {
                    // getResult is read only on success, where it holds the signed-in account.
                    Log.d(TAG, "silentSignIn: signed in as " + task.getResult().getEmail());
                    setSignedIn(true);
                } else {
                    Log.e(TAG, "silentSignIn: failed", task.getException());
                }
            });
        }
    }

    private void setSignedIn(boolean signedIn) {
        // The flag is saved before the button changes, so the next click branches on the new
        // state.
        PreferencesUtil.savePrefs(this, GoogleFitConstants.KEY_GOOGLE_LOGIN, signedIn);
        signInButton.setSignInOut(signedIn);
    }
}
