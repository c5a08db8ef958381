package watch.richface.androidwear.visor.util;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

/**
 * Wraps a Spinner so that only the user's picks reach its listener. A Spinner reports every
 * change of its selection, the programmatic ones too (later, on its next layout); the helper
 * remembers the position it set itself and drops the report of that position.
 */
public class SpinnerHelper {

    private final Spinner spinner;
    /**
     * The position the listener has already heard of or that was set through setSelection.
     */
    private int knownPosition = AdapterView.INVALID_POSITION;

    public SpinnerHelper(Spinner spinner) {
        this.spinner = spinner;
    }

    public Spinner getSpinner() {
        return spinner;
    }

    /**
     * Sets the choices. The spinner then shows the first one, which is not reported either.
     */
    public void setAdapter(SpinnerAdapter adapter) {
        spinner.setAdapter(adapter);
        knownPosition = spinner.getSelectedItemPosition();
    }

    /**
     * Selects a position without telling the listener.
     */
    public void setSelection(int position, boolean animate) {
        knownPosition = position;
        spinner.setSelection(position, animate);
    }

    public void setOnItemSelectedListener(final AdapterView.OnItemSelectedListener listener) {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == knownPosition) {
                    return;
                }
                knownPosition = position;
                listener.onItemSelected(parent, view, position, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                knownPosition = AdapterView.INVALID_POSITION;
                listener.onNothingSelected(parent);
            }
        });
    }

    public void setEnabled(boolean enabled) {
        spinner.setEnabled(enabled);
    }
}
