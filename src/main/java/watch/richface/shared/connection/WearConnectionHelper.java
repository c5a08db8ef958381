package watch.richface.shared.connection;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Sends data items and messages over the Wearable data layer. Every transport error (for example
 * no Google Play services on the device) is logged and never reaches the caller; node lookups
 * then give an empty set.
 */
public class WearConnectionHelper {
    private static final String TAG = "WearConnectionHelper";
    /**
     * Longest wait for one data layer call.
     */
    private static final long TIMEOUT_SECONDS = 5;

    private static WearConnectionHelper wearInstance;
    private static WearConnectionHelper phoneInstance;

    /**
     * One daemon thread for all sends, so they leave in call order and never keep the process
     * alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, TAG);
        thread.setDaemon(true);
        return thread;
    });

    /**
     * "wear to phone" or "phone to wear"; only used in the log.
     */
    private final String direction;

    private WearConnectionHelper(boolean fromWear) {
        this.direction = fromWear ? "wear to phone" : "phone to wear";
    }

    /**
     * @param fromWear true for sends that start on the watch, false for sends from the phone
     * @return single instance for that direction
     */
    public static synchronized WearConnectionHelper getInstance(boolean fromWear) {
        if (fromWear) {
            if (wearInstance == null) {
                wearInstance = new WearConnectionHelper(true);
            }
            return wearInstance;
        }
        if (phoneInstance == null) {
            phoneInstance = new WearConnectionHelper(false);
        }
        return phoneInstance;
    }

    /**
     * Blocks up to a few seconds, so it must not run on the main thread.
     *
     * @param context Android Context
     * @return the connected nodes; empty when none are connected or the lookup fails
     */
    public Set<Node> getAllNodes(Context context) {
        try {
            List<Node> nodes = Tasks.await(Wearable.getNodeClient(context).getConnectedNodes(),
                    TIMEOUT_SECONDS, TimeUnit.SECONDS);
            return nodes == null ? new HashSet<>() : new HashSet<>(nodes);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            Log.e(TAG, "getAllNodes: interrupted");
        } catch (ExecutionException | TimeoutException | RuntimeException e) {
            Log.e(TAG, "getAllNodes: no nodes (" + direction + "): " + e);
        }
        return Collections.emptySet();
    }

    /**
     * Puts the map as the data item of the path, on a background thread.
     *
     * @param context Android Context
     * @param dataMap data to send; copied right away
     * @param path    data item path
     */
    public void sendDataMapAsync(Context context, DataMap dataMap, String path) {
        final Context appContext = getApplicationContext(context);
        final DataMap data = new DataMap();
        data.putAll(dataMap);
        EXECUTOR.execute(() -> {
            try {
                PutDataMapRequest request = PutDataMapRequest.create(path);
                request.getDataMap().putAll(data);
                request.setUrgent();
                Tasks.await(Wearable.getDataClient(appContext).putDataItem(request.asPutDataRequest()),
                        TIMEOUT_SECONDS, TimeUnit.SECONDS);
                Log.d(TAG, "sendDataMapAsync: sent " + path + " (" + direction + ")");
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                Log.e(TAG, "sendDataMapAsync: interrupted " + path);
            } catch (ExecutionException | TimeoutException | RuntimeException e) {
                Log.e(TAG, "sendDataMapAsync: " + path + " not sent (" + direction + "): " + e);
            }
        });
    }

    /**
     * Sends the map as a message on the path to every connected node, on a background thread.
     *
     * @param context Android Context
     * @param dataMap data to send; copied right away
     * @param path    message path
     */
    public void sendMessageAsync(Context context, DataMap dataMap, String path) {
        final Context appContext = getApplicationContext(context);
        final DataMap copy = new DataMap();
        copy.putAll(dataMap);
        EXECUTOR.execute(() -> {
            Set<Node> nodes = getAllNodes(appContext);
            if (nodes.isEmpty()) {
                Log.w(TAG, "sendMessageAsync: no node for " + path + " (" + direction + ")");
                return;
            }
            final byte[] data = copy.toByteArray();
            for (Node node : nodes) {
                try {
                    Tasks.await(Wearable.getMessageClient(appContext).sendMessage(node.getId(), path, data),
                            TIMEOUT_SECONDS, TimeUnit.SECONDS);
                    Log.d(TAG, "sendMessageAsync: sent " + path + " to " + node.getId());
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    Log.e(TAG, "sendMessageAsync: interrupted " + path);
                    return;
                } catch (ExecutionException | TimeoutException | RuntimeException e) {
                    Log.e(TAG, "sendMessageAsync: " + path + " not sent to " + node.getId() + ": " + e);
                }
            }
        });
    }

    private static Context getApplicationContext(Context context) {
        Context appContext = context.getApplicationContext();
        return appContext != null ? appContext : context;
    }
}
