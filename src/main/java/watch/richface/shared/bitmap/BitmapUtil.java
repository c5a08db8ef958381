package watch.richface.shared.bitmap;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.SparseArray;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

/**
 * Loading, scaling and recycling of the watch face bitmaps.
 */
public class BitmapUtil {
    private static final String TAG = "BitmapUtil";

    private BitmapUtil() {
    }

    /**
     * Decodes every drawable of an array resource, in array order. Drawables that are not bitmap
     * files (e.g. shapes) are drawn into a bitmap of their intrinsic size; an entry that cannot be
     * loaded stays null.
     *
     * @param arrayRes array resource of drawable references
     * @param res      Resources
     * @return one bitmap per array entry
     */
    public static Bitmap[] loadBitmaps(int arrayRes, Resources res) {
        TypedArray typedArray = res.obtainTypedArray(arrayRes);
        try {
            Bitmap[] bitmaps = new Bitmap[typedArray.length()];
            for (int i = 0; i < bitmaps.length; i++) {
                int resId = typedArray.getResourceId(i, 0);
                if (resId != 0) {
                    bitmaps[i] = loadBitmap(res, resId);
                }
            }
            return bitmaps;
        } finally {
            typedArray.recycle();
        }
    }

    private static Bitmap loadBitmap(Resources res, int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId);
        if (bitmap != null) {
            return bitmap;
        }
        try {
            Drawable drawable = res.getDrawable(resId, null);
            int width = Math.max(1, drawable.getIntrinsicWidth());
            int height = Math.max(1, drawable.getIntrinsicHeight());
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(bitmap));
            return bitmap;
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "loadBitmap: " + resId, e);
            return null;
        }
    }

    /**
     * @return the bitmaps keyed by their index in the array
     */
    public static SparseArray<Bitmap> storeBitmapsInArray(Bitmap[] bitmaps) {
        SparseArray<Bitmap> array = new SparseArray<>(bitmaps.length);
        for (int i = 0; i < bitmaps.length; i++) {
            array.put(i, bitmaps[i]);
        }
        return array;
    }

    /**
     * Replaces every bitmap of the array with a copy scaled by the factor and recycles the old one.
     */
    public static void scaleBitmaps(SparseArray<Bitmap> bitmaps, float scaleFactor) {
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap bitmap = bitmaps.valueAt(i);
            if (bitmap == null || bitmap.isRecycled()) {
                continue;
            }
            int width = Math.max(1, Math.round(bitmap.getWidth() * scaleFactor));
            int height = Math.max(1, Math.round(bitmap.getHeight() * scaleFactor));
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmaps.setValueAt(i, scaled);
        }
    }

    public static void recycleBitmapsFromArray(SparseArray<Bitmap> bitmaps) {
        if (bitmaps == null) {
            return;
        }
        for (int i = 0; i < bitmaps.size(); i++) {
            recycleBitmaps(bitmaps.valueAt(i));
        }
    }

    /**
     * Null and already recycled bitmaps are skipped.
     */
    public static void recycleBitmaps(Bitmap... bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * A circle-cropped drawable of the bitmap scaled to width x height. The source bitmap is kept.
     */
    public static Drawable getCircleBitmapDrawable(Resources res, Bitmap bitmap, int width, int height) {
        Bitmap scaled = width > 0 && height > 0
                ? Bitmap.createScaledBitmap(bitmap, width, height, true)
                : bitmap;
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(res, scaled);
        drawable.setCircular(true);
        drawable.setAntiAlias(true);
        return drawable;
    }
}
