/*
 * Keeps one lazily created, shared set of public color fields that callers write and read
 * directly. init returns that same instance on every call after the first, so every caller sees
 * every other caller's writes.
 */
package watch.richface.androidwear.visor.util;

import watch.richface.shared.settings.enums.HSLColor;

public class ColorData {
    private static ColorData instance;

    public int color;
    public int additionalColor;
    public int additionalColor2;
    public int textColor;
    public int bgColor;
    public HSLColor hslColor;
    public HSLColor hslColor2;
    public HSLColor hslColor3;
    public int textColor2;


    public static ColorData init() {
        if (instance == null) instance = new ColorData();
        return instance;
    }

}
