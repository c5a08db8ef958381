package watch.richface.androidwear.visor.event;

import java.util.List;

/**
 * Posted on the phone when settings arrive from the watch; holds the keys that changed.
 */
public class OnSettingsChangeEvent {
    private final List<String> keys;

    public OnSettingsChangeEvent(List<String> keys) {
        this.keys = keys;
    }

    public List<String> getKeys() {
        return keys;
    }
}
