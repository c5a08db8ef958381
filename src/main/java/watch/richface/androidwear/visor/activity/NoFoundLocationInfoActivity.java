/*
 * Shown when no location is known. Tapping the label opens WeatherLocationActivity and closes this
 * screen.
 */
package watch.richface.androidwear.visor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import watch.richface.androidwear.visor.R;

public class NoFoundLocationInfoActivity extends WearableActivity {

    private static final String TAG = NoFoundLocationInfoActivity.class.getSimpleName();

    @BindView(R.id.lbl_set_location_manually)
    TextView lblSetLocationManually;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_location_info);

        ButterKnife.bind(this);

        // finish() after startActivity removes this screen from the back stack, so backing out of
        // the location picker does not return here.
        lblSetLocationManually.setOnClickListener(view -> {
            Intent intent = new Intent(NoFoundLocationInfoActivity.this, WeatherLocationActivity.class);
            startActivity(intent);
            finish();
        });
    }
}
