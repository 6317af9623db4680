/*
 * States a saved video can be in: SAVING, READY or FAILED, with a codec obtained lazily through
 * Companion.serializer().
 */
package app.video;

import delegates.Lazies;

import lazy.InitMode;

import serializers.SerializerFactory;

public enum SaveState {
    SAVING,
    READY,
    FAILED;

    public static final SaveStateCompanion Companion = new SaveStateCompanion();

    public static final Object serializerLazy;

    static {
        SerializerFactory factory = new SerializerFactory(1);
        InitMode mode = InitMode.PUBLICATION;
        // The codec is wrapped lazily rather than built during class setup.
        serializerLazy = Lazies.create(mode, factory);
    }

    SaveState() {
    }
}
