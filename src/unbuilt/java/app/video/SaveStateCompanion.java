/*
 * Returns SaveState's codec by reading its lazy value.
 */
package app.video;

import lazy.LazyValue;

import serial.Codec;

public final class SaveStateCompanion {

    public final Codec serializer() {
        return (Codec) ((LazyValue) SaveState.serializerLazy).getValue();
    }
}
