package app.download;

public final class ExtractionException extends Exception {
    public final LinkError reason;
    public final String detail;

    public ExtractionException(LinkError linkError, String str) {
        this(linkError, str, null);
    }

    public ExtractionException(LinkError linkError, String str, Exception cause) {
        // With no detail, the message falls back to the reason's own text, for example "PRIVATE: "
        // followed by that text.
        super(linkError.name() + ": " + (str == null ? linkError.message : str), cause);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(linkError, "reason");
        this.reason = linkError;
        this.detail = str;
    }
}
