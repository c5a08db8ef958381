package watch.richface.androidwear.visor.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.wearable.watchface.CanvasWatchFaceService;

import com.google.android.gms.wearable.DataMap;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.ConstantsDataUtil;
import watch.richface.shared.settings.constants.WatchConstants;
import watch.richface.shared.weather.model.CurrentWeatherData;
import watch.richface.shared.weather.model.DayForecast;

/**
 * Starts the watch face the way Wear OS does, inside Robolectric: binds CoreWatchFace, creates its
 * engine, gives it a 454 x 454 surface and draws frames into PNGs under target/ (clock, ambient),
 * then taps the face's areas and prints what each tap did. Premium is not bought (billing answers
 * unpaid), so the taps do nothing and the forecast view stays closed; the tests cover them.
 * Run: mvn -B -q -Pexamples test -Dtest=WatchFaceExample
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class WatchFaceExample {
    private final WatchFaceHost.BitmapSurfaceHolder surface = new WatchFaceHost.BitmapSurfaceHolder();
    private Application application;
    private CanvasWatchFaceService.Engine engine;

    @Test
    public void startWatchFace() throws IOException {
        application = RuntimeEnvironment.getApplication();
        phoneSendsItsData();
        // The watch's battery, as the system announces it.
        application.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 76).putExtra(BatteryManager.EXTRA_SCALE, 100));

        // The host binds the service, creates the engine and gives it its surface.
        ServiceController<CoreWatchFace> controller = Robolectric.buildService(CoreWatchFace.class).create();
        engine = (CanvasWatchFaceService.Engine) controller.get().onCreateEngine();
        engine.onCreate(surface);
        engine.onSurfaceChanged(surface, PixelFormat.RGBA_8888, WatchFaceHost.SIZE, WatchFaceHost.SIZE);
        idle();
        save("clock");

        engine.onAmbientModeChanged(true);
        save("ambient");
        engine.onAmbientModeChanged(false);

        System.out.println("== taps (Premium not bought)");
        tapAll();

        engine.onDestroy();
        controller.destroy();
    }

    /**
     * The phone's weather, crypto prices and battery level arriving on the watch
     * (WatchDataListenerService does the same with the phone's messages).
     */
    private void phoneSendsItsData() {
        List<DayForecast> days = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            DayForecast day = new DayForecast();
            day.max = 19 + 2 * i;
            day.min = 9 + i;
            day.symbolIcon = 2 * i;
            day.timestamp = System.currentTimeMillis() + (i + 1) * 86_400_000L;
            days.add(day);
        }
        DataMap dataMap = new DataMap();
        dataMap.putString("WEATHER_DATA", new Gson().toJson(
                new CurrentWeatherData(21.5f, 70.7f, 15f, 59f, 24f, 75.2f, "FAHRENHEIT", 2, "Berlin", days, null, 40f)));
        ConstantsDataUtil.setWeatherData(dataMap);
        DataMap crypto = new DataMap();
        crypto.putString("CRYPTO_DATA", "{\"cryptoDataOne\":{\"symbol\":\"BTC\",\"currency\":\"USD\",\"lastValue\":43210.4}}");
        ConstantsDataUtil.setCryptoData(crypto);
        PreferencesUtil.savePrefs(application, WatchConstants.KEY_PHONE_BATTERY_LEVEL, 58);
        ConstantsDataUtil.setConstantsValue(application, WatchConstants.KEY_PHONE_BATTERY_LEVEL);
    }

    private void tapAll() {
        tap("colour change", 240, 240);
        tap("left complication", 177, 334);
        tap("right complication", 321, 326);
        tap("bezel top left", 97, 98);
        tap("bezel top right", 385, 98);
        tap("weather", 123, 252);
    }

    /** A tap at the point of the 480 px design grid, and what it changed. */
    private void tap(String area, int x, int y) {
        List<String> before = state();
        float scale = WatchFaceHost.SIZE / 480f;
        engine.onTapCommand(CanvasWatchFaceService.TAP_TYPE_TAP, Math.round(x * scale), Math.round(y * scale),
                SystemClock.uptimeMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        List<String> effects = new ArrayList<>();
        List<String> after = state();
        for (int i = 0; i < after.size(); i++) {
            if (!after.get(i).equals(before.get(i))) {
                effects.add(before.get(i) + " -> " + after.get(i).replaceAll("^[a-z ]+ ", ""));
            }
        }
        Intent started;
        while ((started = shadowOf(application).getNextStartedActivity()) != null) {
            effects.add("opens " + (started.getComponent() != null
                    ? started.getComponent().getShortClassName() : started.getAction()));
        }
        System.out.println("  " + area + ": " + (effects.isEmpty() ? "nothing" : String.join(", ", effects)));
    }

    /** What a tap may change: the view, the colour preset and the counters. */
    private static List<String> state() {
        ConfigData config = ConfigData.get();
        return List.of("view " + config.viewOption, "colour preset " + config.presetId,
                "coffee " + config.currentCoffee, "water " + config.currentWater,
                "stopwatch running " + config.isStopWatchRunning);
    }

    private void save(String name) throws IOException {
        engine.invalidate();
        File file = new File(buildDirectory(), "watchface-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            surface.frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + name + ": " + file.getPath() + "\n  " + String.join(" | ", surface.canvas.texts));
    }

    /** target/: the build directory, which holds test-classes/com/android/tools/test_config.properties. */
    private static File buildDirectory() {
        try {
            URL config = WatchFaceExample.class.getClassLoader().getResource("com/android/tools/test_config.properties");
            return new File(config.toURI()).getParentFile().getParentFile().getParentFile().getParentFile().getParentFile();
        } catch (URISyntaxException | RuntimeException e) {
            return new File("target");
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
