/*
 * Gives access to the single shared SavedVideoSerializer instance.
 */
package app.video;

import serial.Codec;

public final class SavedVideoCompanion {

    public final Codec serializer() {
        return SavedVideoSerializer.INSTANCE;
    }
}
