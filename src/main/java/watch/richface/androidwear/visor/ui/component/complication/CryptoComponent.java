/*
 * Draws the first configured cryptocurrency quote as an icon, a currency label and a formatted
 * last value, placed around a stored position. initComponent must run first because it builds both
 * paints and stores the position that drawCrypto offsets from, and onColorChange writes to those
 * paints. Each frame, drawCrypto reads the quote from the shared ConfigData, fetches and tints the
 * icon, refills reused string builders and picks a left-side or right-side layout. Ambient and
 * color changes recolor the paints and any icon already fetched.
 */
package watch.richface.androidwear.visor.ui.component.complication;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.math.BigDecimal;

import watch.richface.androidwear.visor.model.Position;
import watch.richface.androidwear.visor.model.WatchModel;
import watch.richface.androidwear.visor.ui.component.base.BaseComponent;
import watch.richface.androidwear.visor.util.ColorData;
import watch.richface.androidwear.visor.util.ColorUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.CryptoCurrency;

public class CryptoComponent extends BaseComponent {

    /**
     * These builders are reused across frames and cleared with setLength(0), so drawing does not
     * build new strings for each piece of text.
     */
    private final StringBuilder cryptoSymbolOne = new StringBuilder();
    private final StringBuilder cryptoSymbolTwo = new StringBuilder();
    private final StringBuilder cryptoOne = new StringBuilder();
    private final StringBuilder cryptoTwo = new StringBuilder();
    private Paint cryptoOneValuePaint;
    private Paint cryptoOneTitlePaint;
    /**
     * Anchor for every offset in drawCrypto; it is only set by initComponent.
     */
    private Position position;
    private Drawable cryptoIconDrawable;

    public CryptoComponent(Context context, ComplicationPosition position) {
        super(context, position);
    }

    @Override
    public void initComponent(Position position) {

        Typeface primaryTypeface = WatchModel.get().getPrimaryTypeface();
        Typeface secondaryTypeface = WatchModel.get().getSecondaryTypeface();

        this.position = position;

        cryptoOneTitlePaint = new Paint();
        cryptoOneTitlePaint.setTypeface(primaryTypeface);
        cryptoOneTitlePaint.setAntiAlias(true);
        cryptoOneTitlePaint.setTextSize(getScaledSize(18f));

        // The copy takes the title paint's typeface and anti-alias flag, then overrides the size
        // and typeface, so the two paints differ only in font and size.
        cryptoOneValuePaint = new Paint(cryptoOneTitlePaint);
        cryptoOneValuePaint.setTextSize(getScaledSize(34f));
        cryptoOneValuePaint.setTypeface(secondaryTypeface);

        // Sets the starting interactive colors; this has to come after both paints exist, since
        // onColorChange writes to them.
        onColorChange(false);
    }


    @Override
    protected void drawAmbientMode(Canvas canvas, Object... data) {
        drawCrypto(canvas, true);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... data) {
        drawCrypto(canvas, false);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);

        switchAntialias(inAmbientMode, cryptoOneTitlePaint);
        switchAntialias(inAmbientMode, cryptoOneValuePaint);

        // Recolors for the new mode after the anti-alias flags are switched.
        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean inAmbientMode) {
        super.onColorChange(inAmbientMode);

        ColorData colorData = getColorData(inAmbientMode);

        cryptoOneTitlePaint.setColor(colorData.textColor2);
        cryptoOneValuePaint.setColor(colorData.textColor);

        // The icon stays null until the first drawCrypto fetches it, so before any draw only the
        // paints are recolored.
        if (this.cryptoIconDrawable != null) {
            this.cryptoIconDrawable.setColorFilter(ColorUtil.getSimpleColorFilter(colorData.textColor2));
        }
    }

    private void drawCrypto(Canvas canvas, boolean inAmbientMode) {

        // The builders are cleared before the null check, so a frame with no quote leaves them
        // empty and draws nothing.
        this.cryptoSymbolOne.setLength(0);
        this.cryptoOne.setLength(0);

        if (ConfigData.get().cryptoHolderData.cryptoDataOne == null) {
            return;
        }

        CryptoCurrency crypto = CryptoCurrency.getCryptoByName(ConfigData.get().cryptoHolderData.cryptoDataOne.getSymbol());
        // The icon is fetched again on every draw, so it is tinted here as onColorChange does.
        this.cryptoIconDrawable = ContextCompat.getDrawable(this.context, crypto.getIconId());
        if (this.cryptoIconDrawable != null) {
            this.cryptoIconDrawable.setColorFilter(ColorUtil.getSimpleColorFilter(getColorData(inAmbientMode).textColor2));
        }
        // Currency label is drawn with the smaller title paint, and the value with the larger
        // value paint.
        this.cryptoSymbolOne.append(ConfigData.get().cryptoHolderData.cryptoDataOne.getCurrency());
        BigDecimal value = ConfigData.get().cryptoHolderData.cryptoDataOne.getLastValue();
        // decimalFormat comes from BaseComponent, so precision and grouping are set there.
        this.cryptoOne.append(this.decimalFormat.format(value));

        // Left layout puts the icon 46 left and 34 above the anchor, puts the label at x+66, and
        // right-aligns the value so it ends at scaled x+96. For example, a value 60 px wide starts
        // at scaled(x+96)-60.
        if (isLeft()) {
            if (this.cryptoIconDrawable != null) {
                drawDrawable(canvas, this.cryptoIconDrawable, this.position.getX() - 46f, this.position.getY() - 34f, 36);
            }

            drawText(canvas, cryptoOneTitlePaint, this.cryptoSymbolOne.toString(), getScaledSize(this.position.getX() + 66f), getScaledSize(this.position.getY() + 26f));

            float valLenOne = getTextLength(cryptoOneValuePaint, this.cryptoOne.toString());
            drawText(canvas, cryptoOneValuePaint, this.cryptoOne.toString(), getScaledSize(this.position.getX() + 96f) - valLenOne, getScaledSize(this.position.getY()));
        } else {
            // Right layout puts the icon 88 to the right of the anchor and left-aligns both texts
            // at x-26, with the label baseline 26 below the value baseline.
            if (this.cryptoIconDrawable != null) {
                drawDrawable(canvas, this.cryptoIconDrawable, 88f + this.position.getX(), this.position.getY() - 34f, 36);
            }
            drawText(canvas, cryptoOneTitlePaint, this.cryptoSymbolOne.toString(), getScaledSize(this.position.getX() - 26f), getScaledSize(this.position.getY() + 26f));
            drawText(canvas, cryptoOneValuePaint, this.cryptoOne.toString(), getScaledSize(this.position.getX() - 26f), getScaledSize(this.position.getY()));
        }

    }

    /**
     * Returns 0 for values strictly above 100 and 2 otherwise. For example, 100 gives compareTo 0
     * and so 2, while 100.5 gives 0.
     */
    private float getDecimal(BigDecimal value) {
        return value.compareTo(BigDecimal.valueOf(100)) > 0 ? 0f : 2f;
    }

}
