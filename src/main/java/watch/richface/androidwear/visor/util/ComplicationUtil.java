/*
 * Builds a new UI component for one complication type. Each supported type constructs its
 * component class with the context and the ComplicationPosition, calls initComponent with the
 * Position, and returns the result. A type with no case returns null, so callers must check the
 * result. Every call creates a fresh component, and nothing is cached or reused.
 */
package watch.richface.androidwear.visor.util;

import android.content.Context;

import watch.richface.androidwear.visor.model.Position;
import watch.richface.androidwear.visor.ui.component.base.Component;
import watch.richface.androidwear.visor.ui.component.complication.BikingComponent;
import watch.richface.androidwear.visor.ui.component.complication.BuiltInStepsComponent;
import watch.richface.androidwear.visor.ui.component.complication.CaloriesComponent;
import watch.richface.androidwear.visor.ui.component.complication.CoffeeCounterComponent;
import watch.richface.androidwear.visor.ui.component.complication.CryptoComponent;
import watch.richface.androidwear.visor.ui.component.complication.DistanceComponent;
import watch.richface.androidwear.visor.ui.component.complication.ExternalComponent;
import watch.richface.androidwear.visor.ui.component.complication.HeartRateComponent;
import watch.richface.androidwear.visor.ui.component.complication.PhoneBatteryComponent;
import watch.richface.androidwear.visor.ui.component.complication.RunningComponent;
import watch.richface.androidwear.visor.ui.component.complication.StatsComponent;
import watch.richface.androidwear.visor.ui.component.complication.StepsComponent;
import watch.richface.androidwear.visor.ui.component.complication.StopwatchComponent;
import watch.richface.androidwear.visor.ui.component.complication.WalkingComponent;
import watch.richface.androidwear.visor.ui.component.complication.WaterCounterComponent;
import watch.richface.androidwear.visor.ui.component.complication.WeatherComponent;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.ComplicationType;

public class ComplicationUtil {
    /**
     * The two position arguments go to different places: the ComplicationPosition goes to the
     * component's constructor, and the Position goes to initComponent after construction.
     */
    public static Component createComplicationComponent(Context context, ComplicationType complicationType,
                                                        Position componentPosition, ComplicationPosition complicationPosition) {
        // Assigned in each case. Every case returns right away, so no case falls through into the
        // next.
        Component component;
        // Switching on a null complicationType throws NullPointerException before any case runs.
        switch (complicationType) {
            case WEATHER:
                component = new WeatherComponent(context, complicationPosition);
                // Construction comes before initComponent, so the caller receives a component
                // already initialized with componentPosition. A new case must follow the same two
                // steps.
                component.initComponent(componentPosition);
                return component;

            case FIT_STEPS:
                component = new StepsComponent(context, complicationPosition);
                component.initComponent(componentPosition);
                return component;

            case FIT_DISTANCE:
                component = new DistanceComponent(context, complicationPosition);
                component.initComponent(componentPosition);
                return component;

            case FIT_CALORIES:
                component = new CaloriesComponent(context, complicationPosition);
                component.initComponent(componentPosition);
                return component;

            case FIT_WALKING:
                component = new WalkingComponent(context, complicationPosition);
                component.initComponent(componentPosition);
                return component;

            case FIT_RUNNING:
                component = new RunningComponent(context, complicationPosition);
                component.initComponent(componentPosition);
                return component;

            case FIT_BIKING:
                component = new BikingComponent(context, complicationPosition);
                component.initComponent(componentPosition);
                return component;

            case FIT_STATS:
                component = new StatsComponent(context, complicationPosition);
                component.initComponent(componentPosition);
                return component;

            case STOPWATCH:
                component = new StopwatchComponent(context, complicationPosition);
                component.initComponent(componentPosition);
                return component;

            case COFFEE_COUNTER:
                component = new CoffeeCounterComponent(context, complicationPosition);
                component.initComponent(componentPosition);
                return component;

            case WATER_COUNTER:
                component = new WaterCounterComponent(context, complicationPosition);
                component.initComponent(componentPosition);
                return component;

            case HEART_RATE:
                component = new HeartRateComponent(context, complicationPosition);
                component.initComponent(componentPosition);
                return component;

            // BUILT_IN_STEPS builds BuiltInStepsComponent, not the StepsComponent used for
            // FIT_STEPS, so the two step types produce different components.
            case BUILT_IN_STEPS:
                component = new BuiltInStepsComponent(context, complicationPosition);
                component.initComponent(componentPosition);
                return component;
            case PHONE_BATTERY:
                component = new PhoneBatteryComponent(context, complicationPosition);
                component.initComponent(componentPosition);
                return component;

            // EXTERNAL maps to ExternalComponent and gets the same constructor-then-initComponent
            // sequence as the other types.
            case EXTERNAL:
                component = new ExternalComponent(context, complicationPosition);
                component.initComponent(componentPosition);
                return component;
            case CRYPTO:
                component = new CryptoComponent(context, complicationPosition);
                component.initComponent(componentPosition);
                return component;

            // Any ComplicationType without a case here yields null rather than an exception, so a
            // missing mapping shows up only as a null component at the call site.
            default:
                return null;
        }

    }
}
