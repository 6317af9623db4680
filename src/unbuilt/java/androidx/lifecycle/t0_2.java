/*
 * A Runnable that hands one n_2 to an x_2 through d, doing so at most once after a successful
 * call.
 */
package androidx.lifecycle;

import checks.Checks;

public final class t0_2 implements Runnable {
    public final x_2 e;
    public final n_2 f;
    public boolean g;

    public t0_2(x_2 registry, n_2 event) {
        Checks.requireParameter(registry, "registry");
        Checks.requireParameter(event, "event");
        this.e = registry;
        this.f = event;
    }

    @Override
    public final void run() {
        // g is set only after d returns, so if d throws, g stays false and a later run tries
        // again.
        if (!this.g) {
            this.e.d(this.f);
            this.g = true;
        }
    }
}
