/*
 * Suspended state for VideoSaver.remove: keeps the repository, context, id, step label and latest
 * result so the call can resume where it stopped.
 */
package app.video;

import android.content.Context;

import coroutine.SuspendContinuation;

public final class LoadContinuation extends SuspendContinuation {
    public Context context;
    public final VideoSaver repository;
    public String id;
    public Object result;
    public int label;

    public LoadContinuation(VideoSaver repository, SuspendContinuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets label's top bit before re-entering remove.
        this.label |= 0x80000000;
        return this.repository.remove(null, null, this);
    }
}
