/*
 * Stand-in for ComplicationData of the Wearable Support Library (com.google.android.support:wearable,
 * not served). Own code written from the project's callers, not recalled from the maker's: the data a
 * complication provider gives for one slot of a watch face (type, texts, images, ranged value, the
 * tap action and the time it is valid until), made by the host side with the Builder.
 */
package android.support.wearable.complications;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;

/**
 * Data of one complication.
 */
public class ComplicationData {
    public static final int TYPE_EMPTY = 2;
    public static final int TYPE_SHORT_TEXT = 3;
    public static final int TYPE_LONG_TEXT = 4;
    public static final int TYPE_RANGED_VALUE = 5;
    public static final int TYPE_ICON = 6;
    public static final int TYPE_SMALL_IMAGE = 7;
    public static final int TYPE_LARGE_IMAGE = 8;
    public static final int TYPE_NO_PERMISSION = 9;
    public static final int TYPE_NO_DATA = 10;

    /** A small image that is a photo (cropped to fill), not an icon-like picture. */
    public static final int IMAGE_STYLE_PHOTO = 1;

    private final int type;
    private ComplicationText shortText;
    private ComplicationText shortTitle;
    private ComplicationText longText;
    private ComplicationText longTitle;
    private Icon icon;
    private Icon smallImage;
    private Icon largeImage;
    private int imageStyle;
    private float value;
    private float minValue;
    private float maxValue;
    private PendingIntent tapAction;
    private long endTime = Long.MAX_VALUE;

    private ComplicationData(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * @return whether the data is still valid at the time (not past its end time)
     */
    public boolean isActive(long currentTime) {
        return currentTime <= endTime;
    }

    public ComplicationText getShortText() {
        return shortText;
    }

    public ComplicationText getShortTitle() {
        return shortTitle;
    }

    public ComplicationText getLongText() {
        return longText;
    }

    public ComplicationText getLongTitle() {
        return longTitle;
    }

    public Icon getIcon() {
        return icon;
    }

    public Icon getSmallImage() {
        return smallImage;
    }

    public Icon getLargeImage() {
        return largeImage;
    }

    public int getImageStyle() {
        return imageStyle;
    }

    public float getValue() {
        return value;
    }

    public float getMinValue() {
        return minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    /**
     * @return what a tap on the complication starts, or null
     */
    public PendingIntent getTapAction() {
        return tapAction;
    }

    /**
     * Makes ComplicationData (the provider's side).
     */
    public static final class Builder {
        private final ComplicationData data;

        public Builder(int type) {
            data = new ComplicationData(type);
        }

        public Builder setShortText(ComplicationText shortText) {
            data.shortText = shortText;
            return this;
        }

        public Builder setShortTitle(ComplicationText shortTitle) {
            data.shortTitle = shortTitle;
            return this;
        }

        public Builder setLongText(ComplicationText longText) {
            data.longText = longText;
            return this;
        }

        public Builder setLongTitle(ComplicationText longTitle) {
            data.longTitle = longTitle;
            return this;
        }

        public Builder setIcon(Icon icon) {
            data.icon = icon;
            return this;
        }

        public Builder setSmallImage(Icon smallImage) {
            data.smallImage = smallImage;
            return this;
        }

        public Builder setImageStyle(int imageStyle) {
            data.imageStyle = imageStyle;
            return this;
        }

        public Builder setValue(float value) {
            data.value = value;
            return this;
        }

        public Builder setMinValue(float minValue) {
            data.minValue = minValue;
            return this;
        }

        public Builder setMaxValue(float maxValue) {
            data.maxValue = maxValue;
            return this;
        }

        public Builder setTapAction(PendingIntent tapAction) {
            data.tapAction = tapAction;
            return this;
        }

        public Builder setEndTime(long endTime) {
            data.endTime = endTime;
            return this;
        }

        public ComplicationData build() {
            return data;
        }
    }
}
