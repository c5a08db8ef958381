package watch.richface.shared.weather.model;

import java.util.List;

/**
 * Weather as any provider delivers it. Temperatures are rounded; the C and F getters give the
 * same reading in Celsius and Fahrenheit.
 */
public interface RichFaceWeather {

    float getTempC();

    float getTempF();

    float getTempMinC();

    float getTempMinF();

    float getTempMaxC();

    float getTempMaxF();

    int getSymbol();

    String getCityName();

    void setCityName(String name);

    WeatherType getWeatherType(int symbolId, boolean isDay);

    List<HourForecast> getHourForecasts();

    List<DayForecast> getDayForecasts();

    void setDayForecasts(List<DayForecast> dayForecasts);

    void setHourForecasts(List<HourForecast> hourForecasts);

    float getHumidity();
}
