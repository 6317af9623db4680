/*
 * Links a coroutine context to an x_2, keeping the x_2 in e and the context in f. The constructor
 * cancels the context at once when the x_2's d is already o_2.DESTROYED. Later, d removes the q_2
 * from the x_2 and cancels the context once d compares at or below DESTROYED. p_2 case 0 reads e
 * to register it.
 */
package androidx.lifecycle;

import checks.Checks;
import coroutines.CoroutineLaunchKt;
import coroutines.ResolveRequest;
import execution.ExecutionContext;

public final class q_2 implements t_2, ResolveRequest {
    public final x_2 e;
    public final ExecutionContext f;

    public q_2(x_2 lifecycleRegistry, ExecutionContext coroutineContext) {
        Checks.requireParameter(coroutineContext, "coroutineContext");
        this.e = lifecycleRegistry;
        this.f = coroutineContext;
        if (this.e.d == o_2.DESTROYED) {
            CoroutineLaunchKt.cancel(coroutineContext, null);
        }
    }

    @Override
    public final ExecutionContext f() {
        return this.f;
    }

    @Override
    public final void d(v_2 lifecycleOwner, n_2 lifecycleEvent) {
        x_2 lifecycle = this.e;
        // Removing the q_2 before cancelling means the x_2 stops notifying it.
        if (lifecycle.d.compareTo(o_2.DESTROYED) <= 0) {
            lifecycle.f(this);
            CoroutineLaunchKt.cancel(this.f, null);
        }
    }
}
