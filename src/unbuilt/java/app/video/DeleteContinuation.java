/*
 * Holds the suspended state of VideoStore.delete2 between resumptions: the store, the video being
 * worked on, a step label and the last result.
 */
package app.video;

import coroutine.SuspendContinuation;

public final class DeleteContinuation extends SuspendContinuation {
    public final VideoStore store;
    public SavedVideo video;
    public int label;
    public Object result;

    public DeleteContinuation(VideoStore store, SuspendContinuation completion) {
        super(completion);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets label's top bit, leaving the lower bits intact, before re-entering delete2.
        this.label |= 0x80000000;
        return this.store.delete2(null, this);
    }
}
