/*
 * Abstract base exposing one public, mutable int offset to its subclasses.
 */
package app.model;

public abstract class BufferPosition {
    public int offset;
}
