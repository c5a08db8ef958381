package watch.richface.androidwear.visor.settings;

/**
 * One enum constant as a choice: a tap stores the constant's name under the key.
 */
public class EnumSettingsItem extends SettingsItem {
    public final Enum<?> anEnum;

    public EnumSettingsItem(int iconId, String title, Enum<?> anEnum, String prefKey) {
        super(iconId, title);
        this.anEnum = anEnum;
        this.prefKey = prefKey;
    }
}
