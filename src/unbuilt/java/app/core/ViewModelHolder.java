/*
 * Pairs a TaskOwner with derived state that DispatchTask kind 0 computes from the owner's layout
 * value.
 */
package app.core;

import app.links.DerivedState;
import app.links.StateFunctions;

public final class ViewModelHolder {
    public final TaskOwner owner;
    public final DerivedState state;

    public ViewModelHolder(TaskOwner o) {
        this.owner = o;
        this.state = StateFunctions.derivedOf(new DispatchTask(o, 0));
    }
}
