/*
 * Stand-in for ColorPickActivity of the android-wear-color-picker library
 * (org.jraf:android-wear-color-picker, not served). Own code written from the project's callers,
 * not recalled from the maker's: a scrolling column of colour swatches; the old colour handed to
 * the IntentBuilder is shown first and marked as selected; a tap on a swatch ends the screen with
 * RESULT_OK and that colour; going back ends it with RESULT_CANCELED.
 */
package org.jraf.android.androidwearcolorpicker.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Screen that lets the user pick one colour.
 */
public class ColorPickActivity extends Activity {
    private static final String TAG = "ColorPickActivity";
    private static final String EXTRA_OLD_COLOR = "EXTRA_OLD_COLOR";
    private static final String EXTRA_PICKED_COLOR = "EXTRA_PICKED_COLOR";

    /**
     * The swatches offered besides the old colour.
     */
    private static final int[] COLORS = {
            Color.WHITE, Color.LTGRAY, Color.GRAY, Color.DKGRAY, Color.BLACK,
            Color.RED, 0xFFFF9800, Color.YELLOW, 0xFF8BC34A, Color.GREEN,
            Color.CYAN, Color.BLUE, 0xFF673AB7, Color.MAGENTA, 0xFFE91E63
    };

    /**
     * Builds the Intent that opens the picker.
     */
    public static class IntentBuilder {
        private Integer oldColor;

        /**
         * @param oldColor the current colour, preselected in the picker
         * @return this builder
         */
        public IntentBuilder oldColor(int oldColor) {
            this.oldColor = oldColor;
            return this;
        }

        /**
         * @param context Android Context
         * @return the Intent to start for a result
         */
        public Intent build(Context context) {
            Intent intent = new Intent(context, ColorPickActivity.class);
            if (oldColor != null) {
                intent.putExtra(EXTRA_OLD_COLOR, oldColor.intValue());
            }
            return intent;
        }
    }

    /**
     * @param data the result Intent of the picker
     * @return the picked colour
     */
    public static int getPickedColor(Intent data) {
        return data.getIntExtra(EXTRA_PICKED_COLOR, Color.BLACK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);

        boolean hasOldColor = getIntent().hasExtra(EXTRA_OLD_COLOR);
        int oldColor = getIntent().getIntExtra(EXTRA_OLD_COLOR, Color.BLACK);
        if (hasOldColor) {
            column.addView(swatch(oldColor, true));
        }
        for (int color : COLORS) {
            if (!hasOldColor || color != oldColor) {
                column.addView(swatch(color, false));
            }
        }

        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(column);
        setContentView(scrollView);
    }

    private View swatch(int color, boolean selected) {
        int size = dp(48);
        int margin = dp(6);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        // The preselected colour gets a ring.
        circle.setStroke(selected ? dp(4) : dp(1), selected ? Color.WHITE : Color.GRAY);

        View view = new View(this);
        view.setBackground(circle);
        view.setSelected(selected);
        view.setTag(color);
        view.setOnClickListener(v -> pick(color));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        view.setLayoutParams(params);
        return view;
    }

    private void pick(int color) {
        Log.d(TAG, "pick: " + Integer.toHexString(color));
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_PICKED_COLOR, color));
        finish();
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
