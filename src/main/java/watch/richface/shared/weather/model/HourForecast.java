package watch.richface.shared.weather.model;

/**
 * One hour of the forecast.
 */
public class HourForecast {
    /**
     * Temperature in Celsius.
     */
    public double temp;
    /**
     * WeatherType ordinal, also the index into the weather images.
     */
    public int symbolIcon;
    /**
     * Time of the forecast in epoch milliseconds.
     */
    public long timestamp;
}
