package watch.richface.androidwear.visor.event;

/**
 * Posted on the phone when premium is bought there or arrives from the watch.
 */
public class OnPremiumSetEvent {
}
