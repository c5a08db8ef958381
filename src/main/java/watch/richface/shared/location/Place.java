package watch.richface.shared.location;

import java.util.List;

/**
 * One result of the place search.
 */
public class Place {
    /**
     * Display name, e.g. "Berlin, Germany".
     */
    public String title;
    /**
     * [latitude, longitude].
     */
    public List<Double> position;
}
