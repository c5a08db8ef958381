package watch.richface.shared.weather.model;

/**
 * Weather conditions, each in a day and a night form. Order is data: the ordinal is the weather
 * symbol stored in CurrentWeatherData and the index into the weather icon array, and the
 * lower-cased name is the Lottie file "weather/<name>.json". Do not reorder or insert constants.
 */
public enum WeatherType {
    CLEAR_SKY_DAY,
    CLEAR_SKY_NIGHT,
    FEW_CLOUDS_DAY,
    FEW_CLOUDS_NIGHT,
    SCATTERED_CLOUDS_DAY,
    SCATTERED_CLOUDS_NIGHT,
    BROKEN_CLOUDS_DAY,
    BROKEN_CLOUDS_NIGHT,
    SHOWER_RAIN_DAY,
    SHOWER_RAIN_NIGHT,
    RAIN_DAY,
    RAIN_NIGHT,
    THUNDERSTORM_DAY,
    THUNDERSTORM_NIGHT,
    SNOW_DAY,
    SNOW_NIGHT,
    MIST_DAY,
    MIST_NIGHT
}
