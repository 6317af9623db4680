/*
 * Immutable holder of six long values whose equals and hashCode both use all six fields.
 */
package app.videolink;

public final class SixLongKey {
    public final long first;
    public final long second;
    public final long third;
    public final long fourth;
    public final long fifth;
    public final long sixth;

    public SixLongKey(long first, long second, long third, long fourth, long fifth, long sixth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    /**
     * Passes the field pairs to k1.r_2.c from first to sixth and returns false at the first pair
     * for which it returns false.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof SixLongKey)) {
            return false;
        }
        SixLongKey six = (SixLongKey) obj;
        long own = this.first;
        long other = six.first;
        if (!k1.r_2.c(own, other)) {
            return false;
        }
        if (!k1.r_2.c(this.second, six.second)) {
            return false;
        }
        if (!k1.r_2.c(this.third, six.third)) {
            return false;
        }
        if (!k1.r_2.c(this.fourth, six.fourth)) {
            return false;
        }
        if (!k1.r_2.c(this.fifth, six.fifth)) {
            return false;
        }

        return k1.r_2.c(this.sixth, six.sixth);
    }

    /**
     * Starts from Long.hashCode(first) * 31 and passes it through four nested a5.a_2.d calls for
     * second to fifth, with 31 each time, then adds Long.hashCode(sixth); a field added to equals
     * must be folded in here too.
     */
    @Override
    public final int hashCode() {
        int colorStatic = k1.r_2.g;
        int partial = a5.a_2.d(this.fifth, a5.a_2.d(this.fourth, a5.a_2.d(this.third, a5.a_2.d(this.second, Long.hashCode(this.first) * 31, 31), 31), 31), 31);
        return Long.hashCode(this.sixth) + partial;
    }
}
