package watch.richface.shared.location;

import java.util.List;

/**
 * Answer of the place search: the places whose title matches the query.
 */
public class PlaceResult {
    public List<Place> results;
}
