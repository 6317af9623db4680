/*
 * Wraps a TaskOwner so it can be passed as a TaskOwnerSource.
 */
package app.core;

import app.ui.TaskOwnerSource;

public final class OwnerHolder implements TaskOwnerSource {
    public final TaskOwner owner;

    public OwnerHolder(TaskOwner o) {
        this.owner = o;
    }
}
