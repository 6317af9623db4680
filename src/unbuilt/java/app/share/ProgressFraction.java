/*
 * Returns percent divided by 100 as a float; for example, 45 gives 0.45. Both switch branches do
 * the same thing.
 */
package app.share;

/** Turns a percentage into a fraction between 0 and 1. */
public final class ProgressFraction implements l6.a_2 {
    public final int variant;
    public final Integer percent;

    public ProgressFraction(int variant, Integer percent) {
        this.variant = variant;
        this.percent = percent;
    }

    @Override
    public final Object a() {
        int value;
        switch (variant) {
            case 0:
                // percent must be non-null, because unboxing a null Integer throws
                // NullPointerException. No clamping is done, so 150 gives 1.5.
                value = percent;
                break;
            default:
                value = percent;
                break;
        }
        return value / 100.0F;
    }
}
