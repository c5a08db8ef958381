package watch.richface.androidwear.visor.settings;

/**
 * One row of a settings list: an icon and a title. The subclass decides what the row shows as its
 * summary and what a tap does (SettingsItemUtil).
 */
public class SettingsItem {
    public final int iconId;
    public final String title;
    /**
     * Preference the row shows or writes; null for rows without one.
     */
    public String prefKey;

    public SettingsItem(int iconId, String title) {
        this.iconId = iconId;
        this.title = title;
    }
}
