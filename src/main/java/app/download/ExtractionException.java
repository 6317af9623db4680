/*
 * Checked exception carrying a LinkError reason and an optional detail. Its message is "NAME:
 * detail", using the reason's own message when detail is null, e.g. "PRIVATE: " plus
 * PRIVATE.message.
 */
package app.download;

public final class ExtractionException extends Exception {
    public final LinkError reason;
    public final String detail;

    public ExtractionException(LinkError reason, String detail) {
        this(reason, detail, null);
    }

    public ExtractionException(LinkError reason, String detail, Exception cause) {
        super(reason.name() + ": " + (detail == null ? reason.message : detail), cause);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reason, "reason");
        this.reason = reason;
        this.detail = detail;
    }
}
