/*
 * Stand-in for com.google.android.gms.fitness.data.DataSet of play-services-fitness (not served).
 * Own code written from the project's callers, not recalled from the maker's: the data points of
 * one data type. It is made from the data type itself (the real one takes a data source).
 */
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data points of one data type.
 */
public final class DataSet {
    private final DataType dataType;
    private final List<DataPoint> dataPoints = new ArrayList<>();

    private DataSet(DataType dataType) {
        this.dataType = dataType;
    }

    public static DataSet create(DataType dataType) {
        return new DataSet(dataType);
    }

    /**
     * @return a new point of this set's data type; it belongs to the set once added
     */
    public DataPoint createDataPoint() {
        return new DataPoint(dataType);
    }

    /**
     * @throws IllegalArgumentException when the point is of another data type
     */
    public void add(DataPoint dataPoint) {
        if (dataPoint.getDataType() != dataType) {
            throw new IllegalArgumentException("point of " + dataPoint.getDataType().getName()
                    + " added to a set of " + dataType.getName());
        }
        dataPoints.add(dataPoint);
    }

    public DataType getDataType() {
        return dataType;
    }

    public List<DataPoint> getDataPoints() {
        return Collections.unmodifiableList(dataPoints);
    }

    public boolean isEmpty() {
        return dataPoints.isEmpty();
    }
}
