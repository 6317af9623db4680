/*
 * Immutable record of one saved video: source url, platform, save state, metadata, local file
 * details, progress, failure info and timestamps. Two constructors exist: a checked one for app
 * code, and a field-mask one that SavedVideoSerializer calls after decoding, which enforces
 * required fields and fills defaults for absent ones. copy builds a modified instance by taking
 * each field either from its arguments or from the original, chosen by mask bits. equals, hashCode
 * and toString cover all sixteen fields.
 */
package app.video;

import codecs.MissingFields;

import delegates.Lazies;

import app.download.LinkError;

import lazy.InitMode;
import lazy.LazyValue;

import link.extract.Platform;

import outline.Outlined;

import runtime.Checks;

import serializers.SerializerFactory;

public final class SavedVideo {
    public static final SavedVideoCompanion Companion = new SavedVideoCompanion();
    /**
     * Indexed by element position, matching SavedVideoSerializer's descriptor; only slots 2
     * (platform), 3 (state) and 11 (failure) hold lazily created codecs, and the rest are null
     * because those fields use codecs chosen directly in the serializer.
     */
    public static final LazyValue[] childSerializers;
    public final String id;
    public final String url;
    public final Platform platform;
    public final SaveState state;
    public final String title;
    public final String author;
    public final Integer durationSec;
    public final String filePath;
    public final Long sizeBytes;
    public final String thumbPath;
    /**
     * -1 is the value stored when progress is absent from decoded data, and serialize omits
     * progress when it equals -1.
     */
    public final int progress;
    public final LinkError failure;
    public final String failureDetail;
    public final long createdAt;
    public final long updatedAt;
    public final Long sentAt;

    static {
        // Each non-null slot is wrapped with Lazies.create, so the serializer gets the codec
        // through getValue when it needs it.
        SerializerFactory factory = new SerializerFactory(2);
        InitMode publication = InitMode.PUBLICATION;
        childSerializers = new LazyValue[] {
                null,
                null,
                Lazies.create(publication, factory),
                Lazies.create(publication, new SerializerFactory(3)),
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                Lazies.create(publication, new SerializerFactory(4)),
                null,
                null,
                null,
                null
        };
    }

    // Used by the serializer; seen1 has one bit per field that was present.
    public SavedVideo(
            int seen1,
            String id,
            String url,
            Platform platform,
            SaveState state,
            String title,
            String author,
            Integer durationSec,
            String filePath,
            Long sizeBytes,
            String thumbPath,
            int progress,
            LinkError failure,
            String failureDetail,
            long createdAt,
            long updatedAt,
            Long sentAt) {
        // id, url, platform, createdAt and updatedAt are required
        if ((seen1 & 24583) != 24583) {
            // 24583 is the sum of bits 1, 2, 4, 8192 and 16384; seen1 24599 (those bits plus 16
            // for title) passes, while 16391, lacking createdAt's 8192, reaches raise with the
            // seen and required masks and the descriptor.
            MissingFields.raise(seen1, 24583, SavedVideoSerializer.INSTANCE.getDescriptor());
            // Reached only if raise returns normally; throwing null then raises a
            // NullPointerException, so construction never continues.
            throw null;
        }
        this.id = id;
        this.url = url;
        this.platform = platform;
        // Each optional field's bit is 1 shifted by its descriptor index (state is index 3, bit
        // 8); an unset bit means the key was absent, so the decoded local is ignored and the
        // default, here SAVING, is stored.
        if ((seen1 & 8) == 0) {
            this.state = SaveState.SAVING;
        } else {
            this.state = state;
        }
        if ((seen1 & 16) == 0) {
            this.title = null;
        } else {
            this.title = title;
        }
        if ((seen1 & 32) == 0) {
            this.author = null;
        } else {
            this.author = author;
        }
        if ((seen1 & 64) == 0) {
            this.durationSec = null;
        } else {
            this.durationSec = durationSec;
        }
        if ((seen1 & 128) == 0) {
            this.filePath = null;
        } else {
            this.filePath = filePath;
        }
        if ((seen1 & 256) == 0) {
            this.sizeBytes = null;
        } else {
            this.sizeBytes = sizeBytes;
        }
        if ((seen1 & 512) == 0) {
            this.thumbPath = null;
        } else {
            this.thumbPath = thumbPath;
        }
        // Absent progress becomes -1, not the 0 the serializer's local starts at, matching the
        // value serialize omits.
        if ((seen1 & 1024) == 0) {
            this.progress = -1;
        } else {
            this.progress = progress;
        }
        if ((seen1 & 2048) == 0) {
            this.failure = null;
        } else {
            this.failure = failure;
        }
        if ((seen1 & 4096) == 0) {
            this.failureDetail = null;
        } else {
            this.failureDetail = failureDetail;
        }
        // No presence test here, since the mask check above already proved both were decoded.
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        // Bit 32768 belongs to index 15, the last element.
        if ((seen1 & 32768) == 0) {
            this.sentAt = null;
        } else {
            this.sentAt = sentAt;
        }
    }

    public SavedVideo(
            String id,
            String url,
            Platform platform,
            SaveState state,
            String title,
            String author,
            Integer durationSec,
            String filePath,
            Long sizeBytes,
            String thumbPath,
            int progress,
            LinkError failure,
            String failureDetail,
            long createdAt,
            long updatedAt,
            Long sentAt) {
        // Null id, platform or state is rejected; optional fields accept null, and progress takes
        // the caller's value with no -1 default.
        Checks.checkNotNullParam(id, "id");
        Checks.checkNotNullParam(platform, "platform");
        Checks.checkNotNullParam(state, "state");
        this.id = id;
        this.url = url;
        this.platform = platform;
        this.state = state;
        this.title = title;
        this.author = author;
        this.durationSec = durationSec;
        this.filePath = filePath;
        this.sizeBytes = sizeBytes;
        this.thumbPath = thumbPath;
        this.progress = progress;
        this.failure = failure;
        this.failureDetail = failureDetail;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.sentAt = sentAt;
    }

    // A set bit in mask keeps the instance's current value for that field.
    public static SavedVideo copy(
            SavedVideo instance,
            SaveState state,
            String title,
            String author,
            Integer durationSec,
            String filePath,
            Long sizeBytes,
            String thumbPath,
            int progress,
            LinkError failure,
            String failureDetail,
            long updatedAt,
            Long sentAt,
            int mask) {
        // id, url, platform and createdAt always come from the instance, so bits 1, 2, 4 and 8192
        // have no effect and those fields cannot change through copy.
        String id = instance.id;
        String url = instance.url;
        Platform platform = instance.platform;
        // Bit positions match the serializer's seen mask. For example, state READY with mask 65520
        // (every bit from 16 to 32768 set, 8 clear) returns a copy differing only in state; mask 0
        // takes every changeable field from the arguments.
        if ((mask & 8) != 0) {
            state = instance.state;
        }
        if ((mask & 16) != 0) {
            title = instance.title;
        }
        if ((mask & 32) != 0) {
            author = instance.author;
        }
        if ((mask & 64) != 0) {
            durationSec = instance.durationSec;
        }
        if ((mask & 128) != 0) {
            filePath = instance.filePath;
        }
        if ((mask & 256) != 0) {
            sizeBytes = instance.sizeBytes;
        }
        if ((mask & 512) != 0) {
            thumbPath = instance.thumbPath;
        }
        if ((mask & 1024) != 0) {
            progress = instance.progress;
        }
        if ((mask & 2048) != 0) {
            failure = instance.failure;
        }
        if ((mask & 4096) != 0) {
            failureDetail = instance.failureDetail;
        }
        long createdAt = instance.createdAt;
        if ((mask & 16384) != 0) {
            // Keep bit 16384 clear to store the new updatedAt passed in.
            updatedAt = instance.updatedAt;
        }
        if ((mask & 32768) != 0) {
            sentAt = instance.sentAt;
        }
        // The result goes through the public constructor and its null checks.
        return new SavedVideo(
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
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SavedVideo)) {
            return false;
        }
        SavedVideo that = (SavedVideo) other;
        if (!Checks.areEqual(this.id, that.id)) {
            return false;
        }
        if (!Checks.areEqual(this.url, that.url)) {
            return false;
        }
        // platform, state and failure are compared by reference; for the SaveState enum this is
        // its identity equality.
        if (this.platform != that.platform) {
            return false;
        }
        if (this.state != that.state) {
            return false;
        }
        if (!Checks.areEqual(this.title, that.title)) {
            return false;
        }
        if (!Checks.areEqual(this.author, that.author)) {
            return false;
        }
        if (!Checks.areEqual(this.durationSec, that.durationSec)) {
            return false;
        }
        if (!Checks.areEqual(this.filePath, that.filePath)) {
            return false;
        }
        if (!Checks.areEqual(this.sizeBytes, that.sizeBytes)) {
            return false;
        }
        if (!Checks.areEqual(this.thumbPath, that.thumbPath)) {
            return false;
        }
        if (this.progress != that.progress) {
            return false;
        }
        if (this.failure != that.failure) {
            return false;
        }
        if (!Checks.areEqual(this.failureDetail, that.failureDetail)) {
            return false;
        }
        if (this.createdAt != that.createdAt) {
            return false;
        }
        if (this.updatedAt != that.updatedAt) {
            return false;
        }
        if (!Checks.areEqual(this.sentAt, that.sentAt)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each step adds the next field's hash to the running total and multiplies by 31, over the
        // same sixteen fields equals compares, so equal records hash equally.
        int hash = this.id.hashCode() * 31;
        int urlHash = (this.url.hashCode() + hash) * 31;
        int value = (this.platform.hashCode() + urlHash) * 31;
        int value2 = (this.state.hashCode() + value) * 31;
        // value is reset to 0 and reused as the hash contributed by each null field below.
        value = 0;
        String str = this.title;
        value2 = (value2 + (str == null ? value : str.hashCode())) * 31;
        str = this.author;
        value2 = (value2 + (str == null ? value : str.hashCode())) * 31;
        Integer duration = this.durationSec;
        value2 = (value2 + (duration == null ? value : duration.hashCode())) * 31;
        str = this.filePath;
        value2 = (value2 + (str == null ? value : str.hashCode())) * 31;
        Long size = this.sizeBytes;
        value2 = (value2 + (size == null ? value : size.hashCode())) * 31;
        str = this.thumbPath;
        // Outlined.mixInt and mixLong receive the field, the running hash and 31, folding in
        // progress, createdAt and updatedAt; a null failure adds 0.
        value2 = (Outlined.mixInt(this.progress, (value2 + (str == null ? value : str.hashCode())) * 31, 31) + (this.failure == null ? value : this.failure.hashCode())) * 31;
        str = this.failureDetail;
        value2 = Outlined.mixLong(this.updatedAt, Outlined.mixLong(this.createdAt, (value2 + (str == null ? value : str.hashCode())) * 31, 31), 31);
        Long sent = this.sentAt;
        // sentAt is added last without a final multiply by 31.
        return value2 + (sent != null ? sent.hashCode() : value);
    }

    @Override
    public final String toString() {
        // Lists every field in declaration order; null fields appear as the text null.
        return "SavedVideo(id=" + this.id + ", url=" + this.url + ", platform=" + this.platform + ", state=" + this.state + ", title=" + this.title + ", author=" + this.author + ", durationSec=" + this.durationSec + ", filePath=" + this.filePath + ", sizeBytes=" + this.sizeBytes + ", thumbPath=" + this.thumbPath + ", progress=" + this.progress + ", failure=" + this.failure + ", failureDetail=" + this.failureDetail + ", createdAt=" + this.createdAt + ", updatedAt=" + this.updatedAt + ", sentAt=" + this.sentAt + ")";
    }
}
