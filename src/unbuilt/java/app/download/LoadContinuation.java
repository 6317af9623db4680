/*
 * Saved state for a suspended YtDlpUpdater.installLocked: the context, a resolved e7.a_2 value, a
 * saved flag, the input and the label. n records the input, sets the label's top bit and re-enters
 * installLocked.
 */
package app.download;

import android.content.Context;

public final class LoadContinuation extends d6.c_2 {
    public Context context;
    public e7.a_2 resolved;
    public int savedFlag;
    public Object input;
    public int label;
    public final YtDlpUpdater this$0;

    public LoadContinuation(YtDlpUpdater ytDlpUpdater, d6.c_2 continuation) {
        super(continuation);
        this.this$0 = ytDlpUpdater;
    }

    @Override
    public final Object n(Object input) {
        this.input = input;
        this.label |= 0x80000000;
        return this.this$0.installLocked(null, this);
    }
}
