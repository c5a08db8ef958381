/*
 * Stand-in for HistoryClient of Google Fit (play-services-fitness, not served). Own code written
 * from the project's callers, not recalled from the maker's: the history keeps every data point
 * inserted into it, as JSON in its own SharedPreferences file, and sums them per day in the
 * device's time zone. A point counts for the day its start time falls in.
 */
package com.google.android.gms.fitness;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Fitness history of this device. Every task is complete when returned.
 */
public class HistoryClient {
    private static final String PREFS_NAME = "fitness_history_stand_in";
    private static final String KEY_DATA_POINTS = "data_points";
    private static final Gson GSON = new Gson();

    private final Context context;

    HistoryClient(Context context) {
        Context appContext = context.getApplicationContext();
        this.context = appContext != null ? appContext : context;
    }

    /**
     * Keeps the points of the set. Fails with IllegalArgumentException when a point ends before it
     * starts; nothing of the set is kept then.
     */
    public Task<Void> insertData(DataSet dataSet) {
        for (DataPoint point : dataSet.getDataPoints()) {
            if (point.getEndTime(TimeUnit.MILLISECONDS) < point.getStartTime(TimeUnit.MILLISECONDS)) {
                return Tasks.forException(new IllegalArgumentException("data point ends before it starts"));
            }
        }
        synchronized (HistoryClient.class) {
            List<DataPoint> points = load();
            points.addAll(dataSet.getDataPoints());
            prefs().edit().putString(KEY_DATA_POINTS, GSON.toJson(points)).commit();
        }
        return Tasks.forResult(null);
    }

    /**
     * Totals of today, from midnight to midnight in the device's time zone. For a delta type the
     * set holds one point with the sum of its field, or none when today has no data. For
     * TYPE_ACTIVITY_SEGMENT it is a set of AGGREGATE_ACTIVITY_SUMMARY with one point per activity
     * name and its total duration in milliseconds.
     */
    public Task<DataSet> readDailyTotal(DataType dataType) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long dayStart = day.getTimeInMillis();
        day.add(Calendar.DATE, 1);
        long dayEnd = day.getTimeInMillis();

        List<DataPoint> today = new ArrayList<>();
        synchronized (HistoryClient.class) {
            for (DataPoint point : load()) {
                long start = point.getStartTime(TimeUnit.MILLISECONDS);
                if (point.getDataType() == dataType && start >= dayStart && start < dayEnd) {
                    today.add(point);
                }
            }
        }
        if (dataType == DataType.TYPE_ACTIVITY_SEGMENT) {
            return Tasks.forResult(activitySummary(today, dayStart, dayEnd));
        }
        DataSet total = DataSet.create(dataType);
        if (!today.isEmpty()) {
            DataPoint sum = total.createDataPoint().setTimeInterval(dayStart, dayEnd, TimeUnit.MILLISECONDS);
            for (Field field : dataType.getFields()) {
                double value = 0;
                for (DataPoint point : today) {
                    value += field.getFormat() == Field.FORMAT_INT32
                            ? point.getValue(field).asInt() : point.getValue(field).asFloat();
                }
                if (field.getFormat() == Field.FORMAT_INT32) {
                    sum.getValue(field).setInt((int) value);
                } else {
                    sum.getValue(field).setFloat((float) value);
                }
            }
            total.add(sum);
        }
        return Tasks.forResult(total);
    }

    private static DataSet activitySummary(List<DataPoint> segments, long dayStart, long dayEnd) {
        Map<String, Long> durations = new LinkedHashMap<>();
        for (DataPoint segment : segments) {
            String activity = segment.getValue(Field.FIELD_ACTIVITY).asActivity();
            long duration = segment.getEndTime(TimeUnit.MILLISECONDS) - segment.getStartTime(TimeUnit.MILLISECONDS);
            durations.merge(activity, duration, Long::sum);
        }
        DataSet summary = DataSet.create(DataType.AGGREGATE_ACTIVITY_SUMMARY);
        for (Map.Entry<String, Long> entry : durations.entrySet()) {
            DataPoint point = summary.createDataPoint().setTimeInterval(dayStart, dayEnd, TimeUnit.MILLISECONDS);
            point.getValue(Field.FIELD_ACTIVITY).setActivity(entry.getKey());
            point.getValue(Field.FIELD_DURATION).setInt((int) Math.min(Integer.MAX_VALUE, entry.getValue()));
            summary.add(point);
        }
        return summary;
    }

    private List<DataPoint> load() {
        String json = prefs().getString(KEY_DATA_POINTS, null);
        if (json == null) {
            return new ArrayList<>();
        }
        return GSON.fromJson(json, new TypeToken<List<DataPoint>>() {
        }.getType());
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
