/*
 * Saved state for a suspended YtDlpUpdater.probe, holding only the input and the label. n records
 * the input, sets the label's top bit and re-enters probe with null, 0L and this object.
 */
package app.download;

public final class ProbeContinuation extends d6.c_2 {
    public Object input;
    public int label;
    public final YtDlpUpdater this$0;

    public ProbeContinuation(YtDlpUpdater ytDlpUpdater, d6.c_2 continuation) {
        super(continuation);
        this.this$0 = ytDlpUpdater;
    }

    @Override
    public final Object n(Object input) {
        this.input = input;
        this.label |= 0x80000000;
        return this.this$0.probe(null, 0L, this);
    }
}
