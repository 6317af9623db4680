package com.gallalix.app.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.download.FailedResult
import app.download.YtDlpUpdater

// Keeps yt-dlp up to date: HelperApp runs it every 3 days, and once at first start.
class YtDlpUpdateWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    /**
     * A FailedResult asks WorkManager to run this again later with its backoff; any other result
     * ends this run as done.
     */
    override suspend fun doWork(): Result {
        // An update that could not run (no connection, server error) is tried again later;
        // "already up to date" counts as done.
        return if (YtDlpUpdater.updateYtDlp(applicationContext) is FailedResult) Result.retry() else Result.success()
    }
}
