/*
 * Returns the Platform serializer by reading the value of Platform.serializerLazy.
 */
package link.extract;

import base.Lazy;

import serialization.Serializer;

public final class PlatformCompanion {
    public final Serializer serializer() {
        Lazy lazy = (Lazy) Platform.serializerLazy;
        return (Serializer) lazy.getValue();
    }
}
