package com.gallalix.app.work

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.download.ErrorClassifier
import app.download.ExtractionException
import app.download.LinkResolver
import app.download.VideoSaver as MediaSaver
import app.download.YtDlpUpdater
import app.video.SaveState
import app.video.VideoSaver
import download.LambdaDispatcher
import download.PendingVideoStore
import download.ReadyNotifier
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update
import work.SaveNotifier

// Saves the video of one card (input "id"), started by SaveNotifier: resolves the link, reads the
// media facts, downloads the file into filesDir/videos and marks the card READY, or FAILED with
// the reason. A card marked DELETED has its files and entry removed instead.
class SaveWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // A missing id or record ends as success, so WorkManager does not retry it.
        val id = inputData.getString("id") ?: return Result.success()
        val store = VideoSaver.getStore(applicationContext)
        val video = store.findById(id) ?: return Result.success()
        if (video.state == SaveState.DELETED) {
            SaveNotifier.clear(applicationContext, id)
            store.delete(id)
            return Result.success()
        }
        // Any other state returns here, so a repeated run for a READY or FAILED card downloads
        // nothing.
        if (video.state != SaveState.SAVING) return Result.success()
        try {
            YtDlpUpdater.trackUsage {
                val text = LinkResolver.resolveVideoUrl(video.url)
                val saver = MediaSaver(applicationContext)
                val facts = saver.fetchMediaInfo(text)
                val named = store.updateById(id) {
                    // Each fact the lookup did not give keeps the card's earlier value.
                    it.copy(title = facts.title ?: it.title, author = facts.author ?: it.author, durationSec = facts.durationSec ?: it.durationSec)
                }
                named?.let { SaveNotifier.showSaving(applicationContext, it, null) }
                val file = saver.download(text, File(applicationContext.filesDir, "videos"), id, facts.estimatedBytes) { progress, _ ->
                    if (progress >= 0f) {
                        // toInt truncates, so 42.9 is stored as 42.
                        PendingVideoStore.pendingVideos.update { it + (id to progress.toInt()) }
                    }
                }
                store.updateById(id, LambdaDispatcher(0, file, makeThumbnail(file, id)))
            }
        } catch (e: CancellationException) {
            // Rethrown so a stopped work is not recorded as a failed save.
            throw e
        } catch (e: Exception) {
            handleFailure(id, e)
        } finally {
            // Runs after success, failure and cancellation alike, so no progress entry or saving
            // notification stays behind.
            PendingVideoStore.removePendingVideo(id)
            SaveNotifier.clear(applicationContext, id)
        }
        // Reached after success or a recorded failure, never after cancellation.
        ReadyNotifier.refreshVideo(applicationContext, id)
        return Result.success()
    }

    // Marks the card FAILED with the reason; an error yt-dlp did not give is classified by its message.
    private suspend fun handleFailure(id: String, e: Exception) {
        val reason = (e as? ExtractionException)?.reason ?: ErrorClassifier.classify(e.message)
        val detail = if (e is ExtractionException) e.detail else ErrorClassifier.extractErrorMessage(e.message)
        VideoSaver.getStore(applicationContext).updateById(id, LambdaDispatcher(1, reason, detail))
    }

    // A frame of the video as a JPEG in filesDir/thumbs, or null when none can be read.
    private fun makeThumbnail(file: File, id: String): String? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(file.absolutePath)
            // Null when no frame can be decoded; the card then has no thumbnail.
            val frame = retriever.frameAtTime ?: return null
            val thumb = File(File(applicationContext.filesDir, "thumbs").apply { mkdirs() }, "$id.jpg")
            // JPEG quality 80 of 100.
            thumb.outputStream().use { frame.compress(Bitmap.CompressFormat.JPEG, 80, it) }
            thumb.path
        } catch (e: Exception) {
            null
        } finally {
            // runCatching keeps an error from release from replacing the result or the earlier
            // exception.
            runCatching { retriever.release() }
        }
    }
}
