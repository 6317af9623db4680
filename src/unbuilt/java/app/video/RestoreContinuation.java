/*
 * Suspended state for VideoStore.updateById, keeping the store, a ValueRef, the step label and
 * latest result across resumptions.
 */
package app.video;

import coroutine.SuspendContinuation;

import runtime.ValueRef;

public final class RestoreContinuation extends SuspendContinuation {
    public final VideoStore store;
    public ValueRef value;
    public int label;
    public Object result;

    public RestoreContinuation(VideoStore store, SuspendContinuation completion) {
        super(completion);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks label's top bit, then re-enters updateById passing only this continuation.
        this.label |= 0x80000000;
        return this.store.updateById(null, null, this);
    }
}
