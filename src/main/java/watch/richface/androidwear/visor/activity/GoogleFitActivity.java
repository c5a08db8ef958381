/*
 * onCreate builds a Google sign-in client, wires the button and paints the view from the stored
 * flag. A click reads that flag again and either signs out or tries a silent sign-in. The
 * completion callback then calls setConnected, which saves the flag, sends it with Sender and
 * repaints, so the flag, the sent copy and the screen change together. The stored flag, not the
 * sign-in client, decides which branch a click takes.
 */
package watch.richface.androidwear.visor.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import watch.richface.androidwear.visor.R;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.constants.GoogleFitConstants;
import watch.richface.shared.util.Sender;

/**
 * Connects the phone to Google Fit (signs in) or disconnects it (signs out). The state is stored
 * under KEY_GOOGLE_FIT_LOGGED_IN_ON_PHONE and sent to the watch.
 */
public class GoogleFitActivity extends AppCompatActivity {

    private static final String TAG = "GoogleFitActivity";

    private GoogleSignInClient signInClient;
    private TextView statusView;
    private Button connectButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_fit);

        // DEFAULT_SIGN_IN with requestEmail makes the signed-in account carry the email that is
        // logged on success.
        signInClient = GoogleSignIn.getClient(this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build());
        statusView = findViewById(R.id.google_fit_status);
        connectButton = findViewById(R.id.google_fit_connect);
        connectButton.setOnClickListener(view -> onConnectClicked());
        // The view starts from the stored flag, which reads as false when the key was never
        // written.
        showState(isConnected());
    }

    private boolean isConnected() {
        return PreferencesUtil.getPrefs(this, GoogleFitConstants.KEY_GOOGLE_FIT_LOGIN_ON_PHONE, false);
    }

    private void onConnectClicked() {
        if (isConnected()) {
            // setConnected(false) runs whether or not the sign-out task succeeded, and only the
            // log line differs. Passing the activity ties the listener to the activity's
            // lifecycle.
            signInClient.signOut().addOnCompleteListener(this, task -> {
                Log.d(TAG, "signOut: " + (task.isSuccessful() ? "done" : task.getException()));
                setConnected(false);
            });
        } else {
            // silentSignIn shows no UI, so it succeeds only for an account that can be used
            // without a prompt.
            signInClient.silentSignIn().addOnCompleteListener(this, task -> {
                // A failed sign-in leaves the stored state as it was.
                if (task.isSuccessful()) {
                    Log.d(TAG, "silentSignIn: connected as " + task.getResult().getEmail());
                    setConnected(true);
                } else {
                    Log.e(TAG, "silentSignIn: failed", task.getException());
                }
            });
        }
    }

    private void setConnected(boolean connected) {
        PreferencesUtil.savePrefs(this, GoogleFitConstants.KEY_GOOGLE_FIT_LOGIN_ON_PHONE, connected);
        // The value is sent under the same key it was just saved under.
        Sender.sendData(this, GoogleFitConstants.KEY_GOOGLE_FIT_LOGIN_ON_PHONE, connected);
        showState(connected);
    }

    private void showState(boolean connected) {
        // Both texts come from one boolean. For example, connected=true shows fit_connected and
        // labels the button google_fit_disconnect.
        statusView.setText(connected ? R.string.fit_connected : R.string.fit_not_connected);
        connectButton.setText(connected ? R.string.google_fit_disconnect : R.string.google_fit_connect);
    }
}
