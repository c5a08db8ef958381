package watch.richface.androidwear.visor.model;

import android.graphics.Typeface;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Process-wide geometry, time and fonts of the shown watch face. WatchFace fills it when the surface
 * size is known and sets the time before every frame; the components read it while drawing.
 */
public class WatchModel {
    /**
     * Width of the design grid that positions, text sizes and images are made for.
     */
    private static final float DESIGN_SIZE = 480f;
    /**
     * Text size of the big values of the counter complications, on the design grid.
     */
    private static final float PRIMARY_TEXT_SIZE = 34f;

    private static WatchModel instance;

    private float centerX;
    private float centerY;
    private float scale = 1f;
    private boolean hasChin;
    private final Calendar calendar = Calendar.getInstance();
    private Typeface primaryTypeface = Typeface.DEFAULT;
    private Typeface secondaryTypeface = Typeface.DEFAULT;
    private Typeface thirdTypeface = Typeface.DEFAULT_BOLD;
    private Typeface fourthTypeface = Typeface.DEFAULT_BOLD;

    private WatchModel() {
    }

    public static WatchModel get() {
        if (instance == null) {
            instance = new WatchModel();
        }
        return instance;
    }

    /**
     * Centre and scale for a surface of the size. Example: 454 x 454 gives the centre (227, 227)
     * and the scale 454 / 480 = 0.946.
     */
    public void setSurfaceSize(int width, int height) {
        centerX = width / 2f;
        centerY = height / 2f;
        scale = width / DESIGN_SIZE;
    }

    public void setHasChin(boolean hasChin) {
        this.hasChin = hasChin;
    }

    /**
     * The primary and secondary fonts; the third and fourth are their bold forms.
     */
    public void setTypefaces(Typeface primaryTypeface, Typeface secondaryTypeface) {
        this.primaryTypeface = primaryTypeface;
        this.secondaryTypeface = secondaryTypeface;
        this.thirdTypeface = Typeface.create(secondaryTypeface, Typeface.BOLD);
        this.fourthTypeface = Typeface.create(primaryTypeface, Typeface.BOLD);
    }

    public void setTimeZone(TimeZone timeZone) {
        calendar.setTimeZone(timeZone);
    }

    public void setNow(long timeInMillis) {
        calendar.setTimeInMillis(timeInMillis);
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getScale() {
        return scale;
    }

    /**
     * True on a round screen with a flat bottom edge (a "flat tire").
     */
    public boolean isHasChin() {
        return hasChin;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public Typeface getPrimaryTypeface() {
        return primaryTypeface;
    }

    public Typeface getSecondaryTypeface() {
        return secondaryTypeface;
    }

    public Typeface getThirdTypeface() {
        return thirdTypeface;
    }

    public Typeface getFourthTypeface() {
        return fourthTypeface;
    }

    public float getPrimaryTextSize() {
        return PRIMARY_TEXT_SIZE;
    }
}
