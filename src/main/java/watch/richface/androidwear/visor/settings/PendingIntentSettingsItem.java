package watch.richface.androidwear.visor.settings;

import android.app.PendingIntent;

/**
 * A row that opens another screen: a tap sends {@link #intent}. The key, when set, picks the
 * summary (the current value of what that screen changes).
 */
public class PendingIntentSettingsItem extends SettingsItem {
    public final PendingIntent intent;

    public PendingIntentSettingsItem(int iconId, String title, PendingIntent intent, String prefKey) {
        super(iconId, title);
        this.intent = intent;
        this.prefKey = prefKey;
    }
}
