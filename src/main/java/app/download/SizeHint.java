/*
 * Value holding an exact and an approximate byte count, equal only when both counts match.
 */
package app.download;

public final class SizeHint {
    public final long exact;
    public final long approx;

    public SizeHint(long exact, long approx) {
        this.exact = exact;
        this.approx = approx;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SizeHint)) {
            return false;
        }
        SizeHint sizeHint = (SizeHint) obj;
        return this.exact == sizeHint.exact && this.approx == sizeHint.approx;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 × hash(exact) + hash(approx); e.g. exact 1 and approx 2 give 31 + 2 = 33.
        return Long.hashCode(this.approx) + (Long.hashCode(this.exact) * 31);
    }

    @Override
    public final String toString() {
        return "SizeHint(exact=" + this.exact + ", approx=" + this.approx + ")";
    }
}
