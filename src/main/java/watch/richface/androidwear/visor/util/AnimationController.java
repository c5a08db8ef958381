/*
 * Tracks running animators in one static set so callers can ask whether any animation is still in
 * progress. add and remove lock the set, and because it is a set, an animator added twice still
 * counts once.
 */
package watch.richface.androidwear.visor.util;

import android.animation.Animator;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class AnimationController {
    private static final Set<Animator> queue = new HashSet<Animator>();
    private static final String TAG = AnimationController.class.getSimpleName();

    public static void add(Animator animation) {
        synchronized (queue) {
            Log.d(TAG, "Add Animation");
            queue.add(animation);
        }
    }

    public static void remove(Animator animation) {
        synchronized (queue) {
            Log.d(TAG, "Remove Animation");
            queue.remove(animation);
        }
    }

    public static boolean isAnimationRun() {
        Log.d(TAG, "isAnimationRun: Size " + queue.size());
        // True while at least one added animator has not yet been removed.
        return queue.size() > 0;
    }

}
