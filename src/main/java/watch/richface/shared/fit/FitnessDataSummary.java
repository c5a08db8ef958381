package watch.richface.shared.fit;

import java.util.List;

/**
 * Fitness totals the phone sends to the watch as JSON.
 */
public class FitnessDataSummary {
    /**
     * Null when there is no data for today.
     */
    private DataSummary todayDataSummary;

    public FitnessDataSummary(DataSummary todayDataSummary) {
        this.todayDataSummary = todayDataSummary;
    }

    public boolean hasTodayData() {
        return todayDataSummary != null;
    }

    public DataSummary getTodayDataSummary() {
        return todayDataSummary;
    }

    /**
     * Totals of one day.
     */
    public static class DataSummary {
        private int steps;
        /**
         * Distance in metres.
         */
        private float distance;
        /**
         * Energy in kilocalories.
         */
        private float calories;
        /**
         * Active time in milliseconds.
         */
        private long duration;
        /**
         * Active time per activity type; may be null.
         */
        private List<ActivitiesData> activities;

        public DataSummary(int steps, float distance, float calories, long duration, List<ActivitiesData> activities) {
            this.steps = steps;
            this.distance = distance;
            this.calories = calories;
            this.duration = duration;
            this.activities = activities;
        }

        public int getSteps() {
            return steps;
        }

        public float getDistance() {
            return distance;
        }

        public float getCalories() {
            return calories;
        }

        public long getDuration() {
            return duration;
        }

        public List<ActivitiesData> getActivities() {
            return activities;
        }
    }
}
