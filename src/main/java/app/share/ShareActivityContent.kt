package app.share

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.video.SaveState
import app.video.VideoSaver
import com.gallalix.app.ui.ShareActivity

// The share screen's content inside its theme, and the effect that sends the video once it is ready.
fun shareActivityContent(activity: ShareActivity): @Composable () -> Unit = {
    ShareTheme.wrap {
        // The three values are read on each run, so a change to any of them recomposes the item.
        VideoListItem(
            activity.shareState.value,
            activity.errorMessage.value,
            activity.notificationsAllowed.value,
            remember(activity) { ShareActionLambda(activity, 0) },
            remember(activity) { ShareItemLambda(activity, 0) },
            remember(activity) { ShareItemLambda(activity, 1) },
            remember(activity) { ShareActionLambda(activity, 1) },
        )
        // With no current video nothing beyond the list is tracked.
        val id = activity.currentVideoId()
        if (id != null) {
            // videos is collected as state, so a record change by the save work recomposes this
            // block and can rerun the effect.
            val videos by VideoSaver.getStore(LocalContext.current).videos.collectAsState()
            // Null when no record has this id; the effect then does nothing.
            val video = videos.firstOrNull { it.id == id }
            // Reading resumed makes a return to the screen rerun the effect, so a video that
            // became READY while paused is handled then.
            val resumed = activity.resumed.value
            // A change of the save state, the send time or the resumed state runs the effect again.
            LaunchedEffect(video?.state, video?.sentAt, resumed) {
                // Acts only for a READY video while resumed, and only when this screen has not sent it.
                if (video != null && video.state == SaveState.READY && resumed && activity.sentVideoId != video.id) {
                    // A missing sentAt counts as 0: the video is sent. A send since this share began
                    // (from the notification, say) closes the screen instead.
                    if ((video.sentAt ?: 0L) >= activity.startTime) {
                        activity.finish()
                    } else {
                        activity.sendVideo(video)
                    }
                }
            }
        }
    }
}
