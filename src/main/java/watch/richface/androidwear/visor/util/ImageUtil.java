/*
 * Keeps named sets of decoded bitmaps in one process-wide instance, each set a SparseArray looked
 * up by an int id. initImages must run before getBitmap returns anything. scaleImages resizes
 * every set that is loaded at that moment. onDestroy recycles all bitmaps and drops the instance,
 * so the next get() yields an empty instance that needs initImages again.
 */
package watch.richface.androidwear.visor.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

import watch.richface.androidwear.visor.R;
import watch.richface.shared.bitmap.BitmapUtil;

public class ImageUtil
{
	/**
	 * Only some of these keys are filled by initImages. DAYS_IMAGES, LOCKER_IMAGES,
	 * FIT_PROGRESS_IMAGES and PROGRESS_IMAGES are never put there, so getBitmap returns null for
	 * them.
	 */
	public static final String BATTERY_IMAGES = "battery_images";
	public static final String BACKGROUND_IMAGES = "background_images";
	public static final String COMPLICATION_IMAGES = "complication_images";
	public static final String WEATHER_IMAGES = "weather_images";
	public static final String ADDITIONAL_IMAGES = "additional_images";
	public static final String DAYS_IMAGES = "days_images";
	public static final String HOUR_IMAGES = "hour_images";
	public static final String MINUTES_IMAGES = "minutes_images";
	public static final String SECONDS_IMAGES = "seconds_images";
	public static final String PLACEHOLDER_IMAGES = "placeholder_images";
	public static final String PLACEHOLDER_SMALL_IMAGES = "placeholder_small_images";
	public static final String STOPWATCH_IMAGES = "stopwatch_images";
	public static final String MENU_EXIT_BACK_IMAGES = "menu_exit_back_images";
	public static final String FIT_STATISTIC_IMAGES = "fit_statistic_images";
	public static final String PROGRESS_WATCH_IMAGES = "progress_watch_images";
	public static final String PROGRESS_PHONE_IMAGES = "progress_phone_images";
	public static final String LOCKER_IMAGES = "locker_images";
	public static final String FIT_PROGRESS_IMAGES = "fitProgressImages";
	public static final String FIT_GOAL_IMAGES = "fitGoalImages";
	public static final String PROGRESS_IMAGES = "progress_images";
	public static final String PROGRESS_IMAGES_LEFT = "progress_left";
	public static final String PROGRESS_IMAGES_RIGHT = "progress_right";

	/**
	 * Created eagerly; get() only builds a new one after onDestroy has set this to null.
	 */
	private static ImageUtil ourInstance = new ImageUtil();

	/**
	 * Set to null by onDestroy. An instance kept from before onDestroy must not be used again;
	 * fetch a fresh one through get().
	 */
	private Map<String, SparseArray<Bitmap>> imagesMap = new HashMap<>();

	public static ImageUtil get()
	{
		if(ourInstance == null)
		{
			ourInstance = new ImageUtil();
		}

		return ourInstance;
	}

	private ImageUtil()
	{
	}

	/**
	 * Each set comes from a resource array through BitmapUtil and is stored under its key
	 * constant. Calling this again puts new sets under the same keys, replacing the earlier map
	 * entries.
	 */
	public void initImages(Resources res)
	{
		SparseArray<Bitmap> bitmaps = BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.bgImages, res));
		imagesMap.put(BACKGROUND_IMAGES, bitmaps);

		bitmaps = BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.bgComplicationImages, res));
		imagesMap.put(COMPLICATION_IMAGES, bitmaps);

		bitmaps = BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.weatherIconIds, res));
		imagesMap.put(WEATHER_IMAGES, bitmaps);

		bitmaps = BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.additionalImages, res));
		imagesMap.put(ADDITIONAL_IMAGES, bitmaps);

		bitmaps = BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.hourImages, res));
		imagesMap.put(HOUR_IMAGES, bitmaps);

		bitmaps = BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.minuteImages, res));
		imagesMap.put(MINUTES_IMAGES, bitmaps);

		bitmaps = BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.secondsImages, res));
		imagesMap.put(SECONDS_IMAGES, bitmaps);

		bitmaps = BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.placeholderImages, res));
		imagesMap.put(PLACEHOLDER_IMAGES, bitmaps);

		bitmaps = BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.placeholderSmallImages, res));
		imagesMap.put(PLACEHOLDER_SMALL_IMAGES, bitmaps);

		bitmaps = BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.stopwatchControlImages, res));
		imagesMap.put(STOPWATCH_IMAGES, bitmaps);

		bitmaps = BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.menuExitBackImages, res));
		imagesMap.put(MENU_EXIT_BACK_IMAGES, bitmaps);

		bitmaps = BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.batteryImages, res));
		imagesMap.put(BATTERY_IMAGES, bitmaps);

		bitmaps = BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.statisticFitImages, res));
		imagesMap.put(FIT_STATISTIC_IMAGES, bitmaps);

		bitmaps = BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.progressWatchImages, res));
		imagesMap.put(PROGRESS_WATCH_IMAGES, bitmaps);

		bitmaps = BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.progressPhoneImages, res));
		imagesMap.put(PROGRESS_PHONE_IMAGES, bitmaps);

		bitmaps = BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.progressImagesLeft, res));
		imagesMap.put(PROGRESS_IMAGES_LEFT, bitmaps);
		bitmaps = BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.progressImagesRight, res));
		imagesMap.put(PROGRESS_IMAGES_RIGHT, bitmaps);

		bitmaps = BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.fitGoalImages, res));
		imagesMap.put(FIT_GOAL_IMAGES, bitmaps);
	}

	/**
	 * The containsKey check keeps an unloaded set from causing a null dereference. SparseArray.get
	 * gives null for an unknown id, so null means either the set or the id is missing.
	 */
	public Bitmap getBitmap(String imagesKey, int imageId)
	{
		return imagesMap.containsKey(imagesKey)? imagesMap.get(imagesKey).get(imageId) : null;
	}

	/**
	 * Call this after initImages; sets are only affected if they are in the map when this runs.
	 */
	public void scaleImages(float scaleFactor)
	{
		for(SparseArray<Bitmap> bitmapSparseArray : imagesMap.values())
		{
			BitmapUtil.scaleBitmaps(bitmapSparseArray, scaleFactor);
		}
	}

	/**
	 * Recycles every set before clearing the map, so bitmaps obtained earlier from getBitmap must
	 * not be drawn afterwards.
	 */
	public void onDestroy()
	{
		for(String key : imagesMap.keySet())
		{
			BitmapUtil.recycleBitmapsFromArray(imagesMap.get(key));
		}

		imagesMap.clear();
		imagesMap = null;
		ourInstance = null;
	}
}
