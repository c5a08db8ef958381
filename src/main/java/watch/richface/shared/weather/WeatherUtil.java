package watch.richface.shared.weather;

import watch.richface.shared.settings.enums.WeatherUnit;

/**
 * Weather helpers shared by the providers and the settings screens.
 */
public class WeatherUtil {

    private WeatherUtil() {
    }

    /**
     * Converts a Celsius temperature to the unit and rounds it half up to a whole degree, e.g.
     * 21.5 °C gives 22 for CELSIUS and 71 (70.7) for FAHRENHEIT. Any unit but FAHRENHEIT counts
     * as Celsius.
     *
     * @param unit        target unit
     * @param tempCelsius temperature in Celsius
     * @return rounded temperature in the unit
     */
    public static float getRoundTemp(WeatherUnit unit, double tempCelsius) {
        double temp = WeatherUnit.FAHRENHEIT.equals(unit) ? tempCelsius * 1.8 + 32 : tempCelsius;
        return Math.round(temp);
    }

    /**
     * "Berlin, Germany" gives "Berlin". Text without a comma is only trimmed; null stays null.
     */
    public static String removeTextAfterComma(String text) {
        if (text == null) {
            return null;
        }
        int index = text.indexOf(',');
        return (index >= 0 ? text.substring(0, index) : text).trim();
    }
}
