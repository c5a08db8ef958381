/*
 * Looks up which shortcut type its position holds, on init and again on every onUpdate, and caches
 * that type's title in upper case. The base class reads the title and the fixed geometry on each
 * frame. positionType selects both the setting that is read and the angle of the title.
 */
package watch.richface.androidwear.visor.ui.component;

import android.content.Context;

import java.util.Locale;

import watch.richface.androidwear.visor.model.Position;
import watch.richface.shared.settings.constants.BezelShortcutConstants;
import watch.richface.shared.settings.enums.BezelShortcutType;

/**
 * A shortcut on the lower bezel, its title hanging from the circle so that it reads left to right.
 */
public class BezelBottomShortcutsComponent extends BaseRoundShortcutsComponent {

    private String title;
    private final String positionType;
    private BezelShortcutType bezelShortcutType;

    public BezelBottomShortcutsComponent(Context context, String positionType) {
        super(context);
        this.positionType = positionType;
    }

    @Override
    public void initComponent(Position position) {
        // The base class creates the text paint first; only then is the shortcut read.
        super.initComponent(position);
        updateShortcut();
    }

    private void updateShortcut() {
        bezelShortcutType = BezelShortcutConstants.getInstance().getBezelShortcutType(context, positionType);
        // Locale.ROOT makes the upper-casing independent of the device language.
        title = context.getString(bezelShortcutType.getResourceId()).toUpperCase(Locale.ROOT);
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        // Reads the setting again, so a changed shortcut shows after the next update.
        updateShortcut();
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getRadius() {
        // 690 thirds is 230 design pixels; with text size 16, the baseline lies at 214 before
        // scaling.
        return 690;
    }

    @Override
    public int getDegree() {
        // "bottom_left_shortcut" sits at 7:30 (-135), any other position type at 4:30 (-45).
        return "bottom_left_shortcut".equals(positionType) ? -135 : -45;
    }

    @Override
    public boolean isTextDirectionFlipped() {
        return true;
    }

    @Override
    public int getTextSize() {
        return 16;
    }

    public BezelShortcutType getBezelShortcutType() {
        return bezelShortcutType;
    }
}
