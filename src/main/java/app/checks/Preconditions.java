/*
 * Static helpers that always throw, either IllegalArgumentException or IllegalStateException with
 * the given message; the Void-typed variant lets a throw sit where a value is expected.
 */
package app.checks;

public abstract class Preconditions {
    public static final void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static final void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static final Void throwIllegalStateVoid(String message) {
        throw new IllegalStateException(message);
    }
}
