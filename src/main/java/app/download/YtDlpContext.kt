package app.download

import android.content.Context
import com.yausername.youtubedl_android.YoutubeDL

/** The blocking yt-dlp calls of [YtDlpUpdater]; each runs on the IO dispatcher. */
fun ytDlpContext(context: Context): YtDlpContext = YtDlpContext(context.applicationContext)

class YtDlpContext(private val appContext: Context) {

    /** Unpacks the bundled Python and yt-dlp on first use. */
    fun installLocked() {
        YoutubeDL.getInstance().init(appContext)
    }

    /** Updates yt-dlp from the stable channel and records when the check ran. */
    fun updateYoutubeDlAction(): UpdateResult {
        val status = YoutubeDL.getInstance().updateYoutubeDL(appContext, YoutubeDL.UpdateChannel.STABLE)
        val version = YoutubeDL.getInstance().version(appContext)
        // The check time is stored whether or not the update succeeded.
        appContext.getSharedPreferences("helper_ytdlp", Context.MODE_PRIVATE).edit()
            .putLong("last_update_check_at", System.currentTimeMillis()).apply()
        if (status == YoutubeDL.UpdateStatus.DONE) {
            // Counts only successful updates, not attempts.
            YtDlpUpdater.updateCount++
            return UpdateSuccess(version)
        }
        return UpdateFailure(version)
    }

    fun getVersion(): String? = YoutubeDL.getInstance().version(appContext)
}
