package watch.richface.shared.settings.enums;

import watch.richface.shared.R;

/**
 * AUTOMATIC uses the device location; CUSTOM uses the city saved under "SELECTED_CITY".
 */
public enum WeatherLocation {
    AUTOMATIC(R.string.title_weather_location_automatic),
    CUSTOM(R.string.title_weather_location_custom);

    private final int resourceId;

    WeatherLocation(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }

    /**
     * Case-sensitive name match. A null or unknown name gives AUTOMATIC, the WeatherConstants
     * default.
     */
    public static WeatherLocation getLocationByName(String name){

        for (WeatherLocation location : values()){
            if (location.toString().equals(name)){
                return location;
            }
        }

        return AUTOMATIC;
    }
}
