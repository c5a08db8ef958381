/*
 * Wraps a LottieDrawable whose composition is loaded asynchronously from a raw resource or an
 * asset. Until loading completes, the drawable has no composition. A shared animator listener
 * reports start and end to AnimationController. setLottieDrawableColor tints every layer of the
 * animation.
 */
package watch.richface.androidwear.visor.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.Log;

import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

import watch.richface.shared.settings.ConfigData;

public class LottieDrawableUtil
{
	private static final String TAG = "LottieDrawable";

	private LottieDrawable lottieDrawable;

	public LottieDrawableUtil(Context context, int rawResId)
	{
		// The drawable has to exist before loading starts, because the load listener dereferences
		// lottieDrawable when the composition arrives.
		buildLottieDrawable();
		LottieCompositionFactory.fromRawRes(context, rawResId)
				.addListener(lottieComposition -> lottieDrawable.setComposition(lottieComposition));
	}

	public LottieDrawableUtil(Context context, String assetName)
	{
		buildLottieDrawable();
		LottieCompositionFactory.fromAsset(context, assetName)
				.addListener(lottieComposition -> lottieDrawable.setComposition(lottieComposition));
	}

	private void buildLottieDrawable()
	{
		lottieDrawable = new LottieDrawable();
		lottieDrawable.addAnimatorListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationStart(Animator animation, boolean isReverse)
			{
				// Starts are registered only while ConfigData enables animation, but
				// onAnimationEnd calls remove unconditionally.
				if(ConfigData.get().useAnimation)
				{
					Log.d(TAG, "Animation started ... ");
					AnimationController.add(animation);
				}
			}

			@Override
			public void onAnimationEnd(Animator animation, boolean isReverse)
			{
				AnimationController.remove(animation);
				Log.d(TAG, "Animation stopped.");
			}
		});
	}

	public void setLottieDrawableColor(int newColor)
	{
		getLottieDrawable().setColorFilter(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP));

		SimpleColorFilter filter = new SimpleColorFilter(newColor);
		// The "**" key path matches every layer and shape, so the callback applies newColor's
		// filter to each COLOR_FILTER property in the composition.
		KeyPath keyPath = new KeyPath("**");
		LottieValueCallback<ColorFilter> callback = new LottieValueCallback<>(filter);
		getLottieDrawable().addValueCallback(keyPath, LottieProperty.COLOR_FILTER, callback);
	}

	public LottieDrawable getLottieDrawable()
	{
		return lottieDrawable;
	}
}
