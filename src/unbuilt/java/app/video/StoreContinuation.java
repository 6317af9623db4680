/*
 * Suspended state for VideoStore.updateAll, holding a Sink, a TaskListener, a loop index, the step
 * label and last result between resumptions.
 */
package app.video;

import coroutine.SuspendContinuation;

import streams.Sink;

import tasks.TaskListener;

public final class StoreContinuation extends SuspendContinuation {
    public Sink sink;
    public TaskListener source;
    public final VideoStore store;
    public int label;
    public int index;
    public Object result;

    public StoreContinuation(VideoStore store, SuspendContinuation completion) {
        super(completion);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets label's top bit, then re-enters updateAll with this continuation.
        this.label |= 0x80000000;
        return this.store.updateAll(null, this);
    }
}
