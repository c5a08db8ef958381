/*
 * Shows the activity_help layout with an Up arrow in the action bar. Pressing Up just finishes,
 * returning to the screen below it.
 */
package watch.richface.androidwear.visor.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import watch.richface.androidwear.visor.R;

/**
 * Help on the phone: how to install the watch face and change its settings.
 */
public class HelpActivity extends AppCompatActivity {

    private static final String TAG = "HelpActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
        setContentView(R.layout.activity_help);
        // The theme may supply no action bar, so the Up arrow is only enabled when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true reports the Up press as handled.
        finish();
        return true;
    }
}
