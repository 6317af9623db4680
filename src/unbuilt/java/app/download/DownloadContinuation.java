/*
 * Keeps what VideoSaver.download needs across a suspension: title, target file, URL, size,
 * progress listener and cancel flag, plus the resumed input and state label. On resume, n stores
 * the input, sets the label's top bit and re-enters download with null arguments and this object.
 */
package app.download;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DownloadContinuation extends d6.c_2 {
    public String title;
    public File file;
    public String url;
    public Long size;
    public b0.e_2 progressListener;
    public AtomicBoolean cancelled;
    public Object input;
    public int label;
    public final VideoSaver this$0;

    public DownloadContinuation(VideoSaver videoSaver, d6.c_2 continuation) {
        super(continuation);
        this.this$0 = videoSaver;
    }

    @Override
    public final Object n(Object input) throws ExtractionException {
        this.input = input;
        this.label |= 0x80000000;
        return this.this$0.download(null, null, null, null, null, this);
    }
}
