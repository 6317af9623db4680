/*
 * Resumes SaveWorker.handleFailure with this object as its continuation. It stores the resumed
 * value in result first and passes null for the other two arguments.
 */
package download;

import com.gallalix.app.work.SaveWorker;

import continuation.SuspendContinuation;

public final class SaveWorkerStepContinuation extends SuspendContinuation {

    public final SaveWorker worker;
    public Object result;
    public int state;

    public SaveWorkerStepContinuation(SaveWorker saveWorker, SuspendContinuation continuation) {
        super(continuation);
        this.worker = saveWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the continuation as resumed before re-entering the worker.
        this.state |= Integer.MIN_VALUE;
        return this.worker.handleFailure(null, null, this);
    }
}
