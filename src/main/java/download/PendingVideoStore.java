package download;

import java.util.LinkedHashMap;
import java.util.Map;

import checks.NullChecks;
import collections.MapUtils;
import collections.NoEntryMap;
import flow.MutableState;
import flow.ReadOnlyState;
import flow.StateFactory;

/**
 * Process-wide map of pending videos, keyed by id, published as state.
 */
public abstract class PendingVideoStore {

    /**
     * Starts as the shared empty map.
     */
    public static final MutableState pendingVideos = StateFactory.create(NoEntryMap.INSTANCE);

    public static final ReadOnlyState pendingVideosView = new ReadOnlyState(pendingVideos, null);

    public static void removePendingVideo(String id) {
        NullChecks.checkParameter(id, "id");
        MutableState state;
        Object value;
        Map map;
        // Retry until the new map replaces the value it was built from.
        do {
            state = pendingVideos;
            value = state.getValue();
            NullChecks.checkParameter(value, "<this>");
            // The map is copied rather than changed in place, so readers of the old value never
            // see a partial update.
            LinkedHashMap linkedHashMap = new LinkedHashMap((Map) value);
            linkedHashMap.remove(id);
            int size = linkedHashMap.size();
            map = linkedHashMap;
            // Empty and one-entry results are normalized, so the stored map keeps a canonical
            // shape.
            if (size == 0) {
                map = NoEntryMap.INSTANCE;
            } else if (size == 1) {
                map = MapUtils.toSingletonMap(linkedHashMap);
            }
        } while (!state.compareAndSet(value, map));
    }
}
