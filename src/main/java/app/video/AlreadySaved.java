/*
 * Immutable ShareState holding only the id of a video that is already saved; equality, hash and
 * text form all derive from that id alone.
 */
package app.video;

import kotlin.jvm.internal.Intrinsics;

public final class AlreadySaved implements ShareState {
    public final String id;

    public AlreadySaved(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AlreadySaved)) {
            return false;
        }
        AlreadySaved that = (AlreadySaved) other;
        // Ids are compared by value, so two separate instances with the same id are equal and hash
        // alike.
        if (!Intrinsics.areEqual(this.id, that.id)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.id.hashCode();
    }

    @Override
    public final String toString() {
        return "AlreadySaved(id=" + this.id + ")";
    }
}
