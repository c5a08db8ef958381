/*
 * Runs on one background thread. It returns early when no Google account is signed in. Otherwise
 * it reads four daily totals from that account's fitness history (steps, distance, calories and
 * activity segments), one after another, and builds a DataSummary from them. That summary is
 * wrapped, turned into JSON and sent to the watch under KEY_GOOGLE_FIT_DATA. If all four totals
 * are empty, a summary with no today data is still sent. If any read fails, nothing is sent.
 */
package watch.richface.shared.fit.service;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.HistoryClient;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.DataMap;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import watch.richface.shared.RichFaceApplication;
import watch.richface.shared.fit.ActivitiesData;
import watch.richface.shared.fit.FitnessDataSummary;
import watch.richface.shared.settings.constants.GoogleFitConstants;
import watch.richface.shared.util.Sender;

/**
 * Phone side of Google Fit: reads today's totals from the fitness history of the signed-in
 * account and sends them to the watch as FitnessDataSummary JSON.
 */
public class GoogleFitUpdateService {
    private static final String TAG = "GoogleFitUpdateService";
    /**
     * One Gson instance, reused for every send.
     */
    private static final Gson GSON = new Gson();
    /**
     * Longest wait for one history read.
     */
    private static final long TIMEOUT_SECONDS = 30;
    /**
     * Activities that are not counted as active time, besides the "sleep" ones.
     */
    private static final Set<String> INACTIVE = new HashSet<>(Arrays.asList("still", "in_vehicle", "unknown"));

    private GoogleFitUpdateService() {
    }

    /**
     * Reads and sends today's totals on a background thread. Nothing is sent when no Google
     * account is signed in or the history cannot be read.
     */
    public static void startServiceFromPhone() {
        final Context context = RichFaceApplication.getContext();
        new Thread(() -> sendTodayData(context), TAG).start();
    }

    private static void sendTodayData(Context context) {
        // A history client needs an account, so the method returns before any read when there is
        // none.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (account == null) {
            Log.w(TAG, "sendTodayData: not signed in to Google Fit, nothing sent");
            return;
        }
        FitnessDataSummary summary;
        try {
            // readToday returns null when there is nothing for today. FitnessDataSummary then
            // reports hasTodayData false, and that summary is still stored and sent.
            summary = new FitnessDataSummary(readToday(Fitness.getHistoryClient(context, account)));
        } catch (InterruptedException e) {
            // Resets the interrupt flag, which is cleared when InterruptedException is thrown, so
            // the thread stays marked as interrupted.
            Thread.currentThread().interrupt();
            Log.e(TAG, "sendTodayData: interrupted");
            return;
        } catch (ExecutionException | TimeoutException | RuntimeException e) {
            Log.e(TAG, "sendTodayData: history not read, nothing sent: " + e);
            return;
        }
        DataMap dataMap = new DataMap();
        dataMap.putString(GoogleFitConstants.KEY_GOOGLE_FIT_DATA, GSON.toJson(summary));
        Sender.sendGoogleFitDataToWear(context, dataMap);
        Log.d(TAG, "sendTodayData: sent, today's data: " + summary.hasTodayData());
    }

    /**
     * @return today's totals, or null when the history holds nothing for today
     */
    private static FitnessDataSummary.DataSummary readToday(HistoryClient history)
            throws ExecutionException, InterruptedException, TimeoutException {
        // The four reads run in series and each can wait 30 seconds, so one call can block for up
        // to 120 seconds.
        DataSet steps = read(history, DataType.TYPE_STEP_COUNT_DELTA);
        DataSet distance = read(history, DataType.TYPE_DISTANCE_DELTA);
        DataSet calories = read(history, DataType.TYPE_CALORIES_EXPENDED);
        DataSet activitySummary = read(history, DataType.TYPE_ACTIVITY_SEGMENT);
        // Null is returned only when all four sets are empty. If only steps hold data, the summary
        // is still built, with zero distance, calories and active time.
        if (steps.isEmpty() && distance.isEmpty() && calories.isEmpty() && activitySummary.isEmpty()) {
            return null;
        }
        List<ActivitiesData> activities = new ArrayList<>();
        long activeDuration = 0;
        for (DataPoint point : activitySummary.getDataPoints()) {
            String activity = point.getValue(Field.FIELD_ACTIVITY).asActivity();
            // The duration is read as an int, stored as a float in ActivitiesData and added to the
            // long total.
            int duration = point.getValue(Field.FIELD_DURATION).asInt();
            activities.add(new ActivitiesData(activity, duration));
            // Every segment is listed in activities, but only the others count toward active time.
            // For example, walking 600000 and still 3000000 give an activeDuration of 600000. A
            // null activity is listed but not counted.
            if (activity != null && !INACTIVE.contains(activity) && !activity.startsWith("sleep")) {
                activeDuration += duration;
            }
        }
        int stepCount = 0;
        for (DataPoint point : steps.getDataPoints()) {
            stepCount += point.getValue(Field.FIELD_STEPS).asInt();
        }
        return new FitnessDataSummary.DataSummary(stepCount, sum(distance, Field.FIELD_DISTANCE),
                sum(calories, Field.FIELD_CALORIES), activeDuration, activities);
    }

    private static DataSet read(HistoryClient history, DataType dataType)
            throws ExecutionException, InterruptedException, TimeoutException {
        // Tasks.await throws TimeoutException after TIMEOUT_SECONDS and ExecutionException when
        // the read task fails.
        return Tasks.await(history.readDailyTotal(dataType), TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }

    /**
     * Adds the field's float values over all data points. An empty set gives 0.
     */
    private static float sum(DataSet dataSet, Field field) {
        float total = 0;
        for (DataPoint point : dataSet.getDataPoints()) {
            total += point.getValue(field).asFloat();
        }
        return total;
    }
}
