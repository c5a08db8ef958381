package watch.richface.androidwear.visor.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import at.markushi.ui.CircleButton;

/**
 * A dialog of colour swatches. Tapping a swatch reports its colour, together with the component
 * it is for, to the listener and closes the dialog; Cancel reports nothing. The swatch of the
 * current colour is shown selected.
 */
public class ColorPickerDialog {

    /**
     * Receives the picked colour.
     */
    public interface OnSelectColorPickerListener {
        void onSelectColorPicker(int color, ColorPickerComponent component);
    }

    /**
     * The swatches, row by row.
     */
    static final int[] COLORS = {
            Color.WHITE, Color.LTGRAY, Color.GRAY, Color.BLACK,
            0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5,
            0xFF2196F3, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50,
            0xFFCDDC39, 0xFFFFEB3B, 0xFFFF9800, 0xFF795548
    };
    private static final int COLUMNS = 4;
    private static final int SWATCH_DP = 48;
    private static final int MARGIN_DP = 6;

    private final AlertDialog dialog;

    /**
     * @param context      screen the dialog shows over
     * @param currentColor colour in use now
     * @param titleId      title string resource
     * @param component    what the colour is for (handed back to the listener)
     * @param listener     gets the picked colour
     */
    public ColorPickerDialog(Context context, int currentColor, int titleId, ColorPickerComponent component,
                             OnSelectColorPickerListener listener) {
        float density = context.getResources().getDisplayMetrics().density;
        int size = Math.round(SWATCH_DP * density);
        int margin = Math.round(MARGIN_DP * density);

        LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.VERTICAL);
        grid.setGravity(Gravity.CENTER_HORIZONTAL);
        grid.setPadding(margin, margin * 2, margin, margin);

        dialog = new AlertDialog.Builder(context)
                .setTitle(titleId)
                .setView(grid)
                .setNegativeButton(android.R.string.cancel, null)
                .create();

        LinearLayout row = null;
        for (int i = 0; i < COLORS.length; i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                grid.addView(row);
            }
            final int color = COLORS[i];
            CircleButton swatch = new CircleButton(context);
            swatch.setColor(color);
            if (color == currentColor) {
                swatch.setSelected(true);
                swatch.setBackground(ring(margin / 2));
                swatch.setPadding(margin, margin, margin, margin);
            }
            swatch.setOnClickListener(view -> {
                listener.onSelectColorPicker(color, component);
                dialog.dismiss();
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            row.addView(swatch, params);
        }
    }

    /**
     * The mark around the current colour's swatch.
     */
    private static GradientDrawable ring(int width) {
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setStroke(width, Color.DKGRAY);
        return ring;
    }

    public void show() {
        dialog.show();
    }
}
