/*
 * Holds one current-weather reading with its day and hour forecasts, filled through setters, for
 * the RichFaceWeather interface. Temperature getters pass a stored value and a unit to
 * WeatherUtil.getRoundTemp. getWeatherType translates a numeric symbol id and a day flag into a
 * WeatherType. getSymbol returns the raw id in the form that getWeatherType accepts.
 */
package watch.richface.shared.weather.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.weather.WeatherUtil;

public class YRCurrentWeather implements RichFaceWeather {

    private Date date;
    private float temp;
    private String text;

    private float humidity;

    /**
     * Defaults to 0, which getWeatherType maps to a clear-sky type.
     */
    private int symbol = 0;
    private float minTempInC;
    private float minTempInF;
    private float maxTempInC;
    private float maxTempInF;

    private List<DayForecast> dayForecasts;

    private List<HourForecast> hourForecasts;
    private String cityName;

    /**
     * Both lists start empty so addDayForecast works without a prior setter; after setDayForecasts
     * with null, addDayForecast would throw.
     */
    public YRCurrentWeather() {
        dayForecasts = new ArrayList<>();
        hourForecasts = new ArrayList<>();
    }

    public Date getDate() {
        return date;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public void setTempMinC(final float minTemp) {
        this.minTempInC = minTemp;
    }

    public void setTempMinF(final float minTemp) {
        this.minTempInF = minTemp;
    }

    public void setTempMaxC(final float maxTemp) {
        this.maxTempInC = maxTemp;
    }

    public void setTempMaxF(final float maxTemp) {
        this.maxTempInF = maxTemp;
    }

    public float getTemp() {
        return temp;
    }

    public void setTemp(final float temp) {
        this.temp = temp;
    }

    public String getText() {
        return text;
    }

    public void setText(final String text) {
        this.text = text;
    }

    @Override
    public int getSymbol() {
        return symbol;
    }

    @Override
    public String getCityName() {
        return cityName;
    }

    @Override
    public void setCityName(final String name) {
        cityName = name;
    }

    public void setSymbol(final int symbol) {
        this.symbol = symbol;
    }

    @Override
    public WeatherType getWeatherType(final int symbolId, final boolean isDay) {
        // Several ids share one type; e.g. 9 with isDay false gives RAIN_NIGHT. Ids not listed (16
        // to 19, 28, 29, 35 to 39, negatives, above 50) fall through to CLEAR_SKY_DAY even when
        // isDay is false.
        switch (symbolId) {
            case 0:
            case 1:
                return isDay ? WeatherType.CLEAR_SKY_DAY : WeatherType.CLEAR_SKY_NIGHT;

            case 2:
            case 3:
            case 4:
            case 5:
                return isDay ? WeatherType.FEW_CLOUDS_DAY : WeatherType.FEW_CLOUDS_NIGHT;

            case 6:
            case 9:
            case 10:
            case 22:
            case 46:
                return isDay ? WeatherType.RAIN_DAY : WeatherType.RAIN_NIGHT;
            case 7:
            case 8:
            case 12:
            case 13:
            case 14:
            case 20:
            case 21:
            case 23:
            case 26:
            case 27:
            case 33:
            case 34:
            case 44:
            case 45:
            case 47:
            case 48:
            case 49:
            case 50:
                return isDay ? WeatherType.SNOW_DAY : WeatherType.SNOW_NIGHT;
            case 11:
            case 30:
            case 31:
            case 32:
                return isDay ? WeatherType.THUNDERSTORM_DAY : WeatherType.THUNDERSTORM_NIGHT;
            case 15:
                return isDay ? WeatherType.MIST_DAY : WeatherType.MIST_NIGHT;
            case 24:
            case 25:
            case 40:
                return isDay ? WeatherType.SHOWER_RAIN_DAY : WeatherType.SHOWER_RAIN_NIGHT;
            case 41:
                return isDay ? WeatherType.SCATTERED_CLOUDS_DAY : WeatherType.SCATTERED_CLOUDS_NIGHT;
            case 42:
            case 43:
                return isDay ? WeatherType.BROKEN_CLOUDS_DAY : WeatherType.BROKEN_CLOUDS_NIGHT;

        }
        return WeatherType.CLEAR_SKY_DAY;
    }

    @Override
    public List<DayForecast> getDayForecasts() {
        return dayForecasts;
    }

    @Override
    public List<HourForecast> getHourForecasts() {
        return hourForecasts;
    }

    /**
     * Appends to the current list, which is the caller's own list after setDayForecasts.
     */
    public void addDayForecast(DayForecast dayForecast) {
        dayForecasts.add(dayForecast);
    }


    @Override
    public float getTempC() {
        // temp is stored exactly as passed to setTemp; getRoundTemp receives it together with the
        // unit.
        return WeatherUtil.getRoundTemp(WeatherUnit.CELSIUS, temp);
    }

    @Override
    public float getTempF() {
        return WeatherUtil.getRoundTemp(WeatherUnit.FAHRENHEIT, temp);
    }


    @Override
    public float getTempMinC() {
        return WeatherUtil.getRoundTemp(WeatherUnit.CELSIUS, minTempInC);
    }

    /**
     * Both Fahrenheit getters pass the Celsius fields with the FAHRENHEIT unit rather than the
     * values given to setTempMinF or setTempMaxF.
     */
    @Override
    public float getTempMinF() {
        return WeatherUtil.getRoundTemp(WeatherUnit.FAHRENHEIT, minTempInC);
    }

    @Override
    public float getTempMaxC() {
        return WeatherUtil.getRoundTemp(WeatherUnit.CELSIUS, maxTempInC);
    }

    @Override
    public float getTempMaxF() {
        return WeatherUtil.getRoundTemp(WeatherUnit.FAHRENHEIT, maxTempInC);
    }

    @Override
    public void setDayForecasts(final List<DayForecast> dayForecasts) {
        this.dayForecasts = dayForecasts;
    }

    @Override
    public void setHourForecasts(final List<HourForecast> hourForecasts) {
        this.hourForecasts = hourForecasts;
    }

    @Override
    public float getHumidity() {
        // Returns the value from setHumidity as is, with no rounding, unlike the temperature
        // getters.
        return humidity;
    }

    public void setHumidity(final float humidity) {
        this.humidity = humidity;
    }
}
