package watch.richface.shared.settings.enums;

import watch.richface.shared.R;
import watch.richface.shared.settings.constants.CommonConstants;

/**
 * Each constant pairs a title string resource with the short label appended to a temperature,
 * e.g. "21°C".
 */
public enum WeatherUnit {
    CELSIUS(R.string.title_weather_unit_celsius, CommonConstants.DEGREE + "C"),
    FAHRENHEIT(R.string.title_weather_unit_fahrenheit, CommonConstants.DEGREE + "F");

    private final int resourceId;
    private final String shortCode;

    WeatherUnit(int resourceId, String shortCode) {
        this.resourceId = resourceId;
        this.shortCode = shortCode;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getShortCode() {
        return shortCode;
    }

    /**
     * Case-sensitive name match. A null or unknown name gives FAHRENHEIT, the WeatherConstants
     * default.
     */
    public static WeatherUnit getUnitByName(String name){

        for (WeatherUnit unit : values()){
            if (unit.toString().equals(name)){
                return unit;
            }
        }

        return FAHRENHEIT;
    }
}
