package com.gallalix.app.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.video.CreatedAtComparator
import app.video.SaveState
import app.video.VideoSaver
import download.ReadyNotifier
import java.io.File
import java.util.concurrent.TimeUnit

class CleanupWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val appContext = applicationContext
        val store = VideoSaver.getStore(appContext)
        val now = System.currentTimeMillis()
        val videos = store.videos.value

        val oneWeekMs = TimeUnit.DAYS.toMillis(7)
        // Entries still saving are skipped; anything older than seven days (604,800,000 ms)
        // qualifies.
        val byAge = videos
            .filter { it.state != SaveState.SAVING }
            .filter { now - it.createdAt > oneWeekMs }
            .map { it.id }

        // Sorted newest first with CreatedAtComparator(0); all but the 30 newest qualify. The
        // SAVING filter comes after, so saving entries still use up places among the 30.
        val byCount = videos
            .sortedWith(CreatedAtComparator(0))
            .drop(30)
            .filter { it.state != SaveState.SAVING }
            .map { it.id }

        // The set merges ids picked by both rules so each is notified and deleted once.
        val toDelete = (byAge + byCount).toSet()
        // Every id is notified before any delete, so listeners run while entries still exist.
        for (id in toDelete) {
            ReadyNotifier.onVideoReady(appContext, id, false)
            ReadyNotifier.reportProblem(appContext, id)
        }
        for (id in toDelete) {
            store.delete(id)
        }
        // The pending summary is refreshed only when something was removed.
        if (toDelete.isNotEmpty()) {
            ReadyNotifier.showPendingReady(appContext, null)
        }
        // Re-read after deleting so the file sweep below sees the surviving entries.
        val remaining = store.videos.value

        // Sweep the videos/ and thumbs/ dirs for orphaned files: anything not
        // referenced by a surviving metadata entry and older than 1 day.
        val referenced = remaining
            .flatMap { listOf(it.filePath, it.thumbPath) }
            .toSet()
        val liveIds = remaining.map { it.id }.toSet()
        // One day before this run's start time; newer files are kept even if unreferenced.
        val staleCutoff = now - TimeUnit.DAYS.toMillis(1)
        listOf(
            File(appContext.filesDir, "videos").apply { mkdirs() },
            File(appContext.filesDir, "thumbs")
        ).forEach { dir ->
            dir.listFiles()
                ?.filter {
                    // A file survives if its path is referenced, its extension matches a live id,
                    // or it changed within the last day.
                    it.path !in referenced &&
                        it.name.substringAfterLast('.') !in liveIds &&
                        it.lastModified() < staleCutoff
                }
                ?.forEach { it.delete() }
        }

        return Result.success()
    }
}
