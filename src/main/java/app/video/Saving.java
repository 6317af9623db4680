/*
 * Immutable ShareState for a video whose save is in progress, identified by its id; equality and
 * hashing use only the id, as AlreadySaved does.
 */
package app.video;

import kotlin.jvm.internal.Intrinsics;

public final class Saving implements ShareState {
    public final String id;

    public Saving(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // A Saving never equals an AlreadySaved with the same id, because this type check fails
        // first.
        if (!(other instanceof Saving)) {
            return false;
        }
        Saving that = (Saving) other;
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
        return "Saving(id=" + this.id + ")";
    }
}
