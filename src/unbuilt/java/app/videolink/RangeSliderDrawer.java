/*
 * Draws two lines onto the m1.d_2 scope passed to i with up to five d2_2.e calls: segments in
 * trackColor before, between and after two segments in indicatorColor. Each line's head and tail
 * come from n0.n2_2 state holders and are read again on every call. A gap fraction worked out from
 * the stroke cap, the gap size and the canvas size keeps the track segments apart from the
 * indicators.
 */
package app.videolink;

public final class RangeSliderDrawer implements l6.c_2 {
    public final int strokeCap;
    public final float gapSize;
    public final n0.n2_2 firstLineHead;
    public final long trackColor;
    public final n0.n2_2 firstLineTail;
    public final long indicatorColor;
    public final n0.n2_2 secondLineHead;
    public final n0.n2_2 secondLineTail;

    public RangeSliderDrawer(int strokeCap, float gapSize, s.c0_2 firstLineHead, long trackColor, s.c0_2 firstLineTail, long indicatorColor, s.c0_2 secondLineHead, s.c0_2 secondLineTail) {
        this.strokeCap = strokeCap;
        this.gapSize = gapSize;
        this.firstLineHead = firstLineHead;
        this.trackColor = trackColor;
        this.firstLineTail = firstLineTail;
        this.indicatorColor = indicatorColor;
        this.secondLineHead = secondLineHead;
        this.secondLineTail = secondLineTail;
    }

    @Override
    public final Object i(Object obj) {
        m1.d_2 drawScope = (m1.d_2) obj;
        // The size packs width in the high 32 bits and height in the low 32 bits.
        float height = Float.intBitsToFloat((int) (drawScope.d() & 0xffffffffL));
        int cap = this.strokeCap;
        float gap = this.gapSize;
        // gapFraction is (gap + h0(height)) / h0(width) when cap is non-zero and height is not
        // greater than width, and gap / h0(width) otherwise. A numerator of 10 over a divisor of
        // 200 gives 0.05, and a gap of 0 with cap 0 gives 0.
        float gapFraction = (cap != 0
                && !(Float.intBitsToFloat((int) (0xffffffffL & drawScope.d())) > Float.intBitsToFloat((int) (drawScope.d() >> 32)))
                ? gap + drawScope.h0(height) : gap) / drawScope.h0(Float.intBitsToFloat((int) (drawScope.d() >> 32)));
        n0.n2_2 firstHead = this.firstLineHead;
        float firstHeadValue = ((Number) firstHead.getValue()).floatValue();
        float full = 1.0F;
        long track = this.trackColor;
        // The trailing track runs from just past the first head to 1 and is skipped once the head
        // reaches 1 - gapFraction. With a head of 0.6 and a gapFraction of 0.05 it spans 0.65 to
        // 1; a head of 0 starts it at 0 with no gap.
        if (firstHeadValue < 1.0F - gapFraction) {
            d2_2.e(drawScope, ((Number) firstHead.getValue()).floatValue() > 0.0F ? ((Number) firstHead.getValue()).floatValue() + gapFraction : 0.0F,
                    1.0F, track, height, cap);
        }
        float firstHeadValue2 = ((Number) firstHead.getValue()).floatValue();
        n0.n2_2 firstTail = this.firstLineTail;
        float firstLength = firstHeadValue2 - ((Number) firstTail.getValue()).floatValue();
        long indicator = this.indicatorColor;
        // An indicator segment is drawn only when its head exceeds its tail, so an equal or
        // inverted pair draws nothing.
        if (firstLength > 0.0F) {
            d2_2.e(drawScope, ((Number) firstHead.getValue()).floatValue(), ((Number) firstTail.getValue()).floatValue(), indicator, height, cap);
        }
        float firstTailValue = ((Number) firstTail.getValue()).floatValue();
        n0.n2_2 secondHead = this.secondLineHead;
        // The middle track lies between the second head and the first tail, each pulled in by
        // gapFraction unless it sits at 0 or 1.
        if (firstTailValue > gapFraction) {
            d2_2.e(drawScope, ((Number) secondHead.getValue()).floatValue() > 0.0F ? ((Number) secondHead.getValue()).floatValue() + gapFraction : 0.0F,
                    ((Number) firstTail.getValue()).floatValue() < 1.0F ? ((Number) firstTail.getValue()).floatValue() - gapFraction : 1.0F, track,
                    height, cap);
        }
        float secondHeadValue = ((Number) secondHead.getValue()).floatValue();
        n0.n2_2 secondTail = this.secondLineTail;
        if (secondHeadValue - ((Number) secondTail.getValue()).floatValue() > 0.0F) {
            d2_2.e(drawScope, ((Number) secondHead.getValue()).floatValue(), ((Number) secondTail.getValue()).floatValue(), indicator, height, cap);
        }
        // The leading track runs from 0 to the second tail minus gapFraction, or to 1 once the
        // tail has reached 1.
        if (((Number) secondTail.getValue()).floatValue() > gapFraction) {
            d2_2.e(drawScope, 0.0F,
                    ((Number) secondTail.getValue()).floatValue() < 1.0F ? ((Number) secondTail.getValue()).floatValue() - gapFraction : full, track,
                    height, cap);
        }
        return x5.t_2.a;
    }
}
