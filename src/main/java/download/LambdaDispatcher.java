/*
 * Builds an updated copy of one SavedVideo, choosing the action by kind and reading its two
 * captured arguments from first and second. Kind 0 marks a download finished: it stores the file's
 * path and size, format and progress 100, and probes the file for a duration if none is known.
 * Kind 1 marks the video failed, with a LinkError and a message. Any other kind throws
 * IllegalStateException.
 */
package download;

import android.media.MediaMetadataRetriever;

import app.download.LinkError;
import app.video.SaveState;
import app.video.SavedVideo;

import java.io.File;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class LambdaDispatcher implements Function1<SavedVideo, SavedVideo> {

    public final int kind;

    /**
     * Kind 0 expects a File here and a String format in second. Kind 1 expects a LinkError here
     * and a String message in second. A value of the wrong type fails with ClassCastException in
     * invoke.
     */
    public final Object first;

    public final Object second;

    public LambdaDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final SavedVideo invoke(SavedVideo video) {
        switch (this.kind) {
            case 0:
                File file = (File) this.first;
                String format = (String) this.second;
                Intrinsics.checkNotNullParameter(video, "it");
                String path = file.getPath();
                // File.length() is read when the function runs, and it gives 0 for a file that
                // doesn't exist.
                long length = file.length();
                Integer durationSec = video.durationSec;
                // A duration that is already known is kept, and the file is not opened.
                if (durationSec == null) {
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    try {
                        mediaMetadataRetriever.setDataSource(file.getAbsolutePath());
                        // The duration is given in milliseconds.
                        String durationText = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        Long millis = durationText != null ? StringsKt.toLongOrNull(durationText) : null;
                        if (millis != null) {
                            // Integer division truncates: 125400 ms gives 125 seconds. Anything
                            // under 1000 ms gives 0, which leaves the duration null.
                            int seconds = (int) (millis.longValue() / 1000);
                            if (seconds > 0) {
                                durationSec = seconds;
                            }
                        }
                    } catch (Exception unused) {
                        // The duration stays unknown when the file can't be read.
                    } catch (Throwable failure) {
                        // Throwables that are not Exceptions release the retriever here and are
                        // rethrown. Ordinary Exceptions go to the first catch and continue to the
                        // release below.
                        try {
                            mediaMetadataRetriever.release();
                        } catch (Throwable releaseFailure) {
                            // A failed release is ignored.
                        }
                        throw failure;
                    }
                    // This release is reached after success or after a caught Exception, so the
                    // retriever is released once on those paths.
                    try {
                        mediaMetadataRetriever.release();
                    } catch (Throwable releaseFailure) {
                        // A failed release is ignored.
                    }
                }
                // Title, author, failure and the times are kept from video.
                return video.copy(video.id, video.url, video.platform, SaveState.READY, video.title, video.author, durationSec, path, length, format, 100, video.failure, video.failureDetail, video.createdAt, video.updatedAt, video.sentAt);
            case 1:
                LinkError linkError = (LinkError) this.first;
                String message = (String) this.second;
                Intrinsics.checkNotNullParameter(video, "it");
                // Marks the video FAILED with progress -1 and records the error and message; the
                // other fields are kept.
                return video.copy(video.id, video.url, video.platform, SaveState.FAILED, video.title, video.author, video.durationSec, video.filePath, video.sizeBytes, video.thumbPath, -1, linkError, message, video.createdAt, video.updatedAt, video.sentAt);
            default:
                // Kinds 2-4 (view and transition callbacks) are kept in src/unbuilt/java/download/LambdaDispatcher.java.
                throw new IllegalStateException("kind " + this.kind);
        }
    }
}
