package watch.richface.androidwear.visor.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.wearable.DataMap;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import watch.richface.androidwear.visor.R;
import watch.richface.shared.location.Place;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.preference.TypeUtil;
import watch.richface.shared.settings.constants.WeatherConstants;
import watch.richface.shared.settings.enums.WeatherLocation;
import watch.richface.shared.util.Sender;
import watch.richface.shared.weather.WeatherUtil;

/**
 * The places found for the typed text in the location dialog, one title per row. Tapping a row
 * makes that place the weather location (CUSTOM) on the phone and on the watch and closes the
 * dialog.
 */
public class CityAdapter extends ArrayAdapter<Place> {

    private static final String TAG = "CityAdapter";

    private final Activity activity;
    private final MaterialDialog dialog;

    public CityAdapter(Activity activity, MaterialDialog dialog, List<Place> places) {
        super(activity, R.layout.item_location, places);
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Shows these places instead of the earlier ones; null shows none.
     */
    public void setPlaceList(List<Place> places) {
        setNotifyOnChange(false);
        clear();
        if (places != null) {
            addAll(places);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_location, parent, false));
        Place place = getItem(position);
        row.setText(place.title);
        row.setOnClickListener(view -> onPlaceSelected(place));
        return row;
    }

    private void onPlaceSelected(Place place) {
        Log.d(TAG, "onPlaceSelected: " + place.title);
        String city = WeatherUtil.removeTextAfterComma(place.title);
        // Position index 0 is the latitude and index 1 the longitude; both are kept as floats.
        float latitude = place.position.get(0).floatValue();
        float longitude = place.position.get(1).floatValue();

        DataMap dataMap = new DataMap();
        TypeUtil.saveObject(dataMap, WeatherConstants.KEY_WEATHER_LOCATION, WeatherLocation.CUSTOM.toString());
        TypeUtil.saveObject(dataMap, WeatherConstants.KEY_SELECTED_CITY, city);
        TypeUtil.saveObject(dataMap, WeatherConstants.KEY_LATITUDE, latitude);
        TypeUtil.saveObject(dataMap, WeatherConstants.KEY_LONGITUDE, longitude);
        for (String key : dataMap.keySet()) {
            PreferencesUtil.savePrefs(activity, key, dataMap.get(key));
        }
        // One data item, so the watch gets the city and its coordinates together.
        Sender.sendDataMap(activity, dataMap);

        EventBus.getDefault().post(new OnLocationSelected());
        dialog.dismiss();
    }
}
