/*
 * Saved state for a suspended VideoSaver.saveFromStream, holding the URL, input and label. n
 * records the input, sets the label's top bit and calls saveFromStream again with this object.
 */
package app.download;

public final class ExtractContinuation extends d6.c_2 {
    public String url;
    public Object input;
    public int label;
    public final VideoSaver this$0;

    public ExtractContinuation(VideoSaver videoSaver, d6.c_2 continuation) {
        super(continuation);
        this.this$0 = videoSaver;
    }

    @Override
    public final Object n(Object input) throws ExtractionException {
        this.input = input;
        this.label |= 0x80000000;
        return this.this$0.saveFromStream(null, this);
    }
}
