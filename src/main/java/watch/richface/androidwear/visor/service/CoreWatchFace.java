/*
 * Builds a fixed set of drawing components for a watch face, draws a subset of them depending on
 * ambient state and the configured view, and turns taps into actions. Components are created as
 * fields, registered in onCreateComponents, and given scaled hit rectangles in onInitComponents.
 * onDraw then paints them back to front by calling the fields directly. A completed tap is matched
 * against each registered TapPosition and, when ConfigData reports premium, dispatched by position
 * id to complication handlers, view switches, bezel shortcuts or launches of other apps. Shared
 * state lives in the ConfigData singleton, whose viewOption decides both what is drawn and which
 * taps act.
 */
package watch.richface.androidwear.visor.service;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.ACTIVITY_RECOGNITION;
import static android.Manifest.permission.BODY_SENSORS;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.wearable.DataMap;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import watch.richface.androidwear.visor.activity.BodySensorPermissionActivity;
import watch.richface.androidwear.visor.activity.MainSettingsActivity;
import watch.richface.androidwear.visor.activity.PermissionActivity;
import watch.richface.androidwear.visor.activity.StepsPermissionActivity;
import watch.richface.androidwear.visor.model.WatchModel;
import watch.richface.androidwear.visor.ui.component.AdditionalComponent;
import watch.richface.androidwear.visor.ui.component.BackComponent;
import watch.richface.androidwear.visor.ui.component.BackgroundComponent;
import watch.richface.androidwear.visor.ui.component.BezelBottomShortcutsComponent;
import watch.richface.androidwear.visor.ui.component.BezelTopShortcutsComponent;
import watch.richface.androidwear.visor.ui.component.ForecastChartComponent;
import watch.richface.androidwear.visor.ui.component.HourAnalogComponent;
import watch.richface.androidwear.visor.ui.component.IndexBackgroundComponent;
import watch.richface.androidwear.visor.ui.component.base.Component;
import watch.richface.androidwear.visor.ui.component.complication.CoffeeCounterComponent;
import watch.richface.androidwear.visor.ui.component.complication.ComplicationComponent;
import watch.richface.androidwear.visor.ui.component.complication.DateComponent;
import watch.richface.androidwear.visor.ui.component.complication.HourDigitalComponent;
import watch.richface.androidwear.visor.ui.component.complication.PhoneBatteryComponent;
import watch.richface.androidwear.visor.ui.component.complication.StopwatchComponent;
import watch.richface.androidwear.visor.ui.component.complication.WatchBatteryComponent;
import watch.richface.androidwear.visor.ui.component.complication.WaterCounterComponent;
import watch.richface.androidwear.visor.util.ColorPalletUtil;
import watch.richface.androidwear.visor.util.RectBuilder;
import watch.richface.androidwear.visor.util.TapPosition;
import watch.richface.androidwear.visor.util.WearDeviceUtil;
import watch.richface.shared.permission.PermissionUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.BezelShortcutType;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.ComplicationType;
import watch.richface.shared.settings.enums.WatchOption;
import watch.richface.shared.util.Sender;

public class CoreWatchFace extends WatchFace {
    private final static String TAG = "CoreWatchFace";
    /**
     * Component list handed to the base class through getComponents. findComponentByPosition scans
     * this same list, so a complication that never reaches it cannot be found by the tap handlers.
     * onDestroy empties it.
     */
    List<Component> components = new ArrayList<>();
    /**
     * Hit areas tested in insertion order on every completed tap. onInitComponents only appends to
     * this list, so each call adds seven more entries; where areas overlap, every matching entry
     * acts.
     */
    List<TapPosition> tapPositions = new ArrayList<>();

    @Override
    protected List<Component> getComponents() {
        return components;
    }

    /**
     * Components are built during field initialization with this watch face as owner.
     * onCreateComponents registers them, while onDraw and the tap handlers reach most of them
     * through these fields.
     */
    BackComponent backComponent = new BackComponent(this);
    BackgroundComponent backgroundComponent = new BackgroundComponent(this);
    HourAnalogComponent hourAnalogComponent = new HourAnalogComponent(this);
    AdditionalComponent additionalComponent = new AdditionalComponent(this);
    IndexBackgroundComponent indexComponent = new IndexBackgroundComponent(this);
    HourDigitalComponent hourDigitalComponent = new HourDigitalComponent(this, null);
    ForecastChartComponent forecastComponent = new ForecastChartComponent(this);
    DateComponent dateComponent = new DateComponent(this, null);
    WatchBatteryComponent watchBatteryComponent = new WatchBatteryComponent(this, null);
    PhoneBatteryComponent phoneBatteryComponent = new PhoneBatteryComponent(this, null);
    /**
     * Each shortcut component gets a key string that is the same literal openBezelShortcut
     * switches on to pick which component's configured shortcut type to launch.
     */
    BezelTopShortcutsComponent bezelTopLeftShortcutsComponent = new BezelTopShortcutsComponent(this, "top_left_shortcut");
    BezelTopShortcutsComponent bezelTopRightShortcutsComponent = new BezelTopShortcutsComponent(this, "top_right_shortcut");
    BezelBottomShortcutsComponent bezelBottomRightShortcutsComponent = new BezelBottomShortcutsComponent(this, "bottom_right_shortcut");

    /**
     * One complication per ComplicationPosition. Tap handlers do not use these fields; they look a
     * complication up by comparing each registered component's getComplicationPosition with the
     * tapped position.
     */
    ComplicationComponent topComplication = new ComplicationComponent(this, ComplicationPosition.TOP);
    ComplicationComponent rightComplication = new ComplicationComponent(this, ComplicationPosition.RIGHT);
    ComplicationComponent bottomComplication = new ComplicationComponent(this, ComplicationPosition.BOTTOM);
    ComplicationComponent leftComplication = new ComplicationComponent(this, ComplicationPosition.LEFT);


    @Override
    protected void onCreateComponents() {
        // Registration order, with the background first. Drawing order is set separately in
        // onDraw, which calls each field in its own sequence rather than walking this list.
        addComponent(backgroundComponent);
        addComponent(additionalComponent);
        addComponent(hourAnalogComponent);
        addComponent(leftComplication);
        addComponent(topComplication);
        addComponent(rightComplication);
        addComponent(indexComponent);
        addComponent(dateComponent);
        addComponent(hourDigitalComponent);
        addComponent(forecastComponent);
        addComponent(watchBatteryComponent);
        addComponent(phoneBatteryComponent);
        addComponent(backComponent);
        addComponent(bezelTopLeftShortcutsComponent);
        addComponent(bezelTopRightShortcutsComponent);
        addComponent(bezelBottomRightShortcutsComponent);
    }

    @Override
    public void onInitComponents() {
        // Base initialisation runs first. The seven hit rectangles that follow are each built by
        // RectBuilder.createRect from a design coordinate pair and WatchModel's scale, so the
        // model must already hold its scale at this point.
        super.onInitComponents();


        // color change
        tapPositions.add(new TapPosition(RectBuilder.createRect(240, 240, WatchModel.get().getScale()), TapPosition.CHANGE_COLOR));

        // right complication
        tapPositions.add(new TapPosition(RectBuilder.createRect(321, 326, WatchModel.get().getScale()), TapPosition.RIGHT));

        // left complication
        tapPositions.add(new TapPosition(RectBuilder.createRect(177, 334, WatchModel.get().getScale()), TapPosition.LEFT));

        // weather
        tapPositions.add(new TapPosition(RectBuilder.createRect(123, 252, WatchModel.get().getScale()), TapPosition.WEATHER));

        // back
        tapPositions.add(new TapPosition(RectBuilder.createRect(239, 374, WatchModel.get().getScale()), TapPosition.BACK));

        // bezel top right shortcut
        tapPositions.add(new TapPosition(RectBuilder.createRect(385, 98, WatchModel.get().getScale()), TapPosition.BEZEL_TOP_RIGHT_SHORTCUT));

        // bezel top left shortcut
        tapPositions.add(new TapPosition(RectBuilder.createRect(97, 98, WatchModel.get().getScale()), TapPosition.BEZEL_TOP_LEFT_SHORTCUT));
    }


    @Override
    protected void onDraw(Canvas canvas, Rect bounds, boolean ambient) {
        // Later draws paint over earlier ones on the same Canvas. That is why the background goes
        // first in every mode, and why in the clock set the analog hands are drawn last, on top of
        // the digital time, complications and bezel shortcuts.
        backgroundComponent.draw(canvas, isAmbient());
        // Interactive mode picks the set from viewOption. FORECAST draws index, back button and
        // chart; CLOCK draws the full dial; any other option draws nothing here beyond the
        // background. Because this is a switch over an enum, viewOption must not be null.
        if (!ambient) {
            switch (ConfigData.get().viewOption) {
                case FORECAST:
                    indexComponent.draw(canvas, isAmbient());
                    backComponent.draw(canvas, isAmbient());
                    forecastComponent.draw(canvas, isAmbient());
                    break;
                case CLOCK:
                    hourDigitalComponent.draw(canvas, isAmbient());
                    additionalComponent.draw(canvas, isAmbient());
                    watchBatteryComponent.draw(canvas, isAmbient());
                    phoneBatteryComponent.draw(canvas, isAmbient());
                    indexComponent.draw(canvas, isAmbient());
                    dateComponent.draw(canvas, isAmbient());
                    leftComplication.draw(canvas, isAmbient());
                    rightComplication.draw(canvas, isAmbient());
                    topComplication.draw(canvas, isAmbient());
                    bezelTopLeftShortcutsComponent.draw(canvas, isAmbient());
                    bezelTopRightShortcutsComponent.draw(canvas, isAmbient());
                    hourAnalogComponent.draw(canvas, isAmbient());
                    break;
                default:
                    break;
            }
        } else {
            // In ambient mode the digital time is always drawn. With fullAmbient set, the same
            // components as the CLOCK view are added, and the date is painted once more at the
            // very end of every ambient frame.
            hourDigitalComponent.draw(canvas, isAmbient());
            if(ConfigData.get().fullAmbient) {
                hourDigitalComponent.draw(canvas, isAmbient());
                additionalComponent.draw(canvas, isAmbient());
                watchBatteryComponent.draw(canvas, isAmbient());
                phoneBatteryComponent.draw(canvas, isAmbient());
                indexComponent.draw(canvas, isAmbient());
                dateComponent.draw(canvas, isAmbient());
                leftComplication.draw(canvas, isAmbient());
                rightComplication.draw(canvas, isAmbient());
                topComplication.draw(canvas, isAmbient());
                bezelTopLeftShortcutsComponent.draw(canvas, isAmbient());
                bezelTopRightShortcutsComponent.draw(canvas, isAmbient());
                hourAnalogComponent.draw(canvas, isAmbient());
            }
            dateComponent.draw(canvas, isAmbient());
        }
    }

    @Override
    protected void onTapCommand(int tapType, int x, int y, long eventTime) {
        switch (tapType) {
            // Only a completed tap acts; touch and touch cancel are ignored.
            case TAP_TYPE_TOUCH:
                break;
            case TAP_TYPE_TOUCH_CANCEL:
                break;
            case TAP_TYPE_TAP:
                Log.d(TAG, "Tap X: " + x + ", Tap Y:" + y);
                // The loop does not stop at the first match, so a tap inside overlapping areas
                // runs each matching action in list order. Only the BACK branch leaves early.
                for (TapPosition tapPosition : tapPositions) {
                    if (tapPosition.isTouched(x, y)) {
                        // Without premium, a tap inside any hit area has no effect.
                        if (ConfigData.get().isPremium()) {
                            switch (tapPosition.positionId) {
                                case TapPosition.LEFT:
                                    Log.d(TAG, "onTapCommand: LEFT");
                                    if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                        handleComplicationTap(ComplicationPosition.LEFT);
                                    }
                                    break;
                                case TapPosition.RIGHT:
                                    Log.d(TAG, "onTapCommand: RIGHT");
                                    if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                        handleComplicationTap(ComplicationPosition.RIGHT);
                                    }
                                    break;
                                case TapPosition.TOP:
                                    Log.d(TAG, "onTapCommand: TOP");
                                    if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                        handleComplicationTap(ComplicationPosition.TOP);
                                    }
                                    break;
                                case TapPosition.BOTTOM:
                                    Log.d(TAG, "onTapCommand: BOTTOM");
                                    if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                        handleComplicationTap(ComplicationPosition.BOTTOM);
                                    } else {
                                        setOptionView(WatchOption.CLOCK);
                                    }
                                    break;
                                case TapPosition.WEATHER:
                                    Log.i(TAG, "onTapCommand: WEATHER");
                                    if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)
                                            && ConfigData.get().isPremium()) {
                                        showForecast();
                                    }
                                    break;
                                case TapPosition.BACK:
                                    Log.d(TAG, "onTapCommand: BACK");
                                    if (!WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                        // The return ends the loop. Positions after BACK in the
                                        // list, the two bezel shortcut areas, are then never
                                        // tested for this tap.
                                        setOptionView(WatchOption.CLOCK);
                                        return;
                                    }
                                    break;
                                case TapPosition.CHANGE_COLOR:
                                    Log.d(TAG, "onTapCommand: COLOR_CHANGE");
                                    // Colour cycling needs both the colorOnTap setting and the
                                    // CLOCK view.
                                    if (ConfigData.get().colorOnTap) {
                                        if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                            setColorPallet();
                                        }
                                    }
                                    break;
                                case TapPosition.STOPWATCH:
                                    Log.d(TAG, "onTapCommand: STOPWATCH");
                                    openStopwatch();
                                    break;
                                case TapPosition.TOP_LEFT:
                                    Log.d(TAG, "onTapCommand: TOP_LEFT");
                                    // The top-left area starts or stops a stopwatch shown in the
                                    // top complication, whereas a tap on that complication itself
                                    // goes to handleComplicationTap.
                                    if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                        stopWatchStartOrStop(ComplicationPosition.TOP);
                                    }
                                    break;
                                case TapPosition.BEZEL_TOP_LEFT_SHORTCUT:
                                    Log.d(TAG, "onTapCommand: BEZEL_TOP_LEFT_SHORTCUT");
                                    if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                        openBezelShortcut("top_left_shortcut");
                                    }
                                    break;
                                case TapPosition.BEZEL_TOP_RIGHT_SHORTCUT:
                                    Log.d(TAG, "onTapCommand: BEZEL_TOP_RIGHT_SHORTCUT");
                                    if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                        openBezelShortcut("top_right_shortcut");
                                    }
                                    break;
                                case TapPosition.BEZEL_BOTTOM_LEFT_SHORTCUT:
                                    Log.d(TAG, "onTapCommand: BEZEL_BOTTOM_LEFT_SHORTCUT");
                                    if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                        openBezelShortcut("bottom_left_shortcut");
                                    }
                                    break;
                                case TapPosition.BEZEL_BOTTOM_RIGHT_SHORTCUT:
                                    Log.d(TAG, "onTapCommand: BEZEL_BOTTOM_RIGHT_SHORTCUT");
                                    if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                        openBezelShortcut("bottom_right_shortcut");
                                    }
                                    break;
                                case TapPosition.LOCKER:
                                    // The lock flag is flipped only on models without a chin.
                                    // invalidate then asks for a redraw so the new locked state
                                    // shows on the next frame.
                                    if (!WatchModel.get().isHasChin()) {
                                        Log.d(TAG, "onTapCommand: LOCKER");
                                        ConfigData.get().locked = !ConfigData.get().locked;
                                        this.invalidate();
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Resolves a shortcut key to the type configured on the matching bezel component, then
     * launches that type. bottom_left_shortcut and unknown keys leave the type null. The null
     * check must stay, because a switch over a null enum reference throws NullPointerException.
     * Types without a case do nothing.
     */
    private void openBezelShortcut(String shortcutName) {
        BezelShortcutType bezelShortcutType = null;
        switch (shortcutName) {
            case "top_right_shortcut":
                bezelShortcutType = bezelTopRightShortcutsComponent.getBezelShortcutType();
                break;
            case "top_left_shortcut":
                bezelShortcutType = bezelTopLeftShortcutsComponent.getBezelShortcutType();
                break;
            case "bottom_left_shortcut":
                break;
            case "bottom_right_shortcut":
                bezelShortcutType = bezelBottomRightShortcutsComponent.getBezelShortcutType();
                break;
            default:
                break;
        }
        if (bezelShortcutType != null) {
            switch (bezelShortcutType) {
                case MAP:
                    openMaps();
                    break;
                case FIND_PHONE:
                    openFindPhone();
                    break;
                case SETTINGS:
                    openSettings();
                    break;
                case ALARM:
                    openAlarm();
                    break;
                case STOPWATCH:
                    openStopwatch();
                    break;
                case TIMER:
                    openTimer();
                    break;
                case FLASHLIGHT:
                    openFlashlight();
                    break;
                default:
                    break;


            }
        }
    }

    /**
     * Uses an implicit action, so whichever installed app handles it opens. If none does,
     * startActivity throws ActivityNotFoundException; the trace is printed and the tap otherwise
     * has no effect. FLAG_ACTIVITY_NEW_TASK lets the activity open in its own task.
     */
    private void openStopwatch() {
        try {
            Intent intent = new Intent("com.google.android.wearable.action.STOPWATCH");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Makes three launch attempts in sequence and does not stop after one succeeds: the Google
     * package's launch intent, the Samsung package's launch intent, then an explicit Samsung
     * activity. getLaunchIntentForPackage returns null for a package that is not installed, and
     * startActivity then fails inside the try block. Only the last attempt shows a toast on
     * failure.
     */
    private void openFlashlight() {
        PackageManager pm = this.getPackageManager();

        try {
            Intent i = pm.getLaunchIntentForPackage("com.google.android.clockwork.flashlight");
            startActivity(i);
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Open flashlight");

            }
        } catch (Exception ignored) {
        }
        try {
            Intent i = pm.getLaunchIntentForPackage("com.samsung.android.watch.flashlight");
            startActivity(i);
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Open flashlight");
            }
        } catch (Exception e) {
            Log.e(TAG, "Error on opening samsung flashlight: ", e);
        }

        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.samsung.android.watch.flashlight", "com.samsung.android.watch.flashlight.FlashLightActivity"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Open flashlight");

            }
        } catch (Exception e) {
            Toast.makeText(this, "Can not open Samsung flashlight.", Toast.LENGTH_SHORT).show();
            Log.e(TAG, "Error on opening samsung flashlight: ", e);
        }
    }

    /**
     * Tries the ring-my-phone activity inside the Play services package first, then the Samsung
     * find-my-phone launcher. The second attempt runs whatever the first did. Every failure is
     * swallowed without a message.
     */
    private void openFindPhone() {

        try {

            PackageManager pm = this.getPackageManager();
            // The launch intent only serves as a base; setClassName then points it at a specific
            // activity in the same package. If the package is missing the intent is null, and
            // setClassName throws before any launch.
            Intent intent = pm.getLaunchIntentForPackage("com.google.android.gms");

            intent.setClassName("com.google.android.gms", "com.google.android.gms.mdm.RingMyPhoneActivity");

            startActivity(intent);

            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Open Google Map activity");
            }
        } catch (Exception ignored) {
        }
        try {
            PackageManager pm = this.getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage("com.samsung.android.watch.findmyphone");


            startActivity(intent);

            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Open Google Map activity");
            }
        } catch (Exception ignored) {
        }
    }

    private void openMaps() {
        try {
            // An explicit component with the MAIN action and LAUNCHER category starts maps the way
            // a launcher would. NEW_TASK together with RESET_TASK_IF_NEEDED lets it open from here
            // into its own task.
            ComponentName cn = new ComponentName("com.google.android.apps.maps", "com.google.android.apps.gmmwearable.MainActivity");

            Intent i = new Intent("android.intent.action.MAIN");
            i.addCategory("android.intent.category.LAUNCHER");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            i.setComponent(cn);

            startActivity(i);

            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Open Google Map activity");
            }
        } catch (Exception e) {
            // The toast uses the application context. This is the only feedback when maps is
            // absent or its activity cannot be started.
            Toast.makeText(getApplicationContext(), "Can not find the map! Please, install Google Map", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Two attempts, each retargeting a package's launch intent at a named activity class. A
     * missing package gives a null intent, so setClassName throws; that is printed and the next
     * attempt still runs.
     */
    private void openMusic() {
        try {

            PackageManager pm = this.getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage("com.google.android.music");
            intent.setClassName("com.google.android.music", "com.google.android.apps.gmmwearable.MainActivity");
            startActivity(intent);
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Open Music activity");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            PackageManager pm = this.getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage("com.samsung.android.wearable.music");
            intent.setClassName("com.samsung.android.wearable.music", "com.samsung.android.wearable.music.MainActivity");
            startActivity(intent);
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Open Music activity");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Three silent attempts: two activity class names in the deskclock package, then the Samsung
     * timer. Every attempt runs, so on a device where more than one succeeds, more than one
     * activity is started.
     */
    private void openTimer() {
        try {

            PackageManager pm = this.getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage("com.google.android.deskclock");
            intent.setClassName("com.google.android.deskclock", "com.google.android.deskclock.SetTimerActivity");
            startActivity(intent);

        } catch (Exception ignored) {
        }
        try {

            PackageManager pm = this.getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage("com.google.android.deskclock");
            intent.setClassName("com.google.android.deskclock", "com.google.android.wearable.deskclock.timer.SetTimerActivity");
            startActivity(intent);

        } catch (Exception ignored) {
        }
        try {

            PackageManager pm = this.getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage("com.samsung.android.watch.timer");
            intent.setClassName("com.samsung.android.watch.timer", "com.samsung.android.watch.timer.activity.TimerHomeActivity");
            startActivity(intent);

        } catch (Exception ignored) {
        }
    }

    private void openSettings() {
        // Opens this app's own settings screen. Unlike the launches of other apps, there is no try
        // block, so a failure here propagates to the tap handler.
        Intent intent = new Intent(this, MainSettingsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);



    }

    /**
     * Toggles the stopwatch only when the complication at this position exists and currently has
     * the STOPWATCH type. The cast relies on the selected component of such a complication being a
     * StopwatchComponent. invalidate forces a redraw so the new running state shows without
     * waiting for the next tick.
     */
    private void stopWatchStartOrStop(ComplicationPosition position) {
        final ComplicationComponent complicationComponent = findComponentByPosition(position);
        if(complicationComponent == null) {
            Log.d(TAG, "stopWatchStartOrStop: no found stopwatch complication for " + position);
        } else if (ComplicationType.STOPWATCH.toString().equals(complicationComponent.getComplicationTypeEnumName())) {
            if (complicationComponent.getSelectedComponent() != null) {
                ((StopwatchComponent) complicationComponent.getSelectedComponent()).stopOrPlay();
                this.invalidate();
            }
        }
    }

    /**
     * Looks up the complication at the tapped position and branches on its type name; types
     * without a branch do nothing. EXTERNAL passes the position's ordinal to onComplicationTap, so
     * ComplicationPosition ordinals serve as the complication ids there. WEATHER repeats the
     * premium check before opening the forecast, and a STOPWATCH complication is reset on tap
     * rather than toggled.
     */
    private void handleComplicationTap(ComplicationPosition position) {
        Log.d(TAG, "handleComplicationTap: " + position);
        ComplicationComponent complicationComponent = findComponentByPosition(position);
        if(complicationComponent == null) {
            Log.d(TAG, "handleComplicationTap: no found external complication for " + position);
        } else {
            String type = complicationComponent.getComplicationTypeEnumName();
            if (ComplicationType.EXTERNAL.toString().equals(type)) {
                Log.d(TAG, "handleComplicationTap: found external complication: " + complicationComponent.getComplicationTypeEnumName());
                onComplicationTap(complicationComponent.getComplicationPosition().ordinal());
            } else if (ComplicationType.WEATHER.toString().equals(type)) {
                if (ConfigData.get().isPremium()) {
                    showForecast();
                }
            } else if (ComplicationType.FIT_STEPS.toString().equals(type)) {
                showFitSteps();
            } else if (ComplicationType.FIT_DISTANCE.toString().equals(type)) {
                showFitDistance();
            } else if (ComplicationType.FIT_CALORIES.toString().equals(type)) {
                showFitCalories();
            } else if (ComplicationType.FIT_WALKING.toString().equals(type)) {
                showFitWalking();
            } else if (ComplicationType.FIT_RUNNING.toString().equals(type)) {
                showFitRunning();
            } else if (ComplicationType.FIT_BIKING.toString().equals(type)) {
                showFitBiking();
            } else if (ComplicationType.FIT_STATS.toString().equals(type)) {
                showTodayActivity();
            } else if (ComplicationType.HEART_RATE.toString().equals(type)) {
                checkHeartRate();
            } else if (ComplicationType.COFFEE_COUNTER.toString().equals(type)) {
                // The shared counter is raised before the animation starts. The cast that follows
                // assumes the selected component of a COFFEE_COUNTER complication is a
                // CoffeeCounterComponent.
                increaseCoffeeCounter();
                ((CoffeeCounterComponent) (complicationComponent.getSelectedComponent())).onStartAnimation();
            } else if (ComplicationType.BUILT_IN_STEPS.toString().equals(type)) {
                // ACTIVITY_RECOGNITION became a runtime permission with API 29 (Q), so older
                // devices skip the check. When the permission is already granted, this tap does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(this, ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(this, StepsPermissionActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            } else if (ComplicationType.WATER_COUNTER.toString().equals(type)) {
                // Same pattern as coffee: the shared counter first, then the animation on the
                // selected WaterCounterComponent.
                increaseWaterCounter();
                ((WaterCounterComponent) complicationComponent.getSelectedComponent()).onStartAnimation();
            } else if (ComplicationType.STOPWATCH.toString().equals(type)) {
                ((StopwatchComponent) complicationComponent.getSelectedComponent()).resetStopWatch();
            }
        }
    }

    private void checkHeartRate() {
        // On devices that WearDeviceUtil reports as Wear 2, BODY_SENSORS must be granted at
        // runtime. A missing grant opens the permission screen instead of measuring; on all other
        // devices measurement starts directly.
        if(WearDeviceUtil.isWear2()) {
            if(ContextCompat.checkSelfPermission(this, BODY_SENSORS) != PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(this, BodySensorPermissionActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                startHeartRate();
            }
        } else {
            startHeartRate();
        }
    }

    private ComplicationComponent findComponentByPosition(ComplicationPosition position) {
        // Linear scan that returns the first registered ComplicationComponent whose position
        // equals the argument. It returns null when none matches, which also happens once
        // onDestroy has emptied the list.
        for (Component component : components) {
            if (component instanceof ComplicationComponent) {
                ComplicationComponent complicationComponent = (ComplicationComponent) component;
                if (complicationComponent.getComplicationPosition().equals(position)) {
                    return complicationComponent;
                }
            }
        }
        return null;
    }


    private void increaseCoffeeCounter() {
        // The counters live in the shared ConfigData and are only incremented here. This class has
        // no upper bound or reset for them.
        ConfigData.get().currentCoffee++;
    }

    private void increaseWaterCounter() {
        ConfigData.get().currentWater++;
    }

    private void showFitBiking() {
        // Each fit handler only switches the view option. Most dial taps then stay inactive until
        // BACK or BOTTOM brings the view back to CLOCK.
        this.setOptionView(WatchOption.ACTIVITY_BIKING);
    }

    private void showFitRunning() {
        this.setOptionView(WatchOption.ACTIVITY_RUNNING);
    }

    private void showFitWalking() {
        this.setOptionView(WatchOption.ACTIVITY_WALKING);
    }

    private void showFitCalories() {
        this.setOptionView(WatchOption.CALORIES);
    }

    private void showFitDistance() {
        this.setOptionView(WatchOption.DISTANCE);
    }

    private void showFitSteps() {
        this.setOptionView(WatchOption.STEPS);
    }

    private void showMonthActivity() {
        this.setOptionView(WatchOption.MONTH_VIEW);
    }

    private void showWeekActivity() {
        this.setOptionView(WatchOption.WEEK_VIEW);
    }

    private void showTodayActivity() {
        this.setOptionView(WatchOption.TODAY_VIEW);
    }

    private void showForecast() {
        // Switches to the forecast view and reloads its data at once. If fine location is not
        // granted, the permission activity is posted to open two seconds (2000 ms) later, so the
        // forecast view appears before the prompt. new Handler() binds to the calling thread's
        // Looper, so the caller's thread must have one.
        if (!PermissionUtil.permissionEnabled(this, ACCESS_FINE_LOCATION)) {
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                Intent intent = new Intent(this, PermissionActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }, TimeUnit.SECONDS.toMillis(2));
        }
        this.setOptionView(WatchOption.FORECAST);
        forecastComponent.reloadData();
    }

    private void setColorPallet() {
        // Order: choose the new palette, pass an empty DataMap to Sender.sendDataMap, then call
        // onColorChange so the face reacts.
        ColorPalletUtil.setColorPallet();
        Sender.sendDataMap(this, new DataMap());
        onColorChange();
    }

    @Override
    public void onDestroy() {
        // Base teardown runs first. Clearing the shared list then leaves getComponents and
        // findComponentByPosition empty, and four fields become null, so no draw or tap path may
        // run after this.
        super.onDestroy();
        this.getComponents().clear();
        backgroundComponent = null;
        forecastComponent = null;
        topComplication = null;
        rightComplication = null;
    }
}
