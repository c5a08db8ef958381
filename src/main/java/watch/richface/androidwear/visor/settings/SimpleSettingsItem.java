package watch.richface.androidwear.visor.settings;

/**
 * A row with only an icon and a title; a tap does nothing.
 */
public class SimpleSettingsItem extends SettingsItem {

    public SimpleSettingsItem(int iconId, String title) {
        super(iconId, title);
    }
}
