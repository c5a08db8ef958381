/*
 * Stand-in for ConfirmationOverlay of the Wearable Support Library (com.google.android.support:wearable,
 * not served). Own code written from the project's callers, not recalled from the maker's: a
 * full-screen text over the activity's content that says success or failure and removes itself
 * after a moment.
 */
package android.support.wearable.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Confirmation shown on top of a screen.
 */
public class ConfirmationOverlay {
    /**
     * The action failed.
     */
    public static final int FAILURE_ANIMATION = 1;
    private static final int SUCCESS = 0;
    private static final long DISPLAY_MILLIS = 1000;

    private int type = SUCCESS;

    /**
     * @param type FAILURE_ANIMATION; success when never set
     * @return this overlay
     */
    public ConfirmationOverlay setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Shows the overlay on the activity's content and removes it after a moment.
     *
     * @param activity screen to cover
     */
    public void showOn(Activity activity) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final TextView overlay = new TextView(activity);
        overlay.setGravity(Gravity.CENTER);
        overlay.setBackgroundColor(Color.BLACK);
        overlay.setTextColor(Color.WHITE);
        overlay.setText(type == FAILURE_ANIMATION ? "Failed" : "Success");
        overlay.setClickable(true);
        content.addView(overlay, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        new Handler(Looper.getMainLooper()).postDelayed(() -> content.removeView(overlay), DISPLAY_MILLIS);
    }
}
