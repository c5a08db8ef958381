package watch.richface.androidwear.visor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Spinner choices of a settings enum, in declaration order (position = ordinal). Each constant is
 * shown by the string resource its getResourceId() names; every settings enum has that method.
 */
public class SpinnerEnumAdapter extends ArrayAdapter<Enum> {

    public SpinnerEnumAdapter(Context context, int resource, Enum[] objects) {
        super(context, resource, objects);
        setDropDownViewResource(resource);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return showTitle(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return showTitle(super.getDropDownView(position, convertView, parent), position);
    }

    private View showTitle(View view, int position) {
        ((TextView) view).setText(getContext().getString(getResourceId(getItem(position))));
        return view;
    }

    private static int getResourceId(Enum constant) {
        try {
            return (Integer) constant.getDeclaringClass().getMethod("getResourceId").invoke(constant);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(constant.getDeclaringClass() + " has no getResourceId()", e);
        }
    }
}
