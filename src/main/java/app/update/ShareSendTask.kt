package app.update

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.share.shouldShowNotificationPrompt
import app.video.Saving
import app.video.VideoSaver
import com.gallalix.app.ui.ShareActivity
import holder.ActiveVideoHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// The share screen's background task: saves the shared link, then shows the outcome on the
// screen. It runs on HelperApp.appScope, so the save goes on after the screen is gone.
class ShareSendTask(
    private val context: Context,
    private val sharedText: String?,
    private val sharedSubject: String?,
    private val activity: ShareActivity,
) {

    /**
     * If the scope is cancelled before the save returns, the screen is not updated.
     */
    fun start(scope: CoroutineScope): Job = scope.launch { run() }

    suspend fun run() {
        val state = VideoSaver.saveVideo(context, sharedSubject, sharedText)
        // The screen's state, the preferences and the permission launcher are touched only on the
        // main thread, after the save call has returned.
        withContext(Dispatchers.Main) {
            activity.shareState.value = state
            // The active video id is recorded only while the screen is resumed.
            if (activity.resumed.value) {
                // currentVideoId() may be null, and is then stored as null.
                ActiveVideoHolder.activeVideoId = activity.currentVideoId()
            }
            // While a video saves, the notification permission is asked for once (API 33+), so
            // the "Ready" notification can be shown; the flag is stored before the request.
            if (state is Saving &&
                Build.VERSION.SDK_INT >= 33 &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED &&
                shouldShowNotificationPrompt(activity)
            ) {
                // apply writes to disk later, but the in-memory value changes at once, so a check
                // in this process already sees the flag.
                activity.getSharedPreferences("helper_ui", Context.MODE_PRIVATE).edit()
                    .putBoolean("notification_prompt_shown", true).apply()
                activity.notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }
}
