/*
 * Calls the wrapped worker's getForegroundInfo when mode is 0, otherwise doWork, casting the
 * result to R.
 */
package app.work.internal

import androidx.work.CoroutineWorker

private class WorkerCoroutine<R>(
    private val worker: CoroutineWorker,
    private val mode: Int
) {
    suspend fun run(): R = when (mode) {
        0 -> worker.getForegroundInfo() as R
        else -> worker.doWork() as R
    }
}
