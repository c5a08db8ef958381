/*
 * Stand-in for com.google.android.gms.fitness.data.DataPoint of play-services-fitness (not
 * served). Own code written from the project's callers, not recalled from the maker's: a time
 * interval with one value per field of its data type. Its fields are plain so that the history
 * can keep it as JSON.
 */
package com.google.android.gms.fitness.data;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Values of one data type over one time interval.
 */
public final class DataPoint {
    private final String dataTypeName;
    private long startMillis;
    private long endMillis;
    /**
     * Value per field name.
     */
    private final Map<String, Value> values = new LinkedHashMap<>();

    DataPoint(DataType dataType) {
        this.dataTypeName = dataType.getName();
        for (Field field : dataType.getFields()) {
            values.put(field.getName(), new Value(field.getFormat()));
        }
    }

    public DataType getDataType() {
        return DataType.forName(dataTypeName);
    }

    public DataPoint setTimeInterval(long startTime, long endTime, TimeUnit timeUnit) {
        this.startMillis = timeUnit.toMillis(startTime);
        this.endMillis = timeUnit.toMillis(endTime);
        return this;
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * @throws IllegalArgumentException when the field is not one of the data type's
     */
    public Value getValue(Field field) {
        Value value = values.get(field.getName());
        if (value == null) {
            throw new IllegalArgumentException(field.getName() + " is not a field of " + dataTypeName);
        }
        return value;
    }
}
