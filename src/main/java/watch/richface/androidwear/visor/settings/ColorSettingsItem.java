package watch.richface.androidwear.visor.settings;

/**
 * A colour swatch row: the icon is tinted and circled with {@link #colorCode}; a tap stores the
 * colour under the key unless the screen handles the tap itself.
 */
public class ColorSettingsItem extends SettingsItem {
    public final int colorCode;
    /**
     * String resource naming the colour.
     */
    public final int resourceId;
    /**
     * Position of the colour in its enum (PresetColor), 0 for free colours.
     */
    public final int enumOrderId;

    public ColorSettingsItem(int iconId, String title, String prefKey, int colorCode, int resourceId,
                             int enumOrderId) {
        super(iconId, title);
        this.prefKey = prefKey;
        this.colorCode = colorCode;
        this.resourceId = resourceId;
        this.enumOrderId = enumOrderId;
    }
}
