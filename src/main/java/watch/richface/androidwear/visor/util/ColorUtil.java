package watch.richface.androidwear.visor.util;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/**
 * Colour filters that tint the watch face images and texts.
 */
public class ColorUtil {
    /**
     * Luminance weights of red, green and blue, used to turn hue and saturation while keeping the
     * brightness of a pixel.
     */
    private static final float LUM_R = 0.213f;
    private static final float LUM_G = 0.715f;
    private static final float LUM_B = 0.072f;

    private ColorUtil() {
    }

    /**
     * Paints every visible pixel in the colour, keeping its alpha: a white or grey image becomes a
     * shape of that colour.
     */
    public static ColorFilter getSimpleColorFilter(int color) {
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Turns the hue by hue degrees, changes the saturation by sat percent and the brightness by
     * brightness percent; 0, 0, 0 leaves the colours as they are. Example: (120, 0, 0) makes red
     * green, (0, -100, 0) makes grey, (0, 0, 50) adds half of full white to every channel.
     */
    public static ColorFilter adjustColor(int hue, int sat, int brightness) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.postConcat(hueMatrix(hue));
        matrix.postConcat(saturationMatrix(sat));
        float offset = 255f * clamp(brightness, -100, 100) / 100f;
        matrix.postConcat(new ColorMatrix(new float[]{
                1, 0, 0, 0, offset,
                0, 1, 0, 0, offset,
                0, 0, 1, 0, offset,
                0, 0, 0, 1, 0}));
        return new ColorMatrixColorFilter(matrix);
    }

    private static ColorMatrix saturationMatrix(int sat) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(1f + clamp(sat, -100, 100) / 100f);
        return matrix;
    }

    /**
     * Rotation of the colour about the grey axis, weighted so that the luminance stays the same.
     */
    private static ColorMatrix hueMatrix(int hue) {
        double radians = Math.toRadians(clamp(hue, -180, 180));
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        return new ColorMatrix(new float[]{
                LUM_R + cos * (1 - LUM_R) + sin * -LUM_R, LUM_G + cos * -LUM_G + sin * -LUM_G, LUM_B + cos * -LUM_B + sin * (1 - LUM_B), 0, 0,
                LUM_R + cos * -LUM_R + sin * 0.143f, LUM_G + cos * (1 - LUM_G) + sin * 0.140f, LUM_B + cos * -LUM_B + sin * -0.283f, 0, 0,
                LUM_R + cos * -LUM_R + sin * -(1 - LUM_R), LUM_G + cos * -LUM_G + sin * LUM_G, LUM_B + cos * (1 - LUM_B) + sin * LUM_B, 0, 0,
                0, 0, 0, 1, 0});
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
