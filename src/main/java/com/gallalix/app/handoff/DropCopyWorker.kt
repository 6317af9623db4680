/*
 * Background job that takes a record id, deletes that stored record's local file and clears its
 * payload; every path returns success, even a missing id, record or payload, so the work is never
 * retried.
 */
package com.gallalix.app.handoff

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import java.io.File

class DropCopyWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val id = inputData.getString("id") ?: return Result.success()
        val appCtx = applicationContext
        val store = HandoffStore.getInstance(appCtx)
        val record = store.findRecord(id) ?: return Result.success()
        record.payload ?: return Result.success()
        // Delete the local copy, then clear the stored payload
        record.filePath?.let { runCatching { File(it).delete() } }
        store.update(id) { r -> r.copy(payload = null) }
        return Result.success()
    }
}
