package watch.richface.shared.weather.model;

/**
 * One day of the forecast.
 */
public class DayForecast {
    /**
     * Highest and lowest temperature of the day in Celsius.
     */
    public double max;
    public double min;
    /**
     * WeatherType ordinal, also the index into the weather images.
     */
    public int symbolIcon;
    /**
     * Time of the forecast in epoch milliseconds.
     */
    public long timestamp;
}
