/*
 * Suspendable predicate over an int count. f converts the value, builds a fresh instance of the
 * same kind through l, and runs n on it; n returns the comparison result boxed as a Boolean.
 */
package app.download;

// Tests a count: kind 0 checks for zero, any other kind for a positive value
public final class FilterLambda extends d6.j implements l6.e_2 {
    public int count;
    public final int kind;

    public FilterLambda(int arity, b6.c_2 continuation, int kind) {
        super(arity, continuation);
        this.kind = kind;
    }

    @Override
    public final Object f(Object value, Object continuation) {
        int kind = this.kind;
        // Both switch branches are the same because l already carries the kind over; a value that
        // is not a Number fails the cast with ClassCastException.
        int intValue = ((Number) value).intValue();
        b6.c_2 cont = (b6.c_2) continuation;
        switch (kind) {
            case 0:
                return ((FilterLambda) l(cont, intValue)).n(x5.t_2.a);
            default:
                return ((FilterLambda) l(cont, intValue)).n(x5.t_2.a);
        }
    }

    @Override
    public final b6.c_2 l(b6.c_2 continuation, Object value) {
        switch (kind) {
            case 0: {
                FilterLambda filterLambda = new FilterLambda(2, continuation, 0);
                // Each call gets its own instance, so a stored count is never shared between
                // calls.
                filterLambda.count = ((Number) value).intValue();
                return filterLambda;
            }
            default: {
                FilterLambda filterLambda = new FilterLambda(2, continuation, 1);
                filterLambda.count = ((Number) value).intValue();
                return filterLambda;
            }
        }
    }

    @Override
    public final Object n(Object obj) {
        // Example: count 0 gives true for kind 0; count 3 gives true only for kinds other than 0;
        // a negative count is false under both.
        int kind = this.kind;
        switch (kind) {
            case 0: {
                int current = this.count;
                u1.d_2.y(obj);
                return current == 0;
            }
            default: {
                int current = this.count;
                u1.d_2.y(obj);
                return current > 0;
            }
        }
    }
}
