/*
 * Specializes the counter complication for coffee: it supplies the title, the configured coffee
 * count as the value, the coffee animation resource and a small bitmap. Its constructor shrinks
 * the animation after the base class has set a default scale.
 */
package watch.richface.androidwear.visor.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;

import com.airbnb.lottie.LottieDrawable;

import watch.richface.androidwear.visor.R;
import watch.richface.androidwear.visor.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.ComplicationType;

public class CoffeeCounterComponent extends BaseCounterComponent {

    private static final String TITLE = "COFFEE";

    public CoffeeCounterComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
        LottieDrawable lottieDrawable = lottieDrawableUtil.getLottieDrawable();
        // Runs after the base constructor's scale of 2, so the final scale is 0.7.
        lottieDrawable.setScale(.7f);
    }

    @Override
    protected Bitmap getCounterBitmap() {
        // Index 26 of the small placeholder image set.
        return ImageUtil.get().getBitmap("placeholder_small_images", 26);
    }

    @Override
    public int getValue() {
        return ConfigData.get().currentCoffee;
    }

    @Override
    public ComplicationType getType() {
        return ComplicationType.COFFEE_COUNTER;
    }

    @Override
    protected int getCounterRawId() {
        return R.raw.coffee_2;
    }

    @Override
    public String getTitle() {
        return TITLE;
    }
}
