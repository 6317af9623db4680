/*
 * Keeps mutable index and scale state for a task table, and computes neighbouring item indices.
 */
package app.core;

import app.collections.ListAccess;
import app.table.TaskTable;

import java.util.List;

public final class IndexState {

    public int index;
    public TaskTable table;
    public boolean active;
    public int count;
    public float scale;

    /**
     * Steps one past the last item's index going forward, or one before the first going back; for
     * indices 4 through 9 this gives 10 or 3.
     */
    public static int adjacentIndex(TaskSource source, boolean forward) {
        if (forward) {
            return ((TaskItem) ListAccess.last((List) source.items)).index + 1;
        } else {
            return ((TaskItem) ListAccess.first((List) source.items)).index - 1;
        }
    }
}
