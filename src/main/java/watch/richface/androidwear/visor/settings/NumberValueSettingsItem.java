package watch.richface.androidwear.visor.settings;

/**
 * A row whose summary shows the stored number of its key (an Integer default in WatchConstants).
 */
public class NumberValueSettingsItem extends SettingsItem {

    public NumberValueSettingsItem(int iconId, String title, String prefKey) {
        super(iconId, title);
        this.prefKey = prefKey;
    }
}
