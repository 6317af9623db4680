/*
 * Mutable holder for two TaskSlot references, first and last.
 */
package app.core;

import app.links.TaskSlot;

public final class StatePair {

    public TaskSlot first;
    public TaskSlot last;
}
