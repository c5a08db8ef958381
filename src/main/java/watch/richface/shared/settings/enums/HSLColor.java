/*
 * Immutable holder for three integer colour adjustments used by PresetColor; the constructor
 * stores them unchecked, so negative hues such as -160 are kept as given.
 */
package watch.richface.shared.settings.enums;

public class HSLColor {


    private int hueValue;
    private int satValue;
    private int brightnessValue;

    public HSLColor(int hueValue, int satValue, int brightnessValue) {
        this.hueValue = hueValue;
        this.satValue = satValue;
        this.brightnessValue = brightnessValue;
    }

    public int getHueValue() {
        return hueValue;
    }

    public int getSatValue() {
        return satValue;
    }

    public int getBrightnessValue() {
        return brightnessValue;
    }
}
