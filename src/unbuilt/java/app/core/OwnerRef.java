/*
 * Holds a single TaskOwner in a final field set at construction.
 */
package app.core;

public final class OwnerRef {
    public final TaskOwner owner;

    public OwnerRef(TaskOwner owner) {
        this.owner = owner;
    }
}
