/*
 * Saved state for a suspended LinkResolver.resolveVideoUrl, keeping an attempt counter beside the
 * input and label. n stores the input, sets the label's top bit and re-enters resolveVideoUrl with
 * this object.
 */
package app.download;

public final class ExecuteContinuation extends d6.c_2 {
    public int attempt;
    public Object input;
    public int label;
    public final LinkResolver this$0;

    public ExecuteContinuation(LinkResolver linkResolver, d6.c_2 continuation) {
        super(continuation);
        this.this$0 = linkResolver;
    }

    @Override
    public final Object n(Object input) throws ExtractionException {
        this.input = input;
        this.label |= 0x80000000;
        return this.this$0.resolveVideoUrl(null, this);
    }
}
