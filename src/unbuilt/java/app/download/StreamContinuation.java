/*
 * Saved state for a suspended VideoSaver.runYtDlp. n records the resumed value, sets the label's
 * top bit and calls the static runYtDlp with the owning saver, two nulls and this object.
 */
package app.download;

public final class StreamContinuation extends d6.c_2 {
    public Object value;
    public int label;
    public final VideoSaver this$0;

    public StreamContinuation(VideoSaver videoSaver, d6.c_2 continuation) {
        super(continuation);
        this.this$0 = videoSaver;
    }

    @Override
    public final Object n(Object value) {
        this.value = value;
        this.label |= 0x80000000;
        return VideoSaver.runYtDlp(this.this$0, null, null, this);
    }
}
