/*
 * Puts three composable calls behind the l6.e_2 entry point f, and the constructor used chooses
 * the call. Kinds 0 and 1 hold a FourLongKey as colors plus a shape and repeat f2_2.e or f2_2.f.
 * Kind 2 holds a k1_2 as colors plus a padding and repeats p1_2.b. In every kind the stored
 * changed value gets bit 0 set (4 becomes 5) and passes through n0.p_2.z before the call.
 */
package app.videolink;

public final class ShareLambda implements l6.e_2 {
    /**
     * Holds a k1.g0_2 shape for kinds 0 and 1 and a y.r0_2 padding for kind 2, and colors likewise
     * switches between FourLongKey and k1_2. f casts both by kind, so a slot's type must match the
     * constructor that filled it.
     */
    public final Object shapeOrPadding;
    public final Object colors;
    // Selects which of the three lambda bodies this instance runs.
    public final int kind;
    public final l6.a_2 onClick;
    public final d1.o_2 modifier;
    public final boolean enabled;
    public final x0.d_2 content;
    public final int changed;

    /**
     * Takes the same types as the kind 0 constructor, with modifier and onClick, and shape and
     * colors, in swapped positions. Java chooses the overload by argument order, so reordering
     * arguments at a call site changes which body f runs.
     */
    public ShareLambda(d1.o_2 modifier, l6.a_2 onClick, boolean enabled, k1.g0_2 shape, FourLongKey colors, x0.d_2 content, int changed) {
        this.kind = 1;
        this.modifier = modifier;
        this.onClick = onClick;
        this.enabled = enabled;
        this.shapeOrPadding = shape;
        this.colors = colors;
        this.content = content;
        this.changed = changed;
    }

    public ShareLambda(l6.a_2 onClick, d1.o_2 modifier, boolean enabled, FourLongKey colors, k1.g0_2 shape, x0.d_2 content, int changed) {
        this.kind = 0;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.colors = colors;
        this.shapeOrPadding = shape;
        this.content = content;
        this.changed = changed;
    }

    public ShareLambda(x0.d_2 content, l6.a_2 onClick, d1.o_2 modifier, boolean enabled, k1_2 colors, y.r0_2 padding, int changed) {
        this.kind = 2;
        this.content = content;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.colors = colors;
        this.shapeOrPadding = padding;
        this.changed = changed;
    }

    /**
     * obj must be an n0.e0_2 and obj2 an Integer, or the casts throw; every kind returns the
     * shared x5.t_2.a value.
     */
    @Override
    public final Object f(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                FourLongKey colors = (FourLongKey) this.colors;
                k1.g0_2 shape = (k1.g0_2) this.shapeOrPadding;
                n0.e0_2 composer = (n0.e0_2) obj;
                ((Integer) obj2).getClass();
                // f2_2.e and f2_2.f take the updated changed value first and the composer sixth,
                // an order that differs from the constructors' order.
                f2_2.e(n0.p_2.z(this.changed | 1), this.modifier, colors, shape, this.onClick, composer, this.content, this.enabled);
                break;
            }
            case 1: {
                k1.g0_2 shape = (k1.g0_2) this.shapeOrPadding;
                FourLongKey colors = (FourLongKey) this.colors;
                n0.e0_2 composer = (n0.e0_2) obj;
                ((Integer) obj2).getClass();
                f2_2.f(n0.p_2.z(this.changed | 1), this.modifier, colors, shape, this.onClick, composer, this.content, this.enabled);
                break;
            }
            default: {
                k1_2 colors = (k1_2) this.colors;
                y.r0_2 padding = (y.r0_2) this.shapeOrPadding;
                n0.e0_2 composer = (n0.e0_2) obj;
                ((Integer) obj2).getClass();
                int updatedChanged = n0.p_2.z(this.changed | 1);
                p1_2.b(this.content, this.onClick, this.modifier, this.enabled, colors, padding, composer, updatedChanged);
                break;
            }
        }

        return x5.t_2.a;
    }
}
