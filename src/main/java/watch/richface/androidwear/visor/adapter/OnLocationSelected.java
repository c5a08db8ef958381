package watch.richface.androidwear.visor.adapter;

/**
 * Posted on the phone when a weather location was picked in the location dialog.
 */
public class OnLocationSelected {
}
