package watch.richface.shared.weather.model;

import java.util.List;

import watch.richface.shared.settings.enums.WeatherUnit;

/**
 * Weather snapshot the phone sends to the watch as JSON. Temperatures are kept in both units;
 * unit (a WeatherUnit name) picks the one getCurrentTemp returns.
 */
public class CurrentWeatherData {
    public float tempC;
    public float tempF;
    public float tempMinC;
    public float tempMinF;
    public float tempMaxC;
    public float tempMaxF;
    public String unit;
    /**
     * WeatherType ordinal.
     */
    public int symbol;
    public String city;
    public List<DayForecast> dayForecasts;
    public List<HourForecast> hourForecasts;
    public float humidity;

    public CurrentWeatherData(float tempC, float tempF, float tempMinC, float tempMinF, float tempMaxC,
                              float tempMaxF, String unit, int symbol, String city,
                              List<DayForecast> dayForecasts, List<HourForecast> hourForecasts,
                              float humidity) {
        this.tempC = tempC;
        this.tempF = tempF;
        this.tempMinC = tempMinC;
        this.tempMinF = tempMinF;
        this.tempMaxC = tempMaxC;
        this.tempMaxF = tempMaxF;
        this.unit = unit;
        this.symbol = symbol;
        this.city = city;
        this.dayForecasts = dayForecasts;
        this.hourForecasts = hourForecasts;
        this.humidity = humidity;
    }

    /**
     * Celsius when unit is the CELSIUS name, Fahrenheit otherwise (the same rule as the forecast
     * chart).
     */
    public float getCurrentTemp() {
        return WeatherUnit.CELSIUS.name().equals(unit) ? tempC : tempF;
    }
}
