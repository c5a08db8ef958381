/*
 * Stand-in for CircleButton of the UI library at.markushi:circlebutton (not served). Own code
 * written from the project's callers, not recalled from the maker's: an ImageView that shows a
 * filled circle in the colour given to setColor.
 */
package at.markushi.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A round button filled with one colour.
 */
public class CircleButton extends ImageView {
    private final GradientDrawable circle = new GradientDrawable();

    public CircleButton(Context context) {
        this(context, null);
    }

    public CircleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circle.setShape(GradientDrawable.OVAL);
        setScaleType(ScaleType.FIT_XY);
        setImageDrawable(circle);
        setClickable(true);
    }

    /**
     * @param color the circle's colour (ARGB)
     */
    public void setColor(int color) {
        circle.setColor(color);
        invalidate();
    }
}
