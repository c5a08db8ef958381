/*
 * Holds one current-weather reading with its forecasts and exposes it through the RichFaceWeather
 * interface. The main, temp and weather fields have no setters here, so whatever builds the object
 * fills them; min/max temperatures, the time and the forecast lists are set through setters.
 * Temperature getters pass a stored value and a unit to WeatherUtil.getRoundTemp. The weather
 * condition comes from the icon code of the first entry in the weather list.
 */
package watch.richface.shared.weather.model;

import java.util.ArrayList;
import java.util.List;

import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.weather.WeatherUtil;

public class OWMCurrentWeather implements RichFaceWeather {


    private long dt;
    private String name;
    private Main main;
    /**
     * Only getTemp exposes this block; none of the interface getters read it.
     */
    private Temp temp;
    private ArrayList<Weather> weather;
    private float minTempInC;
    private float maxTempInC;
    private List<DayForecast> dayForecasts;

    private List<HourForecast> hourForecasts;

    public static class Temp {
        private double day;
        private double min;
        private double max;
        private double night;
        private double eve;
        private double morn;

        public double getDay() {
            return day;
        }

        public double getMin() {
            return min;
        }

        public double getMax() {
            return max;
        }

        public double getNight() {
            return night;
        }

        public double getEve() {
            return eve;
        }

        public double getMorn() {
            return morn;
        }
    }

    public static class Main {
        private float humidity;
        private double pressure;
        private double temp;
        private double temp_min;
        private double temp_max;

        public float getHumidity() {
            return humidity;
        }

        public double getPressure() {
            return pressure;
        }

        public double getTemp() {
            return temp;
        }

        public double getTemp_max() {
            return temp_max;
        }

        public double getTemp_min() {
            return temp_min;
        }

        /**
         * Returns temp unchanged, so temp is treated as Celsius; getTempF converts it, e.g. 20
         * becomes 9/5 × 20 + 32 = 68.
         */
        public double getTempC() {
            return temp;
        }

        public double getTempF() {
            return (9.0 / 5.0) * temp + 32.0;
        }
    }

    /**
     * Non-static, so each instance is tied to an enclosing OWMCurrentWeather.
     */
    public class Weather {
        public Integer id;
        public String main;
        public String description;
        public String icon;

        public String getDescription() {
            return description;
        }

        public String getIcon() {
            return icon;
        }

        /**
         * Unboxes id, so a missing id throws NullPointerException here.
         */
        public int getId() {
            return id;
        }

        public String getMain() {
            return main;
        }

        /**
         * Codes ending in d map to DAY types and codes ending in n map to NIGHT types; the
         * comparison ignores case, and an unmatched or null icon falls back to CLEAR_SKY_DAY.
         */
        public WeatherType getWeatherType() {
            if ("01d".equalsIgnoreCase(icon)) {
                return WeatherType.CLEAR_SKY_DAY;
            } else if ("01n".equalsIgnoreCase(icon)) {
                return WeatherType.CLEAR_SKY_NIGHT;
            } else if ("02d".equalsIgnoreCase(icon)) {
                return WeatherType.FEW_CLOUDS_DAY;
            } else if ("02n".equalsIgnoreCase(icon)) {
                return WeatherType.FEW_CLOUDS_NIGHT;
            } else if ("03d".equalsIgnoreCase(icon)) {
                return WeatherType.SCATTERED_CLOUDS_DAY;
            } else if ("03n".equalsIgnoreCase(icon)) {
                return WeatherType.SCATTERED_CLOUDS_NIGHT;
            } else if ("04d".equalsIgnoreCase(icon)) {
                return WeatherType.BROKEN_CLOUDS_DAY;
            } else if ("04n".equalsIgnoreCase(icon)) {
                return WeatherType.BROKEN_CLOUDS_NIGHT;
            } else if ("09d".equalsIgnoreCase(icon)) {
                return WeatherType.SHOWER_RAIN_DAY;
            } else if ("09n".equalsIgnoreCase(icon)) {
                return WeatherType.SHOWER_RAIN_NIGHT;
            } else if ("10d".equalsIgnoreCase(icon)) {
                return WeatherType.RAIN_DAY;
            } else if ("10n".equalsIgnoreCase(icon)) {
                return WeatherType.RAIN_NIGHT;
            } else if ("11d".equalsIgnoreCase(icon)) {
                return WeatherType.THUNDERSTORM_DAY;
            } else if ("11n".equalsIgnoreCase(icon)) {
                return WeatherType.THUNDERSTORM_NIGHT;
            } else if ("13d".equalsIgnoreCase(icon)) {
                return WeatherType.SNOW_DAY;
            } else if ("13n".equalsIgnoreCase(icon)) {
                return WeatherType.SNOW_NIGHT;
            } else if ("50d".equalsIgnoreCase(icon)) {
                return WeatherType.MIST_DAY;
            } else if ("50n".equalsIgnoreCase(icon)) {
                return WeatherType.MIST_NIGHT;
            }
            return WeatherType.CLEAR_SKY_DAY;
        }
    }

    public Main getMain() {
        return main;
    }

    public Temp getTemp() {
        return temp;
    }

    public List<Weather> getWeatherList() {
        return weather;
    }

    @Override
    public float getTempC() {
        // Reads main.temp rather than the min/max fields, so main must be present or this throws.
        return WeatherUtil.getRoundTemp(WeatherUnit.CELSIUS, main.getTemp());
    }

    @Override
    public float getTempF() {
        return WeatherUtil.getRoundTemp(WeatherUnit.FAHRENHEIT, main.getTemp());
    }

    @Override
    public float getTempMinC() {
        return WeatherUtil.getRoundTemp(WeatherUnit.CELSIUS, minTempInC);
    }

    /**
     * Both Fahrenheit min/max getters pass the Celsius-valued field with the FAHRENHEIT unit,
     * leaving the unit handling to getRoundTemp.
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
    public int getSymbol() {
        // Returns the WeatherType ordinal, so reordering that enum changes the number; an empty
        // weather list throws IndexOutOfBoundsException.
        return getWeatherList().get(0).getWeatherType().ordinal();
    }

    @Override
    public String getCityName() {
        return name;
    }

    @Override
    public void setCityName(final String name) {
        this.name = name;
    }

    /**
     * Ignores both arguments; the result always comes from the first weather entry's icon.
     */
    @Override
    public WeatherType getWeatherType(final int symbolId, final boolean isDay) {
        return getWeatherList().get(0).getWeatherType();
    }

    @Override
    public List<HourForecast> getHourForecasts() {
        return hourForecasts;
    }

    @Override
    public List<DayForecast> getDayForecasts() {
        return dayForecasts;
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
        // Humidity comes from the main block, so a missing main throws here.
        return main.getHumidity();
    }


    public long getDt() {
        return dt;
    }


    public void setDt(final long dt) {
        this.dt = dt;
    }

    /**
     * Writes the same field as setCityName, so either call changes getCityName.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setMaxTempInC(final float maxTempInC) {
        this.maxTempInC = maxTempInC;
    }

    public void setMinTempInC(final float minTempInC) {
        this.minTempInC = minTempInC;
    }

    public float getMaxTempInC() {
        return maxTempInC;
    }

    public float getMinTempInC() {
        return minTempInC;
    }
}
