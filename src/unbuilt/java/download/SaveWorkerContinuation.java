/*
 * Holds the resumable state of one SaveWorker.doWork call, including the text, file, store, video,
 * saver and facts kept between steps. invokeSuspend records the resumed value and calls doWork
 * again with this object.
 */
package download;

import com.gallalix.app.work.SaveWorker;

import java.io.File;

import app.download.VideoFacts;
import app.download.VideoSaver;
import app.video.SavedVideo;
import app.video.VideoStore;
import continuation.SuspendContinuation;

public final class SaveWorkerContinuation extends SuspendContinuation {

    public final SaveWorker worker;

    // Locals kept across suspension points of the worker.
    public String text;

    public File file;

    public VideoStore store;

    public SavedVideo video;

    public VideoSaver saver;

    public VideoFacts facts;

    public Object result;

    public int label;

    public SaveWorkerContinuation(SaveWorker saveWorker, SuspendContinuation continuation) {
        super(continuation);
        this.worker = saveWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the continuation as resumed before re-entering the worker.
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
