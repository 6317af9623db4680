package download;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Process-wide map of pending videos, keyed by id, published as state.
 */
public abstract class PendingVideoStore {

    /**
     * Starts as the shared empty map.
     */
    public static final MutableStateFlow<Map<String, Integer>> pendingVideos = StateFlowKt.MutableStateFlow(MapsKt.emptyMap());

    public static final StateFlow<Map<String, Integer>> pendingVideosView = FlowKt.asStateFlow(pendingVideos);

    public static void removePendingVideo(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        MutableStateFlow state;
        Object value;
        Map map;
        // Retry until the new map replaces the value it was built from.
        do {
            state = pendingVideos;
            value = state.getValue();
            Intrinsics.checkNotNullParameter(value, "<this>");
            // The map is copied rather than changed in place, so readers of the old value never
            // see a partial update.
            LinkedHashMap linkedHashMap = new LinkedHashMap((Map) value);
            linkedHashMap.remove(id);
            int size = linkedHashMap.size();
            map = linkedHashMap;
            // Empty and one-entry results are normalized, so the stored map keeps a canonical
            // shape.
            if (size == 0) {
                map = MapsKt.emptyMap();
            } else if (size == 1) {
                map = MapsKt.toMap(linkedHashMap);
            }
        } while (!state.compareAndSet(value, map));
    }
}
