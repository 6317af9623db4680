package app.checks;

public abstract class Preconditions {
    public static final void throwIllegalArgument(String str) {
        throw new IllegalArgumentException(str);
    }

    public static final void throwIllegalState(String str) {
        throw new IllegalStateException(str);
    }

    /**
     * Returning Void lets a caller write this where an expression is needed; it never actually
     * returns.
     */
    public static final Void throwIllegalStateVoid(String str) {
        throw new IllegalStateException(str);
    }
}
