package app.download

import android.content.Context
import android.util.Log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

private const val TAG = "Fernwick/YtDlp"
private const val PREFS_NAME = "helper_ytdlp"
private const val PREF_LAST_UPDATE_CHECK_MS = "last_update_check_at"

object YtDlpUpdater {
    private val installMutex = Mutex()
    @Volatile private var stopRequested = false
    @Volatile var updateCount = 0L

    /**
     * Install bundled binaries under [installMutex].
     * Returns immediately once [stopRequested] is set.
     */
    suspend fun installLocked(context: Context) {
        // Checked again inside the lock because a stop may be requested while waiting for it.
        if (stopRequested) return
        installMutex.withLock {
            if (stopRequested) return
            withContext(Dispatchers.IO) {
                ytDlpContext(context).installLocked()
            }
        }
    }

    /**
     * Install yt-dlp, then wait until [subscriberCount] drops below 2 and run the update.
     * Failures other than cancellation are returned as a [FailedResult].
     */
    suspend fun updateYtDlp(context: Context): UpdateResult {
        return try {
            installLocked(context)
            updateMutex.withLock {
                // Holding updateMutex keeps trackUsage from adding users, so the count can only
                // fall here; the update runs once fewer than 2 blocks are active.
                subscriberCount.first { it < 2 }
                withContext(Dispatchers.IO) {
                    ytDlpContext(context).updateYoutubeDlAction()
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so cancellation reaches the caller instead of becoming a FailedResult.
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "yt-dlp update failed", e)
            // Exceptions can have a null message, so the class name is used instead.
            FailedResult(e.message ?: e.javaClass.simpleName)
        }
    }

    /**
     * Check for yt-dlp update if enough time has passed since last check.
     */
    suspend fun checkForUpdate(context: Context, checkIntervalMs: Long): Boolean {
        val now = System.currentTimeMillis()
        val prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val lastCheckMs = prefs.getLong(PREF_LAST_UPDATE_CHECK_MS, 0L)

        // A missing timestamp reads as 0, so the first call runs the update whenever
        // checkIntervalMs is below the current epoch millis.
        if (now - lastCheckMs < checkIntervalMs) return false

        val result = updateYtDlp(context)
        return result is UpdateSuccess
    }

    private val subscriberCount = MutableStateFlow(0)
    private val updateMutex = Mutex()

    /**
     * Counts [block] as an active user while it runs, so updates wait for it.
     */
    suspend fun trackUsage(block: suspend () -> Unit): Unit {
        // Counted under updateMutex so no new user starts while an update holds the lock.
        updateMutex.withLock {
            subscriberCount.update { it + 1 }
        }
        try {
            return block()
        } finally {
            // Runs in finally so a throwing or cancelled block still releases its count.
            subscriberCount.update { it - 1 }
        }
    }

    suspend fun getVersion(context: Context): String? {
        return try {
            installLocked(context)
            withContext(Dispatchers.IO) {
                ytDlpContext(context).getVersion()
            }
        } catch (e: Exception) {
            // Any exception, cancellation included, yields null.
            null
        }
    }
}
