/*
 * Water intake counter built on the shared counter component. It supplies the counter icon, the
 * Lottie raw resource, the complication type, the title and the current value read from
 * ConfigData's currentWater. The base class draws and animates these.
 */
package watch.richface.androidwear.visor.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;

import watch.richface.androidwear.visor.R;
import watch.richface.androidwear.visor.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.ComplicationType;

public class WaterCounterComponent extends BaseCounterComponent {

    private static final String TITLE = "WATER";


    public WaterCounterComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);

        // The Lottie helper comes from the base constructor, so it exists here and can be scaled
        // to 30%.
        lottieDrawableUtil.getLottieDrawable().setScale(0.3f);
    }

    @Override
    protected Bitmap getCounterBitmap() {
        return ImageUtil.get().getBitmap("placeholder_small_images", 27);
    }

    @Override
    public int getValue() {
        return ConfigData.get().currentWater;
    }

    @Override
    public ComplicationType getType() {
        return ComplicationType.WATER_COUNTER;
    }

    @Override
    protected int getCounterRawId() {
        return R.raw.water;
    }

    @Override
    public String getTitle() {
        return TITLE;
    }
}
