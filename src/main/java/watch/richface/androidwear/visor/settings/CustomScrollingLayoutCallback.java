package watch.richface.androidwear.visor.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.wear.widget.WearableLinearLayoutManager;

/**
 * Shrinks the rows towards the top and bottom edge of the round screen: a row in the middle keeps
 * its size, a row whose centre is on an edge is drawn at 65 %.
 */
public class CustomScrollingLayoutCallback extends WearableLinearLayoutManager.LayoutCallback {
    /**
     * Largest shrink, reached at a distance of half the list height from the middle.
     */
    private static final float MAX_SHRINK = 0.35f;

    @Override
    public void onLayoutFinished(View child, RecyclerView parent) {
        if (parent.getHeight() == 0) {
            return;
        }
        float childCentre = child.getY() + child.getHeight() / 2f;
        // 0 in the middle of the list, 0.5 on its top or bottom edge.
        float distanceFromMiddle = Math.abs(childCentre / parent.getHeight() - 0.5f);
        float scale = 1f - Math.min(distanceFromMiddle * 2f * MAX_SHRINK, MAX_SHRINK);
        child.setScaleX(scale);
        child.setScaleY(scale);
    }
}
