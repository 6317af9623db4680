/*
 * Converts SavedVideo to and from an encoded form through the OutputWriter and InputReader
 * abstractions. A static descriptor lists sixteen elements in declaration order; that order fixes
 * each element's index, its bit in the presence mask, and its slot in childSerializers and
 * SavedVideo.childSerializers, so all must change together. serialize writes required fields
 * always and optional ones only when they differ from their default or shouldWrite returns true.
 * deserialize accepts elements in whatever order nextIndex yields them, records which arrived, and
 * leaves default filling and required-field checks to SavedVideo's mask constructor.
 */
package app.video;

import builtins.NullableCodecs;

import codecs.DescriptorBuilder;
import codecs.GeneratedCodec;
import codecs.IntCodec;
import codecs.LongCodec;
import codecs.StringCodec;

import decoding.InputReader;

import descriptors.Descriptor;

import app.download.LinkError;

import encoding.OutputWriter;

import lazy.LazyValue;

import link.extract.Platform;

import runtime.Checks;

import serial.Codec;
import serial.UnknownIndexException;

public final class SavedVideoSerializer implements GeneratedCodec {
    public static final SavedVideoSerializer INSTANCE;
    private static final Descriptor descriptor;

    static {
        SavedVideoSerializer instance = new SavedVideoSerializer();
        INSTANCE = instance;
        // The count 16 matches the sixteen addElement calls below.
        DescriptorBuilder builder = new DescriptorBuilder("com.gallalix.app.data.SavedVideo", instance, 16);
        // The flag is false for exactly id, url, platform, createdAt and updatedAt, the same five
        // whose bits form SavedVideo's required mask 24583, and true for every field that has a
        // default.
        builder.addElement("id", false);
        builder.addElement("url", false);
        builder.addElement("platform", false);
        builder.addElement("state", true);
        builder.addElement("title", true);
        builder.addElement("author", true);
        builder.addElement("durationSec", true);
        builder.addElement("filePath", true);
        builder.addElement("sizeBytes", true);
        builder.addElement("thumbPath", true);
        builder.addElement("progress", true);
        builder.addElement("failure", true);
        builder.addElement("failureDetail", true);
        builder.addElement("createdAt", false);
        builder.addElement("updatedAt", false);
        builder.addElement("sentAt", true);
        // The builder itself serves as the descriptor returned by getDescriptor.
        descriptor = builder;
    }

    @Override
    public final Codec[] childSerializers() {
        // Codecs are returned in element order; nullable fields wrap their codec with
        // NullableCodecs.of, while progress, createdAt and updatedAt use plain Int and Long codecs
        // because they are primitives.
        LazyValue[] serializers = SavedVideo.childSerializers;
        return new Codec[] {
                StringCodec.INSTANCE,
                StringCodec.INSTANCE,
                (Codec) serializers[2].getValue(),
                (Codec) serializers[3].getValue(),
                NullableCodecs.of(StringCodec.INSTANCE),
                NullableCodecs.of(StringCodec.INSTANCE),
                NullableCodecs.of(IntCodec.INSTANCE),
                NullableCodecs.of(StringCodec.INSTANCE),
                NullableCodecs.of(LongCodec.INSTANCE),
                NullableCodecs.of(StringCodec.INSTANCE),
                IntCodec.INSTANCE,
                NullableCodecs.of((Codec) serializers[11].getValue()),
                NullableCodecs.of(StringCodec.INSTANCE),
                LongCodec.INSTANCE,
                LongCodec.INSTANCE,
                NullableCodecs.of(LongCodec.INSTANCE)
        };
    }

    @Override
    public final void serialize(OutputWriter encoder, Object value) {
        SavedVideo self = (SavedVideo) value;
        // The cast runs before the null check, so a value of another type fails with
        // ClassCastException first.
        Checks.checkNotNullParam(self, "value");
        Long sentAt = self.sentAt;
        Descriptor descriptor = SavedVideoSerializer.descriptor;
        OutputWriter action = encoder.begin(descriptor);
        LazyValue[] serializers = SavedVideo.childSerializers;
        String id = self.id;
        String failureDetail = self.failureDetail;
        LinkError failure = self.failure;
        int progress = self.progress;
        String thumbPath = self.thumbPath;
        Long sizeBytes = self.sizeBytes;
        String filePath = self.filePath;
        Integer durationSec = self.durationSec;
        String author = self.author;
        String title = self.title;
        SaveState state = self.state;
        // id, url and platform are written unconditionally, matching their required status.
        action.writeString(descriptor, 0, id);
        action.writeString(descriptor, 1, self.url);
        action.writeValue(descriptor, 2, (Codec) serializers[2].getValue(), self.platform);
        // Optional fields are skipped when they hold their default (SAVING, null, or -1 for
        // progress) unless shouldWrite returns true; decoding restores the same defaults, so the
        // value survives a round trip. A new record with state SAVING and no title writes neither
        // index 3 nor 4.
        if (action.shouldWrite(descriptor) || state != SaveState.SAVING) {
            action.writeValue(descriptor, 3, (Codec) serializers[3].getValue(), state);
        }
        if (action.shouldWrite(descriptor) || title != null) {
            action.writeNullable(descriptor, 4, StringCodec.INSTANCE, title);
        }
        if (action.shouldWrite(descriptor) || author != null) {
            action.writeNullable(descriptor, 5, StringCodec.INSTANCE, author);
        }
        if (action.shouldWrite(descriptor) || durationSec != null) {
            action.writeNullable(descriptor, 6, IntCodec.INSTANCE, durationSec);
        }
        if (action.shouldWrite(descriptor) || filePath != null) {
            action.writeNullable(descriptor, 7, StringCodec.INSTANCE, filePath);
        }
        if (action.shouldWrite(descriptor) || sizeBytes != null) {
            action.writeNullable(descriptor, 8, LongCodec.INSTANCE, sizeBytes);
        }
        if (action.shouldWrite(descriptor) || thumbPath != null) {
            action.writeNullable(descriptor, 9, StringCodec.INSTANCE, thumbPath);
        }
        if (action.shouldWrite(descriptor) || progress != -1) {
            // Argument order differs from the other writes: index first, descriptor last.
            action.writeIntElement(10, progress, descriptor);
        }
        if (action.shouldWrite(descriptor) || failure != null) {
            action.writeNullable(descriptor, 11, (Codec) serializers[11].getValue(), failure);
        }
        if (action.shouldWrite(descriptor) || failureDetail != null) {
            action.writeNullable(descriptor, 12, StringCodec.INSTANCE, failureDetail);
        }
        long createdAt = self.createdAt;
        // createdAt and updatedAt always go out as an element start followed by a raw long.
        action.startElement(descriptor, 13);
        action.writeLong(createdAt);
        long updatedAt = self.updatedAt;
        action.startElement(descriptor, 14);
        action.writeLong(updatedAt);
        if (action.shouldWrite(descriptor) || sentAt != null) {
            action.writeNullable(descriptor, 15, LongCodec.INSTANCE, sentAt);
        }
        action.end(descriptor);
    }

    @Override
    public final Object deserialize(InputReader decoder) {
        Descriptor descriptor = SavedVideoSerializer.descriptor;
        InputReader input = decoder.begin(descriptor);
        LazyValue[] serializers = SavedVideo.childSerializers;
        Integer durationSec = null;
        Long sentAt = null;
        String failureDetail = null;
        String thumbPath = null;
        LinkError failure = null;
        String id = null;
        String url = null;
        Platform platform = null;
        SaveState state = null;
        String title = null;
        String author = null;
        long createdAt = 0L;
        long updatedAt = 0L;
        // seen gains 1 shifted by each decoded index: url (index 1) sets 2, sentAt (index 15) sets
        // 32768.
        int seen = 0;
        boolean reading = true;
        // Starts at 0, but when index 10 never arrives SavedVideo ignores it and stores -1.
        int progress = 0;
        String filePath = null;
        Long sizeBytes = null;
        // Loops until nextIndex returns -1; a repeated index overwrites the earlier value and its
        // bit simply stays set.
        while (reading) {
            int index = input.nextIndex(descriptor);
            switch (index) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    id = input.readString(descriptor, 0);
                    seen |= 1;
                    break;
                case 1:
                    url = input.readString(descriptor, 1);
                    seen |= 2;
                    break;
                case 2:
                    // readValue and readNullable also receive the value decoded so far for that
                    // field, null before the first read.
                    platform = (Platform) input.readValue(descriptor, 2, (Codec) serializers[2].getValue(), platform);
                    seen |= 4;
                    break;
                case 3:
                    state = (SaveState) input.readValue(descriptor, 3, (Codec) serializers[3].getValue(), state);
                    seen |= 8;
                    break;
                case 4:
                    title = (String) input.readNullable(descriptor, 4, StringCodec.INSTANCE, title);
                    seen |= 16;
                    break;
                case 5:
                    author = (String) input.readNullable(descriptor, 5, StringCodec.INSTANCE, author);
                    seen |= 32;
                    break;
                case 6:
                    durationSec = (Integer) input.readNullable(descriptor, 6, IntCodec.INSTANCE, durationSec);
                    seen |= 64;
                    break;
                case 7:
                    filePath = (String) input.readNullable(descriptor, 7, StringCodec.INSTANCE, filePath);
                    seen |= 128;
                    break;
                case 8:
                    sizeBytes = (Long) input.readNullable(descriptor, 8, LongCodec.INSTANCE, sizeBytes);
                    seen |= 256;
                    break;
                case 9:
                    thumbPath = (String) input.readNullable(descriptor, 9, StringCodec.INSTANCE, thumbPath);
                    seen |= 512;
                    break;
                case 10:
                    progress = input.readInt(descriptor, 10);
                    seen |= 1024;
                    break;
                case 11:
                    failure = (LinkError) input.readNullable(descriptor, 11, (Codec) serializers[11].getValue(), failure);
                    seen |= 2048;
                    break;
                case 12:
                    failureDetail = (String) input.readNullable(descriptor, 12, StringCodec.INSTANCE, failureDetail);
                    seen |= 4096;
                    break;
                case 13:
                    createdAt = input.readLong(descriptor, 13);
                    seen |= 8192;
                    break;
                case 14:
                    updatedAt = input.readLong(descriptor, 14);
                    seen |= 16384;
                    break;
                case 15:
                    sentAt = (Long) input.readNullable(descriptor, 15, LongCodec.INSTANCE, sentAt);
                    seen |= 32768;
                    break;
                default:
                    // Any index outside 0 to 15 aborts decoding.
                    throw new UnknownIndexException(index);
            }
        }
        // end runs before construction, so a missing required field is reported only after the
        // whole input has been consumed.
        input.end(descriptor);
        // Input with only the five required keys gives seen 24583, so state becomes SAVING,
        // progress -1 and every other optional field null.
        return new SavedVideo(
                seen,
                id,
                url,
                platform,
                state,
                title,
                author,
                durationSec,
                filePath,
                sizeBytes,
                thumbPath,
                progress,
                failure,
                failureDetail,
                createdAt,
                updatedAt,
                sentAt);
    }

    @Override
    public final Descriptor getDescriptor() {
        return descriptor;
    }
}
