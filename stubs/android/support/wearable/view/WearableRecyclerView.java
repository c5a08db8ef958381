/*
 * Stand-in for WearableRecyclerView of the Wearable Support Library (com.google.android.support:wearable,
 * not served). Own code written from the project's callers, not recalled from the maker's: an
 * AndroidX RecyclerView that lays its items out in a vertical list by itself and, after every layout
 * and scroll, lets an OffsettingHelper place each item (the DefaultOffsettingHelper curves the list
 * along a round screen).
 */
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical list for watch screens.
 */
public class WearableRecyclerView extends RecyclerView {

    /**
     * Places one item of the list after it was laid out or scrolled.
     */
    public abstract static class OffsettingHelper {
        /**
         * @param child  item view, already laid out
         * @param parent the list
         */
        public abstract void updateChild(View child, WearableRecyclerView parent);
    }

    private final OffsettingHelper offsettingHelper = new DefaultOffsettingHelper();

    public WearableRecyclerView(Context context) {
        this(context, null);
    }

    public WearableRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WearableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new OffsettingLayoutManager(context));
    }

    /**
     * Vertical list that hands each item to the offsetting helper.
     */
    private final class OffsettingLayoutManager extends LinearLayoutManager {
        OffsettingLayoutManager(Context context) {
            super(context, VERTICAL, false);
        }

        @Override
        public void onLayoutChildren(Recycler recycler, State state) {
            super.onLayoutChildren(recycler, state);
            offsetChildren();
        }

        @Override
        public int scrollVerticallyBy(int dy, Recycler recycler, State state) {
            int scrolled = super.scrollVerticallyBy(dy, recycler, state);
            offsetChildren();
            return scrolled;
        }

        private void offsetChildren() {
            for (int i = 0; i < getChildCount(); i++) {
                offsettingHelper.updateChild(getChildAt(i), WearableRecyclerView.this);
            }
        }
    }
}
