package work

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.video.SaveState
import app.video.SavedVideo
import app.video.VideoSaver
import com.gallalix.app.R
import com.gallalix.app.work.SaveWorker
import download.PendingVideoStore
import download.ReadyNotifier

// Starts the background save of a video and keeps its "saving" notice up to date.
object SaveNotifier {

    /**
     * Refreshes the notice of the video, and with [startWork] (re)starts its save work, unique as
     * "save-<id>", so a new start replaces a run still going.
     */
    @JvmStatic
    fun update(context: Context, videoId: String, startWork: Boolean) {
        // The application context is used because the notice and the work outlive any activity
        // passed in.
        val appContext = context.applicationContext
        val video = VideoSaver.getStore(appContext).findById(videoId)
        // Only a video still saving gets a notice; a missing, ready or failed one is left alone.
        if (video != null && video.state == SaveState.SAVING) {
            // The percent comes from the pending list, and null shows an indeterminate bar.
            showSaving(appContext, video, PendingVideoStore.pendingVideos.value[videoId])
        }
        if (startWork) {
            val request = OneTimeWorkRequest.Builder(SaveWorker::class.java)
                .setInputData(workDataOf("id" to videoId))
                .build()
            // REPLACE cancels a run still going under the same name, so one video is never saved
            // by two workers at once.
            WorkManager.getInstance(appContext).enqueueUniqueWork("save-$videoId", ExistingWorkPolicy.REPLACE, request)
        }
    }

    /** Posts the untagged "saving" notice of the video, with the percent saved when it is known. */
    fun showSaving(context: Context, video: SavedVideo, percent: Int?) {
        // Without the permission no notice is posted, but the save work still runs.
        if (!ReadyNotifier.canPostNotifications(context)) return
        // Because the notice is ongoing and alert-once, percent updates make no sound and it can't
        // be swiped away.
        val notification = NotificationCompat.Builder(context, "saving")
            .setSmallIcon(R.drawable.ic_stat_gallalix)
            .setContentTitle("Saving video…")
            .setContentText(video.title ?: "Video from ${video.platform.label}")
            .setProgress(100, percent ?: 0, percent == null)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .build()
        try {
            NotificationManagerCompat.from(context).notify(noticeId(video.id), notification)
        } catch (e: SecurityException) {
            // The permission was taken back between the check and the post.
        }
    }

    /** Removes the "saving" notice of the video. */
    fun clear(context: Context, videoId: String) {
        // Cancelling an id that isn't shown does nothing.
        NotificationManagerCompat.from(context).cancel(noticeId(videoId))
    }

    // ReadyNotifier waits for this id to go before it posts "ready".
    private fun noticeId(videoId: String): Int = "video:$videoId".hashCode() + 1
}
