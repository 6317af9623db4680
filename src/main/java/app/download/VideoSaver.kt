/*
 * Inspects and downloads the video behind a link using the yt-dlp Android library, enforcing a
 * 1024 MB cap throughout. fetchMediaInfo reads metadata, rejects links with no usable video stream
 * or that are too large, and returns the title, uploader, duration and size. download checks free
 * space, clears earlier files sharing the base name, runs yt-dlp with progress callbacks, then
 * keeps one video file and deletes the rest. Both entry points first wait on
 * YtDlpUpdater.installLocked and run through retryOnSiteChange, which on a SITE_CHANGED error may
 * update yt-dlp and try once more. runYtDlp turns library failures into ExtractionException or
 * coroutine cancellation.
 */
package app.download

import android.content.Context
import android.util.Log
import com.yausername.youtubedl_android.YoutubeDL
import com.yausername.youtubedl_android.YoutubeDLException
import com.yausername.youtubedl_android.YoutubeDLRequest
import com.yausername.youtubedl_android.YoutubeDLResponse
import progress.ProgressListener
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.runInterruptible

class VideoSaver(context: Context) {

    /**
     * Holding the application context keeps this object from retaining a shorter-lived context
     * such as an activity.
     */
    private val context = context.applicationContext

    /**
     * Returns the chosen video file; fails with ExtractionException for NO_SPACE, TOO_LARGE,
     * NOT_A_VIDEO or whatever reason the error classifier assigns.
     */
    suspend fun download(
        url: String,
        outputDir: File,
        baseName: String,
        approxSize: Long?,
        progressListener: ProgressListener,
    ): File {
        YtDlpUpdater.installLocked(context)
        outputDir.mkdirs()
        // Free space must cover twice the estimate plus 200 MB, so an estimate of 300 MB needs 800
        // MB usable. The message reports only the estimate, by integer division: "300 MB needed".
        if (approxSize != null && outputDir.usableSpace < approxSize * 2 + 200L * 1024 * 1024) {
            throw ExtractionException(
                LinkError.NO_SPACE,
                "${approxSize / (1024 * 1024)} MB needed",
            )
        }
        // Removing leftovers first means the file selection below sees only what this run writes.
        deleteFilesWithPrefix(outputDir, baseName)

        val request = buildRequest(url).apply {
            // yt-dlp fills %(ext)s with the real extension, so every output starts with
            // "baseName." and the prefix filters below find it.
            addOption("-o", File(outputDir, "$baseName.%(ext)s").absolutePath)
            addOption("--merge-output-format", "mp4")
            addOption("--no-mtime")
            addOption("--max-filesize", 1024L * 1024 * 1024)
            addOption("--retries", 3)
            addOption("--fragment-retries", 3)
        }

        // Set when the download was cut off; that is reported as exceeding the size cap.
        val canceled = AtomicBoolean(false)
        val response = try {
            retryOnSiteChange {
                downloadVideo(url, request, canceled, progressListener)
            }
        } catch (e: ExtractionException) {
            // A failure after the size flag was set counts as oversize; partial files are removed
            // before TOO_LARGE is raised.
            if (canceled.get()) {
                deleteFilesWithPrefix(outputDir, baseName)
                throw ExtractionException(LinkError.TOO_LARGE, "over 1024 MB")
            }
            throw e
        }
        // yt-dlp can finish normally while skipping an oversized file, so both output streams are
        // searched for its size message as well as the flag.
        if (canceled.get() ||
            response.err?.contains("larger than max-filesize", ignoreCase = true) == true ||
            response.out?.contains("larger than max-filesize", ignoreCase = true) == true
        ) {
            deleteFilesWithPrefix(outputDir, baseName)
            throw ExtractionException(LinkError.TOO_LARGE, "over 1024 MB")
        }

        // listFiles gives null for an unreadable directory; the empty array then ends in
        // NOT_A_VIDEO.
        val files = outputDir.listFiles { _, name -> name.startsWith("$baseName.") } ?: emptyArray()
        // The merged baseName.mp4 wins; otherwise the largest file with a known video extension is
        // taken, so files with other extensions are never returned.
        val result = files.firstOrNull { it.name == "$baseName.mp4" }
            ?: files.filter { it.extension.lowercase() in VIDEO_EXTENSIONS }
                .maxByOrNull { it.length() }
        if (result == null) {
            deleteFilesWithPrefix(outputDir, baseName)
            throw ExtractionException(LinkError.NOT_A_VIDEO, "yt-dlp produced no video file")
        }

        // Every other file with the prefix is deleted, leaving only the result.
        files.filter { it != result }
            .forEach { it.delete() }
        return result
    }

    /**
     * The prefix includes the dot, so "clip" matches "clip.mp4" and "clip.f137.mp4" but not
     * "clip2.mp4".
     */
    private fun deleteFilesWithPrefix(outputDir: File, baseName: String) {
        outputDir.listFiles { _, name -> name.startsWith("$baseName.") }?.forEach { it.delete() }
    }

    /**
     * Only reads metadata; nothing is downloaded.
     */
    suspend fun fetchMediaInfo(url: String): VideoFacts {
        YtDlpUpdater.installLocked(context)
        val info = retryOnSiteChange {
            runYtDlp(url) { YoutubeDL.getInstance().getInfo(buildRequest(url)) }
        }
        // requestedFormats are the formats picked by the -f selector; a vcodec of "none" marks an
        // audio-only format.
        val formats = info.requestedFormats.orEmpty()
        val hasVideoFormat = formats.any { it.vcodec != null && it.vcodec != "none" }
        // Without a chosen video format or dimensions, the link still passes if its extension is
        // not audio or image and some format has a video codec with a dimension, or it has a
        // positive duration and a video extension. An "mp3" extension is always rejected here.
        if (!hasVideoFormat &&
            info.width <= 0 &&
            info.height <= 0
        ) {
            val ext = info.ext?.lowercase()
            val hasVideoFallback =
                ext !in AUDIO_AND_IMAGE_EXTENSIONS &&
                    (
                        info.formats.orEmpty().any {
                            it.vcodec != null && it.vcodec != "none" && (it.width > 0 || it.height > 0)
                        } || (info.duration > 0 && ext in VIDEO_EXTENSIONS)
                        )
            if (!hasVideoFallback) {
                throw ExtractionException(LinkError.NOT_A_VIDEO, "no video stream")
            }
        }
        val exactSize = info.fileSize
        val approxSize = info.fileSizeApproximate
        val selectedSizes =
            info.requestedFormats.orEmpty().map { format ->
                SizeHint(format.fileSize, format.fileSizeApproximate)
            }
        val maxBytes = 1024L * 1024 * 1024
        // Exact sizes count against the plain 1024 MB cap; unknown sizes of zero or less add
        // nothing.
        val exactOverflow =
            exactSize > maxBytes ||
                selectedSizes.sumOf { it.exact.coerceAtLeast(0L) } > maxBytes
        // Estimates get 25% slack, a limit of 1280 MB. Requested formats with approximate sizes of
        // 700 MB and 600 MB sum to 1300 MB and are rejected.
        val approxOverflow = approxSize > maxBytes + maxBytes / 4
        val selectedApproxOverflow =
            selectedSizes.sumOf { it.exact.takeIf { size -> size > 0 } ?: it.approx.coerceAtLeast(0L) } >
                maxBytes + maxBytes / 4
        if (exactOverflow || approxOverflow || selectedApproxOverflow) {
            throw ExtractionException(LinkError.TOO_LARGE, "over 1024 MB")
        }
        val title =
            (info.title ?: info.fulltitle)?.trim()?.singleLine()?.takeIf(String::isNotBlank)?.truncateTitle()
        val uploader =
            info.uploader?.takeIf { it.isNotBlank() }
                ?: info.uploaderId?.takeIf { it.isNotBlank() }
        // Non-positive duration or size becomes null, and the exact size is preferred over the
        // estimate.
        return VideoFacts(
            title,
            uploader,
            info.duration.takeIf { it > 0 },
            exactSize.takeIf { it > 0 } ?: approxSize.takeIf { it > 0 },
        )
    }

    /**
     * Runs the operation at most twice, and retries only on SITE_CHANGED.
     */
    private suspend fun <T> retryOnSiteChange(operation: suspend () -> T): T {
        // Read before the operation runs, so an update that happens during the failed attempt
        // still allows the retry.
        val updatesBeforeAttempt = YtDlpUpdater.updateCount
        return try {
            operation()
        } catch (e: ExtractionException) {
            if (e.reason != LinkError.SITE_CHANGED) throw e
            // A newer yt-dlp may handle the changed site: update and retry once,
            // unless nothing was updated and no check happened in the meantime.
            val updated =
                YtDlpUpdater.checkForUpdate(context, 21_600_000L)
            if (!updated && YtDlpUpdater.updateCount == updatesBeforeAttempt) throw e
            operation()
        }
    }

    /**
     * runInterruptible runs the blocking call so that coroutine cancellation interrupts the
     * thread; the resulting InterruptedException is rethrown as cancellation.
     */
    private suspend fun <T> runYtDlp(
        url: String,
        block: () -> T,
    ): T =
        try {
            runInterruptible { block() }
        } catch (e: YoutubeDLException) {
            val cls = ErrorClassifier.classify(e.message)
            Log.w(TAG, "yt-dlp failed -> $cls")
            throw ExtractionException(
                cls,
                ErrorClassifier.extractErrorMessage(e.message),
                e,
            )
        } catch (e: YoutubeDL.CanceledException) {
            throw CancellationException("yt-dlp cancelled")
        } catch (e: InterruptedException) {
            throw CancellationException("yt-dlp interrupted")
        } catch (e: kotlinx.coroutines.CancellationException) {
            // Cancellation and ExtractionException are rethrown before the generic Exception
            // branch, which would otherwise wrap them in a newly classified error.
            throw e
        } catch (e: ExtractionException) {
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "yt-dlp error: ${e.javaClass.simpleName}")
            throw ExtractionException(
                ErrorClassifier.classify(e.message),
                ErrorClassifier.extractErrorMessage(e.message ?: e.javaClass.simpleName),
                e,
            )
        }

    private suspend fun downloadVideo(
        url: String,
        request: YoutubeDLRequest,
        canceled: AtomicBoolean,
        progressListener: ProgressListener,
    ): YoutubeDLResponse =
        runYtDlp(url) {
            // A line reporting the size cap sets the shared flag; from then on progress is no
            // longer forwarded to the listener.
            YoutubeDL.getInstance().execute(request, url) { progress, _, line ->
                if (line.contains("larger than max-filesize", ignoreCase = true)) {
                    canceled.set(true)
                } else if (!canceled.get()) {
                    progressListener.onProgress(progress, url)
                }
            }
        }

    /**
     * Both metadata and download requests share these options.
     */
    private fun buildRequest(url: String) =
        YoutubeDLRequest(url).apply {
            // Only the TikTok, Instagram and Facebook extractors may handle the link, live streams
            // are refused, and only the first playlist item is used.
            addOption("--use-extractors", "tiktok.*,vm\\.tiktok,instagram.*,facebook.*")
            addOption("--match-filter", "!is_live")
            addOption("--no-playlist")
            addOption("--playlist-items", "1")
            // Best video plus best audio, or else the best single file.
            addOption("-f", "bv*+ba/b")
            // soft preference of h264 at <=720p
            addOption("-S", "res:720,vcodec:h264,acodec:aac,ext:mp4:m4a")
            // yt-dlp reads this timeout in seconds.
            addOption("--socket-timeout", 20)
            addOption("--no-cache-dir")
        }

    // Line breaks and runs of spaces in a title become one space.
    private fun String.singleLine(): String = replace(Regex("\\s+"), " ")

    // Titles longer than 100 characters keep 99 and end in an ellipsis.
    private fun String.truncateTitle(): String = if (length > 100) take(99) + "…" else this

    private companion object {
        /**
         * Used both to pick the output file and in the metadata fallback for links without a clear
         * video stream.
         */
        val VIDEO_EXTENSIONS = setOf("mp4", "mkv", "webm", "mov", "m4v")

        /**
         * An extension in this set keeps the metadata fallback from accepting the link as video.
         */
        val AUDIO_AND_IMAGE_EXTENSIONS =
            setOf("mp3", "m4a", "aac", "opus", "ogg", "jpg", "jpeg", "png", "webp", "heic")

        const val TAG = "Gallalix/VideoSaver"
    }
}
