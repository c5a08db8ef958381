package watch.richface.androidwear.visor.settings;

/**
 * An on/off row. The key needs a Boolean default in WatchConstants; a tap flips the stored value.
 */
public class BoolPrefSettingsItem extends SettingsItem {

    public BoolPrefSettingsItem(int iconId, String title, String prefKey) {
        super(iconId, title);
        this.prefKey = prefKey;
    }
}
