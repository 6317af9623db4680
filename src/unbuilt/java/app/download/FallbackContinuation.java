/*
 * State for a suspended VideoSaver.retryOnSiteChange: the caught ExtractionException, an id, the
 * onResult callback, the input and the label. n records the input, sets the label's top bit and
 * re-enters retryOnSiteChange with this object.
 */
package app.download;

public final class FallbackContinuation extends d6.c_2 {
    public ExtractionException error;
    public long id;
    public Object input;
    public l6.c_2 onResult;
    public final VideoSaver this$0;
    public int label;

    public FallbackContinuation(VideoSaver videoSaver, d6.c_2 continuation) {
        super(continuation);
        this.this$0 = videoSaver;
    }

    @Override
    public final Object n(Object input) {
        this.input = input;
        this.label |= 0x80000000;
        return this.this$0.retryOnSiteChange(null, this);
    }
}
