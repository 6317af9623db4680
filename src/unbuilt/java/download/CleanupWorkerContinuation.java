/*
 * Holds the resumable state of one CleanupWorker.doWork call: the resumed value, a resume-state
 * int and saved locals. When resumed, invokeSuspend passes this object back into doWork.
 */
package download;

import com.gallalix.app.work.CleanupWorker;

import java.util.Iterator;
import java.util.Set;

import app.video.VideoStore;
import continuation.SuspendContinuation;

public final class CleanupWorkerContinuation extends SuspendContinuation {

    public final CleanupWorker worker;
    public Object result;
    public int resumeState;

    // Locals kept across suspension points of the worker.
    public long spilledLong;

    public Set spilledSet;

    public Iterator spilledIterator;

    public VideoStore spilledStore;

    public int spilledInt;

    public CleanupWorkerContinuation(CleanupWorker cleanupWorker, SuspendContinuation continuation) {
        super(continuation);
        this.worker = cleanupWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the continuation as resumed before re-entering the worker.
        this.resumeState |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
