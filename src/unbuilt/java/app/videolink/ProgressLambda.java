/*
 * Captures the arguments of a d2_2.b call and repeats that call with the composer given to f,
 * passing the fixed 49 through n0.p_2.z as the last argument.
 */
package app.videolink;

public final class ProgressLambda implements l6.e_2 {
    public final long color;
    public final long trackColor;
    public final float gapSize;
    public final l6.c_2 drawStopIndicator;
    public final int strokeCap;
    public final l6.a_2 progress;
    public final d1.o_2 modifier;

    public ProgressLambda(l6.a_2 progress, d1.o_2 modifier, long color, long trackColor, int strokeCap, float gapSize, l6.c_2 drawStopIndicator, int changed) {
        this.progress = progress;
        this.modifier = modifier;
        this.color = color;
        this.trackColor = trackColor;
        this.strokeCap = strokeCap;
        this.gapSize = gapSize;
        this.drawStopIndicator = drawStopIndicator;
    }

    /**
     * obj is cast to n0.e0_2 and obj2 is checked only by its Integer cast; the result is always
     * the shared x5.t_2.a value.
     */
    @Override
    public final Object f(Object obj, Object obj2) {
        n0.e0_2 composer = (n0.e0_2) obj;
        ((Integer) obj2).getClass();
        int updatedChanged = n0.p_2.z(49);
        d2_2.b(this.progress, this.modifier, this.color, this.trackColor, this.strokeCap, this.gapSize, this.drawStopIndicator, composer, updatedChanged);
        return x5.t_2.a;
    }
}
