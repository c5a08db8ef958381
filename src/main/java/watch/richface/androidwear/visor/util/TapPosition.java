/*
 * Pairs a screen rectangle with one of the ids below, so callers can test touch coordinates
 * against it with isTouched and act on the matching positionId.
 */
package watch.richface.androidwear.visor.util;

import android.graphics.RectF;

public class TapPosition {
    /**
     * Action ids run from 2000 to 2018 and are all distinct, so a positionId names exactly one
     * target.
     */
    public static final int CENTER = 2000;
    public static final int TOP_RIGHT = 2001;
    public static final int TOP_LEFT = 2002;
    public static final int BOTTOM_RIGHT = 2003;
    public static final int BOTTOM_LEFT = 2004;
    public static final int VOLUME_DOWN = 2005;
    public static final int VOLUME_UP = 2006;
    public static final int LOCKER = 2007;
    public static final int PLAYER_PREV = 2008;
    public static final int PLAYER_FF = 2009;
    public static final int BACK = 2010;
    public static final int WEATHER = 2011;
    public static final int CHANGE_COLOR = 2012;
    public static final int STOPWATCH= 2013;
    public static final int LOCKER_CHIN = 2014;

    public static final int BEZEL_TOP_RIGHT_SHORTCUT = 2015;
    public static final int BEZEL_BOTTOM_RIGHT_SHORTCUT = 2016;
    public static final int BEZEL_TOP_LEFT_SHORTCUT = 2017;
    public static final int BEZEL_BOTTOM_LEFT_SHORTCUT = 2018;

    /**
     * Side codes, numbered clockwise from TOP=1 to LEFT=4; they do not overlap the action ids.
     */
    public final static int LEFT = 4;
    public final static int RIGHT = 2;
    public final static int TOP = 1;
    public final static int BOTTOM = 3;

    public RectF tapRect;
    public int positionId;

    public TapPosition(RectF tapRect, int positionId) {
        this.tapRect = tapRect;
        this.positionId = positionId;
    }

    /**
     * RectF.contains counts the left and top edges but not the right and bottom, and is false for
     * an empty rect: in (0,0,10,10), point (0,0) hits but (10,5) misses.
     */
    public boolean isTouched(float x, float y) {
        return tapRect.contains(x, y);
    }
}
