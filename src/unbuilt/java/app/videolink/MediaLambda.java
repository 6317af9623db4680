/*
 * Captures every argument of a k_2.c call and, when f runs with a composer, repeats that call with
 * the same values. The two changed words each go through n0.p_2.z first; the first one has its
 * lowest bit set before that.
 */
package app.videolink;

public final class MediaLambda implements l6.e_2 {
    public final long containerColor;
    public final long iconColor;
    public final long titleColor;
    public final long textColor;
    public final float tonalElevation;
    public final a3.d0_2 properties;
    /**
     * In f, bit 0 of this value is set before n0.p_2.z, so 6 becomes 7 and 7 stays 7; changed1
     * goes to n0.p_2.z as stored.
     */
    public final int changed;
    public final int changed1;
    public final l6.a_2 onDismissRequest;
    public final x0.d_2 confirmButton;
    public final d1.o_2 modifier;
    public final l6.e_2 title;
    public final l6.e_2 text;
    public final k1.g0_2 shape;

    public MediaLambda(l6.a_2 onDismissRequest, x0.d_2 confirmButton, d1.o_2 modifier, l6.e_2 title, l6.e_2 text, k1.g0_2 shape, long containerColor, long iconColor, long titleColor, long textColor, float tonalElevation, a3.d0_2 properties, int changed, int changed1) {
        this.onDismissRequest = onDismissRequest;
        this.confirmButton = confirmButton;
        this.modifier = modifier;
        this.title = title;
        this.text = text;
        this.shape = shape;
        this.containerColor = containerColor;
        this.iconColor = iconColor;
        this.titleColor = titleColor;
        this.textColor = textColor;
        this.tonalElevation = tonalElevation;
        this.properties = properties;
        this.changed = changed;
        this.changed1 = changed1;
    }

    /**
     * obj must be an n0.e0_2 and obj2 an Integer, or the casts throw; obj2's value is not read.
     * The result is always the shared x5.t_2.a value.
     */
    @Override
    public final Object f(Object obj, Object obj2) {
        n0.e0_2 composer = (n0.e0_2) obj;
        ((Integer) obj2).getClass();
        int updatedChanged = n0.p_2.z(this.changed | 1);
        int updatedChanged1 = n0.p_2.z(this.changed1);
        k_2.c(this.onDismissRequest, this.confirmButton, this.modifier, this.title, this.text, this.shape, this.containerColor, this.iconColor, this.titleColor, this.textColor, this.tonalElevation, this.properties, composer, updatedChanged, updatedChanged1);
        return x5.t_2.a;
    }
}
