/*
 * Runs the phone-side Google Fit sync under Robolectric. The test signs in silently, inserts step,
 * distance, calorie and activity-segment points into the Fit history for today and for yesterday,
 * then starts the service and waits for the DataMap recorded on the Fit data path. Applying that
 * map with ConstantsDataUtil.setFitData puts the totals into ConfigData, where the test checks
 * that only points from local midnight onward count. The signed-out test waits for the service's
 * first log line instead, since nothing is sent then.
 */
package watch.richface.shared.fit.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.HistoryClient;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.wearable.DataMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import watch.richface.shared.connection.ShadowWearConnectionHelper;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.ConstantsDataUtil;
import watch.richface.shared.settings.constants.CommonConstants;

/**
 * The phone's Google Fit sync sends today's totals of the history to the watch, and nothing while
 * signed out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWearConnectionHelper.class, instrumentedPackages = "watch.richface.shared.connection")
public class GoogleFitUpdateServiceTest {
    private static final long MINUTE = 60_000L;

    @Test
    public void syncSendsTodaysTotalsOfTheInsertedPoints() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        GoogleSignInAccount account = GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_SIGN_IN)
                .silentSignIn().getResult();
        HistoryClient history = Fitness.getHistoryClient(context, account);
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // today is one minute after local midnight and yesterday is two hours before it. Every
        // today point therefore starts after midnight, and even the 60-minute yesterday segment
        // ends an hour before midnight.
        long today = midnight.getTimeInMillis() + MINUTE;
        long yesterday = midnight.getTimeInMillis() - 120 * MINUTE;

        DataSet steps = DataSet.create(DataType.TYPE_STEP_COUNT_DELTA);
        // Today's steps are 1200 + 300 = 1500; yesterday's 9000 must be left out.
        add(steps, today, 5, 1200);
        add(steps, today + 10 * MINUTE, 5, 300);
        add(steps, yesterday, 5, 9000);
        DataSet distance = DataSet.create(DataType.TYPE_DISTANCE_DELTA);
        add(distance, today, 5, 800.5f);
        DataSet calories = DataSet.create(DataType.TYPE_CALORIES_EXPENDED);
        add(calories, today, 5, 95.5f);
        add(calories, yesterday, 5, 400f);
        DataSet segments = DataSet.create(DataType.TYPE_ACTIVITY_SEGMENT);
        // Walking is 20 + 5 = 25 min, running 10 min and still 30 min, and biking happens only
        // yesterday. The expected total duration of 35 min equals walking plus running, so still
        // time is not counted.
        add(segments, today, 20, "walking");
        add(segments, today + 30 * MINUTE, 10, "running");
        add(segments, today + 50 * MINUTE, 5, "walking");
        add(segments, today + 60 * MINUTE, 30, "still");
        add(segments, yesterday, 60, "biking");
        for (DataSet set : new DataSet[]{steps, distance, calories, segments}) {
            history.insertData(set).getResult();
        }
        // Setting biking to 99 makes the later check for 0 show that the sync overwrites an
        // activity with no time today instead of keeping the old value.
        ConfigData.get().currentBikingDuration = 99;

        GoogleFitUpdateService.startServiceFromPhone();

        DataMap sent = ShadowWearConnectionHelper.await(CommonConstants.GOOGLE_FIT_DATA_PATH, 10_000);
        assertNotNull(sent);
        // The service only sends the data; the test applies the sent map with setFitData so the
        // checks below read decoded totals from ConfigData.
        ConstantsDataUtil.setFitData(sent);
        ConfigData data = ConfigData.get();
        assertEquals(1500, data.currentSteps);
        assertEquals(800.5f, data.currentDistance, 0.001f);
        assertEquals(95.5f, data.currentCalories, 0.001f);
        // Durations are in milliseconds: the two walking segments add up to 25 minutes.
        assertEquals(25 * MINUTE, data.currentWalkingDuration);
        assertEquals(10 * MINUTE, data.currentRunningDuration);
        assertEquals(0, data.currentBikingDuration);
        assertEquals(35 * MINUTE, data.currentDuration);
    }

    @Test
    public void nothingIsSentWhenSignedOut() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The test signs out first so the service finds no account.
        GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut().getResult();

        GoogleFitUpdateService.startServiceFromPhone();

        long end = System.currentTimeMillis() + 10_000;
        // The test polls every 20 ms for up to 10 s until the service logs something; that first
        // entry must mention "not signed in".
        while (ShadowLog.getLogsForTag("GoogleFitUpdateService").isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(ShadowLog.getLogsForTag("GoogleFitUpdateService").get(0).msg.contains("not signed in"));
        assertTrue(ShadowWearConnectionHelper.sent.isEmpty());
    }

    /** Adds a point of the set's type, starting at start and lasting the given minutes, with its one value. */
    private static void add(DataSet set, long start, int minutes, Object value) {
        // MINUTE is a long, so minutes * MINUTE is computed in long arithmetic and cannot overflow
        // an int.
        DataPoint point = set.createDataPoint().setTimeInterval(start, start + minutes * MINUTE, TimeUnit.MILLISECONDS);
        // Each data type used here is filled through its first field only.
        Field field = set.getDataType().getFields().get(0);
        // The boxed class of the value picks the setter: Integer uses setInt for steps, Float uses
        // setFloat for distance and calories, and anything else is cast to String for setActivity,
        // so another type would throw ClassCastException.
        if (value instanceof Integer) {
            point.getValue(field).setInt((Integer) value);
        } else if (value instanceof Float) {
            point.getValue(field).setFloat((Float) value);
        } else {
            point.getValue(field).setActivity((String) value);
        }
        set.add(point);
    }
}
