/*
 * Value object for one video's title, author, duration in seconds and estimated size in bytes.
 * Every field may be null. equals compares the fields with null-safe checks and hashCode counts
 * null as 0, so two all-null instances are equal and both hash to 0.
 */
package app.download;

public final class VideoFacts {
    public final String title;
    public final String author;
    public final Integer durationSec;
    public final Long estimatedBytes;

    public VideoFacts(String title, String author, Integer durationSec, Long estimatedBytes) {
        this.title = title;
        this.author = author;
        this.durationSec = durationSec;
        this.estimatedBytes = estimatedBytes;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same instance short-circuits to true before any field is compared.
        if (this != obj) {
            if (!(obj instanceof VideoFacts)) {
                return false;
            }
            VideoFacts videoFacts = (VideoFacts) obj;
            return java.util.Objects.equals(this.title, videoFacts.title) && java.util.Objects.equals(this.author, videoFacts.author) && java.util.Objects.equals(this.durationSec, videoFacts.durationSec) && java.util.Objects.equals(this.estimatedBytes, videoFacts.estimatedBytes);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the four fields in order with multiplier 31; e.g. with only durationSec = 5 set,
        // titleHash and authorHash stay 0 and the result is (0 + 5) × 31 + 0 = 155.
        String title = this.title;
        int hash = 0;
        int titleHash = (title == null ? 0 : title.hashCode()) * 31;
        String author = this.author;
        int authorHash = (titleHash + (author == null ? 0 : author.hashCode())) * 31;
        Integer durationSec = this.durationSec;
        int durationHash = (authorHash + (durationSec == null ? 0 : durationSec.hashCode())) * 31;
        Long estimatedBytes = this.estimatedBytes;
        if (estimatedBytes != null) {
            hash = estimatedBytes.hashCode();
        }
        return durationHash + hash;
    }

    @Override
    public final String toString() {
        return "VideoFacts(title=" + this.title + ", author=" + this.author + ", durationSec=" + this.durationSec + ", estimatedBytes=" + this.estimatedBytes + ")";
    }
}
