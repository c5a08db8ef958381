/*
 * Checks how the weather models round Celsius and Fahrenheit and map provider codes to
 * WeatherType. OpenWeatherMap data is built from JSON with Gson, and YR data through setters.
 */
package watch.richface.shared.weather.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

/** The provider models: temperatures in C and F and the symbol to WeatherType mapping. */
public class WeatherModelTest {

    /**
     * A minimal OpenWeatherMap response with temperature 21.5, humidity 40 and the given icon
     * code.
     */
    private static OWMCurrentWeather owm(String icon) {
        return new Gson().fromJson("{\"name\":\"Oslo\",\"main\":{\"temp\":21.5,\"humidity\":40},"
                + "\"weather\":[{\"id\":800,\"icon\":\"" + icon + "\"}]}", OWMCurrentWeather.class);
    }

    @Test
    public void openWeatherMapTemperaturesAndSymbols() {
        OWMCurrentWeather weather = owm("10n");
        weather.setMinTempInC(-3.4f);
        weather.setMaxTempInC(30f);

        assertEquals(22f, weather.getTempC(), 0f);
        // Fahrenheit comes from the unrounded value: 21.5 × 1.8 + 32 = 70.7 gives 71, whereas the
        // rounded 22 would give 72. Likewise, -3.4 gives -3 °C and 25.88 gives 26 °F.
        assertEquals(71f, weather.getTempF(), 0f);
        assertEquals(-3f, weather.getTempMinC(), 0f);
        assertEquals(26f, weather.getTempMinF(), 0f);
        assertEquals(86f, weather.getTempMaxF(), 0f);
        assertEquals(WeatherType.RAIN_NIGHT.ordinal(), weather.getSymbol());
        // The icon alone decides the type: "10n" gives night despite true, "50D" matches
        // regardless of case, and an unknown icon falls back to clear sky by day.
        assertEquals(WeatherType.RAIN_NIGHT, weather.getWeatherType(0, true));
        assertEquals(WeatherType.MIST_DAY, owm("50D").getWeatherType(0, false));
        assertEquals(WeatherType.CLEAR_SKY_DAY, owm("99x").getWeatherType(0, false));
        assertEquals(40f, weather.getHumidity(), 0f);
        assertEquals("Oslo", weather.getCityName());
    }

    @Test
    public void symbolOrdinalsFollowTheIconCodes() {
        String[] icons = {"01d", "01n", "02d", "02n", "03d", "03n", "04d", "04n", "09d", "09n",
                "10d", "10n", "11d", "11n", "13d", "13n", "50d", "50n"};
        for (int i = 0; i < icons.length; i++) {
            // Each ordinal must equal the icon's position in this list, and the enum must have
            // exactly as many values.
            assertEquals(icons[i], i, owm(icons[i]).getSymbol());
        }
        assertEquals(icons.length, WeatherType.values().length);
    }

    @Test
    public void yrTemperaturesAndSymbolGroups() {
        YRCurrentWeather weather = new YRCurrentWeather();
        weather.setTemp(-0.6f);
        weather.setTempMaxC(25f);

        // -0.6 rounds to -1 °C, and -0.6 × 1.8 + 32 = 30.92 rounds to 31 °F.
        assertEquals(-1f, weather.getTempC(), 0f);
        assertEquals(31f, weather.getTempF(), 0f);
        assertEquals(77f, weather.getTempMaxF(), 0f);
        assertEquals(WeatherType.CLEAR_SKY_NIGHT, weather.getWeatherType(1, false));
        assertEquals(WeatherType.SNOW_DAY, weather.getWeatherType(48, true));
        assertEquals(WeatherType.BROKEN_CLOUDS_NIGHT, weather.getWeatherType(43, false));
        assertEquals(WeatherType.CLEAR_SKY_DAY, weather.getWeatherType(99, false));
    }
}
