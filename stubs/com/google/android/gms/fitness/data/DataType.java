/*
 * Stand-in for com.google.android.gms.fitness.data.DataType of play-services-fitness (not
 * served). Own code written from the project's callers, not recalled from the maker's: the data
 * types the phone reads (steps, distance, calories, activity segments) and the summary type that
 * HistoryClient.readDailyTotal gives for activity segments.
 */
package com.google.android.gms.fitness.data;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Name and fields of one kind of fitness data.
 */
public final class DataType {
    public static final DataType TYPE_STEP_COUNT_DELTA =
            new DataType("com.google.step_count.delta", Field.FIELD_STEPS);
    public static final DataType TYPE_DISTANCE_DELTA =
            new DataType("com.google.distance.delta", Field.FIELD_DISTANCE);
    public static final DataType TYPE_CALORIES_EXPENDED =
            new DataType("com.google.calories.expended", Field.FIELD_CALORIES);
    /**
     * One activity over the time interval of its data point.
     */
    public static final DataType TYPE_ACTIVITY_SEGMENT =
            new DataType("com.google.activity.segment", Field.FIELD_ACTIVITY);
    /**
     * Total time of one activity; the daily total of TYPE_ACTIVITY_SEGMENT.
     */
    public static final DataType AGGREGATE_ACTIVITY_SUMMARY =
            new DataType("com.google.activity.summary", Field.FIELD_ACTIVITY, Field.FIELD_DURATION);

    private static final List<DataType> ALL = Arrays.asList(TYPE_STEP_COUNT_DELTA, TYPE_DISTANCE_DELTA,
            TYPE_CALORIES_EXPENDED, TYPE_ACTIVITY_SEGMENT, AGGREGATE_ACTIVITY_SUMMARY);

    private final String name;
    private final List<Field> fields;

    private DataType(String name, Field... fields) {
        this.name = name;
        this.fields = Collections.unmodifiableList(Arrays.asList(fields));
    }

    public String getName() {
        return name;
    }

    public List<Field> getFields() {
        return fields;
    }

    /**
     * @return the type of that name, or null when there is none
     */
    static DataType forName(String name) {
        for (DataType type : ALL) {
            if (type.name.equals(name)) {
                return type;
            }
        }
        return null;
    }
}
