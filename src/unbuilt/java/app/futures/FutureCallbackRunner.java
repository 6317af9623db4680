/*
 * Runnable that carries a task's outcome into a completer: a cancelled task cancels the completer,
 * a value resumes it, and an ExecutionException resumes it with a failure holding the cause. Kind
 * 0 reads the result through AbstractFuture.getDone, while every other kind blocks on task.get
 * until the task finishes.
 */
package app.futures;

import app.async.Task;
import app.basics.NullCause;
import app.completion.Completer;
import app.lang.Checks;
import app.results.CoroutineResults;

import java.util.concurrent.ExecutionException;

public final class FutureCallbackRunner implements Runnable {
    public final int kind;
    public final Task future;
    public final Completer completer;

    public FutureCallbackRunner(Task task, Completer completer, int i) {
        this.kind = i;
        this.future = task;
        this.completer = completer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object vDone;
        Completer completer = this.completer;
        Task task = this.future;
        switch (this.kind) {
            case 0:
                if (task.isCancelled()) {
                    completer.cancel(null);
                    return;
                }
                try {
                    completer.resume(AbstractFuture.getDone(task));
                    return;
                } catch (ExecutionException e) {
                    Throwable throwableH = e.getCause();
                    // An ExecutionException with no cause is not turned into a failure result; a
                    // NullCause is thrown instead, with its stack trace trimmed at Checks.
                    if (throwableH == null) {
                        NullCause nullCause = new NullCause();
                        Checks.trimStackTrace(nullCause, Checks.class.getName());
                        throw nullCause;
                    }
                    completer.resume(CoroutineResults.failure(throwableH));
                    return;
                }
            default:
                if (!task.isCancelled()) {
                    try {
                        // Wait uninterruptibly, restoring the interrupt flag afterwards.
                        boolean interrupted = false;
                        try {
                            // An interrupt does not stop the wait: get is retried and the
                            // interrupt is remembered, then restored in finally so the caller
                            // still sees it.
                            while (true) {
                                try {
                                    vDone = task.get();
                                    break;
                                } catch (InterruptedException unused) {
                                    interrupted = true;
                                }
                            }
                        } finally {
                            if (interrupted) {
                                Thread.currentThread().interrupt();
                            }
                        }
                    } catch (ExecutionException e2) {
                        Throwable cause = e2.getCause();
                        // In this branch a missing cause makes checkNotNull throw before the
                        // completer is touched.
                        Checks.checkNotNull(cause);
                        completer.resume(CoroutineResults.failure(cause));
                        return;
                    }
                    completer.resume(vDone);
                    return;
                }
                // A task already cancelled before the wait cancels the completer with a null
                // cause.
                completer.cancel(null);
                return;
        }
    }
}
