package watch.richface.androidwear.visor.util;

import com.google.android.gms.wearable.Node;

import java.util.Set;

/**
 * Callback interface for phone availability check.
 */
public interface CheckPhoneAvailabilityCallback {

    /**
     * Called obtaining the list of connected nodes
     */
    void onRetrieveNodes(Set<Node> nodes);
}
