package download

import android.app.NotificationManager
import android.content.Context
import app.video.SaveState
import app.video.VideoSaver
import holder.ActiveVideoHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Posts the ready notification of a video whose save has ended. It first waits, at most 5 s, for
 * the video's own untagged notification (id "video:<id>".hashCode() + 1) to go, then looks the
 * video up under [ReadyNotifier.lock]; nothing is posted while the share screen shows the video.
 */
fun launchReadyRefresh(scope: CoroutineScope, context: Context, videoId: String) {
    scope.launch {
        val manager = context.getSystemService(NotificationManager::class.java)
        withTimeoutOrNull(5000L) {
            // If reading the active notifications fails, an empty list is used, which ends
            // polling immediately.
            while (runCatching { manager!!.activeNotifications }.getOrNull().orEmpty()
                    .any { it.tag == null && it.id == "video:$videoId".hashCode() + 1 }) {
                delay(100L)
            }
        }
        synchronized(ReadyNotifier.lock) {
            val video = VideoSaver.getStore(context).findById(videoId) ?: return@launch
            if (ActiveVideoHolder.activeVideoId != videoId && video.state == SaveState.READY && video.sentAt == null) {
                ReadyNotifier.showReadyNotification(context, video, null, false)
            }
        }
    }
}
