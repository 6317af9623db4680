/*
 * Wraps a yt-dlp request, its listener and abort flag in a TaskRunnable with fresh progress, then
 * suspends on runYtDlp under a new random helper id.
 */
package app.download

import app.work.TaskListener
import com.yausername.youtubedl_android.YoutubeDLRequest
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

private suspend fun VideoSaver.DownloadHelperCoroutine(
    request: YoutubeDLRequest,
    callback: TaskListener?,
    abort: AtomicBoolean?,
): String {
    val id = "helper-${UUID.randomUUID()}"
    // Progress starts at step 1 with percent -1.
    val progress = ProgressState().apply {
        step = 1
        percent = -1
    }
    return runYtDlp(id, TaskRunnable(request, id, abort, progress, callback))
}
