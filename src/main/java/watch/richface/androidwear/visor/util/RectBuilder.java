/*
 * Builds a 100-unit square centred on (x, y) and scales all edges, e.g. (200, 100) at 0.5 gives
 * 75, 25, 125, 75.
 */
package watch.richface.androidwear.visor.util;

import android.graphics.RectF;

public class RectBuilder
{
	private static final float RADIUS = 50f;

	public static RectF createRect(int x, int y, float compressFactor)
	{
		return new RectF((x - RADIUS) * compressFactor, (y - RADIUS) * compressFactor,
				(x + RADIUS) * compressFactor, (y + RADIUS) * compressFactor);
	}
}
