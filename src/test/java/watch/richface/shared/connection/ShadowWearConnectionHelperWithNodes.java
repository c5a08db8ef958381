package watch.richface.shared.connection;

import android.content.Context;

import com.google.android.gms.wearable.Node;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.HashSet;
import java.util.Set;

/**
 * ShadowWearConnectionHelper (records what is sent) that also answers the node lookup with the
 * nodes the test connects, as the Wearable data layer would. Use with {@code @Config(shadows =
 * ShadowWearConnectionHelperWithNodes.class, instrumentedPackages = "watch.richface.shared.connection")}.
 */
@Implements(WearConnectionHelper.class)
public class ShadowWearConnectionHelperWithNodes extends ShadowWearConnectionHelper {
    /** Connected nodes; none until a test adds one. */
    public static final Set<Node> nodes = new HashSet<>();

    /** Connects a node with this id. */
    public static void connect(String id) {
        nodes.add(new Node() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getDisplayName() {
                return "Phone " + id;
            }

            @Override
            public boolean isNearby() {
                return true;
            }
        });
    }

    @Implementation
    protected Set<Node> getAllNodes(Context context) {
        return new HashSet<>(nodes);
    }

    @Resetter
    public static void reset() {
        ShadowWearConnectionHelper.reset();
        nodes.clear();
    }
}
