/*
 * Looks up three views of a WeatherLocationActivity by id, stores them in its fields, and releases
 * them through unbind, which may run once per binding.
 */
package watch.richface.androidwear.visor.activity;

import android.support.wearable.view.WearableRecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import watch.richface.androidwear.visor.R;

/**
 * Binds the query field, the places list and the progress bar. No click listener is set here, so
 * unbind only clears the fields.
 */
public class WeatherLocationActivity_ViewBinding implements Unbinder {
    private WeatherLocationActivity target;

    public WeatherLocationActivity_ViewBinding(WeatherLocationActivity target) {
        // With no root given, the window's decor view is searched, so the activity's content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public WeatherLocationActivity_ViewBinding(WeatherLocationActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type, and
        // its error names the quoted field.
        target.locationEditText = Utils.findRequiredViewAsType(source, R.id.locationText, "field 'locationEditText'", EditText.class);
        target.locationsRecyclerView = Utils.findRequiredViewAsType(source, R.id.locationRecycleView, "field 'locationsRecyclerView'", WearableRecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        WeatherLocationActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.locationEditText = null;
        target.locationsRecyclerView = null;
        target.progressBar = null;
    }
}
