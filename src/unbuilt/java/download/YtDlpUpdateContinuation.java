/*
 * Holds the resumable state of one YtDlpUpdateWorker.doWork call. invokeSuspend saves the resumed
 * value in result and calls doWork again with this same object.
 */
package download;

import com.gallalix.app.work.YtDlpUpdateWorker;

import continuation.SuspendContinuation;

public final class YtDlpUpdateContinuation extends SuspendContinuation {

    public final YtDlpUpdateWorker worker;
    public Object result;
    public int state;

    public YtDlpUpdateContinuation(YtDlpUpdateWorker ytDlpUpdateWorker, SuspendContinuation continuation) {
        super(continuation);
        this.worker = ytDlpUpdateWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the continuation as resumed before re-entering the worker.
        this.state |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
