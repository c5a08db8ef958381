/*
 * Converts a distance in metres by dividing it by a fixed factor: 5000 metres gives 5 km and about
 * 3.107 miles.
 */
package watch.richface.shared.fit;

/**
 * Conversions of distances stored in metres.
 */
public class DistanceUtil {
    private static final float METRES_IN_KM = 1000f;
    private static final float METRES_IN_MILE = 1609.344f;

    private DistanceUtil() {
    }

    public static float convertDistanceInKm(float metres) {
        return metres / METRES_IN_KM;
    }

    public static float convertDistanceInMiles(float metres) {
        return metres / METRES_IN_MILE;
    }
}
