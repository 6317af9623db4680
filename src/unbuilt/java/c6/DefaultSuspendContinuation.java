/*
 * Continuation built from a completion and a context. When resumed, it passes the incoming result
 * to ResultChecks.check and returns that same object.
 */
package c6;

import b6.Continuation;
import b6.CoroutineContext;
import d6.SuspendContinuation;
import u1.ResultChecks;

public final class DefaultSuspendContinuation extends SuspendContinuation {
    public DefaultSuspendContinuation(Continuation completion, CoroutineContext context) {
        super(completion, context);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultChecks.check(result);
        return result;
    }
}
