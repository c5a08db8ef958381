/*
 * Keeps the latest complication data for each complication id in one shared sparse array. An
 * update overwrites the earlier entry for that id, and getComplicationData returns null for an id
 * that was never updated or that resetData has since cleared.
 */
package watch.richface.androidwear.visor.util;

import android.support.wearable.complications.ComplicationData;
import android.util.SparseArray;

public class ComplicationDataUtil {
    public transient SparseArray<ComplicationData> activeComplicationDataSparseArray = new SparseArray<>();
    private static ComplicationDataUtil instance = new ComplicationDataUtil();


    public ComplicationData getComplicationData(int complicationId) {
        return activeComplicationDataSparseArray.get(complicationId);

    }

    public void onComplicationDataUpdate(int complicationId, ComplicationData complicationData) {
        activeComplicationDataSparseArray.put(complicationId, complicationData);
    }

    public static ComplicationDataUtil get() {
        return instance;
    }

    public void resetData() {
        activeComplicationDataSparseArray.clear();
    }
}
