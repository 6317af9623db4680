/*
 * Captures every argument of an f2_2.b call and, when f runs with a composer, repeats that call
 * with the same values.
 */
package app.videolink;

public final class ScreenContentLambda implements l6.e_2 {
    /**
     * Goes to f2_2.b after bit 0 is set and the result passes through n0.p_2.z; a value of 4
     * becomes 5 before that step.
     */
    public final int changed;
    public final v_2 colors;
    public final k1.g0_2 shape;
    /**
     * Passed to f2_2.b unchanged as its last argument.
     */
    public final int defaults;
    public final l6.a_2 onClick;
    public final d1.o_2 modifier;
    public final boolean enabled;
    public final y_2 elevation;
    public final y.r0_2 contentPadding;
    public final x0.d_2 content;

    public ScreenContentLambda(
            l6.a_2 onClick,
            d1.o_2 modifier,
            boolean enabled,
            k1.g0_2 shape,
            v_2 colors,
            y_2 elevation,
            y.r0_2 contentPadding,
            x0.d_2 content,
            int changed,
            int defaults) {
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.shape = shape;
        this.colors = colors;
        this.elevation = elevation;
        this.contentPadding = contentPadding;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * obj must be an n0.e0_2 and obj2 an Integer, or the casts throw; obj2's value is not read,
     * and the result is always x5.t_2.a.
     */
    @Override
    public final Object f(Object obj, Object obj2) {
        n0.e0_2 composer = (n0.e0_2) obj;
        ((Integer) obj2).getClass();
        int updatedChanged = n0.p_2.z(this.changed | 1);
        f2_2.b(this.onClick, this.modifier, this.enabled, this.shape, this.colors, this.elevation, this.contentPadding, this.content, composer, updatedChanged, this.defaults);
        return x5.t_2.a;
    }
}
