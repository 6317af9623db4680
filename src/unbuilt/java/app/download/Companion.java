/*
 * Returns LinkError's serializer, read from the cached delegate held on LinkError.
 */
package app.download;

public final class Companion {
    public Companion() {
    }

    public final f7.a_2 serializer() {
        return (f7.a_2) ((x5.e_2) LinkError.$cachedSerializer$delegate).getValue();
    }
}
