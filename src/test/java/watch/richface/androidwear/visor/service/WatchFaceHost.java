package watch.richface.androidwear.visor.service;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.view.Surface;
import android.view.SurfaceHolder;
import com.airbnb.lottie.LottieTask;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part for the watch face tests: creates CoreWatchFace and its engine as Wear OS does,
 * gives it a 454 x 454 surface whose canvas draws into a Bitmap (and records the texts drawn),
 * and delivers taps on the 480 px design grid.
 */
final class WatchFaceHost {
    static final int SIZE = 454;

    static {
        // Lottie parses the weather animations on a pool thread; parsing at once lets the first
        // frame show them every time.
        LottieTask.EXECUTOR = Runnable::run;
    }

    final ServiceController<CoreWatchFace> controller;
    final CoreWatchFace service;
    final CanvasWatchFaceService.Engine engine;
    private final BitmapSurfaceHolder holder = new BitmapSurfaceHolder();

    private WatchFaceHost() {
        controller = Robolectric.buildService(CoreWatchFace.class).create();
        service = controller.get();
        engine = (CanvasWatchFaceService.Engine) service.onCreateEngine();
        engine.onCreate(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, SIZE, SIZE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static WatchFaceHost start() {
        return new WatchFaceHost();
    }

    /** Draws a frame and returns it. */
    Bitmap draw() {
        engine.invalidate();
        return holder.frame;
    }

    /** The texts of the last frame, in drawing order. */
    List<String> texts() {
        return holder.canvas.texts;
    }

    /** A completed tap at the point of the 480 px design grid. */
    void tap(int x, int y) {
        float scale = SIZE / 480f;
        engine.onTapCommand(CanvasWatchFaceService.TAP_TYPE_TAP, Math.round(x * scale), Math.round(y * scale),
                SystemClock.uptimeMillis());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The pixel of the last frame at the point of the design grid. */
    int pixel(float x, float y) {
        float scale = SIZE / 480f;
        return holder.frame.getPixel(Math.round(x * scale), Math.round(y * scale));
    }

    void stop() {
        engine.onDestroy();
        controller.destroy();
    }

    /** Canvas of the surface: draws into the frame and records the texts. */
    static final class RecordingCanvas extends Canvas {
        final List<String> texts = new ArrayList<>();

        RecordingCanvas(Bitmap bitmap) {
            super(bitmap);
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            super.drawText(text, x, y, paint);
        }

        @Override
        public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
            texts.add(text.subSequence(start, end).toString());
            super.drawText(text, start, end, x, y, paint);
        }

        @Override
        public void drawTextOnPath(String text, Path path, float hOffset, float vOffset, Paint paint) {
            texts.add(text);
            super.drawTextOnPath(text, path, hOffset, vOffset, paint);
        }

        @Override
        public void drawTextRun(CharSequence text, int start, int end, int contextStart, int contextEnd,
                                float x, float y, boolean isRtl, Paint paint) {
            texts.add(text.subSequence(start, end).toString());
            super.drawTextRun(text, start, end, contextStart, contextEnd, x, y, isRtl, paint);
        }
    }

    /** The surface: each frame is a new Bitmap (the watch-face example uses it too). */
    static final class BitmapSurfaceHolder implements SurfaceHolder {
        Bitmap frame;
        RecordingCanvas canvas;

        @Override
        public Canvas lockCanvas() {
            frame = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
            canvas = new RecordingCanvas(frame);
            return canvas;
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
        }

        @Override
        public Rect getSurfaceFrame() {
            return new Rect(0, 0, SIZE, SIZE);
        }

        @Override
        public Surface getSurface() {
            return null;
        }

        @Override
        public void addCallback(Callback callback) {
        }

        @Override
        public void removeCallback(Callback callback) {
        }

        @Override
        public boolean isCreating() {
            return false;
        }

        @Override
        public void setType(int type) {
        }

        @Override
        public void setFixedSize(int width, int height) {
        }

        @Override
        public void setSizeFromLayout() {
        }

        @Override
        public void setFormat(int format) {
        }

        @Override
        public void setKeepScreenOn(boolean screenOn) {
        }
    }
}
