/*
 * Holds the state of a suspended call into TaskOwner.scroll. On resume it stores the incoming
 * result, flags its label and re-enters scroll with itself as the continuation.
 */
package app.core;

import app.async.ContinuationContext;
import app.async.SuspendContinuation;
import app.effects.TaskResult;

public final class ContinuationWrapper extends SuspendContinuation {

    public final TaskOwner owner;
    public TaskResult context;
    public Object result;
    public int label;
    public ContinuationContext flow;

    public ContinuationWrapper(TaskOwner owner, SuspendContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit, so the low bits of label stay as
        // they were.
        this.label |= Integer.MIN_VALUE;
        return this.owner.scroll(null, null, this);
    }
}
