/*
 * Stand-in for com.google.android.gms.fitness.data.Field of play-services-fitness (not served).
 * Own code written from the project's callers, not recalled from the maker's: the fields of the
 * step, distance, calorie and activity data types. The activity is stored as its name.
 */
package com.google.android.gms.fitness.data;

/**
 * One named value of a data type.
 */
public final class Field {
    public static final int FORMAT_INT32 = 1;
    public static final int FORMAT_FLOAT = 2;
    public static final int FORMAT_STRING = 3;

    public static final Field FIELD_STEPS = new Field("steps", FORMAT_INT32);
    /**
     * Metres.
     */
    public static final Field FIELD_DISTANCE = new Field("distance", FORMAT_FLOAT);
    /**
     * Kilocalories.
     */
    public static final Field FIELD_CALORIES = new Field("calories", FORMAT_FLOAT);
    /**
     * Activity name, e.g. "walking", "running", "biking".
     */
    public static final Field FIELD_ACTIVITY = new Field("activity", FORMAT_STRING);
    /**
     * Milliseconds.
     */
    public static final Field FIELD_DURATION = new Field("duration", FORMAT_INT32);

    private final String name;
    private final int format;

    private Field(String name, int format) {
        this.name = name;
        this.format = format;
    }

    public String getName() {
        return name;
    }

    public int getFormat() {
        return format;
    }
}
