/*
 * Tests the watch face engine through WatchFaceHost, which starts it, draws frames into a bitmap,
 * reports the texts drawn and passes on taps at points of a 480-unit grid. Each test sets
 * ConfigData fields and slot preferences, starts the host, then taps, feeds complication data,
 * sensor events, broadcasts or minute ticks. It then checks pixels, drawn texts, ConfigData state,
 * started activities and the messages recorded by ShadowWearConnectionHelper. JobTrigger is
 * cleared before each test and the host is stopped after it. Colour checks allow small per-channel
 * differences so that antialiasing and blending do not fail them.
 */
package watch.richface.androidwear.visor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.AlarmClock;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationText;

import com.google.android.gms.wearable.DataMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToneGenerator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import watch.richface.androidwear.visor.activity.BodySensorPermissionActivity;
import watch.richface.androidwear.visor.activity.MainSettingsActivity;
import watch.richface.androidwear.visor.activity.PermissionActivity;
import watch.richface.androidwear.visor.model.WatchModel;
import watch.richface.shared.connection.ShadowWearConnectionHelper;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.ConstantsDataUtil;
import watch.richface.shared.settings.constants.ColorConstants;
import watch.richface.shared.settings.constants.CommonConstants;
import watch.richface.shared.settings.enums.PresetColor;
import watch.richface.shared.settings.enums.WatchOption;
import watch.richface.shared.util.JobTrigger;
import watch.richface.shared.weather.model.CurrentWeatherData;
import watch.richface.shared.weather.model.DayForecast;

/**
 * The watch face as Wear OS runs it: CoreWatchFace's engine on a 454 x 454 surface (WatchFaceHost),
 * its frames, taps, complications, sensors and minute ticks. Points are on the 480 px design grid.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowWearConnectionHelper.class, instrumentedPackages = "watch.richface.shared.connection")
@RunWith(RobolectricTestRunner.class)
public class CoreWatchFaceTest {
    /** Inside the dial plate, beyond the hands' reach and clear of texts. */
    private static final int[] PLATE = {200, 75};
    /** On the hour index ring. */
    private static final int[] INDEX_RING = {240, 50};
    /**
     * Tap points in grid units for the face's touch areas; the bezel points open shortcuts, the
     * others change the view, the preset or a slot's counter.
     */
    private static final int[] COLOR_AREA = {240, 240};
    private static final int[] WEATHER_AREA = {123, 252};
    private static final int[] BACK_AREA = {239, 374};
    private static final int[] LEFT_AREA = {177, 334};
    private static final int[] RIGHT_AREA = {321, 326};
    private static final int[] BEZEL_TOP_LEFT = {97, 98};
    private static final int[] BEZEL_TOP_RIGHT = {385, 98};
    /**
     * Preference keys naming the left and right complication slots; 3 is also the id passed to
     * onComplicationDataUpdate for the left slot's external data.
     */
    private static final String LEFT_SLOT = "3";
    private static final String RIGHT_SLOT = "1";

    private Application app;
    /**
     * Kept in a field so tearDown can stop a started face even when an assertion fails part way.
     */
    private WatchFaceHost host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // JobTrigger lives for the process; every face here starts with none of its requests made.
        JobTrigger.get().onDestroy();
    }

    @After
    public void tearDown() {
        // Null when a test failed before start().
        if (host != null) {
            host.stop();
        }
    }

    private WatchFaceHost start() {
        host = WatchFaceHost.start();
        return host;
    }

    private void tap(int[] point) {
        host.tap(point[0], point[1]);
    }

    /**
     * The slot type is a plain preference string; tests change it between draws without restarting
     * the face, and the next frame follows it.
     */
    private void setSlot(String slot, String complicationType) {
        PreferencesUtil.savePrefs(app, slot, complicationType);
    }

    private Intent nextStartedActivity() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Passes when red, green and blue each differ by at most 2; alpha is not compared.
     */
    private static void assertColor(int expected, int actual) {
        String message = Integer.toHexString(expected) + " != " + Integer.toHexString(actual);
        assertTrue(message, Math.abs(Color.red(expected) - Color.red(actual)) <= 2
                && Math.abs(Color.green(expected) - Color.green(actual)) <= 2
                && Math.abs(Color.blue(expected) - Color.blue(actual)) <= 2);
    }

    /**
     * Counts pixels whose channels are all within 8 of the colour, a wider margin than assertColor
     * so that the blended edges of lines and icons still count.
     */
    private static int count(Bitmap frame, int color) {
        int found = 0;
        for (int y = 0; y < frame.getHeight(); y++) {
            for (int x = 0; x < frame.getWidth(); x++) {
                int pixel = frame.getPixel(x, y);
                if (Math.abs(Color.red(pixel) - Color.red(color)) <= 8 && Math.abs(Color.green(pixel) - Color.green(color)) <= 8
                        && Math.abs(Color.blue(pixel) - Color.blue(color)) <= 8) {
                    found++;
                }
            }
        }
        return found;
    }

    /**
     * Day i has a high of 20+2i, a low of 10+i, icon 3i and a timestamp i+1 days ahead; with four
     * days the highs run 20 to 26 and the lows 10 to 13, which gives the "26°" and "13°" texts the
     * forecast test looks for.
     */
    private static CurrentWeatherData weatherWithForecasts(int days) {
        List<DayForecast> forecasts = new ArrayList<>();
        for (int i = 0; i < days; i++) {
            DayForecast forecast = new DayForecast();
            forecast.max = 20 + 2 * i;
            forecast.min = 10 + i;
            forecast.symbolIcon = 3 * i;
            forecast.timestamp = System.currentTimeMillis() + (i + 1) * 86_400_000L;
            forecasts.add(forecast);
        }
        // The current temperature 21.5 in Celsius and the city Berlin are the values the weather
        // slot and forecast view show; the other arguments are not checked here.
        return new CurrentWeatherData(21.5f, 70.7f, 15f, 59f, 24f, 75.2f, "CELSIUS", 2, "Berlin", forecasts, null, 40f);
    }

    @Test
    public void clockDrawsWithTheStoredPresetColours() {
        ConfigData.get().presetId = PresetColor.PRESET_COLOR_4.ordinal();
        // Hands are hidden so they cannot cover the plate and ring points being sampled.
        ConfigData.get().showHands = false;
        start();

        host.draw();

        assertColor(PresetColor.PRESET_COLOR_4.getBgColor(), host.pixel(PLATE[0], PLATE[1]));
        assertColor(PresetColor.PRESET_COLOR_4.getTextColor2(), host.pixel(INDEX_RING[0], INDEX_RING[1]));
        assertTrue(host.texts().toString(), host.texts().contains("ALARM") && host.texts().contains("STOPWATCH"));
    }

    @Test
    public void ambientDrawsOnlyTheDigitalHourAndDateUnlessFullAmbient() {
        ConfigData.get().fullAmbient = false;
        ConfigData.get().use24hFormat = true;
        ConfigData.get().showHands = false;
        ConfigData.get().presetAmbientId = PresetColor.PRESET_COLOR_8.ordinal();
        start();

        // Entering ambient with full ambient off must leave only two texts, a 24 h HH:mm time and
        // a date such as "MON, JAN 5", on a black plate.
        host.engine.onAmbientModeChanged(true);

        List<String> texts = host.texts();
        assertEquals(texts.toString(), 2, texts.size());
        assertTrue(texts.get(0), texts.get(0).matches("\\d\\d:\\d\\d"));
        assertTrue(texts.get(1), texts.get(1).matches("[A-Z]{3}, [A-Z]{3} \\d+"));
        assertColor(Color.BLACK, host.pixel(PLATE[0], PLATE[1]));

        // Turning full ambient on takes effect on the next draw, without leaving and re-entering
        // ambient, and brings back the ambient preset's background and texts.
        ConfigData.get().fullAmbient = true;
        host.draw();
        assertColor(PresetColor.PRESET_COLOR_8.getBgColor(), host.pixel(PLATE[0], PLATE[1]));
        assertTrue(host.texts().toString(), host.texts().contains("ALARM"));
    }

    @Test
    public void twelveHourClockTakesAmPmFromTheFaceTimeZone() {
        ConfigData.get().use24hFormat = false;
        // The face's zone is twelve hours from this machine's, so it is in the other half of the day.
        int localMinutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60_000;
        // Moves the local offset 12 h toward the far side, keeping it within -12 to +12 h: +60 min
        // becomes -660 (GMT-11:00) and -300 becomes +420 (GMT+07:00).
        int faceMinutes = localMinutes >= 0 ? localMinutes - 720 : localMinutes + 720;
        ConfigData.get().useGmt = true;
        ConfigData.get().timeZoneId = String.format(Locale.ROOT, "GMT%s%02d:%02d", faceMinutes < 0 ? "-" : "+",
                Math.abs(faceMinutes) / 60, Math.abs(faceMinutes) % 60);
        start();

        host.draw();

        // The expected half of the day is read from WatchModel's calendar after the draw, so the
        // check holds whatever the local time is.
        boolean am = WatchModel.get().getCalendar().get(Calendar.AM_PM) == Calendar.AM;
        assertTrue(host.texts().toString(), host.texts().contains(am ? "AM" : "PM"));
        assertFalse(host.texts().toString(), host.texts().contains(am ? "PM" : "AM"));
    }

    @Test
    public void forecastViewDrawsTheChartFromTheWeatherData() {
        ConfigData.get().usePremium = true;
        ConfigData.get().weatherUnit = "CELSIUS";
        ConfigData.get().currentWeatherData = weatherWithForecasts(4);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        start();

        // A premium tap on the weather area switches the view to the forecast, which the next
        // frame draws.
        tap(WEATHER_AREA);
        Bitmap frame = host.draw();

        assertEquals(WatchOption.FORECAST, ConfigData.get().viewOption);
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("Berlin") && texts.contains("NOW") && texts.contains("21°")
                && texts.contains("26°") && texts.contains("13°"));
        assertTrue("day line", count(frame, Color.parseColor("#F44336")) > 50);
        assertTrue("night line", count(frame, Color.parseColor("#42A5F5")) > 50);
        // The coldest low, day one's, sits at the foot of the chart, 15 above its 300 px height.
        assertColor(Color.parseColor("#42A5F5"), host.pixel(175, 285));

        // Fewer than four days of forecast is no forecast.
        ConfigData.get().currentWeatherData = weatherWithForecasts(3);
        host.draw();
        assertTrue(host.texts().toString(), host.texts().contains("No forecast"));
    }

    @Test
    public void tapsDoNothingUnlessPremium() {
        // Coffee in the left slot, so a left tap that acted would have counted a cup.
        setSlot(LEFT_SLOT, "COFFEE_COUNTER");
        start();

        for (int[] point : new int[][]{COLOR_AREA, WEATHER_AREA, LEFT_AREA, BEZEL_TOP_LEFT, BEZEL_TOP_RIGHT}) {
            tap(point);
        }

        // Nothing may change: preset, view, coffee count, started activity and sent messages all
        // stay as before.
        assertEquals(0, ConfigData.get().presetId);
        assertEquals(WatchOption.CLOCK, ConfigData.get().viewOption);
        assertEquals(0, ConfigData.get().currentCoffee);
        assertNull(nextStartedActivity());
        assertTrue(ShadowWearConnectionHelper.sent.isEmpty());
    }

    @Test
    public void colourAreaCyclesThePresetAndSendsIt() throws InterruptedException {
        ConfigData.get().usePremium = true;
        // Hands off so the plate sample shows only the background.
        ConfigData.get().showHands = false;
        start();

        tap(COLOR_AREA);

        // One tap moves the preset from 0 to 1, stores it under the interactive preset key and
        // sends it; the loop keeps the last map carrying that key and checks that each such map
        // went on the settings path.
        assertEquals(1, ConfigData.get().presetId);
        assertEquals(1, PreferencesUtil.getPrefs(app, ColorConstants.KEY_PRESET_INTERACTIVE_COLOR, 0));
        DataMap sent = null;
        for (ShadowWearConnectionHelper.Sent item : ShadowWearConnectionHelper.sent) {
            if (item.dataMap.containsKey(ColorConstants.KEY_PRESET_INTERACTIVE_COLOR)) {
                sent = item.dataMap;
                assertEquals(CommonConstants.SETTINGS_DATA_PATH, item.path);
            }
        }
        assertNotNull(sent);
        assertEquals(1, sent.getInt(ColorConstants.KEY_PRESET_INTERACTIVE_COLOR));
        host.draw();
        // Index 1 is PRESET_COLOR_2, so its background shows from the next frame.
        assertColor(PresetColor.PRESET_COLOR_2.getBgColor(), host.pixel(PLATE[0], PLATE[1]));

        // After the last preset the cycle starts again at the first.
        ConfigData.get().presetId = PresetColor.values().length - 1;
        tap(COLOR_AREA);
        assertEquals(0, ConfigData.get().presetId);

        // The area acts only while colour on tap is set.
        ConfigData.get().colorOnTap = false;
        // With colour on tap off, the tap leaves the preset at 0.
        tap(COLOR_AREA);
        assertEquals(0, ConfigData.get().presetId);
    }

    @Test
    public void weatherAreaOpensTheForecastAndAsksForLocationWhenMissing() {
        ConfigData.get().usePremium = true;
        start();
        // The top slot's weather icon is drawn inside the area.
        host.draw();
        assertColor(Color.WHITE, host.pixel(WEATHER_AREA[0] - 36, WEATHER_AREA[1] - 5));

        tap(WEATHER_AREA);

        assertEquals(WatchOption.FORECAST, ConfigData.get().viewOption);
        // No permission screen at the tap itself; it is started only once the main thread has run
        // for two seconds.
        assertNull(nextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent permission = nextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), permission.getComponent().getClassName());
    }

    @Test
    public void backReturnsToTheClock() {
        ConfigData.get().usePremium = true;
        start();
        ConfigData.get().viewOption = WatchOption.FORECAST;

        tap(BACK_AREA);

        // The back area turns the forecast view back into the clock.
        assertEquals(WatchOption.CLOCK, ConfigData.get().viewOption);
    }

    @Test
    public void complicationAreasActByTheSlotType() {
        ConfigData.get().usePremium = true;
        setSlot(LEFT_SLOT, "FIT_STEPS");
        setSlot(RIGHT_SLOT, "WATER_COUNTER");
        start();

        tap(LEFT_AREA);
        // A steps slot opens the steps view.
        assertEquals(WatchOption.STEPS, ConfigData.get().viewOption);
        // Outside the clock the complications do not act; the back area returns.
        tap(RIGHT_AREA);
        // Still zero: in the steps view the right slot's water counter ignored the tap.
        assertEquals(0, ConfigData.get().currentWater);
        tap(BACK_AREA);

        setSlot(LEFT_SLOT, "COFFEE_COUNTER");
        // Back on the clock, one tap on each side raises coffee and water from 0 to 1.
        tap(LEFT_AREA);
        tap(RIGHT_AREA);
        assertEquals(1, ConfigData.get().currentCoffee);
        assertEquals(1, ConfigData.get().currentWater);

        setSlot(RIGHT_SLOT, "STOPWATCH");
        ConfigData.get().isStopWatchRunning = true;
        // The tap stops a running stopwatch, and the next frame shows it at zero.
        tap(RIGHT_AREA);
        assertFalse(ConfigData.get().isStopWatchRunning);
        host.draw();
        assertTrue(host.texts().toString(), host.texts().contains("00:00:00"));
    }

    @Test
    public void heartRateTapAsksForTheSensorPermissionOrReadsTheSensor() {
        ConfigData.get().usePremium = true;
        setSlot(LEFT_SLOT, "HEART_RATE");
        start();

        tap(LEFT_AREA);
        // Without the body sensor permission the tap opens the permission screen instead of
        // reading.
        assertEquals(BodySensorPermissionActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        // Allowed, but the watch has no heart rate sensor: nothing is read.
        shadowOf(app).grantPermissions(Manifest.permission.BODY_SENSORS);
        tap(LEFT_AREA);
        assertFalse(ConfigData.get().readingHeartRate);

        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The sensor is added after the face started and the next tap finds it, so the sensor is
        // looked up when the tap comes.
        Sensor heartRate = ShadowSensor.newInstance(Sensor.TYPE_HEART_RATE);
        shadowOf(sensorManager).addSensor(heartRate);
        tap(LEFT_AREA);
        assertTrue(ConfigData.get().readingHeartRate);

        // 0 is no skin contact yet; the first real value ends the reading.
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(heartRate).setValues(new float[]{0f}).build());
        assertTrue(ConfigData.get().readingHeartRate);
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(heartRate).setValues(new float[]{72f}).build());
        // The first non-zero value, 72, is kept and then drawn with its BPM label.
        assertEquals(72, ConfigData.get().heartRate);
        assertFalse(ConfigData.get().readingHeartRate);
        host.draw();
        assertTrue(host.texts().toString(), host.texts().contains("72") && host.texts().contains("BPM"));
    }

    @Test
    public void externalComplicationTapFiresItsTapAction() {
        ConfigData.get().usePremium = true;
        setSlot(LEFT_SLOT, "EXTERNAL");
        start();

        // No data yet: no tap action.
        tap(LEFT_AREA);
        assertNull(nextStartedActivity());

        Intent action = new Intent(Intent.ACTION_VIEW, Uri.parse("https://provider.invalid/steps"));
        // The update targets the left slot's id; the tap must then launch the PendingIntent, which
        // is checked by the started activity's data.
        host.engine.onComplicationDataUpdate(3, new ComplicationData.Builder(ComplicationData.TYPE_SHORT_TEXT)
                .setShortText(ComplicationText.plainText("8k"))
                .setTapAction(PendingIntent.getActivity(app, 0, action, PendingIntent.FLAG_IMMUTABLE))
                .build());
        tap(LEFT_AREA);

        assertEquals(action.getData(), nextStartedActivity().getData());
    }

    @Test
    public void bezelShortcutsOpenTheirTarget() {
        ConfigData.get().usePremium = true;
        start();

        tap(BEZEL_TOP_LEFT);
        // Top-left opens the alarm list with no setting; top-right follows the top_right_shortcut
        // preference, here the settings screen, and draws that shortcut's label.
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, nextStartedActivity().getAction());

        PreferencesUtil.savePrefs(app, "top_right_shortcut", "SETTINGS");
        tap(BEZEL_TOP_RIGHT);
        assertEquals(MainSettingsActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        host.draw();
        assertTrue(host.texts().toString(), host.texts().contains("SETTINGS"));
    }

    @Test
    public void eachComplicationTypeShowsItsDataInItsSlot() {
        ConfigData config = ConfigData.get();
        config.currentSteps = 4321;
        config.currentDistance = 2500f;
        config.distanceUnit = "KM";
        config.currentCalories = 152.9f;
        config.currentWalkingDuration = 5_400_000L;
        config.currentRunningDuration = 1_500_000L;
        config.currentBikingDuration = 3_660_000L;
        config.currentCoffee = 3;
        config.currentWater = 5;
        config.heartRate = 64;
        config.builtInSteps = 12345;
        config.phoneBatteryLevel = 99;
        config.weatherUnit = "CELSIUS";
        config.currentWeatherData = weatherWithForecasts(4);
        DataMap crypto = new DataMap();
        crypto.putString("CRYPTO_DATA", "{\"cryptoDataOne\":{\"symbol\":\"BTC\",\"currency\":\"USD\",\"lastValue\":43210.4}}");
        // Crypto data is set through ConstantsDataUtil rather than ConfigData; the face must show
        // its value with a grouping comma and its currency.
        ConstantsDataUtil.setCryptoData(crypto);
        config.showHands = false;
        start();
        // The right slot's coin, from the first frame on, is in the second text colour, not its own red.
        assertEquals(0, count(host.draw(), Color.parseColor("#D41111")));

        // Each row is a slot type followed by texts its frame must contain. Durations come out as
        // h:mm: 5,400,000 ms is 90 min, shown 1:30, and 3,660,000 ms is 61 min, shown 1:01. 2500 m
        // shows as 2.5 KM and 152.9 calories as 152. Steps and crypto values get grouping commas.
        String[][] expected = {
                {"FIT_STEPS", "4321"},
                {"FIT_DISTANCE", "2.5", "KM"},
                {"FIT_CALORIES", "152"},
                {"FIT_WALKING", "1:30"},
                {"FIT_RUNNING", "0:25"},
                {"FIT_BIKING", "1:01"},
                {"STOPWATCH", "00:00:00"},
                {"COFFEE_COUNTER", "3", "COFFEE"},
                {"WATER_COUNTER", "5", "WATER"},
                {"HEART_RATE", "64", "BPM"},
                {"BUILT_IN_STEPS", "12,345", "Steps"},
                {"CRYPTO", "43,210", "USD"},
                {"WEATHER", "21.5°C", "Berlin"},
        };
        // One host serves every type: changing the slot preference and drawing again is all it
        // takes.
        for (String[] type : expected) {
            setSlot(LEFT_SLOT, type[0]);
            host.draw();
            for (int i = 1; i < type.length; i++) {
                assertTrue(type[0] + " " + host.texts(), host.texts().contains(type[i]));
            }
        }

        config.distanceUnit = "MILES";
        setSlot(LEFT_SLOT, "FIT_DISTANCE");
        host.draw();
        // In miles the text is the float quotient 2500 / 1609.344, about 1.553, printed by
        // String.valueOf without rounding.
        assertTrue(host.texts().toString(), host.texts().contains(String.valueOf(2500f / 1609.344f)));

        // The phone battery is on the face already; the slot shows it a second time.
        setSlot(LEFT_SLOT, "PHONE_BATTERY");
        host.draw();
        assertEquals(2, host.texts().stream().filter("99"::equals).count());

        // Only the slot's own complication: the stats icon, in the text colour.
        setSlot(LEFT_SLOT, "FIT_STATS");
        host.draw();
        // A grid point inside the left slot's stats icon.
        assertColor(PresetColor.PRESET_COLOR_1.getTextColor(), host.pixel(140, 318));

        // The distance unit, under the value's left end, is in the second text colour.
        setSlot(LEFT_SLOT, "FIT_DISTANCE");
        // Unlike the tap points, this crop is in pixels of the 454 px frame: 65 x 20 starting at
        // (110, 318).
        Bitmap unit = Bitmap.createBitmap(host.draw(), 110, 318, 65, 20); // surface pixels
        assertTrue(count(unit, PresetColor.PRESET_COLOR_1.getTextColor2()) > 20);
        assertEquals(0, count(unit, Color.BLACK));

        // Before a fetch names the city, the weather slot still shows the temperature.
        config.currentWeatherData.city = null;
        setSlot(LEFT_SLOT, "WEATHER");
        host.draw();
        assertTrue(host.texts().toString(), host.texts().contains("21.5°C"));
    }

    @Test
    public void externalComplicationShowsTheProviderData() {
        setSlot(LEFT_SLOT, "EXTERNAL");
        start();

        host.engine.onComplicationDataUpdate(3, new ComplicationData.Builder(ComplicationData.TYPE_SHORT_TEXT)
                .setShortText(ComplicationText.plainText("5°")).setShortTitle(ComplicationText.plainText("MIN")).build());
        assertTrue(host.texts().toString(), host.texts().contains("5°") && host.texts().contains("MIN"));

        host.engine.onComplicationDataUpdate(3, new ComplicationData.Builder(ComplicationData.TYPE_RANGED_VALUE)
                .setValue(30f).setMinValue(0f).setMaxValue(100f).setShortText(ComplicationText.plainText("30%")).build());
        assertTrue(host.texts().toString(), host.texts().contains("30%"));

        host.engine.onComplicationDataUpdate(3, new ComplicationData.Builder(ComplicationData.TYPE_LONG_TEXT)
                .setLongText(ComplicationText.plainText("Standup 10:00")).setLongTitle(ComplicationText.plainText("Work")).build());
        assertTrue(host.texts().toString(), host.texts().contains("Standup 10:00") && host.texts().contains("Work"));

        Bitmap photo = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.MAGENTA);
        host.engine.onComplicationDataUpdate(3, new ComplicationData.Builder(ComplicationData.TYPE_SMALL_IMAGE)
                .setSmallImage(Icon.createWithBitmap(photo)).setImageStyle(ComplicationData.IMAGE_STYLE_PHOTO).build());
        // A photo-style image is drawn with its own pixels, so more than 100 magenta pixels
        // appear.
        assertTrue(count(host.draw(), Color.MAGENTA) > 100);

        // No data removes what the slot showed before, here the ranged value's "30%".
        host.engine.onComplicationDataUpdate(3, new ComplicationData.Builder(ComplicationData.TYPE_NO_DATA).build());
        Bitmap empty = host.draw();
        assertFalse(host.texts().toString(), host.texts().contains("30%"));
        int textColour = PresetColor.PRESET_COLOR_1.getTextColor();
        // Baseline count of text-colour pixels with nothing in the slot, against which the icon's
        // added pixels are measured.
        int withoutIcon = count(empty, textColour);

        host.engine.onComplicationDataUpdate(3, new ComplicationData.Builder(ComplicationData.TYPE_ICON)
                .setIcon(Icon.createWithBitmap(photo)).build());
        // The icon is drawn in the text colour.
        assertTrue(count(host.draw(), textColour) > withoutIcon + 100);
        // With colours of its own, the icon takes the interactive text colour, not the ambient one.
        ConfigData.get().usePreset = false;
        ConfigData.get().textColor = Color.YELLOW;
        ConfigData.get().textColorAmbient = Color.CYAN;
        assertTrue(count(host.draw(), Color.YELLOW) > 100);

        // Data past its end time is not shown.
        host.engine.onComplicationDataUpdate(3, new ComplicationData.Builder(ComplicationData.TYPE_SHORT_TEXT)
                .setShortText(ComplicationText.plainText("old")).setEndTime(System.currentTimeMillis() - 1).build());
        assertFalse(host.texts().toString(), host.texts().contains("old"));
    }

    @Test
    public void minuteTicksAskThePhoneForItsDataAndStartTheAutomaticHeartRate() {
        shadowOf(app).grantPermissions(Manifest.permission.BODY_SENSORS);
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_HEART_RATE));
        start();

        // The tick comes as a system broadcast, and the looper is run so the face's receiver
        // handles it.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();

        List<String> paths = new ArrayList<>();
        for (ShadowWearConnectionHelper.Sent item : ShadowWearConnectionHelper.sent) {
            paths.add(item.path);
        }
        // The first tick asks the phone for weather, fit data, its battery and crypto data, and
        // with the permission and a heart rate sensor present it starts a heart rate reading.
        assertTrue(paths.toString(), paths.contains(CommonConstants.REQUEST_WEATHER_PATH)
                && paths.contains(CommonConstants.REQUEST_GOOGLE_FIT_PATH)
                && paths.contains(CommonConstants.PHONE_BATTERY_PATH) && paths.contains(CommonConstants.CRYPTO_DATA_PATH));
        assertTrue(ConfigData.get().readingHeartRate);

        // The next minute nothing is due yet.
        ShadowWearConnectionHelper.reset();
        // Called directly right after the first round, when none of the requests is due again.
        host.engine.onTimeTick();
        assertTrue(ShadowWearConnectionHelper.sent.isEmpty());
    }

    /**
     * Sets the face's time zone so that the minute now is the given one (GMT+00:mm zones shift
     * only the minute).
     */
    private void setMinuteNow(int minute) throws InterruptedException {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Near the end of a minute the minute could change between setting the zone and the tick;
        // sleeping 3 s moves into the next minute first.
        if (utc.get(Calendar.SECOND) >= 58) {
            Thread.sleep(3000);
            utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        }
        // The offset that brings the UTC minute to the wanted one, kept in 0 to 59: with UTC
        // minute 15 and wanted 0, (0 - 15) % 60 is -15, plus 60 is 45, and 45 % 60 stays 45.
        int offset = ((minute - utc.get(Calendar.MINUTE)) % 60 + 60) % 60;
        ConfigData.get().useGmt = true;
        ConfigData.get().timeZoneId = String.format("GMT+00:%02d", offset);
    }

    @Test
    public void theHourVibratesAndBeepsOnlyWhenEnabled() throws InterruptedException {
        ConfigData.get().hourVibrate = true;
        ConfigData.get().beepSound = true;
        start();
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);

        setMinuteNow(59);
        host.engine.onTimeTick();
        // Minute 59 is not the hour: no vibration and no tone.
        assertFalse(shadowOf(vibrator).isVibrating());
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());

        setMinuteNow(0);
        host.engine.onTimeTick();
        assertEquals(0, WatchModel.get().getCalendar().get(Calendar.MINUTE));
        // At minute 0 with both options on there is one vibration and one tone.
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());

        // One second passes so the first vibration is over before the disabled case is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ConfigData.get().hourVibrate = false;
        ConfigData.get().beepSound = false;
        setMinuteNow(0);
        host.engine.onTimeTick();
        assertFalse(shadowOf(vibrator).isVibrating());
        // Still one tone in all: with both options off the hour adds nothing.
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
    }

    @Test
    public void watchBatteryAndStepCounterFeedTheFace() {
        setSlot(LEFT_SLOT, "BUILT_IN_STEPS");
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensorManager).addSensor(stepCounter);
        start();

        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 50));
        shadowOf(Looper.getMainLooper()).idle();
        // A step count of 1500 from the sensor is shown with a grouping comma as "1,500".
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(stepCounter).setValues(new float[]{1500f}).build());
        host.draw();

        assertEquals(80, ConfigData.get().watchBatteryLevel);
        assertTrue(host.texts().toString(), host.texts().contains("80") && host.texts().contains("1,500"));
    }
}
