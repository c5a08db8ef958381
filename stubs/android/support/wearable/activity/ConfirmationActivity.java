/*
 * Stand-in for ConfirmationActivity of the Wearable Support Library (com.google.android.support:wearable,
 * not served). Own code written from the project's callers, not recalled from the maker's: a screen
 * that shows, in words, the confirmation named by EXTRA_ANIMATION_TYPE for a moment and closes.
 */
package android.support.wearable.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Brief full-screen confirmation.
 */
public class ConfirmationActivity extends Activity {
    private static final String TAG = "ConfirmationActivity";

    /**
     * Intent extra (int): which confirmation to show.
     */
    public static final String EXTRA_ANIMATION_TYPE = "android.support.wearable.activity.extra.ANIMATION_TYPE";
    /**
     * Confirms that something was opened on the phone.
     */
    public static final int OPEN_ON_PHONE_ANIMATION = 2;

    /**
     * How long the confirmation stays.
     */
    private static final long DISPLAY_MILLIS = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra(EXTRA_ANIMATION_TYPE, 0);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText(type == OPEN_ON_PHONE_ANIMATION ? "Opened on phone" : "Done");
        setContentView(message);
        Log.d(TAG, "onCreate: " + message.getText());
        new Handler(Looper.getMainLooper()).postDelayed(this::finish, DISPLAY_MILLIS);
    }
}
