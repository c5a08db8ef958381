package watch.richface.androidwear.visor.settings;

/**
 * A row whose summary shows the stored value of its key in words.
 */
public class StringValueSettingsItem extends SettingsItem {

    public StringValueSettingsItem(int iconId, String title, String prefKey) {
        super(iconId, title);
        this.prefKey = prefKey;
    }
}
