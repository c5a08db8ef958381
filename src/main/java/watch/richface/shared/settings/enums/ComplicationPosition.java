package watch.richface.shared.settings.enums;

import watch.richface.shared.settings.constants.ComplicationConstants;

/**
 * The four complication slots. Order is data: the ordinal is the complication id (TOP = 0,
 * RIGHT = 1, BOTTOM = 2, LEFT = 3) and equals the digit of the slot's preference key, so do not
 * reorder or insert constants.
 */
public enum ComplicationPosition {
    TOP(ComplicationConstants.KEY_TOP_COMPLICATION),
    RIGHT(ComplicationConstants.KEY_RIGHT_COMPLICATION),
    BOTTOM(ComplicationConstants.KEY_BOTTOM_COMPLICATION),
    LEFT(ComplicationConstants.KEY_LEFT_COMPLICATION);

    private final String keyValue;

    ComplicationPosition(String keyValue) {
        this.keyValue = keyValue;
    }

    /**
     * The preference key of this slot, "0" to "3". It is also the suffix of the slot's
     * "placeHolder_" position name.
     */
    public String getKeyValue() {
        return keyValue;
    }
}
