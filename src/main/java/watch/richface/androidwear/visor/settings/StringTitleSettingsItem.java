package watch.richface.androidwear.visor.settings;

/**
 * One choice of a list: a tap stores {@link #value} under the key.
 */
public class StringTitleSettingsItem extends SettingsItem {
    public final String value;

    public StringTitleSettingsItem(int iconId, String title, String value, String prefKey) {
        super(iconId, title);
        this.value = value;
        this.prefKey = prefKey;
    }
}
