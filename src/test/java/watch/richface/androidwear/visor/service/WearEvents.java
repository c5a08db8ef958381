/*
 * Builds minimal DataEvent and MessageEvent objects for a given path and DataMap, so the listener
 * services can be called directly in tests. The map is serialised with toByteArray, and a listener
 * reads it back from bytes just as it would from the data layer. Data items get a wear URI with
 * authority other-node and the given path, and messages report "other-node" as their source node.
 */
package watch.richface.androidwear.visor.service;

import android.net.Uri;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemAsset;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;

import java.util.Collections;
import java.util.Map;

/** The events the Wearable host hands to a listener service, as the host would build them. */
final class WearEvents {
    private WearEvents() {
    }

    static DataEvent dataChanged(String path, DataMap dataMap) {
        // Always reports TYPE_CHANGED and valid data, so a listener takes its change branch for
        // every such event.
        return new DataEvent() {
            @Override
            public DataItem getDataItem() {
                // A new Item is built on each call from the map's bytes at that moment, so later
                // changes to the map still show up.
                return new Item(path, dataMap.toByteArray());
            }

            @Override
            public int getType() {
                return DataEvent.TYPE_CHANGED;
            }

            @Override
            public DataEvent freeze() {
                return this;
            }

            @Override
            public boolean isDataValid() {
                return true;
            }
        };
    }

    static MessageEvent message(String path, DataMap dataMap) {
        return new MessageEvent() {
            @Override
            public int getRequestId() {
                return 1;
            }

            @Override
            public String getPath() {
                return path;
            }

            @Override
            public byte[] getData() {
                // The map is serialised on every call, so each reader gets its own byte array.
                return dataMap.toByteArray();
            }

            @Override
            public String getSourceNodeId() {
                return "other-node";
            }
        };
    }

    private static final class Item implements DataItem {
        private final Uri uri;
        /**
         * Not final because setData replaces it and returns the same item.
         */
        private byte[] data;

        Item(String path, byte[] data) {
            // The built URI's path is the path the listener sees for this item, and its authority
            // is the node id.
            this.uri = new Uri.Builder().scheme("wear").authority("other-node").path(path).build();
            this.data = data;
        }

        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public byte[] getData() {
            return data;
        }

        @Override
        public DataItem setData(byte[] data) {
            this.data = data;
            return this;
        }

        @Override
        public Map<String, DataItemAsset> getAssets() {
            // There are no assets; all content travels in the serialised bytes.
            return Collections.emptyMap();
        }

        @Override
        public DataItem freeze() {
            // The item lives only in memory, so freezing returns it unchanged and it always
            // reports valid data.
            return this;
        }

        @Override
        public boolean isDataValid() {
            return true;
        }
    }
}
