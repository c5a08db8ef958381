/*
 * Defines nine ready-made colour themes, each bundling a title string id, three HSLColor
 * adjustments, six packed ARGB colours and a dark mode flag. Color.parseColor converts the colour
 * strings once, when the enum class initialises. A theme is restored either by constant name or by
 * numeric position, and both lookups fall back to PRESET_COLOR_1, so a stored value that no longer
 * matches still yields a usable theme.
 */
package watch.richface.shared.settings.enums;

import android.graphics.Color;

import watch.richface.shared.R;

public enum PresetColor {

    /**
     * Constructor arguments run in this order: title string, three HSLColor values, background
     * colour, progress colour, two text colours, two additional colours, dark mode flag. This
     * differs from the field order, so new rows must follow the constructor signature.
     */
    PRESET_COLOR_1(R.string.title_settings_bg_color_1,new HSLColor(0,0,0), new HSLColor(0,0,0), new HSLColor(0,0,0),Color.parseColor("#23FFFD"),Color.parseColor("#23FFFD"),Color.parseColor("#141414"),Color.parseColor("#283130"),Color.parseColor("#BCBEC0"),Color.parseColor("#E6E7E8"),true),
    PRESET_COLOR_2(R.string.title_settings_bg_color_2,new HSLColor(-160,0,0), new HSLColor(0,0,0), new HSLColor(0,0,0),Color.parseColor("#05FE2A"),Color.parseColor("#05FE2A"),Color.parseColor("#141414"),Color.parseColor("#283130"),Color.parseColor("#BCBEC0"),Color.parseColor("#E6E7E8"),true),
    PRESET_COLOR_3(R.string.title_settings_bg_color_3, new HSLColor(-120,0,0), new HSLColor(0,0,0), new HSLColor(0,0,0),Color.parseColor("#D4FF1D"),Color.parseColor("#D4FF1D"),Color.parseColor("#141414"),Color.parseColor("#283130"),Color.parseColor("#BCBEC0"),Color.parseColor("#E6E7E8"),true),
    PRESET_COLOR_4(R.string.title_settings_bg_color_4, new HSLColor(-80,0,0), new HSLColor(0,0,0), new HSLColor(0,0,0),Color.parseColor("#FF8018"),Color.parseColor("#FF8018"),Color.parseColor("#141414"),Color.parseColor("#283130"),Color.parseColor("#BCBEC0"),Color.parseColor("#E6E7E8"),true),
    PRESET_COLOR_5(R.string.title_settings_bg_color_5, new HSLColor(-50,0,0), new HSLColor(0,0,0), new HSLColor(0,0,0),Color.parseColor("#FF1E16"),Color.parseColor("#FF1E16"),Color.parseColor("#141414"),Color.parseColor("#283130"),Color.parseColor("#BCBEC0"),Color.parseColor("#E6E7E8"),true),
    PRESET_COLOR_6(R.string.title_settings_bg_color_6, new HSLColor(20,0,0), new HSLColor(0,0,0), new HSLColor(0,0,0),Color.parseColor("#FF1D80"),Color.parseColor("#FF1D80"),Color.parseColor("#141414"),Color.parseColor("#283130"),Color.parseColor("#BCBEC0"),Color.parseColor("#E6E7E8"),true),
    PRESET_COLOR_7(R.string.title_settings_bg_color_7, new HSLColor(50,0,0), new HSLColor(0,0,0), new HSLColor(0,0,0),Color.parseColor("#D410FD"),Color.parseColor("#D410FD"),Color.parseColor("#141414"),Color.parseColor("#283130"),Color.parseColor("#BCBEC0"),Color.parseColor("#E6E7E8"),true),
    PRESET_COLOR_8(R.string.title_settings_bg_color_8, new HSLColor(80,0,0), new HSLColor(0,0,0), new HSLColor(0,0,0),Color.parseColor("#0000FD"),Color.parseColor("#0000FD"),Color.parseColor("#141414"),Color.parseColor("#283130"),Color.parseColor("#BCBEC0"),Color.parseColor("#E6E7E8"),true),
    PRESET_COLOR_9(R.string.title_settings_bg_color_9, new HSLColor(130,0,0), new HSLColor(0,0,0), new HSLColor(0,0,0), Color.parseColor("#FFFFFE"),Color.parseColor("#FFFFFE"),Color.parseColor("#141414"),Color.parseColor("#283130"),Color.parseColor("#BCBEC0"),Color.parseColor("#E6E7E8"),true);


    /**
     * Holds a colour int from Color.parseColor, not a resource id, and every preset gives it the
     * same value as colorId.
     */
    private final int bgColorId;
    private final int resourceId;
    /**
     * Exposed through both getProgressColorId and getColorId.
     */
    private final int colorId;
    /**
     * textColor, textColor2, both additional colours and darkMode carry the same values in all
     * nine presets.
     */
    private final int textColor;
    private final int textColor2;
    private final int additionalColor;
    private final int additionalColor2;
    private final boolean darkMode;
    /**
     * Only hslColor varies between presets, with hues 0, -160, -120, -80, -50, 20, 50, 80 and 130;
     * hslColor2 and hslColor3 are all zeros in every row.
     */
    private final HSLColor hslColor;
    private final HSLColor hslColor2;
    private final HSLColor hslColor3;

    PresetColor(int resourceId,HSLColor hslColor, HSLColor hslColor2,HSLColor hslColor3,int bgColorId, int colorId, int textColor, int textColor2, int additionalColor,int additionalColor2, boolean darkMode) {
        this.hslColor = hslColor;
        this.hslColor2 = hslColor2;
        this.hslColor3 = hslColor3;
        this.bgColorId = bgColorId;
        this.resourceId = resourceId;
        this.colorId = colorId;
        this.textColor = textColor;
        this.textColor2 = textColor2;
        this.additionalColor = additionalColor;
        this.additionalColor2 = additionalColor2;
        this.darkMode = darkMode;
    }


    /**
     * Case-sensitive match on the constant name, such as "PRESET_COLOR_4". Null or unknown names
     * give PRESET_COLOR_1.
     */
    public static PresetColor getPresetByName(String name){

        for (PresetColor presetColor : values()){
            if (presetColor.toString().equals(name)){
                return presetColor;
            }
        }


        return PRESET_COLOR_1;
    }

    /**
     * Treats id as the declaration index, so 0 gives PRESET_COLOR_1 and 8 gives PRESET_COLOR_9. A
     * negative id, or one of 9 or more, falls back to PRESET_COLOR_1, and reordering the constants
     * changes which theme a stored id restores.
     */
    public static PresetColor getPresetColorById(int id){

        for (PresetColor color : values()){
            if (color.ordinal() == id){
                return color;
            }
        }

        return PRESET_COLOR_1;
    }

    public int getResourceId() {
        return resourceId;
    }

    public int getProgressColorId() {
        return colorId;
    }

    /**
     * Returns the same field as getBgColorId.
     */
    public int getBgColor() {
        return bgColorId;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextColor2() {
        return textColor2;
    }

    public int getAdditionalColor() {
        return additionalColor;
    }

    public int getColorId() {
        return colorId;
    }

    public int getBgColorId() {
        return bgColorId;
    }

    public int getAdditionalColor2() {
        return additionalColor2;
    }

    public HSLColor getHslColor() {
        return hslColor;
    }

    public HSLColor getHslColor2() {
        return hslColor2;
    }

    public HSLColor getHslColor3() {
        return hslColor3;
    }

    public boolean isDarkMode() {
        return darkMode;
    }
}
