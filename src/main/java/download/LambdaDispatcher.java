package download;

import android.media.MediaMetadataRetriever;

import app.download.LinkError;
import app.video.SaveState;
import app.video.SavedVideo;

import java.io.File;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * One function object whose behavior is chosen by kind; first and second hold the captured values
 * for that kind.
 */
public final class LambdaDispatcher implements Function1<SavedVideo, SavedVideo> {

    public final int kind;

    public final Object first;

    public final Object second;

    public LambdaDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final SavedVideo invoke(SavedVideo obj) {
        switch (this.kind) {
            // Marks the video READY at the saved file's path and size, with progress 100.
            case 0:
                File file = (File) this.first;
                String format = (String) this.second;
                SavedVideo savedVideo = (SavedVideo) obj;
                Intrinsics.checkNotNullParameter(savedVideo, "it");
                SaveState saveState = SaveState.READY;
                String path = file.getPath();
                long length = file.length();
                Integer num = savedVideo.durationSec;
                // The duration is read from the file only when it is unknown. Values under one
                // second stay unknown; for example, 999 ms gives 0 and is dropped.
                if (num == null) {
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    try {
                        mediaMetadataRetriever.setDataSource(file.getAbsolutePath());
                        // Key 9 is METADATA_KEY_DURATION, in milliseconds.
                        String extractMetadata = mediaMetadataRetriever.extractMetadata(9);
                        Number millis = extractMetadata != null ? StringsKt.toLongOrNull(extractMetadata) : null;
                        if (millis != null) {
                            int seconds = (int) (millis.longValue() / 1000);
                            if (seconds > 0) {
                                num = seconds;
                            }
                        }
                    } catch (Exception unused) {
                        // The duration stays unknown when the file can't be read.
                    } catch (Throwable th) {
                        // The retriever is released even on an unexpected Throwable, then that
                        // Throwable is rethrown.
                        try {
                            mediaMetadataRetriever.release();
                        } catch (Throwable th2) {
                            // A failed release is ignored.
                        }
                        throw th;
                    }
                    try {
                        mediaMetadataRetriever.release();
                    } catch (Throwable th) {
                        // A failed release is ignored.
                    }
                }
                // Title, author, failure and the times are kept from savedVideo.
                return savedVideo.copy(savedVideo.id, savedVideo.url, savedVideo.platform, saveState, savedVideo.title, savedVideo.author, num, path, length, format, 100, savedVideo.failure, savedVideo.failureDetail, savedVideo.createdAt, savedVideo.updatedAt, savedVideo.sentAt);
            case 1:
                LinkError linkError = (LinkError) this.first;
                String message = (String) this.second;
                SavedVideo failedVideo = (SavedVideo) obj;
                Intrinsics.checkNotNullParameter(failedVideo, "it");
                // Marks the video FAILED with progress -1 and records the error and message; the
                // mask keeps the other fields.
                return failedVideo.copy(failedVideo.id, failedVideo.url, failedVideo.platform, SaveState.FAILED, failedVideo.title, failedVideo.author, failedVideo.durationSec, failedVideo.filePath, failedVideo.sizeBytes, failedVideo.thumbPath, -1, linkError, message, failedVideo.createdAt, failedVideo.updatedAt, failedVideo.sentAt);
            default:
                // Kinds 2-4 (view and transition callbacks) are kept in src/unbuilt/java/download/LambdaDispatcher.java.
                throw new IllegalStateException("kind " + this.kind);
        }
    }
}
