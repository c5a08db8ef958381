/*
 * Contract for watch-face components: a draw call per frame with the mode flag, plus lifecycle,
 * color, ambient and complication callbacks.
 */
package watch.richface.androidwear.visor.ui.component.base;

import android.graphics.Canvas;
import android.support.wearable.complications.ComplicationData;

import watch.richface.androidwear.visor.model.Position;

public interface Component {

    void draw(Canvas canvas, boolean isInAmbientMode, Object... params);

    void onUpdate();

    void onColorChange(boolean isInAmbientMode);

    void onAmbientModeChange(boolean isAmbientMode);

    void onDestroy();

    void onComplicationUpdate(int complicationId, ComplicationData complicationData);

    /**
     * BaseComponent leaves this unimplemented, so each concrete subclass must provide it.
     */
    void initComponent(Position position);
}
