package watch.richface.androidwear.visor.util;

import watch.richface.androidwear.visor.activity.WeatherLocationActivity;
import watch.richface.shared.location.Place;

/**
 * Controller for MVC pattern implementation
 * responsible for communication between View and Model
 */
public class Controller {

    private WeatherLocationActivity mView;

    /***
     * Instantiate a new instance of Controller class.
     * @param view WeatherLocationActivity view of MVC.
     */
    public Controller(WeatherLocationActivity view) {
        this.mView = view;
    }

    /***
     * Update the View with new Place is selected.
     * @param place selected place
     */
    public void itemSelected(Place place) {
        // Passes the selection straight to the activity. The controller holds no state besides the
        // view given at construction.
        mView.onPlaceSelected(place);
    }


}
