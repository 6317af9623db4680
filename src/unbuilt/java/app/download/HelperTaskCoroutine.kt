/*
 * Runs a BackgroundTask for the given task through runYtDlp under a new random helper id.
 */
package app.download

import app.core.BackgroundTask
import java.util.UUID

private suspend fun VideoSaver.HelperTaskCoroutine(
    task: String,
): String {
    val id = "helper-${UUID.randomUUID()}"
    return runYtDlp(id, BackgroundTask(this, task, id))
}
