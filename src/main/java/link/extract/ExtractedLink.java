/*
 * Value object for one recognised link, built by LinkExtractor.extractLink from the unwrapped,
 * normalized URL, with the platform it belongs to and whether it points at a video rather than a
 * post. Equality and hashing compare all three fields, so two spellings of one link stay distinct
 * here; extractLinks removes such duplicates by comparing canonicalUrl forms instead.
 */
package link.extract;

import kotlin.jvm.internal.Intrinsics;

public final class ExtractedLink {
    public final String url;
    public final Platform platform;
    public final boolean likelyVideo;

    public ExtractedLink(String url, Platform platform, boolean likelyVideo) {
        Intrinsics.checkNotNullParameter(platform, "platform");
        this.url = url;
        this.platform = platform;
        this.likelyVideo = likelyVideo;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ExtractedLink)) return false;
        ExtractedLink el = (ExtractedLink) other;
        if (!Intrinsics.areEqual(this.url, el.url)) return false;
        if (this.platform != el.platform) return false;
        return this.likelyVideo == el.likelyVideo;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.likelyVideo) + (this.platform.hashCode() + (this.url.hashCode() * 31)) * 31;
    }

    @Override
    public final String toString() {
        return "ExtractedLink(url=" + this.url + ", platform=" + this.platform + ", likelyVideo=" + this.likelyVideo + ")";
    }
}
