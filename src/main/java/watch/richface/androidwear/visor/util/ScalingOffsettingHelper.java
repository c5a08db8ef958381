/*
 * After the default offsetting, scales each list child down by how far its centre sits from the
 * parent's vertical middle.
 */
package watch.richface.androidwear.visor.util;

import android.support.wearable.view.DefaultOffsettingHelper;
import android.support.wearable.view.WearableRecyclerView;
import android.view.View;

public class ScalingOffsettingHelper extends DefaultOffsettingHelper
{
	private float mProgressToCenter;
	private static final float MAX_PROGRESS_TO_CENTER = 0.65f;

	@Override
	public void updateChild(View child, WearableRecyclerView parent)
	{
		super.updateChild(child, parent);

		// This is the child's centre as a fraction of parent height, minus 0.5. A centre at 3/4
		// height gives 0.25, so the scale is 0.75.
		mProgressToCenter = Math.abs(0.5f - ( child.getY() / parent.getHeight() + ( child.getHeight() / 2f ) / parent.getHeight() ));
		// The cap keeps the scale at 0.35 or more for children far off-centre.
		mProgressToCenter = Math.min(mProgressToCenter, MAX_PROGRESS_TO_CENTER);
		child.setScaleX(1 - mProgressToCenter);
		child.setScaleY(1 - mProgressToCenter);
	}
}
