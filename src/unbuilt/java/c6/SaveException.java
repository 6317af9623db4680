/*
 * Continuation built from a completion alone. Its invokeSuspend runs ResultChecks.check on the
 * result and returns it as given.
 */
package c6;

import b6.Continuation;
import d6.AbstractContinuation;
import u1.ResultChecks;

public final class SaveException extends AbstractContinuation {
    public SaveException(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultChecks.check(result);
        return result;
    }
}
