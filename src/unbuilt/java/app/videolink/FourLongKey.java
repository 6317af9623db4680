/*
 * Immutable holder of four long values whose equals and hashCode both use all four fields;
 * ShareLambda keeps one as its captured colors argument.
 */
package app.videolink;

public final class FourLongKey {
    public final long first;
    public final long second;
    public final long third;
    public final long fourth;

    public FourLongKey(long first, long second, long third, long fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Passes the field pairs to k1.r_2.c from first to fourth and returns false at the first pair
     * for which it returns false.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof FourLongKey)) {
            return false;
        }
        FourLongKey four = (FourLongKey) obj;
        long own = this.first;
        long other = four.first;
        if (!k1.r_2.c(own, other)) {
            return false;
        }
        if (!k1.r_2.c(this.second, four.second)) {
            return false;
        }

        return k1.r_2.c(this.third, four.third) && k1.r_2.c(this.fourth, four.fourth);
    }

    /**
     * Starts from Long.hashCode(first) * 31 (a first of 5 gives 155), folds second and then third
     * through a5.a_2.d with 31 as the last argument, and adds Long.hashCode(fourth); any field
     * added to equals must be folded in here too.
     */
    @Override
    public final int hashCode() {
        int colorStatic = k1.r_2.g;
        int partial = a5.a_2.d(this.second, Long.hashCode(this.first) * 31, 31);
        return Long.hashCode(this.fourth) + a5.a_2.d(this.third, partial, 31);
    }
}
