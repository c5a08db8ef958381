package watch.richface.shared.settings.enums;

import watch.richface.shared.R;

/**
 * Each constant pairs a title string resource with the short label shown after a distance.
 */
public enum DistanceUnit {
    KM(R.string.title_distance_unit_km, "km"),
    MILES(R.string.title_distance_unit_miles, "mi");

    private final int resourceId;
    private final String shortCode;

    DistanceUnit(int resourceId, String shortCode) {
        this.resourceId = resourceId;
        this.shortCode = shortCode;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getShortCode() {
        return shortCode;
    }

    /**
     * Case-sensitive name match. A null or unknown name gives MILES, the GoogleFitConstants
     * default.
     */
    public static DistanceUnit getUnitByName(String name){

        for (DistanceUnit unit : values()){
            if (unit.toString().equals(name)){
                return unit;
            }
        }

        return MILES;
    }
}
