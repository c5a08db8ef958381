/*
 * Stand-in for DefaultOffsettingHelper of the Wearable Support Library (com.google.android.support:wearable,
 * not served). Own code written from the project's callers, not recalled from the maker's: on a
 * round screen it moves each item inwards by as much as the circle's edge is indented at the item's
 * height, so the list follows the round display; on a square screen items stay where they are.
 */
package android.support.wearable.view;

import android.view.View;

/**
 * Curves a WearableRecyclerView's items along a round screen.
 */
public class DefaultOffsettingHelper extends WearableRecyclerView.OffsettingHelper {

    @Override
    public void updateChild(View child, WearableRecyclerView parent) {
        if (!parent.getResources().getConfiguration().isScreenRound() || parent.getHeight() == 0) {
            child.setTranslationX(0);
            return;
        }
        float radius = Math.min(parent.getWidth(), parent.getHeight()) / 2f;
        float fromCenter = Math.abs(child.getTop() + child.getHeight() / 2f - parent.getHeight() / 2f);
        float dy = Math.min(fromCenter, radius);
        // Where the circle's edge lies at this height, measured from its left-most point.
        child.setTranslationX(radius - (float) Math.sqrt(radius * radius - dy * dy));
    }
}
