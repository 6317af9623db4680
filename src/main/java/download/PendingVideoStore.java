/*
 * Keeps a process-wide map from String ids to Integer values in a MutableStateFlow, with a
 * read-only StateFlow view for observers. Entries are removed without locks by copying the map and
 * then compare-and-setting it.
 */
package download;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class PendingVideoStore {

    public static final MutableStateFlow<Map<String, Integer>> pendingVideos = StateFlowKt.MutableStateFlow(MapsKt.emptyMap());

    public static final StateFlow<Map<String, Integer>> pendingVideosView = FlowKt.asStateFlow(pendingVideos);

    /**
     * Copies the current map, drops id, and retries if another writer changed the value in the
     * meantime. Removing an id that is absent publishes an equal map. An empty result becomes the
     * shared empty map.
     */
    public static void removePendingVideo(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        Map<String, Integer> value;
        Map<String, Integer> map;
        // Retry until the new map replaces the value it was built from.
        do {
            value = pendingVideos.getValue();
            Intrinsics.checkNotNullParameter(value, "<this>");
            LinkedHashMap<String, Integer> remaining = new LinkedHashMap<>(value);
            remaining.remove(id);
            int size = remaining.size();
            map = remaining;
            if (size == 0) {
                map = MapsKt.emptyMap();
            } else if (size == 1) {
                map = MapsKt.toMap(remaining);
            }
        } while (!pendingVideos.compareAndSet(value, map));
    }
}
