package watch.richface.androidwear.visor.settings;

/**
 * A row that runs the action named by its key (e.g. RESET_WATER) when tapped; nothing is stored
 * under the key.
 */
public class ActionPrefSettingsItem extends SettingsItem {

    public ActionPrefSettingsItem(int iconId, String title, String prefKey) {
        super(iconId, title);
        this.prefKey = prefKey;
    }
}
