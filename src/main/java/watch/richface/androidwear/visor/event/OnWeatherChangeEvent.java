package watch.richface.androidwear.visor.event;

/**
 * Posted on the phone after new weather data was fetched and sent to the watch.
 */
public class OnWeatherChangeEvent {
}
