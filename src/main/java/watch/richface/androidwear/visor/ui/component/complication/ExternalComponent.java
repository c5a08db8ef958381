/*
 * Draws one watch-face complication, taking the current ComplicationData for this component's
 * position and choosing a layout from its type and from which texts and images it carries.
 * onComplicationUpdate runs when new data arrives: it loads the image into componentImage and
 * sizes complicationImageDimension and complicationBgDimension. The draw methods then reuse those
 * shared fields on every frame, so the image and its bounds stay fixed until the next update.
 * initComponent must run first because it creates the paints, the background bitmaps and the
 * grayscale filter that both paths depend on. Layout modes come from getTextType and getRangeType,
 * and the text helpers place text according to whether the slot is on the left or the right.
 */
package watch.richface.androidwear.visor.ui.component.complication;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.graphics.drawable.VectorDrawable;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationText;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import watch.richface.androidwear.visor.model.Position;
import watch.richface.androidwear.visor.model.WatchModel;
import watch.richface.androidwear.visor.ui.component.base.BaseComponent;
import watch.richface.androidwear.visor.util.ColorData;
import watch.richface.androidwear.visor.util.ColorUtil;
import watch.richface.androidwear.visor.util.ComplicationBgRender;
import watch.richface.androidwear.visor.util.ComplicationDataUtil;
import watch.richface.androidwear.visor.util.CustomDynamicLayout;
import watch.richface.shared.bitmap.BitmapUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

public class ExternalComponent extends BaseComponent {
    private static final String TAG = "ExternalComponent";
    /**
     * Fractions passed to getPaddingFromBitmap together with a background bitmap; the larger the
     * fraction, the more an image is inset within the background.
     */
    private static final float PADDING_IMAGE = 0.01f;
    private static final float PADDING_ICON = 0.05f;
    private static final float PADDING_ICON_SMALL = 0.2f;
    /**
     * Stroke paint for the ranged-value arc, recolored to the text color in onColorChange.
     */
    private final Paint circlePaint = new Paint();
    private final TextPaint textPaint = new TextPaint();
    /**
     * Bounds of the complication background, set in onComplicationUpdate; used as the arc's oval
     * and to centre images on the position.
     */
    private final RectF complicationBgDimension = new RectF();
    /**
     * Square, padded bounds for componentImage, shared by every image path and overwritten on each
     * update.
     */
    private final Rect complicationImageDimension = new Rect();
    /**
     * Scratch rect reused by getTextHeight to avoid allocating while drawing.
     */
    private final Rect longTextHeightDimension = new Rect();
    /**
     * Reused buffer holding the text currently being laid out; setTextOnLayout compares it with
     * oldValue to decide whether to rebuild the layout.
     */
    private final StringBuilder sbValue = new StringBuilder();
    /**
     * Type of the data last drawn or updated; onComplicationUpdate recomputes the background
     * bounds only when the type differs from it.
     */
    private int complicationTypeId;
    private Position componentPosition;
    private Drawable componentImage;
    private boolean photoImageStyle;
    /**
     * Layout for the long text beside an icon in a top or bottom slot; created lazily by
     * setTextOnLayout.
     */
    private DynamicLayout dynamicLayoutLongText;
    /**
     * Text the current layout was built from, and whether that layout is still valid for it.
     */
    private String oldValue;
    private boolean hasRecalculated;
    /**
     * Cleared on every long-text update so the two-line size check runs once for the new data.
     */
    private boolean hasTextSizeCalculated;
    private Bitmap circleComplicationBackground;
    private Bitmap pillComplicationBackground;
    private Paint complicationBgPaint;
    /**
     * Grayscale filter (saturation 0) applied to small images in ambient mode.
     */
    private ColorMatrixColorFilter filter;
    /**
     * Paint for the rectangle background frame, tinted with the text color in onColorChange.
     */
    private Paint bottomFramePaint;
    /**
     * Layout modes returned by getTextType (text kinds) and getRangeType (range kinds) and used by
     * the draw switches.
     */
    private static final int SHOW_TEXT_TITLE = 1;
    private static final int SHOW_TEXT_ICON = 2;
    private static final int SHOW_RANGE_VALUE = 3;
    private static final int SHOW_RANGE_TITLE_VALUE = 4;
    private static final int SHOW_RANGE_VALUE_ICON = 5;
    private static final int SHOW_TEXT = 0;

    public ExternalComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    public void initComponent(Position position) {
        Typeface primaryTypeface = WatchModel.get().getPrimaryTypeface();
        componentPosition = position;
        textPaint.setTypeface(primaryTypeface);
        // Default size for all text; setTextSizeBasedOnWidth may later lower it for two-line long
        // text.
        textPaint.setTextSize(getScaledSize(32));
        textPaint.setAntiAlias(true);

        bottomFramePaint = new Paint();
        bottomFramePaint.setAntiAlias(true);
        bottomFramePaint.setDither(true);
        bottomFramePaint.setFilterBitmap(true);

        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStrokeWidth(getScaledSize(5f));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setAntiAlias(true);


        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setDither(true);
        complicationBgPaint.setFilterBitmap(true);
        // These bitmaps provide the sizes used to place the arc, the pill layout and the image
        // bounds.
        circleComplicationBackground = ComplicationBgRender.get().getCircleComplicationImage(true);
        pillComplicationBackground = ComplicationBgRender.get().getPillComplicationImage(true);

        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);

        filter = new ColorMatrixColorFilter(matrix);
        // Must stay last: onColorChange tints bottomFramePaint, which is created above.
        onColorChange(false);

    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        drawExternalData(canvas, false);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        drawExternalData(canvas, true);
    }

    @Override
    public void onAmbientModeChange(boolean isAmbientModeEnable) {
        super.onAmbientModeChange(isAmbientModeEnable);
        // Switches antialiasing on these paints for the new mode, then reapplies the matching
        // colors.
        switchAntialias(isAmbientModeEnable, textPaint, complicationBgPaint, circlePaint);
        onColorChange(isAmbientModeEnable);
    }

    @Override
    public void onColorChange(boolean isAmbientModeEnable) {
        super.onColorChange(isAmbientModeEnable);
        // The flag selects the ambient or interactive palette; text, arc and frame all share its
        // text color.
        ColorData colorData = getColorData(isAmbientModeEnable);
        textPaint.setColor(colorData.textColor);
        circlePaint.setColor(colorData.textColor);
        bottomFramePaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorData.textColor));
    }

    private void drawExternalData(Canvas canvas, boolean interactiveMode) {
        // The data is looked up by the ordinal of this component's position, the same id
        // onComplicationUpdate accepts.
        ComplicationData complicationData = ComplicationDataUtil.get().getComplicationData(complicationPosition.ordinal());
        long nowInMilliseconds = System.currentTimeMillis();

        // Missing or inactive data draws nothing this frame.
        if (complicationData == null || !complicationData.isActive(nowInMilliseconds)) {
            return;
        }

        // Recording the type here means a later update with data of the same type keeps the
        // existing complicationBgDimension.
        complicationTypeId = complicationData.getType();

        switch (complicationData.getType()) {
            case ComplicationData.TYPE_SHORT_TEXT:
            // A no-permission complication is drawn with the short-text layout.
            case ComplicationData.TYPE_NO_PERMISSION:
                drawShortTextComplication(canvas, complicationData, interactiveMode);
                break;
            case ComplicationData.TYPE_LONG_TEXT:
                drawLongTextComplication(canvas, complicationData, interactiveMode);
                break;
            case ComplicationData.TYPE_RANGED_VALUE:
                drawRangeComplication(canvas, complicationData, interactiveMode);
                break;
            case ComplicationData.TYPE_ICON:
                setColorOnDrawable(interactiveMode);
                drawImageToTop(canvas, componentPosition, complicationBgDimension, complicationImageDimension);
                break;
            case ComplicationData.TYPE_SMALL_IMAGE:
                if (componentImage != null) {
                    makeImageBlackOrWhiteOrReset(interactiveMode);
                    canvas.save();

                    // Shifts the image so its centre lands at the scaled position offset from the
                    // watch centre, and 12 px higher; for example, with a scaled x of 40, centre x
                    // 227 and image centre x 50, the shift is 40 + 177 = 217, so the image centre
                    // sits at 267.
                    canvas.translate(getScaledSize(componentPosition.getX()) + (WatchModel.get().getCenterX() - complicationImageDimension.centerX()),
                            getScaledSize(componentPosition.getY()) + (WatchModel.get().getCenterY() - complicationImageDimension.centerY()) - 12f);
                    componentImage.draw(canvas);
                    canvas.restore();
                }
                break;
            case ComplicationData.TYPE_NO_DATA:
            // These types, and any type with no case, draw nothing.
            case ComplicationData.TYPE_LARGE_IMAGE:
                break;
        }
    }
    /**
     * Picks the first image present, in the order icon, small image, large image, or returns null;
     * no bounds are set on the result.
     */
    private Drawable getImage(ComplicationData complicationData){
        if (complicationData.getIcon() != null) {
            return complicationData.getIcon().loadDrawable(context);
        } else if (complicationData.getSmallImage() != null) {
            return complicationData.getSmallImage().loadDrawable(context);
        } else if (complicationData.getLargeImage() != null) {
            return complicationData.getLargeImage().loadDrawable(context);
        }
        return null;
    }
    private void setColorOnDrawable(boolean interactiveMode) {
        // The argument is the ambient flag, so ambient mode tints the image with the ambient text
        // color and interactive mode with the interactive one.
        ColorData colorData = getColorData(!interactiveMode);
        if (componentImage != null) {
            if (!interactiveMode) {
                componentImage.setColorFilter(ColorUtil.getSimpleColorFilter(colorData.textColor));
            } else {
                componentImage.setColorFilter(ColorUtil.getSimpleColorFilter(colorData.textColor));
            }
        }
    }

    /**
     * The caller has already checked componentImage for null; ambient mode shows the image in
     * grayscale, and interactive mode restores its own colors.
     */
    private void makeImageBlackOrWhiteOrReset(boolean interactiveMode) {
        if (!interactiveMode) {
            componentImage.setColorFilter(filter);
        } else {
            componentImage.clearColorFilter();
        }
    }

    private void drawRangeComplication(Canvas canvas, ComplicationData complicationData, boolean interactive) {
        long nowInMilliseconds = System.currentTimeMillis();

        ComplicationText shortText = complicationData.getShortText();
        ComplicationText shortTitle = complicationData.getShortTitle();

        float value = complicationData.getValue();
        float min = complicationData.getMinValue();
        float max = complicationData.getMaxValue();
        sbValue.setLength(0);
        sbValue.append(value);

        // A missing text becomes a single space, which TextUtils.isEmpty treats as non-empty, so
        // without an icon getRangeType returns SHOW_RANGE_TITLE_VALUE; both text modes draw the
        // same thing.
        String shortTextStr = shortText != null ? shortText.getText(context, nowInMilliseconds).toString() : " ";
        String shortTitleStr = shortTitle != null ? shortTitle.getText(context, nowInMilliseconds).toString() : " ";

        switch (getRangeType(complicationData, shortTextStr)) {
            case SHOW_RANGE_VALUE:
            case SHOW_RANGE_TITLE_VALUE:
                drawArc(canvas, value, min, max);
                showCenteredText(canvas, shortTextStr, componentPosition, textPaint);
                showCenteredTextOnBottom(canvas, shortTitleStr, componentPosition, textPaint);
                break;
            // With an icon, the icon goes above the arc's centre and the short text below; the
            // title is not drawn.
            case SHOW_RANGE_VALUE_ICON:
                setColorOnDrawable(interactive);
                drawArc(canvas, value, min, max);
                drawImageToTop(canvas, componentPosition, complicationBgDimension, complicationImageDimension);
                showCenteredTextOnBottom(canvas, shortTextStr, componentPosition, textPaint);
                break;
        }
    }

    private void drawLongTextComplication(Canvas canvas, ComplicationData complicationData, boolean interactiveMode) {
        long nowInMilliseconds = System.currentTimeMillis();
        ComplicationText longText = complicationData.getLongText();

        ComplicationText longTitle = complicationData.getLongTitle();
        // getText is called without a null check, so long-text data is expected to carry a long
        // text.
        CharSequence longTextStr = longText.getText(context, nowInMilliseconds);
        int textType = getTextType(longTextStr, complicationData, longTitle);
        sbValue.setLength(0);
        sbValue.append(longTextStr.toString());
        switch (textType) {
            case SHOW_TEXT:
                showCenteredText(canvas, longTextStr.toString(), componentPosition, textPaint);
                break;
            case SHOW_TEXT_TITLE:
                showCenteredTextOnTop(canvas, longTextStr.toString(), componentPosition, textPaint);
                sbValue.setLength(0);
                sbValue.append(longTitle.getText(context, nowInMilliseconds).toString());
                showCenteredTextOnBottom(canvas, sbValue.toString(), componentPosition, textPaint);
                break;
            // Unlike the short-text path, nothing is loaded here: if onComplicationUpdate left no
            // image, nothing is drawn for this mode.
            case SHOW_TEXT_ICON:
                if (componentImage != null) {
                    if (isTopOrBottomPosition()) {
                        // Left edge of the pill, centred on the watch; for example, a centre x of
                        // 227 and a pill width of 300 give 227 - 150 = 77.
                        float startPoint = WatchModel.get().getCenterX() - (pillComplicationBackground.getWidth() / 2);
                        canvas.save();
                        // The icon is drawn at the pill's left edge, raised 28 units and centred
                        // vertically on the image bounds.
                        canvas.translate(startPoint, getScaledSize(componentPosition.getY() - 28) + WatchModel.get().getCenterY() - complicationImageDimension.centerY());
                        componentImage.draw(canvas);
                        canvas.restore();
                        // The text wraps in the pill width minus the icon width and a scaled 18
                        // gap, and the layout is rebuilt only when the text changes.
                        setTextOnLayout(
                                (int) (pillComplicationBackground.getWidth() - (complicationImageDimension.width() + getScaledSize(18))),
                                Layout.Alignment.ALIGN_NORMAL);
                        setTextSizeBasedOnWidth(dynamicLayoutLongText.getWidth());
                        float textHeight = dynamicLayoutLongText.getHeight();
                        canvas.save();
                        canvas.translate(startPoint + complicationImageDimension.width(),
                                (float) ((getScaledSize(componentPosition.getY()) + WatchModel.get().getCenterY() - textHeight) + (textHeight * 0.7)));
                        dynamicLayoutLongText.draw(canvas);
                        canvas.restore();
                        // Returns early so the top/bottom pill layout does not also draw the
                        // icon-above-text layout below.
                        return;
                    }
                    setColorOnDrawable(interactiveMode);
                    drawImageToTop(canvas, componentPosition, complicationBgDimension, complicationImageDimension);
                    showCenteredTextOnBottom(canvas, sbValue.toString(), componentPosition, textPaint);
                }
                break;
        }
    }

    private void drawShortTextComplication(Canvas canvas, ComplicationData complicationData, boolean interactiveMode) {
        long nowInMilliseconds = System.currentTimeMillis();
        ComplicationText shortText = complicationData.getShortText();

        ComplicationText shortTitle = complicationData.getShortTitle();
        CharSequence shortTextStr = shortText.getText(context, nowInMilliseconds);
        int textType = getTextType(shortTextStr, complicationData, shortTitle);
        sbValue.setLength(0);
        sbValue.append(shortTextStr.toString());

        switch (textType) {
            case SHOW_TEXT:
                showCenteredText(canvas, shortTextStr.toString(), componentPosition, textPaint);
                break;
            case SHOW_TEXT_TITLE:
                showCenteredTextOnTop(canvas, shortTextStr.toString(), componentPosition, textPaint);
                sbValue.setLength(0);
                sbValue.append(shortTitle.getText(context, nowInMilliseconds).toString());
                showCenteredTextOnBottom(canvas, sbValue.toString(), componentPosition, textPaint);
                break;
            case SHOW_TEXT_ICON:
                // Falls back to loading an image from the data when the update left none, for
                // example an icon reached through getSmallImage.
                if (componentImage == null) {
                    componentImage = getImage(complicationData);
                }
                if (componentImage != null) {
                    setColorOnDrawable(interactiveMode);
                    drawImageToTop(canvas, componentPosition, complicationBgDimension, complicationImageDimension);
                    showCenteredTextOnBottom(canvas, sbValue.toString(), componentPosition, textPaint);
                }
                break;
        }
    }

    /**
     * An icon or small image with non-empty text wins; otherwise a non-empty title gives the
     * two-line mode, and anything else, including empty text with an icon, is plain centred text.
     */
    private int getTextType(CharSequence text, ComplicationData complicationData, ComplicationText title) {
        if (!TextUtils.isEmpty(text) && (complicationData.getIcon() != null || complicationData.getSmallImage() != null)) {
            return SHOW_TEXT_ICON;
        }
        if (!TextUtils.isEmpty(text) && title != null && !TextUtils.isEmpty(title.toString())) {
            return SHOW_TEXT_TITLE;
        }
        return SHOW_TEXT;
    }

    /**
     * An icon takes priority over text, whatever the short text holds.
     */
    private int getRangeType(ComplicationData complicationData, String shortTextStr) {
        if (complicationData.getIcon() != null) {
            return SHOW_RANGE_VALUE_ICON;
        }
        if (!TextUtils.isEmpty(shortTextStr)) {
            return SHOW_RANGE_TITLE_VALUE;
        }
        return SHOW_RANGE_VALUE;
    }

    private boolean isTopOrBottomPosition() {
        return ComplicationPosition.BOTTOM.equals(complicationPosition) || ComplicationPosition.TOP.equals(complicationPosition);
    }

    @Override
    public void onComplicationUpdate(int id, ComplicationData externalData) {
        super.onComplicationUpdate(id, externalData);
        // Each instance handles only the id equal to its position ordinal; updates for other slots
        // are ignored.
        if (id != complicationPosition.ordinal()) {
            return;
        }
        long nowInMilliseconds = System.currentTimeMillis();
        if (externalData == null || !externalData.isActive(nowInMilliseconds)) {
            return;
        }

        if (complicationTypeId != externalData.getType()) {
            // Top and bottom slots with large text are sized on the pill bitmap; padding is still
            // taken from the circle bitmap in both cases.
            boolean isLarge = isTopOrBottomPosition() && isLargeText(externalData);
            if (isLarge) {
                setPaddingAndDimensionF(complicationBgDimension, pillComplicationBackground, getPaddingFromBitmap(circleComplicationBackground, PADDING_IMAGE));
            } else {
                setPaddingAndDimensionF(complicationBgDimension, circleComplicationBackground, getPaddingFromBitmap(circleComplicationBackground, PADDING_IMAGE));
            }
            complicationTypeId = externalData.getType();
        }

        // Reset on every update and set again only for small images.
        photoImageStyle = false;
        switch (externalData.getType()) {
            case ComplicationData.TYPE_SHORT_TEXT:
                Icon shortTextIcon = externalData.getIcon();
                if (shortTextIcon != null) {
                    updateComponentImageBounds(componentImage = shortTextIcon.loadDrawable(context), complicationImageDimension, circleComplicationBackground, PADDING_ICON_SMALL);
                }
                // Clears any image left over from earlier data when this data carries no icon.
                clearImageDrawable(shortTextIcon);
                break;
            case ComplicationData.TYPE_ICON:
                // Icon data is expected to include an icon; getIcon is not checked for null here.
                updateComponentImageBounds(componentImage = externalData.getIcon().loadDrawable(context), complicationImageDimension, circleComplicationBackground, PADDING_ICON);
                break;
            case ComplicationData.TYPE_RANGED_VALUE:
                Icon rangeIcon = externalData.getIcon();
                if (rangeIcon != null) {
                    updateComponentImageBounds(componentImage = externalData.getIcon().loadDrawable(context), complicationImageDimension, circleComplicationBackground, PADDING_ICON_SMALL);
                }
                clearImageDrawable(rangeIcon);
                break;
            case ComplicationData.TYPE_LONG_TEXT:
                hasTextSizeCalculated = false;
                Icon longTextIcon = externalData.getIcon();
                Icon smallImage = externalData.getSmallImage();

                Bitmap backgroundImage = circleComplicationBackground;

                // When both are present, the small image loaded next replaces the icon and is
                // cropped round.
                if (longTextIcon != null) {
                    updateComponentImageBounds(componentImage = longTextIcon.loadDrawable(context), complicationImageDimension, backgroundImage, PADDING_ICON_SMALL);
                }

                if (smallImage != null) {
                    updateComponentImageBounds(componentImage = smallImage.loadDrawable(context), complicationImageDimension, backgroundImage, PADDING_ICON_SMALL);
                    componentImage = createRoundImage(complicationImageDimension);
                }
                if (smallImage != null || longTextIcon != null) {
                    break;
                }
                // With neither image, the text-with-icon mode finds no image and draws nothing.
                componentImage = null;
                break;
            case ComplicationData.TYPE_SMALL_IMAGE:
                Icon photo = externalData.getSmallImage();
                // Photo-style images fill the background with the small PADDING_IMAGE inset and
                // are cropped to a circle; other styles are inset by PADDING_ICON like icons.
                photoImageStyle = externalData.getImageStyle() == ComplicationData.IMAGE_STYLE_PHOTO;
                if (photoImageStyle) {
                    componentImage = photo.loadDrawable(context);
                    setPaddingAndSquaredDimension(complicationImageDimension, circleComplicationBackground, getPaddingFromBitmap(circleComplicationBackground, PADDING_IMAGE));
                    componentImage = createRoundImage(complicationImageDimension);
                } else {
                    componentImage = photo.loadDrawable(context.getApplicationContext());
                    updateComponentImageBounds(componentImage, complicationImageDimension, circleComplicationBackground, PADDING_ICON);
                }
                break;
            default:
                clearImageDrawable(null);
                break;
        }
    }

    /**
     * Clears the image only when no icon was given, so a non-null icon keeps the drawable just
     * loaded.
     */
    private void clearImageDrawable(Icon icon) {
        if (icon == null) {
            componentImage = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Replaces componentImage in place and also returns it; bitmaps become a circular drawable of
     * the bounds' size, vectors only get padded bounds, and other drawable types are returned
     * unchanged.
     */
    private Drawable createRoundImage(Rect bounds) {
        if (componentImage instanceof BitmapDrawable) {
            Resources resources = context.getResources();
            Bitmap bitmap = ((BitmapDrawable) componentImage).getBitmap();
            componentImage = BitmapUtil.getCircleBitmapDrawable(resources, bitmap, bounds.width(),
                    bounds.height());
            componentImage.setBounds(bounds);
        } else if (componentImage instanceof VectorDrawable) {
            // This rewrites the shared bounds rect with PADDING_IMAGE padding.
            updateComponentImageBounds(componentImage, bounds, circleComplicationBackground, PADDING_IMAGE);
        }
        return componentImage;
    }

    /**
     * Measures the glyph bounds of this exact text, so the height differs between strings such as
     * "ac" and "ag".
     */
    private float getTextHeight(Paint paint, String text) {
        paint.getTextBounds(text, 0, text.length(), longTextHeightDimension);
        return longTextHeightDimension.height();
    }

    private void setTextOnLayout(int maxTextSizeWidth, Layout.Alignment alignment) {
        // Compares the buffer with the previous text, so an unchanged text keeps the cached layout
        // even if a different width is passed.
        if (!sbValue.toString().equals(oldValue)) {
            oldValue = sbValue.toString();
            hasRecalculated = false;
        }

        if (!hasRecalculated) {
            Log.d(TAG, "setTextOnLayout: " + maxTextSizeWidth + " alignment: " + alignment.toString());
            dynamicLayoutLongText = new CustomDynamicLayout(sbValue.toString(), textPaint, maxTextSizeWidth, alignment, 0.7f, 1.0f, true);
            hasRecalculated = true;
        }
    }

    /**
     * The width is only logged; the choice rests on the line count. Exactly two lines lower the
     * size to a scaled 21, while one line or three or more keep the current size. textPaint is
     * shared, so the lower size also applies to other text drawn later.
     */
    public void setTextSizeBasedOnWidth(int maxTextSizeWidth) {
        if (!hasTextSizeCalculated) {
            Log.d(TAG, "setTextSizeBasedOnWidth() called with: maxTextSizeWidth = [" + maxTextSizeWidth + "]");

            int lineCount = dynamicLayoutLongText.getLineCount();

            if (lineCount == 2) {
                textPaint.setTextSize(getScaledSize(21));
            }
            hasTextSizeCalculated = true;
        }
    }

    /**
     * Left slots right-align the text to end at a scaled x + 110; right slots start it at x - 32.
     * Other positions draw nothing.
     */
    private void showCenteredTextOnBottom(Canvas canvas, String text, Position position, TextPaint paint) {
        if(isLeft()){
            float textWidth = getTextLength(paint, text);
            drawText(canvas, paint, text, getScaledSize(position.getX()+110) - textWidth, getScaledSize(position.getY() - 10) + getScaledSize(1));
        }else if(isRight()){
            drawText(canvas, paint, text, getScaledSize(position.getX()-32), getScaledSize(position.getY() - 10) + getScaledSize(1));
        }
    }

    private void showCenteredText(Canvas canvas, String text, Position position, TextPaint paint) {
        float textHeight = getTextHeight(paint, text);
        // Centres the text horizontally on the scaled x and puts the baseline half the text height
        // below the scaled y - 25; a 24 px tall text sits 12 px lower.
        drawText(canvas, paint, text, getScaledSize(position.getX()) - getHalfTextLength(paint, text), getScaledSize(position.getY() - 25) + (textHeight / 2));
    }

    /**
     * Uses the same left and right horizontal rules as the bottom line, with the baseline a scaled
     * 20 below the position; other positions draw nothing.
     */
    private void showCenteredTextOnTop(Canvas canvas, String text, Position position, TextPaint paint) {
        if(isLeft()){
            float textWidth = getTextLength(paint, text);
            drawText(canvas, paint, text, getScaledSize(position.getX()+110) - textWidth , getScaledSize(position.getY()) + getScaledSize(20));
        }else if(isRight()){
            drawText(canvas, paint, text, getScaledSize(position.getX()-32), getScaledSize(position.getY()) + getScaledSize(20));
        }

    }

    /**
     * Left slots shift the image 20 units left and up, and right slots shift it 100 units right
     * and 20 up; other positions centre it on the position plus the watch centre, offset by the
     * background centre.
     */
    private void drawImageToTop(Canvas canvas, Position position, RectF bounds,
                                Rect imageBounds) {
        try {
            if(isLeft()){
                drawImage(canvas,
                        getScaledSize(position.getX()-20) + WatchModel.get().getCenterX() - bounds.centerX(),
                        getScaledSize(position.getY()-20) + WatchModel.get().getCenterY() - bounds.centerY(), componentImage, imageBounds);
            }else if(isRight()){
                drawImage(canvas,
                        getScaledSize(position.getX()+100) + WatchModel.get().getCenterX() - bounds.centerX(),
                        getScaledSize(position.getY()-20) + WatchModel.get().getCenterY() - bounds.centerY(), componentImage, imageBounds);
            }else{
                drawImage(canvas,
                        getScaledSize(position.getX()) + WatchModel.get().getCenterX() - bounds.centerX(),
                        getScaledSize(position.getY()) + WatchModel.get().getCenterY() - bounds.centerY(), componentImage, imageBounds);
            }

        } catch (NullPointerException e) {
            Log.e(TAG, "drawImageToCenter: ", e);
        }

    }

    /**
     * Centres componentImage on the position, using the shared image bounds.
     */
    private void drawImageToCenter(Canvas canvas, Position position, RectF bounds) {
        try {

            drawImage(canvas,
                    getScaledSize(position.getX()) + WatchModel.get().getCenterX() - bounds.centerX(),
                    getScaledSize(position.getY()) + WatchModel.get().getCenterY() - bounds.centerY(), componentImage, complicationImageDimension);
        } catch (NullPointerException e) {
            Log.e(TAG, "drawImageToCenter: ", e);
        }

    }

    /**
     * A null drawable leaves the bounds untouched; otherwise the shared rect is made square and
     * padded from the background, then assigned to the drawable.
     */
    protected void updateComponentImageBounds(Drawable drawable, Rect dimension, Bitmap background, float padding) {
        if (drawable != null) {
            setPaddingAndSquaredDimension(dimension, background, getPaddingFromBitmap(background, padding));
            drawable.setBounds(dimension);
        }

    }

    private void drawArc(Canvas canvas, float value, float min, float max) {
        // The sweep is the value's share of the range, times 360; for example, value 25 with min 0
        // and max 100 gives 90 degrees. A range of zero or less draws no sweep.
        float sweepAngle = 0f;
        float range = max - min;
        if (range > 0) {
            sweepAngle = ((value - min) / range) * 360;
        }

        canvas.save();
        // Moves the origin so the circle background, and so the oval in complicationBgDimension,
        // is centred on the position.
        canvas.translate(getScaledSize(componentPosition.getX()) + WatchModel.get().getCenterX() - (circleComplicationBackground.getWidth() * 0.5f), getScaledSize(componentPosition.getY()) + WatchModel.get().getCenterY() - (circleComplicationBackground.getHeight() * 0.5f));
        // Starts at 12 o'clock (-90 degrees) and sweeps clockwise for positive angles, without
        // joining to the centre.
        canvas.drawArc(complicationBgDimension, -90f, sweepAngle, false, circlePaint);
        canvas.restore();
    }

    private void drawBackground(Canvas canvas, boolean interactiveMode) {
        // The full background is requested when the device is interactive or the fullAmbient
        // setting is on.
        ComplicationBgRender.get().drawExternalRectangleBackground(canvas, componentPosition,
                ConfigData.get().fullAmbient || interactiveMode, complicationPosition, bottomFramePaint);
    }
}
