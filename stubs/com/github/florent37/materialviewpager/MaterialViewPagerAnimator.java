/*
 * Stand-in for MaterialViewPagerAnimator of the UI library com.github.florent37:materialviewpager
 * (not served). Own code written from the project's callers, not recalled from the maker's: only
 * its logging switch, which MaterialViewPagerHelper reads.
 */
package com.github.florent37.materialviewpager;

/**
 * Moves the pager's header with the scrolling of its pages.
 */
public class MaterialViewPagerAnimator {
    /**
     * Logs every scroll the header follows (process wide).
     */
    public static boolean ENABLE_LOG = true;

    private MaterialViewPagerAnimator() {
    }
}
