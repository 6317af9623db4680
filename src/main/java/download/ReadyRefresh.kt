package download

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.download.LinkError
import com.gallalix.app.R
import com.gallalix.app.ui.MainActivity
import app.video.SaveState
import app.video.VideoSaver
import holder.ActiveVideoHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Posts the notification of a video whose save has ended: "Ready" when it is READY and unsent, the
 * problem notification (channel "problems", tag "problem", which ReadyNotifier.reportProblem clears)
 * when it FAILED. It first waits, at most 5 s, for the video's own untagged notification
 * (id "video:<id>".hashCode() + 1) to go, then looks the video up under [ReadyNotifier.lock];
 * nothing is posted while the share screen shows the video.
 */
fun launchReadyRefresh(scope: CoroutineScope, context: Context, videoId: String) {
    scope.launch {
        val manager = context.getSystemService(NotificationManager::class.java)
        // The 5 s cap means a saving notice that is never removed only delays the result
        // notification and never blocks it.
        withTimeoutOrNull(5000L) {
            // If reading the active notifications fails, an empty list is used, which ends
            // polling immediately.
            while (runCatching { manager!!.activeNotifications }.getOrNull().orEmpty()
                    .any { it.tag == null && it.id == "video:$videoId".hashCode() + 1 }) {
                delay(100L)
            }
        }
        // The lookup and the post both happen under ReadyNotifier.lock, so code taking the same
        // lock sees either both or neither.
        synchronized(ReadyNotifier.lock) {
            // A video removed in the meantime gets no notification.
            val video = VideoSaver.getStore(context).findById(videoId) ?: return@launch
            // The share screen shows the video itself, so a notification would repeat it.
            if (ActiveVideoHolder.activeVideoId == videoId) return@launch
            // A video with sentAt set gets no Ready notification.
            if (video.state == SaveState.READY && video.sentAt == null) {
                ReadyNotifier.showReadyNotification(context, video, null, false)
            } else if (video.state == SaveState.FAILED && ReadyNotifier.canPostNotifications(context)) {
                // A tap opens the main screen, where the video's card offers Retry.
                val open = PendingIntent.getActivity(context, "video:$videoId".hashCode(),
                    Intent(context, MainActivity::class.java), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                val notification = NotificationCompat.Builder(context, "problems")
                    .setSmallIcon(R.drawable.ic_stat_gallalix)
                    .setContentTitle("Couldn't save the video")
                    .setContentText((video.failure ?: LinkError.UNKNOWN).message)
                    .setContentIntent(open)
                    .setAutoCancel(true)
                    // The video id lets getActiveVideoId tell whose problem is shown.
                    .addExtras(Bundle().apply { putString("com.gallalix.app.video_id", videoId) })
                    .build()
                // The permission can be withdrawn after canPostNotifications; the problem
                // notification is then dropped.
                try {
                    // A fixed tag and id means a newer problem replaces the one shown, so at most
                    // one is up at a time.
                    NotificationManagerCompat.from(context).notify("problem", 1, notification)
                } catch (unused: SecurityException) {
                }
            }
        }
    }
}
