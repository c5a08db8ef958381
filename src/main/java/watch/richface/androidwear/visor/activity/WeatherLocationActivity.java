/*
 * Lets the user search for a city by name and store it as the custom weather location. Submitting
 * the text field starts an autocomplete lookup and shows a progress bar until the callback fills
 * the list adapter or gives up. onPlaceSelected saves the place as the CUSTOM location along with
 * its name and coordinates, starts a weather update job and closes the screen.
 */
package watch.richface.androidwear.visor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.wearable.view.WearableRecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import watch.richface.androidwear.visor.R;
import watch.richface.androidwear.visor.adapter.LocationRecyclerAdapter;
import watch.richface.androidwear.visor.job.WeatherUpdateJobManager;
import watch.richface.androidwear.visor.util.Controller;
import watch.richface.shared.location.LocationUtil;
import watch.richface.shared.location.Place;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.enums.WeatherLocation;
import watch.richface.shared.weather.WeatherUtil;

public class WeatherLocationActivity extends Activity {

    private static final String TAG = "WeatherLocationActivity";
    /**
     * ButterKnife.bind in onCreate injects all three views, so they are null before that call.
     */
    @BindView(R.id.locationText)
    EditText locationEditText;
    @BindView(R.id.locationRecycleView)
    WearableRecyclerView locationsRecyclerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    private LocationRecyclerAdapter locationRecyclerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_location);
        ButterKnife.bind(this);

        // The adapter receives a Controller built on this activity, not the activity itself.
        Controller controller = new Controller(this);
        locationRecyclerAdapter = new LocationRecyclerAdapter(controller);
        locationsRecyclerView.setAdapter(locationRecyclerAdapter);

        locationEditText.setOnEditorActionListener((v, actionId, event) -> {
            // A search starts on a hardware Enter key or on the keyboard's Done or Next action;
            // any other editor action is ignored.
            if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) ||
                    (actionId == EditorInfo.IME_ACTION_DONE ||
                            actionId == EditorInfo.IME_ACTION_NEXT)) {

                progressBar.setVisibility(View.VISIBLE);

                // The result callback updates the UI through runOnUiThread. A null result (a failed
                // search) only hides the progress bar and leaves the list unchanged.
                LocationUtil.findLocationsAutocomplete(v.getText().toString(), result -> {
                    if (result != null) {
                        runOnUiThread(() -> {
                            progressBar.setVisibility(View.GONE);
                            locationRecyclerAdapter.setPlaceList(result.results);
                        });
                    } else {
                        runOnUiThread(() -> progressBar.setVisibility(View.GONE));
                    }
                });
            }
            // This returns false even after starting a search, so the editor's default handling of
            // the action still runs.
            return false;
        });
    }

    public void onPlaceSelected(Place place) {
        // Mark the new location as a custom one
        PreferencesUtil.savePrefs(this, "WEATHER_LOCATION", WeatherLocation.CUSTOM.toString());
        // Store the name of the selected city
        PreferencesUtil.savePrefs(this,
                "SELECTED_CITY",
                WeatherUtil.removeTextAfterComma(place.title));
        // Store the coordinates of the selected place
        PreferencesUtil.savePrefs(this, "LATITUDE", place.position.get(0));
        // Index 0 of position is saved as latitude and index 1 as longitude, so the list must hold
        // at least two values.
        PreferencesUtil.savePrefs(this, "LONGITUDE", place.position.get(1));
        // The job starts only after all four preferences are saved, so a job that reads them sees
        // the new place.
        WeatherUpdateJobManager.startJobNow(this);
        // Closing the screen returns to the screen that opened it.
        finish();
    }
}
