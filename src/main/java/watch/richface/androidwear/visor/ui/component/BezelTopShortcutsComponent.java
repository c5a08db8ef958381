/*
 * Supplies a round bezel shortcut for the top-left or top-right of the dial. It looks up the
 * shortcut type configured for its position string and uses that type's label, in upper case, as
 * the title that the base round-shortcut component draws. The label is read in initComponent and
 * read again on every onUpdate, so a changed setting appears after the next update; before
 * initComponent, getTitle and getBezelShortcutType return null.
 */
package watch.richface.androidwear.visor.ui.component;

import android.content.Context;

import java.util.Locale;

import watch.richface.androidwear.visor.model.Position;
import watch.richface.shared.settings.constants.BezelShortcutConstants;
import watch.richface.shared.settings.enums.BezelShortcutType;

public class BezelTopShortcutsComponent extends BaseRoundShortcutsComponent {

    private String title;
    private String positionType;
    private BezelShortcutType bezelShortcutType;

    public BezelTopShortcutsComponent(Context context, String positionType) {
        super(context);
        this.positionType = positionType;
    }

    @Override
    public void initComponent(Position position) {
        super.initComponent(position);
        updateShortcut(context, positionType);
    }

    private void updateShortcut(Context context, String positionType) {
        bezelShortcutType = BezelShortcutConstants.getInstance().getBezelShortcutType(context, positionType);
        // Locale.ROOT makes the upper-casing the same whatever the device language is set to.
        title = context.getString(bezelShortcutType.getResourceId()).toUpperCase(Locale.ROOT);
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        updateShortcut(context, positionType);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getRadius() {
        return 690;
    }

    @Override
    public int getDegree() {
        // Only "top_right_shortcut" gets 45 degrees; "top_left_shortcut" and any other string fall
        // through to 135.
        switch (positionType) {
            case "top_right_shortcut":
                return 45;
            case "top_left_shortcut":
            default:
                return 135;
        }
    }

    @Override
    public boolean isTextDirectionFlipped() {
        return false;
    }

    @Override
    public int getTextSize() {
        return 16;
    }

    public BezelShortcutType getBezelShortcutType() {
        return bezelShortcutType;
    }
}
