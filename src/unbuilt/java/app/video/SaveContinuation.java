/*
 * Suspended state for VideoSaver.saveVideo, carrying the video, context and id along with the step
 * label and last result between resumptions.
 */
package app.video;

import android.content.Context;

import coroutine.SuspendContinuation;

public final class SaveContinuation extends SuspendContinuation {
    public SavedVideo video;
    public Context context;
    public String id;
    public final VideoSaver repository;
    public Object result;
    public int label;

    public SaveContinuation(VideoSaver repository, SuspendContinuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets label's top bit before saveVideo is re-entered with this continuation.
        this.label |= 0x80000000;
        return repository.saveVideo(null, null, null, this);
    }
}
