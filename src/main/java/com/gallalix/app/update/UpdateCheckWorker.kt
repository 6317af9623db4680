/*
 * Background job that succeeds when UpdateChecker.check returns true and otherwise asks
 * WorkManager to retry, until an attempt limit is reached.
 */
package com.gallalix.app.update

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.update.UpdateChecker

class UpdateCheckWorker(context: Context, params: WorkerParameters)
    : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val updated = UpdateChecker.check(applicationContext)
        return if (updated) Result.success() else {
            // Retry while fewer than two attempts have run
            if (runAttemptCount < 2) Result.retry() else Result.success()
        }
    }
}
