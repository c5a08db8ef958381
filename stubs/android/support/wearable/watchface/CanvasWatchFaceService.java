/*
 * Stand-in for CanvasWatchFaceService of the Wearable Support Library (com.google.android.support:wearable,
 * not served). Own code written from the project's callers, not recalled from the maker's: a
 * WallpaperService whose Engine the watch's host drives by calling its callbacks (surface size,
 * ambient mode, taps, complication data); invalidate() draws one frame at once through the canvas
 * of the surface holder the host gave, and the system's minute tick (ACTION_TIME_TICK) arrives as
 * onTimeTick().
 */
package android.support.wearable.watchface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.support.wearable.complications.ComplicationData;
import android.util.Log;
import android.view.SurfaceHolder;

import java.util.Arrays;

/**
 * A watch face drawn on a Canvas.
 */
public abstract class CanvasWatchFaceService extends WallpaperService {
    private static final String TAG = "CanvasWatchFaceService";

    /** The finger went down. */
    public static final int TAP_TYPE_TOUCH = 0;
    /** The touch turned out not to be a tap (e.g. a swipe). */
    public static final int TAP_TYPE_TOUCH_CANCEL = 1;
    /** A completed tap. */
    public static final int TAP_TYPE_TAP = 2;

    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }

    /**
     * The engine of one shown watch face.
     */
    public class Engine extends WallpaperService.Engine {
        private SurfaceHolder surfaceHolder;
        private boolean inAmbientMode;
        private int[] activeComplications = new int[0];
        private final BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onTimeTick();
            }
        };

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            surfaceHolder = holder;
            registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK), Context.RECEIVER_NOT_EXPORTED);
        }

        @Override
        public void onDestroy() {
            unregisterReceiver(timeTickReceiver);
            super.onDestroy();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            surfaceHolder = holder;
            invalidate();
        }

        /**
         * Draws one frame.
         *
         * @param canvas the surface's canvas
         * @param bounds the surface's size
         */
        public void onDraw(Canvas canvas, Rect bounds) {
        }

        /**
         * Draws a frame now through the surface holder's canvas; without a holder, or while the
         * surface gives no canvas, nothing is drawn.
         */
        public void invalidate() {
            SurfaceHolder holder = surfaceHolder;
            if (holder == null) {
                return;
            }
            Canvas canvas = holder.lockCanvas();
            if (canvas == null) {
                return;
            }
            try {
                onDraw(canvas, holder.getSurfaceFrame());
            } finally {
                holder.unlockCanvasAndPost(canvas);
            }
        }

        /**
         * @return whether the host last reported ambient mode
         */
        @Override
        public boolean isInAmbientMode() {
            return inAmbientMode;
        }

        /**
         * The host reports that the watch entered or left ambient mode; subclasses call super
         * first so that isInAmbientMode() answers the new mode.
         */
        public void onAmbientModeChanged(boolean inAmbientMode) {
            this.inAmbientMode = inAmbientMode;
        }

        /**
         * A touch on the face.
         *
         * @param tapType   TAP_TYPE_TOUCH, TAP_TYPE_TOUCH_CANCEL or TAP_TYPE_TAP
         * @param x         surface x
         * @param y         surface y
         * @param eventTime time of the event (uptime millis)
         */
        public void onTapCommand(int tapType, int x, int y, long eventTime) {
        }

        /**
         * Once a minute; draws a new frame.
         */
        public void onTimeTick() {
            invalidate();
        }

        /**
         * New data of one of the active complications.
         */
        public void onComplicationDataUpdate(int complicationId, ComplicationData complicationData) {
        }

        /**
         * The complication ids this face shows; the host sends data for these.
         */
        public final void setActiveComplications(int... complicationIds) {
            activeComplications = complicationIds.clone();
            Log.d(TAG, "setActiveComplications: " + Arrays.toString(activeComplications));
        }
    }
}
