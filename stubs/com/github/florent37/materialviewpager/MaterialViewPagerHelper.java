/*
 * Stand-in for MaterialViewPagerHelper of the UI library com.github.florent37:materialviewpager
 * (not served). Own code written from the project's callers, not recalled from the maker's: a page's
 * scroll view is registered with the screen's header (here the AppCompat action bar), which lies
 * flat while the page is at its top and is raised once the page is scrolled.
 */
package com.github.florent37.materialviewpager;

import android.app.Activity;
import android.util.Log;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

/**
 * Joins the scrolling pages to the screen's header.
 */
public class MaterialViewPagerHelper {
    private static final String TAG = "MaterialViewPager";
    private static final float RAISED_ELEVATION_DP = 4f;

    private MaterialViewPagerHelper() {
    }

    /**
     * @param activity   screen whose header follows the page
     * @param scrollView the page
     */
    public static void registerScrollView(Activity activity, NestedScrollView scrollView) {
        if (activity == null || scrollView == null) {
            return;
        }
        float raised = RAISED_ELEVATION_DP * activity.getResources().getDisplayMetrics().density;
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, x, y, oldX, oldY) -> {
            if (MaterialViewPagerAnimator.ENABLE_LOG) {
                Log.d(TAG, "scroll " + oldY + " -> " + y);
            }
            ActionBar header = activity instanceof AppCompatActivity
                    ? ((AppCompatActivity) activity).getSupportActionBar() : null;
            if (header != null) {
                header.setElevation(y > 0 ? raised : 0f);
            }
        });
    }
}
