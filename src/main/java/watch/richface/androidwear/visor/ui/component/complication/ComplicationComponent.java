/*
 * Holds one complication slot and hands drawing and lifecycle events to an inner component built
 * for the type configured for that slot. initComponent looks up the slot position by key and
 * triggers the first build. Later updates rebuild the inner component only when the configured
 * type name changes, and otherwise pass the data on. Updates for other slot ids are ignored.
 */
package watch.richface.androidwear.visor.ui.component.complication;

import android.content.Context;
import android.graphics.Canvas;
import android.support.wearable.complications.ComplicationData;
import android.text.TextUtils;
import android.util.Log;

import watch.richface.androidwear.visor.model.Position;
import watch.richface.androidwear.visor.ui.component.base.BaseComponent;
import watch.richface.androidwear.visor.ui.component.base.Component;
import watch.richface.androidwear.visor.util.ComplicationUtil;
import watch.richface.androidwear.visor.util.PositionUtil;
import watch.richface.shared.settings.constants.ComplicationConstants;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.ComplicationType;

public class ComplicationComponent extends BaseComponent {

    private static final String TAG = "ComplicationComponent";
    /**
     * Null until the first matching update and after onDestroy. Every delegating method checks for
     * null, so in those states drawing and events do nothing.
     */
    private Component selectedComponent;
    /**
     * The type name the current inner component was built for. A new name read from configuration
     * triggers a rebuild.
     */
    private String complicationTypeEnumName;
    private Position slotPosition;
    private ComplicationPosition complicationPositionType;

    public ComplicationComponent(Context context, ComplicationPosition complicationPosition) {
        super(context);
        this.complicationPositionType = complicationPosition;
    }

    @Override
    public void initComponent(Position position) {
        // The slot position comes from a lookup keyed by "placeHolder_" plus the slot's key, not
        // from the position argument.
        slotPosition = PositionUtil.getInstance().getPosition("placeHolder_" + complicationPositionType.getKeyValue());

        // Passes the slot's own id with null data, which builds the inner component for the
        // configured type and forwards the null data to it.
        onComplicationUpdate(complicationPositionType.ordinal(), null);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        if (selectedComponent != null) {
            selectedComponent.draw(canvas, true, params);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        if (selectedComponent != null) {
            selectedComponent.draw(canvas, false, params);
        }
    }

    @Override
    public void onComplicationUpdate(int complicationId, ComplicationData complicationData) {
        super.onComplicationUpdate(complicationId, complicationData);
        // Stops here when the id is another slot's, so neither rebuilding nor forwarding happens.
        if (createComponent(complicationId))
            return;

        if (selectedComponent != null) {
            selectedComponent.onComplicationUpdate(complicationId, complicationData);
        }
    }

    // Returns true when the id belongs to another complication slot.
    private boolean createComponent(int complicationId) {
        // Slot ids are matched against this slot's enum ordinal.
        if (complicationPositionType.ordinal() != complicationId) {
            return true;
        }

        String complicationTypeName = ComplicationConstants.getInstance().getComplicationTypeName(context, complicationPositionType.getKeyValue());

        // Rebuilds when there is no component yet, when no name is stored, or when the configured
        // name differs. An unchanged name keeps the existing component and its state.
        if (selectedComponent == null || TextUtils.isEmpty(complicationTypeEnumName) || !complicationTypeEnumName.equals(complicationTypeName)) {
            //init new component
            ComplicationType complicationType = ComplicationType.getComplicationByName(complicationTypeName);
            // The new component is placed at the slot position found in initComponent, so
            // initComponent must run before this.
            selectedComponent = ComplicationUtil.createComplicationComponent(context, complicationType, slotPosition, complicationPositionType);
            complicationTypeEnumName = complicationTypeName;
            Log.d(TAG, "onComplicationUpdate: create new component: " + complicationTypeName + " selectedComponent:" + selectedComponent);
        }

        return false;
    }

    public void updateComponent(int complicationId) {
        // Rebuilds on a configuration change without forwarding any complication data. A
        // mismatched id is ignored.
        createComponent(complicationId);
    }

    public Position getPosition() {
        return slotPosition;
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        if (selectedComponent != null)
            selectedComponent.onAmbientModeChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean isInAmbientMode) {
        super.onColorChange(isInAmbientMode);
        if (selectedComponent != null)
            selectedComponent.onColorChange(isInAmbientMode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (selectedComponent != null) {
            selectedComponent.onDestroy();
            // Cleared after destroying so later draws and events skip it, and the next matching
            // update builds a fresh one.
            selectedComponent = null;
        }
    }

    public String getComplicationTypeEnumName() {
        return complicationTypeEnumName;
    }

    public ComplicationPosition getComplicationPosition() {
        return complicationPositionType;
    }

    public Component getSelectedComponent() {
        return selectedComponent;
    }
}
