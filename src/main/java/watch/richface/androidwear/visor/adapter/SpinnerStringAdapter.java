package watch.richface.androidwear.visor.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Spinner choices shown as they are (e.g. time zone ids), in the same item layout as the enum
 * spinners.
 */
public class SpinnerStringAdapter extends ArrayAdapter<String> {

    public SpinnerStringAdapter(Context context, int resource, String[] objects) {
        super(context, resource, objects);
        setDropDownViewResource(resource);
    }
}
