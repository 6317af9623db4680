/*
 * Passes an id, a work spec and a tag set unchanged to FormatSizeEstimate.
 */
package c5;

import java.util.LinkedHashSet;
import java.util.UUID;

import k5.WorkSpec;

public final class TaskRequest extends FormatSizeEstimate {
    public TaskRequest(UUID id, WorkSpec workSpec, LinkedHashSet tags) {
        super(id, workSpec, tags);
    }
}
